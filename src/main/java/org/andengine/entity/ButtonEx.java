/*
 * Gives a single nine-slice sprite the same down/up click logic as Button, with no alternate
 * looks. onAreaTouched sets mPressed on a down and clears it on an up, a cancel, an outside event
 * or a move off the sprite. An up inside while still pressed calls the listener, and isPressed
 * exposes the flag.
 */
package org.andengine.entity;

import org.andengine.entity.sprite.NineSliceSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Nine-slice button of any size over one texture region. A touch that goes down on it and comes up
 * inside it calls the click-up listener.
 */
public class ButtonEx extends NineSliceSprite {

	private OnClickListener mOnClickUpListener;
	private boolean mPressed;

	public ButtonEx(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, float pInsetLeft, float pInsetTop, float pInsetRight, float pInsetBottom, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pInsetLeft, pInsetTop, pInsetRight, pInsetBottom, pVertexBufferObjectManager);
	}

	public void setOnClickUpListener(OnClickListener pOnClickListener) {
		this.mOnClickUpListener = pOnClickListener;
	}

	public boolean isPressed() {
		return this.mPressed;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			this.mPressed = true;
		} else if (pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside() || !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			this.mPressed = false;
		} else if (pSceneTouchEvent.isActionUp() && this.mPressed) {
			this.mPressed = false;
			if (this.mOnClickUpListener != null) {
				this.mOnClickUpListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		return true;
	}

	public interface OnClickListener {
		void onClick(ButtonEx pButton, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
