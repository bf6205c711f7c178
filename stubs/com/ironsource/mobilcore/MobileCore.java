/*
 * Stand-in for the MobileCore SDK (no registry serves it). Nothing goes to a network: init with the
 * interstitial unit, or refreshOffers, makes an interstitial ready and reports AD_UNIT_READY; a show
 * uses it up and confirms its close.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public class MobileCore {
    public enum AD_UNITS { INTERSTITIAL, BANNER }

    public enum LOG_TYPE { PRODUCTION }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static AdUnitEventListener listener = null;
    private static boolean interstitialReady = false;

    public static void init(Context context, String devHash, LOG_TYPE logType, AD_UNITS[] units) {
        if (Arrays.asList(units).contains(AD_UNITS.INTERSTITIAL)) {
            refreshOffers();
        }
    }

    public static void setAdUnitEventListener(AdUnitEventListener listener) {
        MobileCore.listener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void refreshOffers() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = true;
                if (listener != null) {
                    listener.onAdUnitEvent(AD_UNITS.INTERSTITIAL, AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY);
                }
            }
        });
    }

    public static void showInterstitial(Activity activity, final CallbackResponse callback) {
        interstitialReady = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_CLOSED);
            }
        });
    }
}
