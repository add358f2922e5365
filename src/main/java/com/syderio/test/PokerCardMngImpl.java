/*
 * Loads a card image by style and number from the resource path "poker/<style>_<num>".
 */
package com.syderio.test;

import com.syderio.gengine.CCSprite;
import com.syderio.pokerking.util.PositionUtil;

public class PokerCardMngImpl extends PokerCardMng {
	private static final String TAG = "PokerCardMngImpl";

	@Override
	public void loadCard(CCSprite sprite, int style, int num) {
		// Style 2 and number 11 give "poker/2_11", which PositionUtil.getResourcePath then
		// resolves.
		String name = String.format("poker/%d_%d", style, num);
		sprite.load(PositionUtil.getResourcePath(name));
	}
}
