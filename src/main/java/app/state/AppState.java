/*
 * Holds process-wide static state that one screen writes and a later screen reads, and maps a
 * filter slot number to a new GPUImage filter. The fields are plain statics with no
 * synchronisation. They keep their values until something overwrites them.
 */
package app.state;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/**
 * State shared between the screens: the chosen frame, the photo on its way through crop, effects
 * and editor, and the category tab index.
 */
public class AppState {
    /**
     * Category tab index; Home resets it, the tab listeners write it and the editor opens its pager
     * at it.
     */
    public static int selectedTab = 0;
    /**
     * The chosen frame's local file and name.
     */
    public static Uri selectedUri;
    public static String selectedName;
    /**
     * The cropped photo, scaled by BitmapScaler; the effects screen starts from it.
     */
    public static Bitmap scaledBitmap;
    /**
     * The effects screen's result, which the editor shows under the frame.
     */
    public static Bitmap editedBitmap;

    /**
     * The filter of each of the seven filter slots: 0 changes nothing, 1 to 6 are presets. Any
     * other slot has none.
     */
    public static GPUImageFilter getFilter(int slot, Context context) {
        // Each call builds a fresh filter, so callers never share one instance; slot 3 gives a
        // contrast filter, while 7 or -1 give null, which a caller must check for.
        switch (slot) {
            case 0:
                return new GPUImageFilter();
            case 1:
                return new GPUImageSepiaToneFilter();
            case 2:
                return new GPUImageGrayscaleFilter();
            case 3:
                // In GPUImage a contrast of 1.0 leaves the image unchanged, so 2.0 strengthens it.
                return new GPUImageContrastFilter(2.0f);
            case 4:
                return new GPUImageColorInvertFilter();
            case 5:
                return new GPUImagePosterizeFilter();
            case 6:
                return new GPUImageEmbossFilter();
            default:
                return null;
        }
    }
}
