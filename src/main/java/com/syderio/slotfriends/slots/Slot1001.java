/*
 * Slot item that gives BaseSlotItem an animation position centred across its own width at height
 * 227.3, and a per-frame duration of 100.
 */
package com.syderio.slotfriends.slots;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.Point;

public class Slot1001 extends BaseSlotItem {
	public Slot1001(BaseScene scene, SlotConfig slot, float pX, float pY) {
		super(scene, slot, pX, pY);
	}

	@Override
	protected Point getAnimatedPos() {
		return new Point( getWidth() / 2f,227.3f);
	}

	@Override
	protected int getAnimatedDurationEach() {
		return 100;
	}
}
