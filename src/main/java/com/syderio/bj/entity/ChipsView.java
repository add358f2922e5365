/*
 * Shows a chip amount as a pile of chip sprites and moves chips between piles. setChips breaks an
 * amount into denominations greedily, largest first, and attaches one sprite per chip at a random
 * offset. Each sprite carries a ChipsData holding its value and offset, so addChipsViews and
 * subChipsViews can move it to another view and re-place it there. The static fly methods create
 * chips, or take them from a PlayerChips, and animate them on the scene's top layer. Once the move
 * plus 0.1 s has passed, they either hand the chips to PlayerChips.addChipsView or detach them,
 * then run the callback.
 */
package com.syderio.bj.entity;

import com.syderio.common.math.RandomUtils;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.Point;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

public class ChipsView extends Entity{
	/**
	 * Chip sprites in the order they were attached; subChipsViews takes chips in this order.
	 */
	private List<Entity> _stacks=new ArrayList<Entity>();
	/**
	 * Denominations in ascending order; the greedy loops scan from the end, and each value needs a
	 * matching chip_<value>.png texture.
	 */
	public static final int[] CHIP_VALUES=new int[]{1,2,5,10,20,25,50,100,250,500,
				1000,2000,5000,10000,20000,50000,100000,1000000,5000000,10000000,50000000};
	private long chips;
	private BaseScene scene;

	public ChipsView(BaseScene scene) {
		this.scene = scene;
		this.setSize(100, 100);
	
	}
	public long getChips() {
		return chips;
	}
	/**
	 * Replaces the whole pile. For 37, each pass of the while loop rescans from the largest value,
	 * taking 25, then 10, then 2. The smallest value is 1, so every pass takes a chip and the loop
	 * ends for any positive amount; zero or a negative amount leaves no sprites.
	 */
	public void setChips(long newChips) {
		chips = newChips;
		this.detachChildren();
		this._stacks.clear();
		if(this.chips==0)
			return;
		long tmp=chips;
		int n=CHIP_VALUES.length;
		while (tmp>0){
			for(int i=n-1;i>=0;i--){
				int val=CHIP_VALUES[i];
				if(tmp>=val){
					tmp-=val;
					ChipsData data=new ChipsData();
					data.chips=val;
					// Random offset inside the 100x100 view, stored in the data so the chip keeps
					// this spot when it is moved to another view.
					data.x=RandomUtils.nextInt(60)+20;
					data.y=RandomUtils.nextInt(60)+20;
					Sprite sp=new Sprite(data.x,data.y,SlotResManager.getInst().getTextureRegion
							(String.format("chip_%d.png", val)),
							this.scene.getVbom());
					this.attachChild(sp);
					sp.setUserData(data);
					_stacks.add(sp);
					// Restart from the largest denomination for the remaining amount.
					break;
				}
			}
			
		}
	}
	
	/**
	 * Adopts sprites from elsewhere, adding each chip's value to chips and placing it back at its
	 * stored offset; every sprite must carry a ChipsData.
	 */
	public void addChipsViews(List<Sprite> sps){
		for(int i=0;i<sps.size();i++){
			Sprite sp=sps.get(i);
			ChipsData data=(ChipsData)sp.getUserData();
			this.chips+=data.chips;
			// A sprite can have only one parent, so it is detached from its current one before
			// being attached here.
			sp.detachSelf();
			this.attachChild(sp);
			sp.setPosition(data.x, data.y);
			_stacks.add(sp);
		}
	}
	/**
	 * Takes, in attach order, each chip whose value still fits in what is left of pot, and lowers
	 * chips by it. The total taken can fall short of pot: a pile of 5 and 5 gives nothing for 3,
	 * while 25, 10, 2 gives 10 and 2 for 12. Callers compare getChips before and after.
	 */
	public List<Sprite> subChipsViews(long pot){
		long tmp=pot;
		List<Sprite> sps=new ArrayList<Sprite>();
		for(int i=0;i<_stacks.size();i++){
			Sprite sp=(Sprite) _stacks.get(i);
			ChipsData data=(ChipsData)sp.getUserData();
			if(tmp>=data.chips){
				tmp-=data.chips;
				this.chips-=data.chips;
				sp.detachSelf();
				sps.add(sp);
			}
		}
		// Removed after the loop, since removing inside the index loop would skip the chip that
		// follows.
		_stacks.removeAll(sps);
		return sps;
	}
	

	/**
	 * Builds chips for the amount at fromPos on the top layer and moves each one, over delay
	 * seconds, to its offset inside pc converted to pc's parent coordinates. When delay plus 0.1 s
	 * has passed, the sprites go into a new ChipsView on pc and cb receives that view. The
	 * returned list holds the same sprites.
	 */
	public static List<Sprite> betFlyChips(PlayerChips pc,Point fromPos,long chips,float delay,final Callback<ChipsView> cb){
		long tmp=chips;
		int n=CHIP_VALUES.length;
		final List<Sprite> list=new ArrayList<Sprite>();
		while (tmp>0){
			for(int i=n-1;i>=0;i--){
				int val=CHIP_VALUES[i];
				if(tmp>=val){
					tmp-=val;
					ChipsData data=new ChipsData();
					data.chips=val;
					data.x=RandomUtils.nextInt(60)+20;
					data.y=RandomUtils.nextInt(60)+20;
					Sprite sp=new Sprite(fromPos.x,fromPos.y,SlotResManager.getInst().getTextureRegion
							(String.format("chip_%d.png", val)),
							pc.getScene().getVbom());
					sp.setUserData(data);
					list.add(sp);
					pc.getScene().getTopLayer().attachChild(sp);
					
					float[] pos=pc.convertLocalCoordinatesToParentCoordinates(data.x, data.y);
					sp.registerEntityModifier(new MoveModifier(delay,fromPos.x,fromPos.y, pos[0],pos[1]));
					break;
				}
			}
			
		}
		// A single timer on the chips layer fires once for the whole batch, after all the moves
		// have ended.
		pc.getScene().getChipsLayer().registerEntityModifier(new DelayModifier(0.1f+delay,new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				ChipsView cv = pc.addChipsView(list);
				if(cb!=null){
					cb.onCallback(cv);
				}
			}
		}));
		return list;
	}
	/**
	 * Takes chips worth the amount out of pc, puts them on the top layer at the same spot, and
	 * moves them to toPos. After delay plus 0.1 s they are detached and cb runs.
	 */
	public static void winFlyChips(final PlayerChips pc,Point toPos,long chips,final float delay,final Runnable cb){

		
		final List<Sprite> list=pc.subChipsView(chips);

		for(Sprite sp:list){
			ChipsData data=(ChipsData)sp.getUserData();
			pc.getScene().getTopLayer().attachChild(sp);
			
			float[] pos=pc.convertLocalCoordinatesToParentCoordinates(data.x, data.y);
			
			// The start point is set first, because the sprite's position was still in its old
			// pile's local space.
			sp.setPosition(pos[0],pos[1]);
			sp.registerEntityModifier(new MoveModifier(delay, pos[0],pos[1],toPos.x,toPos.y));
		}

		pc.getScene().getTopLayer().registerEntityModifier(new DelayModifier(0.1f+delay,new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				
				for(Sprite sp:list){
					sp.detachSelf();
				}
				if(cb!=null)
					cb.run();
			}
		}));

	}
	/**
	 * Same flow as betFlyChips, except that cb is a Runnable and the new ChipsView is not passed
	 * on.
	 */
	public static List<Sprite> dealerToBetChips(PlayerChips pc,Point fromPos,long chips,float delay,final Runnable cb){
		long tmp=chips;
		int n=CHIP_VALUES.length;
		final List<Sprite> list=new ArrayList<Sprite>();
		while (tmp>0){
			for(int i=n-1;i>=0;i--){
				int val=CHIP_VALUES[i];
				if(tmp>=val){
					tmp-=val;
					ChipsData data=new ChipsData();
					data.chips=val;
					data.x=RandomUtils.nextInt(60)+20;
					data.y=RandomUtils.nextInt(60)+20;
					Sprite sp=new Sprite(fromPos.x,fromPos.y,SlotResManager.getInst().getTextureRegion
							(String.format("chip_%d.png", val)),
							pc.getScene().getVbom());
					sp.setUserData(data);
					list.add(sp);
					pc.getScene().getTopLayer().attachChild(sp);
					
					float[] pos=pc.convertLocalCoordinatesToParentCoordinates(data.x, data.y);
					sp.registerEntityModifier(new MoveModifier(delay,fromPos.x,fromPos.y, pos[0],pos[1]));
					break;
				}
			}
			
		}
		pc.getScene().getChipsLayer().registerEntityModifier(new DelayModifier(0.1f+delay,new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pc.addChipsView(list);
				if(cb!=null){
					cb.run();
				}
			}
		}));
		return list;
	}
	/**
	 * Per-chip value and local offset, stored as sprite user data.
	 */
	public static class ChipsData{
		long chips;
		float x;
		float y;
	}

}
