/*
 * Slot tile for a scene. On construction it builds its picture from SlotResManager, preferring an
 * animated tiled texture named after the slot id, then a static one, then a shared default, and
 * sizes itself to that sprite. Clicks go to the base class first, then to an optional listener
 * that receives the slot's config.
 */
package com.syderio.slotfriends.slots;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class SpriteSlotItem extends EntitySlotItem {
    protected BaseScene scene;
    protected Sprite bg;
    protected AnimatedSprite animatedSprite;
    protected OnClickListener mClickListener;
    protected SlotConfig slot;

    public SpriteSlotItem(BaseScene scene, SlotConfig slot, float pX, float pY) {
        super(pX, pY);
        this.scene = scene;
        this.slot = slot;
        // init runs from the constructor, so a subclass override executes before the subclass's
        // own field initialisers.
        init();
    }

    protected void init() {
        SlotResManager resManager = SlotResManager.getInst();
        String key = "slot_" + slot.id + ".png";
        Sprite t = null;
        ITiledTextureRegion tiledTr = resManager.getTiledTextureRegion(key);
        // The static region is looked up only when no tiled region exists, so a tiled texture
        // always wins.
        if (tiledTr == null) {
            ITextureRegion tr = resManager.getTextureRegion(key);
            if (tr != null) {
                t = new Sprite(tr.getWidth() / 2, tr.getHeight() / 2, tr, scene.getVbom());
            }
        }
        if (t == null && tiledTr != null) {
            AnimatedSprite as = new AnimatedSprite(tiledTr.getWidth() / 2, tiledTr.getHeight() / 2, tiledTr, scene.getVbom());
            t = as;
            // Advances a frame every 100 milliseconds.
            as.animate(100);
        }

        if (t == null) {
            // Fallback when neither region for this id is loaded; default_slot.png must be present
            // or tr is null here.
            ITextureRegion tr = resManager.getTextureRegion("default_slot.png");
            t = new Sprite(tr.getWidth() / 2, tr.getHeight() / 2, tr, scene.getVbom());
        }

        attachChild(t);
        setSize(t.getWidth(), t.getHeight());
    }

    @Override
    public void onClick() {
        super.onClick();
        if (mClickListener != null)
            mClickListener.onClick(slot);
    }

    @Override
    public void setOnClickListener(OnClickListener pOnClickListener) {
        mClickListener = pOnClickListener;
    }

    @Override
    public SlotConfig getSlot() {
        return slot;
    }

    public BaseScene getScene() {
        return scene;
    }

}
