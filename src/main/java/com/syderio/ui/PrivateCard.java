/*
 * A card sprite drawn as the "private_back" bitmap and sized to it, which a 300 ms MoveAnimation
 * slides onto the table.
 */
package com.syderio.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.syderio.ui.animations.MoveAnimation;

public class PrivateCard extends PkSprite {

	private Bitmap cardBG = PkResouceMng.getInst().getResBitmap(
			"private_back", true);
	private MoveAnimation moveAnimation;

	public void dealCard(float xPos, float yPos) {
		// The card starts centered horizontally over the background and one card height above the
		// top (y = -height), so it slides in from off screen to (xPos, yPos).
		float pos_x = (gameUi.getBackgroundWidth() - rect.width) * 1f / 2;
		float pos_y = -rect.height;
		moveAnimation.setStartingPosition(pos_x, pos_y);
		moveAnimation.setDestination(xPos, yPos);
		moveAnimation.moveToStartPosition();
		moveAnimation.play();

	}

	public PrivateCard(GameUi gameUi) {
		super(gameUi);

		moveAnimation = new MoveAnimation(gameUi, this);
		moveAnimation.setAnimationTime(300L);
		setSize(cardBG.getWidth(), cardBG.getHeight());
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	protected void doDraw(Canvas canvas) {
		// Draws nothing if the bitmap is missing or has been recycled.
		if (this.cardBG != null && !cardBG.isRecycled()) {
			canvas.drawBitmap(cardBG, rect.x, rect.y, paint);
		}
	}

}
