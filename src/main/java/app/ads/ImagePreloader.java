package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Fetches each image URL once, on a worker thread, into a cache that NativeAdDialog reads.
 */
public class ImagePreloader {
    private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private static final Set<String> requested = Collections.synchronizedSet(new HashSet<String>());

    public static void preload(Context context, final String url) {
        if (url == null || !requested.add(url)) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        cache.put(url, bitmap);
                    }
                } catch (Exception e) {
                    // Not cached, so a later preload may try again.
                    requested.remove(url);
                    AdLogger.log("Image load failed: " + url, "GameAD");
                }
            }
        }.start();
    }

    /** The cached image, or null while it is not fetched. */
    public static Bitmap get(String url) {
        return url == null ? null : cache.get(url);
    }
}
