/*
 * Process-wide holder for the card-image loader; getInstance returns null until stetInstance is
 * called.
 */
package com.syderio.test;

import com.syderio.gengine.CCSprite;

public abstract class PokerCardMng {
	private static PokerCardMng inst;

	public static PokerCardMng getInstance() {
		return inst;
	}

	public static void stetInstance(PokerCardMng inst) {
		PokerCardMng.inst = inst;
	}

	public abstract void loadCard(CCSprite sprite, int style, int num);
}
