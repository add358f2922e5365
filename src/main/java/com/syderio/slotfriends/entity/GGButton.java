/*
 * A nine-slice button with a bold text label that tints itself by touch state and reports clicks
 * to a listener. Touch events drive the NORMAL, PRESSED and DISABLED states through changeState,
 * and the overridden setColor methods recolour the sprite and the label together. Normally a click
 * fires on touch-up inside the bounds. In long-click mode it fires on touch-down, again after a
 * 1-second hold, then every 0.05 seconds while still PRESSED, using chained DelayModifiers that
 * are cleared on release. contains() also resets the PRESSED state when the tested point falls
 * outside.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.NineSliceSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class GGButton extends NineSliceSprite {

    /**
     * The label is kept as a field so that setSize can move it and setColor can tint it along with
     * the sprite.
     */
    private final Text saveText;
    public interface GGOnClickListener {
        public void onClick(final GGButton pButton, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
    }

    public enum State {
        NORMAL, PRESSED, DISABLED
    }

    private GGOnClickListener mOnClickListener;
    private State state = State.NORMAL;
    /**
     * When true, clicks fire on press and repeat while held, and none fires on release.
     */
    private boolean longClick = false;

    public GGButton(float pX, float pY, String text, int fontSize, ITextureRegion pTextureRegion, float pInsetLeft, float pInsetTop, float pInsetRight, float pInsetBottom, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pInsetLeft, pInsetTop, pInsetRight, pInsetBottom, pVertexBufferObjectManager);

        Font buttonTextFont = ResourceManager.getInstance().newFont(FontEnum.Bold, fontSize);
        // The label sits at half the texture region's width and 47% of its height; setSize
        // re-applies the same ratios after a resize.
        saveText = new Text(pTextureRegion.getWidth() * 0.5f, pTextureRegion.getHeight() * 0.47f, buttonTextFont, text, pVertexBufferObjectManager);

        attachChild(saveText);


    }

    public static GGButton create(float pX, float pY, String text, int fontSize, ITextureRegion pTextureRegion, VertexBufferObjectManager vbom){
        // Each inset is 30% of the region size minus one. For example, a 100x60 region gives hw=30
        // and hh=18, so the insets are 29 and 17 and the middle slice is what stretches.
        final float hw = pTextureRegion.getWidth() * 0.3f;
        final float hh = pTextureRegion.getHeight() * 0.3f;
        GGButton btn = new GGButton(pX, pY, text, fontSize, pTextureRegion, hw - 1, hh - 1, hw - 1, hh - 1, vbom);
        return btn;

    }

    /**
     * Same as the other factory, but with a fixed font size of 28.
     */
    public static GGButton create(float pX, float pY, String text, ITextureRegion pTextureRegion, VertexBufferObjectManager vbom){
        final float hw = pTextureRegion.getWidth() * 0.3f;
        final float hh = pTextureRegion.getHeight() * 0.3f;
        GGButton btn = new GGButton(pX, pY, text, 28,pTextureRegion, hw - 1, hh - 1, hw - 1, hh - 1, vbom);
        return btn;

    }

    public void setText(String text){
        saveText.setText(text);
    }

    @Override
    public void setSize(float pWidth, float pHeight) {
        super.setSize(pWidth, pHeight);
        // For example, a 200x80 button puts the label at (100, 37.6).
        saveText.setPosition(0.5f * pWidth, 0.47f * pHeight);
    }

    public void setLongClick(boolean longClick) {
        this.longClick = longClick;
    }



    // Repeats the click while the button stays pressed in long-click mode.
    private IEntityModifier.IEntityModifierListener repeatClickListener = new IEntityModifier.IEntityModifierListener() {
        @Override
        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

        }

        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

            // The chain continues only while the state is still PRESSED, so any path that sets
            // NORMAL ends the repetition.
            if (state == State.PRESSED){
                if (mOnClickListener != null) {
                    // Repeated clicks report local coordinates 0,0 because no touch event is at
                    // hand.
                    mOnClickListener.onClick(GGButton.this, 0, 0);
                }
                // Each repeat schedules the next one 0.05 s later, which is about 20 clicks per
                // second after the first one-second hold.
                registerEntityModifier(new DelayModifier(0.05f, repeatClickListener));
            }
        }
    };

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // A disabled button ignores every event but still returns true below, so the touch is
        // consumed.
        if (state != State.DISABLED) {
            if (pSceneTouchEvent.isActionDown()) {
                changeState(State.PRESSED);
                if (longClick) {
                    // A chain starts only when no modifier is registered on the button, so a
                    // repeated down event does not start a second chain.
                    if (getEntityModifierCount() == 0) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);

                        }
                        // The first repeat comes after one second of holding.
                        registerEntityModifier(new DelayModifier(1f, repeatClickListener));
                    }
                }

            } else if (!pSceneTouchEvent.isActionCancel() && contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                if (pSceneTouchEvent.isActionUp() && state == State.PRESSED) {
                    changeState(State.NORMAL);
                    if (longClick) {
                        // Releasing stops the repeat chain. The press already fired its click, so
                        // none fires here.
                        clearEntityModifiers();
                    }
                    // In normal mode a click needs the press to have started on this button, since
                    // the state must be PRESSED.
                    if (!longClick) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
                        }
                    }
                } else if (pSceneTouchEvent.isActionOutside() && state == State.PRESSED) {
                    changeState(State.NORMAL);
                    if (longClick) {
                        clearEntityModifiers();
                    }
                }
            } else {
                // A cancel, or an event outside the bounds, clears the press and stops the repeats
                // without firing a click.
                changeState(State.NORMAL);
                if (longClick) {
                    clearEntityModifiers();
                }
            }
        }
        return true;
    }


    /**
     * The colour changes only on a real state change: white for NORMAL, 35% grey for PRESSED, 50%
     * grey for DISABLED.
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

    @Override
    public void setColor(final Color pColor) {
        super.setColor(pColor);
        // The sprite's resulting mColor is copied onto the label, so the text darkens with the
        // button.
        saveText.setColor(mColor);
    }
    @Override
    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        super.setColor(pRed, pGreen, pBlue);
        saveText.setColor(mColor);
    }

    /**
     * Enabling from any state, including PRESSED, sets NORMAL and white.
     */
    public void setEnable(boolean enable) {
        this.changeState(enable ? State.NORMAL : State.DISABLED);
    }

    public void setOnClickListener(final GGOnClickListener pOnClickListener) {
        this.mOnClickListener = pOnClickListener;
    }

    @Override
    public boolean contains(float pX, float pY) {
        // A hidden button never contains a point, so hit tests on it fail.
        if (!this.isVisible()){
            return false;
        }
        final boolean f = super.contains(pX, pY);
        // As a side effect, a pressed button whose point leaves the bounds loses its pressed tint.
        if (!f && state == State.PRESSED) {
            this.changeState(State.NORMAL);
        }
        return f;
    }
}
