/*
 * Static front end for screen layout: setScreenSize picks one ScreenSolution subclass by
 * resolution, and every other method forwards to that single instance, so callers never hold a
 * layout object themselves. The instance lives in one static field shared by the whole process.
 * setScreenSize has to run before any other call, because until then the field is null and each
 * forwarding method would throw NullPointerException. Table size is a second piece of state kept
 * inside the chosen instance through setTableMaxPlayer, and in ScreenSolution320_240 it decides
 * between the 9-seat and 5-seat coordinates.
 */
package com.syderio.pokerkingvip.util;

import com.syderio.pokerkingvip.object.CPrivatePoker.POKER_ZORDER;

public class PositionUtil {
	/**
	 * Null until setScreenSize runs; each later call replaces the instance rather than updating
	 * it.
	 */
	private static ScreenSolution screen = null;

	public static void setScreenSize(int x, int y) {
		// Both dimensions must meet a threshold for a larger layout: 854x400 fails the 800x480
		// test because 400 < 480 and gets the 480x320 layout, and anything below 480 wide or 320
		// high falls through to 320x240.
		if (x >= 800 && y >= 480) {
			screen = new ScreenSolution800_480();
		} else if (x >= 480 && y >= 320) {
			screen = new ScreenSolution480_320();
		} else {
			screen = new ScreenSolution320_240();
		}

		// The chosen layout receives the real size, not its nominal one, so it can place itself on
		// a bigger screen; any maxPlayer set on the previous instance is lost, so
		// setTableMaxPlayer must be called again after each setScreenSize.
		screen.setScreenSize(x, y);
	}

	public static int getScreenWidth() {
		return screen.getScreenWidth();
	}

	public static int getScreenHeight() {
		return screen.getScreenHeight();
	}

	/**
	 * Forwarded unchanged, but the layout may store a smaller value than asked, as
	 * ScreenSolution320_240 caps it at 9, so read getTableMaxPlayer for the value actually in use.
	 */
	public static void setTableMaxPlayer(int maxPlayer) {
		screen.setMaxPlayer(maxPlayer);
	}

	public static int getTableMaxPlayer() {
		return screen.getMaxPlayer();
	}

	/**
	 * Maps a bare name to a path under the chosen layout's resource folder; for 320x240, table
	 * becomes 320_240/table.png.
	 */
	public static String getResourcePath(String file) {
		return screen.getResourcePath(file);
	}

	public static float getPrivateChipsOffsetByLabel() {
		return screen.getPrivateChipsOffsetByLabel();
	}

	public static float getPublicChipsOffsetByLabel() {
		return screen.getPublicChipsOffsetByLabel();
	}

	public static float getPublicChipsX() {
		return screen.getPublicChipsX();
	}

	public static float getPublicChipsY() {
		return screen.getPublicChipsY();
	}

	/**
	 * Seat lookups take a zero-based seat index whose valid range depends on the table size set
	 * earlier; in ScreenSolution320_240 an index outside it yields just the centring offset
	 * instead of an error.
	 */
	public static float getTableSeatX(int seatID) {
		return screen.getTableSeatX(seatID);
	}

	public static float getTableSeatY(int seatID) {
		return screen.getTableSeatY(seatID);
	}

	public static float getPrivateChipsX(int seatID) {
		return screen.getPrivateChipsX(seatID);
	}

	public static float getPrivateChipsY(int seatID) {
		return screen.getPrivateChipsY(seatID);
	}

	public static int getFontSize() {
		return screen.getFontSize();
	}

	public static int getCalltoFontSize() {
		return screen.getCalltoFontSize();
	}

	public static int getPublicPokerX(int index) {
		return screen.getPublicPokerX(index);
	}

	public static int getPublicPokerY(int index) {
		return screen.getPublicPokerY(index);
	}

	public static int getPublicPokerWidth() {
		return screen.getPublicPokerWidth();
	}

	/**
	 * POKER_ZORDER tells the first card of a player's pair from the second, so the two can be
	 * drawn at different offsets.
	 */
	public static float getShowPrivatePokerX(int seatID, POKER_ZORDER index) {
		return screen.getShowPrivatePokerX(seatID, index);
	}

	public static float getShowPrivatePokerY(int seatID, POKER_ZORDER index) {
		return screen.getShowPrivatePokerY(seatID, index);
	}

	public static float getUnshowPrivatePokerX(int seatID, POKER_ZORDER index) {
		return screen.getUnshowPrivatePokerX(seatID, index);
	}

	public static float getUnshowPrivatePokerY(int seatID, POKER_ZORDER index) {
		return screen.getUnshowPrivatePokerY(seatID, index);
	}

	public static float getDealerIconX(int seatID) {
		return screen.getDealerIconX(seatID);
	}

	public static float getDealerIconY(int seatID) {
		return screen.getDealerIconY(seatID);
	}

	public static float getNameLabelX(int seatID) {
		return screen.getNameLabelX(seatID);
	}

	public static float getNameLabelY(int seatID) {
		return screen.getNameLabelY(seatID);
	}

	public static float getPlayerChipsLabelX(int seatID) {
		return screen.getPlayerChipsLabelX(seatID);
	}

	public static float getPlayerChipsLabelY(int seatID) {
		return screen.getPlayerChipsLabelY(seatID);
	}

	public static float getTableX() {
		return screen.getTableX();
	}

	public static float getTableY() {
		return screen.getTableY();
	}

	public static float getPlayerTimerX(int seatID) {
		return screen.getPlayerTimerX(seatID);
	}

	public static float getPlayerTimerY(int seatID) {
		return screen.getPlayerTimerY(seatID);
	}

	public static float getKindBarX() {
		return screen.getKindBarX();
	}

	public static float getKindBarY() {
		return screen.getKindBarY();
	}

	public static float getCMDBarX() {
		return screen.getCMDBarX();
	}

	public static float getCMDBarY() {
		return screen.getCMDBarY();
	}

	public static float getCMDButton1X() {
		return screen.getCMDButton1X();
	}

	public static float getCMDButton2X() {
		return screen.getCMDButton2X();
	}

	public static float getCMDButton3X() {
		return screen.getCMDButton3X();
	}

	public static float getCMDButton4X() {
		return screen.getCMDButton4X();
	}

	public static float getCMDButtonY() {
		return screen.getCMDButtonY();
	}

	public static float getCMDButtonOkX() {
		return screen.getCMDButtonOkX();
	}

	public static float getCMDButtonCancelX() {
		return screen.getCMDButtonCancelX();
	}

	public static float getCMDButtonAddX() {
		return screen.getCMDButtonAddX();
	}

	public static float getCMDButtonSubX() {
		return screen.getCMDButtonSubX();
	}

	public static float getCMDButtonSliderX() {
		return screen.getCMDButtonSliderX();
	}

	public static float getSliderBarX() {
		return screen.getSliderBarX();
	}

	public static float getSliderBarWidth() {
		return screen.getSliderBarWidth();
	}

	public static float getSliderBarTitleX() {
		return screen.getSliderBarTitleX();
	}

	public static float getSliderBarNumX() {
		return screen.getSliderBarNumX();
	}

	public static float getSliderTitleFontSize() {
		return screen.getSliderTitleFontSize();
	}

	public static float getTipsX() {
		return screen.getTipsX();
	}

	public static float getTipsY() {
		return screen.getTipsY();
	}

	public static float getGiftOffsetX() {
		return screen.getGiftOffsetX();
	}

	public static float getGiftOffsetY() {
		return screen.getGiftOffsetY();
	}

	public static float getCMDTimerX() {
		return screen.getCMDTimerX();
	}

	public static float getCMDTimerNumX() {
		return screen.getCMDTimerNumX();
	}

	public static float getDealerX(int seatID) {
		return screen.getDealerX(seatID);
	}

	public static float getDealerY(int seatID) {
		return screen.getDealerY(seatID);
	}

	/**
	 * Unlike the other seat lookups, ScreenSolution320_240 ignores seatID here and returns the
	 * same spot whatever seat is passed.
	 */
	public static float getShowMyPrivatePokerX(int seatID, POKER_ZORDER index) {
		return screen.getShowMyPrivatePokerX(seatID, index);
	}

	public static float getShowMyPrivatePokerY(int seatID, POKER_ZORDER index) {
		return screen.getShowMyPrivatePokerY(seatID, index);
	}
}
