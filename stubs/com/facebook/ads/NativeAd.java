/*
 * Stand-in for Facebook Audience Network's native ad (no registry serves it). Nothing goes to a
 * network: a load with a placement id succeeds with a sample text and three plain images written
 * to the cache folder; an empty id fails. A click on the registered view is reported.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NativeAd implements Ad {
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final Context context;
    private final String placementId;
    private AdListener listener;
    private Image choicesIcon, icon, cover;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub, loading reaches no network and calls back on the main looper, unlike Audience
     * Network's NativeAd, which fetches a real ad from Facebook's servers.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(NativeAd.this, new AdError("Invalid placement id"));
                    return;
                }
                choicesIcon = image("choices", Color.GRAY, 16, 16);
                icon = image("icon", Color.BLUE, 64, 64);
                cover = image("cover", Color.rgb(255, 140, 0), 320, 160);
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    private Image image(String name, int color, int width, int height) {
        File f = new File(context.getCacheDir(), "native_ad_" + name + ".png");
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Image(f.toURI().toString());
    }

    public Image getAdChoicesIcon() {
        return choicesIcon;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    /**
     * The title, body and call to action are fixed texts here, with the body built from the
     * placement id, whereas the public class returns the loaded ad's own texts.
     */
    public String getAdTitle() {
        return "Sample native ad";
    }

    public String getAdBody() {
        return "Placement " + placementId;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(NativeAd.this);
            }
        });
    }
}
