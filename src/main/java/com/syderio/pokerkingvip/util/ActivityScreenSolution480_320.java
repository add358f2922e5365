/*
 * Supplies fixed geometry, font sizes and asset folder names for a 480 by 320 layout by overriding
 * the hooks of ActivityScreenSolution, so any caller holding the base type gets these values.
 * Every layout getter passes literal numbers to one of four inherited helpers. createLayoutParams
 * and createLayoutParamsWithoutOffset build RelativeLayout rectangles from four ints, and
 * createFrameLayoutParams and createLinearLayoutParams build sizes from two. Each widget's choice
 * between the two RelativeLayout helpers is fixed here and should be kept when its numbers are
 * edited. The class keeps no fields, so getters can be called in any order, and only the three
 * card-row getters take an argument.
 */
package com.syderio.pokerkingvip.util;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

/**
 * The four ints fit the pattern x, y, width, height inside a 480 by 320 area. The background (0,
 * 0, 480, 320) spans exactly that area, and the bottom-bar tiles at y 276 with height 44 end at
 * 320. Only scroller and card-row values reach past 480 on purpose.
 */
public class ActivityScreenSolution480_320 extends ActivityScreenSolution {

	/**
	 * Both dimensions go to the superclass unchanged; this subclass stores nothing of its own, and
	 * none of its getters read them.
	 */
	public ActivityScreenSolution480_320(int width, int height) {
		super(width, height);
	}

	/**
	 * The interface folder is the game folder from getGameFolderName plus "/interface", but both
	 * are written as separate literals, so renaming the game folder means editing both methods.
	 */
	@Override
	public String getFolderName() {
		return "480_320/interface";
	}

	@Override
	public String getGameFolderName() {
		return "480_320";
	}

	@Override
	public float getFontSize() {
		return 8.0f;
	}

	/**
	 * Uses the whole 480 by 320 area, which is what the folder names refer to.
	 */
	@Override
	public RelativeLayout.LayoutParams getBackgroundLayout() {
		return createLayoutParams(0, 0, 480, 320);
	}

	@Override
	public RelativeLayout.LayoutParams getLoadingInfoLayout() {
		return createLayoutParams(20, 200, 214, 50);
	}

	@Override
	public RelativeLayout.LayoutParams getNewGuyLoginLayout() {
		return createLayoutParams(60, 100, 163, 130);
	}

	@Override
	public RelativeLayout.LayoutParams getNewGuyRegisterLayout() {
		return createLayoutParams(262, 100, 163, 130);
	}

	@Override
	public RelativeLayout.LayoutParams getNewGuyWelcomeLayout() {
		return createLayoutParams(154, 5, 172, 64);
	}

	@Override
	public RelativeLayout.LayoutParams getNewGuyFacebookLoginLayout() {
		return createLayoutParams(160, 280, 159, 29);
	}

	/**
	 * The login panel spans x 42 to 438, a 396-wide box centred on the 480 width with 42 on each
	 * side.
	 */
	@Override
	public RelativeLayout.LayoutParams getLoginPanLayout() {
		return createLayoutParams(42, 71, 396, 177);
	}

	/**
	 * The close button starts at 396 and is 42 wide, so its right edge lands on the panel's right
	 * edge at 438, one unit above the panel's top at 71.
	 */
	@Override
	public RelativeLayout.LayoutParams getLoginCloseLayout() {
		return createLayoutParams(396, 70, 42, 42);
	}

	/**
	 * x 196 plus width 93 gives 289, so the button sits near the panel's centre line at 240.
	 */
	@Override
	public RelativeLayout.LayoutParams getLoginOKLayout() {
		return createLayoutParams(196, 193, 93, 25);
	}

	/**
	 * Shares x 200 and width 200 with the user name field, which sits above it at y 108; changing
	 * one field's x or width without the other misaligns the pair.
	 */
	@Override
	public RelativeLayout.LayoutParams getLoginPasswordEditTextLayout() {
		return createLayoutParams(200, 144, 200, 40);
	}

	@Override
	public RelativeLayout.LayoutParams getLoginUserNameEditTextLayout() {
		return createLayoutParams(200, 108, 200, 40);
	}

	/**
	 * Spans y 53 to 287. Its fields stack at y 88, 129 and 172 (email, password, user name), and
	 * the OK button sits at 230.
	 */
	@Override
	public RelativeLayout.LayoutParams getRegisterPanLayout() {
		return createLayoutParams(42, 53, 396, 234);
	}

	@Override
	public RelativeLayout.LayoutParams getRegisterEmailEditViewLayout() {
		return createLayoutParams(196, 88, 200, 40);
	}

	@Override
	public RelativeLayout.LayoutParams getRegisterOKButtonLayout() {
		return createLayoutParams(194, 230, 93, 25);
	}

	/**
	 * Same x and size as the login close button; y 50 keeps it at the register panel's top-right
	 * corner, as 70 does for the login panel.
	 */
	@Override
	public RelativeLayout.LayoutParams getRegisterCloseButtonLayout() {
		return createLayoutParams(396, 50, 42, 42);
	}

	@Override
	public RelativeLayout.LayoutParams getRegisterPasswordEditViewLayout() {
		return createLayoutParams(196, 129, 200, 40);
	}

	@Override
	public RelativeLayout.LayoutParams getRegisterUserNameEditViewLayout() {
		return createLayoutParams(196, 172, 200, 40);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuSydeRioComLayout() {
		return createLayoutParams(20, 20, 124, 14);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuMailLayout() {
		return createLayoutParams(400, 12, 40, 26);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuPokerKingLogoLayout() {
		return createLayoutParams(160, 10, 177, 30);
	}

	/**
	 * The three menu buttons are 163 by 130 slots at x 10, 160 and 310 inside the scroller. Their
	 * height matches the scroller's 130, which is why they use the offset-free helper and y 0.
	 */
	@Override
	public RelativeLayout.LayoutParams getMenuPlayNowButtonLayout() {
		return createLayoutParamsWithoutOffset(10, 0, 163, 130);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuSitAndGoButtonLayout() {
		return createLayoutParamsWithoutOffset(310, 0, 163, 130);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuTablesButtonLayout() {
		return createLayoutParamsWithoutOffset(160, 0, 163, 130);
	}

	/**
	 * The "move after" positions are the normal ones shifted by one slot width: 310 + 163 = 473
	 * here and 160 + 163 = 323 for the tables button. If the slot width changes, both sums must
	 * change with it.
	 */
	@Override
	public RelativeLayout.LayoutParams getMenuSitAndGoButtonMoveAfterLayout() {
		return createLayoutParamsWithoutOffset(473, 0, 163, 130);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuTablesButtonMoveAfterLayout() {
		return createLayoutParamsWithoutOffset(323, 0, 163, 130);
	}

	/**
	 * The 36 by 36 avatar at (8, 281) lies inside the user info button's rectangle (3, 276, 143,
	 * 44), so the two must move together.
	 */
	@Override
	public RelativeLayout.LayoutParams getMenuUserHeadLayout() {
		return createLayoutParams(8, 281, 36, 36);
	}

	/**
	 * The bottom bar is four 44-high tiles from y 276 to 320, separated by 3-unit gaps: user info
	 * 3–146, get chips 149–322, friends 325–424 and settings 427–476. Widening one tile means
	 * shifting the ones to its right.
	 */
	@Override
	public RelativeLayout.LayoutParams getMenuUserInfoButtonLayout() {
		return createLayoutParams(3, 276, 143, 44);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuLevelLabelLayout() {
		return createLayoutParams(118, 279, 18, 7);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuWelcomeLabelLayout() {
		return createLayoutParams(53, 279, 35, 7);
	}

	/**
	 * The level value at x 108 sits under the level label at 118, and the name at 53 sits under
	 * the welcome label at 53; both labels are at y 279.
	 */
	@Override
	public RelativeLayout.LayoutParams getMenuUserLevelLayout() {
		return createLayoutParams(108, 285, 35, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuUserNameLayout() {
		return createLayoutParams(53, 287, 60, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuUserProgressLayout() {
		return createLayoutParams(50, 305, 90, 10);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuUserProgressPanLayout() {
		return createLayoutParams(0, 0, 0, 0);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuFriendsButtonLayout() {
		// The friends image (335–361) and label (360–420) sit inside this 325–424 tile.
		return createLayoutParams(325, 276, 99, 44);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuFriendsImageLayout() {
		return createLayoutParams(335, 286, 26, 33);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuFriendsLabelLayout() {
		return createLayoutParams(360, 283, 60, 33);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuGetChipButtonLayout() {
		// The coin image starts at 159 and the label at 179, both inside this tile's 149–322 span.
		return createLayoutParams(149, 276, 173, 44);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuGetChipsCoinImageLayout() {
		return createLayoutParams(159, 286, 23, 33);
	}

	/**
	 * Starts at y 265 and ends at 319, so it rises 11 units above the bar's top edge at 276 while
	 * its right part stays inside the get chips tile.
	 */
	@Override
	public RelativeLayout.LayoutParams getMenuGetChipsImageLayout() {
		return createLayoutParams(269, 265, 58, 54);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuGetChipsLabelLayout() {
		return createLayoutParams(179, 283, 100, 33);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuSettingsButtonLayout() {
		// The 24-wide settings image at 441 sits inside this 427–476 tile.
		return createLayoutParams(427, 276, 49, 44);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuSettingsImageLayout() {
		return createLayoutParams(441, 286, 24, 33);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuBuyChipsDialogLayout() {
		// Height 277 stops the dialog at the bottom bar's top edge, leaving the bar visible; the
		// settings dialog further down uses the same size.
		return createLayoutParams(0, 0, 480, 277);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuFriendsDialogLayout() {
		return createLayoutParams(0, 0, 480, 320);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuMailDialogLayout() {
		// Runs from y 20 to 288.
		return createLayoutParams(0, 20, 480, 268);
	}

	@Override
	public RelativeLayout.LayoutParams getBuyGiftAddFriendsButtonLayout() {
		return createLayoutParams(350, 240, 100, 40);
	}

	@Override
	public RelativeLayout.LayoutParams getBuyGiftBuyButtonLayout() {
		return createLayoutParams(350, 196, 100, 40);
	}

	@Override
	public RelativeLayout.LayoutParams getBuyGiftUserHeadLayout() {
		// Centred in the user info panel: 340 + (120 − 80) / 2 = 360.
		return createLayoutParams(360, 50, 80, 80);
	}

	@Override
	public RelativeLayout.LayoutParams getBuyGiftUserInfoPanLayout() {
		// Spans x 340 to 460 and y 30 to 290. The buy button (y 196) and the add friends button (y
		// 240) stack inside it with a 4-unit gap between their 40-high boxes.
		return createLayoutParams(340, 30, 120, 260);
	}

	@Override
	public RelativeLayout.LayoutParams getBuyGiftGridViewLayout() {
		// Starts at y 80, which is the tab bar's top at 30 plus its height of 50, and shares its x
		// 30 and width 300.
		return createLayoutParams(30, 80, 300, 210);
	}

	@Override
	public RelativeLayout.LayoutParams getBuyGiftTabbarLayout() {
		return createLayoutParams(30, 30, 300, 50);
	}

	@Override
	public RelativeLayout.LayoutParams getPlayNowButtonLayout() {
		return createLayoutParams(170, 200, 140, 50);
	}

	@Override
	public RelativeLayout.LayoutParams getPlayNowPanLayout() {
		// The play-now panel spans x 50 to 430. The title (120–360), slider (100–380) and button
		// (170–310) are all centred on x 240.
		return createLayoutParams(50, 10, 380, 260);
	}

	@Override
	public RelativeLayout.LayoutParams getPlayNowSliderLayout() {
		return createLayoutParams(100, 80, 280, 100);
	}

	@Override
	public RelativeLayout.LayoutParams getPlayNowTitleLayout() {
		return createLayoutParams(120, 20, 240, 50);
	}

	@Override
	public int getLoginEditTextSize() {
		return 14;
	}

	/**
	 * The normal dialog is 269 by 199. Its children use the offset-free helper, so their numbers
	 * are relative to this box.
	 */
	@Override
	public RelativeLayout.LayoutParams getNormalDialogBackgroundLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 269, 199);
	}

	@Override
	public RelativeLayout.LayoutParams getNormalDialogCenterButtonLayout() {
		// Centred: (269 − 100) / 2 = 84.5, which rounds to 85.
		return createLayoutParamsWithoutOffset(85, 140, 100, 39);
	}

	@Override
	public RelativeLayout.LayoutParams getNormalDialogContentLayout() {
		return createLayoutParamsWithoutOffset(30, 46, 209, 100);
	}

	@Override
	public RelativeLayout.LayoutParams getNormalDialogLeftButtonLayout() {
		// Left (30–130) and right (138–238) buttons leave margins of 30 and 31 against the 269
		// width. The centre button overlaps both.
		return createLayoutParamsWithoutOffset(30, 140, 100, 39);
	}

	@Override
	public RelativeLayout.LayoutParams getNormalDialogRightButtonLayout() {
		return createLayoutParamsWithoutOffset(138, 140, 100, 39);
	}

	@Override
	public RelativeLayout.LayoutParams getNormalDialogTitleLayout() {
		// Title and content share x 30 and width 209, ending at 239 and leaving 30 on the right.
		// The content starts at y 46, which is the title's 16 plus its height of 30.
		return createLayoutParamsWithoutOffset(30, 16, 209, 30);
	}

	@Override
	public float getNormalDialogContentFontSize() {
		return 14.0f;
	}

	@Override
	public float getNormalDialogTitleFontSize() {
		return 22.0f;
	}

	@Override
	public float getNormalDialogButtonFontSize() {
		return 16.0f;
	}

	@Override
	public RelativeLayout.LayoutParams getAboutDialogBackgroundLayout() {
		// The about dialog is 430 by 280. The title and content both span 60 to 370, a 60-unit
		// margin on each side, and the content starts at y 60, where the title's 20 plus 40 ends.
		return createLayoutParamsWithoutOffset(0, 0, 430, 280);
	}

	@Override
	public RelativeLayout.LayoutParams getAboutDialogButtonLayout() {
		// Centred: 160 + 110 / 2 = 215, half of 430.
		return createLayoutParamsWithoutOffset(160, 205, 110, 50);
	}

	@Override
	public RelativeLayout.LayoutParams getAboutDialogContentLayout() {
		return createLayoutParamsWithoutOffset(60, 60, 310, 140);
	}

	@Override
	public RelativeLayout.LayoutParams getAboutDialogTitleLayout() {
		return createLayoutParamsWithoutOffset(60, 20, 310, 40);
	}

	@Override
	public float getAboutContentFontSize() {
		return 14.0f;
	}

	@Override
	public float getAboutDialogButtonFontSize() {
		return 16.0f;
	}

	@Override
	public float getAboutTitleFontSize() {
		return 20.0f;
	}

	@Override
	public float getLoadingStatusFontSizeLayout() {
		return 20;
	}

	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoDialogLayout() {
		// The detail panel is 169 by 178. The rows below are positioned relative to it and start
		// at y 115.
		return createLayoutParamsWithoutOffset(0, 115, 169, 178);
	}

	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoBiggestPotWinLayout() {
		// Most values start at x 82; this one uses 89 and location uses 58, matching their longer
		// and shorter labels at x 14.
		return createLayoutParamsWithoutOffset(89, 212, 100, 12);
	}

	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoHandsPlayedLayout() {
		return createLayoutParamsWithoutOffset(82, 176, 100, 12);
	}

	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoHandsWonLayout() {
		return createLayoutParamsWithoutOffset(82, 188, 100, 12);
	}

	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoLocationLayout() {
		return createLayoutParamsWithoutOffset(58, 236, 100, 12);
	}

	/**
	 * Card n sits at 14 + 25n with width 20, leaving a 5-unit gap: n 0, 1, 2 give x 14, 39, 64. n
	 * is not range-checked, so a negative or large n just yields a position outside the card row.
	 */
	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoPokerLayout(int n) {
		return createLayoutParamsWithoutOffset(14 + n * 25, 144, 20, 30);
	}

	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoRegisterTimeLayout() {
		return createLayoutParamsWithoutOffset(82, 200, 100, 12);
	}

	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoSitNGoWinLayout() {
		return createLayoutParamsWithoutOffset(82, 224, 100, 12);
	}

	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoBestHandLayout() {
		// The best-hand label at y 132 sits above the card row at y 144. That row is 30 high and
		// ends at 174, just before the first stat row at 176.
		return createLayoutParamsWithoutOffset(14, 132, 100, 12);
	}

	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoBiggestPotWinLabelLayout() {
		return createLayoutParamsWithoutOffset(14, 212, 100, 12);
	}

	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoHandsPlayedLabelLayout() {
		// Stat rows step by 12 units from y 176: hands played, hands won, register time, biggest
		// pot, sit-and-go wins, location (236). Each label and value pair shares a y, so inserting
		// a row means moving every row below it.
		return createLayoutParamsWithoutOffset(14, 176, 100, 12);
	}

	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoHandsWonLabelLayout() {
		return createLayoutParamsWithoutOffset(14, 188, 100, 12);
	}

	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoLocationLabelLayout() {
		return createLayoutParamsWithoutOffset(14, 236, 100, 12);
	}

	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoRegisterTimeLabelLayout() {
		return createLayoutParamsWithoutOffset(14, 200, 100, 12);
	}

	@Override
	public RelativeLayout.LayoutParams getPasteDetailUserInfoSitNGoWinLabelLayout() {
		return createLayoutParamsWithoutOffset(14, 224, 100, 12);
	}
	
	@Override
	public float getFriendFontSize(){
		return 13;
	}

	@Override
	public RelativeLayout.LayoutParams getMenuGirlLayout() {
		return createLayoutParams(105, 2, 270, 316);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuTitleBarLayout() {
		return createLayoutParams(0, 0, 480, 57);
	}

	@Override
	public float getPasteDetailUserInfoFontSize() {
		return 9;
	}

	@Override
	public RelativeLayout.LayoutParams getMenuScrollerViewLayout() {
		// The scroller band runs from y 110 to 240 across the full width. Its 130 height is the
		// menu button height.
		return createLayoutParams(0, 110, 480, 130);
	}

	@Override
	public FrameLayout.LayoutParams getMenuScrollerAfterViewLayout() {
		// 643 = 480 + 163, the full width plus one button slot, matching the shift in the
		// move-after button positions.
		return createFrameLayoutParams(643, 130);
	}

	@Override
	public FrameLayout.LayoutParams getMenuScrollerBeforeViewLayout() {
		// The plain width, used when no extra slot is added.
		return createFrameLayoutParams(480, 130);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuScrollerADSViewLayout() {
		// Occupies the first 163-wide slot after a slot of the same width, the spacing the
		// move-after positions use.
		return createLayoutParamsWithoutOffset(163, 0, 163, 130);
	}

	@Override
	public RelativeLayout.LayoutParams getMenuScrollerADSCloseLayout() {
		return createLayoutParamsWithoutOffset(125, 0, 30, 30);
	}

	@Override
	public LinearLayout.LayoutParams getSettingsDialogListLayout() {
		// Matches the 420 by 280 size given to the settings dialog by getSettingsDialogLayout.
		return createLinearLayoutParams(420, 280);
	}

	@Override
	public RelativeLayout.LayoutParams getSettingsCellTitleLayout() {
		return createLayoutParamsWithoutOffset(10, 0, 220, 50);
	}

	@Override
	public RelativeLayout.LayoutParams getSettingsCellBackImageLayout() {
		return createLayoutParamsWithoutOffset(400, 18, 15, 15);
	}

	@Override
	public RelativeLayout.LayoutParams getSettingsCellButtonLayout() {
		// y 4 with height 42 leaves 4 units above and below inside the 50-high cell row set by the
		// title. The switch at 356 uses the same vertical placement.
		return createLayoutParamsWithoutOffset(346, 4, 100, 42);
	}

	@Override
	public RelativeLayout.LayoutParams getSettingsCellEditTextLayout() {
		return createLayoutParamsWithoutOffset(210, 4, 120, 42);
	}

	@Override
	public RelativeLayout.LayoutParams getSettingsCellLoadingLayout() {
		// y 10 with height 30 centres the spinner in the 50-high row as well.
		return createLayoutParamsWithoutOffset(381, 10, 30, 30);
	}

	@Override
	public RelativeLayout.LayoutParams getSettingsCellSwitchButtonLayout() {
		return createLayoutParamsWithoutOffset(356, 4, 80, 42);
	}

	@Override
	public float getSettingsCellButtonFontSize() {
		return 14;
	}

	@Override
	public float getSettingsCellTitleFontSize() {
		return 18;
	}

	@Override
	public float getSettingsGroupTitleFontSize() {
		return 24;
	}

	@Override
	public RelativeLayout.LayoutParams getMenuSettingsDialogLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 480, 277);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsTabbarLayout() {
		// The friends tab bar ends at y 60, where the list starts. Both span x 30 to 450.
		return createLayoutParams(30, 20, 420, 40);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsListLayout() {
		return createLayoutParams(30, 60, 420, 230);
	}

	@Override
	public LinearLayout.LayoutParams getLinearLayoutFriendsListLayout() {
		// Same 420 by 230 size as the list rectangle above and getMenuFriendsDialogListLayout, so
		// the three must change together.
		return createLinearLayoutParams(420, 230);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsGroupCellCoinsLabelLayout() {
		return createLayoutParamsWithoutOffset(155, 26, 40, 15);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsGroupCellCoinsTxtLayout() {
		return createLayoutParamsWithoutOffset(195, 26, 60, 15);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsGroupCellHeadImageLayout() {
		// The rank column covers x 10 to 24 and the head image starts exactly at 24, with the name
		// column after it at 60.
		return createLayoutParamsWithoutOffset(24, 9, 33, 33);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsGroupCellLeftButtonLayout() {
		// The button and its text get identical rectangles, so the text overlays the button
		// exactly; the right pair at 335 works the same way. Change both members of a pair at
		// once.
		return createLayoutParamsWithoutOffset(250, 0, 80, 51);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsGroupCellLeftTextLayout() {
		return createLayoutParamsWithoutOffset(250, 0, 80, 51);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsGroupCellLevelLabelLayout() {
		return createLayoutParamsWithoutOffset(155, 9, 40, 15);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsGroupCellLevelTxtLayout() {
		return createLayoutParamsWithoutOffset(195, 9, 40, 15);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsGroupCellNameLabelLayout() {
		return createLayoutParamsWithoutOffset(60, 9, 60, 15);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsGroupCellRankImageLayout() {
		// Rank image and rank label also share one rectangle and overlay each other.
		return createLayoutParamsWithoutOffset(10, 9, 14, 33);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsGroupCellRankLabelLayout() {
		return createLayoutParamsWithoutOffset(10, 9, 14, 33);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsGroupCellRightButtonLayout() {
		return createLayoutParamsWithoutOffset(335, 0, 80, 51);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsGroupCellRightTextLayout() {
		return createLayoutParamsWithoutOffset(335, 0, 80, 51);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsGroupCellStatusLabelLayout() {
		// The second line at y 26 runs as label/value pairs: status 60–105 and 105–155, coins
		// 155–195 and 195–255. The first line at y 9 holds name, level label and level value.
		return createLayoutParamsWithoutOffset(60, 26, 45, 15);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsGroupCellStatusTxtLayout() {
		return createLayoutParamsWithoutOffset(105, 26, 50, 15);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsChildCellBestHandLabelLayout() {
		// The best-hand label at x 300 heads the card row that getFriendsChildCellPokerImageLayout
		// places at y 30.
		return createLayoutParamsWithoutOffset(300, 5, 80, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsChildCellBiggestPotWinLabelLayout() {
		return createLayoutParamsWithoutOffset(50, 45, 60, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsChildCellBiggestPotWinTxtLayout() {
		return createLayoutParamsWithoutOffset(150, 45, 130, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsChildCellHandsPlayedLabelLayout() {
		// Child rows step by 20 units from y 5: hands played, hands won, biggest pot, sit-and-go
		// wins, register time, location (105). Labels sit at x 50 and values at 150.
		return createLayoutParamsWithoutOffset(50, 5, 130, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsChildCellHandsPlayedTxtLayout() {
		return createLayoutParamsWithoutOffset(150, 5, 130, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsChildCellHandsWinLabelLayout() {
		return createLayoutParamsWithoutOffset(50, 25, 60, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsChildCellHandsWinTxtLayout() {
		return createLayoutParamsWithoutOffset(150, 25, 130, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsChildCellLocationLabelLayout() {
		return createLayoutParamsWithoutOffset(50, 105, 60, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsChildCellLocationTxtLayout() {
		return createLayoutParamsWithoutOffset(150, 105, 130, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsChildCellPokerImageLayout(int n) {
		// Card n sits at 300 + 25n with width 20, as in the detail panel. For example, n 2 gives x
		// 350, and n is not range-checked.
		return createLayoutParamsWithoutOffset(300 + n * 25, 30, 20, 30);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsChildCellRegisterTimeLabelLayout() {
		return createLayoutParamsWithoutOffset(50, 85, 60, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsChildCellRegisterTimeTxtLayout() {
		return createLayoutParamsWithoutOffset(150, 85, 130, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsChildCellSitNGoWinLabelLayout() {
		return createLayoutParamsWithoutOffset(50, 65, 60, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsChildCellSitNGoWinTxtLayout() {
		return createLayoutParamsWithoutOffset(150, 65, 130, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsSearchButtonLayout() {
		// The search row runs left to right: title 0–80, edit field 80–320, button 330–460, all 50
		// high from y 10. The result list starts below at y 70.
		return createLayoutParamsWithoutOffset(330, 10, 130, 50);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsSearchEditViewLayout() {
		return createLayoutParamsWithoutOffset(80, 10, 240, 50);
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsSearchListLayout() {
		return createLayoutParamsWithoutOffset(0, 70, 480, 250);
	}

	@Override
	public float getFriendsSearchFontSize() {
		return 20;
	}

	@Override
	public RelativeLayout.LayoutParams getFriendsSearchTitleLayout() {
		return createLayoutParamsWithoutOffset(0, 10, 80, 50);
	}

	@Override
	public RelativeLayout.LayoutParams getSliderDialogLeftLabelLayout() {
		return createLayoutParamsWithoutOffset(50, 80, 150, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getSliderDialogLeftTxtLayout() {
		return createLayoutParamsWithoutOffset(50, 100, 150, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getSliderDialogRightLabelLayout() {
		return createLayoutParamsWithoutOffset(240, 80, 150, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getSliderDialogRightTxtLayout() {
		return createLayoutParamsWithoutOffset(240, 100, 150, 20);
	}

	@Override
	public RelativeLayout.LayoutParams getSliderPlaynowBtnLayout() {
		// 160 + 121 / 2 = 220.5, which centres the button on the 440-wide slider dialog.
		return createLayoutParamsWithoutOffset(160, 204, 121, 33);
	}

	@Override
	public RelativeLayout.LayoutParams getSliderSitAndGoTitleLayout() {
		return createLayoutParamsWithoutOffset(85, 35, 270, 21);
	}

	@Override
	public RelativeLayout.LayoutParams getSliderDialogLayout() {
		// The slider dialog is 440 by 280. Its left and right label/value columns start at x 50
		// and 240, and labels sit 20 units above their values.
		return createLayoutParamsWithoutOffset(0, 0, 440, 280);
	}

	@Override
	public RelativeLayout.LayoutParams getSliderLayout() {
		// The slider (340 wide) and its pan (342 wide) share x 49, and the pan sits 15 units lower
		// inside the slider's 70-unit height.
		return createLayoutParamsWithoutOffset(49, 131, 340, 70);
	}

	@Override
	public RelativeLayout.LayoutParams getSliderPanLayout() {
		return createLayoutParamsWithoutOffset(49, 146, 342, 46);
	}

	@Override
	public RelativeLayout.LayoutParams getSliderContentLayout() {
		return createLayoutParamsWithoutOffset(30, 65, 380, 73);
	}

	@Override
	public RelativeLayout.LayoutParams getSliderCloseBtnLayout() {
		// 407 + 28 = 435, so the close button sits 5 units inside the dialog's right edge.
		return createLayoutParamsWithoutOffset(407, 0, 28, 27);
	}

	@Override
	public float getSliderDialogFontSize() {
		return 16;
	}

	@Override
	public float getMenuChipsFontSize() {
		return 16;
	}

	@Override
	public float getMenuUserInfoFontSize() {
		return 11;
	}

	@Override
	public float getFriendsButtonFontSize() {
		return 18;
	}

	@Override
	public LayoutParams getFriendsLoadingViewLayout() {
		return createLayoutParams(200, 120, 80, 80);
	}

	@Override
	public float getUserInfoDialogFontSize() {
		return 0;
	}

	@Override
	public LayoutParams getUserInfoBestHandLayout() {
		return createLayoutParamsWithoutOffset(160, 40, 120, 20);
	}

	@Override
	public LayoutParams getUserInfoBiggestPotWinLabelLayout() {
		return createLayoutParamsWithoutOffset(160, 160, 110, 20);
	}

	@Override
	public LayoutParams getUserInfoBiggestPotWinLayout() {
		return createLayoutParamsWithoutOffset(266, 160, 80, 20);
	}

	@Override
	public LayoutParams getUserInfoDialogLayout() {
		// The user info dialog is 360 by 300. Its left column holds head, name, level and
		// experience, and its right column starts at x 160 with stat rows stepping by 20 from y
		// 100.
		return createLayoutParamsWithoutOffset(0, 0, 360, 300);
	}

	@Override
	public LayoutParams getUserInfoHandsPlayedLabelLayout() {
		return createLayoutParamsWithoutOffset(160, 100, 110, 20);
	}

	@Override
	public LayoutParams getUserInfoHandsPlayedLayout() {
		return createLayoutParamsWithoutOffset(254, 100, 80, 20);
	}

	@Override
	public LayoutParams getUserInfoHandsWonLabelLayout() {
		return createLayoutParamsWithoutOffset(160, 120, 110, 20);
	}

	@Override
	public LayoutParams getUserInfoHandsWonLayout() {
		return createLayoutParamsWithoutOffset(248, 120, 80, 20);
	}

	@Override
	public LayoutParams getUserInfoLocationLabelLayout() {
		return createLayoutParamsWithoutOffset(160, 200, 110, 20);
	}

	@Override
	public LayoutParams getUserInfoLocationLayout() {
		return createLayoutParamsWithoutOffset(230, 200, 80, 20);
	}

	@Override
	public LayoutParams getUserInfoPokerLayout(int n) {
		// Card n sits at 160 + 36n with width 24, a wider spacing than the other card rows; n 3
		// gives x 268. n is not range-checked.
		return createLayoutParamsWithoutOffset(160 + n * 36, 60, 24, 36);
	}

	@Override
	public LayoutParams getUserInfoRegisterTimeLabelLayout() {
		return createLayoutParamsWithoutOffset(160, 140, 110, 20);
	}

	@Override
	public LayoutParams getUserInfoRegisterTimeLayout() {
		return createLayoutParamsWithoutOffset(260, 140, 80, 20);
	}

	@Override
	public LayoutParams getUserInfoSitNGoWinLabelLayout() {
		return createLayoutParamsWithoutOffset(160, 180, 110, 20);
	}

	@Override
	public LayoutParams getUserInfoSitNGoWinLayout() {
		return createLayoutParamsWithoutOffset(260, 180, 80, 20);
	}

	@Override
	public LayoutParams getUserInfoExpLayout() {
		return createLayoutParamsWithoutOffset(30, 180, 110, 10);
	}

	@Override
	public LayoutParams getUserInfoHeadLayout() {
		return createLayoutParamsWithoutOffset(60, 70, 50, 50);
	}

	@Override
	public LayoutParams getUserInfoLeftButtonLayout() {
		// The left (60–160), centre (130–230) and right (200–300) buttons overlap in pairs at y
		// 220, so layouts using the centre one differ from those using the left and right pair.
		return createLayoutParamsWithoutOffset(60, 220, 100, 40);
	}

	@Override
	public LayoutParams getUserInfoLevelLabelLayout() {
		return createLayoutParamsWithoutOffset(60, 150, 40, 20);
	}

	@Override
	public LayoutParams getUserInfoLevelLayout() {
		return createLayoutParamsWithoutOffset(100, 150, 30, 20);
	}

	@Override
	public LayoutParams getUserInfoNameLayout() {
		return createLayoutParamsWithoutOffset(40, 130, 90, 20);
	}

	@Override
	public LayoutParams getUserInfoRightButtonLayout() {
		return createLayoutParamsWithoutOffset(200, 220, 100, 40);
	}

	@Override
	public LayoutParams getGiftDialogClassifyCellBackgroundLayout() {
		// The cell background's width of 153 equals the classify list's width, so the cells fill
		// the list.
		return createLayoutParamsWithoutOffset(0, 0, 153, 60);
	}

	@Override
	public LayoutParams getGiftDialogClassifyCellImageLayout() {
		return createLayoutParamsWithoutOffset(5, 5, 50, 50);
	}

	@Override
	public LayoutParams getGiftDialogClassifyCellNameLayout() {
		return createLayoutParamsWithoutOffset(60, 5, 90, 50);
	}

	@Override
	public float getGiftDialogClassifyFontSize() {
		return 20;
	}

	@Override
	public LayoutParams getGiftDialogClassifyListLayout() {
		// The list spans x 8 to 161, and the gift grid starts exactly at 161, so the two columns
		// butt together.
		return createLayoutParamsWithoutOffset(8, 12, 153, 222);
	}

	@Override
	public LayoutParams getGiftDialogCloseButtonLayout() {
		// 430 + 30 = 460, the gift dialog's width, so the close button sits in its top-right
		// corner.
		return createLayoutParamsWithoutOffset(430, 0, 30, 30);
	}

	@Override
	public float getGiftDialogGiftFontSize() {
		return 16;
	}

	@Override
	public LayoutParams getGiftDialogGridViewImageLayout() {
		// Each grid cell stacks image (5–55), name (55–75) and price (75–95) in one 50-wide
		// column, inside the 100 height from getGiftDialogGiftImageHeight.
		return createLayoutParamsWithoutOffset(5, 5, 50, 50);
	}

	@Override
	public LayoutParams getGiftDialogGridViewLayout() {
		return createLayoutParamsWithoutOffset(161, 15, 290, 216);
	}

	@Override
	public LayoutParams getGiftDialogGridViewNameLayout() {
		return createLayoutParamsWithoutOffset(5, 55, 50, 20);
	}

	@Override
	public LayoutParams getGiftDialogGridViewPriceLayout() {
		return createLayoutParamsWithoutOffset(5, 75, 50, 20);
	}

	@Override
	public LayoutParams getGiftDialogLayout() {
		return createLayoutParamsWithoutOffset(0, 6, 460, 240);
	}

	@Override
	public int getGiftDialogColumnSize() {
		// Equals getGiftDialogGiftImageWidth, so columns are exactly one image wide.
		return 50;
	}

	@Override
	public int getGiftDialogGiftImageHeight() {
		return 100;
	}

	@Override
	public int getGiftDialogGiftImageWidth() {
		return 50;
	}

	@Override
	public int getGiftDialogSpaceSize() {
		return 10;
	}

	@Override
	public LayoutParams getMenuFriendsDialogListLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 420, 230);
	}

	@Override
	public int getSettingsRowHeight() {
		return 0;
	}

	@Override
	public int getSettingsSectionHeadHeight() {
		return 0;
	}

	@Override
	public LayoutParams getFriendsChildCellLoadingLayout() {
		return createLayoutParamsWithoutOffset(180, 36, 50, 50);
	}

	@Override
	public LayoutParams getFriendsNoFriendLabelLayout() {
		return createLayoutParams(40, 130, 400, 60);
	}

	@Override
	public float getFriendsNoFriendFontSize() {
		return 26;
	}

	@Override
	public LayoutParams getSettingsDialogLayout() {
		// Same rectangle as getMessageLayout; the two dialogs occupy the same area.
		return createLayoutParams(30, 20, 420, 280);
	}

	@Override
	public LayoutParams getMenuMailNumLayout() {
		// Placed at the mail icon's top-right: the icon starts at x 400 and y 12, and the count
		// starts at 416 and y 2.
		return createLayoutParams(416, 2, 50, 24);
	}

	@Override
	public LayoutParams getMessageLayout() {
		return createLayoutParams(30, 20, 420, 280);
	}

	@Override
	public LayoutParams getUserInfoCenterButtonLayout() {
		return createLayoutParamsWithoutOffset(130, 220, 100, 40);
	}

	@Override
	public LayoutParams getMenuGetChipLoadingLayout() {
		return createLayoutParams(215, 285, 30, 30);
	}

	@Override
	public int getRegisterEditTextSize() {
		return 14;
	}

	@Override
	public LayoutParams getUserInfoCloseButtonLayout() {
		// 320 + 30 = 350, 10 units inside the user info dialog's 360 width.
		return createLayoutParamsWithoutOffset(320, 24, 30, 30);
	}

	@Override
	public float getUploadHeadFontSize() {
		return 20;
	}

	@Override
	public float getMenuFriendsFontSize() {
		return 0;
	}

	@Override
	public LayoutParams getFriendsSearchLoadingLayout() {
		return createLayoutParamsWithoutOffset(160, 60, 100, 100);
	}

	@Override
	public LayoutParams getChatButtonLayout() {
		return createLayoutParams(140, 0, 200, 30);
	}

	@Override
	public LayoutParams getChatCancelLayout() {
		return createLayoutParamsWithoutOffset(5, 0, 46, 42);
	}

	@Override
	public LayoutParams getChatEditViewLayout() {
		return createLayoutParamsWithoutOffset(200, 1, 180, 40);
	}

	@Override
	public LayoutParams getChatOKLayout() {
		return createLayoutParamsWithoutOffset(425, 0, 46, 42);
	}

	@Override
	public LayoutParams getChatViewLayout() {
		// A 42-high strip from y 278 to 320. The chat controls inside it run left to right: cancel
		// 5–51, label 55–135, expression 140–180, edit field 200–380, OK 425–471.
		return createLayoutParams(0, 278, 480, 42);
	}

	@Override
	public LayoutParams getChatLabelLayout() {
		return createLayoutParamsWithoutOffset(55, 6, 80, 30);
	}

	@Override
	public float getChatEditFontSize() {
		return 0;
	}

	@Override
	public float getChatLabelFontSize() {
		return 0;
	}

	@Override
	public LayoutParams getChatListBgLayout() {
		// The background (112–368) and list (141–341) both centre near x 240. The "after" list
		// keeps the list's x and width but starts at y 0 with height 63, ending where the list
		// ends (26 + 36 = 62).
		return createLayoutParams(112, 0, 256, 73);
	}

	@Override
	public LayoutParams getChatListLayout() {
		return createLayoutParams(141, 26, 200, 36);
	}

	@Override
	public LayoutParams getChatListAfterLayout() {
		return createLayoutParams(141, 0, 200, 63);
	}

	@Override
	public float getChatButtonFontSize() {
		return 16;
	}

	@Override
	public LayoutParams getTablesFindSeatLayout() {
		// The tables bottom row runs without gaps from x 20: no-full box 20–60, label 60–130,
		// no-empty box 130–170, label 170–260, refresh 260–340; find seat follows at 345–455.
		return createLayoutParams(345, 265, 110, 40);
	}

	@Override
	public int getTablesListItemHeight() {
		return 40;
	}

	@Override
	public int getTablesListItemWidth() {
		// Equals the table list's width of 420, and the item height of 40 equals the title height.
		return 420;
	}

	@Override
	public LayoutParams getTablesListLayout() {
		// Starts at y 35, below the 40-high title from getTablesTitleLayout.
		return createLayoutParamsWithoutOffset(0, 35, 420, 200);
	}

	@Override
	public LayoutParams getTablesNoEmptyLabelLayout() {
		return createLayoutParams(170, 265, 90, 40);
	}

	@Override
	public LayoutParams getTablesNoFullLabelLayout() {
		return createLayoutParams(60, 265, 70, 40);
	}

	@Override
	public LayoutParams getTablesRefreshButtonLayout() {
		return createLayoutParams(260, 265, 80, 40);
	}

	@Override
	public LayoutParams getTablesNoEmptyBoxLayout() {
		return createLayoutParams(130, 265, 40, 40);
	}

	@Override
	public LayoutParams getTablesNoFullBoxLayout() {
		return createLayoutParams(20, 265, 40, 40);
	}

	@Override
	public float getTablesLabelFontSize() {
		return 16;
	}

	@Override
	public LayoutParams getTablesTitleLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 420, 40);
	}

	@Override
	public LayoutParams getExpressionViewLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 480, 280);
	}

	@Override
	public LayoutParams getChatExpressionLayout() {
		return createLayoutParamsWithoutOffset(140, 1, 40, 40);
	}

	@Override
	public int getExpressionImageSize() {
		return 20;
	}

	@Override
	public LayoutParams getInviteFriendHintLabelLayout() {
		return createLayoutParamsWithoutOffset(10, 160, 440, 40);
	}

	@Override
	public LayoutParams getMyUserIDLabelLayout() {
		return createLayoutParamsWithoutOffset(10, 200, 440, 20);
	}

	@Override
	public LayoutParams getVIPImageLayout() {
		return createLayoutParams(30, 280, 20, 20);
	}

	@Override
	public LayoutParams getNDCardButtonLayout() {
		return createLayoutParamsWithoutOffset(330, 10, 120, 50);
	}

	@Override
	public LayoutParams getNDCardDescriptionLayout() {
		return createLayoutParamsWithoutOffset(200, 0, 150, 150);
	}

	@Override
	public LayoutParams getNDCardImageLayout() {
		// The card image spans 35 to 185. The name and price labels start at x 160 and stack at y
		// 0 and 35 with height 35 each.
		return createLayoutParamsWithoutOffset(35, 0, 150, 150);
	}

	@Override
	public LayoutParams getNDCardNameLabelLayout() {
		return createLayoutParamsWithoutOffset(160, 0, 150, 35);
	}

	@Override
	public LayoutParams getNDCardPriceLabelLayout() {
		return createLayoutParamsWithoutOffset(160, 35, 150, 35);
	}

	@Override
	public LayoutParams getNDCardThumbImageLayout() {
		return createLayoutParamsWithoutOffset(70, 0, 70, 70);
	}

	@Override
	public LayoutParams getInviteCheckBoxLayout() {
		// The invite list (0–250) and explanation (250–420) share the top 190 units. The check
		// box, its text and the invite button sit on a row starting at y 190.
		return createLayoutParamsWithoutOffset(0, 190, 60, 60);
	}

	@Override
	public LayoutParams getInviteCheckBoxTextLayout() {
		return createLayoutParamsWithoutOffset(60, 190, 120, 60);
	}

	@Override
	public LayoutParams getInviteExplainLayout() {
		return createLayoutParamsWithoutOffset(250, 0, 170, 190);
	}

	@Override
	public LayoutParams getInviteInviteButtonLayout() {
		return createLayoutParamsWithoutOffset(300, 190, 100, 60);
	}

	@Override
	public LayoutParams getInviteListLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 250, 190);
	}

	@Override
	public float getFriendsTabTextSize() {
		return 0;
	}

	@Override
	public float getPaymentTabTextSize() {
		return 0;
	}

	@Override
	public float getTablesTabTextSize() {
		return 0;
	}

	@Override
	public LayoutParams getForgetPasswordLayout() {
		// Same x and size as the Facebook login button, 40 units higher at y 240.
		return createLayoutParams(160, 240, 159, 29);
	}

	@Override
	public LayoutParams getCameraButtonLayout() {
		return createLayoutParams(0, 0, 100, 100);
	}

}
