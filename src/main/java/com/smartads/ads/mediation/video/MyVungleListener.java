/*
 * Handles Vungle events for the VungleVideo singleton. It logs the start, rewards the listener for
 * a completed view and counts each ad end as a close.
 */
package com.smartads.ads.mediation.video;

import com.vungle.publisher.EventListener;

import app.ads.AdEventTracker;
import app.ads.AdLogger;
import app.ads.VungleVideo;

/**
 * Rewards VungleVideo's listener when a video was watched to its end.
 */
public class MyVungleListener implements EventListener {
    @Override
    public void onAdStart() {
        AdLogger.log("VG: Start", "VideoAD");
    }

    @Override
    public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
        VungleVideo video = VungleVideo.getInstance();
        // watchedMillis and videoDurationMillis are not read; isCompletedView alone decides the
        // reward.
        if (isCompletedView && video.listener != null) {
            video.listener.reward(video.activity);
        }
    }

    @Override
    public void onAdEnd(boolean wasCallToActionClicked) {
        AdEventTracker.onClose();
    }
}
