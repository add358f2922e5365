/*
 * Lays out five slot wheels side by side, starts and stops them together, and finishes a spin.
 * Each wheel gets a delayed WheelModifier that settles it on its three result symbols. When the
 * last wheel finishes, the caller's callback runs and the winning lines are highlighted with a
 * coin shower. The running flag lives here and setRuning pushes it to the wheels, while move
 * advances them only while it is set. craeatCoins must run before a result with selected lines is
 * shown, because the coin shower uses the batch it builds.
 */
package com.syderio.slots.and;

import android.util.Log;

import com.syderio.common.math.RandomUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.DurationEntityModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class WheelLayer extends SlotEntity{
	/**
	 * Kept in left-to-right order, so index i is column i of the result grid read by showResult
	 * and showSelectAnimation.
	 */
	private ArrayList<Wheel> wheels = new ArrayList<Wheel>();
	private SpriteBatch mCoinSpriteBatch;
	private boolean runing;
	private TiledTextureRegion mItemTextureRegion;
	private TiledTextureRegion mLineNumbersTextureRegion;
	@SuppressWarnings("deprecation")
	private DurationEntityModifier mMoveCoins = new DurationEntityModifier(1f){

		@Override
		public DurationEntityModifier deepCopy()
				throws DeepCopyNotSupportedException {
			return null;
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
			
		}

		@Override
		protected void onManagedInitialize(IEntity pItem) {
			
		}

		@Override
		protected void onModifierFinished(IEntity pItem) {
			
		}
		
	};
	public WheelLayer(final TiledTextureRegion pItemTextureRegion,
			final TiledTextureRegion pLineNumbersTextureRegion,VertexBufferObjectManager vbom) {
		mItemTextureRegion = pItemTextureRegion;
		mLineNumbersTextureRegion = pLineNumbersTextureRegion;
		// Wheels sit at fixed x offsets 0, 125, 246, 370 and 490 at y 337, and each is sized 110
		// by 330; with anchor (0, 1) those coordinates are each wheel's top-left corner.
		wheels.add(new Wheel(0,337, pItemTextureRegion,vbom));
		wheels.add(new Wheel(125, 337,pItemTextureRegion,vbom));
		wheels.add(new Wheel(246, 337,pItemTextureRegion,vbom));
		wheels.add(new Wheel(370, 337,pItemTextureRegion,vbom));
		wheels.add(new Wheel(490, 337,pItemTextureRegion,vbom));
		for (Wheel w : wheels) {
			w.setSize(110, 330);
			w.setAnchorCenter(0, 1);
			attachChild(w);
		}
	}

	public boolean isRuning() {
		return runing;
	}

	/**
	 * Stores the flag and copies it to each wheel in the list.
	 */
	public void setRuning(boolean runing) {
		this.runing = runing;
		for (Wheel w : wheels) {
			w.setRuning(this.runing);
		}
	}

	public void craeatCoins(ITexture pCoinTexture,TextureRegion pCoinTextureRegion,VertexBufferObjectManager pVertexBufferObjectManager) {
		// Only the first call builds the batch; later calls change nothing, whatever textures they
		// pass.
		if(mCoinSpriteBatch == null){
		int size = 30;
		mCoinSpriteBatch = new SpriteBatch(pCoinTexture, size, pVertexBufferObjectManager);
		for(int i = 0 ;i< size; i++){
			// x is RandomUtils.nextInt(layer width + coin width) minus the coin width, so a coin
			// may start partly left of the layer; y is random up to the layer height.
			Sprite s = new Sprite(RandomUtils.nextInt((int) getWidth()+pCoinTexture.getWidth())-pCoinTexture.getWidth(), RandomUtils.nextInt((int)getHeight()),pCoinTextureRegion,pVertexBufferObjectManager);
			s.setAnchorCenter(0, 1);
			mCoinSpriteBatch.draw(s);
		}
		// After one submit the 30 coins are drawn as one entity, so moving the batch moves them
		// all; it stays hidden until showCoinsAnimation.
		mCoinSpriteBatch.submit();
		mCoinSpriteBatch.setVisible(false);
		attachChild(mCoinSpriteBatch);
		}
	}

	public void showCoinsAnimation() {
		this.mCoinSpriteBatch.clearEntityModifiers();
		this.mCoinSpriteBatch.setVisible(true);
		IEntityModifier.IEntityModifierListener l = new IEntityModifier.IEntityModifierListener()
        {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				mCoinSpriteBatch.setVisible(false);
			}
        };
		// Moves the whole batch over one second from y = height to y = -height with x at 0, so a
		// 330-high layer gives a 660-unit fall; the listener then hides it.
		this.mCoinSpriteBatch.registerEntityModifier(new MoveModifier(1f, 0, getHeight(), 0, -getHeight(),l));
	}

	public void move() {
		if(isRuning()){
			for (Wheel w : wheels) {
				w.move();
			}
		}
	}

	public void showSelectAnimation(int[] pSelectedLines,int[] pWheelResult) {
		for (int line : pSelectedLines) {
			// rs holds one item id per wheel for this line, or -1 where that wheel is not part of
			// it; five entries are read.
			int[] rs = SlotLine.getSelectItemIds(pWheelResult, line);
			Log.i("SLOTS", "rs :" +Arrays.toString(rs));
			for(int i=0;i<5;i++){
				Wheel w = wheels.get(i);
				if(rs[i]==-1) continue;
				w.showSelected(rs[i]);
			}
		}
		// Coins fall only if at least one line was selected.
		if(pSelectedLines.length > 0)
			showCoinsAnimation();
	}
	/**
	 * pWheelResult is read as three rows of five: wheel i takes entries i, i+5 and i+10, so at
	 * least 15 entries are needed.
	 */
	public void showResult(final int[] pSelectedLines,final int[] pWheelResult,final Runnable onFinish) {
		// Start delays are 0.1, 0.3, 0.5, 0.7 and 0.9 seconds; with each settle lasting 0.5
		// seconds, the last wheel ends at 1.4 seconds.
		float delay = 0.1f;
		for (int i = 0; i < wheels.size();i++) {
			Wheel w = wheels.get(i);
			w.clearEntityModifiers();
			SequenceEntityModifier seq = new SequenceEntityModifier(new DelayModifier(delay),new WheelModifier(new int[]{pWheelResult[i],pWheelResult[i+5],
					pWheelResult[i+10]},0.5f));
			// The last wheel starts last and its settle has the same length, so it ends after the
			// others; its listener runs onFinish and then the highlights.
			if(i==wheels.size()-1)
				{
				seq.addModifierListener(new IModifier.IModifierListener<IEntity>() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						onFinish.run();
						showSelectAnimation(pSelectedLines,pWheelResult);
					}
				});
			}
			w.registerEntityModifier(seq);
			delay+=0.2f;
		}
	}

	/**
	 * Clearing the wheel modifiers also drops a pending showResult sequence, so its onFinish is
	 * never called.
	 */
	public void stop() {
		setRuning(false);
		this.clearEntityModifiers();
		for (Wheel w : wheels) {
			w.clearEntityModifiers();
		}
	}

	
}
