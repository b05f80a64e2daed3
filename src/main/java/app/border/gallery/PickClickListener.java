/*
 * Runs the pick row's tap logic against the shared DownloadGate. An undownloaded item needs a
 * connection, no other download running and a loaded thumbnail before a download request with the
 * pick listeners starts; any failed check shows a toast. A downloaded item with a loaded thumbnail
 * stores its Uri and name in AppState, then launches an image chooser from HomeActivity.
 */
package app.border.gallery;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.great.instaprofile.snack.R;
import com.my.profileborder.activity.HomeActivity;

import java.io.File;

import app.state.AppState;
import app.model.Photo;
import app.util.DownloadGate;

/**
 * Tap handler for PickAdapter rows. It downloads items whose downloaded flag is false and opens a
 * gallery chooser for downloaded ones.
 */
public class PickClickListener implements View.OnClickListener {
    public final PickAdapter adapter;
    public final Photo item;
    public final PickAdapter.PickViewHolder viewHolder;
    public final int position;

    public PickClickListener(PickAdapter outer, Photo item, PickAdapter.PickViewHolder viewHolder, int position) {
        this.adapter = outer;
        this.item = item;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!this.item.downloaded) {
            if (!DownloadGate.isConnected(adapter.context)) {
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.internet_not), Toast.LENGTH_SHORT).show();
            } else if (DownloadGate.isDownloading) {
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.downloading_msg), Toast.LENGTH_SHORT).show();
            } else if (viewHolder.thumbnail.getDrawable() != null) {
                // Raised before the request and lowered in both PickDownloadListener callbacks, so
                // taps elsewhere meanwhile get the downloading message.
                DownloadGate.isDownloading = true;
                viewHolder.downloadIcon.setVisibility(View.GONE);
                viewHolder.progressView.setVisibility(View.VISIBLE);
                // A small non-zero start value that the first progress callback replaces.
                viewHolder.progressView.setProgress(2);
                // While undownloaded, fullUrl is the source address for the request.
                String url = item.fullUrl;
                String dir = adapter.store.getProfilePicDirectory();
                String fileName = item.name + ".png";
                DownloadRequestBuilder requestBuilder = new DownloadRequestBuilder(url, dir, fileName);
                DownloadRequest request = requestBuilder.build();
                request.setOnStartOrResumeListener(new PickNoopStartListener(adapter));
                request.setOnPauseListener(new PickNoopPauseListener(adapter));
                request.setOnProgressListener(new PickProgressListener(adapter, viewHolder));
                // The file is written as <dir>/<name>.png; completion sets downloaded true so the
                // next tap opens the chooser.
                request.start(new PickDownloadListener(adapter, viewHolder, item));
            } else {
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.image_loading_msg), Toast.LENGTH_SHORT).show();
            }
        } else if (viewHolder.thumbnail.getDrawable() != null) {
            // let the user pick a picture from the gallery
            AppState.selectedUri = Uri.fromFile(new File(adapter.items.get(position).localPath));
            // Stored in static AppState before the chooser opens, since the chosen picture only
            // comes back later as an activity result.
            AppState.selectedName = item.name;
            HomeActivity activity = (HomeActivity) adapter.context;
            // Request code 11 marks this result when it reaches HomeActivity's onActivityResult;
            // the chooser wraps ACTION_PICK on external image media.
            activity.startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Select Picture"), 11);
        } else {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.image_loading_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
