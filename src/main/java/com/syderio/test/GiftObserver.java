/*
 * Callback for taps on a seat's gift icon, given the seat index.
 */
package com.syderio.test;

public interface GiftObserver {
	void onGiftClick(int seatID);
}
