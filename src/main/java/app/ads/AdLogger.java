/*
 * Writes ad messages to the debug log; message first, tag second.
 */
package app.ads;

import android.util.Log;

public class AdLogger {
    public static void log(String msg, String tag) {
        Log.d(tag, msg);
    }
}
