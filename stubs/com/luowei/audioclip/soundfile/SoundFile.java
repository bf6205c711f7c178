/*
 * Small working replacement for the audioclip library's sound file (no registry serves it): it
 * reads a 16-bit PCM WAV file, reporting the fraction read as it goes.
 */
package com.luowei.audioclip.soundfile;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class SoundFile {
    public interface ProgressListener {
        /** Returns false to stop reading. */
        boolean reportProgress(double fractionComplete);
    }

    private int sampleRate = 0;
    private int channels = 0;
    private short[] samples;

    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            for (int off = 0, n; off < data.length; off += n) {
                n = in.read(data, off, Math.min(65536, data.length - off));
                if (n < 0) {
                    throw new EOFException(path);
                }
                if (listener != null && !listener.reportProgress((double) (off + n) / data.length)) {
                    throw new IOException("Reading cancelled: " + path);
                }
            }
        } finally {
            in.close();
        }

        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length < 12 || !chunk(data, 0).equals("RIFF") || !chunk(data, 8).equals("WAVE")) {
            throw new IOException("Not a WAV file: " + path);
        }
        SoundFile sound = new SoundFile();
        for (int pos = 12; pos + 8 <= data.length; ) {
            int size = buf.getInt(pos + 4);
            int body = pos + 8;
            if (chunk(data, pos).equals("fmt ")) {
                if (buf.getShort(body) != 1 || buf.getShort(body + 14) != 16) {
                    throw new IOException("Not 16-bit PCM: " + path);
                }
                sound.channels = buf.getShort(body + 2);
                sound.sampleRate = buf.getInt(body + 4);
            } else if (chunk(data, pos).equals("data") && sound.sampleRate > 0) {
                sound.samples = new short[Math.min(size, data.length - body) / 2];
                buf.position(body);
                buf.asShortBuffer().get(sound.samples);
                return sound;
            }
            pos = body + size + (size & 1);
        }
        throw new IOException("No PCM data: " + path);
    }

    private static String chunk(byte[] data, int pos) {
        return new String(data, pos, 4, StandardCharsets.US_ASCII);
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    /** The samples, channels interleaved. */
    public short[] getSamples() {
        return samples;
    }
}
