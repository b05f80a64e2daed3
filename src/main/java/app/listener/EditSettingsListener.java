/*
 * Dialog button handler that cancels the dialog and then opens the system details page for this
 * app's own package, identified by a package-scheme URI. It is started for a result under request
 * code 101, so the return can be recognised.
 */
package app.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.my.profileborder.activity.EditBorderActivity;

public class EditSettingsListener implements DialogInterface.OnClickListener {
    public final EditBorderActivity borderActivity;
    public EditSettingsListener(EditBorderActivity borderActivity) {
        this.borderActivity = borderActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        //open application settings
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", borderActivity.getPackageName(), null);
        intent.setData(uri);
        borderActivity.startActivityForResult(intent, 101);
    }
}
