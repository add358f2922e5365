/*
 * Gives the same set of layout values as the 480x320 variant, for an 800x480 design canvas centred
 * on the real screen. setScreenSize must be called first so offsetX/offsetY hold the centring
 * shift that absolute positions add. Per-seat values switch on the inherited maxPlayer between a
 * nine-seat table and a five-seat table, which is used for any other value. Label, timer,
 * dealer-icon and shown-card positions are derived from getTableSeatX/Y plus fixed deltas. Button,
 * slider and gift values are relative to their parent and carry no shift.
 */
package com.syderio.pokerkingvip.util;

import com.syderio.pokerkingvip.object.CPrivatePoker;
import com.syderio.pokerkingvip.object.CPrivatePoker.POKER_ZORDER;

public class ScreenSolution800_480 extends ScreenSolution {
	/**
	 * Horizontal centring shift; it remains 0 until setScreenSize is called.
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
		// center the 800x480 layout on the actual screen
		offsetX = (width - 800) / 2;
		offsetY = (height - 480) / 2;
	}

	@Override
	public String getResourcePath(String resFileName) {
		// For example "chip" becomes "800_480/chip.png".
		return "800_480/" + resFileName + ".png";
	}
	
	@Override
	public float getPrivateChipsOffsetByLabel() {
		return -48;
	}
	@Override
	public float getPublicChipsOffsetByLabel() {
		return -52;
	}
	
	@Override
	public float getPublicChipsX() {
		return 410 + offsetX;
	}

	@Override
	public float getPublicChipsY() {
		// The pot sits 25 pixels higher on y at nine seats (355 against 380).
		return  ( maxPlayer == 9 ? 355 : 380 ) + offsetY;
	}

	@Override
	public float getTableSeatX( int seatID ) {
		int x = 0;
		// Any maxPlayer other than 9 falls through to the five-seat table below. A seatID absent
		// from the chosen table leaves x at 0, so only offsetX is returned.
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
			if( seatID == 0) x = 72;
		    else if( seatID == 1) x = 733;
		    else if( seatID == 2) x = 733;
		    else if( seatID == 3) x = 395;
		    else if( seatID == 4) x = 72;
		 
		}
		
		return x + offsetX;
	}

	@Override
	public float getTableSeatY( int seatID ) {
		// Despite its name, this local carries the y value.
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
			if( seatID == 0) x = 385;
		    else if( seatID == 1) x = 385;
		    else if( seatID == 2) x = 182;
		    else if( seatID == 3) x = 148;
		    else if( seatID == 4) x = 182;
		}		
		
		return x + offsetY;
	}

	@Override
	public float getPrivateChipsX(int seatID) {
		float x = 0;
		if (maxPlayer == 9) {
			// The seat anchor already includes offsetX: seat 3 at nine seats gives 440 + offsetX +
			// 4 = 444 + offsetX.
			x = getTableSeatX(seatID) + 4;
		} else {
			if( seatID == 0) x = 200;
		    else if( seatID == 1) x = 633;
		    else if( seatID == 2) x = 633;
		    else if( seatID == 3) x = 516;
		    else if( seatID == 4) x = 200;
		    
		    // The shift is added only to the fixed five-seat values, so it is never applied twice.
		    x += offsetX;
		}		

		return x;
	}

	@Override
	public float getPrivateChipsY(int seatID) {
		float y = 0;

		if (maxPlayer == 9) {
			// Seat 5 at nine seats gives 92 + offsetY - 27 = 65 + offsetY.
			y = getTableSeatY(seatID) - 27;
		} else {
			if( seatID == 0) y = 370;
		    else if( seatID == 1) y = 370;
		    else if( seatID == 2) y = 180;
		    else if( seatID == 3) y = 195;
		    else if( seatID == 4) y = 180;
		    
		    y += offsetY;
		}		
		return y;
	}
		
	@Override
	public int getFontSize() {
		return 20;
	}

	@Override
	public int getPublicPokerX( final int iOrderID ) {
		// Cards are 72 pixels apart but getPublicPokerWidth reports 70, leaving a 2-pixel gap:
		// card 4 sits at 250 + 288 = 538 plus offsetX.
		return 250 + iOrderID * 72 + offsetX;
	}

	@Override
	public int getPublicPokerY( final int iOrderID ) {
		return 312 + offsetY;
	}
		
	@Override
	public int getPublicPokerWidth() {
		return 70;
	}

	@Override
	public float getShowPrivatePokerX(int seatID,
			POKER_ZORDER zOrder) {
		float x = getTableSeatX(seatID);
		// The first card is 17 pixels right of the seat anchor and any other order 56.
		return zOrder == POKER_ZORDER.POKER_ZORDER_1ST ? x + 17 : x + 56;
	}

	@Override
	public float getShowPrivatePokerY(int seatID,
			POKER_ZORDER zOrder) {
		float y = getTableSeatY(seatID) - 45;

		return y;
	}
	
	@Override
	public float getUnshowPrivatePokerX(int seatID, POKER_ZORDER zOrder) {
		float x = 0;

		int iOffsetRadio = 0;
		// Only the second card is shifted, 5 pixels on x here and 2 on y in the Y method.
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
				x = 155;
			else if (seatID == 1)
				x = 648;
			else if (seatID == 2)
				x = 648;
			else if (seatID == 3)
				x = 474;
			else if (seatID == 4)
				x = 155;
		}

		// Seat 0 in the five-seat table, second card: 155 + 5 + offsetX = 160 + offsetX.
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
			if( seatID == 0) y = 325;
			else if( seatID == 1) y = 325;
			else if( seatID == 2) y = 130;
			else if( seatID == 3) y = 130;
			else if( seatID == 4) y = 130;
		}
		
		return y + iOffsetRadio + offsetY;
	}		

	@Override
	public float getDealerIconX(int seatID) {
		// The dealer icon sits 58 pixels left of the seat anchor and 68 further along y.
		float x = getTableSeatX(seatID) - 58;
		return x;
	}

	@Override
	public float getDealerIconY(int seatID) {
		float y = getTableSeatY(seatID) + 68;
		return y;
	}

	@Override
	public float getNameLabelX(int seatID) {
		float x = getTableSeatX(seatID);
		return x;
	}

	@Override
	public float getNameLabelY(int seatID) {
		float y = getTableSeatY(seatID) + 69;
		return y;
	}

	@Override
	public float getPlayerChipsLabelX(int seatID) {
		float x = getTableSeatX(seatID);
		return x;
	}

	@Override
	public float getPlayerChipsLabelY(int seatID) {
		// Name, chip label and timer share the seat's x; only their y deltas differ (+69, -69,
		// +70).
		float y = getTableSeatY(seatID) - 69;
		return y;
	}

	@Override
	public float getTableX() {
		return 400 + offsetX;
	}

	@Override
	public float getTableY() {
		return 250 + offsetY;
	}
	
	@Override
	public float getPlayerTimerX(int seatID) {
		float x = getTableSeatX(seatID);
		return x;
	}

	@Override
	public float getPlayerTimerY(int seatID) {
		float y = getTableSeatY(seatID) + 70;
		return y;
	}	
	
	@Override
	public float getKindBarX() {
		return 400 + offsetX;
	}

	@Override
	public float getKindBarY() {
		return 246 + offsetY;
	}
	
	@Override
	public float getCMDBarX() {
		return 400 + offsetX;
	}

	@Override
	public float getCMDBarY() {
		return 34 + offsetY;
	}

	/**
	 * These X values are relative to the command bar and include no offsetX.
	 */
	@Override
	public float getCMDButton1X() {
		return -98;
	}

	@Override
	public float getCMDButton2X() {
		return 102;
	}

	@Override
	public float getCMDButton3X() {
		return 302;
	}

	@Override
	public float getCMDButton4X() {
		return -298;
	}

	@Override
	public float getCMDButtonY() {
		return 0;
	}	
	
	@Override
	public float getCMDButtonOkX() {
		return 351;
	}	
	
	@Override
	public float getCMDButtonCancelX() {
		return -357;
	}	
	
	@Override
	public float getCMDButtonAddX() {
		return 248;
	}
	@Override
	public float getCMDButtonSubX() {
		return -78;
	}	
	@Override
	public float getCMDButtonSliderX() {
		return 0;
	}	
	@Override
	public float getSliderBarX() {
		return 92;
	}
	@Override
	public float getSliderBarWidth() {
		return 166;
	}	
	
	@Override
	public float getSliderBarTitleX() {
		return -317;
	}

	@Override
	public float getSliderBarNumX() {
		return -216;
	}

	@Override
	public float getSliderTitleFontSize() {
		return 28;
	}	
	@Override
	public float getTipsX() {
		return 400 + offsetX;
	}
	
	@Override
	public float getTipsY() {
		return 49 + offsetY;
	}	
	
	@Override
	public float getGiftOffsetX() {
		return 75;
	}
	
	@Override
	public float getGiftOffsetY() {
		return 50;
	}	
	
	@Override
	public float getCMDTimerX() {
		return -357;
	}	
	@Override
	public float getCMDTimerNumX() {
		return -283;
	}		

	@Override
	public float getChatLabelMaxWidth() {
		return 0;
	}	
	
	@Override
	public float getDealerX(int seat) {
		float x = 0; 
		
		// Only seats 0–4 are mapped, whatever maxPlayer is; other seats produce offsetX alone.
		if( seat == 0)
			x = 214;
		else if( seat == 1)
			x = 600;
		else if( seat == 2)
			x = 600;
		else if( seat == 3)
			x = 484;
		else if( seat == 4)
			x = 214;
		
		return x + offsetX;
	}

	@Override
	public float getDealerY(int seat) {
		float y = 0; 

		if (seat ==0)
			y = 391;
		else if (seat ==1)
			y = 391;
		else if (seat ==2)
			y = 222;
		else if (seat ==3)
			y = 225;
		else if (seat ==4)
			y = 222;	
		
		return y + offsetY;
	}	
	
	@Override
	public float getShowMyPrivatePokerX(final int seatID, POKER_ZORDER zOrder) {
		float x = 522;
		// Own cards ignore seatID: the first card lands at 532 + offsetX and the second at 559 +
		// offsetX.
		return zOrder == POKER_ZORDER.POKER_ZORDER_1ST ? x + 10 + offsetX: x + 37+ offsetX;		
	}

	@Override
	public float getShowMyPrivatePokerY(final int seatID, POKER_ZORDER zOrder) {
		float y = 70;
		return y + offsetY;		
	}	
	
	@Override
	public int getCalltoFontSize() {
		return 28;
	}	
}
