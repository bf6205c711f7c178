package app.ads;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;

/**
 * Initialises the InMobi SDK once, with the account id.
 */
public class SdkInitializer {
    private static boolean initialized = false;

    public static void init(Context context) {
        if (!initialized) {
            InMobiSdk.init(context.getApplicationContext(), AdConfig.inmobiIds[0]);
            initialized = true;
        }
    }
}
