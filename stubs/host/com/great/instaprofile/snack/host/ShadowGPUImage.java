// GPU stand-in (Robolectric has no OpenGL): the offscreen render returns a copy of the image it was given.
package com.great.instaprofile.snack.host;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {
    @Implementation
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        // The recycle flag is ignored and the input is kept; GPUImage recycles it when the flag is
        // true.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
