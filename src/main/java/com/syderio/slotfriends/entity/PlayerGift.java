/*
 * A clickable gift icon that shows a default gift sprite until an image for a specific gift id has
 * loaded. setUserGift records the requested id in gitftId and starts a GiftImage load. When the
 * image reports "onLoaded", it replaces the shown image only if its tagged id still matches
 * gitftId. An id of 0 restores the default sprite. Touch-up events are forwarded to an optional
 * OnClickListener.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.EventCallback;
import com.syderio.slotfriends.util.Message;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class PlayerGift extends Entity {

    private OnClickListener mOnClickListener;

    private Sprite defaultGift;

    /**
     * The loaded image currently shown, or null while the default sprite is displayed.
     */
    private GiftImage userGift;

    private BaseScene scene;

    /**
     * The gift id most recently requested; 0 means the default sprite.
     */
    private int gitftId;

    public PlayerGift(float x, float y, BaseScene scene) {
        this.scene = scene;

        defaultGift = new Sprite(0, 0, SlotResManager.getInstance()
                .getTextureRegion("gift.png"), scene.getVbom());

        setPosition(x, y);
        // The entity takes the size of the default gift texture, and the default sprite is
        // centered within that box.
        setSize(defaultGift.getWidth(), defaultGift.getHeight());

        defaultGift.setPosition(defaultGift.getWidth() / 2,
                defaultGift.getHeight() / 2);
        this.attachChild(defaultGift);
        gitftId = 0;
    }

    public void setUserGift(int giftId) {
        gitftId = giftId;
        if (giftId == 0) {
            // The default sprite is reattached only if it was detached, so it is never attached
            // twice.
            if (defaultGift.getParent() == null) {
                this.attachChild(defaultGift);
            }

            if (userGift != null) {
                userGift.detachSelf();
                userGift = null;
            }
        } else {
            // Each nonzero request builds a new image. If setUserGift(5) is followed by
            // setUserGift(7) before image 5 loads, the callback for 5 sees 5 != 7 and discards
            // itself.
            final GiftImage giftImage = new GiftImage(scene,
                    defaultGift.getX(), defaultGift.getY(),
                    defaultGift.getWidth(), defaultGift.getHeight());
            // The image is tagged with its own id so the load callback can compare it with the
            // latest request.
            giftImage.setUserData(giftId);
            giftImage.addListener("onLoaded", new EventCallback() {
                @Override
                public void onEvent(String event, Message tableMessage,
                        Object... params) {
                    synchronized (PlayerGift.this) {
                        // ignore images loaded for a gift that is no longer current
                        int gid = (Integer) giftImage.getUserData();
                        if (gid != gitftId) {
                            return;
                        }
                        if (userGift != null) {
                            userGift.detachSelf();
                            userGift = null;
                        }
                        // The default sprite stays visible for the whole load and is removed only
                        // once its replacement is ready.
                        defaultGift.detachSelf();
                        userGift = giftImage;
                        PlayerGift.this.attachChild(userGift);
                    }
                }
            });
            // The load starts only after the listener is added, so any "onLoaded" it fires is
            // caught.
            giftImage.setGiftId(giftId);
        }
    }

    public static interface OnClickListener {

        /**
         * Called when this {@link PlayerGift} is clicked.
         * 
         * @param pButton
         *            The clicked {@link PlayerGift}.
         * @param pTouchAreaLocalX
         *            The X coordinate of the touch, converted to local
         *            coordinates.
         * @param pTouchAreaLocalY
         *            The Y coordinate of the touch, converted to local
         *            coordinates.
         */
        public void onClick(final PlayerGift pButton,
                final float pTouchAreaLocalX, final float pTouchAreaLocalY);
    }

    public void setOnClickListener(final OnClickListener pOnClickListener) {
        this.mOnClickListener = pOnClickListener;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
            final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Every touch is reported as handled; a click fires on action-up, with no check on where
        // the finger went down.
        final boolean handled = true;

        if (pSceneTouchEvent.isActionUp()) {
            if (mOnClickListener != null) {
                this.mOnClickListener.onClick(this, pTouchAreaLocalX,
                        pTouchAreaLocalY);
            }

        }

        return handled;
    }
}
