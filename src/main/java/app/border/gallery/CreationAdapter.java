/*
 * Shows saved creations, given as file path strings, and supports a multi-select mode. Selection
 * state lives in the static MyCreationActivity.selectedPositions, not in the adapter. Each bind
 * shows a row's select button when its position is in that collection. Taps, long presses and
 * select-button taps go to CreationClickListener, CreationLongClickListener and
 * CreationRemoveListener. Each of these captures the bound position and holder and edits the
 * shared selection.
 */
package app.border.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.great.instaprofile.snack.R;
import com.my.profileborder.activity.MyCreationActivity;

import java.util.ArrayList;

@SuppressLint({"NewApi", "InflateParams"})
public class CreationAdapter extends RecyclerView.Adapter {
    public Context context;
    // This initial empty list is replaced by the constructor argument.
    public ArrayList<String> items = new ArrayList<>();

    public class CreationViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageButton selectButton;

        public CreationViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.gallery_image_preview_item);
            this.selectButton = itemView.findViewById(R.id.imgbtn_select);
        }
    }

    public CreationAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.items = arrayList;
        // Stable ids come from getItemId, which returns the position itself.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_gallery_adapter, parent, false);
        return new CreationViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreationViewHolder viewHolder = (CreationViewHolder) holder;

        String path = this.items.get(position);

        // Glide loads the path string directly into the thumbnail.
        RequestManager requestManager = Glide.with(this.context);
        RequestBuilder request = requestManager.asDrawable();
        request.load(path);
        request.into(viewHolder.thumbnail);

        // Recomputed on every bind, so after notifyDataSetChanged each row's button matches the
        // current selection.
        viewHolder.selectButton.setVisibility(MyCreationActivity.selectedPositions.contains(position) ? View.VISIBLE : View.GONE);

        // All three listeners keep the position from this bind and act on that index.
        viewHolder.thumbnail.setOnClickListener(new CreationClickListener(this, position, viewHolder));

        viewHolder.selectButton
                .setOnClickListener(new CreationRemoveListener(this, viewHolder, position));

        viewHolder.thumbnail.setOnLongClickListener(new CreationLongClickListener(this, position, viewHolder));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position means a holder is only reused for its own position.
        return position;
    }
}
