// Stand-in for AndEngine's ButtonSprite: a tiled sprite with normal/pressed/disabled tiles that calls its listener on a tap.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
	public enum State { NORMAL, PRESSED, DISABLED }

	private final int mStateCount;
	private boolean mEnabled = true;
	private State mState = State.NORMAL;
	private OnClickListener mOnClickListener;

	public ButtonSprite(float pX, float pY, ITextureRegion pNormal, VertexBufferObjectManager pVBOM) { this(pX, pY, new TiledTextureRegion(pNormal.getTexture(), pNormal), pVBOM); }
	public ButtonSprite(float pX, float pY, ITextureRegion pNormal, ITextureRegion pPressed, VertexBufferObjectManager pVBOM) { this(pX, pY, new TiledTextureRegion(pNormal.getTexture(), pNormal, pPressed), pVBOM); }
	public ButtonSprite(float pX, float pY, ITextureRegion pNormal, ITextureRegion pPressed, ITextureRegion pDisabled, VertexBufferObjectManager pVBOM) { this(pX, pY, new TiledTextureRegion(pNormal.getTexture(), pNormal, pPressed, pDisabled), pVBOM); }

	public ButtonSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVBOM) {
		super(pX, pY, pTiledTextureRegion, pVBOM);
		// Any tile count is accepted here; AndEngine's ButtonSprite throws when the region has
		// more than three tiles.
		mStateCount = pTiledTextureRegion.getTileCount();
	}

	public boolean isEnabled() { return mEnabled; }
	public boolean isPressed() { return mState == State.PRESSED; }
	public State getState() { return mState; }
	public void setOnClickListener(OnClickListener pOnClickListener) { mOnClickListener = pOnClickListener; }

	public void setEnabled(boolean pEnabled) {
		mEnabled = pEnabled;
		changeState(pEnabled ? State.NORMAL : State.DISABLED);
	}

	private void changeState(State pState) {
		mState = pState;
		int i = pState.ordinal();
		setCurrentTileIndex(i < mStateCount ? i : 0);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!mEnabled) {
			changeState(State.DISABLED);
		} else if (pSceneTouchEvent.isActionDown()) {
			changeState(State.PRESSED);
		} else if (pSceneTouchEvent.isActionCancel() || !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			changeState(State.NORMAL);
		} else if (pSceneTouchEvent.isActionUp() && mState == State.PRESSED) {
			changeState(State.NORMAL);
			if (mOnClickListener != null) mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return true;
	}

	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
