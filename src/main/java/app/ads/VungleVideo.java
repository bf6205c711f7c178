/*
 * Wraps the Vungle publisher SDK in a lazily created singleton. load keeps the activity and
 * initializes the SDK with the app id and a MyVungleListener. isReady needs both that setup and a
 * playable ad, and show plays only then. resume forwards the lifecycle to the SDK.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.smartads.ads.mediation.video.MyVungleListener;
import com.smartads.ads.mediation.video.RewardListener;
import com.vungle.publisher.VunglePub;

public class VungleVideo {
    public static VungleVideo getInstance() {
        if ( instance == null ) instance = new VungleVideo();
        return instance;
    }

    // Whether a video is ready to play
    private boolean isPlayable() {
        return VunglePub.getInstance().isAdPlayable();
    }

    // Initialize the Vungle SDK
    private void initVungle() {
        // An empty app id skips setup, leaving initialized false and making show do nothing.
        if ( !TextUtils.isEmpty(AdConfig.vungleAppId) ) {
            AdLogger.log("VG: Load Ad!" + AdConfig.vungleAppId, "VideoAD");

            // Each load repeats init and installs a new listener, using the activity stored by
            // load.
            VunglePub.getInstance().init(activity, AdConfig.vungleAppId);
            VunglePub.getInstance().setEventListeners(new MyVungleListener());
            initialized = true;
        }
    }


    private void resumeSdk() {
        VunglePub.getInstance().onResume();
    }

    private void playAd() {
        AdEventTracker.onShow();
        VunglePub.getInstance().playAd();
    }

    public void resume() {
        resumeSdk();
    }

    public void load(Activity activity) {
        this.activity = activity;
        initVungle();
    }


    public void setListener( RewardListener listener ) {
        this.listener = listener;
    }

    public  boolean isReady() {
        return initialized && isPlayable();
    }

    public void show() {
        boolean playable = isReady();
        // The readiness result is logged even when nothing is played.
        AdLogger.log("VG: Show Ad!" + playable, "VideoAD");

        if ( playable )
        {
            playAd();
        }
    }


    public Activity activity = null;
    public RewardListener listener;
    private static VungleVideo instance = null;
    private boolean initialized = false;
}
