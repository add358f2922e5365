/*
 * Supplies fixed coordinates for a 320x240 design and centres it on the real screen by adding
 * offsetX and offsetY, computed once in setScreenSize, to every absolute position. Seat-based
 * lookups carry two coordinate tables chosen by maxPlayer: one for 9 seats and one for any other
 * value, which covers seats 0 to 4. Labels, timers, dealer icons and shown cards are derived from
 * getTableSeatX and getTableSeatY, so moving a seat there moves everything tied to it. Command
 * bar, slider, timer and gift values carry no offset.
 */
package com.syderio.pokerkingvip.util;

import com.syderio.pokerkingvip.object.CPrivatePoker.POKER_ZORDER;

public class ScreenSolution320_240 extends ScreenSolution {
	private int offsetX = 0;
	private int offsetY = 0;

	/**
	 * Example: a 400x300 screen gives offsetX 40 and offsetY 30; integer division drops odd
	 * pixels, so 321 wide gives 0, and a screen narrower than 320 gives a negative offset that
	 * shifts the layout left.
	 */
	public void setScreenSize(int x, int y) {
		super.setScreenSize(x, y);
		// center the 320x240 layout on the actual screen
		offsetX = (x - 320) / 2;
		offsetY = (y - 240) / 2;
	}

	/**
	 * Requests above getMaxSupportPlayer are clamped, so 10 is stored as 9; values of 9 or less,
	 * including 0 or negatives, are stored unchanged.
	 */
	public void setMaxPlayer(int maxPlayer) {
		if (maxPlayer > getMaxSupportPlayer()) {
			super.setMaxPlayer(getMaxSupportPlayer());
		} else {
			super.setMaxPlayer(maxPlayer);
		}
	}

	public int getMaxSupportPlayer() {
		return 9;
	}

	public String getResourcePath(String file) {
		return "320_240/" + file + ".png";
	}

	public float getPrivateChipsOffsetByLabel() {
		return -24;
	}

	public float getPublicChipsOffsetByLabel() {
		return -26;
	}

	public float getPublicChipsX() {
		return offsetX + 164;
	}

	public float getPublicChipsY() {
		// The shared chip pile sits 23 pixels higher on the 9-seat table, 153 against 176 before
		// offset.
		return maxPlayer == 9 ? offsetY + 153 : offsetY + 176;
	}

	public float getTableSeatX(int seatID) {
		int result = 0;
		// Only exactly 9 selects the 9-seat table; every other maxPlayer, including the default 0,
		// uses the 5-seat coordinates, and a seatID outside the chosen range leaves result at 0 so
		// just offsetX comes back. Example: 9 seats, seat 2, offsetX 40 gives 350.
		if (maxPlayer == 9) {
			if (seatID == 0) {
				result = 43;
			} else if (seatID == 1) {
				result = 172;
			} else if (seatID == 2) {
				result = 310;
			} else if (seatID == 3) {
				result = 440;
			} else if (seatID == 4) {
				result = 440;
			} else if (seatID == 5) {
				result = 351;
			} else if (seatID == 6) {
				result = 237;
			} else if (seatID == 7) {
				result = 124;
			} else if (seatID == 8) {
				result = 43;
			}
		} else {
			if (seatID == 0) {
				result = 29;
			} else if (seatID == 1) {
				result = 293;
			} else if (seatID == 2) {
				result = 293;
			} else if (seatID == 3) {
				result = 158;
			} else if (seatID == 4) {
				result = 28;
			}
		}
		return offsetX + result;
	}

	public float getTableSeatY(int seatID) {
		int result = 0;
		// Same branching as getTableSeatX; for example 5 seats, seat 3, offsetY 30 gives 106.
		if (maxPlayer == 9) {
			if (seatID == 0) {
				result = 250;
			} else if (seatID == 1) {
				result = 270;
			} else if (seatID == 2) {
				result = 270;
			} else if (seatID == 3) {
				result = 250;
			} else if (seatID == 4) {
				result = 115;
			} else if (seatID == 5) {
				result = 92;
			} else if (seatID == 6) {
				result = 92;
			} else if (seatID == 7) {
				result = 92;
			} else if (seatID == 8) {
				result = 115;
			}
		} else {
			if (seatID == 0) {
				result = 181;
			} else if (seatID == 1) {
				result = 181;
			} else if (seatID == 2) {
				result = 91;
			} else if (seatID == 3) {
				result = 76;
			} else if (seatID == 4) {
				result = 91;
			}
		}
		return offsetY + result;
	}

	public float getPrivateChipsX(int seatID) {
		float result = 0;
		if (maxPlayer == 9) {
			// getTableSeatX already includes offsetX, so the 9-seat branch must not add it again;
			// only the 5-seat branch adds it at the end.
			result = getTableSeatX(seatID) + 4;
		} else {
			if (seatID == 0) {
				result = 82;
			} else if (seatID == 1) {
				result = 250;
			} else if (seatID == 2) {
				result = 250;
			} else if (seatID == 3) {
				result = 210;
			} else if (seatID == 4) {
				result = 82;
			}
			result += offsetX;
		}

		return result;
	}

	public float getPrivateChipsY(int seatID) {
		float result = 0;
		if (maxPlayer == 9) {
			// Chips sit 27 pixels above the seat, and as in getPrivateChipsX the offset arrives
			// through getTableSeatY.
			result = getTableSeatY(seatID) - 27;
		} else {
			if (seatID == 0) {
				result = 178;
			} else if (seatID == 1) {
				result = 178;
			} else if (seatID == 2) {
				result = 88;
			} else if (seatID == 3) {
				result = 100;
			} else if (seatID == 4) {
				result = 88;
			}
			result += offsetY;
		}
		return result;
	}

	public int getFontSize() {
		return 10;
	}

	public int getPublicPokerX(int index) {
		// Shared cards are 30 pixels apart starting at x 100, so index 0 is at 100 and index 4 at
		// 220 before offset; all of them share one y.
		int x = index * 30 + 100;
		return offsetX + x;
	}

	public int getPublicPokerY(int index) {
		int y = 146;
		return offsetY + y;
	}

	public int getPublicPokerWidth() {
		return 28;
	}

	public float getShowPrivatePokerX(int seatID, POKER_ZORDER index) {
		float x = getTableSeatX(seatID);
		// The first card sits 9 pixels right of the seat point and the other 23, so they are 14
		// apart, both at the height given by getShowPrivatePokerY.
		x += index == POKER_ZORDER.POKER_ZORDER_1ST ? 9 : 23;
		return x;
	}

	public float getShowPrivatePokerY(int seatID, POKER_ZORDER index) {
		float y = getTableSeatY(seatID) - 17;
		return y;
	}

	public float getUnshowPrivatePokerX(int seatID, POKER_ZORDER index) {
		float result = 0;
		int x = 0;
		// The second card is nudged 5 pixels right here and 2 down in getUnshowPrivatePokerY, so
		// it is drawn slightly off the first.
		if (index == POKER_ZORDER.POKER_ZORDER_2ND) {
			x += 5;
		}
		if (maxPlayer == 9) {
			if (seatID == 0) {
				result = 86;
			} else if (seatID == 1) {
				result = 214;
			} else if (seatID == 2) {
				result = 355;
			} else if (seatID == 3) {
				result = 390;
			} else if (seatID == 4) {
				result = 390;
			} else if (seatID == 5) {
				result = 305;
			} else if (seatID == 6) {
				result = 289;
			} else if (seatID == 7) {
				result = 174;
			} else if (seatID == 8) {
				result = 86;
			}
		} else {
			if (seatID == 0) {
				result = 61;
			} else if (seatID == 1) {
				result = 257;
			} else if (seatID == 2) {
				result = 257;
			} else if (seatID == 3) {
				result = 193;
			} else if (seatID == 4) {
				result = 61;
			}
		}

		return offsetX + result + x;
	}

	public float getUnshowPrivatePokerY(int seatID, POKER_ZORDER index) {
		float result = 0;
		int y = 0;
		if (index == POKER_ZORDER.POKER_ZORDER_2ND) {
			y += 2;
		}
		if (maxPlayer == 9) {
			if (seatID == 0) {
				result = 270;
			} else if (seatID == 1) {
				result = 277;
			} else if (seatID == 2) {
				result = 277;
			} else if (seatID == 3) {
				result = 225;
			} else if (seatID == 4) {
				result = 146;
			} else if (seatID == 5) {
				result = 113;
			} else if (seatID == 6) {
				result = 74;
			} else if (seatID == 7) {
				result = 74;
			} else if (seatID == 8) {
				result = 87;
			}
		} else {
			if (seatID == 0) {
				result = 160;
			} else if (seatID == 1) {
				result = 160;
			} else if (seatID == 2) {
				result = 68;
			} else if (seatID == 3) {
				result = 59;
			} else if (seatID == 4) {
				result = 68;
			}
		}
		return offsetY + result + y;
	}

	public float getDealerIconX(int seatID) {
		// The dealer icon sits 23 pixels left of the seat; getDealerIconY, getNameLabelY and
		// getPlayerTimerY all add 28 to the seat y, while the chips label sits 28 above it.
		float x = getTableSeatX(seatID) - 23;
		return x;
	}

	public float getDealerIconY(int seatID) {
		float y = getTableSeatY(seatID) + 28;
		return y;
	}

	public float getNameLabelX(int seatID) {
		float x = getTableSeatX(seatID);
		return x;
	}

	public float getNameLabelY(int seatID) {
		float y = getTableSeatY(seatID) + 28;
		return y;
	}

	public float getPlayerChipsLabelX(int seatID) {
		float x = getTableSeatX(seatID);
		return x;
	}

	public float getPlayerChipsLabelY(int seatID) {
		float y = getTableSeatY(seatID) - 28;
		return y;
	}

	public float getTableX() {
		return offsetX + 160;
	}

	public float getTableY() {
		return offsetY + 120;
	}

	public float getPlayerTimerX(int seatID) {
		float x = getTableSeatX(seatID);
		return x;
	}

	public float getPlayerTimerY(int seatID) {
		float y = getTableSeatY(seatID) + 28;
		return y;
	}

	public float getKindBarX() {
		return offsetX + 160;
	}

	public float getKindBarY() {
		return offsetY + 117;
	}

	public float getCMDBarX() {
		return offsetX + 160;
	}

	public float getCMDBarY() {
		return offsetY + 13;
	}

	/**
	 * Command button values have no offsetX and some are negative, so they are not screen
	 * positions by themselves; button 4 at -121 is leftmost and button 3 at 123 rightmost.
	 */
	public float getCMDButton1X() {
		return -39;
	}

	public float getCMDButton2X() {
		return 41;
	}

	public float getCMDButton3X() {
		return 123;
	}

	public float getCMDButton4X() {
		return -121;
	}

	public float getCMDButtonY() {
		return 0;
	}

	public float getCMDButtonOkX() {
		return 141;
	}

	public float getCMDButtonCancelX() {
		return -143;
	}

	public float getCMDButtonAddX() {
		return 99;
	}

	public float getCMDButtonSubX() {
		return -31;
	}

	public float getCMDButtonSliderX() {
		return 0;
	}

	public float getSliderBarX() {
		return 36;
	}

	public float getSliderBarWidth() {
		return 67;
	}

	public float getSliderBarTitleX() {
		return -127;
	}

	public float getSliderBarNumX() {
		return -86;
	}

	public float getSliderTitleFontSize() {
		return 14;
	}

	public float getTipsX() {
		return offsetX + 160;
	}

	public float getTipsY() {
		return offsetY + 17;
	}

	public float getGiftOffsetX() {
		return 32;
	}

	public float getGiftOffsetY() {
		return 24;
	}

	public float getCMDTimerX() {
		return -145;
	}

	public float getCMDTimerNumX() {
		return -113;
	}

	public float getDealerX(int seatID) {
		float result = 0;
		// Unlike the seat lookups, this ignores maxPlayer and only knows seats 0 to 4; any other
		// seatID returns just offsetX.
		if (seatID == 0) {
			result = 86;
		} else if (seatID == 1) {
			result = 243;
		} else if (seatID == 2) {
			result = 243;
		} else if (seatID == 3) {
			result = 199;
		} else if (seatID == 4) {
			result = 86;
		}

		return offsetX + result;
	}

	public float getDealerY(int seatID) {
		float result = 0;
		if (seatID == 0) {
			result = 175;
		} else if (seatID == 1) {
			result = 175;
		} else if (seatID == 2) {
			result = 110;
		} else if (seatID == 3) {
			result = 110;
		} else if (seatID == 4) {
			result = 110;
		}
		return offsetY + result;
	}

	public float getShowMyPrivatePokerX(int seatID, POKER_ZORDER index) {
		// seatID is ignored: the player's own cards land at 215 and 225 before offset, for the
		// first and second card.
		float x = 205;
		x += index == POKER_ZORDER.POKER_ZORDER_1ST ? 10 : 20;
		return x + offsetX;
	}

	public float getShowMyPrivatePokerY(int seatID, POKER_ZORDER index) {
		float y = 42;
		return y + offsetY;
	}

	public float getChatLabelMaxWidth() {
		return 0;
	}

	public int getCalltoFontSize() {
		return 14;
	}
}
