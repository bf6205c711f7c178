/*
 * Stand-in for Unity Ads 1.x (no registry serves it). Nothing goes to a network: init with a game
 * id makes a video available; a show plays it, reports it started, watched, then hidden.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class UnityAds {
    private static IUnityAdsListener listener = null;
    private static boolean available = false;

    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.listener = listener;
        available = !TextUtils.isEmpty(gameId);
    }

    public static void changeActivity(Activity activity) {
    }

    public static void setZone(String zoneId) {
    }

    public static boolean canShowAds() {
        return available;
    }

    public static void show() {
        if (!available) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoStarted();
                listener.onVideoCompleted("reward", false);
                listener.onHide();
            }
        });
    }
}
