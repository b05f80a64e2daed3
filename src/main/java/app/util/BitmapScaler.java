/*
 * Loads an image file as a bitmap no larger than 1080 pixels on its longer side, keeping its
 * aspect ratio. It reads only the bounds first and works out the target size and a sample size. It
 * then decodes the sampled pixels and draws them scaled into a bitmap of the target size. Next it
 * rotates that bitmap to match the file's EXIF orientation. Finally it compresses the result to
 * JPEG at quality 85 and decodes it again, so the returned bitmap carries that compression.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;

public class BitmapScaler {
    /**
     * Static slot for a shared instance; loadScaledBitmap keeps no fields, so any instance gives
     * the same result.
     */
    public static BitmapScaler instance = null;
    public Bitmap loadScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap myBitmap = BitmapFactory.decodeFile(path, options);
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;
        int reqWidth = 1080;
        int reqHeight = 1080;
        // A portrait image pins height to 1080, a landscape image pins width, and a square image
        // becomes 1080x1080; an image within 1080x1080 keeps its own size.
        int pinToHeightOrWidth=0; //1 - Height, 2- Width
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            float imageRatio=(float)options.outWidth/(float)options.outHeight;
            if(imageRatio<1){
                pinToHeightOrWidth=1;
            }
            else if(imageRatio>1){
                pinToHeightOrWidth=2;
            }
            else
            {
                pinToHeightOrWidth=0;
            }
            if (pinToHeightOrWidth==1) {
                bitmapWidth=(int)(((float) reqHeight/options.outHeight)*options.outWidth);
                bitmapHeight=reqHeight;
            } else if (pinToHeightOrWidth==2) {
                // Example: a 4000x3000 image has ratio 1.33, so its width is pinned to 1080 and
                // its height becomes (1080/4000)*3000 = 810.
                bitmapHeight=(int) (((float) reqWidth/options.outWidth)*options.outHeight);
                bitmapWidth=reqWidth;
            }
            else
            {
                bitmapWidth=reqWidth;
                bitmapHeight=reqHeight;
            }
        }

        // Calculate ratios of height and width to the target height and
        // width
        if (options.outHeight > bitmapHeight || options.outWidth > bitmapWidth)
        {
            // For 4000x3000 to 1080x810 both ratios round 3.70 to 4, so inSampleSize is 4; taking
            // the smaller ratio never samples below the target on either side.
            final int heightRatio = Math.round((float) options.outHeight
                    / (float) bitmapHeight);
            final int widthRatio = Math.round((float) options.outWidth
                    / (float) bitmapWidth);

            // Choose the smaller ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = options.outWidth * options.outHeight;

        // Anything more than 2x the target pixels we'll sample down
        // further
        final float totalReqPixelsCap = bitmapWidth * bitmapHeight * 2;

        // The cap here is 1080*810*2 = 1,749,600 and 12,000,000/16 = 750,000, so the loop adds
        // nothing; it only raises the sample size while the sampled pixels are still over twice
        // the target.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
        {
            inSampleSize++;
        }

        options.inSampleSize= inSampleSize;
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 300];

        try {
            // After a full decode, outWidth and outHeight hold the sampled bitmap's size (about
            // 1000x750 in the example), which the scale ratios below use.
            myBitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        Bitmap scaledBitmap =null;
        try {
            scaledBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Ratios of target vs bitmap sizes
        float scaleX = (float) bitmapWidth / (float) options.outWidth;
        float scaleY = (float) bitmapHeight / (float) options.outHeight;

        // The target's center serves as both the point the sampled bitmap is centered on and the
        // pivot for scaling, so the scaled image fills the target exactly: 1000x750 times 1.08
        // gives 1080x810.
        float originX = (float) bitmapWidth / 2;
        float originY = (float) bitmapHeight / 2;
        // Scaling bitmap and canvas to draw to nice fit
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, originX, originY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(
                myBitmap,
                originX - myBitmap.getWidth() / 2,
                originY - myBitmap.getHeight() / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG)
        );



        // Rotate the bitmap
        try {
            // Orientation is read from the original file; if reading fails, the catch leaves the
            // scaled bitmap unrotated.
            ExifInterface exif = new ExifInterface(path);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();
            // Any other orientation leaves an identity matrix.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // For 90 or 270 degrees the new bitmap swaps width and height; filtering smooths the
            // rotated pixels.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true); // rotating bitmap
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);
        byte[] byteArray = bytes.toByteArray();
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }
}
