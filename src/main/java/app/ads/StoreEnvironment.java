/*
 * Reports whether the Play Store package is installed and whether the default locale is China,
 * through an eagerly created holder singleton. The store check runs once, in the constructor.
 */
package app.ads;

import android.content.pm.PackageInfo;

import com.smartads.plugin.GameApplication;

import java.util.Locale;

public class StoreEnvironment {
    public static StoreEnvironment getInstance() {
        return InstanceHolder.instance;
    }

    private String localeCode = null;

    private String getLocaleCode() {
        if ( localeCode == null ) {
            // Cached on first use, so later locale changes are not seen; for example, zh_CN
            // becomes ZH_CN, which isChina matches.
            localeCode = (Locale.getDefault() + "").toUpperCase();
        }

        return localeCode;
    }

    private void checkPlayStore() {
        PackageInfo info = null;
        try {
            info = GameApplication.getInstance().getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch ( Exception e ) {
        }

        // Any lookup failure, including a missing package, counts as not installed.
        playStoreInstalled = info != null;
    }

    public boolean isPlayStoreInstalled() {
        return playStoreInstalled;
    }



    public boolean isChina() {
        return getLocaleCode().equalsIgnoreCase((Locale.CHINA+"").toUpperCase());
    }

    static class InstanceHolder {
        private static StoreEnvironment instance = new StoreEnvironment();
    }

    public StoreEnvironment() {
        checkPlayStore();
    }

    private boolean playStoreInstalled;
}
