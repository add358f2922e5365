/*
 * Lays out slot icons in a centred grid three columns wide and turns raw touch events into item
 * presses and clicks. onTouch marks the item under a "began" event and releases it on the ending
 * event. onTap then reports the tap to the page listener and fires the marked item's onClick.
 */
package com.syderio.slotfriends.entity;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.slots.ISlotItem;
import com.syderio.slotfriends.slots.IconSlotItem;
import com.syderio.slotfriends.util.IEventEmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SlotPage extends ScrollViewCell implements IEventEmitter {
	

	public static interface OnClickListener {
		void onClick(SlotPage slotPage, float sceneX, float sceneY);
	}

	private SlotConfig[] slots;
	private BaseScene scene;
	private ISlotItem selectSp;
	private List<ISlotItem> sprites;
	private OnClickListener mOnClickListener;

	public SlotPage(float pWidth, float pHeight, SlotConfig[] slots,
			BaseScene scene) {
		super(pWidth, pHeight);
		this.scene = scene;
		this.slots = slots;
		sprites = new ArrayList<ISlotItem>();
		init();
	}

	private void init() {
		// The grid width is capped at 883 and centred; e.g. a width of 1000 gives pad 58.5 and a
		// column width of about 294.3, so the first icon's centre x is about 205.7.
		float pw = Math.min(getWidth(), 883);
		float pad = (getWidth() - pw)/2;
		
		float itw = pw / 3;
		float ith = getHeight() / 2;
		float hh = ith;
		int n = 0;
		int m = 0;
		for (int i = 0; i < slots.length; ++i) {
			SlotConfig sc = slots[i];
			// Layout stops at the first null entry.
			if(sc == null) break;
			n = m%3;
			// The first three items sit at y = 1.5 × ith, the upper half; from the fourth on, hh
			// is 0 and items sit at 0.5 × ith.
			if(m==3){//next line
				hh = 0;
			}
			IconSlotItem item = new IconSlotItem(scene, sc, n * itw +pad+ itw*.5f,
					ith*.5f + hh);
			sprites.add(item);
			this.attachChild(item);
			m++;
		}
	}
	
	public void setOnClickListener(OnClickListener pOnClickListener) {
		mOnClickListener = pOnClickListener;
	}

	@Override
	public void onTouch(String event, float x, float y) {
		float[] pos = convertLocalCoordinatesToSceneCoordinates(x, y);
		float sceneX = pos[0];
		float sceneY = pos[1];
		if ("began".equals(event)) {
			Iterator<ISlotItem> iterator = sprites.iterator();
			while (iterator.hasNext()) {
				ISlotItem sprite = iterator.next();
				if (sprite.contains(sceneX, sceneY)) {
					sprite.tapBegan();
					this.selectSp = sprite;
					break;
				}
			}
		} else if(!"moved".equals(event)){
			if(selectSp!=null){
				this.selectSp.tapEnd();
				// The selection survives only an "ended" event, so a following onTap can still
				// click it; any other ending event clears it.
				if (!"ended".equals(event)) {
					this.selectSp = null;
				}
			}
		}
	}

	@Override
	public void onTap(float x, float y) {
		float[] pos = convertLocalCoordinatesToSceneCoordinates(x, y);
		float sceneX = pos[0];
		float sceneY = pos[1];
		
		if (mOnClickListener != null) {
			mOnClickListener.onClick(this, sceneX, sceneY);
		}
		if (selectSp != null) {
			// The selection is cleared before onClick runs, so onClick sees no pending selection
			// on this page.
			ISlotItem item = this.selectSp;
			selectSp = null; 
			item.onClick();
		}
		
	}

}
