/*
 * Receives the Glide bitmap for a pick row and shows it in the thumbnail. It hides the loader,
 * then shows the status label when the item is downloaded and the download icon otherwise.
 */
package app.border.gallery;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.model.Photo;

public class PickImageTarget extends SimpleTarget {
    public final PickAdapter.PickViewHolder holder;
    public final Photo item;

    public PickImageTarget(PickAdapter outer, PickAdapter.PickViewHolder holder, Photo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The cast holds because PickAdapter requests the load as a bitmap.
        Bitmap bitmap = (Bitmap) resource;
        this.holder.thumbnail.setImageBitmap(bitmap);
        this.holder.loader.setVisibility(View.GONE);
        // The flag is read when the bitmap arrives, so a download that finished before then
        // already shows the label; the early return keeps the two states exclusive.
        if (this.item.downloaded) {
            this.holder.downloadIcon.setVisibility(View.GONE);
            this.holder.statusLabel.setVisibility(View.VISIBLE);
            return;
        }
        this.holder.downloadIcon.setVisibility(View.VISIBLE);
        this.holder.statusLabel.setVisibility(View.GONE);
    }
}
