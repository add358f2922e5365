/*
 * Base type for one screen-resolution layout: it stores the real screen size and the current
 * table's player count, and leaves every coordinate, font size and resource path to subclasses.
 * PositionUtil holds one instance and forwards to it, so a new resolution needs a subclass
 * implementing all abstract methods. Seat and card lookups in subclasses can read maxPlayer to
 * switch between table layouts.
 */
package com.syderio.pokerkingvip.util;

import com.syderio.pokerkingvip.object.CPrivatePoker.POKER_ZORDER;

public abstract class ScreenSolution {
	/**
	 * Real screen size in pixels as passed to setScreenSize, not the layout's nominal size.
	 */
	protected int x;
	protected int y;
	/**
	 * Stored as given here; subclasses may override setMaxPlayer to clamp it.
	 */
	protected int maxPlayer;

	/**
	 * Overrides must call super so getScreenWidth and getScreenHeight keep reporting the real
	 * size.
	 */
	public void setScreenSize(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getScreenWidth() {
		return x;
	}

	public int getScreenHeight() {
		return y;
	}

	public void setMaxPlayer(int maxPlayer) {
		this.maxPlayer = maxPlayer;
	}

	public int getMaxPlayer() {
		return maxPlayer;
	}

	/**
	 * The largest table size this layout has coordinates for; ScreenSolution320_240 uses it as the
	 * cap in setMaxPlayer.
	 */
	public abstract int getMaxSupportPlayer();

	public abstract String getResourcePath(String file);

	public abstract float getPrivateChipsOffsetByLabel();

	public abstract float getPublicChipsOffsetByLabel();

	public abstract float getPublicChipsX();

	public abstract float getPublicChipsY();

	public abstract float getTableSeatX(int seatID);

	public abstract float getTableSeatY(int seatID);

	public abstract float getPrivateChipsX(int seatID);

	public abstract float getPrivateChipsY(int seatID);

	public abstract int getFontSize();

	public abstract int getCalltoFontSize();

	/**
	 * Index selects the slot of a shared card; in ScreenSolution320_240 slots are 30 pixels apart.
	 */
	public abstract int getPublicPokerX(int index);

	public abstract int getPublicPokerY(int index);

	public abstract int getPublicPokerWidth();

	public abstract float getShowPrivatePokerX(int seatID, POKER_ZORDER index);

	public abstract float getShowPrivatePokerY(int seatID, POKER_ZORDER index);

	public abstract float getUnshowPrivatePokerX(int seatID, POKER_ZORDER index);

	public abstract float getUnshowPrivatePokerY(int seatID, POKER_ZORDER index);

	public abstract float getDealerIconX(int seatID);

	public abstract float getDealerIconY(int seatID);

	public abstract float getNameLabelX(int seatID);

	public abstract float getNameLabelY(int seatID);

	public abstract float getPlayerChipsLabelX(int seatID);

	public abstract float getPlayerChipsLabelY(int seatID);

	public abstract float getPlayerTimerX(int seatID);

	public abstract float getPlayerTimerY(int seatID);

	public abstract float getTableX();

	public abstract float getTableY();

	public abstract float getKindBarX();

	public abstract float getKindBarY();

	public abstract float getCMDBarX();

	public abstract float getCMDBarY();

	/**
	 * In ScreenSolution320_240 the button, slider, timer and gift values come back without any
	 * screen offset and some are negative, unlike the absolute table coordinates.
	 */
	public abstract float getCMDButton1X();

	public abstract float getCMDButton2X();

	public abstract float getCMDButton3X();

	public abstract float getCMDButton4X();

	public abstract float getCMDButtonY();

	public abstract float getCMDButtonOkX();

	public abstract float getCMDButtonCancelX();

	public abstract float getCMDButtonAddX();

	public abstract float getCMDButtonSubX();

	public abstract float getCMDButtonSliderX();

	public abstract float getSliderBarX();

	public abstract float getSliderBarWidth();

	public abstract float getSliderBarTitleX();

	public abstract float getSliderBarNumX();

	public abstract float getSliderTitleFontSize();

	public abstract float getTipsX();

	public abstract float getTipsY();

	public abstract float getGiftOffsetX();

	public abstract float getGiftOffsetY();

	public abstract float getCMDTimerX();

	public abstract float getCMDTimerNumX();

	public abstract float getDealerX(int seatID);

	public abstract float getDealerY(int seatID);

	public abstract float getShowMyPrivatePokerX(int seatID, POKER_ZORDER index);

	public abstract float getShowMyPrivatePokerY(int seatID, POKER_ZORDER index);

	public abstract float getChatLabelMaxWidth();
}
