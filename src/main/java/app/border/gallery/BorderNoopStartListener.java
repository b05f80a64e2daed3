/*
 * Satisfies the start-or-resume callback for border downloads and does nothing; the adapter
 * argument is ignored.
 */
package app.border.gallery;

import com.downloader.OnStartOrResumeListener;

public class BorderNoopStartListener implements OnStartOrResumeListener {
    public BorderNoopStartListener(BorderAdapter outer) {
    }

    @Override
    public void onStartOrResume() {
    }
}
