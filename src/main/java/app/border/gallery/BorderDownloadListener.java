/*
 * Receives completion and error callbacks for a border download started by BorderItemClickListener
 * and updates the row and its Photo. Both callbacks clear the shared DownloadGate.isDownloading
 * flag, which lets the next download begin.
 */
package app.border.gallery;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import app.model.Photo;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import app.util.DownloadGate;

import java.io.File;

public class BorderDownloadListener implements OnDownloadListener {
    public final BorderAdapter.BorderViewHolder holder;
    public final Photo item;

    /**
     * The adapter argument is accepted but not kept; only the holder and item are used.
     */
    public BorderDownloadListener(BorderAdapter outer, BorderAdapter.BorderViewHolder holder, Photo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onError(Error error) {
        // Error leaves downloaded false and restores the download icon, so a later tap takes the
        // download path again.
        DownloadGate.isDownloading = false;
        this.holder.progressView.setVisibility(View.GONE);
        this.holder.downloadIcon.setVisibility(View.VISIBLE);
        this.item.downloaded = false;
        Log.e("OnProgressListener", "Error");
    }

    @Override
    public void onDownloadComplete() {
        DownloadGate.isDownloading = false;
        this.holder.downloadIcon.setVisibility(View.GONE);
        this.holder.progressView.setVisibility(View.GONE);
        this.holder.statusLabel.setVisibility(View.VISIBLE);
        Photo photo = this.item;
        // Builds <external storage>/Photo DEMO/.Photo Blender using the platform separator.
        String root = Environment.getExternalStorageDirectory().toString();
        String separator = File.separator;
        String folderPath = root + separator + "Photo DEMO" + separator + ".Photo Blender";
        File file = new File(folderPath);
        // mkdirs also creates any missing parent folders.
        if (!file.exists()) {
            file.mkdirs();
        }
        // From here on fullUrl holds the local path folder/name.png instead of the remote URL, and
        // the item is marked downloaded.
        photo.fullUrl = folderPath + "/" + this.item.name + ".png";
        this.item.downloaded = true;
    }
}
