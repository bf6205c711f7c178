/* Stand-in for the old AdMob mediation API: an interstitial custom event, which the AdMob host calls. */
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventInterstitial {
    void destroy();

    void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label,
                               String serverParameter, MediationAdRequest request, Object extra);

    void showInterstitial();
}
