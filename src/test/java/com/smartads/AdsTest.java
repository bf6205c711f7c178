/*
 * Drives the ad layer through the real main activity under Robolectric, using the static show and
 * close counters in AdEventTracker as evidence. The first test checks where the banner is placed,
 * then shows the native and interstitial game ads from direct calls, the back key and the exit
 * dialog, and finally re-adds banners. The second test calls the AdMob custom-event adapters
 * directly and records the listener callbacks that reach the host, in order. The counters are
 * static and carry over between tests, so each check compares against a baseline read just before
 * it.
 */
package com.smartads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.event.ImBanner;
import com.common.plugin.MCAdMobPlugin;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.telvemex.soundrecorder.TestUtil;
import com.telvemex.soundrecorder.activities.RecordMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.AdBanner;
import app.ads.AdConfig;
import app.ads.AdEventTracker;
import app.ads.ImagePreloader;
import app.ads.NativeAdDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Looks at the first child of each direct child of the content view, which is where banner
     * layers put their AdBanner; every direct child is assumed to be a ViewGroup.
     */
    private static List<AdBanner> banners(RecordMainActivity activity) {
        List<AdBanner> found = new ArrayList<>();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = ((ViewGroup) content.getChildAt(i)).getChildAt(0);
            if (child instanceof AdBanner) {
                found.add((AdBanner) child);
            }
        }
        return found;
    }

    @Test
    public void showsTheBannerAndTheGameAds() throws Exception {
        final RecordMainActivity activity = Robolectric.buildActivity(RecordMainActivity.class).setup().get();
        // Runs the delayed work that setup queues, including adding the banner, before looking for
        // it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AdBanner banner = banners(activity).get(0);
        RelativeLayout.LayoutParams position = new RelativeLayout.LayoutParams(320, 50);
        position.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // With the banner aligned to the bottom, a 144 px margin should leave its bottom edge
        // exactly 144 px above its parent's bottom.
        position.bottomMargin = 144;
        Plugins.setBannerPosition(activity, position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(((View) banner.getParent()).getHeight() - 144, banner.getBottom());

        // Game ad 0: the native ad, with its images once they are fetched.
        for (String image : new String[]{"choices", "icon", "cover"}) {
            String url = new File(activity.getCacheDir(), "native_ad_" + image + ".png").toURI().toString();
            // The native ad is only shown with its images, so the test waits until all three
            // cached files are held by ImagePreloader.
            TestUtil.waitFor(() -> ImagePreloader.get(url) != null);
        }
        int shows = AdEventTracker.shows;
        Plugins.showGameAd(activity, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeAdDialog && dialog.isShowing());
        ViewGroup layout = (ViewGroup) dialog.findViewById(android.R.id.content);
        layout = (ViewGroup) layout.getChildAt(0);
        assertEquals("Sample native ad", ((TextView) layout.getChildAt(2)).getText());
        assertNotNull(((ImageView) layout.getChildAt(4)).getDrawable());
        assertEquals(shows + 1, AdEventTracker.shows);
        Plugins.showGameAd(activity, 0);
        // A second call while the dialog is up opens no new dialog and counts no show.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(shows + 1, AdEventTracker.shows);

        // Game ad 1: the interstitial; a second call loads it again. The exit dialog shows ad 0, Cancel ad 1.
        int closes = AdEventTracker.closes;
        Plugins.showGameAd(activity, 1);
        Plugins.showGameAd(activity, 1);
        ShadowLooper.idleMainLooper();
        // Of the two interstitial calls, only one adds a show on top of the native ad's, and one
        // close is counted once the looper has run.
        assertEquals(shows + 2, AdEventTracker.shows);
        assertEquals(closes + 1, AdEventTracker.closes);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key shows ad 0 together with the exit dialog, which adds a third show.
        assertEquals(shows + 3, AdEventTracker.shows);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is Cancel; after the looper runs, ad 1 brings the count to four.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shows + 4, AdEventTracker.shows);

        RecordMainActivity.reAddAD();
        RecordMainActivity.reAddAD();
        // Calling reAddAD twice still leaves a single banner layer.
        assertEquals(1, banners(activity).size());
    }

    @Test
    public void answersTheAdMobHost() throws Exception {
        RecordMainActivity activity = Robolectric.buildActivity(RecordMainActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        CustomEventBannerListener bannerListener = TestUtil.recorder(CustomEventBannerListener.class, calls);
        new ImBanner().requestBannerAd(bannerListener, activity, "", "", null, null, null);
        String placement = AdConfig.inmobiIds[1];
        // A placement of "none" makes the second request fail; the real one is put back before the
        // assertion, so a failure cannot leak it into later tests.
        AdConfig.inmobiIds[1] = "none";
        new ImBanner().requestBannerAd(bannerListener, activity, "", "", null, null, null);
        AdConfig.inmobiIds[1] = placement;
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("onReceivedAd", "onFailedToReceiveAd"), calls);

        calls.clear();
        CustomEventInterstitialListener host = TestUtil.recorder(CustomEventInterstitialListener.class, calls);
        MCAdMobPlugin plugin = new MCAdMobPlugin();
        plugin.requestInterstitialAd(host, activity, "", "", null, null);
        // The interstitial reports onReceivedAd within the request call, before any looper work.
        assertEquals(Arrays.asList("onReceivedAd"), calls);
        plugin.showInterstitial();
        ShadowLooper.idleMainLooper();
        plugin.requestInterstitialAd(host, activity, "", "", null, null);
        // The new request's onReceivedAd is still queued at this point; it arrives only after the
        // next idle.
        assertEquals(Arrays.asList("onReceivedAd", "onPresentScreen", "onDismissScreen"), calls);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("onReceivedAd", "onPresentScreen", "onDismissScreen", "onReceivedAd"), calls);
    }
}
