/*
 * Slot item that gives BaseSlotItem a fixed animation position of (139, 276) and a per-frame
 * animation duration of 100.
 */
package com.syderio.slotfriends.slots;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.Point;

public class Slot1003 extends BaseSlotItem {
	public Slot1003(BaseScene scene, SlotConfig slot, float pX, float pY) {
		super(scene, slot, pX, pY);
	}

	@Override
	protected Point getAnimatedPos() {
		return new Point(139,276);
	}

	@Override
	protected int getAnimatedDurationEach() {
		return 100;
	}
}
