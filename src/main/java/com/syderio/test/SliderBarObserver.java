/*
 * Callbacks telling a listener which slider was confirmed or cancelled, by tag.
 */
package com.syderio.test;

public interface SliderBarObserver {
	public void onSliderBarOkButton(String tag);
	public void onSliderBarCancelButton(String tag);
}
