/*
 * Handles every touch on its area itself: a down event shows the pressed state, and an up, cancel
 * or outside event clears it. With a pressed texture, a child sprite placed at half the button's
 * width and height is shown over the normal face. Without one, the sprite's own colour is dimmed
 * while it is held.
 */
package com.syderio.slotfriends.entity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

/**
 * Sprite button: while pressed it shows its pressed texture on top (or is darkened when it has
 * none).
 */
public class F2ButtonSprite extends Sprite {

    public interface F2OnClickListener {
        public void onClick(Sprite pButton, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    private final Sprite pressedSprite;

    public F2ButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pNormalTextureRegion, null, pVertexBufferObjectManager);
    }

    public F2ButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion, ITextureRegion pPressedTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
        if (pPressedTextureRegion != null) {
            // Half the width and height puts the pressed sprite's centre on the button's centre.
            pressedSprite = new Sprite(getWidth() * 0.5f, getHeight() * 0.5f, pPressedTextureRegion, pVertexBufferObjectManager);
            pressedSprite.setVisible(false);
            attachChild(pressedSprite);
        } else {
            pressedSprite = null;
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            setPressed(true);
        } else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside()) {
            setPressed(false);
        }
        // Always returns true, so every touch, including moves, is consumed here; no click
        // callback is fired by this method.
        return true;
    }

    private void setPressed(boolean pPressed) {
        if (pressedSprite != null) {
            pressedSprite.setVisible(pPressed);
        } else if (pPressed) {
            // Scales each colour channel to 35%, so a white pixel shows at about 89 of 255.
            setColor(0.35f, 0.35f, 0.35f);
        } else {
            // White is the untinted colour; any other tint set on the sprite before the press is
            // replaced.
            setColor(Color.WHITE);
        }
    }
}
