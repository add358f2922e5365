/*
 * Scrolls a row or column of cells inside a clipped area by moving one inner entity that holds
 * them. Each cell is attached to the inner entity and kept in the cells list. reorderAllCells then
 * places the cells end to end and sizes the inner entity to their combined span. Scene touches
 * arrive in onAreaTouched. A down records a ScrollDrag, a move past dragThreshold along the scroll
 * axis turns the gesture into a drag, and an up with no drag is a tap on the current cell.
 * setContentOffset clamps every target offset, moves the inner entity with or without animation,
 * and then fires the onChanged callback.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.scene.BaseScene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.clip.ClipEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScrollView extends ClipEntity {

	public static final int DIRECTION_VERTICAL = 1;
	public static final int DIRECTION_HORIZONTAL = 2;

	/* 单元格滚动配置 */
	protected float dragThreshold = 40f; // 单元格拖拽阈值
	/**
	 * Overscroll allowance: the content may be pulled this far past either end of its range before
	 * it stops.
	 */
	protected float bouncThreshold = 140f; // 单元格越界切换阈值
	/**
	 * Used together with the easing below by setContentOffset(float) and scrollToCell(int), so
	 * drags and cell jumps take this time with a back-out ease.
	 */
	protected float defaultAnimateTime = 0.4f; // 切换动画时间
	protected IEaseFunction defaultAnimateEasing = EaseBackOut.getInstance();

	/* 滚动视图定义 */
	protected int direction = DIRECTION_HORIZONTAL; // 滚动方向
	/**
	 * These hold the last clamped target offsets, and a drag copies them at touch down as its
	 * starting point.
	 */
	protected float offsetX = 0f; // 横向默认左边其实偏移量
	protected float offsetY = 0f; // 纵向默认顶部其实偏移量
	protected List<ScrollViewCell> cells = new ArrayList<ScrollViewCell>(); // 单元格列表
	protected Entity view;
	/**
	 * reorderAllCells keeps this in range or sets it to -1 when the list is empty; scrollToCell
	 * sets it to 0 when empty.
	 */
	protected int currentIndex = 0; // 当前选中的cell

	/**
	 * onChanged操作
	 */
	protected Callback<IEntity> onChangedCall;
	
	/**
	 * 设置onChanged操作回调
	 * @param onChangedCall
	 */
	public void setOnChanged(Callback<IEntity> onChangedCall){
		this.onChangedCall = onChangedCall;
	}

	/**
	 * onChanged触发
	 */
	public void onChanged(){
		// The callback is optional; with none set, onChanged does nothing.
		if(onChangedCall != null){
			onChangedCall.onCallback(this);
		}
	}
	
	
	/**
	 * 构造函数
	 * 
	 * @param pX
	 * @param pY
	 * @param pWidth  视图区域的宽度
	 * @param pHeight 视图区域的高度
	 */
	public ScrollView(float pX, float pY, float pWidth, float pHeight, BaseScene scene) {
		super(pX, pY, pWidth, pHeight);

		// default configure
		this.setAnchorCenter(0f, 0f);

		// create entity view
		view = new Entity();

		// default configure with view
		view.setAnchorCenter(0f, 0f);

		// insert ScrollCells view
		this.attachChild(view);
		
		// reset size
		/* 重定义当前视图区域的宽高
		 * (这里不能直接传view的宽高
		 *  因为每个cell的宽高可能不一样)
		 */
		setSize(pWidth, pHeight);
		// Registering with the scene is what routes touches inside this area to onAreaTouched.
		scene.registerTouchArea(this);
	}
	
	/**
	 * 直接移动到的位置
	 * @param offset (x|y)
	 */
	private void setContentOffset(float offset) {
		// Each drag move comes through here, so every move is animated with the default time and
		// easing.
		this.setContentOffset(offset, true, defaultAnimateTime, defaultAnimateEasing);
	}

	/**
	 * 视图移动函数
	 * 
	 * @param offset
	 */
	private void setContentOffset(float offset, boolean animated, float time, IEaseFunction easing) {
		// The axis that is not scrolled keeps its stored offset.
		float x = this.offsetX;
		float y = this.offsetY;

		if (this.direction == DIRECTION_HORIZONTAL) {
			// 横向滚动
			x = offset;
			float maxX = bouncThreshold;
			// Example: content 600 wide in an area 200 wide gives maxX 140 and minX -600 - 140 +
			// 200 = -540, so either edge can overshoot by 140.
			float minX = -view.getWidth() - bouncThreshold + getWidth();
			// 没有允许跳转溢出，就不能超过容器左右边界
			if (minX > maxX) {
				// Content far narrower than the area, e.g. width 0 in an area 400 wide, gives minX
				// 260 > 140, so both bounds become 140 and x is pinned there.
				minX = maxX;
			}
			if (x > maxX) {
				x = maxX;
			} else if (x < minX) {
				x = minX;
			}
			this.offsetX = x;
		} else {
			// 纵向滚动
			y = offset;
			// Example: content 500 tall in an area 200 high gives maxY 500 + 140 - 200 = 440 and
			// minY -140; cells stack downward from y 0, so raising y brings later cells into view.
			float maxY = view.getHeight() + bouncThreshold - getHeight();
			float minY = -bouncThreshold;
			if (y > maxY) {
				y = maxY;
			} else if (y < minY) {
				y = minY;
			}
			this.offsetY = y;
		}

		if (animated) {
			// Clearing first stops any running move so repeated drag moves don't stack; the new
			// move starts from the view's present position.
			this.view.clearEntityModifiers();
			MoveModifier moveModifier = new MoveModifier(time, this.view.getX(), this.view.getY(), x, y, new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// With animation, onChanged fires only when the move completes.
					ScrollView.this.onChanged();
				}
			}, easing);
			this.view.registerEntityModifier(moveModifier);
		} else {
			// Without animation the position is set at once and onChanged fires before this method
			// returns.
			view.setPosition(x, y);
			this.onChanged();
		}

	}

	/**
	 * 重新对所有单元进行布局
	 */
	private void reorderAllCells() {
		int count = this.cells.size();
		float offsetX = 0f, offsetY = 0f, width = 0, height = 0;
		// Each cell goes at the running end of the ones before it: widths 100 and 120 put cells at
		// x 0 and 100, giving a view 220 wide and as tall as the tallest cell.
		for (int i = 0; i < count; i++) {
			Entity cell = this.cells.get(i);
			cell.setPosition(offsetX, offsetY);
			if (this.direction == DIRECTION_HORIZONTAL) {
				float cellWidth = cell.getWidth();
				if (cellWidth > width) {
					width = cellWidth;
				}
				offsetX += cellWidth;
				height = Math.max(height, cell.getHeight());
			} else {
				float cellHeight = cell.getHeight();
				if (cellHeight > height) {
					height = cellHeight;
				}
				// Vertical cells stack downward, so offsetY goes negative and its absolute value
				// becomes the view height.
				offsetY -= cellHeight;
				width = Math.max(width, cell.getWidth());
			}
		}

		// fixed currentIndex
		if (count > 0) {
			if (this.currentIndex < 0) {
				this.currentIndex = 0;
			} else if (this.currentIndex >= count) {
				this.currentIndex = count - 1;
			}
		} else {
			this.currentIndex = -1;
		}

		// reset size
		float sWidth, sHeight;
		if (this.direction == DIRECTION_HORIZONTAL) {
			sWidth = offsetX;
			sHeight = height;
		} else {
			sWidth = width;
			sHeight = Math.abs(offsetY);
		}
		// setContentOffset takes its bounds from this size, so the size has to be refreshed after
		// every cell change.
		this.view.setSize(sWidth, sHeight);
	}

	/**
	 * 跳转到指定的cell
	 * 
	 * @param index
	 */
	public void scrollToCell(int index) {
		this.scrollToCell(index, true, defaultAnimateTime, defaultAnimateEasing);
	}

	protected void scrollToCell(int index, boolean animated, float time, IEaseFunction easing) {
		int count = this.cells.size();
		if (count < 1) {
			this.currentIndex = 0;
			return;
		}
		// An out-of-range index is clamped, e.g. 5 with 3 cells becomes 2.
		if (index < 0) {
			index = 0;
		} else if (index >= count) {
			index = count - 1;
		}

		this.currentIndex = index;

		// 移动视图
		float offset = 0;
		// The offset is the summed size of the cells before index: widths 100 and 120 with index 2
		// give -220, moving content left; vertically the heights add up to a positive offset.
		// setContentOffset still clamps the result.
		for (int i = 1; i <= index; i++) {
			ScrollViewCell cell = this.cells.get(i - 1);
			float cWidth = cell.getWidth();
			float cHeight = cell.getHeight();
			if (this.direction == DIRECTION_HORIZONTAL) {
				offset -= cWidth;
			} else {
				offset += cHeight;
			}
		}
		this.setContentOffset(offset, animated, time, easing);
	}

	/**
	 * 获取当前滚动到的cell的index
	 * 
	 * @return
	 */
	public int getCurrentIndex() {
		return this.currentIndex;
	}

	/**
	 * 设置当前cell的index
	 * 
	 * @param index
	 */
	public void setCurrentIndex(int index) {
		// Jumps with no animation, so onChanged fires right away.
		this.scrollToCell(index, false, 0, null);
	}

	/**
	 * 获取总的cell数量
	 * 
	 * @return
	 */
	public int getCellCount() {
		return this.cells.size();
	}

	/**
	 * 获取当前滚动到的cell
	 * 
	 * @return
	 */
	public ScrollViewCell getCurrentCell() {
		// Returns null when there are no cells, whether currentIndex is -1 or 0.
		return this.currentIndex > -1 && this.cells.size() > this.currentIndex ? this.cells.get(this.currentIndex)
				: null;
	}

	/**
	 * 添加cell
	 * 
	 * @param cell
	 */
	public void addCell(ScrollViewCell cell) {
		// configure
		cell.setAnchorCenter(0f, 0f);
		// add children view
		this.view.attachChild(cell);
		// add memory list
		this.cells.add(cell);
		// reorder cells
		this.reorderAllCells();
	}

	/**
	 * 插入cell至指定的index位置
	 * 
	 * @param cell
	 * @param index
	 */
	public void insertCellAtIndex(ScrollViewCell cell, int index) {
		// configure
		cell.setAnchorCenter(0f, 0f);
		// add children view
		this.view.attachChild(cell);
		// add memory list
		this.cells.add(index, cell);
		// reorder cells
		this.reorderAllCells();

	}

	/**
	 * 删除指定的cell
	 * 
	 * @param index
	 */
	public void removeCellAtIndex(int index) {
		// index must be a valid position, or List.get throws IndexOutOfBoundsException; the cell
		// is detached from the view before it leaves the list.
		Entity cell = this.cells.get(index);
		// remove
		cell.detachSelf();
		this.cells.remove(index);
		// reorder cells
		this.reorderAllCells();

	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			onTouchBegan(pTouchAreaLocalX, pTouchAreaLocalY);
		} else if (pSceneTouchEvent.isActionMove()) {
			onTouchMoved(pTouchAreaLocalX, pTouchAreaLocalY);
		} else if (pSceneTouchEvent.isActionOutside()) {
			onTouchCancelled(pTouchAreaLocalX, pTouchAreaLocalY);
		} else if (pSceneTouchEvent.isActionUp()) {
			onTouchEnded(pTouchAreaLocalX, pTouchAreaLocalY);
		}

		// Always returns true, so every touch in the area is consumed.
		return true;
	}

	// ===========================================================
	// 拖拽
	// ===========================================================

	protected ScrollDrag drag = new ScrollDrag();

	/**
	 * Per-gesture state: the touch-down point, the content offsets at touch down, and whether the
	 * gesture still counts as a tap.
	 */
	static protected class ScrollDrag{
		boolean isTap;
		float currentOffsetX;
		float currentOffsetY;
		float startX;
		float startY;
	}

	protected void onTouchCancelled(final float x, final float y) {
		// With drag null, later move and up events are ignored until a new down.
		drag = null;
	};

	protected void onTouchBegan(final float x, final float y) {
		drag = new ScrollDrag();

		drag.currentOffsetX = this.offsetX;
		drag.currentOffsetY = this.offsetY;
		drag.startX = x;
		drag.startY = y;
		drag.isTap = true;

		// The current cell is chosen by currentIndex, not by where the finger is, and it receives
		// the began event.
		ScrollViewCell cell = this.getCurrentCell();
		if (cell != null) {
			cell.onTouch("began", x, y);
		}

	}

	protected void onTouchMoved(final float x, final float y) {
		if (drag == null) {
			return;
		}
		ScrollViewCell cell = this.getCurrentCell();
		if (this.direction == DIRECTION_HORIZONTAL) {
			// Example: with dragThreshold 40, a finger going from x 300 to 260 ends the tap and
			// sends cancelled to the cell once; isTap stays false for the rest of the gesture.
			if (drag.isTap && Math.abs(x - drag.startX) >= dragThreshold) {
				drag.isTap = false;
				if (cell != null) {
					cell.onTouch("cancelled", x, y);
				}
			}
			if (!drag.isTap) {
				// Content follows the finger from its offset at touch down: start 300, offset 0,
				// finger at 250 gives target -50.
				this.setContentOffset(x - drag.startX + drag.currentOffsetX);
			}
		} else {
			if (drag.isTap && Math.abs(y - drag.startY) >= dragThreshold) {
				drag.isTap = false;
				if (cell != null) {
					cell.onTouch("cancelled", x, y);
				}
			}
			if (!drag.isTap) {
				this.setContentOffset(y - drag.startY + drag.currentOffsetY);
			}
		}

	}

	protected void onTouchEnded(final float x, final float y) {
		if (drag == null) {
			return;
		}
		if (drag.isTap) {
			onTouchEndedWithTap(x, y);
		} else {
			onTouchEndedWithoutTap(x, y);
		}
	}

	protected void onTouchEndedWithTap(final float x, final float y) {
		ScrollViewCell cell = this.getCurrentCell();
		if (cell != null) {
			cell.onTouch("ended", x, y);
			// A tap sends the current cell ended and then onTap, both with area-local coordinates.
			cell.onTap(x, y);
		}
	}

	/**
	 * A drag end does nothing more; the content stays where the last clamped move put it.
	 */
	protected void onTouchEndedWithoutTap(final float x, final float y) {
	}

}
