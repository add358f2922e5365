/*
 * Flag raised while BjActivity releases shared slot resources in background.
 */
package com.syderio.pokerking.slots;

public class AndenginUtil {
	public static volatile boolean isReleaseRes = false;
}
