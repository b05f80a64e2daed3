/*
 * Click handler that forwards each click to the creations activity's onBackPressed, so the
 * on-screen button and the back key behave alike.
 */
package app.listener;

import android.view.View;

import com.my.profileborder.activity.MyCreationActivity;

public class MyCreationBackListener implements View.OnClickListener {
    public final MyCreationActivity creationActivity;
    public MyCreationBackListener(MyCreationActivity creationActivity) {
        this.creationActivity = creationActivity;
    }
    @Override
    public void onClick(View v) {
        creationActivity.onBackPressed();
    }
}
