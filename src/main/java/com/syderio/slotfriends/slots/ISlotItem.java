/*
 * Contract for a scene entity in a slot list that exposes its slot, handles tap start and end, and
 * reports clicks with a SlotConfig.
 */
package com.syderio.slotfriends.slots;

import com.syderio.casino.client.holdem.SlotConfig;

import org.andengine.entity.IEntity;

public interface ISlotItem<T> extends IEntity {
	void tapBegan();

	T getSlot();

	void setOnClickListener(OnClickListener onClickListener);

	void onClick();

	void tapEnd();

	public interface OnClickListener {
		void onClick(SlotConfig slot);
	}
}
