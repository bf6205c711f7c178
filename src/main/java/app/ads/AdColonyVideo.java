/*
 * Wraps the AdColony rewarded-video SDK behind a lazily created singleton. load configures the SDK
 * with the app and zone ids from AdConfig, and on the first such load it registers one shared
 * availability and reward listener. show plays a new V4VC ad only while isReady holds. pause and
 * resume forward the host activity's lifecycle to the SDK.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.smartads.ads.mediation.video.MyAdColonyListener;
import com.smartads.ads.mediation.video.RewardListener;

public class AdColonyVideo {
    public static AdColonyVideo getInstance() {
        if (instance == null)
            instance = new AdColonyVideo();
        return instance;
    }

    public void pause() {
        AdColony.pause();
    }

    public void load(Activity activity) {
        // Devices below API 14 are skipped entirely, so configured stays false and isReady never
        // turns true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (!TextUtils.isEmpty(AdConfig.adColonyAppId) && !TextUtils.isEmpty(AdConfig.adColonyZoneId)) {
                AdLogger.log("AC: Load Ad!" + AdConfig.adColonyAppId + "/" + AdConfig.adColonyZoneId, "VideoAD");
                // configure runs on every load with the current activity; only the listener
                // registration below is limited to once.
                AdColony.configure(activity, "version:1.0,store:google", AdConfig.adColonyAppId, new String[]{AdConfig.adColonyZoneId});
                this.context = activity;
                // One listener serves every load: a second would hand out each reward twice.
                if (!configured) {
                    MyAdColonyListener listener = new MyAdColonyListener();
                    AdColony.addAdAvailabilityListener(listener);
                    AdColony.addV4VCListener(listener);
                }
                configured = true;
            } else {
                AdLogger.log("AC: ID is Null!", "VideoAD");
            }
        }
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        // This class never assigns ready itself, so isReady is false until the public field is set
        // from outside, and it is also false before any successful load.
        return configured && ready;
    }

    public void show() {
        if (isReady()) {
            AdLogger.log("AC: Show Ad!", "VideoAD");
            AdEventTracker.onShow();
            // A fresh ad object is built for each show, and nothing here clears ready afterwards.
            AdColonyV4VCAd ad = new AdColonyV4VCAd();
            ad.show();
        }
    }

    public void resume(Activity activity) {
        AdColony.resume(activity);
    }

    private static AdColonyVideo instance = null;
    public RewardListener listener = null;
    public Context context = null;
    public boolean configured = false;
    public boolean ready = false;
}
