/*
 * Binds a list of Photo items to horizontal border rows in a RecyclerView. Each bind starts a
 * Glide bitmap load into a BorderImageTarget, which fills the thumbnail and picks the icon or
 * label. It also attaches a BorderItemClickListener that either downloads the item or applies it
 * to the editor. The listeners and targets share the holder's views, the adapter's context and
 * store, and the same Photo objects held in items. The download callbacks change those objects'
 * downloaded flag, so a later rebind shows the new state.
 */
package app.border.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.great.instaprofile.snack.R;
import com.my.profileborder.view.CircleProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import app.state.AppState;
import app.model.Photo;
import app.util.ProfilePicStorage;

/**
 * Lists border items. Each row shows a thumbnail and either a download icon or a status label,
 * depending on item.downloaded.
 */
public class BorderAdapter extends RecyclerView.Adapter {
    /**
     * Used here for inflation and Glide; the click listener casts it to EditBorderActivity when
     * applying a border, so that path needs the adapter built with that activity.
     */
    public Context context;
    /**
     * Kept by reference; click and download listeners change the downloaded and fullUrl fields of
     * these same Photo objects.
     */
    public ArrayList<Photo> items;
    public ProfilePicStorage store;

    /**
     * Holds the row's five views so image targets and listeners can toggle them without further
     * lookups.
     */
    public class BorderViewHolder extends RecyclerView.ViewHolder {
        public ImageView downloadIcon;
        public CircleProgressView progressView;
        public AVLoadingIndicatorView loader;
        public ImageView thumbnail;
        public TextView statusLabel;

        public BorderViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.ivHorizontalFrame);
            this.downloadIcon = view.findViewById(R.id.ivDownLoad);
            this.progressView = view.findViewById(R.id.downloadProgress);
            this.loader = view.findViewById(R.id.aviChildLoader);
            this.statusLabel = view.findViewById(R.id.btnDownloadedUse);
        }
    }

    public BorderAdapter(Context context, ArrayList<Photo> arrayList) {
        this.context = context;
        this.items = arrayList;
        // Each adapter owns its own ProfilePicStorage, whose getProfilePicDirectory() supplies the
        // download folder for clicks.
        this.store = new ProfilePicStorage();
    }

    /**
     * The view type argument is ignored, so every row inflates the same layout even though
     * getItemViewType returns a distinct type per position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.raw_horizontal_border_category_list, viewGroup, false);
        return new BorderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever returns BorderViewHolder.
        BorderViewHolder viewHolder = (BorderViewHolder) holder;
        Photo item = this.items.get(i);

        // Debug output only; nothing depends on the comparison it prints.
        Log.e("TagSelPath", "path 1 : " + AppState.selectedName + " == " + item.name);

        RequestBuilder<Bitmap> request = Glide.with(this.context).asBitmap();
        request.load(item.thumbnailUrl);
        // A custom target rather than the ImageView receives the bitmap, so the loader hides and
        // the icon or label is chosen only once the thumbnail is set; the click listener treats a
        // null thumbnail as not yet loaded.
        request.into(new BorderImageTarget(this, viewHolder, item));

        // The listener captures this holder, item and position; each rebind replaces it with a
        // fresh one.
        viewHolder.itemView
                .setOnClickListener(new BorderItemClickListener(this, item, viewHolder, i));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView only reuses a
     * holder for the position it was created for.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }
}
