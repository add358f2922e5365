/*
 * Shows a poker hand-kind name in a label centred under the community card row, sized to the row's
 * width; showKind sets the text and makes it visible, hide hides it. The constructor reads
 * ui.communityCards, so that row must exist first.
 */
package com.syderio.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.syderio.ui.utils.I18NUtil;

public class CommunityKind extends PkContainer {

	private PkLabel mUiKind;
	protected int KIND_TEXT_SIZE;

	public CommunityKind(HoldemUi ui) {
		super(ui);
		Bitmap leftBp;
		// Only the left piece's height is used, for the label and container height.
		leftBp = PkResouceMng.getInst().getResBitmap("pot2_left_bg", true);

		PkResouceMng.getInst().getResBitmap("pot2_center_bg", true);
		PkResouceMng.getInst().getResBitmap("pot2_right_bg", true);
		initAttrsPosition();
		Paint objPaint = new Paint();
		objPaint.setColor(Color.WHITE);
		objPaint.setStyle(Paint.Style.FILL);
		objPaint.setFakeBoldText(true);
		objPaint.setAntiAlias(true);
		objPaint.setTextSize(KIND_TEXT_SIZE);
		objPaint.setTypeface(PkResouceMng.getTypeface());
		// KIND_TEXT_SIZE is 0 for resolutions not covered by initAttrsPosition.
		mUiKind = new PkLabel(ui, null, objPaint, ui.communityCards.rect.width, leftBp.getHeight(),
				3);
		mUiKind.setBgImage("pot_pub_bg", true);
		addChild(mUiKind);
		setSize(ui.communityCards.rect.width, leftBp.getHeight());
		// The Y offset puts the label just below the cards, shifted by half the difference between
		// its background image height and its own height.
		moveToPoint(
				ui.communityCards.rect.x,
				ui.communityCards.rect.y + ui.communityCards.rect.height
						+ (mUiKind.bgImage.rect.height - mUiKind.rect.height) / 2f);
	}

	public void showKind(int kind) {
		mUiKind.setText(I18NUtil.pokerKind(kind));
		setVisible(true);
	}

	public void hide() {
		setVisible(false);
	}

	private void initAttrsPosition() {
		PkResouceMng.ScreenResolution screenRes = PkResouceMng.getInst().getScreenRes();
		switch (screenRes) {
		case SMALL:
			KIND_TEXT_SIZE = 10;
			break;
		case MEDIUM:
			KIND_TEXT_SIZE = 10;
			break;
		case LARGE:
			KIND_TEXT_SIZE = 20;
			break;
		case X_LARGE:
			KIND_TEXT_SIZE = 24;
			break;
		case XX_LARGE:
			KIND_TEXT_SIZE = 26;
			break;
		case XXX_LARGE:
			KIND_TEXT_SIZE = 38;
			break;
		default:
			break;
		}
	}

	@Override
	protected void doDraw(Canvas c) {
		// Only the children are drawn; the container paints no background of its own.
		for (int i = 0; i < components.size(); i++) {
			components.get(i).onDraw(c);
		}
	}
}
