package app.border.gallery;

import android.graphics.Bitmap;
import android.view.View;

import app.model.Photo;

public class PickImageTarget extends b.b.a.p.i.g_2 {
    public final PickAdapter.PickViewHolder holder;
    public final Photo item;

    public PickImageTarget(PickAdapter outer, PickAdapter.PickViewHolder holder, Photo item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * Called with the loaded thumbnail. Once it is set, the click listener's getDrawable() check
     * passes.
     */
    @Override
    public void c(Object resource, b.b.a.p.j.b_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        this.holder.thumbnail.setImageBitmap(bitmap);
        this.holder.loader.setVisibility(View.GONE);
        // Downloaded items show the status label and return early; all others show the download
        // icon.
        if (this.item.horizontal) {
            this.holder.downloadIcon.setVisibility(View.GONE);
            this.holder.statusLabel.setVisibility(View.VISIBLE);
            return;
        }
        this.holder.downloadIcon.setVisibility(View.VISIBLE);
        this.holder.statusLabel.setVisibility(View.GONE);
    }
}
