/*
 * Receives a slider's chosen value on OK, or notice of cancel.
 */
package com.syderio.pokerkingvip.ui;

public interface SliderControlObserver {
	public void buttonOkClick(int currentValue);
	public void buttonCancelClick();
}
