/*
 * Supplies pixel positions, sizes, font sizes and image paths for drawing a poker table on a
 * 480x320 design layout, centred on the real screen. setScreenSize has to run before positions are
 * read, because it stores the offsetX/offsetY shift that every absolute coordinate adds. Values
 * measured from a parent bar (command buttons, slider, gift and label offsets) leave the shift
 * out. Seat-dependent results come from two hard-coded tables picked by the inherited maxPlayer: a
 * nine-seat table when it is 9, and a five-seat table for any other value. Name, chip-label,
 * timer, dealer-icon and shown-card anchors are derived from getTableSeatX/Y, so moving a seat
 * moves all of them.
 */
package com.syderio.pokerkingvip.util;

import com.syderio.pokerkingvip.object.CPrivatePoker;
import com.syderio.pokerkingvip.object.CPrivatePoker.POKER_ZORDER;

public class ScreenSolution480_320 extends ScreenSolution {
	/**
	 * Horizontal shift that centres the 480-wide layout; it stays 0 until setScreenSize runs.
	 */
	private int offsetX = 0;
	private int offsetY = 0;

	@Override
	public int getMaxSupportPlayer() {
		return 9;
		
	}
	
	@Override
	public void setScreenSize(int width, int height) {
		super.setScreenSize(width, height);
		// center the 480x320 layout on the actual screen
		offsetX = (width - 480) / 2;
		offsetY = (height - 320) / 2;
	}

	@Override
	public String getResourcePath(String resFileName) {
		// For example "table" resolves to "480_320/table.png".
		return "480_320/" + resFileName + ".png";
	}
	
	@Override
	public void setMaxPlayer(int maxPlayer) {
		// Requests above 9 are capped at 9; anything at or below 9, including zero or negative
		// values, is passed on unchanged.
		if( maxPlayer > getMaxSupportPlayer() )
		{
			super.setMaxPlayer(getMaxSupportPlayer());
			return;
		}
		
		super.setMaxPlayer(maxPlayer);
	}
	
	@Override
	public float getPrivateChipsOffsetByLabel() {
		return -28;
	}
	@Override
	public float getPublicChipsOffsetByLabel() {
		return -30;
	}
	
	@Override
	public float getPublicChipsX() {
		return 246 + offsetX;
	}

	@Override
	public float getPublicChipsY() {
		// The nine-seat table places the pot 5 pixels higher on y (230 against 235).
		return ( maxPlayer == 9 ? 230 : 235 ) + offsetY;
	}

	@Override
	public float getTableSeatX( int seatID ) {
		// A seatID missing from the active table leaves x at 0, so the result is offsetX alone.
		int x = 0;
		
		if (maxPlayer == 9) {
			if( seatID == 0) x = 43;
		    else if( seatID == 1) x = 172;
		    else if( seatID == 2) x = 310;
		    else if( seatID == 3) x = 440;
		    else if( seatID == 4) x = 440;
		    else if( seatID == 5) x = 351;
		    else if( seatID == 6) x = 237;
		    else if( seatID == 7) x = 124;
		    else if( seatID == 8) x = 43;
		} else {
			if( seatID == 0) x = 43;
		    else if( seatID == 1) x = 440;
		    else if( seatID == 2) x = 440;
		    else if( seatID == 3) x = 237;
		    else if( seatID == 4) x = 43;
		}
		
		return x + offsetX;
	}

	@Override
	public float getTableSeatY( int seatID ) {
		// The local is named x but holds the y coordinate; unknown seats again give offsetY alone.
		int x = 0;
		
		if (maxPlayer == 9) {
			if( seatID == 0) x = 250;
		    else if( seatID == 1) x = 270;
		    else if( seatID == 2) x = 270;
		    else if( seatID == 3) x = 250;
		    else if( seatID == 4) x = 115;
		    else if( seatID == 5) x = 92;
		    else if( seatID == 6) x = 92;
		    else if( seatID == 7) x = 92;
		    else if( seatID == 8) x = 115;
		} else {
			if( seatID == 0) x = 250;
		    else if( seatID == 1) x = 250;
		    else if( seatID == 2) x = 115;
		    else if( seatID == 3) x = 92;
		    else if( seatID == 4) x = 115;
		}
		return x + offsetY;
	}

	@Override
	public float getPrivateChipsX(int seatID) {
		float x = 0;

		if (maxPlayer == 9) {
			// Nine-seat chips follow the seat anchor, which already includes offsetX: seat 2 gives
			// 310 + offsetX + 4 = 314 + offsetX. This is why only the five-seat branch adds the
			// shift itself.
			x = getTableSeatX(seatID) + 4;
		} else {
			if (seatID == 0)
				x = 116;
			else if (seatID == 1)
				x = 380;
			else if (seatID == 2)
				x = 380;
			else if (seatID == 3)
				x = 310;
			else if (seatID == 4)
				x = 116;
			x += offsetX;
		}
		return x;
	}

	@Override
	public float getPrivateChipsY(int seatID) {
		float y = 0;

		if (maxPlayer == 9) {
			// Seat 0 at nine seats gives 250 + offsetY - 27 = 223 + offsetY.
			y = getTableSeatY(seatID) - 27;
		} else {
			if (seatID == 0)
				y = 227;
			else if (seatID == 1)
				y = 227;
			else if (seatID == 2)
				y = 105;
			else if (seatID == 3)
				y = 118;
			else if (seatID == 4)
				y = 105;
			y += offsetY;
		}
		return y;
	}
		
	@Override
	public int getFontSize() {
		return 12;
	}
	
	@Override
	public int getPublicPokerX( final int iOrderID ) {
		// Cards step by 46 pixels, equal to getPublicPokerWidth: card 2 sits at 150 + 2*46 = 242
		// plus offsetX.
		return 150 + iOrderID * 46 + offsetX;
	}

	@Override
	public int getPublicPokerY( final int iOrderID ) {
		// Every public card shares one row, so iOrderID does not affect y.
		return 189 + offsetY;
	}
		
	@Override
	public int getPublicPokerWidth() {
		return 46;
	}

	@Override
	public float getShowPrivatePokerX(int seatID,
			POKER_ZORDER zOrder) {
		float x = getTableSeatX(seatID);
		// The first card sits 10 pixels right of the seat anchor and any other order 30. No
		// offsetX is added here because getTableSeatX already includes it.
		return zOrder == POKER_ZORDER.POKER_ZORDER_1ST ? x + 10 : x + 30;
	}

	@Override
	public float getShowPrivatePokerY(int seatID,
			POKER_ZORDER zOrder) {
		float y = getTableSeatY(seatID) - 30;

		return y;
	}
	
	@Override
	public float getUnshowPrivatePokerX(int seatID, POKER_ZORDER zOrder) {
		float x = 0;
		
		int iOffsetRadio = 0;
		// The second card is moved 5 pixels right here and 2 on y in getUnshowPrivatePokerY, so it
		// is drawn apart from the first card.
		if (zOrder == CPrivatePoker.POKER_ZORDER.POKER_ZORDER_2ND) {
			iOffsetRadio = 5;
		}
		
		if (maxPlayer == 9) {
			if (seatID == 0)
				x = 86;
			else if (seatID == 1)
				x = 214;
			else if (seatID == 2)
				x = 355;
			else if (seatID == 3)
				x = 390;
			else if (seatID == 4)
				x = 390;
			else if (seatID == 5)
				x = 305;
			else if (seatID == 6)
				x = 289;
			else if (seatID == 7)
				x = 174;
			else if (seatID == 8)
				x = 86;
		} else {
			if (seatID == 0)
				x = 92;
			else if (seatID == 1)
				x = 385;
			else if (seatID == 2)
				x = 385;
			else if (seatID == 3)
				x = 289;
			else if (seatID == 4)
				x = 92;
		}

		// Seat 1 at nine seats, second card: 214 + 5 + offsetX = 219 + offsetX.
		return x + iOffsetRadio + offsetX;	
	}

	@Override
	public float getUnshowPrivatePokerY(int seatID, POKER_ZORDER zOrder) {
		float y = 0;
		
		int iOffsetRadio = 0;
		if (zOrder == CPrivatePoker.POKER_ZORDER.POKER_ZORDER_2ND) {
			iOffsetRadio = 2;
		}
		
		if (maxPlayer == 9) {
			 if( seatID == 0) y = 270;
			 else if( seatID == 1) y = 277;
			 else if( seatID == 2) y = 277;
			 else if( seatID == 3) y = 225;
			 else if( seatID == 4) y = 146;
			 else if( seatID == 5) y = 113;
			 else if( seatID == 6) y = 74;
			 else if( seatID == 7) y = 74;
			 else if( seatID == 8) y = 87;
		} else 
		{
			if( seatID == 0) y = 204;
			else if( seatID == 1) y = 204;
			else if( seatID == 2) y = 77;
			else if( seatID == 3) y = 74;
			else if( seatID == 4) y = 77;
		}
		
		return y + iOffsetRadio + offsetY;
	}	
	
	@Override
	public float getDealerIconX(int seatID) {
		// The dealer icon sits 35 pixels left of the seat anchor and 42 further along y.
		float x = getTableSeatX(seatID) - 35;
		return x;
	}

	@Override
	public float getDealerIconY(int seatID) {
		float y = getTableSeatY(seatID) + 42;
		return y;
	}

	@Override
	public float getNameLabelX(int seatID) {
		float x = getTableSeatX(seatID);
		return x;
	}

	@Override
	public float getNameLabelY(int seatID) {
		float y = getTableSeatY(seatID) + 40;
		return y;
	}

	@Override
	public float getPlayerChipsLabelX(int seatID) {
		float x = getTableSeatX(seatID);
		return x;
	}

	@Override
	public float getPlayerChipsLabelY(int seatID) {
		float y = getTableSeatY(seatID) - 42;
		return y;
	}

	@Override
	public float getTableX() {
		return 240 + offsetX;
	}

	@Override
	public float getTableY() {
		return 160 + offsetY;
	}	

	@Override
	public float getPlayerTimerX(int seatID) {
		float x = getTableSeatX(seatID);
		return x;
	}

	@Override
	public float getPlayerTimerY(int seatID) {
		float y = getTableSeatY(seatID) + 41;
		return y;
	}

	@Override
	public float getKindBarX() {
		return 240 + offsetX;
	}

	@Override
	public float getKindBarY() {
		return 150 + offsetY;
	}

	@Override
	public float getCMDBarX() {
		return 240 + offsetX;
	}

	@Override
	public float getCMDBarY() {
		return 21 + offsetY;
	}
	
	/**
	 * Command button X values carry no offsetX; they are positions relative to the bar placed at
	 * getCMDBarX/getCMDBarY.
	 */
	@Override
	public float getCMDButton1X() {
		return -59;
	}

	@Override
	public float getCMDButton2X() {
		return 60;
	}

	@Override
	public float getCMDButton3X() {
		return 179;
	}

	@Override
	public float getCMDButton4X() {
		return -178;
	}

	@Override
	public float getCMDButtonY() {
		return 0;
	}
	
	@Override
	public float getCMDButtonOkX() {
		return 211;
	}	
	
	@Override
	public float getCMDButtonCancelX() {
		return -214;
	}	
	
	@Override
	public float getCMDButtonAddX() {
		return 149;
	}
	@Override
	public float getCMDButtonSubX() {
		return -47;
	}	
	@Override
	public float getCMDButtonSliderX() {
		return 0;
	}	
	@Override
	public float getSliderBarX() {
		return 55;
	}
	@Override
	public float getSliderBarWidth() {
		return 100;
	}	
	
	@Override
	public float getSliderBarTitleX() {
		return -190;
	}

	@Override
	public float getSliderBarNumX() {
		return -130;
	}

	@Override
	public float getSliderTitleFontSize() {
		return 20;
	}	

	@Override
	public float getTipsX() {
		return 240 + offsetX;
	}
	
	@Override
	public float getTipsY() {
		return 26 + offsetY;
	}		
	
	@Override
	public float getGiftOffsetX() {
		return 45;
	}
	
	@Override
	public float getGiftOffsetY() {
		return 22;
	}
	
	
	@Override
	public float getCMDTimerX() {
		return -214;
	}
	
	@Override
	public float getCMDTimerNumX() {
		return -170;
	}	
	
	@Override
	public float getDealerX(int seat) {
		float x = 0; 
		
		// Only seats 0–4 have entries and maxPlayer is not consulted, so any other seat yields
		// offsetX alone.
		if (seat == 0)
			x = 124;
		else if (seat == 1)
			x = 369;
		else if (seat == 2)
			x = 369;
		else if (seat == 3)
			x = 285;
		else if (seat == 4)
			x = 124;
		
		return x + offsetX;
	}

	@Override
	public float getDealerY(int seat) {
		float y = 0;
		
		if (seat == 0)
			y = 209;
		else if (seat == 1)
			y = 209;
		else if (seat == 2)
			y = 136;
		else if (seat == 3)
			y = 136;
		else if (seat == 4)
			y = 136;
		
		return y + offsetY;
		
	}	
	
	@Override
	public float getShowMyPrivatePokerX(final int seatID, POKER_ZORDER zOrder) {
		float x = 312;
		// Own cards use a fixed spot whatever seatID is: the first card at 322 + offsetX, the
		// second at 339 + offsetX.
		return zOrder == POKER_ZORDER.POKER_ZORDER_1ST ? x + 10 + offsetX: x + 27+ offsetX;		
	}

	@Override
	public float getShowMyPrivatePokerY(final int seatID, POKER_ZORDER zOrder) {
		float y = 46;
		return y + offsetY;		
	}		

	@Override
	public float getChatLabelMaxWidth() {
		return 0;
	}

	@Override
	public int getCalltoFontSize() {
		return 20;
	}	
}
