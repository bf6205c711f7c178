/*
 * Handles Unity Ads events for UnityVideo. It logs a start, rewards the static UnityVideo.listener
 * for a video that was not skipped, and counts each hide as a close.
 */
package com.smartads.ads.mediation.video;

import android.app.Activity;

import com.unity3d.ads.android.IUnityAdsListener;

import app.ads.AdEventTracker;
import app.ads.AdLogger;
import app.ads.UnityVideo;

/**
 * Rewards UnityVideo's listener, with the activity that loaded the ad, for a video not skipped.
 */
public class MyUnityListener implements IUnityAdsListener {
    /**
     * Set at construction and passed to reward, whichever activity is in front later.
     */
    private Activity activity;

    public MyUnityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoStarted() {
        AdLogger.log("U3: Start", "VideoAD");
    }

    @Override
    public void onVideoCompleted(String rewardItemKey, boolean skipped) {
        if (!skipped && UnityVideo.listener != null) {
            // rewardItemKey is not used; only the skipped flag decides.
            UnityVideo.listener.reward(activity);
        }
    }

    @Override
    public void onHide() {
        AdEventTracker.onClose();
    }
}
