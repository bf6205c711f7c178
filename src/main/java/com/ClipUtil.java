/*
 * Decodes a recording through SoundFile and picks the interleaved 16-bit samples between two
 * times. It packs them little-endian into a byte buffer and writes them after a WAV header built
 * by wavHeader.
 */
package com;

import com.luowei.audioclip.soundfile.SoundFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Cuts a 16-bit PCM WAV recording between two times in seconds into a new file of the same form.
 */
public class ClipUtil {
    public static void clipVideo(File src, File dst, float start, float end) throws IOException {
        SoundFile sound = SoundFile.create(src.getPath(), null);
        short[] samples = sound.getSamples();
        int frame = sound.getChannels();
        // Seconds become an interleaved sample index. For example, start 1.5 at 44100 Hz in stereo
        // gives round(66150) * 2 = 132300.
        int from = Math.round(start * sound.getSampleRate()) * frame;
        // The end is clamped to the decoded length, so an end past the recording cuts to its last
        // sample.
        int to = Math.min(samples.length, Math.round(end * sound.getSampleRate()) * frame);
        // A negative start, or a range that is empty after clamping, throws instead of writing a
        // file.
        if (from < 0 || from >= to) {
            throw new IOException("Nothing to cut between " + start + " and " + end);
        }
        // Two bytes per sample, little-endian as WAV requires.
        ByteBuffer pcm = ByteBuffer.allocate((to - from) * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The short view shares pcm's bytes and order, so this fills pcm.array() directly.
        pcm.asShortBuffer().put(samples, from, to - from);
        OutputStream out = new FileOutputStream(dst);
        try {
            out.write(wavHeader(pcm.capacity(), sound.getSampleRate(), frame));
            out.write(pcm.array());
        } finally {
            out.close();
        }
    }

    /** The 44-byte header of a 16-bit PCM WAV file holding dataBytes of samples. */
    public static byte[] wavHeader(int dataBytes, int sampleRate, int channels) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8: the 36 header bytes after it plus the data.
        b.put("RIFF".getBytes()).putInt(36 + dataBytes).put("WAVE".getBytes());
        // fmt chunk of 16 bytes; format 1 means uncompressed PCM.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels);
        // Byte rate and block align for 16-bit samples. For example, 44100 Hz stereo gives 176400
        // bytes/s and 4-byte frames.
        b.putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataBytes);
        return b.array();
    }
}
