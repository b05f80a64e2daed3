/*
 * Turns download byte counts into a percentage for the row's circular progress view.
 */
package app.border.gallery;

import android.util.Log;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public class BorderProgressListener implements OnProgressListener {
    public final BorderAdapter.BorderViewHolder holder;

    public BorderProgressListener(BorderAdapter outer, BorderAdapter.BorderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgress(Progress progress) {
        // Multiplying before dividing keeps the result in long arithmetic: 512 of 2048 bytes gives
        // 51200 / 2048 = 25, whereas 512 / 2048 first would give 0.
        long value = (progress.currentBytes * 100L) / progress.totalBytes;
        this.holder.progressView.setProgress((int) value);
        Log.e("OnProgressListenerImage", "currentBytes :-  " + progress.currentBytes + "  totalBytes :-  " + progress.totalBytes);
    }
}
