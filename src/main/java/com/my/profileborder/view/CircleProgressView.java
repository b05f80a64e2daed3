/*
 * Draws a stroked arc whose sweep is the clamped progress share of a full turn, and redraws it on
 * each setProgress.
 */
package com.my.profileborder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download ring: draws the progress share (0 to 100) of a circle, from the top, clockwise.
 */
public class CircleProgressView extends View {
    public int progress;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF oval = new RectF();

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(21, 101, 192));
    }

    public void setProgress(int progress) {
        // Clamps into 0 to 100, so 150 draws a full ring and -5 draws none.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the stroke inside the view instead of clipped
        // at its edges.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 starts the arc at twelve o'clock; progress 25 sweeps 360 * 25 / 100 = 90 degrees, to
        // three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
