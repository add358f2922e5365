/*
 * Holds one card as a style and number pair; IsBack is true while either value is still 255, which
 * is also the starting value of both.
 */
package com.syderio.pokerkingvip.object;

import org.cocos2d.layers.CCLayer;

public class CPoker extends CObjectBase {
	public CPoker(CCLayer scene) {
		super(scene);
	}
	
	public int m_iPokerStyle = 255;
	public int m_iPokerNum = 255;
	public void SetPoker(int iPokerStyle, int iPokerNum) {
		m_iPokerStyle = iPokerStyle;
		m_iPokerNum = iPokerNum;
	}
	public boolean IsBack() {
		return m_iPokerNum==255 || m_iPokerStyle==255;
	}
};
