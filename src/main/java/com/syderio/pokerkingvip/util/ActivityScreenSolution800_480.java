/*
 * Supplies fixed screen geometry, font sizes and asset folder names for an 800 by 480 layout, as a
 * subclass of ActivityScreenSolution. Each layout getter passes a hard-coded x, y, width and
 * height (or only width and height) to a base-class helper and returns its result, and the
 * remaining getters return plain constants. The class declares no fields, so the getters share no
 * state and can be called in any order, and the constructor's resolution pair reaches only the
 * base class. The background, login panels and bottom menu bar go through createLayoutParams,
 * while most rectangles inside dialogs, list cells, the chat bar and the menu scroller go through
 * createLayoutParamsWithoutOffset. Three card-row getters compute x from an index.
 */
package com.syderio.pokerkingvip.util;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;

/**
 * Changing one number moves only the view that reads that getter, but many rectangles are sized to
 * meet their neighbours' edges, as traced below, so neighbouring values usually have to change
 * together.
 */
public class ActivityScreenSolution800_480 extends ActivityScreenSolution
{
	/**
	 * The resolution pair goes unchanged to the base class; none of the numbers passed to the
	 * helpers below depends on it.
	 */
	public ActivityScreenSolution800_480(int res_width, int res_height)
	{
		super(res_width, res_height);
	}
	
	
	public String getFolderName()
	{
		// Equals the getGameFolderName value with "/interface" appended, so renaming the folder
		// means updating both literals.
		return "800_480/interface";
	}
	
	public String getGameFolderName()
	{
		return "800_480";
	}
	
	public float getFontSize()
	{
		return 14;
	}

	public LayoutParams getBackgroundLayout()
	{
		// Full 800 by 480 rectangle at the origin, the frame that the screen-level rectangles
		// below are measured against.
		return createLayoutParams(0, 0, 800, 480);
	}

	public LayoutParams getLoadingInfoLayout()
	{
		return createLayoutParams(30, 280, 356, 84);
	}
	
	public LayoutParams getNewGuyLoginLayout() 
	{
		// Login and register tiles share the size 272 by 196 and the top 140; login spans x 120 to
		// 392 and register starts at 420, leaving a 28-pixel gap.
		return createLayoutParams(120, 140, 272, 196);
	}
	
	public LayoutParams getNewGuyRegisterLayout() 
	{
		return createLayoutParams(420, 140, 272, 196);
	}
	
	public LayoutParams getNewGuyWelcomeLayout()
	{
		// Horizontally centred: (800 - 287) / 2 = 256.5, rounded down to 256.
		return createLayoutParams(256, 10, 287, 96);
	}
	
	public LayoutParams getNewGuyFacebookLoginLayout() 
	{
		// Centred the same way, (800 - 265) / 2 = 267.5 rounded down to 267;
		// getForgetPasswordLayout reuses this x and width 60 pixels higher, at y 340.
		return createLayoutParams(267, 400, 265, 48);
	}
	
	public LayoutParams getLoginPanLayout() 
	{
		// Login panel spans x 87 to 712 and y 90 to 399; the close button, the two text fields and
		// the OK button below fall inside this span in the same coordinates.
		return createLayoutParams(87, 90, 625, 309);
	}
	
	public LayoutParams getLoginCloseLayout() 
	{
		// Runs from x 644 to 705, inside the panel's right edge at 712, with its top 2 below the
		// panel's top.
		return createLayoutParams(644, 92, 61, 61);
	}
	
	public LayoutParams getLoginOKLayout() 
	{
		return createLayoutParams(330, 302, 155, 42);
	}
	
	public LayoutParams getLoginPasswordEditTextLayout()
	{
		// Password field begins at y 220, exactly where the username field (y 160, height 60)
		// ends, so the two fields stack with no gap; a new height for one needs the other's y
		// moved.
		return createLayoutParams(340, 220, 310, 60);
	}
	
	public LayoutParams getLoginUserNameEditTextLayout() 
	{
		return createLayoutParams(340, 160, 310, 60);
	}
	
	public LayoutParams getRegisterPanLayout()
	{
		// Register panel spans x 107 to 692 and y 92 to 417; its close button at 640 to 687 lies
		// inside the right edge.
		return createLayoutParams(107, 92, 585, 325);
	}
	
	public LayoutParams getRegisterEmailEditViewLayout()
	{
		// The three register fields share x 338 and height 54 and stack email, password, username
		// at 142 to 196, 200 to 254 and 260 to 314, leaving gaps of 4 and 6.
		return createLayoutParams(338, 142, 290, 54);
	}
	
	public LayoutParams getRegisterOKButtonLayout() 
	{
		return createLayoutParams(330, 336, 140, 38);
	}
	
	public LayoutParams getRegisterCloseButtonLayout()
	{
		return createLayoutParams(640, 95, 47, 46);
	}
	
	public LayoutParams getRegisterPasswordEditViewLayout()
	{
		return createLayoutParams(338, 200, 290, 54);
	}
	
	public LayoutParams getRegisterUserNameEditViewLayout() 
	{
		return createLayoutParams(338, 260, 290, 54);
	}
	
	
	public LayoutParams getMenuSydeRioComLayout()
	{
		return createLayoutParams(20, 30, 201, 23);
	}
	
	public LayoutParams getMenuMailLayout() 
	{
		// Mail icon spans x 670 to 770; getMenuMailNumLayout at x 720 to 800, y 5 to 45 overlaps
		// its right half.
		return createLayoutParams(670, 10, 100, 66);
	}
	
	public LayoutParams getMenuPokerKingLogoLayout()
	{
		return createLayoutParams(266, 10, 296, 52);
	}
	
	public LayoutParams getMenuPlayNowButtonLayout()
	{
		// The play-now, tables and sit-and-go buttons are each 272 by 217, the same height as the
		// menu scroller strip and its frame views, starting at x 10, 265 and 515.
		return createLayoutParamsWithoutOffset(10, 0, 272, 217);
	}
	
	public LayoutParams getMenuSitAndGoButtonLayout()
	{
		return createLayoutParamsWithoutOffset(515, 0, 272, 217);
	}
	
	public LayoutParams getMenuTablesButtonLayout()
	{
		return createLayoutParamsWithoutOffset(265, 0, 272, 217);
	}
	
	public LayoutParams getMenuSitAndGoButtonMoveAfterLayout()
	{
		// Shifted right by one button width: 515 + 272 = 787.
		return createLayoutParamsWithoutOffset(787, 0, 272, 217);
	}
	
	public LayoutParams getMenuTablesButtonMoveAfterLayout()
	{
		// Tables takes over sit-and-go's former x of 515, so after both moves tables spans 515 to
		// 787 and meets sit-and-go's new left edge with no gap.
		return createLayoutParamsWithoutOffset(515, 0, 272, 217);
	}
	
	public LayoutParams getMenuUserHeadLayout()
	{
		// Head sits inside the user info button (x 5 to 244, y 406 to 480) and also ends at y 480.
		return createLayoutParams(10, 412, 68, 68);
	}
	
	public LayoutParams getMenuUserInfoButtonLayout()
	{
		// Bottom bar: user info 5 to 244, get chips 249 to 537, friends 542 to 708 and settings
		// 713 to 795, each pair 5 apart, all at y 406 with height 74, so each ends exactly at the
		// bottom edge 480.
		return createLayoutParams(5, 406, 239, 74);
	}
	
	public LayoutParams getMenuGetChipButtonLayout() 
	{
		return createLayoutParams(249, 406, 288, 74);
	}
	
	public LayoutParams getMenuFriendsButtonLayout()
	{
		return createLayoutParams(542, 406, 166, 74);
	}
	
	public LayoutParams getMenuSettingsButtonLayout() 
	{
		return createLayoutParams(713, 406, 82, 74);
	}
	
	public LayoutParams getMenuLevelLabelLayout()
	{
		// Level label and level value share x 190 and width 31; the label ends at 412 + 11 = 423
		// and the value starts at 426.
		return createLayoutParams(190, 412, 31, 11);
	}
	
	public LayoutParams getMenuWelcomeLabelLayout() 
	{
		// Welcome label and user name share x 86; the label ends at 424, 2 above the name at 426.
		return createLayoutParams(86, 412, 58, 12);
	}
	
	public LayoutParams getMenuUserLevelLayout()
	{
		return createLayoutParams(190, 426, 31, 24);
	}
	
	public LayoutParams getMenuUserNameLayout()
	{
		return createLayoutParams(86, 426, 80, 24);
	}
	
	public LayoutParams getMenuUserProgressLayout()
	{
		// Progress bar spans x 84 to 234 and y 452 to 472, inside the user info button's area.
		return createLayoutParams(84, 452, 150, 20);
	}
	
	public LayoutParams getMenuUserProgressPanLayout() 
	{
		// A 0 by 0 rectangle at the origin; the six BuyGift getters below return the same one.
		return createLayoutParams(0, 0, 0, 0);
	}
	
	public LayoutParams getMenuFriendsImageLayout() 
	{
		// Friends image (560 to 604) and label (610 to 700) both lie within the friends button's x
		// range of 542 to 708.
		return createLayoutParams(560, 423, 44, 57);
	}
	
	public LayoutParams getMenuFriendsLabelLayout()
	{
		return createLayoutParams(610, 406, 90, 74);
	}
	
	public LayoutParams getMenuGetChipsCoinImageLayout() 
	{
		// Coin image 260 to 299 and label 310 to 430 sit inside the get-chips button.
		return createLayoutParams(260, 424, 39, 56);
	}
	
	public LayoutParams getMenuGetChipsImageLayout() 
	{
		// Ends at x 537, the button's right edge (249 + 288), but starts at y 390, rising 16 above
		// the bar's top of 406.
		return createLayoutParams(440, 390, 97, 90);
	}
	
	public LayoutParams getMenuGetChipsLabelLayout() 
	{
		return createLayoutParams(310, 431, 120, 30);
	}
	
	public LayoutParams getMenuSettingsImageLayout()
	{
		return createLayoutParams(734, 423, 40, 57);
	}
	
	public LayoutParams getMenuBuyChipsDialogLayout()
	{
		// Buy-chips and settings dialogs stop at y 412; the mail dialog runs from 20 to 423, and
		// the friends dialog covers the whole screen.
		return createLayoutParams(0, 0, 800, 412);
	}
	
	public LayoutParams getMenuFriendsDialogLayout()
	{
		return createLayoutParams(0, 0, 800, 480);
	}
	
	public LayoutParams getMenuMailDialogLayout() 
	{
		return createLayoutParams(0, 20, 800, 403);
	}
	
	public LayoutParams getMenuSettingsDialogLayout()
	{
		return createLayoutParams(0, 0, 800, 412);
	}
	
	
	public LayoutParams getBuyGiftAddFriendsButtonLayout()
	{
		return createLayoutParams(0, 0, 0, 0);
	}
	
	public LayoutParams getBuyGiftBuyButtonLayout() 
	{
		return createLayoutParams(0, 0, 0, 0);
	}
	
	public LayoutParams getBuyGiftUserHeadLayout()
	{
		return createLayoutParams(0, 0, 0, 0);
	}
	
	public LayoutParams getBuyGiftUserInfoPanLayout()
	{
		return createLayoutParams(0, 0, 0, 0);
	}
	
	public LayoutParams getBuyGiftGridViewLayout() 
	{
		return createLayoutParams(0, 0, 0, 0);
	}
	
	public LayoutParams getBuyGiftTabbarLayout()
	{
		return createLayoutParams(0, 0, 0, 0);
	}
	
	
	public LayoutParams getPlayNowButtonLayout()
	{
		return createLayoutParams(320, 280, 160, 60);
	}
	
	public LayoutParams getPlayNowPanLayout()
	{
		// Play-now panel spans 100 to 700 by 20 to 380, centred because (800 - 600) / 2 = 100; the
		// slider (150 to 650), title (200 to 600) and button (320 to 480) are each centred on x
		// 400 too.
		return createLayoutParams(100, 20, 600, 360);
	}
	
	public LayoutParams getPlayNowSliderLayout()
	{
		return createLayoutParams(150, 120, 500, 120);
	}
	
	public LayoutParams getPlayNowTitleLayout()
	{
		return createLayoutParams(200, 50, 400, 50);
	}
	
	
	public int getLoginEditTextSize()
	{
		return 26;
	}
	
	
	public LayoutParams getNormalDialogBackgroundLayout()
	{
		// The normal-dialog rectangles below fit within this 448 by 331 background; title and
		// content both span x 50 to 398, leaving 50 on each side.
		return createLayoutParamsWithoutOffset(0, 0, 448, 331);
	}
	
	public LayoutParams getNormalDialogCenterButtonLayout() 
	{
		// Centre button x is (448 - 163) / 2 = 142.5, rounded down to 142; the left (30 to 193)
		// and right (250 to 413) buttons share its top of 240 and its size.
		return createLayoutParamsWithoutOffset(142, 240, 163, 60);
	}
	
	public LayoutParams getNormalDialogContentLayout()
	{
		// Content occupies y 56 to 212, starting 10 above the title's bottom at 66, and ends 28
		// above the buttons' top at 240.
		return createLayoutParamsWithoutOffset(50, 56, 348, 156);
	}
	
	public LayoutParams getNormalDialogLeftButtonLayout() 
	{
		return createLayoutParamsWithoutOffset(30, 240, 163, 60);
	}
	
	public LayoutParams getNormalDialogRightButtonLayout()
	{
		return createLayoutParamsWithoutOffset(250, 240, 163, 60);
	}
	
	public LayoutParams getNormalDialogTitleLayout() 
	{
		return createLayoutParamsWithoutOffset(50, 16, 348, 50);
	}
	
	public float getNormalDialogContentFontSize() 
	{
		return 26;
	}
	
	public float getNormalDialogTitleFontSize() 
	{
		return 30;
	}
	
	public float getNormalDialogButtonFontSize()
	{
		return 20;
	}
	
	public LayoutParams getAboutDialogBackgroundLayout()
	{
		// About dialog is 645 by 420; its button x is (645 - 165) / 2 = 240, centring it, and
		// title and content span 90 to 555, a 90 margin on each side.
		return createLayoutParamsWithoutOffset(0, 0, 645, 420);
	}
	
	public LayoutParams getAboutDialogButtonLayout() 
	{
		return createLayoutParamsWithoutOffset(240, 307, 165, 75);
	}
	
	public LayoutParams getAboutDialogContentLayout()
	{
		// Content runs from y 90, where the title (30 to 90) ends, down to 300; the button starts
		// 7 below, at 307.
		return createLayoutParamsWithoutOffset(90, 90, 465, 210);
	}
	
	public LayoutParams getAboutDialogTitleLayout() 
	{
		return createLayoutParamsWithoutOffset(90, 30, 465, 60);
	}
	
	public float getAboutContentFontSize() 
	{
		return 24;
	}
	
	public float getAboutDialogButtonFontSize() 
	{
		return 24;
	}
	
	public float getAboutTitleFontSize() 
	{
		return 30;
	}
	
	public float getLoadingStatusFontSizeLayout() 
	{
		return 30;
	}
	
	public float getPasteDetailUserInfoFontSize()
	{
		return 17;
	}
	
	public LayoutParams getPasteDetailUserInfoDialogLayout()
	{
		// The x of -2 is passed through as given. Inside this panel, labels sit at x 18 and rows
		// are 22 apart, from y 249 to 359, with each value on the same y as its label.
		return createLayoutParamsWithoutOffset(-2, 150, 281, 291);
	}
	
	/**
	 * Cards go left to right with x = 30 + 40 * i, so i = 0 gives 30 and i = 4 gives 190; with
	 * width 33 this leaves 7 pixels between cards. Nothing bounds i, so a negative index gives x
	 * below 30.
	 */
	public LayoutParams getPasteDetailUserInfoPokerLayout(int i)
	{
		return createLayoutParamsWithoutOffset(30+40*i, 202, 33, 50);
	}
	
	public LayoutParams getPasteDetailUserInfoHandsPlayedLayout()
	{
		// Values at x 130 start 2 past the end of their 110-wide labels (18 + 110 = 128).
		return createLayoutParamsWithoutOffset(130, 249, 110, 22);
	}
	
	public LayoutParams getPasteDetailUserInfoHandsWonLayout() 
	{
		return createLayoutParamsWithoutOffset(130, 271, 110, 22);
	}
	
	public LayoutParams getPasteDetailUserInfoRegisterTimeLayout()
	{
		return createLayoutParamsWithoutOffset(130, 293, 110, 22);
	}
	
	public LayoutParams getPasteDetailUserInfoBiggestPotWinLayout() 
	{
		return createLayoutParamsWithoutOffset(160, 315, 110, 22);
	}
	
	public LayoutParams getPasteDetailUserInfoSitNGoWinLayout()
	{
		return createLayoutParamsWithoutOffset(160, 337, 110, 22);
	}
	
	public LayoutParams getPasteDetailUserInfoLocationLayout() 
	{
		return createLayoutParamsWithoutOffset(110, 359, 110, 22);
	}
	
	public LayoutParams getPasteDetailUserInfoBestHandLayout() 
	{
		// Best-hand line ends at 180 + 22 = 202, the y where the card row starts.
		return createLayoutParamsWithoutOffset(18, 180, 110, 22);
	}
	
	public LayoutParams getPasteDetailUserInfoBiggestPotWinLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(18, 315, 160, 22);
	}
	
	public LayoutParams getPasteDetailUserInfoHandsPlayedLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(18, 249, 110, 22);
	}
	
	public LayoutParams getPasteDetailUserInfoHandsWonLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(18, 271, 110, 22);
	}
	
	public LayoutParams getPasteDetailUserInfoLocationLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(18, 359, 110, 22);
	}
	
	public LayoutParams getPasteDetailUserInfoRegisterTimeLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(18, 293, 110, 22);
	}
	
	public LayoutParams getPasteDetailUserInfoSitNGoWinLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(18, 337, 160, 22);
	}
	
	public LayoutParams getMenuGirlLayout()
	{
		// Centred: (800 - 452) / 2 = 174, spanning the full 480 height.
		return createLayoutParams(174, 0, 452, 480);
	}
	
	public LayoutParams getMenuTitleBarLayout()
	{
		return createLayoutParams(0, 0, 800, 95);
	}
	
	public LayoutParams getMenuScrollerViewLayout() 
	{
		// Strip spans y 135 to 352 below the 95-tall title bar, and its height of 217 equals that
		// of the menu buttons and both frame views.
		return createLayoutParams(0, 135, 800, 217);
	}
	
	public FrameLayout.LayoutParams getMenuScrollerBeforeViewLayout() 
	{
		// Width is 1352 - 280 = 1072, which is 800 + 272: one 272-wide menu button wider than the
		// after view.
		return createFrameLayoutParams(1352-280, 217);
	}
	
	public FrameLayout.LayoutParams getMenuScrollerAfterViewLayout() {
		// Width is 1080 - 280 = 800, the same as the scroller strip's width.
		return createFrameLayoutParams(1080-280, 217);
	}
	
	public LayoutParams getMenuScrollerADSViewLayout() 
	{
		// The ADS view takes the second 272-wide slot, x 272 to 544, matching the menu button
		// size.
		return createLayoutParamsWithoutOffset(272, 0, 272, 217);
	}
	
	public LayoutParams getMenuScrollerADSCloseLayout() 
	{
		return createLayoutParamsWithoutOffset(210, 0, 50, 50);
	}
	
	public LinearLayout.LayoutParams getSettingsDialogListLayout() 
	{
		// Same 700 by 420 size as getSettingsDialogLayout, which centres that size on screen: (800
		// - 700) / 2 = 50 and (480 - 420) / 2 = 30; getMessageLayout returns the same rectangle.
		return createLinearLayoutParams(700, 420);
	}
	
	public LayoutParams getSettingsCellTitleLayout() 
	{
		return createLayoutParamsWithoutOffset(20, 0, 220, 80);
	}
	
	public LayoutParams getSettingsCellBackImageLayout()
	{
		return createLayoutParamsWithoutOffset(560, 18, 15, 15);
	}
	
	public LayoutParams getSettingsCellButtonLayout()
	{
		// Across a settings row: title 20 to 240, edit text 250 to 550, back image 560 to 575 and
		// button 580 to 700; the switch button uses this identical rectangle, and the loading view
		// (610 to 670) lies within it.
		return createLayoutParamsWithoutOffset(580, 12, 120, 80);
	}
	
	public LayoutParams getSettingsCellEditTextLayout() 
	{
		return createLayoutParamsWithoutOffset(250, 12, 300, 80);
	}
	
	public LayoutParams getSettingsCellLoadingLayout() 
	{
		return createLayoutParamsWithoutOffset(610, 12, 60, 60);
	}
	
	public LayoutParams getSettingsCellSwitchButtonLayout() 
	{
		return createLayoutParamsWithoutOffset(580, 12, 120, 80);
	}
	
	public float getSettingsCellButtonFontSize()
	{
		return 20;
	}
	
	public float getSettingsCellTitleFontSize()
	{
		return 24;
	}
	
	public float getSettingsGroupTitleFontSize()
	{
		return 30;
	}
	
	public float getFriendFontSize()
	{
		return 20;
	}
	
	public LayoutParams getFriendsTabbarLayout()
	{
		// Tabbar ends at 26 + 70 = 96, the y where getFriendsListLayout begins.
		return createLayoutParams(50, 26, 700, 70);
	}

	public LayoutParams getFriendsListLayout() 
	{
		return createLayoutParams(50, 96, 700, 704);
	}
	
	public LinearLayout.LayoutParams getLinearLayoutFriendsListLayout()
	{
		return createLinearLayoutParams(800, 720);
	}
	
	public LayoutParams getFriendsGroupCellCoinsLabelLayout() 
	{
		// Group cell columns: rank image and rank label at 20, head image 43 to 98, name and
		// status label from 100, level and coins labels at 260 with their values at 340, two rows
		// at y 15 and 43.
		return createLayoutParamsWithoutOffset(260, 43, 80, 25);
	}
	
	public LayoutParams getFriendsGroupCellCoinsTxtLayout() 
	{
		return createLayoutParamsWithoutOffset(340, 43, 120, 25);
	}
	
	public LayoutParams getFriendsGroupCellHeadImageLayout()
	{
		return createLayoutParamsWithoutOffset(43, 15, 55, 55);
	}
	
	public LayoutParams getFriendsGroupCellLeftButtonLayout() 
	{
		// The left button spans 455 to 571 and the right 565 to 681, so they overlap by 6.
		return createLayoutParamsWithoutOffset(455, 2, 116, 85);
	}
	
	public LayoutParams getFriendsGroupCellLeftTextLayout() 
	{
		// Identical to getFriendsGroupCellLeftButtonLayout, so this text view and the button
		// occupy the same area; the right text and button pair does the same at x 565.
		return createLayoutParamsWithoutOffset(455, 2, 116, 85);
	}
	
	public LayoutParams getFriendsGroupCellLevelLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(260, 15, 80, 25);
	}
	
	public LayoutParams getFriendsGroupCellLevelTxtLayout()
	{
		return createLayoutParamsWithoutOffset(340, 15, 80, 25);
	}
	
	public LayoutParams getFriendsGroupCellNameLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(100, 15, 100, 25);
	}
	
	public LayoutParams getFriendsGroupCellRankImageLayout()
	{
		return createLayoutParamsWithoutOffset(20, 15, 23, 55);
	}
	
	public LayoutParams getFriendsGroupCellRankLabelLayout() 
	{
		// Same rectangle as getFriendsGroupCellRankImageLayout.
		return createLayoutParamsWithoutOffset(20, 15, 23, 55);
	}
	
	public LayoutParams getFriendsGroupCellRightButtonLayout() 
	{
		return createLayoutParamsWithoutOffset(565, 2, 116, 85);
	}
	
	public LayoutParams getFriendsGroupCellRightTextLayout() 
	{
		return createLayoutParamsWithoutOffset(565, 2, 116, 85);
	}
	
	public LayoutParams getFriendsGroupCellStatusLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(100, 43, 70, 25);
	}
	
	public LayoutParams getFriendsGroupCellStatusTxtLayout()
	{
		return createLayoutParamsWithoutOffset(170, 43, 66, 25);
	}
	
	public LayoutParams getFriendsChildCellBestHandLabelLayout() 
	{
		// Heads the card row: it ends at 5 + 33 = 38 and the cards start at y 40.
		return createLayoutParamsWithoutOffset(456, 5, 130, 33);
	}
	
	public LayoutParams getFriendsChildCellBiggestPotWinLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(50, 71, 160, 33);
	}
	
	public LayoutParams getFriendsChildCellBiggestPotWinTxtLayout() 
	{
		return createLayoutParamsWithoutOffset(200, 71, 216, 33);
	}
	
	public LayoutParams getFriendsChildCellHandsPlayedLabelLayout() 
	{
		// Child-cell statistics form rows 33 apart at y 5, 38, 71, 104, 137 and 170, with labels
		// at x 50 and 216-wide values at x 200.
		return createLayoutParamsWithoutOffset(50, 5, 150, 33);
	}
	
	public LayoutParams getFriendsChildCellHandsPlayedTxtLayout() 
	{
		return createLayoutParamsWithoutOffset(200, 5, 216, 33);
	}
	
	public LayoutParams getFriendsChildCellHandsWinLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(50, 38, 150, 33);
	}
	
	public LayoutParams getFriendsChildCellHandsWinTxtLayout()
	{
		return createLayoutParamsWithoutOffset(200, 38, 216, 33);
	}
	
	public LayoutParams getFriendsChildCellLocationLabelLayout()
	{
		return createLayoutParamsWithoutOffset(50, 170, 150, 33);
	}
	
	public LayoutParams getFriendsChildCellLocationTxtLayout()
	{
		return createLayoutParamsWithoutOffset(200, 170, 216, 33);
	}
	
	/**
	 * Card x = 456 + 42 * i: i = 0 gives 456 and i = 2 gives 540; width 33 leaves 9 between cards.
	 * i is not range-checked here.
	 */
	public LayoutParams getFriendsChildCellPokerImageLayout(int i)
	{
		return createLayoutParamsWithoutOffset(456+42*i , 40, 33, 50);
	}
	
	public LayoutParams getFriendsChildCellRegisterTimeLabelLayout()
	{
		return createLayoutParamsWithoutOffset(50, 137, 150, 33);
	}
	
	public LayoutParams getFriendsChildCellRegisterTimeTxtLayout() 
	{
		return createLayoutParamsWithoutOffset(200, 137, 216, 33);
	}
	
	public LayoutParams getFriendsChildCellSitNGoWinLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(50, 104, 150, 33);
	}
	
	public LayoutParams getFriendsChildCellSitNGoWinTxtLayout() 
	{
		return createLayoutParamsWithoutOffset(200, 104, 216, 33);
	}
	
	public LayoutParams getFriendsSearchButtonLayout() 
	{
		return createLayoutParamsWithoutOffset(580, 10, 160, 80);
	}
	
	public LayoutParams getFriendsSearchEditViewLayout() 
	{
		return createLayoutParamsWithoutOffset(150, 10, 400, 80);
	}
	
	public LayoutParams getFriendsSearchListLayout()
	{
		// Search row: title 10 to 130, edit view 150 to 550 and button 580 to 740, all 80 tall
		// from y 10; the list starts at 100 and its 380 height reaches y 480.
		return createLayoutParamsWithoutOffset(0, 100, 800, 380);
	}
	
	
	
	public float getFriendsSearchFontSize()
	{
		return 30;
	}
	
	public LayoutParams getFriendsSearchTitleLayout()
	{
		return createLayoutParamsWithoutOffset(10, 10, 120, 80);
	}
	
	public float getFriendsButtonFontSize()
	{
		return 26;
	}
	
	public LayoutParams getFriendsLoadingViewLayout() 
	{
		// Centred horizontally: (800 - 80) / 2 = 360.
		return createLayoutParams(360, 200, 80, 80);
	}
	
	
	public LayoutParams getSliderDialogLeftLabelLayout() 
	{
		// Left and right columns start at x 80 and 380, each 250 wide, with labels at y 130 and
		// values at 160, where the 30-tall label ends.
		return createLayoutParamsWithoutOffset(80, 130, 250, 30);
	}
	
	public LayoutParams getSliderDialogLeftTxtLayout() 
	{
		return createLayoutParamsWithoutOffset(80, 160, 250, 30);
	}
	
	public LayoutParams getSliderDialogRightLabelLayout()
	{
		return createLayoutParamsWithoutOffset(380, 130, 250, 30);
	}
	
	public LayoutParams getSliderDialogRightTxtLayout() 
	{
		return createLayoutParamsWithoutOffset(380, 160, 250, 30);
	}
	
	public LayoutParams getSliderContentLayout() 
	{
		return createLayoutParamsWithoutOffset(67, 110, 560, 109);
	}
	
	public LayoutParams getSliderDialogLayout() 
	{
		// Slider dialog is 694 by 446; its close button (640 to 687) lies inside that width.
		return createLayoutParamsWithoutOffset(0, 0, 694, 446);
	}
	
	public LayoutParams getSliderLayout() 
	{
		return createLayoutParamsWithoutOffset(91, 209, 512, 90);
	}
	
	public LayoutParams getSliderPanLayout()
	{
		// Slider and pan share x 91 and width 512; the pan ends at 232 + 68 = 300, one below the
		// slider's 209 + 90 = 299.
		return createLayoutParamsWithoutOffset(91, 232, 512, 68);
	}
	
	public LayoutParams getSliderPlaynowBtnLayout() 
	{
		return createLayoutParamsWithoutOffset(248, 330, 202, 56);
	}
	
	public LayoutParams getSliderSitAndGoTitleLayout() 
	{	
		return createLayoutParamsWithoutOffset(122, 50, 450, 36);
	}
	
	public LayoutParams getSliderCloseBtnLayout() 
	{
		return createLayoutParamsWithoutOffset(640, 0, 47, 46);
	}
	
	public float getSliderDialogFontSize()
	{
		return 24;
	}
	
	public float getMenuChipsFontSize()
	{
		return 24;
	}
	
	public float getMenuUserInfoFontSize()
	{
		return 18;
	}
	
	public float getUserInfoDialogFontSize()
	{
		return 20;
	}
	
	public LayoutParams getUserInfoBestHandLayout() 
	{
		return createLayoutParamsWithoutOffset(240, 60, 180, 30);
	}
	
	public LayoutParams getUserInfoBiggestPotWinLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(240, 240, 165, 30);
	}
	
	public LayoutParams getUserInfoBiggestPotWinLayout()
	{
		return createLayoutParamsWithoutOffset(399, 240, 120, 30);
	}
	
	public LayoutParams getUserInfoDialogLayout()
	{
		// User-info dialog is 540 by 440; stat labels sit at x 240 in rows 30 apart from y 150 to
		// 300, each 165 wide, while the value x differs per row (381, 372, 390, 399, 390, 345) and
		// each value is 120 wide.
		return createLayoutParamsWithoutOffset(0, 0, 540, 440);
	}
	
	public LayoutParams getUserInfoHandsPlayedLabelLayout()
	{
		return createLayoutParamsWithoutOffset(240, 150, 165, 30);
	}
	
	public LayoutParams getUserInfoHandsPlayedLayout() 
	{
		return createLayoutParamsWithoutOffset(381, 150, 120, 30);
	}
	
	public LayoutParams getUserInfoHandsWonLabelLayout()
	{
		return createLayoutParamsWithoutOffset(240, 180, 165, 30);
	}
	
	public LayoutParams getUserInfoHandsWonLayout() 
	{
		return createLayoutParamsWithoutOffset(372, 180, 120, 30);
	}
	
	public LayoutParams getUserInfoLocationLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(240, 300, 165, 30);
	}
	
	public LayoutParams getUserInfoLocationLayout() 
	{
		return createLayoutParamsWithoutOffset(345, 300, 120, 30);
	}
	
	public LayoutParams getUserInfoPokerLayout(int i)
	{
		// Card x = 240 + 54 * i, each 36 by 54, so i = 4 gives 456, ending at 492, with 18 between
		// cards; they sit at y 90, right below the best-hand line (60 + 30).
		return createLayoutParamsWithoutOffset(240+i*54, 90, 36, 54);
	}
	
	public LayoutParams getUserInfoRegisterTimeLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(240, 210, 165, 30);
	}
	
	public LayoutParams getUserInfoRegisterTimeLayout()
	{
		return createLayoutParamsWithoutOffset(390, 210, 120, 30);
	}
	
	public LayoutParams getUserInfoSitNGoWinLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(240, 270, 165, 30);
	}
	
	public LayoutParams getUserInfoSitNGoWinLayout() 
	{
		return createLayoutParamsWithoutOffset(390, 270, 120, 30);
	}
	
	public LayoutParams getUserInfoExpLayout()
	{
		return createLayoutParamsWithoutOffset(45, 270, 165, 15);
	}
	
	public LayoutParams getUserInfoHeadLayout() 
	{
		return createLayoutParamsWithoutOffset(90, 105, 75, 75);
	}
	
	public LayoutParams getUserInfoLeftButtonLayout() 
	{
		// Left, centre and right buttons are all 150 by 60 at y 340, at x 90, 200 and 320; the
		// centre one overlaps both (90 + 150 = 240 > 200 and 200 + 150 = 350 > 320).
		return createLayoutParamsWithoutOffset(90, 340, 150, 60);
	}
	
	public LayoutParams getUserInfoLevelLabelLayout()
	{
		return createLayoutParamsWithoutOffset(90, 225, 60, 30);
	}
	
	public LayoutParams getUserInfoLevelLayout() 
	{
		// Level value starts at 150, where the 60-wide level label (90 to 150) ends.
		return createLayoutParamsWithoutOffset(150, 225, 45, 30);
	}
	
	public LayoutParams getUserInfoNameLayout()
	{
		return createLayoutParamsWithoutOffset(60, 195, 135, 30);
	}
	
	public LayoutParams getUserInfoRightButtonLayout() 
	{
		return createLayoutParamsWithoutOffset(320, 340, 150, 60);
	}
	
	
	public LayoutParams getGiftDialogClassifyCellBackgroundLayout()
	{
		// Classify cell is 230 by 90, with a 75-pixel image inset 7 and the name from 90 to 225;
		// the classify list uses the same 230 width.
		return createLayoutParamsWithoutOffset(0, 0, 230, 90);
	}
	
	public LayoutParams getGiftDialogClassifyCellImageLayout()
	{
		return createLayoutParamsWithoutOffset(7, 7, 75, 75);
	}
	
	public LayoutParams getGiftDialogClassifyCellNameLayout() 
	{
		return createLayoutParamsWithoutOffset(90, 7, 135, 75);
	}
	
	public float getGiftDialogClassifyFontSize() 
	{
		return 30;
	}
	
	public LayoutParams getGiftDialogClassifyListLayout() 
	{
		return createLayoutParamsWithoutOffset(12, 18, 230, 333);
	}
	
	public LayoutParams getGiftDialogCloseButtonLayout()
	{
		return createLayoutParamsWithoutOffset(648, 0, 45, 45);
	}
	
	public float getGiftDialogGiftFontSize()
	{
		return 22;
	}
	
	public LayoutParams getGiftDialogGridViewImageLayout()
	{
		return createLayoutParamsWithoutOffset(7, 7, 75, 75);
	}
	
	public LayoutParams getGiftDialogGridViewLayout() 
	{	
		// Grid is 435 wide, which equals five 75-wide columns plus four 15-pixel gaps: 5 * 75 + 4
		// * 15 = 435, the values of getGiftDialogColumnSize and getGiftDialogSpaceSize.
		return createLayoutParamsWithoutOffset(241, 22, 435, 324);
	}
	
	public LayoutParams getGiftDialogGridViewNameLayout()
	{
		// Grid cell stacks image 7 to 82, name 82 to 112 and price 112 to 142, all 75 wide at x 7;
		// the image height of 145 leaves 3 below the price.
		return createLayoutParamsWithoutOffset(7, 82, 75, 30);
	}
	
	public LayoutParams getGiftDialogGridViewPriceLayout() 
	{
		return createLayoutParamsWithoutOffset(7, 112, 75, 30);
	}
	
	public LayoutParams getGiftDialogLayout() 
	{
		return createLayoutParamsWithoutOffset(0, 9, 690, 360);
	}
	
	public int getGiftDialogColumnSize()
	{
		// Equals the gift image width and the 75 widths of the grid image, name and price
		// rectangles.
		return 75;
	}
	
	public int getGiftDialogGiftImageHeight()
	{
		return 145;
	}
	
	public int getGiftDialogGiftImageWidth() 
	{
		return 75;
	}
	
	public int getGiftDialogSpaceSize()
	{
		return 15;
	}
	
	
	public int getSettingsRowHeight()
	{
		// Same 80 as the heights of the settings cell title, button and edit text rectangles.
		return 80;
	}
	
	public int getSettingsSectionHeadHeight()
	{
		return 50;
	}
	
	public LayoutParams getMenuFriendsDialogListLayout() 
	{
		// Spans x 50 to 750, the same x and width as the friends tabbar and list.
		return createLayoutParamsWithoutOffset(50, 0, 700, 360);
	}

	public LayoutParams getFriendsChildCellLoadingLayout()
	{
		// Centred in a 700-wide row: (700 - 100) / 2 = 300; getFriendsSearchLoadingLayout uses the
		// same x and size.
		return createLayoutParamsWithoutOffset(300, 60, 100, 100);
	}
	
	public LayoutParams getFriendsNoFriendLabelLayout() 
	{
		return createLayoutParams(0, 200, 800, 80);
	}
	
	public float getFriendsNoFriendFontSize()
	{
		return 32;
	}
	
	public LayoutParams getSettingsDialogLayout() 
	{
		return createLayoutParams(50, 30, 700, 420);
	}
	
	public LayoutParams getMenuMailNumLayout() 
	{
		return createLayoutParams(720, 5, 80, 40);
	}
	
	public LayoutParams getMessageLayout()
	{
		return createLayoutParams(50, 30, 700, 420);
	}
	
	public LayoutParams getUserInfoCenterButtonLayout() 
	{
		return createLayoutParamsWithoutOffset(200, 340, 150, 60);
	}
	
	public LayoutParams getMenuGetChipLoadingLayout() 
	{
		// Loading view spans 340 to 390 and 420 to 470, inside the get-chips button.
		return createLayoutParams(340, 420, 50, 50);
	}
	
	public int getRegisterEditTextSize() 
	{
		return 16;
	}
	
	public LayoutParams getUserInfoCloseButtonLayout() 
	{
	
		return createLayoutParamsWithoutOffset(500, 14, 50, 50);
	}
	
	public float getUploadHeadFontSize() 
	{
		return 26;
	}
	
	public float getMenuFriendsFontSize() 
	{
		return 0;
	}
	
	public LayoutParams getFriendsSearchLoadingLayout() 
	{
		return createLayoutParamsWithoutOffset(300, 130, 100, 100);
	}
	
	
	public LayoutParams getChatButtonLayout() 
	{
		// Chat button and chat list background share x 206 and width 388, centred since (800 -
		// 388) / 2 = 206; both chat list rectangles span 250 to 550 inside that range.
		return createLayoutParams(206, 0, 388, 30);
	}
	
	
	public LayoutParams getChatCancelLayout() 
	{
		// Within the chat bar: cancel 10 to 89, label 80 to 180, expression 220 to 280, edit view
		// 300 to 700 and OK 710 to 789.
		return createLayoutParamsWithoutOffset(10, 0, 79, 70);
	}
	
	public LayoutParams getChatEditViewLayout()
	{
		return createLayoutParamsWithoutOffset(300, 5, 400, 60);
	}
	
	public LayoutParams getChatOKLayout() 
	{
		return createLayoutParamsWithoutOffset(710, 0, 79, 70);
	}
	
	public LayoutParams getChatViewLayout()
	{
		// Chat bar spans y 410 to 480 across the full width; getExpressionViewLayout is 800 by
		// 410, ending where this bar begins.
		return createLayoutParams(0, 410, 800, 70);
	}
	
	public LayoutParams getChatLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(80, 0, 100, 60);
	}
	
	public float getChatEditFontSize()
	{
		return 0;
	}
	
	public float getChatLabelFontSize() 
	{
		return 0;
	}
	
	public LayoutParams getChatListBgLayout() 
	{
		return createLayoutParams(206, 0, 388, 111);
	}
	
	public LayoutParams getChatListLayout() 
	{
		return createLayoutParams(250, 30, 300, 60);
	}
	
	public LayoutParams getChatListAfterLayout() 
	{
		// Both chat list variants end at y 90 (30 + 60 and 0 + 90); this one only reaches up to
		// the top edge.
		return createLayoutParams(250, 0, 300, 90);
	}
	
	public float getChatButtonFontSize() 
	{
		return 20;
	}
	
	
	public LayoutParams getTablesFindSeatLayout()
	{
		// Bottom row from the left: no-full box 55 to 105, no-full label 100 to 240, no-empty box
		// 240 to 290, no-empty label 295 to 435, refresh 500 to 620 and find seat 620 to 740;
		// boxes and labels sit at y 410, buttons at 405.
		return createLayoutParams(620, 405, 120, 60);
	}
	
	public int getTablesListItemHeight()
	{
		// With the 320-tall list, 320 / 60 fits five whole items with 20 to spare; the 700 width
		// matches the list's.
		return 60;
	}
	
	public int getTablesListItemWidth() 
	{
		return 700;
	}
	
	public LayoutParams getTablesListLayout() 
	{
		return createLayoutParamsWithoutOffset(0, 54, 700, 320);
	}
	
	public LayoutParams getTablesNoEmptyLabelLayout() 
	{
		return createLayoutParams(295, 410, 140, 50);
	}
	
	public LayoutParams getTablesNoFullLabelLayout() 
	{
		return createLayoutParams(100, 410, 140, 50);
	}
	
	public LayoutParams getTablesRefreshButtonLayout() 
	{
		return createLayoutParams(500, 405, 120, 60);
	}
	
	public LayoutParams getTablesNoEmptyBoxLayout()
	{
		return createLayoutParams(240, 410, 50, 50);
	}
	
	public LayoutParams getTablesNoFullBoxLayout() 
	{
		return createLayoutParams(55, 410, 50, 50);
	}
	
	public float getTablesLabelFontSize() 
	{
		return 24;
	}
	
	public LayoutParams getTablesTitleLayout() 
	{
		return createLayoutParamsWithoutOffset(0, 0, 700, 70);
	}
	
	public LayoutParams getExpressionViewLayout()
	{
		return createLayoutParamsWithoutOffset(0, 0, 800, 410);
	}
	
	public LayoutParams getChatExpressionLayout() 
	{
		return createLayoutParamsWithoutOffset(220, 5, 60, 60);
	}
	
	public int getExpressionImageSize() 
	{
		return 30;
	}
	
	public LayoutParams getInviteFriendHintLabelLayout()
	{
		// Hint ends at 240 + 60 = 300; the user ID line follows at 310.
		return createLayoutParamsWithoutOffset(10, 240, 700, 60);
	}
	
	public LayoutParams getMyUserIDLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(10, 310, 700, 30);
	}
	
	public LayoutParams getVIPImageLayout() 
	{
		return createLayoutParams(50, 410, 30, 30);
	}
	
	/**
	 * Card row: image 50 to 250, name and price labels at x 250 stacked at y 0 and 50, description
	 * 350 to 550 from y 50, and this button 550 to 670.
	 */
	public LayoutParams getNDCardButtonLayout()
	{
		return createLayoutParamsWithoutOffset(550, 20, 120, 60);
	}
	
	public LayoutParams getNDCardDescriptionLayout() 
	{
		return createLayoutParamsWithoutOffset(350, 50, 200, 100);
	}
	
	public LayoutParams getNDCardImageLayout() 
	{
		return createLayoutParamsWithoutOffset(50, 0, 200, 200);
	}
	
	public LayoutParams getNDCardNameLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(250, 0, 200, 50);
	}
	
	public LayoutParams getNDCardPriceLabelLayout() 
	{
		return createLayoutParamsWithoutOffset(250, 50, 200, 50);
	}
	
	public LayoutParams getNDCardThumbImageLayout()
	{
		return createLayoutParamsWithoutOffset(100, 0, 100, 100);
	}
	
	/**
	 * Invite screen: list 0 to 400 down to y 280, explain area 400 to 700, and a row at y 290
	 * holding the check box (0 to 80), its text (60 to 180) and the invite button (520 to 660).
	 */
	public LayoutParams getInviteCheckBoxLayout() 
	{
		return createLayoutParamsWithoutOffset(0, 290, 80, 80);
	}
	
	public LayoutParams getInviteCheckBoxTextLayout() 
	{
		return createLayoutParamsWithoutOffset(60, 290, 120, 80);
	}
	
	public LayoutParams getInviteExplainLayout() 
	{
		return createLayoutParamsWithoutOffset(400, 0, 300, 300);
	}
	
	public LayoutParams getInviteInviteButtonLayout() 
	{
		return createLayoutParamsWithoutOffset(520, 290, 140, 80);
	}
	
	public LayoutParams getInviteListLayout()
	{
		return createLayoutParamsWithoutOffset(0, 0, 400, 280);
	}
	
	
	public float getFriendsTabTextSize()
	{
		return 0;
	}
	
	public float getPaymentTabTextSize()
	{
		return 0;
	}
	
	public float getTablesTabTextSize() 
	{
		return 0;
	}
	public LayoutParams getForgetPasswordLayout() 
	{
		return createLayoutParams(267, 340, 265, 48);
	}
	
	public LayoutParams getCameraButtonLayout() 
	{
		return createLayoutParams(0, 0, 150, 150);
	}
}
