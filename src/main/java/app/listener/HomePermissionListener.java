/*
 * Receives the result of a runtime permission request made from the home screen. A grant does
 * nothing here. A permanent denial builds a dialog whose positive button opens the app settings
 * and whose negative button cancels it.
 */
package app.listener;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.my.profileborder.activity.HomeActivity;

public class HomePermissionListener implements PermissionListener {
    public final HomeActivity homeActivity;
    public HomePermissionListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
    }
    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // An ordinary denial produces no dialog, so only a permanent one leads the user to the
        // settings page.
        if (response.isPermanentlyDenied()) {
            // offer to open the app settings
            AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
            builder.setTitle("Need Permissions");
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            HomeSettingsListener settingsListener = new HomeSettingsListener(homeActivity);
            builder.setPositiveButton("GOTO SETTINGS", settingsListener);
            HomeCancelListener cancelListener = new HomeCancelListener(homeActivity);
            builder.setNegativeButton("Cancel", cancelListener);
            builder.create().show();
        }
    }
    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Continuing without a rationale lets the system prompt appear as it is.
        token.continuePermissionRequest();
    }
}
