/*
 * Lets an activity register a single listener for forwarded activity results.
 */
package com.syderio.pokerking;

public interface ActivityForResultable {
	public void addListener(ActivityForResultListener listener);
}
