/*
 * Moves one sprite along a straight line between a starting point and a destination, forward or in
 * reverse. It can flip direction mid-run so the sprite carries on from where it is instead of
 * jumping. The caller must set both points. setPos applies the same position formula to any sprite
 * without timing.
 */
package com.syderio.ui.animations;

import com.syderio.ui.GameUi;
import com.syderio.ui.PkSprite;

/**
 * 位移动画。
 * 
 */
public class MoveAnimation extends Animation {
	// 移动目标的终点坐标。
	protected float destinationX, destinationY;
	private float startingX, startingY;
	private boolean playReverse = false;

	/**
	 * 构造函数。
	 * 
	 * @param gameUi
	 *            绑定的游戏对象。
	 * @param moveObject
	 *            动画的目标对象。
	 */
	public MoveAnimation(GameUi gameUi, PkSprite moveObject) {
		super(gameUi, moveObject);
		setIdentity("MoveAnimation");
	}

	@Override
	public String getIdentity() {
		return id;
	}

	/**
	 * 是否是反方向播放。
	 * 
	 * @return true如果是反方向播放。
	 */
	public boolean isPlayReverse() {
		return playReverse;
	}

	/**
	 * 动画立刻移动到结束点
	 */
	public boolean moveToEndPosition() {
		boolean move = false;
		// Returns true only when a target exists and is not already at the destination.
		if (target != null && (target.rect.x != destinationX || target.rect.y != destinationY)) {
			target.moveToPoint(destinationX, destinationY);
			move = true;
		}
		return move;
	}

	/**
	 * 动画立即移动到开始位置
	 */
	public void moveToStartPosition() {
		if (target != null) {
			target.moveToPoint(startingX, startingY);
		}
	}

	@Override
	protected void onEnterFrame(float percent) {
		// At or past the end, the sprite snaps exactly to the endpoint of the current direction,
		// which absorbs overshoot from late frames.
		if (percent >= 1) {
			if (playReverse) {
				target.moveToPoint(startingX, startingY);
			}
			else {
				target.moveToPoint(destinationX, destinationY);
			}
		}
		else {
			float posX, posY;
			if (!playReverse) {
				// Example: start 100, destination 300, progress 0.25 gives 100 - (100 - 300) *
				// 0.25 = 150; in reverse, 300 + (100 - 300) * 0.25 = 250.
				posX = startingX - (startingX - destinationX) * percent;
				posY = startingY - (startingY - destinationY) * percent;
			}
			else {
				posX = destinationX + (startingX - destinationX) * percent;
				posY = destinationY + (startingY - destinationY) * percent;
			}
			target.moveToPoint(posX, posY);
		}
	}

	/**
	 * 根据百分比设置pkobject的位置。
	 * 
	 * @param p
	 *            pkobject对象
	 * @param percent
	 *            百分比 0-1之间。
	 */
	public void setPos(PkSprite p, float percent) {
		if (percent >= 1) {
			if (playReverse) {
				p.moveToPoint(startingX, startingY);
			}
			else {
				p.moveToPoint(destinationX, destinationY);
			}
		}
		else {
			float posX, posY;
			if (!playReverse) {
				posX = startingX - (startingX - destinationX) * percent;
				posY = startingY - (startingY - destinationY) * percent;
			}
			else {
				posX = destinationX + (startingX - destinationX) * percent;
				posY = destinationY + (startingY - destinationY) * percent;
			}
			p.moveToPoint(posX, posY);
		}
	}

	/**
	 * 将动画反方向播放。
	 */
	public void reversPlay() {
		if (totalTime == -1) {
			throw new IllegalArgumentException(
					"Can't play reverse before animation time been set");
		}
		playReverse = !playReverse;
		float percent = 1;
		// When stopped, startingTime is 0, so the interval exceeds the duration and progress stays
		// 1, giving a full reverse run.
		long interval = System.currentTimeMillis() - startingTime;
		if (interval <= totalTime) {
			percent = interval / (float) (finishAnimationTime - startingTime);
		}
		// 直接调用基类的play，避免重置播放方向
		super.play();
		// Backdating the start mirrors the progress. With 1000 ms, flipping after 300 ms gives an
		// offset of 700, so the reverse run resumes at 0.7, the same spot as 0.3 forward.
		long offset = (long) (totalTime * (1 - percent));
		startingTime = System.currentTimeMillis() - offset;
		// Finish time is startingTime + totalTime, since startingTime already includes the offset.
		finishAnimationTime = startingTime + totalTime;
	}

	@Override
	public void play() {
		playReverse = false;
		super.play();
	}

	/**
	 * 设置动画的终点坐标。
	 * 
	 * @param x
	 *            终点X坐标。
	 * @param y
	 *            终点Y坐标。
	 */
	public void setDestination(float x, float y) {
		this.destinationX = x;
		this.destinationY = y;
	}

	public void setStartingPosition(float x, float y) {
		this.startingX = x;
		this.startingY = y;
	}

}
