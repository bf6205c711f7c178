/* Stand-in for Umeng's game analytics (no registry serves it): it records nothing. */
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
    public static void onKillProcess(Context context) {
    }
}
