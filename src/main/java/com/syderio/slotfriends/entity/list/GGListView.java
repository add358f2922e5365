/*
 * A scrolling cell that stacks an adapter's cells in one column, with the first at the top, and
 * tracks one selected index. Each change notification rebuilds all cells and sets the index back
 * to 0 without marking any cell. A tap is passed to every cell. If it lands in a cell other than
 * the selected one, that cell is marked, the others are unmarked, and onSelected is emitted with
 * it.
 */
package com.syderio.slotfriends.entity.list;

import android.database.DataSetObserver;

import com.syderio.slotfriends.entity.ScrollViewCell;
import com.syderio.slotfriends.util.DataMessage;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;

public class GGListView extends ScrollViewCell {
	private BaseAdapter adapter;
	private DataSetObserver observer = new DataSetObserver() {

		@Override
		public void onChanged() {
			GGListView.this.onDataChanged();
		}

		@Override
		public void onInvalidated() {
			super.onInvalidated();
		}

	};
	private List<ScrollViewCell> list;
	private int selectIndex;

	public GGListView(float pX, float pY, float pWidth, float pHeight) {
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
		selectIndex = 0;
		int count = adapter.getCount();
		float hy = 0;
		list = new ArrayList<ScrollViewCell>();
		for (int i = 0; i < count; i++) {
			ScrollViewCell view = (ScrollViewCell) adapter.getView(i, null,
					this);
			list.add(view);
			// The total height comes first so positions can be counted down from the top. With
			// heights 100, 100 and 100, the height is 300 and y runs 200, 100, 0.
			hy += view.getHeight();
		}
		setHeight(hy);
		for (int i = 0; i < count; i++) {
			IEntity view = list.get(i);
			hy -= view.getHeight();
			view.setAnchorCenter(0, 0);
			view.setPosition(0, hy);
			attachChild(view);
		}
	}

	@Override
	public void onTouch(String event, float x, float y) {
		for (int i = 0; i < list.size(); i++) {
			ScrollViewCell entity = (ScrollViewCell) list.get(i);
			entity.onTouch(event, x, y);
		}
	}

	@Override
	public void onTap(float x, float y) {
		int n = -1;
		for (int i = 0; i < list.size(); i++) {
			ScrollViewCell entity = (ScrollViewCell) list.get(i);
			entity.onTap(x, y);
			// When cells overlap, the last matching index wins.
			if (entity.contains(x, y) && i != selectIndex) {
				n = i;
			}
		}
		if(n != -1){
			setSelectIndex(n);
		}
	}
	public int getSelectIndex() {
		return selectIndex;
	}
	public ScrollViewCell getSelected(){
		return selectIndex != -1? list.get(selectIndex):null;
	}
	/**
	 * selectIndex must be within the list or list.get throws. Passing the current index still
	 * re-marks the cells and emits onSelected again.
	 */
	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
		list.get(selectIndex).selected();
		for (int i = 0; i < list.size(); i++) {
			if(i != selectIndex){
				ScrollViewCell entity = (ScrollViewCell) list.get(i);
				entity.unSelected();
			}
		}
		emit("onSelected", new DataMessage(list.get(selectIndex)));
	}

}
