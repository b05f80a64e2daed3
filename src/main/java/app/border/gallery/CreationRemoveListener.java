/*
 * Deselects a creation when its select button is tapped. It removes that position from the shared
 * selection and leaves selection mode once nothing is selected.
 */
package app.border.gallery;

import android.view.View;

import com.my.profileborder.activity.MyCreationActivity;

public class CreationRemoveListener implements View.OnClickListener {
    public final CreationAdapter adapter;
    public final CreationAdapter.CreationViewHolder holder;
    public final int position;

    public CreationRemoveListener(CreationAdapter outer, CreationAdapter.CreationViewHolder holder, int position) {
        this.adapter = outer;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.holder.selectButton.setVisibility(View.GONE);
        int i = 0;
        // Removes every entry equal to position; i is not advanced after a removal, so the element
        // shifted into that index is checked next.
        while (i < MyCreationActivity.selectedPositions.size()) {

            if (this.position == (MyCreationActivity.selectedPositions.get(i))) {
                MyCreationActivity.selectedPositions.remove(i);
                continue;
            }
            i++;
        }
        // Rebinds all rows so each select button matches the updated selection.
        this.adapter.notifyDataSetChanged();
        // An empty selection ends selection mode; this needs the context to be MyCreationActivity.
        if (MyCreationActivity.selectedPositions.size() == 0) {
            ((MyCreationActivity) this.adapter.context).exitSelectionMode();
        }
    }
}
