/*
 * Draws a single bitmap with filtering and dithering, stretched to fill the drawable's bounds, and
 * reports the bitmap's pixel size as both its intrinsic and minimum size. Alpha and color filter
 * changes go to the one Paint that draw uses.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ScaledBitmapDrawable extends Drawable {
    public Bitmap bitmap;
    public Paint paint;
    public int width;
    public int height;

    public ScaledBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The size is read once here, so assigning a different bitmap later leaves the reported
        // sizes at the old dimensions.
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.paint = new Paint();
        this.paint.setDither(true);
        // Filtering smooths the image when draw scales it to bounds that differ from its pixel
        // size.
        this.paint.setFilterBitmap(true);
    }

    @Override
    public int getOpacity() {
        // The bitmap may contain transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int i) {
        this.paint.setAlpha(i);
    }

    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public void draw(Canvas canvas) {
        // A null or recycled bitmap draws nothing.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            Rect bounds = getBounds();
            if (!bounds.isEmpty()) {
                // A null source rect stretches the whole bitmap into the bounds, so a 100x50
                // bitmap in 200x200 bounds is scaled 2x wide and 4x tall.
                canvas.drawBitmap(this.bitmap, null, bounds, this.paint);
            } else {
                // With no bounds set, the bitmap is drawn at its own size from the canvas origin.
                canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
            }
        }
    }

    @Override
    public int getMinimumWidth() {
        return this.width;
    }

    @Override
    public int getMinimumHeight() {
        return this.height;
    }
}
