/*
 * Shows a looping loading animation until a gift's texture arrives, then swaps in an icon sized to
 * fill the entity and emits "onLoaded". setGiftId asks SlotResManager for the texture. The
 * callback hands the display work to the scene through postRunnable. Results are dropped if a
 * newer id was set in the meantime.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.DataMessage;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;

public class GiftImage extends EmitterEntity {

    private AnimatedSprite loading;
    private int giftId;
    private BaseScene scene;
    private Sprite icon;

    public GiftImage(BaseScene bs, float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight);
        this.scene = bs;
        loading = new AnimatedSprite(0, 0, SlotResManager.getInst().getTiledTextureRegion("loading.png"), bs.getVbom());
        loading.setPosition(getWidth() / 2, getHeight() / 2);
        loading.setSize(getWidth(), getHeight());

        // Each animation frame lasts 100 ms, and the animation loops.
        loading.animate(100);
        attachChild(loading);
    }






    public void setGiftId(final int giftId) {
        // Setting the current id again does nothing; giftId starts at 0, so setGiftId(0) on a new
        // image does nothing.
        if (this.giftId != giftId){
            this.giftId = giftId;
            // The spinner is reattached only if an earlier load removed it.
            if (loading.getParent() == null){
                attachChild(loading);
                loading.animate(100);
            }
            if (icon != null){
                icon.detachSelf();
                icon = null;
            }
            SlotResManager.getInst().getGiftImage(scene.getActivity().getTextureManager(), giftId, new Callback<ITextureRegion>() {
                @Override
                public void onCallback(final ITextureRegion pCallbackValue) {
                    scene.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Compares against the id captured when the request was made, so a
                            // slower reply for an older id cannot overwrite a newer one.
                            if (GiftImage.this.giftId != giftId) return;
                            loading.detachSelf();
                            loading.stopAnimation();
                            // This removes any icon that another callback attached after the
                            // request was made.
                            if (icon != null) icon.detachSelf();
                            icon = new Sprite(0, 0, pCallbackValue, scene.getVbom());
                            icon.setPosition(getWidth() / 2, getHeight() / 2);
                            icon.setSize(getWidth(), getHeight());
                            attachChild(icon);
                            emit("onLoaded", new DataMessage(GiftImage.this));
                        }
                    });
                }
            });
        }
    }


}
