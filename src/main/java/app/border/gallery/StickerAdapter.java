/*
 * Shows sticker drawable ids in a RecyclerView and turns each tap into a new StickerView laid over
 * EditBorderActivity.contentRoot. A click creates the view, attaches a StickerOpListener, adds the
 * view to contentRoot and to addedStickers, and hands edit mode from the previous currentSticker
 * to the new one. The tapped position then becomes selectedPosition, and a full rebind moves the
 * highlight to that cell. The static currentSticker is shared by every adapter instance, so only
 * one sticker in the whole process is in edit mode at a time.
 */
package app.border.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.great.instaprofile.snack.R;
import com.my.profileborder.activity.EditBorderActivity;
import com.my.profileborder.sticker.StickerView;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    /**
     * The single sticker in edit mode, shared across all adapter instances; a tap clears edit mode
     * on the old value before replacing it.
     */
    public static StickerView currentSticker;
    public Activity context;
    /**
     * Every StickerView created by a tap, in tap order; views are appended and never removed here.
     */
    public ArrayList<View> addedStickers;
    public final List<Integer> items;
    /**
     * Adapter position of the highlighted cell; -1 highlights none until the first tap.
     */
    public int selectedPosition = -1;

    public StickerAdapter(Activity context, List<Integer> items) {
        this.context = context;
        this.items = items;
        if (this.addedStickers == null) {
            addedStickers = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(final StickerHolder holder, int position) {
        Glide.with(context).load(items.get(position)).into(holder.imageView);
        // Holders are recycled, so the background is cleared for every other position; otherwise a
        // reused cell would keep the old highlight.
        if (this.selectedPosition == position) {
            holder.imageView.setBackgroundResource(R.drawable.highlight);
        } else {
            holder.imageView.setBackground(null);
        }
    }

    public class StickerHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StickerHolder(final View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.imgsticker);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = StickerHolder.this.getAdapterPosition();
                    // getAdapterPosition returns -1 (NO_POSITION) while the holder is not bound to
                    // a position, and such taps are ignored.
                    if (position >= 0) {
                        int stickerDrawable = StickerAdapter.this.items.get(position);
                        StickerView stickerView = new StickerView(StickerAdapter.this.context);
                        stickerView.setImageResource(stickerDrawable);
                        stickerView.setOperationListener(new StickerOpListener(StickerAdapter.this, stickerView));
                        // The sticker covers the whole content root.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        // Uses the static contentRoot of EditBorderActivity, so that layout must
                        // already exist when a sticker is tapped.
                        EditBorderActivity.contentRoot.addView(stickerView, layoutParams);
                        StickerAdapter.this.addedStickers.add(stickerView);
                        // Only the newest sticker stays in edit mode
                        if (StickerAdapter.currentSticker != null) {
                            StickerAdapter.currentSticker.setInEdit(false);
                        }
                        StickerAdapter.currentSticker = stickerView;
                        StickerAdapter.currentSticker.setInEdit(true);
                        StickerAdapter.this.selectedPosition = position;
                        // Rebinding every cell clears the old highlight and draws the new one in
                        // onBindViewHolder.
                        StickerAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
