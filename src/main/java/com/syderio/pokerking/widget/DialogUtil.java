/*
 * Picks dialog size ratios from the app's getSolution2() value and the screen density, then turns
 * them into a pixel rectangle. getDialogRct builds a fresh DialogRct and fills its four rates
 * through initSize. getDialogSize applies those rates to the activity's default display, but only
 * when the solution value falls outside 0 to 5; otherwise it returns an unset Rectangle.
 */
package com.syderio.pokerking.widget;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.syderio.common.PKApplication;
import com.syderio.ui.Rectangle;

public class DialogUtil {
	/**
	 * Holds four fractions of the display size; all are zero until initSize runs, and in this code
	 * only getDialogRct calls it.
	 */
	public static class DialogRct {
		public float widthRate;
		public float heightRate;
		public float paddRate;
		public float wpaddRate;

		private void initSize() {

			DisplayMetrics displayMetrics = PKApplication.app.getResources().getDisplayMetrics();
			int dpi = displayMetrics.densityDpi;

			/*
			 * below 160: 0, below 240: 1, otherwise: 2
			 */
			int dpiState = 0;
			// Density buckets by example: 120 dpi gives state 0, 160 dpi gives 1, and 240 dpi or
			// more gives 2.
			if (dpi < 160) {
				dpiState = 0;
			} else if (dpi < 240) {
				dpiState = 1;
			} else {
				dpiState = 2;
			}

			// Solutions 0 and 1 ignore density, solutions 2 to 5 pick by dpiState, and any other
			// value falls to 0.80 by 0.70; paddRate is 0.02 in every branch.
			switch (PKApplication.app.getSolution2()) {
			case 0:
				widthRate = 0.95F;
				heightRate = 0.90F;
				paddRate = 0.02F;
				wpaddRate = 0.02F;
				break;
			case 1:
				widthRate = 0.95F;
				heightRate = 0.90F;
				paddRate = 0.02F;
				wpaddRate = 0.02F;
				break;
			case 2:
				switch (dpiState) {
				case 0:
					widthRate = 0.50F;
					heightRate = 0.40F;
					paddRate = 0.02F;
					wpaddRate = 0.02F;
					break;
				case 1:
					widthRate = 0.50F;
					heightRate = 0.50F;
					paddRate = 0.02F;
					wpaddRate = 0.02F;
					break;
				case 2:
					widthRate = 0.95F;
					heightRate = 0.90F;
					paddRate = 0.02F;
					wpaddRate = 0.02F;
					break;
				}
				break;
			case 3:
				switch (dpiState) {
				case 0:
					widthRate = 0.6F;
					heightRate = 0.5F;
					paddRate = 0.02F;
					wpaddRate = 0.05F;
					break;
				case 1:
					widthRate = 0.7F;
					heightRate = 0.5F;
					paddRate = 0.02F;
					wpaddRate = 0.05F;
					break;
				case 2:
					widthRate = 0.95F;
					heightRate = 0.90F;
					paddRate = 0.02F;
					wpaddRate = 0.02F;
					break;
				}
				break;
			case 4:
			case 5:
				switch (dpiState) {
				case 0:
					widthRate = 0.50F;
					heightRate = 0.40F;
					paddRate = 0.02F;
					wpaddRate = 0.05F;
					break;
				case 1:
					widthRate = 0.80F;
					heightRate = 0.80F;
					paddRate = 0.02F;
					wpaddRate = 0.02F;
					break;
				case 2:
					widthRate = 0.90F;
					heightRate = 0.80F;
					paddRate = 0.02F;
					wpaddRate = 0.02F;
					break;
				}
				break;
			default:
				widthRate = 0.80F;
				heightRate = 0.70F;
				paddRate = 0.02F;
				wpaddRate = 0.05F;
				break;
			}
		}
	}

	public static DialogRct getDialogRct() {
		DialogRct rct = new DialogRct();
		rct.initSize();
		return rct;
	}

	public static Rectangle getDialogSize(Activity context) {
		Rectangle rct = new Rectangle();

		// For solution values 0 to 5 the rectangle is returned untouched; only the default branch
		// reads the display and sets it: the paddings as its corner, then the dialog's size.
		switch (PKApplication.app.getSolution2()) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			break;
		default: {
			// this is the standard sized dialog
			DialogRct rect = getDialogRct();
			Display display = context.getWindow().getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			// With the default rates on a 1280 by 720 display, width is round(0.80*1280)=1024 and
			// height is round(0.70*720)=504.
			width = Math.round(rect.widthRate * width);
			height = Math.round(rect.heightRate * height);

			// paddRate scales the width and wpaddRate the height, truncated by the cast; with
			// default rates, (int)(0.02*1280)=25 and (int)(0.05*720)=36 become the rectangle's
			// first two values.
			int paddingWidth = (int) (rect.paddRate * display.getWidth());
			int paddingHeight = (int) (rect.wpaddRate * display.getHeight());
			rct.setRectangle(paddingWidth, paddingHeight, width, height);
			break;
		}
		}

		return rct;
	}
}
