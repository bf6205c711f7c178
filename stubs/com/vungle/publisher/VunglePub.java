/*
 * Stand-in for the Vungle SDK (no registry serves it). Nothing goes to a network: init with an app
 * id makes a video playable; playing reports its start, the video viewed to its end, then the ad's end.
 */
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();
    private EventListener[] listeners = new EventListener[0];
    private boolean playable = false;

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        playable = !TextUtils.isEmpty(appId);
    }

    public void setEventListeners(EventListener... listeners) {
        this.listeners = listeners;
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void onResume() {
    }

    public void playAd() {
        if (!playable) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onAdStart();
                    listener.onVideoView(true, 15000, 15000);
                    listener.onAdEnd(false);
                }
            }
        });
    }
}
