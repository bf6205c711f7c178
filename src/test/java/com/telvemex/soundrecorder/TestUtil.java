package com.telvemex.soundrecorder;

import com.ClipUtil;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TestUtil {
    /** Runs the main looper, 10 ms at a time, while a worker thread gets there; fails after 10 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** Sample i of a 500 Hz tone at 16 kHz. */
    public static short tone(long i) {
        return (short) (8000 * Math.sin(2 * Math.PI * 500 * i / 16000));
    }

    /** Writes a 16 kHz mono 16-bit WAV file of the tone's first n samples. */
    public static File toneWav(File file, int n) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ClipUtil.wavHeader(2 * n, 16000, 1));
        for (int i = 0; i < n; i++) {
            b.putShort(tone(i));
        }
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(b.array());
        out.close();
        return file;
    }

    /** Checks that file is a 16 kHz mono 16-bit WAV file holding the tone's samples first to first + n. */
    public static void assertToneWav(File file, int first, int n) throws Exception {
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(b.array(), 0, 4));
        assertEquals(1, b.getShort(22));
        assertEquals(16000, b.getInt(24));
        assertEquals(16, b.getShort(34));
        assertEquals(2 * n, b.getInt(40));
        assertEquals(44 + 2 * n, b.capacity());
        for (int i = 0; i < n; i++) {
            assertEquals(tone(first + i), b.getShort(44 + 2 * i));
        }
    }

    /** A listener of that interface that notes the name of each call. */
    public static <T> T recorder(Class<T> type, final List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        }));
    }

    /** Sets a private static field, to start a singleton afresh. */
    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
