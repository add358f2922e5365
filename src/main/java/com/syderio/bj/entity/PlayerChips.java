/*
 * Keeps one seat's chip pile as a set of ChipsViews plus a running total. setChips replaces the
 * pile with one view, while betChips and addChipsView add views. subChipsView takes chip sprites
 * out for ChipsView.winFlyChips.
 */
package com.syderio.bj.entity;

import com.syderio.bj.scene.BjGameScene;
import com.syderio.slotfriends.util.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.debug.Debug;

public class PlayerChips extends Entity {
	/**
	 * Running total across all views; every method adjusts it together with the views.
	 */
	public long chips;
	public int sid;
	public BjGameScene scene;
	public List<ChipsView> chipViews=new ArrayList<ChipsView>();
	/**
	 * Pile position for each seat index; sid must be 0 to 4.
	 */
	public static final Point[] CHIPS_POS=new Point[]{
		new Point(177.1f,362.9f),
		new Point(368.6f,259.2f),
		new Point(578.9f,230.4f),
		new Point(792.0f,259.2f),
		new Point(974.9f,365.8f),
	};
	public PlayerChips(int sid,BjGameScene scene) {
		this.scene=scene;
		this.sid=sid;
		Point p=CHIPS_POS[sid];
		this.setPosition(p.x, p.y);
		this.setSize(100,100);
	}
	
	public BjGameScene getScene() {
		return scene;
	}
	
	public void setChips(long chips) {
		if(chipViews.size()>0){
		 
			for(ChipsView v:chipViews){
				v.detachSelf();
			}
			chipViews.clear();
		}
		
		this.chips = chips;
		ChipsView v=new ChipsView(this.scene);
		v.setChips(chips);
		v.setPosition(50,50);
		
		this.chipViews.add(v);
		this.attachChild(v);
	}
	
	public void betChips(long bet){
		this.chips+=bet;
		ChipsView v=new ChipsView(this.scene);
		v.setChips(bet);
		this.attachChild(v);
		v.setPosition(50,50);
		this.chipViews.add(v);
	}
	public ChipsView addChipsView(List<Sprite> sps){
		ChipsView v=new ChipsView(this.scene);
		v.addChipsViews(sps);
		v.setPosition(50,50);
		this.chips+=v.getChips();
		
		this.attachChild(v);
		chipViews.add(v);
		return v;
		
		
	}
	/**
	 * Sorts the views by value, then returns the whole of the smallest view worth exactly pot, if
	 * there is one. Otherwise it takes fitting chips from the views, largest first, dropping any
	 * view left empty. chips drops by pot either way, even when less was found; that case is
	 * logged.
	 */
	public List<Sprite> subChipsView(long pot){
		List<Sprite> list;
		long tmp=pot;
		
		
		Collections.sort(chipViews,new Comparator<ChipsView>() {
			@Override
			public int compare(ChipsView lhs, ChipsView rhs) {
				return Long.compare(lhs.getChips(), rhs.getChips());
			}
		});
		for(ChipsView cv:chipViews){
			if(cv.getChips()==pot){
				list=cv.subChipsViews(pot);
				cv.detachSelf();
				// The removal inside the for-each is followed at once by a return, so the
				// iteration never continues.
				this.chipViews.remove(cv);
				this.chips-=pot;
				return list;
			}
		}
		
		list=new ArrayList<Sprite>();
		// The index loop runs downwards, so remove(i) does not shift the views still to visit.
		for(int i=chipViews.size()-1;i>=0;i--){
			ChipsView cv=chipViews.get(i);
			long chipsBefore=cv.getChips();
			List<Sprite> sps=cv.subChipsViews(tmp);
			if(cv.getChips()==0){
				cv.detachSelf();
				chipViews.remove(i);
			}
			long removed=chipsBefore-cv.getChips();
			tmp-=removed;
			list.addAll(sps);
		}
		if(tmp>0){
			Debug.d("tmptmptmptmptmptmptmp");
		}
		this.chips-=pot;
		return list;
	}
	/**
	 * Clears the views and the total before the base reset.
	 */
	@Override
	public void reset() {
		this.detachChildren();
		this.chipViews.clear();
		this.chips=0;
		super.reset();
	}

}
