/*
 * Drives the saved recordings screen under Robolectric in one ordered test. The screen is built
 * from the intent that the main activity's action_licenses item starts, and it shows no rows at
 * first. After two recordings are written as WAV files, added to the database, and the screen is
 * paused and resumed, both rows show. A tap plays the first recording in the play fragment through
 * a shadowed MediaPlayer, a long press hands the second one's path to the edit and effect screens,
 * and the toolbar button finishes the screen.
 */
package com.telvemex.soundrecorder;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvemex.soundrecorder.activities.EffectActivity;
import com.telvemex.soundrecorder.activities.FileViewerActivity;
import com.telvemex.soundrecorder.activities.RecordEditActivity;
import com.telvemex.soundrecorder.activities.RecordMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedRecordingsTest {
    @Test
    public void listsPlaysAndHandsOnTheRecordings() throws Exception {
        // Every media file reports a 1500 ms duration and no preparation delay; this and the
        // create listener below must be set before the first player is made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        RecordMainActivity main = Robolectric.buildActivity(RecordMainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_licenses);
        ActivityController<FileViewerActivity> controller =
                Robolectric.buildActivity(FileViewerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        FileViewerActivity list = controller.get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        assertEquals(0, rows.getAdapter().getItemCount());

        // Recordings added meanwhile show when the user comes back.
        DBHelper db = new DBHelper(list);
        File folder = new File(Environment.getExternalStorageDirectory(), "SoundRecorder");
        for (String name : new String[]{"a.wav", "b.wav"}) {
            // 24000 samples at 16 kHz last 1.5 s, which matches the 1500 stored as the length.
            db.addRecording(name, TestUtil.toneWav(new File(folder, name), 24000).getPath(), 1500);
        }
        controller.pause().resume();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Rows keep insertion order: a.wav first, b.wav second.
        assertEquals(2, rows.getChildCount());
        assertEquals("b.wav", ((TextView) rows.getChildAt(1).findViewById(R.id.name)).getText());
        // A stored length of 1500 shows as 0:01, so the half second is dropped.
        assertEquals("0:01", ((TextView) rows.getChildAt(1).findViewById(R.id.length)).getText());

        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup play = (ViewGroup) list.findViewById(R.id.play_fragment);
        assertEquals("a.wav", ((TextView) play.getChildAt(0)).getText());
        // The newest shadow that the create listener noted belongs to the player the tap made.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource(new File(folder, "a.wav").getPath()), player.getDataSource());
        // Two seconds run past the 1.5 s duration, so playback completes and the play fragment's
        // container empties.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, play.getChildCount());

        Class<?>[] screens = {RecordEditActivity.class, EffectActivity.class};
        for (int choice = 0; choice < 2; choice++) {
            rows.getChildAt(1).performLongClick();
            // Item 0 must lead to RecordEditActivity and item 1 to EffectActivity, each with the
            // file's path as the "path" extra.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
            Intent started = shadowOf(list).getNextStartedActivity();
            assertEquals(screens[choice].getName(), started.getComponent().getClassName());
            assertEquals(new File(folder, "b.wav").getPath(), started.getStringExtra("path"));
        }

        Toolbar toolbar = (Toolbar) list.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar draws its navigation button as an ImageButton child; clicking it must
            // finish the screen.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(list.isFinishing());
    }
}
