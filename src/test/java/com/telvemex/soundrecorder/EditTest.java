/*
 * Runs RecordEditActivity on a WAV file given by the "path" extra and checks the cut it saves, as
 * a file and as a database row. The first test sets a German locale and a half-hour time zone,
 * then types start and end times that the clip view takes up as focus moves between the fields.
 * The second opens a file that is not a WAV and expects a load failure toast, then a cut failure
 * toast on save.
 */
package com.telvemex.soundrecorder;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.luowei.audioclip.ClipsFrameLayout;
import com.telvemex.soundrecorder.activities.RecordEditActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
    /**
     * Captured before each test changes them and restored in restore(), since both are global to
     * the JVM.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    private static RecordEditActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordEditActivity.class);
        return Robolectric.buildActivity(RecordEditActivity.class, intent.putExtra("path", file.getPath())).setup().get();
    }

    @Test
    public void savesTheTypedPartAsANewRecording() throws Exception {
        // A comma as the decimal separator, and a zone half an hour off the hour.
        Locale.setDefault(Locale.GERMANY);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Every media player reports a 5400 ms duration, shown as "0:05".
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5400, 0));
        File folder = new File(Environment.getExternalStorageDirectory(), "SoundRecorder");
        final RecordEditActivity editor = open(TestUtil.toneWav(new File(folder, "memo.wav"), 86400));
        TestUtil.waitFor(() -> ((TextView) editor.findViewById(R.id.tvDuration)).getText().equals("0:05"));
        assertEquals("memo.wav", editor.getTitle());
        EditText start = (EditText) editor.findViewById(R.id.start_time);
        EditText end = (EditText) editor.findViewById(R.id.end_time);
        // In the German locale seconds show with a comma and no leading zero, so 0 seconds is
        // ",00".
        assertEquals(",00", start.getText().toString());
        assertEquals("5,00", end.getText().toString());

        // Moving focus between the fields is what hands the typed value to the clip view.
        start.requestFocus();
        start.setText("1,00");
        end.requestFocus();
        end.setText("3,00");
        start.requestFocus();
        // An emptied start field leaves the clip start at the last value, 1 second.
        start.setText("");
        ClipsFrameLayout clips = (ClipsFrameLayout) editor.findViewById(R.id.clipsFrameLayout);
        assertEquals(1f, clips.getStartClips(), 0);
        assertEquals(3f, clips.getEndClips(), 0);

        editor.findViewById(R.id.save_btn).performClick();
        TestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The new name adds the start second and "-edit" to the source name.
        File edit = new File(folder, "memo-1-edit.mp3");
        assertEquals(editor.getString(R.string.toast_recording_finish) + " " + edit.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The cut is checked as WAV tone data from sample 16000 for 32000 samples, which at 16 kHz
        // is 1 s to 3 s.
        TestUtil.assertToneWav(edit, 16000, 32000);
        RecordingItem row = new DBHelper(editor).getRecordings().get(0);
        assertEquals(edit.getName(), row.name);
        // 3 s minus 1 s gives a row length of 2000 ms.
        assertEquals(2000, row.length);
    }

    @Test
    public void closesOnASourceThatIsNotAWavAndToastsTheFailedCut() throws Exception {
        File bad = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.mp3");
        FileOutputStream out = new FileOutputStream(bad);
        // Text starting with ID3 rather than a WAV header.
        out.write("ID3 not a wave file".getBytes());
        out.close();
        File folder = new File(Environment.getExternalStorageDirectory(), "SoundRecorder");
        folder.mkdirs();
        RecordEditActivity editor = open(bad);
        TestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(editor.getString(R.string.load_fail), ShadowToast.getTextOfLatestToast());
        // A load failure toasts and finishes the editor.
        assertTrue(editor.isFinishing());
        // The save button still works on a finishing editor and reports its own failure as a
        // second toast.
        editor.findViewById(R.id.save_btn).performClick();
        TestUtil.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(editor.getString(R.string.edit_fail), ShadowToast.getTextOfLatestToast());
    }
}
