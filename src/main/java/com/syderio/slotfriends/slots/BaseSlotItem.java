/*
 * A slot tile built from a static background sprite and a looping animated sprite, both loaded by
 * keys formed from the slot's id. Subclasses supply only the animation's position. A click runs
 * the parent's handling and then passes the slot config to the registered listener.
 */
package com.syderio.slotfriends.slots;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.Point;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;

public abstract class BaseSlotItem extends EntitySlotItem {
	private Sprite bg;
	private AnimatedSprite animatedSprite;
	private BaseScene scene;
	private SlotConfig slot;
	protected OnClickListener mClickListener;

	/**
	 * Scene and slot are stored before init, since init reads both to build the sprites.
	 */
	public BaseSlotItem(BaseScene scene, SlotConfig slot, float pX, float pY) {
		super(pX, pY);
		this.scene = scene;
		this.slot = slot;
		init();
	}

	private void init() {
		SlotResManager resManager = SlotResManager.getInst();
		bg = new Sprite(0, 0, resManager.getTextureRegion(getSpriteKey()), scene.getVbom());
		// The tile takes the background's size, and the background is centered in it.
		setSize(bg.getWidth(), bg.getHeight());
		bg.setPosition(getWidth() / 2, getHeight() / 2);
		
		Point pos = getAnimatedPos();
		animatedSprite = new AnimatedSprite(pos.x, pos.y,
				resManager.getTiledTextureRegion(getAnimatedSpriteKey()), scene.getVbom());
		animatedSprite.animate(getAnimatedDurationEach());
		attachChild(bg);
		attachChild(animatedSprite);
	}

	protected abstract Point getAnimatedPos();

	protected String getSpriteKey() {
		// An id of 7 yields slot_7_01.png for the background and slot_7_02.png for the animation.
		return String.format("slot_%s_01.png", slot.id);
	}

	protected String getAnimatedSpriteKey() {
		return String.format("slot_%s_02.png", slot.id);
	}

	protected int getAnimatedDurationEach() {
		return 100;
	}

	@Override
	public void setColor(Color pColor) {
		// Color is passed to both child sprites so that tapBegan's dimming and tapEnd's reset show
		// on the whole tile.
		super.setColor(pColor);
		bg.setColor(pColor);
		animatedSprite.setColor(pColor);
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		super.setColor(pRed, pGreen, pBlue);
		bg.setColor(pRed, pGreen, pBlue);
		animatedSprite.setColor(pRed, pGreen, pBlue);
	}

	@Override
	public void onClick() {
		super.onClick();
		if(mClickListener != null) {
			mClickListener.onClick(slot);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener pOnClickListener) {
		mClickListener = pOnClickListener;
	}

	@Override
	public SlotConfig getSlot() {
		return slot;
	}

	@Override
	public BaseScene getScene() {
		return scene;
	}

}
