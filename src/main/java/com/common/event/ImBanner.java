/*
 * Adapts an AdBanner to the mediation custom-event banner interface. Each request builds a new
 * AdBanner for the given activity and relays its receive, failure and dismiss events to the
 * mediation listener, logging each one.
 */
package com.common.event;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import app.ads.AdBanner;
import app.ads.AdError;
import app.ads.AdEventListener;
import app.ads.AdLogger;
import app.ads.AdProvider;

public class ImBanner implements CustomEventBanner {

	@Override
	public void destroy() {
	}

	@Override
	public void requestBannerAd(final CustomEventBannerListener eventListener, final Activity activity,
			final String label, final String serverParameter, AdSize size, MediationAdRequest mediationAdRequest,
			final Object targeting) {
		AdLogger.log("Admob IM_Request", "Banner");
		final AdBanner banner=new AdBanner(activity);
		// The listener is attached before requestAd so that no result from the request is missed.
		// On success, the same banner instance is handed to the mediation layer as the view to
		// show.
		banner.setAdEventListener(new AdEventListener() {
			@Override
			public void onReceiveAd(AdProvider adProvider) {
				eventListener.onReceivedAd(banner);
				AdLogger.log("Admob IM Received", "Banner");
			}

			@Override
			public void onFailedToReceiveAd(AdProvider adProvider, AdError error) {
				eventListener.onFailedToReceiveAd();
				AdLogger.log("Admob IM Receive Failed", "Banner");
			}

			@Override
			public void onDismissScreen(AdProvider adProvider) {
				eventListener.onDismissScreen();
				AdLogger.log("Admob In close", "Banner");
			}
		});
		banner.requestAd();
	}

}
