/*
 * Click handler that keeps the viewer activity and forwards each click to its onBackPressed, so
 * the button leaves the screen the same way the back key does.
 */
package app.listener;

import android.view.View;

import com.my.profileborder.activity.CreationViewerActivity;

public class CreationBackListener implements View.OnClickListener {
    public final CreationViewerActivity viewerActivity;
    public CreationBackListener(CreationViewerActivity viewerActivity) {
        this.viewerActivity = viewerActivity;
    }
    @Override
    public void onClick(View v) {
        viewerActivity.onBackPressed();
    }
}
