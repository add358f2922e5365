/*
 * Gives an entity its own touch areas, which it checks in registration order whenever it is
 * touched itself. The first area that reports the touch as handled stops the search.
 */
package com.syderio.bj.entity;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.list.SmartList;

public class TouchEntity extends Entity{
	/**
	 * Touch areas in priority order; the first one that handles a touch wins.
	 */
	protected SmartList<ITouchArea> mTouchAreas = new SmartList<ITouchArea>(4);
	
	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}
	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}
	/**
	 * A hidden entity passes touches through by returning false. An entity area is skipped unless
	 * this entity is among its ancestors, so areas that are detached or moved elsewhere stop
	 * receiving touches. Other touch areas are only tested for containment.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if(this.isVisible()){
			final float sceneTouchEventX = pSceneTouchEvent.getX();
			final float sceneTouchEventY = pSceneTouchEvent.getY();

			final SmartList<ITouchArea> touchAreas = this.mTouchAreas;

			final int touchAreaCount = touchAreas.size();
			for(int i = 0; i < touchAreaCount; i++) {
				final ITouchArea touchArea = touchAreas.get(i);
				if(touchArea instanceof IEntity) {
					boolean areaInScene=false;
					final IEntity entityTouchArea = (IEntity)touchArea;
					IEntity entityTouchAreaParent=entityTouchArea.getParent();
					while(entityTouchAreaParent!=null){
						if(entityTouchAreaParent==this){
							areaInScene=true;
							break;
						}
						entityTouchAreaParent=entityTouchAreaParent.getParent();
					}
					if(!areaInScene){
						continue;
					}
				}
				if(touchArea.contains(sceneTouchEventX, sceneTouchEventY)) {
					final Boolean handled = this.onAreaTouchEvent(pSceneTouchEvent, sceneTouchEventX, sceneTouchEventY, touchArea);
					if(handled != null && handled) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Converts the scene point to the area's local coordinates and forwards it; null means not
	 * handled, so the search goes on.
	 */
	private Boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final float sceneTouchEventX, final float sceneTouchEventY, final ITouchArea touchArea) {
		final float[] touchAreaLocalCoordinates = touchArea.convertSceneCoordinatesToLocalCoordinates(sceneTouchEventX, sceneTouchEventY);
		final float touchAreaLocalX = touchAreaLocalCoordinates[0];
		final float touchAreaLocalY = touchAreaLocalCoordinates[1];

		final boolean handledSelf = touchArea.onAreaTouched(pSceneTouchEvent, touchAreaLocalX, touchAreaLocalY);

		if(handledSelf) {
			return Boolean.TRUE;
		}
		return null;
	}

}
