package app.listener;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.view.View;

import app.border.gallery.CreationAdapter;

import com.my.profileborder.activity.MyCreationActivity;

import java.io.File;

/**
 * Deletes every selected creation once the user confirms.
 */
public class MyCreationDeleteListener implements DialogInterface.OnClickListener {
    public final MyCreationActivity creationActivity;
    public MyCreationDeleteListener(MyCreationActivity creationActivity) {
        this.creationActivity = creationActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyCreationActivity activity = creationActivity;
        for (int i = 0; i < MyCreationActivity.selectedPositions.size(); i++) {
            // Selected positions are indices into imagePaths.
            File file = new File(MyCreationActivity.imagePaths.get(MyCreationActivity.selectedPositions.get(i)));
            // Files already missing are skipped, but their paths are still rescanned.
            if (file.exists()) {
                file.delete();
                MyCreationActivity.imagePaths.remove(MyCreationActivity.selectedPositions.get(i));
            }
            // Rescans each path so the media index drops deleted files.
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, new ScanLogListener(activity));
        }

        // Both lists are cleared and reloaded from storage, so the list reflects what is on disk.
        MyCreationActivity.selectedPositions.clear();
        MyCreationActivity.imagePaths.clear();
        activity.loadImagePaths();
        activity.imageAdapter = null;
        // A fresh adapter is built over the reloaded paths.
        activity.imageAdapter = new CreationAdapter(activity, MyCreationActivity.imagePaths);
        activity.recyclerView.setVisibility(View.VISIBLE);
        // With no images left, the empty layout replaces the list.
        if (MyCreationActivity.imagePaths.size() == 0 && activity.emptyLayout.getVisibility() == View.GONE) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        }

        // The adapter is attached only when there is something to show.
        if (MyCreationActivity.imagePaths.size() > 0) {
            if (activity.emptyLayout.getVisibility() == View.VISIBLE) {
                activity.emptyLayout.setVisibility(View.GONE);
            }
            activity.recyclerView.setAdapter(activity.imageAdapter);
        }
        // Leaves selection mode once deletion is done.
        activity.exitSelectionMode();
    }
}
