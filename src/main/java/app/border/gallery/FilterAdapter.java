/*
 * Shows a fixed strip of filter previews for InstaEffectActivity and highlights the one at
 * selectedPosition. Preview images come from the static InstaEffectActivity.filterBitmaps. Each
 * row gets a FilterClickListener that updates the selection and applies the filter.
 */
package app.border.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.great.instaprofile.snack.R;
import com.my.profileborder.activity.InstaEffectActivity;

public class FilterAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Starts at 0, so the first slot is highlighted before any tap.
     */
    public int selectedPosition = 0;

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public FilterViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.gallery_image_preview_item);
        }
    }

    public FilterAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FilterViewHolder(this.inflater.inflate(R.layout.item_filter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        // Slots past the filled part of filterBitmaps load nothing; with 5 bitmaps, slots 5 and 6
        // get no image from this call.
        if (i < InstaEffectActivity.filterBitmaps.size()) {
            Glide.with(this.context).load(InstaEffectActivity.filterBitmaps.get(i)).into(viewHolder.thumbnail);
        }

        if (this.selectedPosition == i) {
            viewHolder.thumbnail.setBackgroundResource(R.drawable.highlight);
        } else {
            // Clearing the background on unselected rows stops a recycled holder from keeping an
            // old highlight.
            viewHolder.thumbnail.setBackground(null);
        }
        viewHolder.thumbnail.setOnClickListener(new FilterClickListener(this, i));

    }

    @Override
    public int getItemCount() {
        // fixed number of filter slots
        return 7;
    }
}
