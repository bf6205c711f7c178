/*
 * Small working replacement for the SoundTouch client (no registry serves it): it plays a
 * recording with the effect set in SoundTouchThread's fields, on a worker thread.
 */
package com.bbjia.soundtouch;

import android.os.Handler;

public class SoundTouchClient {
    /** The message posted to the handler when playback has ended. */
    public static final int MSG_PLAY_END = 1;

    private final Handler handler;

    public SoundTouchClient(Handler handler) {
        this.handler = handler;
    }

    /** Plays the 16-bit PCM WAV file at path. */
    public void playOld(String path) {
        new SoundTouchThread(handler, path).start();
    }
}
