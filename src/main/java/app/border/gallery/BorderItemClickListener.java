package app.border.gallery;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.great.instaprofile.snack.R;
import com.my.profileborder.activity.EditBorderActivity;

import app.common.AppState;
import app.model.Photo;
import app.text.StringUtils;
import app.util.DownloadGate;

import java.io.File;

/**
 * Handles a tap on a border row. Items with horizontal false start a download; items with
 * horizontal true load their local file into EditBorderActivity.borderImage.
 */
public class BorderItemClickListener implements View.OnClickListener {
    public final BorderAdapter adapter;
    public final Photo item;
    public final BorderAdapter.BorderViewHolder viewHolder;
    public final int position;

    public BorderItemClickListener(BorderAdapter outer, Photo item, BorderAdapter.BorderViewHolder viewHolder, int position) {
        this.adapter = outer;
        this.item = item;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!this.item.horizontal) {
            if (!DownloadGate.isConnected(this.adapter.context)) {
                Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.internet_not), Toast.LENGTH_SHORT).show();
            } else if (DownloadGate.isDownloading) {
                Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.downloading_msg), Toast.LENGTH_SHORT).show();
            } else if (this.viewHolder.thumbnail.getDrawable() != null) {
                // Raised before the request starts; BorderDownloadListener lowers it on both
                // completion and error.
                DownloadGate.isDownloading = true;
                this.viewHolder.downloadIcon.setVisibility(View.GONE);
                this.viewHolder.progressView.setVisibility(View.VISIBLE);
                // Starts the ring at 1 until BorderProgressListener reports real progress.
                this.viewHolder.progressView.setProgress(1);
                String url = item.fullUrl;
                String dir = adapter.store.getDownloadDir();
                String fileName = StringUtils.buildName(new StringBuilder(), item.name, ".png");
                b.c.m.d_2 requestBuilder = new b.c.m.d_2(url, dir, fileName);
                b.c.m.a_2 request = new b.c.m.a_2(requestBuilder);
                request.l = new BorderNoopStartListener(adapter);
                request.m = new BorderNoopCompleteListener(adapter);
                request.j = new BorderProgressListener(adapter, viewHolder);
                request.d(new BorderDownloadListener(adapter, viewHolder, item));
            } else {
                Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.image_loading_msg), Toast.LENGTH_SHORT).show();
            }
        } else if (this.viewHolder.thumbnail.getDrawable() != null) {
            Log.e("TagPosData", StringUtils.newBuilder("pos : ").append(this.position).toString());
            // The uri is stored in AppState as well as used for the load below.
            Uri uri = AppState.selectedUri = Uri.fromFile(new File(item.localPath));
            // The adapter's context must be an EditBorderActivity, or this cast throws
            // ClassCastException.
            EditBorderActivity editBorderActivity = (EditBorderActivity) this.adapter.context;

            b.b.a.g_2 builder = b.b.a.b_2.c(editBorderActivity).e(editBorderActivity).m();
            builder.G = uri;
            builder.K = true;
            ((b.b.a.g_2) ((b.b.a.g_2) builder.d(b.b.a.l.u.k.a)).m(true)).x(EditBorderActivity.borderImage);

            // Plays the rotate-in once over 700 ms on the same view the image is loaded into.
            YoYo.with(Techniques.RotateIn).duration(700L).repeat(0).playOn(EditBorderActivity.borderImage);
        } else {
            Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.image_loading_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
