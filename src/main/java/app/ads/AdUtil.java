/*
 * Helpers for the ad layer: reading key-value files from GameApplication.CONFIG, checking whether
 * a package is installed, and looking up resource ids by name.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;

import com.smartads.plugin.GameApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AdUtil {
    /**
     * Reads the properties file of that name in the config folder; a missing file gives an empty map.
     */
    public static Map<String, String> loadMap(Context context, String name) {
        Map<String, String> map = new HashMap<String, String>();
        // CONFIG must already be set, which GameApplication.onCreate does; the file name is
        // resolved inside that folder.
        File f = new File(GameApplication.CONFIG, name);
        if (f.exists()) {
            Properties props = new Properties();
            try {
                InputStream is = new FileInputStream(f);
                props.load(is);
                is.close();
            } catch (IOException e) {
                // On a read error the trace is printed and the map gets whatever props holds at
                // that point, possibly nothing.
                e.printStackTrace();
            }
            // stringPropertyNames lists only keys whose key and value are both strings.
            for (String key : props.stringPropertyNames()) {
                map.put(key, props.getProperty(key));
            }
        }
        return map;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // that exception becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getResId(Context context, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists. For example,
        // "icon" looks for R.drawable.icon in this app's package.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
