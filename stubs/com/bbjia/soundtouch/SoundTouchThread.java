/*
 * Small working replacement for the SoundTouch player (no registry serves it). The SoundTouch
 * pitch and tempo engine would outgrow its callers: this thread changes speed and pitch together
 * by one resampling factor taken from the tempo (percent), the pitch (semitones) and the rate
 * (percent), and plays the result through AudioTrack.
 */
package com.bbjia.soundtouch;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class SoundTouchThread extends Thread {
    /** The input's form and the effect; a thread takes the values they hold when it is made. */
    public static int sampleRate = 16000;
    public static int channel = 1;
    public static int newPitch = 0;
    public static float newTempo = 0;
    public static float newRate = 0;

    private static final int WAV_HEADER = 44;
    private final Handler handler;
    private final String path;
    private final int rate = sampleRate;
    private final int channels = channel;
    private final double factor = (1 + newTempo / 100) * (1 + newRate / 100) * Math.pow(2, newPitch / 12.0);

    public SoundTouchThread(Handler handler, String path) {
        this.handler = handler;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            File file = new File(path);
            byte[] data = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(data);
            in.close();
            ShortBuffer input = ByteBuffer.wrap(data, WAV_HEADER, data.length - WAV_HEADER)
                    .order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();

            int frames = (int) (input.remaining() / channels / factor);
            ByteBuffer output = ByteBuffer.allocate(frames * channels * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < frames; i++) {
                for (int c = 0; c < channels; c++) {
                    output.putShort(input.get((int) (i * factor) * channels + c));
                }
            }

            int config = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, config, AudioFormat.ENCODING_PCM_16BIT,
                    AudioTrack.getMinBufferSize(rate, config, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
            track.play();
            track.write(output.array(), 0, output.capacity());
            track.stop();
            track.release();
        } catch (Exception e) {
            // A missing or unreadable file plays nothing; the caller is told all the same.
            e.printStackTrace();
        }
        handler.sendEmptyMessage(SoundTouchClient.MSG_PLAY_END);
    }
}
