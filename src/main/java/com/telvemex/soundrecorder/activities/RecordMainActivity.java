/*
 * Hosts the recording screen as a fragment and adds a toolbar, an options menu, a back-key exit
 * dialog and calls into Plugins throughout the activity lifecycle. onCreate adds the fragment only
 * on a fresh start, requests a bottom banner and repositions it after one second. Leaving the
 * screen goes through the exit dialog, and onDestroy ends the whole process after notifying
 * Plugins and UMGameAgent. The static mActivity lets reAddAD repeat the ad setup without an
 * activity reference.
 */
package com.telvemex.soundrecorder.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.telvemex.soundrecorder.R;
import com.telvemex.soundrecorder.fragments.RecordFragment;
import com.google.android.gms.ads.AdListener;
import com.smartads.Plugins;
import com.smartads.ads.AdBannerType;
import com.umeng.analytics.game.UMGameAgent;

public class RecordMainActivity extends AppCompatActivity {
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Set to the most recent instance in onCreate; reAddAD reads it, so a call made before any
     * onCreate passes null.
     */
    private static Activity mActivity;

    /**
     * Cleared in onCreate only on API level 22, when one of three lowercased brand or device
     * values matches.
     */
    public boolean isAdEnable = true;

    private View mAdloading = null;

    private AdListener mInterstitialListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        mActivity = this;


        mAdloading = findViewById(R.id.ad_loading);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (Build.BRAND.toLowerCase().equals("xiaomi")) {
                //is xiaomi
                isAdEnable = false;
            } else if (Build.DEVICE.toLowerCase().equals("a0001")) {
                isAdEnable = false;
            } else if (Build.DEVICE.toLowerCase().equals("mako")) {
                isAdEnable = false;
            }
        }

        manager = getSupportFragmentManager();
        // The transaction is begun on every create but committed only on a fresh start.
        transaction = manager.beginTransaction();

        // A restored activity gets its recorder back from the saved state.
        if (savedInstanceState == null) {
            RecordFragment fragment = RecordFragment.newInstance(0);
            transaction.add(R.id.fragment, fragment);
            transaction.commit();
        }

        Plugins.onCreate(this);
        Plugins.adRequestBanner(this, AdBannerType.CENTER_BOTTOM);

        // Runs one second after onCreate and lifts the banner by the gap between the display
        // height and the decor view height; with 1920 and 1794 the bottom margin is 126.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
                int decorHeight = getWindow().getDecorView().getHeight();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = Math.abs(displayHeight - decorHeight);

                Plugins.setBannerPosition(RecordMainActivity.this, layoutParams);
            }
        }, 1000);
    }

    public void showAd(int count) {
        Plugins.showGameAd(this, 0);
        Plugins.showGameAd(this, 1);

        if(isAdEnable) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Plugins.onResume(this, "MainActivity");
    }

    @Override
    protected void onDestroy() {
        Plugins.onDestroy(this);
        super.onDestroy();
        UMGameAgent.onKillProcess(this);
        // Ending the process here stops every other component running in this process along with
        // the activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onPause() {
        // Plugins is paused before super.onPause, the reverse of onResume, where super runs first.
        Plugins.onPause(this, "MainActivity");
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret_val = true;
        int id = item.getItemId();
        switch (id) {
            // This item opens FileViewerActivity; every other item goes to the superclass, whose
            // result is returned.
            case R.id.action_licenses:{
                Intent fileViewerIntent = new Intent(getApplicationContext(), FileViewerActivity.class);
                startActivity(fileViewerIntent);
                break;
                }
            default:{
                ret_val = super.onOptionsItemSelected(item);
                break;
            }
        }
        return ret_val;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for the back key, so the key opens the exit dialog instead of
        // closing the screen, and the activity finishes only from the dialog's OK button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            if(isAdEnable){
            }

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Ad slot 0 shows when the dialog opens and slot 1 when it is cancelled. OK finishes the
     * activity, which leads on to onDestroy and the end of the process.
     */
    private void showExitDialog() {
        Plugins.showGameAd(this, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.quit_game);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                RecordMainActivity.this.finish();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Plugins.showGameAd(RecordMainActivity.this, 1);
            }
        });
        Dialog dialog = builder.create();
        // The no-title feature must be requested before show, because window features have to be
        // set before the dialog's content is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Repeats the plugin init, the bottom banner request and one further request on the latest
     * instance.
     */
    public static void reAddAD(){
        Plugins.init(mActivity);
        Plugins.adRequestBanner(mActivity, AdBannerType.CENTER_BOTTOM);
        Plugins.adRequestNgs(mActivity);
    }
}
