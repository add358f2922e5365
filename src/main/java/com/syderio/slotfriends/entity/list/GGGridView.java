/*
 * A scrolling cell that lays out the cells an adapter supplies in left-to-right rows. It wraps to
 * a new row when a cell would pass its own width, and sets its height to the total row height.
 * Setting an adapter subscribes to its change notifications, and each notification rebuilds every
 * cell. Taps and touches are passed to every cell, and a tap inside a cell also emits onSelected
 * with that cell.
 */
package com.syderio.slotfriends.entity.list;

import android.database.DataSetObserver;

import com.syderio.slotfriends.entity.ScrollViewCell;
import com.syderio.slotfriends.util.DataMessage;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.util.debug.Debug;

public class GGGridView extends ScrollViewCell{
	private BaseAdapter adapter;
	private DataSetObserver observer = new DataSetObserver() {
		
		@Override
		public void onChanged() {
			GGGridView.this.onDataChanged();
		}
		
		@Override
		public void onInvalidated() {
			super.onInvalidated();
		}
		
	};
	private List<ScrollViewCell> list;
	public GGGridView(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			this.adapter.registerDataSetObserver(observer);
		}
	}

	private void onDataChanged() {
		detachChildren();
		int count = adapter.getCount();
		float hy = 0;
		float hw = 0;
		float ihy = 0;
		list = new ArrayList<ScrollViewCell>();
		
		// First pass sets x and sums the heights of finished rows, with ihy holding the tallest
		// cell of the current row. With width 300 and 150-wide cells, x runs 0, 150, 0, 150.
		for(int i =0;i < count;i++){
			ScrollViewCell view = (ScrollViewCell) adapter.getView(i, null, this);
			list.add(view);
			view.setAnchorCenter(0, 0);
			if (view.getWidth() + hw > getWidth()) {
				view.setX(0);
				hw = view.getWidth();
				hy += ihy;
				ihy = view.getHeight();
			} else {
				view.setX(hw);
				hw += view.getWidth();
				ihy = Math.max(view.getHeight(), ihy);
			}
		}
		// Adds the last row, which the loop never closes.
		if(ihy > 0){
			hy += ihy;
		}
		setHeight(hy);
		hw =0;
		int row = 1;
		// Second pass sets y top-down, because y grows upward. row counts rows from 1, so with hy
		// 300 and 150-high cells, row 1 gets y 150 and row 2 gets y 0.
		for(int i =0;i < count;i++){
			IEntity view = list.get(i);
			if (view.getWidth() + hw > getWidth()) {
				row ++;
				hw = view.getWidth();
			} else {
				hw += view.getWidth();
			}
			view.setY(hy - view.getHeight()*row);
			attachChild(view);
		}
	}
	@Override
	public void onTap(float x, float y) {
		for (ScrollViewCell entity : list) {
			entity.onTap(x, y);
			if(entity.contains(x,y)){
				emit("onSelected", new DataMessage(entity));
				Debug.i("item click");
			}
		}
	}
	@Override
	public void onTouch(String event,float x,float y) {
		for (int i = 0; i < list.size(); i++) {
			ScrollViewCell entity = (ScrollViewCell)list.get(i);
			entity.onTouch(event, x, y);
		}
	}

}
