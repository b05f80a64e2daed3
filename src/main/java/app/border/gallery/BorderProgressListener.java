package app.border.gallery;

import android.util.Log;

public class BorderProgressListener implements b.c.d_2 {
    public final BorderAdapter.BorderViewHolder holder;

    public BorderProgressListener(BorderAdapter outer, BorderAdapter.BorderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(b.c.f_2 progress) {
        // Multiplies before dividing so integer math keeps precision: 512 of 2048 bytes gives
        // 51200 / 2048 = 25.
        long value = (progress.b_4 * 100L) / progress.c;
        this.holder.progressView.setProgress((int) value);
        Log.e("OnProgressListenerImage", "currentBytes :-  " + progress.b_4 + "  totalBytes :-  " + progress.c);
    }
}
