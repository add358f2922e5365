/*
 * Fades one or more sprites together, setting each one's alpha by linear interpolation between a
 * start and an end value as progress advances.
 */
package com.syderio.ui.animations;

import com.syderio.ui.GameUi;
import com.syderio.ui.PkSprite;

/**
 * 透明度变化动画。
 * 
 */
public class FadeAnimation extends Animation {
	public boolean resetToStartAlphaOnStop = false;
	PkSprite[] targets;
	protected float fromAlpha;
	protected float toAlpha;

	public FadeAnimation(GameUi gameUi, PkSprite[] target) {
		// The first sprite becomes the base target, so the array must not be empty.
		super(gameUi, target[0]);
		this.targets = target;
	}

	public PkSprite[] getTargets() {
		return targets;
	}

	@Override
	protected void onEnterFrame(float percent) {
		for (int i = 0; i < targets.length; i++)
			if (percent >= 1) {
				targets[i].setAlpha(toAlpha);
			}
			else {
				// Example: from 0.2 to 1.0 at progress 0.5 gives 0.2 + 0.8 * 0.5 = 0.6.
				targets[i].setAlpha(fromAlpha + (toAlpha - fromAlpha) * percent);
			}
	}

	/**
	 * 重置目标为指定的透明度。
	 * 
	 * @param alpha
	 *            指定的透明度，范围0-1.
	 */
	public void resetAlpha(float alpha) {
		for (PkSprite target : targets) {
			target.setAlpha(alpha);
		}
	}

	/**
	 * 设置动画的开始和结束透明度。
	 * 
	 * @param fromAlpha
	 *            开始透明度
	 * @param toAlpha
	 *            结束透明度
	 */
	public void setFade(float fromAlpha, float toAlpha) {
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
	}

	/**
	 * 设置目标。
	 * 
	 * @param targets
	 *            对象。
	 */
	public void setTargets(PkSprite[] targets) {
		this.targets = targets;
	}

	@Override
	public void play() {
		// Applying the start alpha first keeps the sprites from showing their old alpha before the
		// first frame.
		resetAlpha(fromAlpha);
		super.play();
	}

	@Override
	public void stop() {
		if (resetToStartAlphaOnStop) {
			resetAlpha(fromAlpha);
		}
		super.stop();
	}

}
