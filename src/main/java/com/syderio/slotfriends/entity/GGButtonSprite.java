/*
 * An image button with the same press-and-release state machine and tinting as the nine-slice
 * button, but without long-click repetition. A click fires only on touch-up inside the bounds
 * after a press that started on it. The factory attaches a size-28 default-font label, but keeps
 * no reference to it. setColor is not overridden, so only the sprite takes the state tint.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class GGButtonSprite extends Sprite  {


    /**
     * This listener receives a Sprite, not this class.
     */
    public interface GGOnClickListener {
        public void onClick(final Sprite pButton, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
    }

    public enum State {
        NORMAL, PRESSED, DISABLED
    }

    private GGOnClickListener mOnClickListener;
    private State state = State.NORMAL;

    public GGButtonSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    public static GGButtonSprite createButton(float pX, float pY, String text, ITextureRegion pTextureRegion, VertexBufferObjectManager vbom){
        GGButtonSprite btn = new GGButtonSprite(pX, pY, pTextureRegion, vbom);
        Font buttonTextFont = ResourceManager.getInstance().newFont(FontEnum.Default, 28);
        // The label is centred on the sprite's own size, which comes from the texture region.
        Text saveText = new Text(btn.getWidth() * 0.5f, btn.getHeight() * 0.5f, buttonTextFont, text, vbom);
        btn.attachChild(saveText);
        return btn;
    }


    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // A disabled button consumes touches without reacting.
        if (state != State.DISABLED) {
            if (pSceneTouchEvent.isActionDown()) {
                changeState(State.PRESSED);

            } else if (!pSceneTouchEvent.isActionCancel() && contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                // A click needs both a release and a press that began on this button.
                if (pSceneTouchEvent.isActionUp() && state == State.PRESSED) {
                    changeState(State.NORMAL);
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
                    }
                } else if (pSceneTouchEvent.isActionOutside() && state == State.PRESSED) {
                    changeState(State.NORMAL);
                }
            } else {
                // A cancel, or an event outside the bounds, restores NORMAL without clicking.
                changeState(State.NORMAL);
            }
        }
        return true;
    }


    /**
     * The colour changes only when the state changes: white, 35% grey when pressed, 50% grey when
     * disabled.
     */
    private void changeState(State pState) {
        if (pState != state) {
            state = pState;
            switch (state != null ? state : State.NORMAL) {
                case NORMAL:
                    this.setColor(Color.WHITE);
                    break;
                case PRESSED:
                    this.setColor(0.35f, 0.35f, 0.35f);
                    break;
                case DISABLED:
                    this.setColor(0.5f, 0.5f, 0.5f);
                    break;
                default:
                    this.setColor(Color.WHITE);
                    break;
            }
        }
    }

    public void setEnable(boolean enable) {
        this.changeState(enable ? State.NORMAL : State.DISABLED);
    }

    public void setOnClickListener(final GGOnClickListener pOnClickListener) {
        this.mOnClickListener = pOnClickListener;
    }

    @Override
    public boolean contains(float pX, float pY) {
        // Hit tests on a hidden button always fail.
        if (!this.isVisible()){
            return false;
        }
        final boolean f = super.contains(pX, pY);
        if (!f && this.state == State.PRESSED) {
            this.changeState(State.NORMAL);
        }
        return f;
    }
}
