/* Stand-in for the Vungle SDK's callbacks. */
package com.vungle.publisher;

public interface EventListener {
    void onAdStart();

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

    void onAdEnd(boolean wasCallToActionClicked);
}
