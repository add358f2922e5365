/*
 * Draws a nine-slice button that keeps up to three child sprites of its own size, one per look,
 * and shows only the one its enabled and pressed state selects. onAreaTouched runs a small down/up
 * state machine over mDown, and both it and setEnabled end in showLook, so the visible child
 * follows every state change. Leaving the button, or a cancel or outside event, drops the press
 * without a click.
 */
package org.andengine.entity;

import org.andengine.entity.sprite.NineSliceSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Nine-slice button with normal, pressed and disabled looks (one child each, only the current one
 * visible). A touch that goes down on an enabled button and comes up inside it calls the click-up
 * listener.
 */
public class Button extends Entity {

	private final NineSliceSprite mNormal;
	private final NineSliceSprite mPressed;
	private final NineSliceSprite mDisabled;
	private OnClickListener mOnClickUpListener;
	private boolean mEnabled = true;
	/**
	 * True from a down on the enabled button until the next up, cancel, outside or off-button
	 * event; setEnabled also clears it.
	 */
	private boolean mDown;

	public Button(float pX, float pY, float pWidth, float pHeight, ITextureRegion pNormal, ITextureRegion pPressed, ITextureRegion pDisabled, float pInsetLeft, float pInsetTop, float pInsetRight, float pInsetBottom, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
		this.mNormal = this.createLook(pNormal, pInsetLeft, pInsetTop, pInsetRight, pInsetBottom, pVertexBufferObjectManager);
		this.mPressed = this.createLook(pPressed, pInsetLeft, pInsetTop, pInsetRight, pInsetBottom, pVertexBufferObjectManager);
		this.mDisabled = this.createLook(pDisabled, pInsetLeft, pInsetTop, pInsetRight, pInsetBottom, pVertexBufferObjectManager);
		this.showLook();
	}

	/**
	 * Returns null for a null region, so any look may be absent. Each look is centred at half the
	 * button's width and height and sized to match, which relies on the super constructor having
	 * already set the size.
	 */
	private NineSliceSprite createLook(ITextureRegion pRegion, float pInsetLeft, float pInsetTop, float pInsetRight, float pInsetBottom, VertexBufferObjectManager pVertexBufferObjectManager) {
		if (pRegion == null) {
			return null;
		}
		NineSliceSprite look = new NineSliceSprite(this.getWidth() * 0.5f, this.getHeight() * 0.5f, this.getWidth(), this.getHeight(), pRegion, pInsetLeft, pInsetTop, pInsetRight, pInsetBottom, pVertexBufferObjectManager);
		this.attachChild(look);
		return look;
	}

	private void showLook() {
		// Priority is disabled, then pressed, then normal. A missing disabled or pressed look
		// falls back to normal, and if the normal look is null too, nothing is visible in that
		// state.
		NineSliceSprite current = !this.mEnabled && this.mDisabled != null ? this.mDisabled : this.mDown && this.mPressed != null ? this.mPressed : this.mNormal;
		for (NineSliceSprite look : new NineSliceSprite[] { this.mNormal, this.mPressed, this.mDisabled }) {
			if (look != null) {
				look.setVisible(look == current);
			}
		}
	}

	public boolean isEnabled() {
		return this.mEnabled;
	}

	public void setEnabled(boolean pEnabled) {
		this.mEnabled = pEnabled;
		// Clearing the press here means a down that came before disabling cannot produce a click
		// or a pressed look once the button is enabled again.
		this.mDown = false;
		this.showLook();
	}

	public void setOnClickUpListener(OnClickListener pOnClickListener) {
		this.mOnClickUpListener = pOnClickListener;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// A disabled button still consumes the touch, but its state and look stay as they are.
		if (!this.mEnabled) {
			return true;
		}
		if (pSceneTouchEvent.isActionDown()) {
			this.mDown = true;
		} else if (pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside() || !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			this.mDown = false;
		} else if (pSceneTouchEvent.isActionUp() && this.mDown) {
			this.mDown = false;
			if (this.mOnClickUpListener != null) {
				this.mOnClickUpListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		this.showLook();
		return true;
	}

	public interface OnClickListener {
		void onClick(Button pButton, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
