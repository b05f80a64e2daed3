/*
 * Deletes every selected creation. For each selected position it removes the file if it exists,
 * drops its path from the activity's static list and asks the media scanner to rescan it. It then
 * clears the selections and the path list and refills the list through loadImagePaths. Finally it
 * swaps in a new adapter, shows either the grid or the empty layout, and leaves selection mode.
 */
package app.listener;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.view.View;

import app.border.gallery.CreationAdapter;

import com.my.profileborder.activity.MyCreationActivity;

import java.io.File;

public class MyCreationDeleteListener implements DialogInterface.OnClickListener {
    public final MyCreationActivity creationActivity;
    public MyCreationDeleteListener(MyCreationActivity creationActivity) {
        this.creationActivity = creationActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (int i = 0; i < MyCreationActivity.selectedPositions.size(); i++) {
            File file = new File(MyCreationActivity.imagePaths.get(MyCreationActivity.selectedPositions.get(i)));
            if (file.exists()) {
                file.delete();
                MyCreationActivity.imagePaths.remove(MyCreationActivity.selectedPositions.get(i));
            }
            // The scan runs even when the file was already missing, so the media store can drop a
            // stale entry.
            MediaScannerConnection.scanFile(creationActivity, new String[]{file.getAbsolutePath()}, null, new ScanLogListener(creationActivity));
        }

        MyCreationActivity.selectedPositions.clear();
        MyCreationActivity.imagePaths.clear();
        creationActivity.loadImagePaths();
        creationActivity.imageAdapter = new CreationAdapter(creationActivity, MyCreationActivity.imagePaths);
        creationActivity.recyclerView.setVisibility(View.VISIBLE);
        // With no paths left, the empty layout replaces the grid.
        if (MyCreationActivity.imagePaths.size() == 0 && creationActivity.emptyLayout.getVisibility() == View.GONE) {
            creationActivity.emptyLayout.setVisibility(View.VISIBLE);
            creationActivity.recyclerView.setVisibility(View.GONE);
        }

        if (MyCreationActivity.imagePaths.size() > 0) {
            if (creationActivity.emptyLayout.getVisibility() == View.VISIBLE) {
                creationActivity.emptyLayout.setVisibility(View.GONE);
            }
            creationActivity.recyclerView.setAdapter(creationActivity.imageAdapter);
        }
        creationActivity.exitSelectionMode();
    }
}
