/*
 * Records twice through the main screen with a fake microphone, then quits through the exit
 * dialog. Each AudioRecord gets its own Microphone, which hands out 24000 tone samples and then
 * returns zero-length reads, so every recording holds the same 1.5 s whenever it is stopped. After
 * each stop the test checks the database row, the toast, the folder and the WAV contents. A second
 * test recreates the activity and expects a single fragment.
 */
package com.telvemex.soundrecorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioRecord;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telvemex.soundrecorder.activities.RecordMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /** A microphone that hears 1.5 s of the tone, then silence that is no data. */
    private static class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Samples handed out so far, across all reads on this source.
         */
        int n = 0;

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
            // At 24000 the count is 0, so the recorder keeps looping on empty reads; the time
            // stays at 1 s and nothing more is written.
            int count = Math.min(size, 24000 - n);
            for (int i = 0; i < count; i++) {
                data[offset + i] = TestUtil.tone(n++);
            }
            return count;
        }
    }

    @Test
    public void recordsTwiceThenQuitsFromTheExitDialog() throws Exception {
        Map<AudioRecord, Microphone> microphones = new HashMap<>();
        // One source per AudioRecord, so each new recording starts again from sample 0.
        ShadowAudioRecord.setSourceProvider(record -> microphones.computeIfAbsent(record, r -> new Microphone()));
        final RecordMainActivity activity = Robolectric.buildActivity(RecordMainActivity.class).setup().get();
        final RecordManager manager = RecordManager.getInstance();
        Callable<Boolean> stopped = () -> !manager.IsRecording();
        for (int i = 1; i <= 2; i++) {
            activity.findViewById(R.id.btn_record).performClick();
            // Time 1 is reached after 16000 samples.
            TestUtil.waitFor(() -> manager.getTime() == 1);
            TestUtil.waitFor(() -> ((TextView) activity.findViewById(R.id.recording_time)).getText().equals("00:01"));
            // The tone's level is above zero, so the display has moved off "0 dB".
            assertNotEquals("0 dB", ((TextView) activity.findViewById(R.id.recording_level)).getText().toString());
            assertTrue(manager.IsRecording());
            activity.findViewById(R.id.btn_record).performClick();
            TestUtil.waitFor(stopped);

            ArrayList<RecordingItem> rows = new DBHelper(activity).getRecordings();
            // Rows accumulate, so the i-th recording is the i-th row.
            assertEquals(i, rows.size());
            RecordingItem item = rows.get(i - 1);
            // 24000 samples * 1000 / 16000 = 1500 ms.
            assertEquals(1500, item.length);
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith(item.path));
            assertEquals(new File(item.path).getParent(), new File(android.os.Environment.getExternalStorageDirectory(), "SoundRecorder").getPath());
            // The whole file must be the tone from sample 0 for 24000 samples.
            TestUtil.assertToneWav(new File(item.path), 0, 24000);
        }

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The back key only opens the dialog; the activity keeps running until the positive button
        // is pressed.
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepsOneRecorderWhenRestored() {
        ActivityController<RecordMainActivity> controller = Robolectric.buildActivity(RecordMainActivity.class).setup();
        controller.recreate();
        // Recreating the activity must not add a second recorder fragment to the one the fragment
        // manager restores.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
