/*
 * A scroll-view cell holding one sprite stretched to the cell's size; the sprite darkens while
 * pressed, and taps are handed to an optional OnClickListener.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.IEventEmitter;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;

public class SlotCell extends ScrollViewCell implements IEventEmitter{
	private BaseScene scene;
	private Sprite sprite;
	private OnClickListener mOnClickListener;
	public SlotCell(float pWidth, float pHeight, String id, ITextureRegion pTextureRegion, BaseScene scene) {
		super(pWidth, pHeight);
		this.scene=scene;
		sprite=new Sprite(pWidth/2, pHeight/2, pTextureRegion, scene.getVbom());		
		sprite.setSize(pWidth, pHeight);
		this.attachChild(sprite);
	}
	
	public void setOnClickListener(OnClickListener pOnClickListener){
		mOnClickListener=pOnClickListener;
	}

	public static interface OnClickListener{
		public void onClick(SlotCell cell, float x, float y);
	}
	
	@Override
	public void onTouch(String event, float x, float y) {
		if("began".equals(event)){
			// Darkens to 35% brightness on press. "moved" keeps the tint; any other event, such as
			// release or cancel, restores white.
			sprite.setColor(0.35f, 0.35f, 0.35f);
		}else if("moved".equals(event)){
			// keep the pressed tint while moving
		}else{
			sprite.setColor(Color.WHITE);
		}
	}

	@Override
	public void onTap(float x, float y) {
		Debug.d("onTap");
		// When no listener is set, a tap is only logged.
		if(mOnClickListener!=null){
			mOnClickListener.onClick(this, x, y);
		}
	}
}
