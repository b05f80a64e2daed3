/*
 * Binds Photo items to horizontal pick rows, with PickImageTarget and PickClickListener as
 * helpers. Each bind attaches the click listener first, then starts a Glide bitmap load. The
 * load's target sets the thumbnail and chooses between the download icon and the status label. The
 * download callbacks change the shared Photo objects' downloaded flag, and the target reads it
 * when the bitmap arrives.
 */
package app.border.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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

import app.model.Photo;
import app.util.ProfilePicStorage;

public class PickAdapter extends RecyclerView.Adapter {
    /**
     * The click listener casts this to HomeActivity to launch the chooser.
     */
    public Context context;
    public ArrayList<Photo> items;
    /**
     * Supplies the directory PickClickListener passes to each download request.
     */
    public ProfilePicStorage store;

    /**
     * Holds the row's five views that the target and listeners toggle.
     */
    public class PickViewHolder extends RecyclerView.ViewHolder {
        public ImageView downloadIcon;
        public AVLoadingIndicatorView loader;
        public CircleProgressView progressView;
        public ImageView thumbnail;
        public TextView statusLabel;

        public PickViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.ivHorizontalFrame);
            this.downloadIcon = view.findViewById(R.id.ivDownLoad);
            this.loader = view.findViewById(R.id.aviChildLoader);
            this.progressView = view.findViewById(R.id.downloadProgress);
            this.statusLabel = view.findViewById(R.id.btnDownloadedUse);
        }
    }

    public PickAdapter(Context context, ArrayList<Photo> arrayList) {
        this.context = context;
        this.items = arrayList;
        this.store = new ProfilePicStorage();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored; every row uses the same layout.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.raw_horizontal_category_list, viewGroup, false);
        return new PickViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int i) {
        PickViewHolder viewHolder = (PickViewHolder) holder;
        Photo item = this.items.get(i);

        // Attached before the image load, so a tap can come before the thumbnail exists; the
        // listener checks for a null drawable.
        viewHolder.itemView
                .setOnClickListener(new PickClickListener(this, item, viewHolder, i));

        RequestBuilder<Bitmap> request = Glide.with(this.context).asBitmap();
        request.load(item.thumbnailUrl);
        request.into(new PickImageTarget(this, viewHolder, item));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so holders are only reused for their own position.
        return i;
    }
}
