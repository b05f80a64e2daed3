/*
 * Keeps one bitmap inside a RectF that both places and sizes the drawing. Dragging shifts that
 * rect by the pointer's movement between events, and onDraw reads it. The rect is centred whenever
 * a new image is set once the view has a width, and on resize only while it is still empty, so a
 * moved badge keeps its place across size changes.
 */
package com.my.profileborder.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A badge drawn over the picture, centred at first. While in edit it shows a frame around the
 * badge and the badge follows the user's drag; out of edit it is drawn plain, so a saved picture
 * shows no frame. Touches that miss an edited badge go on to the views below.
 */
public class StickerView extends View {

    public interface StickerOperationListener {
    }

    public Bitmap bitmap;
    /**
     * Stays empty until centre runs with a known width; onSizeChanged relies on that emptiness to
     * centre only once.
     */
    public RectF bounds = new RectF();
    public boolean inEdit;
    public boolean dragging;
    /**
     * The pointer position at the previous event, so each move shifts the badge by the change
     * only.
     */
    public float lastX;
    public float lastY;
    public StickerOperationListener operationListener;
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.rgb(255, 193, 7));
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        // Before layout getWidth is 0, so centre does nothing here and onSizeChanged centres the
        // badge later.
        centre(getWidth(), getHeight());
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void centre(int width, int height) {
        if (bitmap != null && width > 0) {
            bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // A 100 by 50 bitmap in a 300 by 200 view gets bounds from 100,75 to 200,125.
            bounds.offset((width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (bounds.isEmpty()) {
            centre(width, height);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, bounds, null);
        if (inEdit) {
            canvas.drawRect(bounds, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a down outside the badge, or when not in edit, means this
                // view gets no more events of that gesture, which lets them reach the views below.
                dragging = inEdit && bounds.contains(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    bounds.offset(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                // Returns before lastX and lastY update; the next down overwrites them anyway.
                return wasDragging;
        }
        lastX = event.getX();
        lastY = event.getY();
        return dragging;
    }
}
