/*
 * Bridges MobileCore interstitials to the mediation custom-event interstitial interface.
 * requestInterstitialAd stores the activity and listener that showInterstitial and onAdUnitEvent
 * later use, so it must run first. Readiness is reported either at once or when MobileCore signals
 * that the interstitial unit is ready.
 */
package com.common.plugin;

import android.app.Activity;
import android.content.Context;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.MobileCore.AD_UNITS;
import com.ironsource.mobilcore.MobileCore.LOG_TYPE;

import app.ads.AdLogger;

public class MCAdMobPlugin implements CustomEventInterstitial, AdUnitEventListener {
	private Activity mActivity;
	private CustomEventInterstitialListener mAdMobListener;

	/**
	 * Exactly two ad units are passed to MobileCore.init. Any exception is caught and only logged,
	 * so callers get no failure signal.
	 */
	public static void init(Context context, String devhash, LOG_TYPE logtype, AD_UNITS additem1, AD_UNITS additem2) {

		try {
			MobileCore.init(context, devhash, logtype, new AD_UNITS[] { additem1, additem2 });
		} catch (Exception e) {
			AdLogger.log("MobileCore.init error", "MCAdMobPlugin.init");
		}
	}

	@Override
	public void destroy() {
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener client, Activity activity, String label,
			String serverParameter, MediationAdRequest request, Object extra) {
		mActivity = activity;
		mAdMobListener = client;
		MobileCore.setAdUnitEventListener(this);
		// If nothing is ready, refreshOffers starts loading, and onReceivedAd then waits for the
		// AD_UNIT_READY event handled below.
		if (!MobileCore.isInterstitialReady()) {
			MobileCore.refreshOffers();
		} else {
			mAdMobListener.onReceivedAd();
		}

	}

	@Override
	public void showInterstitial() {
		try {
			// Presentation is reported before the ad is shown. The confirmation callback, whatever
			// its type, is reported as a dismissal, and a thrown exception is reported as a
			// failure to receive.
			mAdMobListener.onPresentScreen();
			MobileCore.showInterstitial(mActivity, new CallbackResponse() {
				@Override
				public void onConfirmation(CallbackResponse.TYPE type) {
					mAdMobListener.onDismissScreen();
				}
			});
		} catch (Exception e) {
			mAdMobListener.onFailedToReceiveAd();
		}
	}

	@Override
	public void onAdUnitEvent(AD_UNITS unit, EVENT_TYPE eventType) {
		if (unit == AD_UNITS.INTERSTITIAL && eventType == EVENT_TYPE.AD_UNIT_READY) {
			mAdMobListener.onReceivedAd();
		}

	}

}
