package app.border.gallery;

import com.photoframe.app.sticker.StickerView;

/**
 * Pairs a sticker view with the adapter that created it.
 */
public class StickerOpListener implements StickerView.StickerOperationListener {

  public final StickerAdapter adapter;
  public final StickerView stickerView;

  public StickerOpListener(StickerAdapter stickerAdapter, StickerView stickerView) {
    this.adapter = stickerAdapter;
    this.stickerView = stickerView;
  }


}
