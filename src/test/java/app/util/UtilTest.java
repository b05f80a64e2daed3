/*
 * Unit tests for the app's helpers, run under Robolectric with native graphics. They cover frame
 * JSON parsing, photo scaling with EXIF rotation, the drag and pinch touch listener, the snackbar
 * helper, and a bitmap drawable that stretches to its bounds. Real bitmaps are encoded and read
 * back, so the pixel checks on JPEG output allow a small colour error.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.drawable.ScaledBitmapDrawable;
import app.model.Photo;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.listener.SnackbarUtils;
import com.my.profileborder.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilTest {

    @Test
    public void parseImagesSkipsNamesLeavingProfilePicAndReturnsNullOnBadJson() {
        // The second name contains a step up out of the folder, and parseImages drops that item
        // while keeping the first.
        ArrayList<Photo> photos = JsonStorage.parseImages("[{\"Img_full_url\":\"u1\",\"Img_name\":\"good\",\"IsHorizontal\":\"1\",\"thumbnail_img\":\"t1\"},"
                + "{\"Img_full_url\":\"u2\",\"Img_name\":\"../escape\",\"IsHorizontal\":\"1\",\"thumbnail_img\":\"t2\"}]");
        assertEquals(1, photos.size());
        // Each kept frame's local file is its name plus .png, in the Profile Pic folder of
        // external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Profile Pic/good.png").getAbsolutePath(), photos.get(0).localPath);
        assertEquals("t1", photos.get(0).thumbnailUrl);
        // Unparseable text gives null rather than an empty list.
        assertNull(JsonStorage.parseImages("not json"));
        // A single item missing its URLs also gives null for the whole result, not a list without
        // that item.
        assertNull(JsonStorage.parseImages("[{\"Img_name\":\"no urls\"}]"));
    }

    /**
     * Writes a solid green JPEG of the given size, tags it with an EXIF orientation unless the
     * value is 0, and loads it back through BitmapScaler.
     */
    public static Bitmap scale(int width, int height, int orientation) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Here 0 means no orientation tag is written.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return new BitmapScaler().loadScaledBitmap(file.getPath());
    }

    public static void assertSize(int width, int height, Bitmap bitmap) {
        // Compares sizes as one WxH string, so a failure message shows both sides at once.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void bitmapScalerFitsTheLongSideTo1080AndFollowsExifRotation() throws Exception {
        Bitmap wide = scale(2400, 1200, 0);
        // 2400 by 1200 scales by 1080 / 2400 = 0.45, which gives 1080 by 540.
        assertSize(1080, 540, wide);
        // The tolerance of 8 absorbs JPEG's colour error around pure green.
        assertEquals(255, Color.green(wide.getPixel(540, 270)), 8);
        assertEquals(0, Color.red(wide.getPixel(540, 270)), 8);
        assertSize(540, 1080, scale(1200, 2400, 0));
        assertSize(1080, 1080, scale(1500, 1500, 0));
        // A picture already within 1080 on its long side keeps its size and is not enlarged.
        assertSize(400, 300, scale(400, 300, 0));
        // Orientation 6 is a quarter turn, so the scaled 1080 by 540 comes out as 540 by 1080.
        // Orientation 3 is a half turn and keeps the shape, and orientation 8, the opposite
        // quarter turn, swaps 400 by 300 into 300 by 400.
        assertSize(540, 1080, scale(2400, 1200, 6));
        assertSize(1080, 540, scale(2400, 1200, 3));
        assertSize(300, 400, scale(400, 300, 8));
    }

    /**
     * Builds a MotionEvent from x,y pairs, one pointer per pair with ids 0, 1 and so on, so
     * multi-touch actions can be sent.
     */
    public static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void imageTouchListenerDragsAndPinches() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageTouchListener drag = new ImageTouchListener();
        drag.onTouch(view, touch(MotionEvent.ACTION_DOWN, 10, 10));
        // Moving the single finger from 10,10 to 30,50 translates the matrix by 20,40.
        drag.onTouch(view, touch(MotionEvent.ACTION_MOVE, 30, 50));
        float[] values = new float[9];
        drag.matrix.getValues(values);
        assertEquals(20f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(40f, values[Matrix.MTRANS_Y], 0.01f);
        assertEquals(ImageView.ScaleType.MATRIX, view.getScaleType());

        ImageTouchListener pinch = new ImageTouchListener();
        // The pointer-down action with pointer index 1 packed into its index bits, as when a
        // second finger lands.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        pinch.onTouch(view, touch(MotionEvent.ACTION_DOWN, 0, 0));
        pinch.onTouch(view, touch(secondDown, 0, 0, 100, 0));
        // Fingers 100 px apart switch the listener into mode 2, the pinch.
        assertEquals(2, pinch.mode);
        pinch.onTouch(view, touch(MotionEvent.ACTION_MOVE, 0, 0, 150, 0));
        pinch.matrix.getValues(values);
        // Spreading from 100 to 150 px gives a scale of 1.5 about the starting midpoint 50,0, so x
        // shifts by 50 - 1.5 * 50 = -25.
        assertEquals(1.5f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(-25f, values[Matrix.MTRANS_X], 0.01f);
        pinch.onTouch(view, touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 150, 0));
        // Lifting the second finger ends the gesture and returns the mode to 0.
        assertEquals(0, pinch.mode);

        // fingers closer than 10 px start no zoom
        ImageTouchListener close = new ImageTouchListener();
        close.onTouch(view, touch(MotionEvent.ACTION_DOWN, 0, 0));
        close.onTouch(view, touch(secondDown, 0, 0, 5, 0));
        // At 5 px apart the listener stays in mode 1, the single-finger drag.
        assertEquals(1, close.mode);
    }

    @Test
    public void snackbarShowsTextAndActionAndReportsItsDismissal() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View[] clicked = new View[1];
        int[] dismissed = {-1};
        // LENGTH_INDEFINITE keeps the bar up until it is dismissed, so the dismissal seen below
        // must come from the action click.
        SnackbarUtils.show(activity.firstImage, "Saved", Snackbar.LENGTH_INDEFINITE, "Undo", v -> clicked[0] = v,
                new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        dismissed[0] = event;
                    }
                });
        // Showing is posted to the main looper, so the looper is run before the bar's views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView text = content.findViewById(com.google.android.material.R.id.snackbar_text);
        TextView action = content.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Saved", text.getText().toString());
        assertEquals("Undo", action.getText().toString());
        action.performClick();
        assertNotNull(clicked[0]);
        // Two seconds of looper time let the hide animation finish and the callback fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION, dismissed[0]);

        // A view with no parent gives Snackbar no place to attach, so the helper throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> SnackbarUtils.show(new View(activity), "x", Snackbar.LENGTH_SHORT, null, null, null));
    }

    @Test
    public void scaledBitmapDrawableStretchesItsBitmapToItsBounds() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ScaledBitmapDrawable drawable = new ScaledBitmapDrawable(bitmap);
        Bitmap target = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // A 10 by 10 bitmap drawn into 40 by 20 bounds fills both far corners of the target, which
        // shows it is stretched.
        drawable.setBounds(0, 0, 40, 20);
        drawable.draw(new Canvas(target));
        assertEquals(Color.RED, target.getPixel(0, 0));
        assertEquals(Color.RED, target.getPixel(39, 19));

        Bitmap unbounded = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // With no bounds set it still draws at its own 10 by 10 size: pixel 9,9 is red and 15,5 is
        // untouched.
        new ScaledBitmapDrawable(bitmap).draw(new Canvas(unbounded));
        assertEquals(Color.RED, unbounded.getPixel(9, 9));
        assertEquals(Color.TRANSPARENT, unbounded.getPixel(15, 5));
    }
}
