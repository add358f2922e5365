/*
 * Shows one card as a sprite centred in an entity sized to the card's texture, looked up by suite
 * and code in the resource manager. setCard and setHalf replace the child sprite rather than
 * changing its texture, so the sp field tracks the current child. Unless rotaOrg is set, rotation
 * is drawn about the Y axis, so a rotation modifier makes the card look like it is flipping.
 */
package com.syderio.bj.entity;

import com.syderio.bj.entity.BjHand.BjCard;
import com.syderio.common.CrashHandler;
import com.syderio.slotfriends.res.SlotResManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BjCardView extends Entity {

	private Sprite sp;
	private boolean rotaOrg = false;
	private BjCard card;
	private boolean half = false;

	/**
	 * The entity takes the first card's texture size and keeps it after setCard, which only swaps
	 * the centred sprite.
	 */
	public BjCardView(BjCard card, VertexBufferObjectManager vbom) {
		this.card = card;
		ITextureRegion tr = SlotResManager.getInst().getTextureRegion(String.format("card_%d_%d.png", card.suite, card.code));
		this.setSize(tr.getWidth(), tr.getHeight());
		sp = new Sprite(0, 0, tr, vbom);
		attachChild(sp);
		sp.setPosition(getWidth() * 0.5f, getHeight() * 0.5f);
	}

	public void setCard(BjCard card) {
		// The old sprite is detached before the lookup, so a missing texture leaves the view with
		// no image and the failure is only logged.
		sp.detachSelf();
		this.card = card;

		ITextureRegion tr = SlotResManager.getInst().getTextureRegion(String.format("card_%d_%d.png", card.suite, card.code));
		if (tr != null) {
			sp = new Sprite(0, 0, tr, sp.getVertexBufferObjectManager());
			sp.setPosition(getWidth() * 0.5f, getHeight() * 0.5f);
			this.attachChild(sp);
		}
		else
			CrashHandler.getInstance().logException(new Exception(String.format("Invalid card : card_%d_%d.png", card.suite, card.code)));
	}

	public void setHalf(boolean half) {
		this.half = half;
		if (half) {
			sp.detachSelf();
			ITextureRegion tr = SlotResManager.getInst().getTextureRegion(String.format("card_%d_%d.png", card.suite, card.code));
			// The region is deep-copied so that cutting it does not alter the region the resource
			// manager hands to other card views.
			tr = tr.deepCopy();
			// A region packed rotated in its atlas has its axes swapped, so the cut shifts texture
			// X and halves the width using the height, while an unrotated one just halves its
			// height.
			if (tr.isRotated()) {
				tr.setTextureX(tr.getTextureX() + tr.getHeight() / 2.0f);
				tr.setTextureWidth(tr.getHeight() / 2.0f);
			}
			else {
				tr.setTextureHeight(tr.getHeight() / 2.0f);
			}
			sp = new Sprite(0, 0, tr, sp.getVertexBufferObjectManager());
			// The half sprite is pinned to the top edge: for a card 100 high and a half 50 high, y
			// = 100 - 25 = 75.
			sp.setPosition(getWidth() * 0.5f, getHeight() - sp.getHeight() * 0.5f);
			this.attachChild(sp);
		}
	}

	public BjCard getCard() {
		return card;
	}

	public void setRotaOrg(boolean rotaOrg) {
		this.rotaOrg = rotaOrg;
	}

	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		// The sprite gets the same alpha so that fading the view fades the card image.
		sp.setAlpha(pAlpha);
	}

	@Override
	protected void applyRotation(GLState pGLState) {
		if (rotaOrg)
			super.applyRotation(pGLState);
		else {
			// rotate around the Y axis so the card appears to flip
			final float rotation = this.mRotation;
			if(rotation != 0) {
				// Fixed cos 0 and sin 1 form the axis (0, 1, 0), so the GL rotation turns about
				// the Y axis through the rotation centre instead of the usual Z axis.
				final float cosRotation = 0;
				final float sinRotation = 1;

				final float localRotationCenterX = this.mLocalRotationCenterX;
				final float localRotationCenterY = this.mLocalRotationCenterY;

				pGLState.translateModelViewGLMatrixf(localRotationCenterX, localRotationCenterY, 0);
				pGLState.rotateModelViewGLMatrixf(-rotation, cosRotation, sinRotation, 0.0f);
				pGLState.translateModelViewGLMatrixf(-localRotationCenterX, -localRotationCenterY, 0);
			}
		}
	}
}
