/* Stand-in for the old AdMob mediation API: a banner custom event, which the AdMob host calls. */
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventBanner {
    void destroy();

    void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
                         String serverParameter, AdSize size, MediationAdRequest request, Object extra);
}
