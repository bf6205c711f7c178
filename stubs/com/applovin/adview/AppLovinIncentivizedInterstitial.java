/*
 * Stand-in for AppLovin's rewarded interstitial (no registry serves it). Nothing goes to a network:
 * a preload succeeds; a show displays the ad, verifies the reward and hides it, and the ad is used up.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;

public class AppLovinIncentivizedInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AppLovinAd ad = null;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(final AppLovinAdLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad = new AppLovinAd();
                listener.adReceived(ad);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /** The playback and click listeners are taken and not called. */
    public void show(Activity activity, final AppLovinAdRewardListener rewardListener, Object playbackListener,
                     final AppLovinAdDisplayListener displayListener, Object clickListener) {
        final AppLovinAd shown = ad;
        ad = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(shown);
                if (rewardListener != null) {
                    rewardListener.userRewardVerified(shown);
                }
                displayListener.adHidden(shown);
            }
        });
    }
}
