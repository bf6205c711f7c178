/*
 * Plays a one second tone through EffectActivity with its first and third presets, and checks the
 * PCM that reaches the shadowed AudioTrack. It also checks that playback still ends when the
 * screen has no recording. The play helper taps a row and then polls the activity's handler for
 * MSG_PLAY_END, which the player's worker thread sends when it is done.
 */
package com.telvemex.soundrecorder.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bbjia.soundtouch.SoundTouchClient;
import com.telvemex.soundrecorder.R;
import com.telvemex.soundrecorder.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {
    /** Taps the effect in that row and waits until its player thread tells the activity it has ended. */
    private static void play(EffectActivity activity, int row) throws Exception {
        // Dispatches any MSG_PLAY_END left over from an earlier play, so the poll below can only
        // see the new one.
        ShadowLooper.idleMainLooper();
        ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildAt(row).performClick();
        // The main looper is not idled here, so the message stays queued where hasMessages can see
        // it; 1000 waits of 10 ms give up after 10 s.
        for (int i = 0; i < 1000 && !activity.mHandler.hasMessages(SoundTouchClient.MSG_PLAY_END); i++) {
            Thread.sleep(10);
        }
        assertTrue(activity.mHandler.hasMessages(SoundTouchClient.MSG_PLAY_END));
    }

    @Test
    public void playsTheRecordingWithEachEffect() throws Exception {
        // 16000 samples at 16 kHz make one second, or 32000 bytes of PCM after the header.
        File wav = TestUtil.toneWav(new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.wav"), 16000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectActivity.class).putExtra("path", wav.getPath());
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        String[] names = {"Tom", "Man", "Sharp"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText());
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.image)).getDrawable());
        }

        List<byte[]> played = new ArrayList<>();
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.add(data);
        ShadowAudioTrack.addAudioDataListener(listener);
        play(activity, 0);
        play(activity, 2);
        ShadowLooper.idleMainLooper();
        ShadowAudioTrack.removeAudioDataListener(listener);
        assertEquals(2, played.size());
        // Different lengths show that the two presets play at different speeds.
        assertNotEquals(played.get(0).length, played.get(1).length);
        // Both presets speed the recording up, and what plays is the recording's tone, not silence.
        for (byte[] pcm : played) {
            // Fewer than 32000 bytes means fewer samples than the input's 16000 were played.
            assertTrue(pcm.length > 0 && pcm.length < 32000);
            int peak = 0;
            for (int i = 0; i < pcm.length; i += 2) {
                // Rebuilds each little-endian 16-bit sample: the low byte is masked to unsigned,
                // and the high byte is shifted with its sign.
                peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | pcm[i + 1] << 8)));
            }
            // The tone's amplitude is 8000, and 7000 leaves room for samples that miss the exact
            // crest.
            assertTrue(peak > 7000);
        }
    }

    @Test
    public void tellsTheEndWhenOpenedWithoutARecording() throws Exception {
        // No "path" extra is given, so the player thread fails to read a file and still sends
        // MSG_PLAY_END.
        play(Robolectric.buildActivity(EffectActivity.class).setup().get(), 0);
        ShadowLooper.idleMainLooper();
    }
}
