/*
 * Exposes Unity Ads rewarded video through static methods and static state. load initializes the
 * SDK with the game id and a MyUnityListener bound to the activity. show plays the
 * rewardedVideoZone zone only while isReady holds. resume moves the SDK to a new activity.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.smartads.ads.mediation.video.MyUnityListener;
import com.smartads.ads.mediation.video.RewardListener;
import com.unity3d.ads.android.UnityAds;

public class UnityVideo {
    public static RewardListener listener;

    public static void show() {
        if ( isReady() ) {
            AdLogger.log("U3: Show Ad!", "VideoAD");
            AdEventTracker.onShow();
            UnityAds.setZone("rewardedVideoZone");
            UnityAds.show();
        }
    }

    public static void load(Activity activity) {
        // With an empty game id nothing is initialized, so isReady stays false and show does
        // nothing.
        if ( !TextUtils.isEmpty(AdConfig.unityGameId) ) {
            AdLogger.log("U3: Load Ad!" + AdConfig.unityGameId, "VideoAD");

            act = activity;
            UnityAds.init(activity, AdConfig.unityGameId, new MyUnityListener(act) );
            UnityAds.changeActivity(activity);
            initialized = true;
        }
    }

    public static void setListener( RewardListener listener ) {
        UnityVideo.listener = listener;
    }

    public static boolean isReady() {
        // Requires load to have run as well as the SDK reporting an ad it can show.
        return initialized && UnityAds.canShowAds();
    }

    public static void resume( Activity activity )
    {
        UnityAds.changeActivity(activity);
    }

    private static boolean initialized = false;
    private static Activity act = null;
}
