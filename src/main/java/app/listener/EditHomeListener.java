/*
 * Dialog button handler that opens the home screen and then finishes the editor activity, so the
 * editor is removed instead of staying underneath home.
 */
package app.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.my.profileborder.activity.EditBorderActivity;
import com.my.profileborder.activity.HomeActivity;

public class EditHomeListener implements DialogInterface.OnClickListener {
    public final EditBorderActivity borderActivity;
    public EditHomeListener(EditBorderActivity borderActivity) {
        this.borderActivity = borderActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        borderActivity.startActivity(new Intent(borderActivity, HomeActivity.class));
        borderActivity.finish();
    }
}
