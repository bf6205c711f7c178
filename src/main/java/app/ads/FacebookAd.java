/*
 * Loads one Facebook native ad at a time and shows it in a NativeAdDialog. load creates a fresh
 * NativeAd and is ignored while a request is in flight. The callbacks update the loading and
 * loaded flags and forward results to the AdEventListener. show consumes a loaded ad, so each
 * successful load allows one show.
 */
package app.ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class FacebookAd implements AdProvider {
    private NativeAd nativeAd = null;
    private Activity activity = null;
    private AdEventListener listener = null;
    private boolean loading = false;
    private boolean loaded = false;

    public FacebookAd(Activity activity){
        this.activity = activity;
    }

    public void load() {
        if (loading) {
            return;
        }

        AdLogger.log("FBN: Load Ad:" + AdConfig.facebookPlacementId, "GameAD");
        loaded = false;
        loading = true;
        nativeAd = new NativeAd(activity, AdConfig.facebookPlacementId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                AdEventTracker.onClick();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks from any NativeAd other than the current one are ignored.
                if (ad == nativeAd) {
                    AdLogger.log("FBN: Load Success", "GameAD");
                    // The listener is told before loaded is set, so isLoaded still returns false
                    // inside onReceiveAd.
                    if ( listener != null ) {
                        listener.onReceiveAd(FacebookAd.this);
                    }
                    loaded = true;
                    loading = false;

                    // Fetches the AdChoices icon, main icon and cover image ahead of time for the
                    // dialog.
                    ImagePreloader.preload(activity, nativeAd.getAdChoicesIcon().getUrl());
                    ImagePreloader.preload(activity, nativeAd.getAdIcon().getUrl()); //mainicon
                    ImagePreloader.preload(activity, nativeAd.getAdCoverImage().getUrl());
                }

            }

            @Override
            public void onError(Ad ad, AdError error) {
                AdLogger.log("FBN: Load Failed:" + (error == null ? "" : error.getErrorMessage()), "GameAD");
                if ( listener != null ) {
                    // The error is only logged; the listener receives null as its second argument.
                    listener.onFailedToReceiveAd(FacebookAd.this, null);
                }
                loaded = false;
                loading = false;
            }

        });
        nativeAd.loadAd();
    }

    public void resetLoaded(Activity activity){
        this.loaded = false;
    }

    public void setListener( AdEventListener listener ) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if ( loaded ) {
            AdLogger.log("FBN: Show Ad", "GameAD");
            // Cleared before the dialog opens, so repeated show calls display the ad only once.
            loaded = false;
            AdEventTracker.onShow();

            NativeAdDialog dlg = new NativeAdDialog(activity, nativeAd, listener);
            dlg.show();
        }
    }
}
