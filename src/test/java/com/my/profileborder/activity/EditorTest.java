/*
 * Robolectric tests for the border editor screen, run with native graphics so bitmaps are really
 * decoded and drawn. Each test calls launch, which seeds the shared AppState with an edited photo
 * and a chosen frame file before the activity starts. It then drives the screen through clicks,
 * touches, menu items and back presses. Frames come from the base class's test server, and await
 * and idle let background loads and main-looper work finish before each assertion.
 */
package com.my.profileborder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.AppTestBase;
import app.border.gallery.BorderAdapter;
import app.border.gallery.StickerAdapter;
import app.fragment.BorderFragment;
import app.fragment.BorderFragmentTest;
import app.listener.EditPermissionListener;
import app.state.AppState;
import app.util.UtilTest;

import com.great.instaprofile.snack.R;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.my.profileborder.sticker.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends AppTestBase {

    /**
     * Seeds AppState before building the activity, because the editor reads the edited bitmap and
     * the selected frame URI during setup. The photo is a 200 by 200 green bitmap, and the frame
     * is a 50 by 50 red PNG written into the Profile Pic folder.
     */
    public EditBorderActivity launch() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        AppState.editedBitmap = photo;
        AppState.selectedUri = Uri.fromFile(writePng(new File(Environment.getExternalStorageDirectory(), "Profile Pic/chosen.png"), 50, 50, Color.RED));
        return Robolectric.buildActivity(EditBorderActivity.class).setup().get();
    }

    /**
     * Finds the first border category page and waits until its list shows exactly two rows with
     * the first row's thumbnail loaded. It returns that first row so callers can tap it.
     */
    public static BorderAdapter.BorderViewHolder firstBorder(EditBorderActivity editor) throws Exception {
        BorderFragment fragment = BorderFragmentTest.firstCategory(editor);
        RecyclerView list = fragment.recyclerView;
        assertTrue(await(() -> list.getChildCount() == 2 && ((BorderAdapter.BorderViewHolder) list.findViewHolderForAdapterPosition(0)).thumbnail.getDrawable() != null));
        return (BorderAdapter.BorderViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void editorShowsPhotoAndFrameAndTheFramePanelDownloadsThenApplies() throws Exception {
        EditBorderActivity editor = launch();
        assertTrue(await(() -> editor.galleryImage.getDrawable() != null && EditBorderActivity.ivBorder.getDrawable() != null));
        BorderAdapter.BorderViewHolder row = firstBorder(editor);
        // The first tap on a frame not yet on disk downloads it; the status label appearing marks
        // the finished download, after which the file exists under Profile Pic.
        row.itemView.performClick();
        assertTrue(await(() -> row.statusLabel.getVisibility() == View.VISIBLE));
        File frame = new File(Environment.getExternalStorageDirectory(), "Profile Pic/f301a.png");
        assertTrue(frame.exists());
        // Clearing the overlay makes the second tap's effect observable: it must select the
        // downloaded file and draw it again.
        EditBorderActivity.ivBorder.setImageDrawable(null);
        row.itemView.performClick();
        assertEquals(Uri.fromFile(frame), AppState.selectedUri);
        assertTrue(await(() -> EditBorderActivity.ivBorder.getDrawable() != null));
    }

    @Test
    public void badgesAddStickersAndOnlyTheNewestStaysInEdit() throws Exception {
        EditBorderActivity editor = launch();
        editor.badgeLayout.performClick();
        RecyclerView badges = editor.badgeRecyclerView;
        // Idle lets the badge list lay out, so view holders exist at positions 0 and 1.
        idle();
        int before = EditBorderActivity.contentRoot.getChildCount();
        badges.findViewHolderForAdapterPosition(0).itemView.performClick();
        StickerView first = StickerAdapter.currentSticker;
        idle();
        badges.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Each tap adds one sticker view to contentRoot, so two taps raise the count by exactly 2.
        // Only the newest sticker stays in edit, and its row is the adapter's selection.
        assertEquals(before + 2, EditBorderActivity.contentRoot.getChildCount());
        assertFalse(first.inEdit);
        assertTrue(StickerAdapter.currentSticker.inEdit);
        assertEquals(1, ((StickerAdapter) badges.getAdapter()).selectedPosition);

        // the edited badge follows a drag; a touch beside it goes on to the photo below
        idle();
        StickerView top = StickerAdapter.currentSticker;
        float x = top.bounds.centerX();
        float y = top.bounds.centerY();
        // Touches go through contentRoot as in a real gesture: a down at the sticker's centre and
        // a move 30 pixels right must shift the centre by 30, within 0.1.
        EditBorderActivity.contentRoot.dispatchTouchEvent(UtilTest.touch(MotionEvent.ACTION_DOWN, x, y));
        EditBorderActivity.contentRoot.dispatchTouchEvent(UtilTest.touch(MotionEvent.ACTION_MOVE, x + 30, y));
        assertEquals(x + 30, top.bounds.centerX(), 0.1f);
        // A down at (1, 1), away from the edited sticker, is not consumed; the first sticker, now
        // out of edit, does not claim a touch even at the drag point.
        assertFalse(top.onTouchEvent(UtilTest.touch(MotionEvent.ACTION_DOWN, 1, 1)));
        assertFalse(first.onTouchEvent(UtilTest.touch(MotionEvent.ACTION_DOWN, x, y)));
    }

    @Test
    public void doneSavesA1080SquarePngInTheAppFolderAndOpensTheViewer() throws Exception {
        EditBorderActivity editor = launch();
        editor.badgeLayout.performClick();
        idle();
        editor.badgeRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the picture is drawn on the main thread, where the views live
        List<Thread> drawnOn = Collections.synchronizedList(new ArrayList<>());
        // This probe view records the thread of every onDraw call; the last assertion requires all
        // of them to be the main looper's thread.
        editor.imageLayout.addView(new View(editor) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawnOn.add(Thread.currentThread());
            }
        }, 10, 10);
        idle();
        // a file in the folder's place: the write fails, and it says so instead of opening the viewer
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        // Creating a plain file where the save folder should be makes the write fail. Deleting it
        // afterwards lets the second save create the real folder.
        assertTrue(folder.createNewFile());
        shadowOf(editor).clickMenuItem(R.id.menuDone);
        assertTrue(await(() -> "Image not Saved.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        assertTrue(folder.delete());

        shadowOf(editor).clickMenuItem(R.id.menuDone);
        // The save takes the current sticker out of edit, which is checked right after the menu
        // click.
        assertFalse(StickerAdapter.currentSticker.inEdit);
        assertTrue(await(() -> "Image Saved.".equals(ShadowToast.getTextOfLatestToast())));
        File saved = editor.savedFile;
        // The file lies directly in the folder named after app_name and decodes to 1080 by 1080
        // from the 200 by 200 input. Its absolute path goes to the viewer as img_path.
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(1080, image.getWidth());
        assertEquals(1080, image.getHeight());
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(CreationViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), viewer.getStringExtra("img_path"));
        assertEquals(Collections.singleton(Looper.getMainLooper().getThread()), new HashSet<>(drawnOn));
    }

    @Test
    public void backClosesTheFramePanelThenTheBadgeListThenAsksBeforeGoingHome() throws Exception {
        EditBorderActivity editor = launch();
        // The frame panel is open on launch, so the first back only closes it and deselects the
        // frame icon.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.backgroundsLayout.getVisibility());
        assertFalse(editor.frameIcon.isSelected());
        editor.badgeLayout.performClick();
        // With the badge list open, back hides it as INVISIBLE, not GONE, and sets the static
        // badgePanelHidden flag.
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.badgeRecyclerView.getVisibility());
        assertFalse(editor.badgeIcon.isSelected());
        assertTrue(EditBorderActivity.badgePanelHidden);
        // With both panels closed, back asks first; confirming starts HomeActivity and finishes
        // the editor.
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void frameAndBadgeTabsToggleTheirPanelsAndCloseEachOther() throws Exception {
        EditBorderActivity editor = launch();
        // The frame panel starts open, so its tab closes it on the first click and reopens it on
        // the second.
        editor.borderLayout.performClick();
        assertEquals(View.GONE, editor.backgroundsLayout.getVisibility());
        assertFalse(editor.frameText.isSelected());
        editor.borderLayout.performClick();
        assertEquals(View.VISIBLE, editor.backgroundsLayout.getVisibility());
        assertTrue(editor.frameText.isSelected());
        editor.badgeLayout.performClick();
        assertEquals(View.GONE, editor.backgroundsLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.badgeRecyclerView.getVisibility());
        assertTrue(editor.badgeText.isSelected());
        assertFalse(editor.frameText.isSelected());
        // Closing badges leaves the frame panel closed until its own tab is clicked again, and
        // that click keeps the badge list hidden.
        editor.badgeLayout.performClick();
        assertEquals(View.INVISIBLE, editor.badgeRecyclerView.getVisibility());
        assertFalse(editor.badgeText.isSelected());
        editor.borderLayout.performClick();
        assertEquals(View.VISIBLE, editor.backgroundsLayout.getVisibility());
        assertEquals(View.INVISIBLE, editor.badgeRecyclerView.getVisibility());
    }

    @Test
    public void galleryButtonChecksPermissionThenOpensTheChooserOrOffersSettings() throws Exception {
        EditBorderActivity editor = launch();
        idle();
        // Drains whatever activity launch started, so the next check sees only what the button
        // click starts.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        editor.openGalleryButton.performClick();
        idle();
        // The click records pending action 1 and starts the Dexter permission activity instead of
        // the chooser.
        assertEquals(1, editor.pendingAction);
        assertEquals("com.karumi.dexter.DexterActivity",
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The listener is called directly with built responses. A grant starts the chooser with
        // request code 11; a permanent denial shows a dialog whose positive button starts request
        // code 101.
        EditPermissionListener listener = new EditPermissionListener(editor);
        listener.onPermissionGranted(PermissionGrantedResponse.from(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(11, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        listener.onPermissionDenied(PermissionDeniedResponse.from(Manifest.permission.WRITE_EXTERNAL_STORAGE, true));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(101, shadowOf(editor).getNextStartedActivityForResult().requestCode);
    }
}
