/*
 * Wraps an InMobi interstitial. The constructor initializes the SDK and builds the interstitial
 * with a placement id parsed from the third entry of AdConfig.inmobiIds. Its listener updates the
 * ready and loading flags and reports load, dismiss and click events. load starts one request at a
 * time, and show consumes the ready ad, so another load is needed before the next show.
 */
package app.ads;

import android.app.Activity;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public class InMobiAd implements AdProvider {
    private InMobiInterstitial interstitial = null;
    private AdEventListener listener = null;
    private boolean ready = false;
    private boolean loading = false;

    public InMobiAd(Activity activity) {
        SdkInitializer.init(activity);

        // If parsing fails, the placement id stays 0 and the interstitial is still created with
        // it.
        Long placementId = 0l;
        try {
            placementId = Long.parseLong(AdConfig.inmobiIds[2]);
        } catch (Exception e) {
            AdLogger.log("IM: ID is not Long type", "GameAD");
        }

        interstitial = new InMobiInterstitial(activity, placementId, new InMobiInterstitial.InterstitialAdListener() {

            @Override
            public void onAdRewardActionCompleted(InMobiInterstitial ad,
                    Map<Object, Object> rewards) {
            }

            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad) {
                AdLogger.log("IM: Load Success", "GameAD");
                if ( listener != null ) {
                    // The listener is notified before ready is set, so isReady returns false
                    // during onReceiveAd.
                    listener.onReceiveAd(InMobiAd.this);
                }
                ready = true;
                loading = false;
            }

            @Override
            public void onAdLoadFailed(final InMobiInterstitial ad,
                    final InMobiAdRequestStatus status) {
                AdLogger.log("IM: Load Failed: " + ( status==null ? "" : status.getMessage () ), "GameAD");
                if ( listener != null ) {
                    // The request status is only logged; the listener receives null in its place.
                    listener.onFailedToReceiveAd(InMobiAd.this, null);
                }
                ready = false;
                loading = false;
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial ad) {
            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                AdLogger.log("IM: Close", "GameAD");
                if ( listener != null ) {
                    // Dismissal is reported to the listener and the tracker; no new load is
                    // started here.
                    listener.onDismissScreen(InMobiAd.this);
                }
                AdEventTracker.onClose();
            }

            @Override
            public void onAdInteraction(InMobiInterstitial ad,
                    Map<Object, Object> params) {
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial ad) {
                // Leaving the app is counted as a click, while onAdInteraction records nothing.
                AdEventTracker.onClick();
            }
        });
    }

    public void load() {
        if (loading) {
            return;
        }

        AdLogger.log("IM: Load Ad:" + AdConfig.inmobiIds[2], "GameAD");
        // ready is cleared when a new request starts, so the previous ad is not shown while the
        // new one loads.
        ready = false;
        loading = true;
        interstitial.load();
    }

    public void resetReady(Activity activity){
        this.ready = false;
    }

    public void setListener( AdEventListener listener ) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        // Both the local flag and the SDK's own readiness must hold; ready is cleared before
        // showing, so one load serves one show.
        if ( isReady() && interstitial.isReady() ) {
            AdLogger.log("IM: Show Ad", "GameAD");
            ready = false;
            AdEventTracker.onShow();
            interstitial.show();
        }
    }
}
