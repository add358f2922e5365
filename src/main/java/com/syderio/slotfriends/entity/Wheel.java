/*
 * Animates one reel column as a queue of symbols that shifts by a fixed step on each update. The
 * constructor registers an update handler that calls move, and move passes the head's y to
 * setHeadPosy. That method recycles symbols that leave past the bottom to the back of the queue,
 * randomising them while spinning, and lays out the queued symbols one item height apart. To stop,
 * showSelectedAndGetOffsetY appends three result symbols and returns a target offset;
 * popSelectedItems later lets those symbols drop out on their next pass instead of recycling.
 */
package com.syderio.slotfriends.entity;

import android.util.Log;

import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.RandomUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class Wheel extends Entity {
	
	private ArrayList<WheelSymbol> mItems = new ArrayList<WheelSymbol>();
	
	private ITiledTextureRegion mItemTextureRegion;
	private float itemHeight = 112;
	private float itemHalfHeight = itemHeight;
	private float itemGap = -10;
	/**
	 * While true, each update advances the reel by speed.
	 */
	private boolean runing = true;
	
	/**
	 * Queue order is layout order: each symbol is placed one item height above the one before it.
	 */
	private LinkedList<WheelSymbol> waitToShow = new LinkedList<WheelSymbol>();
	/**
	 * Result symbols, tagged 100 so setHeadPosy can tell them from the five recycled ones.
	 */
	private WheelSymbol[] selectedItems = new WheelSymbol[3];
	/**
	 * When true, a tag-100 symbol passing the bottom is hidden and dropped instead of going to the
	 * back.
	 */
	private boolean toPopOtherItems = false;
	private int symbolCount = 0;
	
	
	protected BaseScene scene;
	private int column;
	private float wheelHeight;
	private float speed;
	
	public Wheel(BaseScene scene,float x, float y, int column) {
		this.scene = scene;
		this.column = column;
		setX(x);
		setY(y);
		
		mItems.add(new WheelSymbol(scene,0,0));
		mItems.add(new WheelSymbol(scene,0,0));
		mItems.add(new WheelSymbol(scene,0,0));
		mItems.add(new WheelSymbol(scene,0,0));
		mItems.add(new WheelSymbol(scene,0,0));
		
		symbolCount = (Integer) SlotResManager.getInst().getConfig("SYMBOL_COUNT");
		itemGap = (Float) SlotResManager.getInst().getConfig("WHEEL_ITEM_GAP");
		itemHeight = mItems.get(0).getHeight()+itemGap;
		itemHalfHeight = itemHeight*0.5f;
		wheelHeight = itemHeight * column;
		// The reel moves 0.4 of an item height per update.
		speed = itemHeight * 0.4f;
		
		waitToShow.addAll(mItems);
		for(int i=0; i<selectedItems.length;++i){
			selectedItems[i] = new WheelSymbol(scene,0,-itemHeight);
			selectedItems[i].setVisible(false);
			selectedItems[i].setTag(100);
			this.attachChild(selectedItems[i]);
		}
		 
		int count = 1;
		Iterator<WheelSymbol> it = waitToShow.iterator();
		// Stacks the five symbols one item apart starting half an item up; e.g. an item height of
		// 100 gives y = 50, 150, 250, 350, 450.
		while(it.hasNext()){
			it.next().setY(itemHeight*(count-0.5f));
			count++;
		}
		
		for(WheelSymbol t:mItems){
			t.setCurrentIndex(RandomUtils.nextInt(symbolCount));
			this.attachChild(t);
		}
		
		scene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				move();
			}
			
			@Override
			public void reset() {
				
			}
			
		});
	}
	
	public boolean isRuning() {
		return runing;
	}
	

	public void setRuning(boolean runing) {
		this.runing = runing;
		// Restarting makes any result symbols drop out as they next pass the bottom.
		if(this.runing){
			popSelectedItems();
		}
	}
	

	public float getSpeed() {
		return speed;
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	
	@Override
	public void reset() {
		super.reset();
		popSelectedItems();
		int count = 1;
		for(WheelSymbol t:waitToShow){
			t.setY(itemHeight*(count-0.5f));
			count++;
		}
	}
	
	public void setHeadPosy(float y, float moveY){
		setHeadPosy(y, moveY, false);
	}
	
	public void setHeadPosy(float y,float moveY, boolean randSet) {
		float offset = y;
		if(moveY<0){
			// moving backwards: bring the last symbol to the front
			if(offset - moveY > itemHalfHeight) {
				WheelSymbol last = waitToShow.removeLast();
				waitToShow.addFirst(last);
				offset -= itemHeight;
			}
		}else{
			// Each time the head sits more than half an item below zero it leaves the front and
			// the offset rises by one item, so a large step can rotate several symbols in one
			// call.
			while(offset<-itemHalfHeight){
				WheelSymbol tp = waitToShow.peek();
				waitToShow.remove(tp);
				if(toPopOtherItems && tp.getTag() == 100){
					tp.setVisible(false);
				}else{
					waitToShow.add(tp);
					if(randSet){
						tp.setCurrentIndex(RandomUtils.nextInt(symbolCount));
					}
				}
				offset += itemHeight;
			}
		}
		
		// Lays out from the head upward; a symbol whose y falls below −itemHalfHeight is hidden.
		for(WheelSymbol t:waitToShow){
			t.setY(offset-moveY);
			if(t.getY()<-itemHalfHeight){
				t.setVisible(false);
			}else{
				t.setVisible(true);
			}
			offset += itemHeight ;
		}
	}

	public float getItemHeight() {
		return itemHeight;
	}

	public float getWheelHeight() {
		return wheelHeight;
	}

	public float getOffsetY() {
		WheelSymbol tp = waitToShow.peek();
		float offset = tp.getY();
		return offset;
	}
	
	public float showSelectedAndGetOffsetY(int[] selects) {
		toPopOtherItems = false;
		// Appending in reverse leaves the queue ending in selects[2], selects[1], selects[0], so
		// selects[0] gets the highest y.
		for(int i=selectedItems.length-1;i>=0;--i){
			WheelSymbol s =selectedItems[i];
			s.clearEntityModifiers();
			s.reset();
			s.setCurrentIndex(selects[i]);
			waitToShow.remove(s);
			waitToShow.add(s);
		}
		Log.i("SLOTS", "wheel"+Arrays.toString(selects));
		float ofy = getOffsetY();
		// Returns the first appended result symbol's y minus half an item: with a head y of 50,
		// eight queued symbols and an item height of 100, 50 + 4.5 × 100 = 500.
		float sofy = ofy + (waitToShow.size()-selectedItems.length-0.5f) * itemHeight;
		return sofy;
	}
	
	public void popSelectedItems(){
		toPopOtherItems = true;
		for(WheelSymbol s:selectedItems){
			s.clearEntityModifiers();
			s.reset();
		}
	}

	public void move() {
		if(this.isRuning()){
			WheelSymbol tp = waitToShow.peek();
			float offset = tp.getY();
			setHeadPosy(offset, speed, true);
		}
	}

	public void showSelected(int id) {
		// id 0 to 2 picks a result symbol in the same order as the selects array.
		selectedItems[id].animate();
	}

	public void resetSelectedShow() {
		for(int i=0; i<selectedItems.length;++i){
			selectedItems[i].clearEntityModifiers();
			selectedItems[i].reset();
		}
	}

}
