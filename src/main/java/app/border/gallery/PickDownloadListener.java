package app.border.gallery;

import android.util.Log;
import android.view.View;

import app.model.Photo;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import app.util.DownloadGate;

public class PickDownloadListener implements OnDownloadListener {
    public final PickAdapter.PickViewHolder holder;
    public final Photo item;

    public PickDownloadListener(PickAdapter outer, PickAdapter.PickViewHolder holder, Photo item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * On error the row returns to its pre-download look with downloaded false, so the next tap
     * retries the download.
     */
    @Override
    public void onError(Error error) {
        Log.e("OnProgressListener", "Error");
        this.holder.downloadIcon.setVisibility(View.VISIBLE);
        this.holder.statusLabel.setVisibility(View.GONE);
        this.holder.progressView.setVisibility(View.GONE);
        this.item.downloaded = false;
        DownloadGate.isDownloading = false;
    }

    /**
     * On success downloaded true makes the next tap open the chooser; the gate is cleared last in
     * both callbacks.
     */
    @Override
    public void onDownloadComplete() {
        Log.e("OnProgressListener", "Complete");
        this.holder.downloadIcon.setVisibility(View.GONE);
        this.holder.statusLabel.setVisibility(View.VISIBLE);
        this.holder.progressView.setVisibility(View.GONE);
        this.item.downloaded = true;
        DownloadGate.isDownloading = false;
    }
}
