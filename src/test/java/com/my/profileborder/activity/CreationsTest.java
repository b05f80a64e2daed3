/*
 * Drives the saved-creations list and the single-image viewer through Robolectric. The tests cover
 * empty and filled lists, a tap that opens the viewer, selection with share and delete, back
 * handling, paging, sharing to one app or any app, and deleting until nothing is left. Both
 * screens read the static MyCreationActivity.imagePaths list, so a test fills it either through
 * the list screen or directly. Images are small PNGs written into the app-named folder of external
 * storage.
 */
package com.my.profileborder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.AppTestBase;
import app.border.gallery.CreationAdapter;

import com.great.instaprofile.snack.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest extends AppTestBase {

    public File[] saveImages(int count) throws Exception {
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            // Files are named 0.png, 1.png and so on, so a test can tell which one a share or
            // delete touched.
            files[i] = writePng(new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + "/" + i + ".png"), 30, 30, Color.CYAN);
        }
        return files;
    }

    public MyCreationActivity launchCreations() throws Exception {
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Waits until the screen has set its adapter; idle then runs the pending layout so that
        // the rows exist.
        assertTrue(await(() -> creations.imageAdapter != null));
        idle();
        return creations;
    }

    public CreationAdapter.CreationViewHolder row(MyCreationActivity creations, int position) {
        // Gives null when that position has no laid-out row.
        return (CreationAdapter.CreationViewHolder) creations.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void myCreationsShowsThePlaceholderOrTheSavedImagesAndATapOpensTheViewer() throws Exception {
        MyCreationActivity empty = launchCreations();
        // With no saved images only the placeholder shows.
        assertEquals(View.VISIBLE, empty.emptyLayout.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());

        saveImages(3);
        MyCreationActivity creations = launchCreations();
        assertEquals(3, creations.recyclerView.getAdapter().getItemCount());
        row(creations, 1).thumbnail.performClick();
        Intent viewer = shadowOf(creations).getNextStartedActivity();
        // The tapped row's path and position go to the viewer, and the list screen finishes behind
        // it.
        assertEquals(MyCreationActivity.imagePaths.get(1), viewer.getStringExtra("img_path"));
        assertEquals(1, viewer.getIntExtra("id", -1));
        assertTrue(viewer.getBooleanExtra("isFromMain", false));
        assertTrue(creations.isFinishing());
    }

    @Test
    public void selectionGrowsShrinksSharesAndDeletes() throws Exception {
        File[] files = saveImages(3);
        MyCreationActivity creations = launchCreations();
        // A long press starts selection, selects row 0 and shows the delete action.
        row(creations, 0).thumbnail.performLongClick();
        assertTrue(creations.deleteItem.isVisible());
        // While selecting, a plain tap adds its row, and the selection keeps tap order.
        row(creations, 1).thumbnail.performClick();
        assertEquals(Arrays.asList(0, 1), MyCreationActivity.selectedPositions);
        row(creations, 1).thumbnail.performClick();
        row(creations, 1).selectButton.performClick();
        // After the further taps on row 1, only row 0 is still selected.
        assertEquals(Arrays.asList(0), MyCreationActivity.selectedPositions);
        idle();
        // Row 1's select mark hides once that row is out of the selection and has been rebound.
        assertEquals(View.GONE, row(creations, 1).selectButton.getVisibility());

        shadowOf(creations).clickMenuItem(R.id.action_Share);
        // The share intent arrives wrapped in a chooser, under EXTRA_INTENT.
        Intent share = shadowOf(creations).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        // Files go out as FileProvider content URIs under the app package's authority.
        assertEquals("com.great.instaprofile.snack", uris.get(0).getAuthority());
        // Sharing also ends selection mode and hides the share action.
        assertTrue(MyCreationActivity.selectedPositions.isEmpty());
        assertFalse(creations.shareItem.isVisible());

        idle();
        String doomed = MyCreationActivity.imagePaths.get(2);
        row(creations, 2).thumbnail.performLongClick();
        // Delete asks for confirmation first; the positive button removes the file and its row.
        shadowOf(creations).clickMenuItem(R.id.action_Detele);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(doomed).exists());
        assertEquals(2, MyCreationActivity.imagePaths.size());
        assertEquals(2, creations.recyclerView.getAdapter().getItemCount());
        // After the delete, selectionMode is back at 0, the normal mode with nothing selected.
        assertEquals(0, creations.selectionMode);
    }

    @Test
    public void backClearsTheSelectionFirstThenGoesHome() throws Exception {
        saveImages(1);
        MyCreationActivity creations = launchCreations();
        row(creations, 0).thumbnail.performLongClick();
        // The first back only clears the selection, and the screen stays open.
        creations.onBackPressed();
        assertTrue(MyCreationActivity.selectedPositions.isEmpty());
        assertFalse(creations.isFinishing());
        creations.onBackPressed();
        // The second back opens Home and closes the list.
        assertEquals(HomeActivity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
        assertTrue(creations.isFinishing());
    }

    public CreationViewerActivity launchViewer(File[] files, int position) {
        // Filled directly rather than through the list screen, because the viewer pages over this
        // static list.
        MyCreationActivity.imagePaths = new ArrayList<>();
        for (File file : files) {
            MyCreationActivity.imagePaths.add(file.getAbsolutePath());
        }
        // id is the page to open; isFromMain is set to true, as the list screen sets it.
        Intent intent = new Intent(context, CreationViewerActivity.class).putExtra("id", position).putExtra("isFromMain", true);
        return Robolectric.buildActivity(CreationViewerActivity.class, intent).setup().get();
    }

    @Test
    public void viewerPagesTheCreationsAndSharesToAnInstalledAppOrAsksForIt() throws Exception {
        File[] files = saveImages(3);
        CreationViewerActivity viewer = launchViewer(files, 1);
        assertEquals(3, viewer.viewPager.getAdapter().getCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        viewer.whatsAppShareView.performClick();
        // Without WhatsApp installed the viewer only shows a toast.
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering the package with the shadow package manager makes it count as installed.
        shadowOf(viewer.getPackageManager()).installPackage(whatsApp);
        viewer.whatsAppShareView.performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.great.instaprofile.snack", image.getAuthority());
        // Page 1 shares 1.png, the image currently shown.
        assertTrue(image.getPath().endsWith("/1.png"));

        viewer.moreShareView.performClick();
        Intent more = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, more.getAction());
        // The more option leaves the package unset, so any app may take the share.
        assertEquals(null, more.getPackage());
    }

    @Test
    public void viewerDeletesAfterAConfirmAndTheLastDeleteReturnsToMyCreations() throws Exception {
        File[] files = saveImages(2);
        CreationViewerActivity viewer = launchViewer(files, 1);
        // Two confirmed deletes empty the list.
        for (int i = 0; i < 2; i++) {
            shadowOf(viewer).clickMenuItem(R.id.action_delete);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertFalse(files[0].exists());
        assertFalse(files[1].exists());
        assertTrue(viewer.imagePaths.isEmpty());
        // With nothing left, the viewer goes back to the list screen and finishes.
        assertEquals(MyCreationActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());

        CreationViewerActivity back = launchViewer(saveImages(1), 0);
        // Back from a viewer opened from the list also returns to the list screen.
        back.onBackPressed();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
