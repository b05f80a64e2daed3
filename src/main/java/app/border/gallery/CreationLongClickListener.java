/*
 * A long press selects the pressed position, shows its select button and asks MyCreationActivity
 * to enter selection mode.
 */
package app.border.gallery;

import android.view.View;

import com.my.profileborder.activity.MyCreationActivity;

public class CreationLongClickListener implements View.OnLongClickListener {
    public final CreationAdapter adapter;
    public final int position;
    public final CreationAdapter.CreationViewHolder holder;

    public CreationLongClickListener(CreationAdapter outer, int position, CreationAdapter.CreationViewHolder holder) {
        this.adapter = outer;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        MyCreationActivity.selectedPositions.add(this.position);
        this.holder.selectButton.setVisibility(View.VISIBLE);
        ((MyCreationActivity) this.adapter.context).enterSelectionMode();
        // Returning true consumes the long press so the ordinary click listener does not fire as
        // well.
        return true;
    }
}
