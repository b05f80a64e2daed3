/*
 * Receives the outcome of a single runtime permission request made for the editor. A grant opens a
 * gallery chooser only when the activity's pendingAction is 1. A permanent denial shows a dialog
 * whose buttons open the app settings or cancel. An ordinary denial does nothing, and a rationale
 * request lets the system prompt continue.
 */
package app.listener;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.my.profileborder.activity.EditBorderActivity;

public class EditPermissionListener implements PermissionListener {
    public final EditBorderActivity borderActivity;
    public EditPermissionListener(EditBorderActivity borderActivity) {
        this.borderActivity = borderActivity;
    }
    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // pick an image from the gallery
        if (borderActivity.pendingAction == 1) {
            // The chooser's result comes back to the activity under request code 11.
            borderActivity.startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Select Picture"), 11);
        }
    }
    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // A denial that is not permanent shows nothing, so the permission can still be asked for
        // again later.
        if (response.isPermanentlyDenied()) {
            // offer to open the app settings
            AlertDialog.Builder builder = new AlertDialog.Builder(borderActivity);
            builder.setTitle("Need Permissions");
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            EditSettingsListener settingsListener = new EditSettingsListener(borderActivity);
            builder.setPositiveButton("GOTO SETTINGS", settingsListener);
            EditCancelListener cancelListener = new EditCancelListener(borderActivity);
            builder.setNegativeButton("Cancel", cancelListener);
            builder.create().show();
        }
    }
    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // No custom rationale is shown; continuing lets the system permission prompt go ahead.
        token.continuePermissionRequest();
    }
}
