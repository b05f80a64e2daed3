/*
 * Applies an overlay effect when its row is tapped and moves the adapter's highlight to that row.
 */
package app.border.gallery;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.my.profileborder.activity.InstaEffectActivity;

public class EffectClickListener implements View.OnClickListener {
    public final OverlayAdapter adapter;
    public final int position;

    public EffectClickListener(OverlayAdapter outer, int position) {
        this.adapter = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RequestManager requestManager = Glide.with(this.adapter.context);
        // The item is unboxed and passed to Glide as an integer, which Glide loads as a resource
        // id into the static InstaEffectActivity.overlayEffectView.
        requestManager.load(this.adapter.items.get(this.position)
                .intValue())
                .into(InstaEffectActivity.overlayEffectView);
        this.adapter.selectedPosition = this.position;
        // Rebinds every row so the highlight follows selectedPosition.
        this.adapter.notifyDataSetChanged();
    }
}
