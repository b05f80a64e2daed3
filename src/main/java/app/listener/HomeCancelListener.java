/*
 * Dialog button handler that cancels the dialog, triggering any cancel listener; the home activity
 * argument is unused.
 */
package app.listener;

import android.content.DialogInterface;

import com.my.profileborder.activity.HomeActivity;

public class HomeCancelListener implements DialogInterface.OnClickListener {
    public HomeCancelListener(HomeActivity homeActivity) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
