/*
 * Dialog button handler that only dismisses the dialog; the viewer activity passed to the
 * constructor is not stored.
 */
package app.listener;

import android.content.DialogInterface;

import com.my.profileborder.activity.CreationViewerActivity;

public class CreationDismissListener implements DialogInterface.OnClickListener {
    public CreationDismissListener(CreationViewerActivity viewerActivity) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
