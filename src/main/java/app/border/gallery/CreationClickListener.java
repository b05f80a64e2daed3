/*
 * Handles a plain tap on a creation thumbnail. With no selection active it opens
 * CreationViewerActivity for that path and finishes MyCreationActivity; during selection it marks
 * the tapped position.
 */
package app.border.gallery;

import android.content.Intent;
import android.view.View;

import com.my.profileborder.activity.CreationViewerActivity;
import com.my.profileborder.activity.MyCreationActivity;

public class CreationClickListener implements View.OnClickListener {
    public final CreationAdapter adapter;
    public final int position;
    public final CreationAdapter.CreationViewHolder holder;

    public CreationClickListener(CreationAdapter outer, int position, CreationAdapter.CreationViewHolder holder) {
        this.adapter = outer;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (MyCreationActivity.selectedPositions.size() == 0) {
            Intent intentView = new Intent(this.adapter.context, CreationViewerActivity.class);
            intentView.putExtra("img_path", this.adapter.items.get(this.position));
            intentView.putExtra("id", this.position);
            intentView.putExtra("isFromMain", true);

            v.getContext().startActivity(intentView);
            ((MyCreationActivity) this.adapter.context).finish();
            return;
        }
        this.holder.selectButton.setVisibility(View.VISIBLE);
        // Adds without checking for an existing entry, so a position can appear more than once;
        // CreationRemoveListener removes every copy.
        MyCreationActivity.selectedPositions.add(this.position);
    }
}
