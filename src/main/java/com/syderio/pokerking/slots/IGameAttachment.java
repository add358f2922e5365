/*
 * Callbacks a host forwards to an embedded game: lifecycle, focus, temporary close/reopen.
 */
package com.syderio.pokerking.slots;

public interface IGameAttachment {
	void onDestroy();
	void onResume();
	void onPause();
	void onWindowFocusChanged(boolean hasWindowFocus);
	void checkIfNeedTempClose();
	void checkIfNeedTempOpen();
}
