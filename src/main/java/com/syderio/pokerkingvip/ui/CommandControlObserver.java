/*
 * Receives in-turn actions from the command bar; raise and bet also get the last stored min and
 * max amounts.
 */
package com.syderio.pokerkingvip.ui;

public interface CommandControlObserver
{
	// 加注or下注
	public abstract void buttonRaiseClick(int min, int max);
	public abstract void buttonBetClick(int min, int max);
	
	// 过牌
	public abstract void buttonCheckClick();
	
	// 跟牌
	public abstract void buttonCallClick();
	
	// 弃牌
	public abstract void buttonFoldClick();
	
	// 全押
	public abstract void buttonAllInClick();
}
