/*
 * Dialog button handler that dismisses the dialog without cancelling it; the editor activity
 * argument is not kept.
 */
package app.listener;

import android.content.DialogInterface;

import com.my.profileborder.activity.EditBorderActivity;

public class EditDismissListener implements DialogInterface.OnClickListener {
    public EditDismissListener(EditBorderActivity borderActivity) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
