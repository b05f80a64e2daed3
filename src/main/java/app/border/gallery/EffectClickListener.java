package app.border.gallery;

import android.view.View;

import com.my.profileborder.activity.InstaEffectActivity;

public class EffectClickListener implements View.OnClickListener {
    public final BorderAdapter2 adapter;
    public final int position;

    public EffectClickListener(BorderAdapter2 outer, int position) {
        this.adapter = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        b.b.a.h requestManager = b.b.a.b_2.e(this.adapter.context);
        // Unboxes the Integer at this position, so the list must hold a non-null entry there.
        requestManager.p(this.adapter.items.get(this.position)
                .intValue())
                .x(InstaEffectActivity.overlayEffectView);
        // Then rebinds every row so the selection highlight follows.
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyDataSetChanged();
    }
}
