/*
 * Wraps an InMobi banner in a frame view. Construction sets up the SDK, builds the banner for the
 * banner placement, routes its load, failure and dismiss callbacks to the listener, and sizes it
 * in pixels. requestAd starts a load whose result arrives later through those callbacks. The
 * listener field is read each time a callback fires, so it may be set before or after requestAd.
 * While it is null, load and failure are only logged and dismiss is dropped.
 */
package app.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

/**
 * A 320x50 dp InMobi banner (placement inmobiIds[1]) that tells its AdEventListener what happened.
 */
public class AdBanner extends FrameLayout implements AdProvider {
    private InMobiBanner banner;
    private AdEventListener listener = null;

    public AdBanner(Context context) {
        super(context);
        // SdkInitializer calls InMobiSdk.init once per process, so every banner can call it; it
        // must run before the InMobiBanner is built.
        SdkInitializer.init(context);
        long placementId = 0;
        try {
            // If the id is not a decimal long, or the array is too short, the exception is logged
            // and the banner is still built with placement 0.
            placementId = Long.parseLong(AdConfig.inmobiIds[1]);
        } catch (Exception e) {
            AdLogger.log("IM: ID is not Long type", "Banner");
        }
        banner = new InMobiBanner(context, placementId);
        banner.setListener(new InMobiBanner.BannerAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner ad) {
                AdLogger.log("IM: Banner Loaded", "Banner");
                if (listener != null) {
                    listener.onReceiveAd(AdBanner.this);
                }
            }

            @Override
            public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
                AdLogger.log("IM: Banner Failed: " + status.getMessage(), "Banner");
                if (listener != null) {
                    // The same status message goes to the log and into the AdError.
                    listener.onFailedToReceiveAd(AdBanner.this, new AdError(status.getMessage()));
                }
            }

            @Override
            public void onAdDismissed(InMobiBanner ad) {
                if (listener != null) {
                    listener.onDismissScreen(AdBanner.this);
                }
            }
        });
        // The dp size is turned into pixels. For example, density 1.5 gives 480x75 px; the int
        // cast drops any fraction.
        float density = getResources().getDisplayMetrics().density;
        addView(banner, new LayoutParams((int) (320 * density), (int) (50 * density)));
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        banner.load();
    }
}
