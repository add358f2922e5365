package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.scene.BaseScene;

import org.andengine.entity.clip.ClipEntity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Clipped viewport that scrolls one ScrollViewCell as a whole. Each drag moves the content
 * directly, with no animation and no snapping to a cell.
 */
public class ScrollEntity extends ClipEntity {

	public static final int DIRECTION_VERTICAL = 1;
	public static final int DIRECTION_HORIZONTAL = 2;

	/* 单元格滚动配置 */
	protected float dragThreshold = 40f; // 单元格拖拽阈值
	protected float bouncThreshold = 140f; // 单元格越界切换阈值
	protected float defaultAnimateTime = 0.4f; // 切换动画时间
	protected IEaseFunction defaultAnimateEasing = EaseBackOut.getInstance();

	/* 滚动视图定义 */
	protected int direction = DIRECTION_HORIZONTAL; // 滚动方向
	/**
	 * Horizontal offset of the content. It stores the clamped position, so the next drag starts
	 * from where the content really is.
	 */
	protected float offsetX = 0f; // 横向默认左边其实偏移量
	protected float offsetY = 0f; // 纵向默认顶部其实偏移量
	
	protected ScrollViewCell view;
	/**
	 * The last scene event, kept because cell callbacks get scene coordinates while the touch
	 * handlers get area-local ones.
	 */
	private TouchEvent sceneTouchEvent;
	

	/**
	 * 构造函数
	 * 
	 * @param pX
	 * @param pY
	 * @param pWidth  视图区域的宽度
	 * @param pHeight 视图区域的高度
	 */
	public ScrollEntity(float pX, float pY, float pWidth, float pHeight, ScrollViewCell view, BaseScene scene) {
		// Anchor (0,0) puts the viewport's bottom-left at (pX, pY). The size is set again after
		// attachChild, so the viewport keeps the given area rather than the content's extent.
		super(pX, pY, pWidth, pHeight);
		
		// 记录视图区域
		this.view = view;

		// default configure
		this.setAnchorCenter(0f, 0f);

		// insert ScrollCells view
		this.attachChild(view);
		
		// reset size
		/* 重定义当前视图区域的宽高
		 * (这里不能直接传view的宽高
		 *  因为每个cell的宽高可能不一样)
		 */
		setSize(pWidth, pHeight);
		scene.registerTouchArea(this);
		
		//run
		setDirection(DIRECTION_HORIZONTAL);
	}
	
	/**
	 * 直接移动到的位置
	 * @param offset (x|y)
	 */
	private void setContentOffset(float offset) {
		// The animated flag, time and easing are passed on, but this overload ignores them and
		// always moves the content at once.
		this.setContentOffset(offset, true, defaultAnimateTime, defaultAnimateEasing);
	}

	/**
	 * 设置横向或纵向布局
	 * 
	 * @param direction
	 */
	public void setDirection(int direction) {
		this.direction = direction;
		
		if(this.direction == DIRECTION_HORIZONTAL){
			//从左至右滚动
			view.setAnchorCenter(0f, 0f);
			view.setPosition(0f, 0f);
			offsetX = 0f;
		} else {
			//从上至下滚动
			view.setAnchorCenter(0f, 1f); //设置焦点在左上部
			// With a top-left anchor at y = viewport height, the first content row lines up with
			// the top edge. offsetY starts at the same value, so the first clamp does not jump.
			view.setPosition(0f, this.getHeight()); //移动到视图区域的左上角
			offsetY = this.getHeight();
		}
		
	}
	
	/**
	 * 强制退回到首部
	 */
	public void scrollToStart(){
		// Going back to the start only means resetting the layout for the current direction.
		setDirection(this.direction);
	}
	
	/**
	 * 强制跳转到尾部
	 */
	public void scrollToEnd(){
		
		if(this.direction == DIRECTION_HORIZONTAL){
			//从左至右滚动
			view.setAnchorCenter(0f, 0f);
			float toX = Math.min(0f, this.getWidth() - view.getWidth());
			view.setPosition(toX, 0f);
			offsetX = toX;
		} else {
			//从上至下滚动
			view.setAnchorCenter(0f, 1f); //设置焦点在左上部
			// Content shorter than the viewport stays at the start position. Otherwise the content
			// top rises to its own height, which shows the bottom rows. Example: height 300,
			// content 800 gives toY = 800.
			float toY = Math.max(this.getHeight(), view.getHeight());
			view.setPosition(0f, toY);
			offsetY = toY;
		}
		
	}

	/**
	 * 视图移动函数
	 * 
	 * @param offset
	 */
	private void setContentOffset(float offset, boolean animated, float time, IEaseFunction easing) {
		float x = this.offsetX;
		float y = this.offsetY;

		if (this.direction == DIRECTION_HORIZONTAL) {
			// 横向滚动
			x = offset;
			float maxX = bouncThreshold;
			// The left limit lets the content's right edge pass the viewport's right edge by
			// bouncThreshold. Example: width 400, content 1000 gives minX = -740 and maxX = 140.
			float minX = -view.getWidth() - bouncThreshold + getWidth();
			// 没有允许跳转溢出，就不能超过容器左右边界
			if (minX > maxX) {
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
			
			 //如果滚动的总高度没有超过视图本身的高度，就不用滚动
			float maxY = Math.max(view.getHeight(), this.getHeight()); //最高点
			// Vertical scrolling has no overscroll. The top anchor stays between the viewport top
			// and the content height, so empty space never shows below.
			float minY = this.getHeight(); //最底点(overflow: hidden;)
			
			if (y > maxY) {
				y = maxY;
			} else if (y < minY) {
				y = minY;
			}
			
			// As in the horizontal branch, offsetY stores the clamped value, so a new drag starts
			// from where the content really is.
			this.offsetY = y;
		}

		view.setPosition(x, y);

	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		sceneTouchEvent = pSceneTouchEvent;
		if (pSceneTouchEvent.isActionDown()) {
			onTouchBegan(pTouchAreaLocalX, pTouchAreaLocalY);
		} else if (pSceneTouchEvent.isActionMove()) {
			onTouchMoved(pTouchAreaLocalX, pTouchAreaLocalY);
		} else if (pSceneTouchEvent.isActionOutside()) {
			onTouchCancelled(pTouchAreaLocalX, pTouchAreaLocalY);
		} else if (pSceneTouchEvent.isActionUp()) {
			onTouchEnded(pTouchAreaLocalX, pTouchAreaLocalY);
		}

		// The area always consumes the event, so touch areas under it never receive these touches.
		return true;
	}

	// ===========================================================
	// 拖拽
	// ===========================================================

	protected ScrollDrag drag = new ScrollDrag();

	/**
	 * State of one touch sequence. isTap stays true until the movement along the scroll axis
	 * reaches dragThreshold.
	 */
	static protected class ScrollDrag{
		boolean isTap;
		float currentOffsetX;
		float currentOffsetY;
		float startX;
		float startY;
	}

	protected void onTouchCancelled(final float x, final float y) {
		// After a cancel, drag is null, and a move or up event without a fresh down is ignored.
		drag = null;
	};

	// 点击开始
	protected void onTouchBegan(final float x, final float y) {
		drag = new ScrollDrag();

		drag.currentOffsetX = this.offsetX;
		drag.currentOffsetY = this.offsetY;
		drag.startX = x;
		drag.startY = y;
		drag.isTap = true;
	}

	// 点击拖动
	protected void onTouchMoved(final float x, final float y) {
		if (drag == null) {
			return;
		}
		if (this.direction == DIRECTION_HORIZONTAL) {
			// Movement across the scroll axis is ignored. Once the threshold is crossed, the cell
			// gets a single "cancelled" and the gesture stays a scroll until the next down.
			if (drag.isTap && Math.abs(x - drag.startX) >= dragThreshold) {
				drag.isTap = false;
				this.view.onTouch("cancelled", sceneTouchEvent.getX(), sceneTouchEvent.getY());
			}
			if (!drag.isTap) {
				// The new offset is the drag distance added to the offset recorded at touch-down,
				// not a sum of per-move steps.
				this.setContentOffset(x - drag.startX + drag.currentOffsetX);
			} else {
				this.view.onTouch("moved", sceneTouchEvent.getX(), sceneTouchEvent.getY());
			}
		} else {
			if (drag.isTap && Math.abs(y - drag.startY) >= dragThreshold) {
				drag.isTap = false;
				this.view.onTouch("cancelled", sceneTouchEvent.getX(), sceneTouchEvent.getY());
			}
			if (!drag.isTap) {
				this.setContentOffset(y - drag.startY + drag.currentOffsetY);
			} else {
				this.view.onTouch("moved", sceneTouchEvent.getX(), sceneTouchEvent.getY());
			}
		}
		
	}

	// 点击结束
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

	/**
	 * A tap sends "ended" first and then onTap.
	 */
	protected void onTouchEndedWithTap(final float x, final float y) {
		this.view.onTouch("ended", sceneTouchEvent.getX(), sceneTouchEvent.getY());
		this.view.onTap(sceneTouchEvent.getX(), sceneTouchEvent.getY());
	}

	protected void onTouchEndedWithoutTap(final float x, final float y) {
		this.view.onTouch("ended", sceneTouchEvent.getX(), sceneTouchEvent.getY());
	}

}
