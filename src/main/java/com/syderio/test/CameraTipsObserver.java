/*
 * Callback that CameraTipsBar runs after a screenshot file has been written and closed.
 */
package com.syderio.test;

public interface CameraTipsObserver{
	public void onCameraButtonClick();
}
