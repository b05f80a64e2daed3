/*
 * Binds a list of drawable resource ids to image cells, loading each through Glide and framing the
 * one at selectedPosition. A click on a cell hands this adapter and that cell's position to
 * EffectClickListener. selectedPosition is public, and a change to it shows on screen only once
 * the affected holders are bound again.
 */
package app.border.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.great.instaprofile.snack.R;

import java.util.List;

/**
 * Shows one image per drawable resource id in items and highlights the item at selectedPosition.
 */
public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayHolder> {

    public Activity context;
    /**
     * Kept by reference, not copied, so changes to the caller's list change what is shown;
     * getItemCount reads its size on every call.
     */
    public final List<Integer> items;
    /**
     * Starts at 0, so the first overlay is highlighted before any click.
     */
    public int selectedPosition = 0;

    public OverlayAdapter(Activity context, List<Integer> overlays) {
        this.context = context;
        this.items = overlays;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public OverlayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_border, parent, false);
        return new OverlayHolder(v);
    }


    @Override
    public void onBindViewHolder(final OverlayHolder holder, final int position) {
        // Glide is given the Activity, so its loads follow that Activity's lifecycle.
        Glide.with(context).load(items.get(position)).into(holder.imageView);
        // Both branches are needed because holders are recycled; without clearing, a reused view
        // would keep an old highlight.
        if (selectedPosition == position) {
            holder.imageView.setBackgroundResource(R.drawable.highlight);
        } else {
            holder.imageView.setBackground(null);
        }
        // The listener captures this bind's position and is replaced on every rebind.
        holder.imageView.setOnClickListener(new EffectClickListener(OverlayAdapter.this, position));
    }

    public class OverlayHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public OverlayHolder(final View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.ivborderimg);
        }
    }
}
