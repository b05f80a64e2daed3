package app.border.gallery;

import com.downloader.OnPauseListener;

/**
 * Has no effect when called; the outer adapter argument is not kept.
 */
public class BorderNoopCompleteListener implements OnPauseListener {
    public BorderNoopCompleteListener(BorderAdapter outer) {
    }

    @Override
    public void onPause() {
    }
}
