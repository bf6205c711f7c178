/*
 * Static entry points the activities call to drive the ad layer. onCreate starts loading the four
 * rewarded-video services, prepares the game ads and, when a promotion is stored, runs the push
 * check. onResume and onPause pass lifecycle events to the video services. Banners are kept at
 * most one per activity: adRequestBanner replaces any earlier one and onDestroy takes it off the
 * screen. The game ads belong to the last activity passed to adRequestNgs and are rebuilt when a
 * different activity calls it. showGameAd uses facebookAd and inMobiAd directly, so adRequestNgs
 * must have run first.
 */
package com.smartads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.smartads.ads.AdBannerType;

import java.util.Map;
import java.util.WeakHashMap;

import app.ads.AdBanner;
import app.ads.AdColonyVideo;
import app.ads.AdLogger;
import app.ads.AdUtil;
import app.ads.AppLovinVideo;
import app.ads.FacebookAd;
import app.ads.InMobiAd;
import app.ads.PushNotifier;
import app.ads.UnityVideo;
import app.ads.VungleVideo;

/**
 * What the activities call of the ad layer: the rewarded videos, one banner per activity, the game
 * ads (0 the Facebook native ad, 1 the InMobi interstitial) and the promotion push.
 */
public class Plugins {
    /**
     * Holds the banner of each activity, so setBannerPosition and onDestroy can find it.
     */
    private static final Map<Activity, AdBanner> banners = new WeakHashMap<Activity, AdBanner>();
    /**
     * The activity the current game ads were built for; compared by identity.
     */
    private static Activity ngsActivity = null;
    private static FacebookAd facebookAd = null;
    private static InMobiAd inMobiAd = null;

    public static void init(Activity activity) {
        AdColonyVideo.getInstance().load(activity);
        AppLovinVideo.getInstance().load(activity);
        UnityVideo.load(activity);
        VungleVideo.getInstance().load(activity);
    }

    public static void onCreate(Activity activity) {
        // The video services start loading before the game ads are requested.
        init(activity);
        adRequestNgs(activity);
        // The push check runs only when a promotion is stored.
        if (!AdUtil.loadMap(activity, "op_push").isEmpty()) {
            new PushNotifier(activity).checkAndPush();
        }
    }

    public static void adRequestBanner(Activity activity, AdBannerType type) {
        // One banner per activity: a new request replaces the old one.
        onDestroy(activity);
        // Wrap content keeps the banner's own 320x50 dp size. CENTER_HORIZONTAL plus type.rule
        // places it; CENTER_BOTTOM, for example, gives bottom centre.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(type.rule);
        AdBanner banner = new AdBanner(activity);
        // A full-screen layer laid over the activity's content, so the rules place the banner
        // relative to the screen. onDestroy removes this layer through banner.getParent().
        RelativeLayout layer = new RelativeLayout(activity);
        layer.addView(banner, params);
        activity.addContentView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        banners.put(activity, banner);
        // The load starts after the banner is attached and recorded.
        banner.requestAd();
    }

    public static void setBannerPosition(Activity activity, RelativeLayout.LayoutParams params) {
        AdBanner banner = banners.get(activity);
        if (banner != null) {
            // Replaces the params set in adRequestBanner. The banner's parent is the
            // RelativeLayout layer, so these rules apply there.
            banner.setLayoutParams(params);
        }
    }

    public static void adRequestNgs(Activity activity) {
        // For the same activity again, the existing ad objects are kept and only reloaded.
        if (activity != ngsActivity) {
            ngsActivity = activity;
            facebookAd = new FacebookAd(activity);
            inMobiAd = new InMobiAd(activity);
        }
        facebookAd.load();
        inMobiAd.load();
    }

    /**
     * Shows the loaded game ad of that type, or loads it again when it is not ready.
     */
    public static void showGameAd(Activity activity, int type) {
        // 0 picks the Facebook ad; any other value, such as 1 or 5, picks InMobi.
        if (type == 0) {
            if (facebookAd.isLoaded()) {
                facebookAd.show();
            } else {
                // Nothing is shown now; the load lets a later call show the ad.
                facebookAd.load();
            }
        } else if (inMobiAd.isReady()) {
            inMobiAd.show();
        } else {
            inMobiAd.load();
        }
    }

    public static void onResume(Activity activity, String tag) {
        AdLogger.log("onResume", tag);
        // Only AdColony, Unity and Vungle get the resume, and onPause pauses only AdColony.
        AdColonyVideo.getInstance().resume(activity);
        UnityVideo.resume(activity);
        VungleVideo.getInstance().resume();
    }

    public static void onPause(Activity activity, String tag) {
        AdLogger.log("onPause", tag);
        AdColonyVideo.getInstance().pause();
    }

    public static void onDestroy(Activity activity) {
        // remove returns null when the activity has no banner, so this does nothing then;
        // adRequestBanner relies on that.
        AdBanner banner = banners.remove(activity);
        if (banner != null) {
            // The banner's parent is the layer; the layer's parent is the view it was added to by
            // addContentView.
            View layer = (View) banner.getParent();
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }
}
