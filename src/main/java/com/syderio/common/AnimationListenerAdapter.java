package com.syderio.common;

import android.view.animation.Animation;

/**
 * Animation listener with empty callbacks; subclasses override the ones they need.
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {

	/**
	 * The empty bodies let a subclass override only the callback it needs, e.g. onAnimationEnd.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
