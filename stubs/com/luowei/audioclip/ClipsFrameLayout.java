/*
 * Small working replacement for the audioclip library's clip view (no registry serves it). It keeps
 * the clip's start, end, progress and maximum in seconds, draws the waveform with the start and end
 * handles and the progress mark, and lets the user drag the handles.
 */
package com.luowei.audioclip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.luowei.audioclip.soundfile.SoundFile;

public class ClipsFrameLayout extends FrameLayout {
    public interface onTimeMoveListenner {
        void onMove(MotionEvent event);
    }

    /** How far front() and next() move a handle, in seconds. */
    private static final float STEP = 0.1f;

    private final Paint paint = new Paint();
    private short[] samples = null;
    /** The loudest sample under each pixel column, made again only for a new sound or width. */
    private int[] peaks = new int[0];
    private float start = 0, end = 0, progress = 0, max = 0;
    private boolean draggingStart = false;
    private onTimeMoveListenner moveListener = null;
    private OnTouchListener startClipsTouchListener = null;

    public ClipsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStrokeWidth(3);
    }

    public void setSoundFile(SoundFile soundFile) {
        samples = soundFile.getSamples();
        peaks = new int[0];
        invalidate();
    }

    /** Sets the length in seconds; the clip then ends there. */
    public void setMaxProgress(float max) {
        this.max = max;
        end = max;
        start = Math.min(start, end);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public float getStartClips() {
        return start;
    }

    public float getEndClips() {
        return end;
    }

    /** Moves the start handle, kept between 0 and the end. */
    public void setStartTime(float time) {
        start = Math.max(0, Math.min(time, end));
        invalidate();
    }

    /** Moves the end handle, kept between the start and the length. */
    public void setEndTime(float time) {
        end = Math.max(start, Math.min(time, max));
        invalidate();
    }

    /** Moves the start handle one step later. */
    public void front() {
        setStartTime(start + STEP);
    }

    /** Moves the end handle one step earlier. */
    public void next() {
        setEndTime(end - STEP);
    }

    public void setOnMoveListenner(onTimeMoveListenner listener) {
        moveListener = listener;
    }

    public void setStartClipsTouchListener(OnTouchListener listener) {
        startClipsTouchListener = listener;
    }

    /** A touch takes the nearer handle and drags it along. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (max <= 0 || getWidth() == 0) {
            return false;
        }
        float time = Math.max(0, Math.min(max, event.getX() * max / getWidth()));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingStart = Math.abs(time - start) <= Math.abs(time - end);
        }
        if (draggingStart) {
            setStartTime(time);
            if (startClipsTouchListener != null) {
                startClipsTouchListener.onTouch(this, event);
            }
        } else {
            setEndTime(time);
        }
        if (moveListener != null) {
            moveListener.onMove(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        if (samples != null && samples.length > 0) {
            if (peaks.length != width) {
                peaks = new int[width];
                for (int x = 0; x < width; x++) {
                    for (int i = (int) ((long) samples.length * x / width); i < (long) samples.length * (x + 1) / width; i++) {
                        peaks[x] = Math.max(peaks[x], Math.abs(samples[i]));
                    }
                }
            }
            paint.setColor(Color.rgb(128, 203, 196));
            for (int x = 0; x < width; x++) {
                float half = middle * peaks[x] / 32768f;
                canvas.drawLine(x, middle - half, x, middle + half, paint);
            }
        }
        if (max > 0) {
            paint.setColor(Color.YELLOW);
            canvas.drawLine(start * width / max, 0, start * width / max, getHeight(), paint);
            canvas.drawLine(end * width / max, 0, end * width / max, getHeight(), paint);
            paint.setColor(Color.RED);
            canvas.drawLine(progress * width / max, 0, progress * width / max, getHeight(), paint);
        }
    }
}
