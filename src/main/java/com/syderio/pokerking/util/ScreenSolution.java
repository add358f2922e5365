/*
 * Defines an abstract screen layout: the base class keeps a logical screen size, the real size in
 * ox and oy, and a seat count, and subclasses supply every pixel size and coordinate the table
 * view needs. In ScreenSolution1024_600, setScreenSize fills x, y, ox and oy, and the
 * seat-dependent getters branch on maxPlayer. So setScreenSize and setMaxPlayer must be called
 * before any position is read; otherwise the subclass falls back to zero offsets and its five-seat
 * tables.
 */
package com.syderio.pokerking.util;

public abstract class ScreenSolution {
    /**
     * Holds whatever size reaches setScreenSize here; ScreenSolution1024_600 passes its fixed
     * 1024x600 design size instead of the device size.
     */
    private int x, y;
    protected int maxPlayer;
    /**
     * The base class never assigns ox and oy, so getOw and getOh return 0 until a subclass sets
     * them; ScreenSolution1024_600 stores the real screen size passed to setScreenSize in them.
     */
    protected int ox;
    protected int oy;

    /**
     * Subclasses may override this and call super with other values, so getScreenWidth and
     * getScreenHeight then report those values rather than the caller's arguments.
     */
    public void setScreenSize(int x, int y){
        this.x = x;
        this.y = y;
    }

    public int getOw(){
        return ox;
    }

    public int getOh(){
        return oy;
    }

    public int getScreenWidth(){
        return x;
    }

    public int getScreenHeight(){
        return y;
    }

    /**
     * Stored without checking; ScreenSolution1024_600 compares it with 9 or 5 to choose between
     * its two layout tables, so it must be set before positions are read.
     */
    public void setMaxPlayer(int maxPlayer){
        this.maxPlayer = maxPlayer;
    }

    public int getMaxPlayer(){
        return maxPlayer;
    }

    /**
     * Maps an asset name to a path; ScreenSolution1024_600 adds its size folder as a prefix and
     * appends ".png".
     */
    public abstract String getResourcePath(String name);

    public abstract int getOtherChatMaxWidth();

    public abstract int getOtherChatX();

    public abstract int getOtherChatY();

    public abstract int getBlockViewWidth();

    public abstract int getBlockViewHeight();

    public abstract int getFontSize();

    public abstract int getMaxSupportPlayer();

    public abstract int getNameFontSize();

    public abstract int getProgressWidth();

    public abstract int getProgressRectWidth();

    public abstract float getKindBarX();

    public abstract float getKindBarY();

    public abstract float getTableX();

    public abstract float getTableY();

    public abstract float getTipsX();

    public abstract float getTipsY();

    /**
     * The valid range of seatID follows maxPlayer; ScreenSolution1024_600 gives ids outside its
     * tables a base value of 0 instead of failing.
     */
    public abstract float getTableSeatX(int seatID);

    public abstract float getTableSeatY(int seatID);

    public abstract float getDealerX(int seatID);

    public abstract float getDealerY(int seatID);

    public abstract int getPlayerWidth();

    public abstract int getPlayerHeight();

    public abstract int getPlayerNameBarOffset();

    public abstract float getCMDButton1X();

    public abstract float getCMDButton2X();

    public abstract float getCMDButton3X();

    public abstract float getCMDButton4X();

    public abstract float getCMDButtonCancelX();

    public abstract float getCMDButtonOkX();

    public abstract float getCMDButtonSliderX();

    public abstract float getCMDButtonY();

    public abstract float getCMDButtonWidth();

    public abstract float getCMDTimerX();

    public abstract float getCMDTimerNumX();

    public abstract float getSliderBarY();

    public abstract float getSliderBarWidth();

    public abstract float getSliderBarHeight();

    public abstract float getSliderTitleFontSize();

    public abstract float getSliderBarTitleX();

    public abstract float getSliderBarNumX();

    public abstract int getAddChipsLabelWidth();

    public abstract int getAddChipsLabelHeight();

    public abstract int getPublicChipsLabelWidth();

    public abstract int getPublicChipsLabelHeight();

    public abstract int getPrivateChipsLabelWidth();

    public abstract int getPrivateChipsLabelHeight();

    public abstract int getKindLabelWidth();

    public abstract int getKindLabelHeight();

    public abstract float getPublicChipsX();

    public abstract float getPublicChipsY();

    public abstract float getPublicChipsOffsetByLabel();

    public abstract float getPrivateChipsX(int seatID);

    public abstract float getPrivateChipsY(int seatID);

    public abstract float getPrivateChipsOffsetByLabel();

    /**
     * n indexes a public card; ScreenSolution1024_600 places successive cards a fixed step apart
     * on one shared row.
     */
    public abstract int getPublicPokerX(int n);

    public abstract int getPublicPokerY(int n);

    public abstract int getPrivatePokerOffsetX(int seatID);

    public abstract int getPrivatePokerOffsetY(int seatID);

    public abstract int getShowPokerOffset();

    public abstract int getMyPokerX();

    public abstract int getMyPokerY();

    public abstract int getGiftWidth();

    public abstract int getGiftHeight();

    public abstract float getGiftOffsetX(int seatID);

    public abstract float getGiftOffsetY(int seatID);

    public abstract int getSliderButtonStartX();

    public abstract int getSliderButtonEndX();

    public abstract int getOffsetX();

    public abstract int getChatLabelMaxWidth();

    public abstract int getChatLabelMaxHeight();

    public abstract int getChatLabelMinWidth();

    public abstract int getChatLabelMinHeight();

    public abstract int getChatLabelX(int seatID);

    public abstract int getChatLabelY(int seatID);

    public abstract int getChatLabelTextSize();

    /**
     * Takes a slot number, which ScreenSolution1024_600 accepts as 1 to 4, returning 0 for any
     * other value.
     */
    public abstract int getPreLabelX(int x);

    public abstract int getPreSelectLabelX(int x);

    public abstract int getCircleLabelWidth();

    public abstract int getPokerTipsLabelX();

    public abstract int getPokerTipsLabelY();

    public abstract int getCameraTipsBarWidth();

    public abstract int getCameraTipsBarHeight();

    public abstract int getCameraTipsBarX();

    public abstract int getCameraTipsBarY();

    public abstract int getCameraTipsBarCameraIconX();

    public abstract int getCameraTipsBarLabelX();

    public abstract int getChatButtonX();

    public abstract int getChatButtonY();

    public abstract int getBlockChatButtonX();

    public abstract int getBlockChatButtonY();

    public abstract int getVIPX(int seatID);

    public abstract int getVIPY(int seatID);

}
