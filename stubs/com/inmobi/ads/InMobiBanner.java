/*
 * Stand-in for InMobi's banner view (no registry serves it). Nothing goes to a network: a load of a
 * valid placement shows a plain "Ad" box and reports success; otherwise it reports the failure.
 */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InMobiBanner extends TextView {
    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner ad);

        void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status);

        void onAdDismissed(InMobiBanner ad);
    }

    private final long placementId;
    private BannerAdListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InMobiAdRequestStatus failure = InMobiAdRequestStatus.check(placementId);
                if (failure == null) {
                    setText("Ad");
                    setBackgroundColor(Color.DKGRAY);
                    listener.onAdLoadSucceeded(InMobiBanner.this);
                } else {
                    listener.onAdLoadFailed(InMobiBanner.this, failure);
                }
            }
        });
    }
}
