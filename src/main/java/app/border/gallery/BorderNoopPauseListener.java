/*
 * An OnPauseListener, built with a BorderAdapter, that ignores the pause event and holds no state.
 */
package app.border.gallery;

import com.downloader.OnPauseListener;

/**
 * Has no effect when called; the outer adapter argument is not kept.
 */
public class BorderNoopPauseListener implements OnPauseListener {
    public BorderNoopPauseListener(BorderAdapter outer) {
    }

    @Override
    public void onPause() {
    }
}
