/*
 * Dialog button handler that cancels the dialog, which runs any cancel listener before dismissing
 * it; the activity argument is unused.
 */
package app.listener;

import android.content.DialogInterface;

import com.my.profileborder.activity.EditBorderActivity;

public class EditCancelListener implements DialogInterface.OnClickListener {
    public EditCancelListener(EditBorderActivity borderActivity) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
