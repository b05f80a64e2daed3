/*
 * Robolectric tests for one frame row on the home grid, covering its download and the path from a
 * downloaded frame to the effects screen. firstRow starts the home screen and waits for two loaded
 * thumbnails in the first category's grid. DownloadGate.isDownloading is the shared flag that
 * allows one download at a time. The tests check that it is raised during a download and cleared
 * after success or failure.
 */
package com.my.profileborder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestBase;
import app.border.gallery.PickAdapter;
import app.state.AppState;
import app.util.DownloadGate;

import com.great.instaprofile.snack.R;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameRowTest extends AppTestBase {
    public HomeActivity home;
    public RecyclerView grid;

    /**
     * Replaces home and grid on every call, so each test works with the activity behind the row it
     * got.
     */
    public PickAdapter.PickViewHolder firstRow() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        grid = HomeTest.firstCategory(home).recyclerView;
        assertTrue(await(() -> HomeTest.gridShown(grid, 2)));
        return (PickAdapter.PickViewHolder) grid.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void tapDownloadsTheFrameIntoProfilePicThenShowsItsDownloadedLabel() throws Exception {
        PickAdapter.PickViewHolder row = firstRow();
        assertEquals(View.VISIBLE, row.downloadIcon.getVisibility());
        row.itemView.performClick();
        // The tap sets the gate and shows the progress view at once. The downloaded label appears
        // only after the file is written, when progress is hidden and the gate is freed.
        assertTrue(DownloadGate.isDownloading);
        assertEquals(View.VISIBLE, row.progressView.getVisibility());
        assertTrue(await(() -> row.statusLabel.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, row.progressView.getVisibility());
        assertFalse(DownloadGate.isDownloading);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Profile Pic/f301a.png").length() > 0);
    }

    @Test
    public void downloadTapShowsWhyItCannotStart() throws Exception {
        PickAdapter.PickViewHolder row = firstRow();
        setOnline(false);
        // The tap's checks run in order, each with its own toast: offline first, then a download
        // already running, then a thumbnail not yet loaded. None of them starts a download, so the
        // icon stays and the gate stays clear.
        row.itemView.performClick();
        assertEquals(home.getString(R.string.internet_not), ShadowToast.getTextOfLatestToast());
        setOnline(true);
        DownloadGate.isDownloading = true;
        row.itemView.performClick();
        assertEquals(home.getString(R.string.downloading_msg), ShadowToast.getTextOfLatestToast());
        DownloadGate.isDownloading = false;
        row.thumbnail.setImageDrawable(null);
        row.itemView.performClick();
        assertEquals(home.getString(R.string.image_loading_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row.downloadIcon.getVisibility());
        assertFalse(DownloadGate.isDownloading);
        // a failed download gives the row back its icon and frees the gate
        PickAdapter.PickViewHolder second = (PickAdapter.PickViewHolder) grid.findViewHolderForAdapterPosition(1);
        // Pointing the second frame's full URL at /missing on the test server makes its download
        // fail.
        HomeTest.firstCategory(home).frames.get(1).fullUrl = "http://127.0.0.1:" + server.getPort() + "/missing";
        second.itemView.performClick();
        assertTrue(await(() -> !DownloadGate.isDownloading));
        assertEquals(View.VISIBLE, second.downloadIcon.getVisibility());
        assertEquals(View.GONE, second.progressView.getVisibility());
    }

    @Test
    public void downloadedFrameLeadsThroughGalleryAndCropToTheEffectsScreen() throws Exception {
        // Writing the frame file first makes the row show its downloaded label. The tap then skips
        // the download, records the frame's URI and name, and opens a chooser with request code
        // 11.
        File frame = writePng(new File(Environment.getExternalStorageDirectory(), "Profile Pic/f301a.png"), 20, 20, Color.BLUE);
        PickAdapter.PickViewHolder row = firstRow();
        assertEquals(View.VISIBLE, row.statusLabel.getVisibility());
        row.itemView.performClick();
        assertEquals(Uri.fromFile(frame), AppState.selectedUri);
        assertEquals("f301a", AppState.selectedName);
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(11, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        File photo = writePng(new File(home.getCacheDir(), "photo.png"), 300, 200, Color.GREEN);
        // Returning a 300 by 200 photo for code 11 opens the crop screen with request code 69 and
        // the photo as the input URI extra.
        home.onActivityResult(11, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), crop.intent.getParcelableExtra("com.great.instaprofile.snack.InputUri"));

        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The crop activity really runs on that intent, and the assertion message carries its
        // error extra, so a failed crop shows why.
        assertEquals(String.valueOf(shadowOf(cropper).getResultIntent().getSerializableExtra("com.great.instaprofile.snack.Error")), Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // Feeding the crop result back with code 69 leaves a 200 by 200 scaled bitmap and opens
        // the effects screen.
        home.onActivityResult(69, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertNotNull(AppState.scaledBitmap);
        assertEquals(200, AppState.scaledBitmap.getWidth());
        assertEquals(200, AppState.scaledBitmap.getHeight());
        assertEquals(InstaEffectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
