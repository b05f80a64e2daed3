/*
 * Dialog button handler that cancels the dialog and opens the system details page for this app's
 * package, started for a result under request code 101.
 */
package app.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.my.profileborder.activity.HomeActivity;

public class HomeSettingsListener implements DialogInterface.OnClickListener {
    public final HomeActivity homeActivity;
    public HomeSettingsListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        //open application settings
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme URI names this app, so the settings screen opens directly on its own
        // page.
        Uri uri = Uri.fromParts("package", homeActivity.getPackageName(), null);
        intent.setData(uri);
        homeActivity.startActivityForResult(intent, 101);
    }
}
