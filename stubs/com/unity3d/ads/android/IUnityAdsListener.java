/* Stand-in for Unity Ads 1.x's callbacks. */
package com.unity3d.ads.android;

public interface IUnityAdsListener {
    void onVideoStarted();

    void onVideoCompleted(String rewardItemKey, boolean skipped);

    void onHide();
}
