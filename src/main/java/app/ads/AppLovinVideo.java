/*
 * Drives an AppLovin incentivized interstitial as a rewarded video through a lazily made
 * singleton. load must run first: it keeps the activity and creates the ad object that preloadAd,
 * isReady and show use. After a show, a verified reward only sets a shared flag. The reward is
 * paid to the RewardListener when the ad is hidden, and the next ad is preloaded at that point.
 */
package app.ads;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.smartads.ads.mediation.video.RewardListener;

public class AppLovinVideo {

    public static AppLovinVideo getInstance() {
        if (instance == null)
            instance = new AppLovinVideo();
        return instance;
    }

    public void preloadAd() {
        AdLogger.log("AL: Load Ad!", "VideoAD");

        ad.preload(new AppLovinAdLoadListener() {

            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // A success resets retryCount to 0, which gives a later run of failures a fresh
                // retry budget.
                retryCount = 0;
                AdLogger.log("AL: Load Success!", "VideoAD");
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                AdLogger.log("AL: Load Error Code=" + errorCode, "VideoAD");
                // Failures re-request while retryCount is below 3; once it reaches 3, failures
                // stop retrying until a success resets it.
                if ( retryCount < 3 ) {
                    preloadAd();
                    retryCount++;
                }
            }

        });
    }

    public void load(Activity activity) {
        this.activity = activity;
        ad = AppLovinIncentivizedInterstitial.create(
                this.activity.getApplicationContext());
        preloadAd();
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        // Returns false before load has created the ad object, so show does nothing then.
        return ad != null ? ad.isAdReadyToDisplay() : false;
    }



    // Display an Incentivized Ad Interstitial
    /**
     * 用户观看完视频进行奖励
     * listener.reward(activity);
     */
    public void show() {
        if (isReady()) {
            AdLogger.log("AL: Show Ad!", "VideoAD");
            AdEventTracker.onShow();
            ad.show(this.activity, new AppLovinAdRewardListener() {
                    @Override
                    public void userRewardVerified(AppLovinAd appLovinAd) {
                        // Reward verification is recorded here, and the static flag carries it to
                        // adHidden below, where the payout happens.
                        RewardFlags.rewarded = true;
                    }
                }, null,
                new AppLovinAdDisplayListener() {

                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        AdLogger.log("AL: Close", "VideoAD");
                        // Pays only when a listener is set and the reward was verified; the flag
                        // is cleared either way so it cannot carry over into the next ad.
                        if (listener != null && RewardFlags.rewarded) {
                            listener.reward(activity);
                        }
                        RewardFlags.rewarded = false;
                        AdEventTracker.onClose();
                        preloadAd();
                    }
                }, null);
        }
    }

    private static AppLovinVideo instance = null;
    private AppLovinIncentivizedInterstitial ad = null;
    private RewardListener listener = null;
    private Activity activity = null;
    private int retryCount = 0;
}
