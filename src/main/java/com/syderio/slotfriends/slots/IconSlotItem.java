/*
 * Selectable slot-list entry that draws the slot's background image with its minimum bet on top
 * and passes clicks to a listener along with its SlotConfig. The constructor stores scene and slot
 * before calling init, because init reads the slot both for the texture key and for the bet text.
 */
package com.syderio.slotfriends.slots;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.common.PKUtils;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.util.adt.color.Color;

public class IconSlotItem extends EntitySlotItem {

	protected OnClickListener mClickListener;
	private BaseScene scene;
	private SlotConfig slot;
	private Sprite bg;

	public IconSlotItem(BaseScene scene, SlotConfig slot, float pX, float pY) {
		super(pX, pY);
		this.scene = scene;
		this.slot = slot;
		init();
	}

	private void init() {
		SlotResManager resManager = SlotResManager.getInst();
		bg = new Sprite(0, 0, resManager.getTextureRegion(getSpriteKey()), scene.getVbom());
		// The item takes the background's size and the sprite is centred in it, so both cover the
		// same area.
		setSize(bg.getWidth(), bg.getHeight());
		bg.setPosition(getWidth() / 2f, getHeight() / 2f);

		attachChild(bg);

		Font betFont = ResourceManager.getInstance().getFont(FontEnum.Default, 27);

		// black copy offset behind the bet text acts as a shadow
		Text betText2 = new Text(235.6f, 22.5f, betFont, PKUtils.formatTableCoin(slot.minBet), scene.getVbom());
		betText2.setColor(Color.BLACK);
		// Attached before the main text so the shadow draws beneath it.
		attachChild(betText2);

		Text betText = new Text(233.6f, 24.5f, betFont, PKUtils.formatTableCoin(slot.minBet), scene.getVbom());
		attachChild(betText);
	}

	protected String getSpriteKey() {
		// For example, a slot id of 1003 gives slot_1003.png.
		return String.format("slot_%s.png", slot.id);
	}

	@Override
	public void setColor(Color pColor) {
		// The colour is passed on to the background, since setting it on this entity does not
		// reach the child sprite.
		super.setColor(pColor);
		bg.setColor(pColor);
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		super.setColor(pRed, pGreen, pBlue);
		bg.setColor(pRed, pGreen, pBlue);
	}

	@Override
	public void onClick() {
		super.onClick();
		// With no listener set, a click runs only the base behaviour.
		if (mClickListener != null) {
			mClickListener.onClick(slot);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		mClickListener = onClickListener;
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
