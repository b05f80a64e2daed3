package app.border.gallery;

import android.util.Log;

import app.text.StringUtils;

public class PickProgressListener implements b.c.d_2 {
    public final PickAdapter.PickViewHolder holder;

    public PickProgressListener(PickAdapter outer, PickAdapter.PickViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(b.c.f_2 progress) {
        // Scales before dividing so integer math keeps precision: 300 of 1200 bytes is 30000 /
        // 1200 = 25.
        long value = (progress.b_4 * 100L) / progress.c;

        Log.e("OnProgressListenerImage", StringUtils.newBuilder("currentBytes :-  ").append(progress.b_4).append("  totalBytes :-  ").append(progress.c).toString());
        this.holder.progressView.setProgress((int) value);
    }
}
