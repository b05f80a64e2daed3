/*
 * Selects a filter slot. It first moves the highlight, then asks AppState for the GPUImage filter
 * of that position and applies it to the static InstaEffectActivity.selectedImage.
 */
package app.border.gallery;

import android.view.View;

import com.my.profileborder.activity.InstaEffectActivity;

import app.state.AppState;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterClickListener implements View.OnClickListener {
    public final FilterAdapter adapter;
    public final int position;

    public FilterClickListener(FilterAdapter outer, int position) {
        this.adapter = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyDataSetChanged();
        // Requires the adapter's context to be InstaEffectActivity.
        InstaEffectActivity activity = (InstaEffectActivity) this.adapter.context;
        GPUImageFilter filter = AppState.getFilter(this.position, activity);

        // A null filter leaves the current image filter in place, though the highlight has already
        // moved.
        if (filter != null) {
            InstaEffectActivity.selectedImage.setFilter(filter);
        }
    }
}
