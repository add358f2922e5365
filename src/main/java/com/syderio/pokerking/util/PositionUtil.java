/*
 * Holds one process-wide ScreenSolution, either picked from the display size or passed in, and
 * exposes its table layout values as static getters. Drawing code can then read the values without
 * holding the solution itself. setScreenSize or setScreen must run before any delegating getter,
 * because screen starts null and each of those getters dereferences it. Alongside the solution it
 * keeps a tag naming the size bucket. It also keeps a separate width and height pair that only the
 * block-view sizes read.
 */
package com.syderio.pokerking.util;

public class PositionUtil {
	static private ScreenSolution screen = null;
	
	/**
	 * Holds "1024", "800", "480" or "320" after setScreenSize, or whatever tag setScreen was
	 * given.
	 */
	static private String fileSystemTag = null;
	
	/**
	 * Set only through setScreenWidth and setScreenheight, never by setScreenSize; both stay 0
	 * until set.
	 */
	static private int screenWidth;
	static private int screenheight;
	
	/**
	 * Uses a table of five players by default.
	 */
	public static void setScreenSize(int width, int height)
	{
		setScreenSize(width, height , 5);
	}
	
	/**
	 * Installs a caller-built solution and tag as they are, without sizing the solution or setting
	 * its player count.
	 */
	public static void setScreen(ScreenSolution s, String tag)
	{
		screen = s;
		fileSystemTag = tag;
	}
	
	/**
	 * Buckets are tested from largest down, and the first match wins. Example: 854x480 fails the
	 * first test (854 < 960) and gets the 800x480 solution, while 960x540 gets 1024x600. 960x480
	 * also gets 800x480, because the first test needs a height strictly above 500. Anything under
	 * 480x320 falls to 320x240.
	 */
	public static void setScreenSize(int width, int height, int maxPlayer)
	{
		ScreenSolution tmp = null;
		
		if (width >= 960 && height > 500) {
			tmp = new ScreenSolution1024_600();
			fileSystemTag = "1024";
		}
		else if (width >= 800 && height >= 480) {
			tmp = new ScreenSolution800_480();
			fileSystemTag = "800";
		}
		else if (width >= 480 && height >= 320) {
			tmp = new ScreenSolution480_320();
			fileSystemTag = "480";
		}
		else {
			tmp = new ScreenSolution320_240();
			fileSystemTag = "320";
		}
		
		// The new solution is sized and given its player count before it replaces screen, so the
		// previous solution stays in use until the swap.
		tmp.setScreenSize(width, height);
		
		tmp.setMaxPlayer(maxPlayer);
		
		screen = tmp;
	}
	
	
	/**
	 * This getter and the ones below forward to the current solution, so their values depend on
	 * the bucket that was picked.
	 */
	public static int getOw() {
		return screen.getOw();
	}

	public static int getOh() {
		return screen.getOh();
	}
	
	public static String getFileSystemTag()
	{
		return fileSystemTag;
	}
	
	public static void setScreenWidth(int width)
	{
		screenWidth = width;
	}
	
	public static void setScreenheight(int height)
	{
		screenheight = height;
	}
	
	public static int getScreenWidth()
	{
		return screenWidth;
	}
	
	public static int getScreenHeight()
	{
		return screenheight;
	}
	
	/**
	 * Changes only the current solution. The next setScreenSize replaces that solution with one
	 * whose count is that call's maxPlayer, five by default.
	 */
	public static void setTableMaxPlayer(int maxPlayer)
	{
		screen.setMaxPlayer(maxPlayer);
	}
	
	public static int getTableMaxPlayer()
	{
		return screen.getMaxPlayer();
	}
	
	public static int getMaxSupportPlayer()
	{
		return screen.getMaxSupportPlayer();
	}
	
	public static String getResourcePath(String name)
	{
		return screen.getResourcePath(name);
	}
	
	public static float getPrivateChipsOffsetByLabel()
	{
		return screen.getPrivateChipsOffsetByLabel();
	}
	
	public static float getPublicChipsOffsetByLabel()
	{
		return screen.getPublicChipsOffsetByLabel();
	}
	
	public static float getPublicChipsX()
	{
		return screen.getPublicChipsX();
	}
	
	public static float getPublicChipsY()
	{
		return screen.getPublicChipsY();
	}
	
	/**
	 * seatID is passed on unchecked here; the solution decides which seats are valid.
	 */
	public static float getTableSeatX(int seatID) 
	{
		return screen.getTableSeatX(seatID);
	}

	public static float getTableSeatY(int seatID) 
	{
		return screen.getTableSeatY(seatID);
	}

	public static float getPrivateChipsX(int seatID)
	{
		return screen.getPrivateChipsX(seatID);
	}

	public static float getPrivateChipsY(int seatID)
	{
		return screen.getPrivateChipsY(seatID);
	}

	public static int getFontSize()
	{
		return screen.getFontSize();
	}

	/**
	 * index is passed through unchecked in the same way.
	 */
	public static int getPublicPokerX(int index)
	{
		return screen.getPublicPokerX(index);
	}

	public static int getPublicPokerY(int index)
	{
		return screen.getPublicPokerY(index);
	}

	public static float getTableX()
	{
		return screen.getTableX();
	}

	public static float getTableY()
	{
		return screen.getTableY();
	}

	public static float getKindBarX()
	{
		return screen.getKindBarX();
	}

	public static float getKindBarY()
	{
		return screen.getKindBarY();
	}

	public static float getCMDButton1X()
	{
		return screen.getCMDButton1X();
	}

	public static float getCMDButton2X()
	{
		return screen.getCMDButton2X();
	}

	public static float getCMDButton3X()
	{
		return screen.getCMDButton3X();
	}

	public static float getCMDButton4X()
	{
		return screen.getCMDButton4X();
	}

	public static float getCMDButtonY()
	{
		return screen.getCMDButtonY();
	}

	public static float getCMDButtonOkX()
	{
		return screen.getCMDButtonOkX();
	}

	public static float getCMDButtonCancelX()
	{
		return screen.getCMDButtonCancelX();
	}

	public static float getCMDButtonSliderX()
	{
		return screen.getCMDButtonSliderX();
	}

	public static float getSliderBarY()
	{
		return screen.getSliderBarY();
	}

	public static float getSliderBarWidth()
	{
		return screen.getSliderBarWidth();
	}

	public static float getSliderBarHeight()
	{
		return screen.getSliderBarHeight();
	}

	public static float getSliderBarTitleX()
	{
		return screen.getSliderBarTitleX();
	}

	public static float getSliderBarNumX()
	{
		return screen.getSliderBarNumX();
	}

	public static float getSliderTitleFontSize()
	{
		return screen.getSliderTitleFontSize();
	}

	public static float getTipsX()
	{
		return screen.getTipsX();
	}

	public static float getTipsY()
	{
		return screen.getTipsY();
	}

	public static float getGiftOffsetX(int seatID)
	{
		return screen.getGiftOffsetX(seatID);
	}

	public static float getGiftOffsetY(int seatID)
	{
		return screen.getGiftOffsetY(seatID);
	}

	public static float getCMDTimerX()
	{
		return screen.getCMDTimerX();
	}
	
	public static float getCMDTimerNumX()
	{
		return screen.getCMDTimerNumX();
	}

	public static float getDealerX(int seatID)
	{
		return screen.getDealerX(seatID);
	}
	
	public static float getDealerY(int seatID)
	{
		return screen.getDealerY(seatID);
	}

	public static int getPlayerWidth()
	{
		return screen.getPlayerWidth();
	}
	
	public static int getPlayerHeight()
	{
		return screen.getPlayerHeight();
	}
	
	public static int getPlayerNameBarOffset()
	{
		return screen.getPlayerNameBarOffset();
	}
	
	public static int getProgressWidth()
	{
		return screen.getProgressWidth();
	}
	
	public static int getAddChipsLabelWidth()
	{
		return screen.getAddChipsLabelWidth();
	}
	
	public static int getAddChipsLabelHeight()
	{
		return screen.getAddChipsLabelHeight();
	}
	
	public static int getPrivatePokerOffsetX(int seatID)
	{
		return screen.getPrivatePokerOffsetX(seatID);
	}
	
	public static int getPrivatePokerOffsetY(int seatID)
	{
		return screen.getPrivatePokerOffsetY(seatID);
	}
	
	public static int getShowPokerOffset()
	{
		return screen.getShowPokerOffset();
	}
	
	public static int getMyPokerX()
	{
		return screen.getMyPokerX();
	}
	
	public static int getMyPokerY()
	{
		return screen.getMyPokerY();
	}
	
	public static int getPublicChipsLabelWidth() 
	{
		return screen.getPublicChipsLabelWidth();
	}

	public static int getPublicChipsLabelHeight()
	{
		return screen.getPublicChipsLabelHeight();
	}

	public static int getPrivateChipsLabelWidth()
	{
		return screen.getPrivateChipsLabelWidth();
	}

	public static int getPrivateChipsLabelHeight()
	{
		return screen.getPrivateChipsLabelHeight();
	}

	public static int getKindLabelWidth()
	{
		return screen.getKindLabelWidth();
	}

	public static int getKindLabelHeight()
	{
		return screen.getKindLabelHeight();
	}
	
	public static int getGiftWidth()
	{
		return screen.getGiftWidth();
	}
	
	public static int getGiftHeight()
	{
		return screen.getGiftHeight();
	}
	
	public static int getSliderButtonStartX()
	{
		return screen.getSliderButtonStartX();
	}
	
	public static int getSliderButtonEndX()
	{
		return screen.getSliderButtonEndX();
	}
	
	public static int getOffsetX()
	{
		return screen.getOffsetX();
	}
	
	public static int getChatLabelMaxWidth()
	{
		return screen.getChatLabelMaxWidth();
	}
	
	public static int getChatLabelMinWidth()
	{
		return screen.getChatLabelMinWidth();
	}
	
	public static int getChatLabelMaxHeight()
	{
		return screen.getChatLabelMaxHeight();
	}
	
	public static int getChatLabelMinHeight()
	{
		return screen.getChatLabelMinHeight();
	}
	
	public static int getChatLabelX(int seatID)
	{
		return screen.getChatLabelX(seatID);
	}
	
	public static int getChatLabelY(int seatID)
	{
		return screen.getChatLabelY(seatID);
	}
	
	public static int getChatLabelTextSize()
	{
		return screen.getChatLabelTextSize();
	}
	
	/**
	 * The cast drops any fractional part of the solution's width.
	 */
	public static int getCMDButtonWidth()
	{
		return (int)screen.getCMDButtonWidth();
	}
	
	public static int getPreLabelX(int seatID)
	{
		return screen.getPreLabelX(seatID);
	}
	
	public static int getPreSelectLabelX(int seatID)
	{
		return screen.getPreSelectLabelX(seatID);
	}
	
	public static int getCircleLabelWidth()
	{
		return screen.getCircleLabelWidth();
	}
	
	public static int getPokerTipsLabelX()
	{
		return screen.getPokerTipsLabelX();
	}
	
	public static int getPokerTipsLabelY()
	{
		return screen.getPokerTipsLabelY();
	}
	
	public static int getCameraTipsBarWidth()
	{
		return screen.getCameraTipsBarWidth();
	}
	
	public static int getCameraTipsBarHeight()
	{
		return screen.getCameraTipsBarHeight();
	}
	
	public static int getCameraTipsBarX()
	{
		return screen.getCameraTipsBarX();
	}
	
	public static int getCameraTipsBarY()
	{
		return screen.getCameraTipsBarY();
	}
	
	public static int getCameraTipsBarCameraIconX()
	{
		return screen.getCameraTipsBarCameraIconX();
	}
	
	public static int getCameraTipsBarLabelX()
	{
		return screen.getCameraTipsBarLabelX();
	}
	
	public static int getChatButtonX()
	{
		return screen.getChatButtonX();
	}
	
	public static int getChatButtonY()
	{
		return screen.getChatButtonY();
	}
	
	public static int getBlockChatButtonX()
	{
		return screen.getBlockChatButtonX();
	}
	
	public static int getBlockChatButtonY()
	{
		return screen.getBlockChatButtonY();
	}
	

	public static int getOtherChatMaxWidth()
	{
		return screen.getOtherChatMaxWidth();
	}

	public static int getOtherChatX()
	{
		return screen.getOtherChatX();
	}

	public static int getOtherChatY() 
	{
		return screen.getOtherChatY();
	}
	
	/**
	 * Computed from screenWidth, not from the solution: 80 percent, truncated. So 800 gives 640,
	 * and 854 gives 683 (683.2 cut down). Returns 0 if setScreenWidth was never called.
	 */
	public static int getBlockViewWidth()
	{
		float blockWidth = screenWidth * 0.8f;
		return (int)blockWidth;
	}
	
	
	/**
	 * Same rule applied to screenheight: 480 gives 384.
	 */
	public static int getBlockViewHeight()
	{
		float blockHeight = screenheight * 0.8f;
		return (int)blockHeight;
	}

	public static int getProgressRectWidth()
	{
		return screen.getProgressRectWidth();
	}
	
	public static int getVIPX(int seatID)
	{
		return screen.getVIPX(seatID);
	}
	
	public static int getVIPY(int seatID)
	{
		return screen.getVIPY(seatID);
	}
	
	/**
	 * Forwarded like the other getters; throws NullPointerException if no solution has been
	 * installed yet.
	 */
	public static int getNameFontSize()
	{
		return screen.getNameFontSize();
	}
}
