/*
 * Satisfies the start-or-resume callback for pick downloads and does nothing; the adapter argument
 * is ignored.
 */
package app.border.gallery;

import com.downloader.OnStartOrResumeListener;

public class PickNoopStartListener implements OnStartOrResumeListener {
    public PickNoopStartListener(PickAdapter outer) {
    }

    @Override
    public void onStartOrResume() {
    }
}
