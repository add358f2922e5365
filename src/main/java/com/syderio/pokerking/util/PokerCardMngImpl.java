/*
 * Loads a card sprite with the image that the application's poker card set gives for a suit and
 * value.
 */
package com.syderio.pokerking.util;

import com.syderio.common.PKApplication;
import com.syderio.gengine.CCSprite;
import com.syderio.test.PokerCardMng;

public class PokerCardMngImpl extends PokerCardMng {
	
	private static final String TAG = PokerCardMngImpl.class.getSimpleName();

	@Override
	public void loadCard(CCSprite card, int suit, int value)
	{
		card.load(PKApplication.app.getPokerCard().getCard(suit, value));
	}
}
