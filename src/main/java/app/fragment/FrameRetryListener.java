/*
 * On a click, shows the progress layout, which loadFrames does not show itself, and then reruns
 * loadFrames.
 */
package app.fragment;

import android.view.View;

public class FrameRetryListener implements View.OnClickListener {

    public final FrameFragment fragment;

    public FrameRetryListener(FrameFragment frameFragment) {
        this.fragment = frameFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.progressLayout.setVisibility(View.VISIBLE);
        fragment.loadFrames();
    }
}
