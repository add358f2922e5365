/*
 * Supplies pixel positions and sizes for a poker table laid out on a fixed 480 by 320 design,
 * centred inside whatever screen size is reported. setScreenSize computes the centring offsets,
 * and most absolute coordinates add them to hard-coded design values. Per-seat lookups branch on
 * the inherited maxPlayer, with one table for nine seats and another for every other count. Both
 * offsets start at 0, so positions read before setScreenSize are uncentred. Seat tables reflect
 * whatever maxPlayer held when they are read.
 */
package com.syderio.pokerking.util;

public class ScreenSolution480_320 extends ScreenSolution {
	/**
	 * Horizontal shift of the 480-wide design inside the real screen, added by most absolute X
	 * getters.
	 */
	private int offsetX = 0;
	private int offsetY = 0;

	/**
	 * Keeps the real size in ox and oy, but passes the fixed design size to the parent. The
	 * offsets then centre it, with integer division: 800 by 480 gives offsetX 160 and offsetY 80,
	 * 481 wide gives 0, and 400 wide gives -40.
	 */
	public void setScreenSize(int width, int height) {
		ox = width;
		oy = height;

		super.setScreenSize(480, 320);

		offsetX = (width - 480) / 2;
		offsetY = (height - 320) / 2;
	}

	/**
	 * Caps the count at getMaxSupportPlayer, so 12 is stored as 9. Values below 9 pass through
	 * unchanged, with no lower bound.
	 */
	public void setMaxPlayer(int iMaxPlayer) {
		if(iMaxPlayer > getMaxSupportPlayer()) {
			super.setMaxPlayer(getMaxSupportPlayer());
		}
		else {
			super.setMaxPlayer(iMaxPlayer);
		}
	}

	/**
	 * Ids outside the chosen table leave x at 0, so they resolve to offsetX alone. In the
	 * five-seat branch this includes seats 5 to 8.
	 */
	public float getTableSeatX(int iSeatID) {
		int x = 0;
		if(maxPlayer == 9) {
			if(iSeatID == 0) {
				x = 46;
			}
			else if(iSeatID == 1) {
				x = 150;
			}
			else if(iSeatID == 2) {
				x = 330;
			}
			else if(iSeatID == 3) {
				x = 435;
			}
			else if(iSeatID == 4) {
				x = 447;
			}
			else if(iSeatID == 5) {
				x = 372;
			}
			else if(iSeatID == 6) {
				x = 240;
			}
			else if(iSeatID == 7) {
				x = 108;
			}
			else if(iSeatID == 8) {
				x = 34;
			}
		}
		else {
		if(iSeatID == 0) {
			x = 43;
		}
		else if(iSeatID == 1) {
			x = 440;
		}
		else if(iSeatID == 2) {
			x = 440;
		}
		else if(iSeatID == 3) {
			x = 237;
		}
		else if(iSeatID == 4) {
			x = 43;
		}
		}

		return offsetX + x;
	}

	public float getTableSeatY(int iSeatID) {
		int y = 0;
		if(maxPlayer == 9) {
			if(iSeatID == 0) {
				y = 75;
			}
			else if(iSeatID == 1) {
				y = 43;
			}
			else if(iSeatID == 2) {
				y = 43;
			}
			else if(iSeatID == 3) {
				y = 75;
			}
			else if(iSeatID == 4) {
				y = 160;
			}
			else if(iSeatID == 5) {
				y = 230;
			}
			else if(iSeatID == 6) {
				y = 230;
			}
			else if(iSeatID == 7) {
				y = 230;
			}
			else if(iSeatID == 8) {
				y = 160;
			}
		}
		else {
			if(iSeatID == 0) {
				y = 70;
			}
			else if(iSeatID == 1) {
				y = 70;
			}
			else if(iSeatID == 2) {
				y = 205;
			}
			else if(iSeatID == 3) {
				y = 238;
			}
			else if(iSeatID == 4) {
				y = 205;
			}
		}
		return offsetY + y;
	}
	
	public int getMaxSupportPlayer(){
		return 9;
	}

	/**
	 * A name "chip" resolves to "480_320/chip.png".
	 */
	public String getResourcePath(String filename){
	    return "480_320/" + filename + ".png";
	}

	public float getPrivateChipsOffsetByLabel(){
	    return -24;
	}
	public float getPublicChipsOffsetByLabel(){
	    return -31;
	}

	public float getPublicChipsX(){
	    return offsetX + 246;
	}
	/**
	 * The nine-seat pot row sits 12 pixels lower than the other layout: offsetY + 87 against
	 * offsetY + 75.
	 */
	public float getPublicChipsY(){
	    return (maxPlayer == 9) ? (offsetY + 76 + 11) : (offsetY + 75);
	}

	public float getPrivateChipsX(int iSeatID){
		float x = 0;
		if(maxPlayer == 9) {
			if(iSeatID == 0) {
				x = 102;
			}
			else if(iSeatID == 1) {
				x = 216;
			}
			else if(iSeatID == 2) {
				x = 280;
			}
			else if(iSeatID == 3) {
				x = 387;
			}
			else if(iSeatID == 4) {
				x = 387;
			}
			else if(iSeatID == 5) {
				// Evaluates to 355.
				x = 444 - 86 - 3;
			}
			else if(iSeatID == 6) {
				// Evaluates to 300.
				x = 444 - 136 - 8;
			}
			else if(iSeatID == 7) {
				x = 136;
			}
			else if(iSeatID == 8) {
				x = 99;
			}
		}
		else {
		if(iSeatID == 0) {
			x = 120;
		}
		else if(iSeatID == 1) {
			x = 373;
		}
		else if(iSeatID == 2) {
			x = 373;
		}
		else if(iSeatID == 3) {
			x = 309;
		}
		else if(iSeatID == 4) {
			x = 120;
		}
		}
		x += offsetX;
		return x;
	}

	/**
	 * As in the X lookup, unknown seat ids give just offsetY.
	 */
	public float getPrivateChipsY(int iSeatID){
		float y = 0;
		if(maxPlayer == 9) {
			if(iSeatID == 0) {
				y = 120;
			}
			else if(iSeatID == 1) {
				y = 69;
			}
			else if(iSeatID == 2) {
				y = 69;
			}
			else if(iSeatID == 3) {
				y = 116;
			}
			else if(iSeatID == 4) {
				y = 140;
			}
			else if(iSeatID == 5) {
				y = 176;
			}
			else if(iSeatID == 6) {
				y = 194;
			}
			else if(iSeatID == 7) {
				y = 180;
			}
			else if(iSeatID == 8) {
				y = 144;
			}
		}
		else {
		if(iSeatID == 0) {
			y = 76;
		}
		else if(iSeatID == 1) {
			y = 76;
		}
		else if(iSeatID == 2) {
			y = 205;
		}
		else if(iSeatID == 3) {
			y = 190;
		}
		else if(iSeatID == 4) {
			y = 205;
		}
		}
		y += offsetY;
		return y;
	}

	public int getFontSize(){
	    return 12;
	}

	/**
	 * Cards step 43 pixels from design x 150, so index 0 is 150 and index 4 is 322, before
	 * offsetX. The index does not affect Y.
	 */
	public int getPublicPokerX(int index){
	    return 150 + index * 43 + offsetX;
	}
	public int getPublicPokerY(int index){
	    return (maxPlayer == 9) ?  (offsetY + 123) : (offsetY + 133);
	}

	public float getTableX(){
	    return offsetX + 240;
	}
	public float getTableY(){
	    return offsetY + 146;
	}

	public float getKindBarX(){
	    return offsetX + 240;
	}
	public float getKindBarY(){
	    return (maxPlayer == 9) ? (offsetY + 158) : (offsetY + 176);
	}

	/**
	 * Command button X values carry no offsetX and are spaced 102 apart: 144, 246, 348 and 450.
	 */
	public float getCMDButton1X(){
		return 120 + 24;
	}
	public float getCMDButton2X(){
	    return 222 + 24;
	}
	public float getCMDButton3X(){
	    return 324 + 24;
	}
	public float getCMDButton4X(){
	    return 426 + 24;
	}
	public float getCMDButtonY(){
	    return 0;
	}
	public float getCMDButtonOkX(){
	    return 462;
	}
	public float getCMDButtonCancelX(){
	    return 18;
	}

	public float getCMDButtonSliderX(){
	    return 0;
	}
	/**
	 * Resolves to offsetY + 308.
	 */
	public float getSliderBarY(){
	    return offsetY + 316 - 8;
	}
	public float getSliderBarWidth(){
	    return 480;
	}
	public float getSliderBarHeight(){
	    return 35;
	}
	public float getSliderBarTitleX(){
	    return 65;
	}
	public float getSliderBarNumX(){
	    return 132;
	}
	public float getSliderTitleFontSize(){
	    return 21;
	}

	public float getTipsX(){
	    return offsetX + 240;
	}
	public float getTipsY(){
	    return offsetY + 30;
	}

	/**
	 * Returns a signed shift relative to the seat, not an absolute coordinate, so offsetX is not
	 * added. The sign follows the seat's side: nine-seat seats 0, 1, 7 and 8 get +30, and the rest
	 * get -30.
	 */
	public float getGiftOffsetX(int iSeatID){
	    int x = 0;
		if(maxPlayer == 9) {
			if(iSeatID == 0) {
				x = 30;
			}
			else if(iSeatID == 1) {
				x = 30;
			}
			else if(iSeatID == 2) {
				x = -30;
			}
			else if(iSeatID == 3) {
				x = -30;
			}
			else if(iSeatID == 4) {
				x = -30;
			}
			else if(iSeatID == 5) {
				x = -30;
			}
			else if(iSeatID == 6) {
				x = -30;
			}
			else if(iSeatID == 7) {
				x = 30;
			}
			else if(iSeatID == 8) {
				x = 30;
			}
		}
		else {
		if(iSeatID == 0) {
			x = 42;
		}
		else if(iSeatID == 1) {
			x = -42;
		}
		else if(iSeatID == 2) {
			x = -42;
		}
		else if(iSeatID == 3) {
			x = -42;
		}
		else if(iSeatID == 4) {
			x = 42;
		}
		}

		return x;
	}

	/**
	 * The seat id is ignored; only the layout decides between 0 and -30.
	 */
	public float getGiftOffsetY(int iSeatID){
	    return (maxPlayer == 9) ? 0 : -30;
	}

	public float getCMDTimerX(){
	    return 12;
	}

	public float getCMDTimerNumX(){
	    return 52;
	}

	public float getDealerX(int iSeatID){
	    float x = 0;

		if(maxPlayer == 9) {
			if(iSeatID == 0) {
				x = 102;
			}
			else if(iSeatID == 1) {
				x = 178;
			}
			else if(iSeatID == 2) {
				x = 315;
			}
			else if(iSeatID == 3) {
				x = 382;
			}
			else if(iSeatID == 4) {
				x = 401;
			}
			else if(iSeatID == 5) {
				x = 315;
			}
			else if(iSeatID == 6) {
				x = 208;
			}
			else if(iSeatID == 7) {
				// Evaluates to 187.
				x = 257 - 70;
			}
			else if(iSeatID == 8) {
				x = 109;
			}
		}
		else {
		if(iSeatID == 0) {
			x = 120 + 2;
		}
		else if(iSeatID == 1) {
			x = 360;
		}
		else if(iSeatID == 2) {
			x = 360;
		}
		else if(iSeatID == 3) {
			x = 277;
		}
		else if(iSeatID == 4) {
		    x = 122;
		}
		}

		return offsetX + x;
	}

	/**
	 * Each nine-seat value is written as a base minus 8, so seat 0 resolves to 81.
	 */
	public float getDealerY(int iSeatID){
		float y = 0;
		if(maxPlayer == 9) {
			if(iSeatID == 0) {
				y = 89 - 8;
			}
			else if(iSeatID == 1) {
				y = 96 - 8;
			}
			else if(iSeatID == 2) {
				y = 96 - 8;
			}
			else if(iSeatID == 3) {
				y = 78 - 8;
			}
			else if(iSeatID == 4) {
				y = 194 - 8;
			}
			else if(iSeatID == 5) {
				y = 183 - 8;
			}
			else if(iSeatID == 6) {
				y = 180 - 8;
			}
			else if(iSeatID == 7) {
				y = 185 - 8;
			}
			else if(iSeatID == 8) {
				y = 159 - 8;
			}
		}
		else {
		if(iSeatID == 0) {
			y = 66;
		}
		else if(iSeatID == 1) {
			y = 66;
		}
		else if(iSeatID == 2) {
			y = 169;
		}
		else if(iSeatID == 3) {
			y = 176;
		}
		else if(iSeatID == 4) {
			y = 169;
		}
		}
		return offsetY + y;
	}

	public int getPlayerWidth(){
		return (maxPlayer == 9) ? 54 : 68;
	}
	public int getPlayerHeight(){
		return (maxPlayer == 9) ? 78 : 100;
	}
	/**
	 * Tests maxPlayer == 5 rather than 9, so any count other than 5 takes the nine-seat value
	 * here. The same holds for every getter that compares against 5.
	 */
	public int getPlayerNameBarOffset(){
	    return (maxPlayer == 5) ? 41 : 32;
	}
	public int getProgressWidth(){
	    return 4;
	}
	public int getAddChipsLabelWidth(){
	    return 50;
	}
	public int getAddChipsLabelHeight(){
	    return 15;
	}

	/**
	 * Each case adds a seat-specific shift to one and a half times PositionUtil's player width, in
	 * integer arithmetic. A width of 54 would give 81, so nine-seat seat 2 would be 27. Unknown
	 * ids return 0 with no base added.
	 */
	public int getPrivatePokerOffsetX(int iSeatID){
		int x = 0;
		if(maxPlayer == 9) {
			if(iSeatID == 0) {
				x = 43 + (PositionUtil.getPlayerWidth() * 3 / 2);
			}
			else if(iSeatID == 1) {
				x = 54 + (PositionUtil.getPlayerWidth() * 3 / 2);
			}
			else if(iSeatID == 2) {
				x = - 54 + (PositionUtil.getPlayerWidth() * 3 / 2);
			}
			else if(iSeatID == 3) {
				x = - 43 + (PositionUtil.getPlayerWidth() * 3 / 2);
			}
			else if(iSeatID == 4) {
				x = - 55 + (PositionUtil.getPlayerWidth() * 3 / 2);
			}
			else if(iSeatID == 5) {
				x = - 49 + (PositionUtil.getPlayerWidth() * 3 / 2);
			}
			else if(iSeatID == 6) {
				x = 43 + (PositionUtil.getPlayerWidth() * 3 / 2);
			}
			else if(iSeatID == 7) {
				x = 43 + (PositionUtil.getPlayerWidth() * 3 / 2);
			}
			else if(iSeatID == 8) {
				x = 55 + (PositionUtil.getPlayerWidth() * 3 / 2);
			}
		}
		else {
		if(iSeatID == 0) {
			x = 54 + (PositionUtil.getPlayerWidth() * 3 / 2);
		}
		else if(iSeatID == 1) {
			x = -54 + (PositionUtil.getPlayerWidth() * 3 / 2);
		}
		else if(iSeatID == 2) {
			x = -54 + (PositionUtil.getPlayerWidth() * 3 / 2);
		}
		else if(iSeatID == 3) {
			x = 54 + (PositionUtil.getPlayerWidth() * 3 / 2);
		}
		else if(iSeatID == 4) {
			x = 54 + (PositionUtil.getPlayerWidth() * 3 / 2);
		}
		}

		return x;
	}

	/**
	 * The five-seat branch uses one shift, 32, for every seat id, including ids outside 0 to 4.
	 */
	public int getPrivatePokerOffsetY(int iSeatID){
		int y = 0;
		if(maxPlayer == 9) {
			if(iSeatID == 0) {
				y = 24 + (PositionUtil.getPlayerHeight() * 3 / 2);
			}
			else if(iSeatID == 1) {
				y = 6 + (PositionUtil.getPlayerHeight() * 3 / 2);
			}
			else if(iSeatID == 2) {
				y = 6 + (PositionUtil.getPlayerHeight() * 3 / 2);
			}
			else if(iSeatID == 3) {
				y = 24 + (PositionUtil.getPlayerHeight() * 3 / 2);
			}
			else if(iSeatID == 4) {
				y = 3 + (PositionUtil.getPlayerHeight() * 3 / 2);
			}
			else if(iSeatID == 5) {
				y = - 12 + (PositionUtil.getPlayerHeight() * 3 / 2);
			}
			else if(iSeatID == 6) {
				y = - 24 + (PositionUtil.getPlayerHeight() * 3 / 2);
			}
			else if(iSeatID == 7) {
				y = - 24 + (PositionUtil.getPlayerHeight() * 3 / 2);
			}
			else if(iSeatID == 8) {
				y = 3 + (PositionUtil.getPlayerHeight() * 3 / 2);
			}
		}
		else {
			y = 32 + (PositionUtil.getPlayerHeight() * 3 / 2);
		}
		return y;
	}

	public int getShowPokerOffset(){
	    return (maxPlayer == 5) ? 12 : 9;
	}
	/**
	 * Built on PositionUtil's player width rather than this class's own getter. The five-seat
	 * layout adds 63 where the other adds 36.
	 */
	public int getMyPokerX(){
		return (maxPlayer == 5) ? ((PositionUtil.getPlayerWidth() * 3 / 2) + 63) : ((PositionUtil.getPlayerWidth() * 3 / 2) + 36);
	}
	public int getMyPokerY(){
	    return  PositionUtil.getPlayerHeight() * 3 / 2;
	}

	public int getPublicChipsLabelWidth(){
	    return (maxPlayer == 5) ? 84 : 67;
	}
	public int getPublicChipsLabelHeight(){
	    return (maxPlayer == 5) ? 15 : 13;
	}

	public int getPrivateChipsLabelWidth(){return (maxPlayer == 5) ? 42 : 18;}
	public int getPrivateChipsLabelHeight(){
	    return (maxPlayer == 5) ? 15 : 12;
	}

	public int getKindLabelWidth(){
	    return 193;
	}
	public int getKindLabelHeight(){
	    return (maxPlayer == 5) ? 16 : 13;
	}
	public int getGiftWidth(){
	    return (maxPlayer == 9) ? 36 : 50;
	}
	public int getGiftHeight(){
	    return (maxPlayer == 9) ? 36 : 50;
	}
	public int getSliderButtonStartX(){
	    return 234;
	}
	public int getSliderButtonEndX(){
	    return 396;
	}
	public int getOffsetX() {
		return offsetX;
	}
	
	public int getChatLabelMaxWidth() {
		return 90;
	}
	public int getChatLabelMinWidth() {
		return 90;
	}
	public int getChatLabelMaxHeight() {
		return 90;
	}
	public int getChatLabelMinHeight() {
		return 30;
	}
	/**
	 * Reads the seat position through PositionUtil instead of this instance, truncating the float
	 * to int. The Y variant then lifts the label 24 pixels above the seat.
	 */
	public int getChatLabelX(int iSeatID) {
		return (int)PositionUtil.getTableSeatX(iSeatID);
	}
	public int getChatLabelY(int iSeatID) {
		return (int)PositionUtil.getTableSeatY(iSeatID) - 24;
	}
	public int getChatLabelTextSize() {
		return getFontSize();
	}
	public float getCMDButtonWidth() {
		return 120;
	}

	/**
	 * Maps pre-action types 1 to 4 to fixed X values; any other type falls back to 0.
	 */
	public int getPreLabelX(int preType) {
		return  preType == 1 ? 60 :
				preType == 2 ? 180 :
				preType == 3 ? 300 :
				preType == 4 ? 422 : 0;
	}

	public int getPreSelectLabelX(int preType) {
		return  preType == 1 ? 12 :
				preType == 2 ? 132 :
				preType == 3 ? 252 :
				preType == 4 ? 355 : 0;
	}

	public int getCircleLabelWidth() {
		return 6;
	}

	public int getPokerTipsLabelX(){
		return getMyPokerX();
	}

	/**
	 * Sits 36 pixels below the player's own cards in the five-seat layout and 33 otherwise.
	 */
	public int getPokerTipsLabelY(){
		return (maxPlayer == 5) ? (getMyPokerY() + 36) : (getMyPokerY() + 33);
	}

	public int getCameraTipsBarWidth() {
	    return 180;
    }

	public int getCameraTipsBarHeight() {
	    return 30;
    }

	public int getCameraTipsBarX() {
	    return offsetX + 240;
    }

	/**
	 * Half the bar height below the top, giving offsetY + 15.
	 */
	public int getCameraTipsBarY() {
	    return offsetY + getCameraTipsBarHeight()/2;
    }

	public int getCameraTipsBarCameraIconX() {
	    return 162;
    }

	public int getCameraTipsBarLabelX() {
	    return 72;
    }

	public int getChatButtonX() {
		return offsetX + 18;
	}

	/**
	 * Chat and block-chat buttons share this height: offsetY + 276 for five seats, offsetY + 258
	 * otherwise.
	 */
	public int getChatButtonY() {
		return (maxPlayer == 5) ? (offsetY + 276) : (offsetY + 258);
	}

	public int getBlockChatButtonX() {
		return offsetX + 462;
	}

	public int getBlockChatButtonY() {
		return (maxPlayer == 5) ? (offsetY + 276) : (offsetY + 258);
	}

	public int getOtherChatMaxWidth() {
		return 132;
	}

	public int getOtherChatX() {
		return offsetX + 15;
	}

	public int getOtherChatY() {
		return offsetY + 258;
	}

	public int getBlockViewWidth() {
		return 320;
	}

	public int getBlockViewHeight() {
		return 273;
	}

	public int getProgressRectWidth() {
		return 24;
	}

	/**
	 * Uses this class's own player width. In the nine-seat layout 54 * 3 / 2 = 81, so seat 0
	 * resolves to -18 + 81 = 63 and seat 2 to 99. With five seats the width is 68, giving base
	 * 102, so seats 0 and 4 get 78 and the rest 126.
	 */
	public int getVIPX(int iSeatID) {
		return (maxPlayer == 5) ? ((((iSeatID == 0) || (iSeatID == 4)) ? (-24) : 24) + (getPlayerWidth() * 3 / 2)) :
			((((iSeatID == 0) || (iSeatID == 1) || (iSeatID == 8) || (iSeatID == 7) || (iSeatID == 6)) ? (-18) : (18)) + (getPlayerWidth() * 3 / 2));
	}

	/**
	 * Built from the player width, not the height, so five seats give 24 + 102 = 126 and nine
	 * seats give 14 + 81 = 95. The seat id is ignored.
	 */
	public int getVIPY(int iSeatID) {
		return (maxPlayer == 5) ? (24 + (getPlayerWidth() * 3 / 2))
				: (14 + (getPlayerWidth() * 3 / 2));
	}

	public int getNameFontSize() {
		return (maxPlayer == 5) ? 12 : 10;
	}
}
