// GPU stand-in (Robolectric has no OpenGL): capture() returns a copy of the image the view was given
// instead of reading pixels back from a GL surface, which never renders here.
package com.great.instaprofile.snack.host;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    @RealObject
    public GPUImageView realGpuImageView;

    @Implementation
    public Bitmap capture() throws InterruptedException {
        Bitmap image = ReflectionHelpers.getField(realGpuImageView.getGPUImage(), "currentBitmap");
        // Unfiltered and at the source's size; GPUImageView's capture returns the rendered,
        // filtered picture at the view's size.
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
