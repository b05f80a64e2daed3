/*
 * Decides what a tap on a border row does from the item's downloaded flag, network state, the
 * shared download gate and whether the thumbnail has loaded. An undownloaded item passes three
 * checks in turn: connection, no other download running, thumbnail present. Only then is a
 * download request built with start, pause, progress and completion listeners; a failed check
 * shows a toast. A downloaded item with a loaded thumbnail is loaded by Glide into the static
 * EditBorderActivity.ivBorder and animated.
 */
package app.border.gallery;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.great.instaprofile.snack.R;
import com.my.profileborder.activity.EditBorderActivity;

import app.state.AppState;
import app.model.Photo;
import app.util.DownloadGate;

import java.io.File;

/**
 * Handles a tap on a border row. Items with downloaded false start a download; items with
 * downloaded true load their local file into EditBorderActivity.ivBorder.
 */
public class BorderItemClickListener implements View.OnClickListener {
    public final BorderAdapter adapter;
    public final Photo item;
    public final BorderAdapter.BorderViewHolder viewHolder;
    /**
     * Read only by the log line in the downloaded branch.
     */
    public final int position;

    public BorderItemClickListener(BorderAdapter outer, Photo item, BorderAdapter.BorderViewHolder viewHolder, int position) {
        this.adapter = outer;
        this.item = item;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!this.item.downloaded) {
            if (!DownloadGate.isConnected(this.adapter.context)) {
                Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.internet_not), Toast.LENGTH_SHORT).show();
            } else if (DownloadGate.isDownloading) {
                Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.downloading_msg), Toast.LENGTH_SHORT).show();
            } else if (this.viewHolder.thumbnail.getDrawable() != null) {
                // Raised before the request starts and lowered by the download listener's
                // callbacks, so taps on any row meanwhile get the downloading message.
                DownloadGate.isDownloading = true;
                this.viewHolder.downloadIcon.setVisibility(View.GONE);
                this.viewHolder.progressView.setVisibility(View.VISIBLE);
                // Shows a small non-zero value until the first progress callback overwrites it.
                this.viewHolder.progressView.setProgress(1);
                // While undownloaded, fullUrl is the source address; BorderDownloadListener
                // overwrites it on completion.
                String url = item.fullUrl;
                String dir = adapter.store.getProfilePicDirectory();
                String fileName = item.name + ".png";
                DownloadRequestBuilder requestBuilder = new DownloadRequestBuilder(url, dir, fileName);
                DownloadRequest request = requestBuilder.build();
                request.setOnStartOrResumeListener(new BorderNoopStartListener(adapter));
                request.setOnPauseListener(new BorderNoopPauseListener(adapter));
                request.setOnProgressListener(new BorderProgressListener(adapter, viewHolder));
                // start takes the completion listener; the file is written as <dir>/<name>.png.
                request.start(new BorderDownloadListener(adapter, viewHolder, item));
            } else {
                Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.image_loading_msg), Toast.LENGTH_SHORT).show();
            }
        } else if (this.viewHolder.thumbnail.getDrawable() != null) {
            Log.e("TagPosData", "pos : " + this.position);
            // Stores the file Uri in shared AppState as well as using it for the load.
            Uri uri = AppState.selectedUri = Uri.fromFile(new File(item.localPath));
            // Requires the adapter's context to be EditBorderActivity.
            EditBorderActivity editBorderActivity = (EditBorderActivity) this.adapter.context;

            RequestBuilder<Drawable> builder = Glide.with(editBorderActivity).asDrawable();
            builder.load(uri);
            // skipMemoryCache(true) makes Glide skip its memory cache for this Uri, while
            // DiskCacheStrategy.ALL still allows disk caching.
            builder.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(EditBorderActivity.ivBorder);

            // Plays a 700 ms rotate-in once on the border view.
            YoYo.with(Techniques.RotateIn).duration(700L).repeat(0).playOn(EditBorderActivity.ivBorder);
        } else {
            Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.image_loading_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
