/*
 * A pasted dialog that shows only the buy_chips_dialog image. initializeResource loads the bitmap,
 * and customizeView sets it as the background of a new view placed by ActivityPositionUtil.
 * releaseResource recycles the bitmap, so the view must not be drawn after that call.
 */
package com.syderio.pokerkingvip.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.syderio.pokerkingvip.util.ActivityPositionUtil;

public class GetChipsDialog extends PasteDialog {

  /**
   * Background image of the dialog.
   */
  private Bitmap getChipsBackgroundBitmap;

  /**
   * Create a GetChipsDialog
   */
  public GetChipsDialog(Context context) {
    super(context);
  }


  @Override
  protected void initializeResource() {
    super.initializeResource();

    getChipsBackgroundBitmap =
        ActivityPositionUtil.getImageFromAssets(getContext(), "menu_images/buy_chips_dialog.png");
  }

  @Override
  protected void releaseResource() {
    super.releaseResource();
    // Frees the bitmap loaded in initializeResource.
    recyleBitmap(getChipsBackgroundBitmap);
  }

  @Override
  protected void customizeView() {
    View dialogView = newView();
    dialogView.setBackgroundDrawable(new BitmapDrawable(getChipsBackgroundBitmap));
    addView(dialogView, ActivityPositionUtil.getMenuBuyChipsDialogLayout());
  }
}
