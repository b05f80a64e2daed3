/*
 * An OnPauseListener, built with a PickAdapter, that ignores the pause event and holds no state.
 */
package app.border.gallery;

import com.downloader.OnPauseListener;

/**
 * Has no effect when called; the outer adapter argument is not kept.
 */
public class PickNoopPauseListener implements OnPauseListener {
    public PickNoopPauseListener(PickAdapter outer) {
    }

    @Override
    public void onPause() {
    }
}
