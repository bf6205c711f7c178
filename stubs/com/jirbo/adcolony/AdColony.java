/*
 * Stand-in for the AdColony SDK (no registry serves it). Nothing goes to a network: configuring
 * with a zone makes a video available and tells the availability listeners.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
    static final List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();
    static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();
    static String zone = null;

    public static void configure(Activity activity, String clientOptions, String appId, String[] zoneIds) {
        zone = zoneIds[0];
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AdColonyAdAvailabilityListener listener : availabilityListeners) {
                    listener.onAdColonyAdAvailabilityChange(true, zone);
                }
            }
        });
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        availabilityListeners.add(listener);
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        v4vcListeners.add(listener);
    }

    public static void pause() {
    }

    public static void resume(Activity activity) {
    }
}
