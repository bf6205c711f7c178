/*
 * Passes AdColony callbacks to the AdColonyVideo singleton. Availability changes set its ready
 * flag, and a successful V4VC reward calls its RewardListener.
 */
package com.smartads.ads.mediation.video;

import android.app.Activity;

import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import app.ads.AdColonyVideo;

/**
 * Sets AdColonyVideo's ready flag from AdColony's availability and hands its V4VC reward on.
 */
public class MyAdColonyListener implements AdColonyAdAvailabilityListener, AdColonyV4VCListener {
    @Override
    public void onAdColonyAdAvailabilityChange(boolean available, String zoneId) {
        // zoneId is not checked, so a change for any zone sets the flag.
        AdColonyVideo.getInstance().ready = available;
    }

    @Override
    public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
        AdColonyVideo video = AdColonyVideo.getInstance();
        if (reward.success() && video.listener != null) {
            // The stored context must be an Activity, or this cast throws.
            video.listener.reward((Activity) video.context);
        }
    }
}
