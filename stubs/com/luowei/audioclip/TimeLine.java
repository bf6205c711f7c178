/*
 * Small working replacement for the audioclip library's time scale (no registry serves it): a tick
 * and a label in seconds along its width, up to its max.
 */
package com.luowei.audioclip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimeLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 0;

    public TimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (max <= 0 || getWidth() == 0) {
            return;
        }
        // As many seconds a label as keep the labels apart.
        int step = (int) Math.ceil(max * 2 * paint.measureText("000s") / getWidth());
        for (int s = 0; s <= max; s += Math.max(1, step)) {
            float x = s * (getWidth() - 1f) / max;
            canvas.drawLine(x, 0, x, getHeight() / 3f, paint);
            canvas.drawText(s + "s", x + 2, getHeight() - 2, paint);
        }
    }
}
