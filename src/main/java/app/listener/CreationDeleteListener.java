/*
 * Deletes the image on the viewer's current page. It removes the file and its path from the
 * activity's list and rebuilds the pager. Once the list is empty it returns to the creations
 * screen; otherwise it moves to a nearby page and rescans the deleted path.
 */
package app.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;

import com.my.profileborder.activity.CreationViewerActivity;
import com.my.profileborder.activity.MyCreationActivity;

import java.io.File;

public class CreationDeleteListener implements DialogInterface.OnClickListener {
    public final CreationViewerActivity viewerActivity;
    public CreationDeleteListener(CreationViewerActivity viewerActivity) {
        this.viewerActivity = viewerActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A position equal to the size is one past the end, so it steps back; with three paths and
        // position 3 it becomes 2, the last valid index.
        if (viewerActivity.imagePaths.size() == viewerActivity.position) {
            viewerActivity.position -= 1;
        }
        viewerActivity.imageFile = new File(viewerActivity.imagePaths.get(viewerActivity.position));
        viewerActivity.imageFile.delete();
        viewerActivity.imagePaths.remove(viewerActivity.position);
        // Setting the adapter again makes the pager rebuild its pages from the shortened list.
        viewerActivity.viewPager.setAdapter(viewerActivity.pagerAdapter);
        if (viewerActivity.position == 0 && viewerActivity.imagePaths.size() < 1) {
            dialog.dismiss();
            try {
                Thread.sleep(50);
                Intent myCreation = new Intent(viewerActivity, MyCreationActivity.class);
                viewerActivity.startActivity(myCreation);
                viewerActivity.finish();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (viewerActivity.position == 0) {
            viewerActivity.position = 1;
        }
        viewerActivity.viewPager.setCurrentItem(viewerActivity.position);
        dialog.dismiss();
        // Rescanning the removed path lets the media store drop its entry for the deleted file.
        MediaScannerConnection.scanFile(viewerActivity, new String[]{viewerActivity.imageFile.getPath()}, new String[]{"image/jpeg"}, null);
        dialog.dismiss();
    }
}
