package com.smartads.plugin;

import android.app.Application;

import com.common.plugin.MCAdMobPlugin;
import com.ironsource.mobilcore.MobileCore;

import java.io.File;

import app.ads.AdConfig;

/**
 * The application: the ad layer reaches it through getInstance() and keeps its files in CONFIG.
 */
public class GameApplication extends Application {
    /** The ad layer's config folder in the app's files dir. */
    public static String CONFIG = null;
    private static GameApplication instance = null;

    public static GameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        File config = new File(getFilesDir(), "config");
        config.mkdirs();
        CONFIG = config.getAbsolutePath();
        MCAdMobPlugin.init(this, AdConfig.mobileCoreDevHash, MobileCore.LOG_TYPE.PRODUCTION,
                MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNITS.BANNER);
    }
}
