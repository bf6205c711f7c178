package com.telvemex.soundrecorder;

import java.io.Serializable;

/**
 * A saved recording: its file name, its path and its length in ms.
 */
public class RecordingItem implements Serializable {
    public String name;
    public String path;
    public long length;
}
