/*
 * Dialog button handler that only dismisses the dialog, leaving selections and files untouched;
 * the activity argument is unused.
 */
package app.listener;

import android.content.DialogInterface;

import com.my.profileborder.activity.MyCreationActivity;

public class MyCreationDismissListener implements DialogInterface.OnClickListener {
    public MyCreationDismissListener(MyCreationActivity activity) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
