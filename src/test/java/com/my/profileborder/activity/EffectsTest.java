/*
 * Robolectric tests for the effects screen, which starts from a 120 by 120 green photo placed in
 * AppState.scaledBitmap. One test moves the brightness and saturation sliders, then picks a filter
 * preset and an overlay from one shared list. The other checks that Done hands the photo to the
 * editor through AppState.editedBitmap and that back simply finishes.
 */
package com.my.profileborder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestBase;
import app.border.gallery.OverlayAdapter;
import app.border.gallery.FilterAdapter;
import app.state.AppState;

import com.great.instaprofile.snack.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest extends AppTestBase {

    public InstaEffectActivity launch() {
        Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        AppState.scaledBitmap = photo;
        return Robolectric.buildActivity(InstaEffectActivity.class).setup().get();
    }

    @Test
    public void slidersFilterPresetsAndOverlaysChangeThePhoto() throws Exception {
        InstaEffectActivity effects = launch();
        ((SeekBar) effects.findViewById(R.id.sb_bright)).setProgress(150);
        // ReflectionHelpers reads the filters' private fields. The assertions pin the slider
        // mapping at three points: brightness progress 150 gives 0.5, brightness 20 gives -0.5,
        // and saturation 50 gives 0.5.
        assertEquals(0.5f, (float) ReflectionHelpers.getField(effects.brightnessFilter, "brightness"), 0.001f);
        ((SeekBar) effects.findViewById(R.id.sb_bright)).setProgress(20);
        assertEquals(-0.5f, (float) ReflectionHelpers.getField(effects.brightnessFilter, "brightness"), 0.001f);
        ((SeekBar) effects.findViewById(R.id.sb_satur)).setProgress(50);
        assertEquals(0.5f, (float) ReflectionHelpers.getField(effects.saturationFilter, "saturation"), 0.001f);
        // After slider changes, the displayed image still uses the combined filter group.
        assertSame(effects.filterGroup, InstaEffectActivity.selectedImage.getFilter());

        effects.filterTab.performClick();
        RecyclerView list = effects.effectRecycler;
        // The filter tab builds seven preview bitmaps off the main thread, hence the await.
        // Tapping preset 3 swaps the image's filter for a contrast filter and selects that row.
        assertTrue(await(() -> InstaEffectActivity.filterBitmaps.size() == 7));
        assertEquals(7, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.gallery_image_preview_item).performClick();
        assertTrue(InstaEffectActivity.selectedImage.getFilter() instanceof GPUImageContrastFilter);
        assertEquals(3, ((FilterAdapter) list.getAdapter()).selectedPosition);

        effects.overlayTab.performClick();
        // The overlay tab reuses the same RecyclerView with a new adapter of 21 resource ids, none
        // of them 0. The overlay tapped at position 2 must load into the overlay image view.
        OverlayAdapter overlays = (OverlayAdapter) list.getAdapter();
        assertEquals(21, overlays.getItemCount());
        for (int id : overlays.items) {
            assertNotEquals(0, id);
        }
        idle();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivborderimg).performClick();
        assertEquals(2, overlays.selectedPosition);
        assertTrue(await(() -> ((ImageView) effects.findViewById(R.id.ivOverlayeffect)).getDrawable() != null));
    }

    @Test
    public void doneHandsTheResultToTheEditorAndBackLeaves() {
        InstaEffectActivity effects = launch();
        shadowOf(effects).clickMenuItem(R.id.menuDone);
        assertNotNull(AppState.editedBitmap);
        // With no effect changed, the handed-over bitmap keeps its 120 width and the green pixel
        // at (60, 60).
        assertEquals(120, AppState.editedBitmap.getWidth());
        assertEquals(Color.GREEN, AppState.editedBitmap.getPixel(60, 60));
        assertEquals(EditBorderActivity.class.getName(), shadowOf(effects).getNextStartedActivity().getComponent().getClassName());
        assertTrue(effects.isFinishing());

        InstaEffectActivity second = launch();
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }
}
