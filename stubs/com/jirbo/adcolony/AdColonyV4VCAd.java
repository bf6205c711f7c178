/*
 * Stand-in for AdColony's rewarded video ad: a show plays the configured zone's video at once and
 * reports it as watched to the V4VC listeners.
 */
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

public class AdColonyV4VCAd {
    public void show() {
        if (AdColony.zone == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AdColonyV4VCListener listener : AdColony.v4vcListeners) {
                    listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true));
                }
            }
        });
    }
}
