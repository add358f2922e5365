/*
 * Callbacks for clicks on a seat's user info or sit-down action.
 */
package com.syderio.test;

public interface UserInfoClickObserver {
	public void onUserInfoClick(int seat);
	public void onSitDownClick(int seat);
}
