/*
 * Links one StickerView's operation listener to the adapter that created it by storing both
 * references; the class body declares only its constructor.
 */
package app.border.gallery;

import com.my.profileborder.sticker.StickerView;

public class StickerOpListener implements StickerView.StickerOperationListener {

  public final StickerAdapter adapter;
  public final StickerView stickerView;

  public StickerOpListener(StickerAdapter stickerAdapter, StickerView stickerView) {
    this.adapter = stickerAdapter;
    this.stickerView = stickerView;
  }


}
