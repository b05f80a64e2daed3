package app.border.gallery;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.model.Photo;

/**
 * Image target for a border row. Once the thumbnail arrives it decides whether the row shows the
 * download icon or the status label.
 */
public class BorderImageTarget extends SimpleTarget {
    public final BorderAdapter.BorderViewHolder holder;
    public final Photo item;

    public BorderImageTarget(BorderAdapter outer, BorderAdapter.BorderViewHolder holder, Photo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        // The adapter declares this request as RequestBuilder<Bitmap>, so the resource is cast
        // straight to Bitmap.
        Bitmap bitmap = (Bitmap) obj;
        holder.thumbnail.setImageBitmap(bitmap);
        holder.loader.setVisibility(View.GONE);
        // When item.downloaded is set, the status label replaces the download icon; otherwise the
        // icon shows.
        if (item.downloaded) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.statusLabel.setVisibility(View.VISIBLE);
        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.statusLabel.setVisibility(View.GONE);
        }
    }
}
