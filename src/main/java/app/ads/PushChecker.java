/*
 * Decides whether a cross-promotion push should be shown. parsePushData turns the stored op_push
 * map into a PushData. choosePush then compares the push's id with the push history and with the
 * time since the most recent recorded push, and returns either the push or null. A push is dropped
 * when its target package is already installed or when it has been sent three or more times.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.smartads.plugin.GameApplication;

import java.util.List;
import java.util.Map;

public class PushChecker {
    private Context context;

    public PushChecker(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences( context.getApplicationContext() );
    }

    public PushData parsePushData() {
        PushData pdata = new PushData();
        Map<String, String> data = AdUtil.loadMap(context,"op_push");

        if ( data != null && data.size() > 0 ) {
            // Fields are copied only when non-empty, so absent or blank entries leave the PushData
            // defaults in place.
            if ( !TextUtils.isEmpty(data.get("id")) ) {
                pdata.id = data.get("id");
            }
            if ( !TextUtils.isEmpty(data.get("type")) ) {
                pdata.type = data.get("type");

                // The package, action and display fields are read only for type op, compared
                // ignoring case; other types keep just id and type.
                if ( pdata.type.equalsIgnoreCase("op") ) {
                    if ( !TextUtils.isEmpty(data.get("pname")) ) {
                        pdata.packageName = data.get("pname");
                    }
                    if ( !TextUtils.isEmpty(data.get("action")) ) {
                        pdata.action = data.get("action");
                    }
                    if ( !TextUtils.isEmpty(data.get("icon")) ) {
                        pdata.icon = data.get("icon");
                    }
                    if ( !TextUtils.isEmpty(data.get("img")) ) {
                        pdata.image = data.get("img");
                    }
                    if ( !TextUtils.isEmpty(data.get("title")) ) {
                        pdata.title = data.get("title");
                    }
                    if ( !TextUtils.isEmpty(data.get("message")) ) {
                        pdata.message = data.get("message");
                    }
                }
            }
        }

        return pdata;
    }

    public PushData choosePush() {
        PushData pdata = parsePushData();
        PushHistory history = new PushHistory(context);
        List<String> ids = history.loadIds(context);
        // Measured from the newest entry in the history file, whichever id it belongs to; with no
        // history file lastTime stays 0, so the interval is always large.
        long interval = System.currentTimeMillis() - history.getLastTime();
        int cnt = 0;

        for ( String id : ids ) {
            // A null id never matches, since equalsIgnoreCase returns false for null.
            if ( id.equalsIgnoreCase ( pdata.id) ) {
                cnt++;
            }
        }

        if ( AdUtil.isAppInstalled( GameApplication.getInstance(), pdata.packageName) ) {
            // -1 matches none of the branches below, so an installed target is never pushed.
            cnt = -1;
        }

        if ( cnt == 0 ) { //never push
            return pdata;
        } else if ( cnt == 1 && interval > (1000*60*60*24*3)) { //1 time and 3 days
            return pdata;
        } else if ( cnt == 2 && interval > (1000*60*60*24*5)) { //2 times and 5 days
            return pdata;
        }

        return null;
    }

    protected SharedPreferences preferences = null;
}
