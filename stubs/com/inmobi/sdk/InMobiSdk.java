/* Stand-in for the InMobi SDK's initialisation (no registry serves it): it keeps the account id. */
package com.inmobi.sdk;

import android.content.Context;
import android.text.TextUtils;

public class InMobiSdk {
    private static String accountId = null;

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }

    /** Ads load only after init with an account id. */
    public static boolean isInitialized() {
        return !TextUtils.isEmpty(accountId);
    }
}
