package app.border.gallery;

import com.downloader.OnPauseListener;

/**
 * Has no effect when called; the outer adapter argument is not kept.
 */
public class PickNoopCompleteListener implements OnPauseListener {
    public PickNoopCompleteListener(PickAdapter outer) {
    }

    @Override
    public void onPause() {
    }
}
