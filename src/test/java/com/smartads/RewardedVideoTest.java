/*
 * Checks that each of the four rewarded-video networks gives exactly one reward per video shown,
 * and that disabled networks give none. The listener appends the rewarded activity to a list, and
 * showAll records each network's readiness before showing all four. Plugins.init loads the videos
 * again between rounds. The last part blanks three networks' IDs and resets their static state, so
 * that only AppLovin can load.
 */
package com.smartads;

import android.app.Activity;

import com.smartads.ads.mediation.video.RewardListener;
import com.telvemex.soundrecorder.TestUtil;
import com.telvemex.soundrecorder.activities.RecordMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.AdColonyVideo;
import app.ads.AdConfig;
import app.ads.AppLovinVideo;
import app.ads.UnityVideo;
import app.ads.VungleVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    private final List<Activity> rewarded = new ArrayList<>();
    /**
     * Each reward appends the activity it was given, so the list length counts rewards.
     */
    private final RewardListener listener = rewarded::add;

    /** Whether each of the four is ready, after each was shown once. */
    private boolean[] showAll() {
        AdColonyVideo.getInstance().setListener(listener);
        AppLovinVideo.getInstance().setListener(listener);
        UnityVideo.setListener(listener);
        VungleVideo.getInstance().setListener(listener);
        // Readiness is read before show because showing a video uses it up.
        boolean[] ready = {AdColonyVideo.getInstance().isReady(), AppLovinVideo.getInstance().isReady(),
                UnityVideo.isReady(), VungleVideo.getInstance().isReady()};
        AdColonyVideo.getInstance().show();
        AppLovinVideo.getInstance().show();
        UnityVideo.show();
        VungleVideo.getInstance().show();
        // Delivers the rewards that the shows posted.
        ShadowLooper.idleMainLooper();
        return ready;
    }

    @Test
    public void rewardsEachWatchedVideoOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(RecordMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        for (int show = 1; show <= 2; show++) {
            boolean[] ready = showAll();
            assertTrue(ready[0] && ready[1] && ready[2] && ready[3]);
            // After round 1 there are 4 rewards and after round 2 there are 8, all for the same
            // activity.
            assertEquals(Collections.nCopies(4 * show, activity), rewarded);
            // Loaded again, as when the saved recordings close.
            Plugins.init(activity);
            ShadowLooper.idleMainLooper();
        }

        String[] ids = {AdConfig.adColonyAppId, AdConfig.unityGameId, AdConfig.vungleAppId};
        AdConfig.adColonyAppId = AdConfig.unityGameId = AdConfig.vungleAppId = "";
        // Clearing these statics makes Plugins.init set the three networks up again with the blank
        // IDs.
        TestUtil.setStatic(AdColonyVideo.class, "instance", null);
        TestUtil.setStatic(UnityVideo.class, "initialized", false);
        TestUtil.setStatic(VungleVideo.class, "instance", null);
        Plugins.init(activity);
        ShadowLooper.idleMainLooper();
        rewarded.clear();
        boolean[] ready = showAll();
        // The IDs are restored before the assertions, so a failure cannot leave them blank for
        // later tests.
        AdConfig.adColonyAppId = ids[0];
        AdConfig.unityGameId = ids[1];
        AdConfig.vungleAppId = ids[2];
        assertFalse(ready[0] || ready[2] || ready[3]);
        // Only AppLovin, left untouched, gives a reward.
        assertEquals(Collections.singletonList(activity), rewarded);
    }
}
