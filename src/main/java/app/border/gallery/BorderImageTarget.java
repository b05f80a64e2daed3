package app.border.gallery;

import android.graphics.Bitmap;
import android.view.View;

import app.model.Photo;

/**
 * Image target for a border row. Once the thumbnail arrives it decides whether the row shows the
 * download icon or the status label.
 */
public class BorderImageTarget extends b.b.a.p.i.g_2 {
    public final BorderAdapter.BorderViewHolder holder;
    public final Photo item;

    public BorderImageTarget(BorderAdapter outer, BorderAdapter.BorderViewHolder holder, Photo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void c(Object obj, b.b.a.p.j.b_2 transition) {
        // The adapter declares this request as g_2<Bitmap>, so the object handed to c is cast
        // straight to Bitmap.
        Bitmap bitmap = (Bitmap) obj;
        holder.thumbnail.setImageBitmap(bitmap);
        holder.loader.setVisibility(View.GONE);
        // When item.horizontal is set, the status label replaces the download icon; otherwise the
        // icon shows.
        if (item.horizontal) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.statusLabel.setVisibility(View.VISIBLE);
        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.statusLabel.setVisibility(View.GONE);
        }
    }
}
