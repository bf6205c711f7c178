/* Stand-in for the old AdMob mediation API: how a banner custom event answers its host. */
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
    void onReceivedAd(View view);

    void onFailedToReceiveAd();

    void onDismissScreen();
}
