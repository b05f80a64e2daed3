/*
 * Turns download byte counts into a percentage for the pick row's progress view.
 */
package app.border.gallery;

import android.util.Log;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public class PickProgressListener implements OnProgressListener {
    public final PickAdapter.PickViewHolder holder;

    public PickProgressListener(PickAdapter outer, PickAdapter.PickViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgress(Progress progress) {
        // Multiplying first in long arithmetic avoids truncation: 300 of 1200 bytes gives 30000 /
        // 1200 = 25.
        long value = (progress.currentBytes * 100L) / progress.totalBytes;

        Log.e("OnProgressListenerImage", "currentBytes :-  " + progress.currentBytes + "  totalBytes :-  " + progress.totalBytes);
        this.holder.progressView.setProgress((int) value);
    }
}
