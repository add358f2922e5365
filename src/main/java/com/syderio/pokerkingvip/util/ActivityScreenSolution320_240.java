/*
 * Supplies one screen profile's fixed layout numbers, font sizes, asset folder names and list or
 * grid counts by overriding the hooks of ActivityScreenSolution with literals. The constructor
 * hands width and height to the superclass, and no override here reads them. Most layouts are
 * built by the inherited createLayoutParams or createLayoutParamsWithoutOffset from four numbers;
 * a few use createFrameLayoutParams or createLinearLayoutParams with two. Three methods take an
 * index that shifts their first value. The class keeps no state, so its getters may be called in
 * any order and as often as needed.
 */
package com.syderio.pokerkingvip.util;

import android.widget.FrameLayout;
import android.widget.RelativeLayout.LayoutParams;

public class ActivityScreenSolution320_240 extends ActivityScreenSolution {
	/**
	 * Only forwards the size to ActivityScreenSolution; this class declares no fields of its own.
	 */
	public ActivityScreenSolution320_240(int width, int height) {
		super(width, height);
	}

	/**
	 * The interface folder sits inside the same 320_240 directory that getGameFolderName returns,
	 * so both asset paths share one root name.
	 */
	@Override
	public String getFolderName() {
		return "320_240/interface";
	}
	
	@Override
	public String getGameFolderName() {
		return "320_240";
	}

	@Override
	public float getFontSize() {
		return 8;
	}

	/**
	 * Passes the same 320 and 240 that appear in the class name and the folder names.
	 */
	@Override
	public LayoutParams getBackgroundLayout() {
		return createLayoutParams(0, 0, 320, 240);
	}

	@Override
	public LayoutParams getLoadingInfoLayout() {
		return createLayoutParams(10, 160, 142, 34);
	}

	@Override
	public float getLoadingStatusFontSizeLayout() {
		return 14;
	}

	/**
	 * Login and register cards share 75, 122 and 97, and differ only in the first value, 35
	 * against 170, which is 135 apart.
	 */
	@Override
	public LayoutParams getNewGuyLoginLayout() {
		return createLayoutParams(35, 75, 122, 97);
	}

	@Override
	public LayoutParams getNewGuyRegisterLayout() {
		return createLayoutParams(170, 75, 122, 97);
	}

	@Override
	public LayoutParams getNewGuyWelcomeLayout() {
		return createLayoutParams(100, 4, 129, 48);
	}

	/**
	 * Shares 105, 119 and 22 with getForgetPasswordLayout; the second values 200 and 170 are 30
	 * apart.
	 */
	@Override
	public LayoutParams getNewGuyFacebookLoginLayout() {
		return createLayoutParams(105, 200, 119, 22);
	}
	@Override
	public LayoutParams getForgetPasswordLayout(){
		return createLayoutParams(105, 170, 119, 22);
	}
	
	@Override
	public LayoutParams getLoginPanLayout() {
		return createLayoutParams(30, 56, 259, 128);
	}

	/**
	 * The first value plus the third, 259 + 30 = 289, equals the pan's 30 + 259, and both use 56
	 * as the second value.
	 */
	@Override
	public LayoutParams getLoginCloseLayout() {
		return createLayoutParams(259, 56, 30, 30);
	}

	@Override
	public LayoutParams getLoginOKLayout() {
		return createLayoutParams(130, 144, 69, 19);
	}

	/**
	 * Password and user name fields share 134, 130 and 30; their second values, 108 and 82, are 26
	 * apart.
	 */
	@Override
	public LayoutParams getLoginPasswordEditTextLayout() {
		return createLayoutParams(134, 108, 130, 30);
	}

	@Override
	public LayoutParams getLoginUserNameEditTextLayout() {
		return createLayoutParams(134, 82, 130, 30);
	}

	/**
	 * The register fields below step their second values 67, 93 and 120, and all three share 131
	 * and 132.
	 */
	@Override
	public LayoutParams getRegisterPanLayout() {
		return createLayoutParams(28, 46, 264, 147);
	}

	@Override
	public LayoutParams getRegisterEmailEditViewLayout() {
		return createLayoutParams(131, 67, 132, 30);
	}

	@Override
	public LayoutParams getRegisterOKButtonLayout() {
		return createLayoutParams(128, 153, 69, 18);
	}

	@Override
	public LayoutParams getRegisterCloseButtonLayout() {
		return createLayoutParams(264, 44, 30, 30);
	}

	@Override
	public LayoutParams getRegisterPasswordEditViewLayout() {
		return createLayoutParams(131, 93, 132, 30);
	}

	@Override
	public LayoutParams getRegisterUserNameEditViewLayout() {
		return createLayoutParams(131, 120, 132, 30);
	}

	@Override
	public LayoutParams getMenuSydeRioComLayout() {
		return createLayoutParams(13, 12, 82, 9);
	}

	@Override
	public LayoutParams getMenuMailLayout() {
		return createLayoutParams(266, 6, 28, 26);
	}

	@Override
	public LayoutParams getMenuPokerKingLogoLayout() {
		return createLayoutParams(108, 6, 134, 24);
	}

	/**
	 * The fourth value, 86, is the same 86 that every scroller button layout below uses.
	 */
	@Override
	public LayoutParams getMenuScrollerViewLayout() {
		return createLayoutParams(0, 80, 320, 86);
	}

	/**
	 * The first value, 108, equals the third value that each menu button layout uses.
	 */
	@Override
	public LayoutParams getMenuScrollerADSViewLayout() {
		return createLayoutParamsWithoutOffset(108, 0, 108, 86);
	}

	/**
	 * 428 is the 320 of getMenuScrollerBeforeViewLayout plus one button's 108.
	 */
	@Override
	public FrameLayout.LayoutParams getMenuScrollerAfterViewLayout() {
		return createFrameLayoutParams(428, 86);
	}

	@Override
	public FrameLayout.LayoutParams getMenuScrollerBeforeViewLayout() {
		return createFrameLayoutParams(320, 86);
	}

	@Override
	public LayoutParams getMenuScrollerADSCloseLayout() {
		return createLayoutParamsWithoutOffset(82, 0, 20, 20);
	}

	/**
	 * Each move-after value is the base layout's first value plus 108: SitAndGo 206 + 108 = 314,
	 * and Tables 106 + 108 = 214. PlayNow has no move-after variant here.
	 */
	@Override
	public LayoutParams getMenuSitAndGoButtonMoveAfterLayout() {
		return createLayoutParamsWithoutOffset(314, 0, 108, 86);
	}

	@Override
	public LayoutParams getMenuTablesButtonMoveAfterLayout() {
		return createLayoutParamsWithoutOffset(214, 0, 108, 86);
	}

	/**
	 * PlayNow, Tables and SitAndGo start at 6, 106 and 206, a step of 100, while each third value
	 * is 108.
	 */
	@Override
	public LayoutParams getMenuPlayNowButtonLayout() {
		return createLayoutParamsWithoutOffset(6, 0, 108, 86);
	}

	@Override
	public LayoutParams getMenuSitAndGoButtonLayout() {
		return createLayoutParamsWithoutOffset(206, 0, 108, 86);
	}

	@Override
	public LayoutParams getMenuTablesButtonLayout() {
		return createLayoutParamsWithoutOffset(106, 0, 108, 86);
	}

	@Override
	public LayoutParams getMenuUserHeadLayout() {
		return createLayoutParams(5, 215, 24, 24);
	}

	/**
	 * The bottom bar buttons all use 211 and 29, and each one starts two past the previous sum: 2
	 * + 95 = 97 then 99, 99 + 115 = 214 then 216, and 216 + 66 = 282 then 284.
	 */
	@Override
	public LayoutParams getMenuUserInfoButtonLayout() {
		return createLayoutParams(2, 211, 95, 29);
	}

	/**
	 * The level and welcome labels share 214 and 4. The level and name values below them use 218
	 * and 13.
	 */
	@Override
	public LayoutParams getMenuLevelLabelLayout() {
		return createLayoutParams(72, 214, 12, 4);
	}

	@Override
	public LayoutParams getMenuWelcomeLabelLayout() {
		return createLayoutParams(35, 214, 23, 4);
	}

	@Override
	public LayoutParams getMenuUserLevelLayout() {
		return createLayoutParams(72, 218, 23, 13);
	}

	@Override
	public LayoutParams getMenuUserNameLayout() {
		return createLayoutParams(35, 218, 34, 13);
	}

	@Override
	public LayoutParams getMenuUserProgressLayout() {
		return createLayoutParams(34, 230, 54, 12);
	}

	@Override
	public LayoutParams getMenuUserProgressPanLayout() {
		return createLayoutParams(0, 0, 0, 0);
	}

	@Override
	public LayoutParams getMenuFriendsButtonLayout() {
		return createLayoutParams(216, 211, 66, 29);
	}

	@Override
	public LayoutParams getMenuFriendsImageLayout() {
		return createLayoutParams(223, 218, 17, 22);
	}

	@Override
	public LayoutParams getMenuFriendsLabelLayout() {
		return createLayoutParams(239, 216, 41, 22);
	}

	@Override
	public LayoutParams getMenuGetChipButtonLayout() {
		return createLayoutParams(99, 211, 115, 29);
	}

	@Override
	public LayoutParams getMenuGetChipsCoinImageLayout() {
		return createLayoutParams(106, 218, 15, 22);
	}

	@Override
	public LayoutParams getMenuGetChipsImageLayout() {
		return createLayoutParams(179, 204, 38, 36);
	}

	@Override
	public LayoutParams getMenuGetChipsLabelLayout() {
		return createLayoutParams(120, 216, 66, 22);
	}

	@Override
	public LayoutParams getMenuSettingsButtonLayout() {
		return createLayoutParams(284, 211, 32, 29);
	}

	@Override
	public LayoutParams getMenuSettingsImageLayout() {
		return createLayoutParams(292, 218, 16, 22);
	}

	/**
	 * Buy chips and settings dialogs use the same four values. The friends dialog repeats the full
	 * 320 and 240 of the background.
	 */
	@Override
	public LayoutParams getMenuBuyChipsDialogLayout() {
		return createLayoutParams(0, 0, 320, 208);
	}

	@Override
	public LayoutParams getMenuFriendsDialogLayout() {
		return createLayoutParams(0, 0, 320, 240);
	}

	@Override
	public LayoutParams getMenuMailDialogLayout() {
		return createLayoutParams(0, 20, 320, 201);
	}

	@Override
	public LayoutParams getMenuSettingsDialogLayout() {
		return createLayoutParams(0, 0, 320, 208);
	}

	/**
	 * The add friends and buy buttons share 350, 100 and 40; their second values, 240 and 196, are
	 * 44 apart.
	 */
	@Override
	public LayoutParams getBuyGiftAddFriendsButtonLayout() {
		return createLayoutParams(350, 240, 100, 40);
	}

	@Override
	public LayoutParams getBuyGiftBuyButtonLayout() {
		return createLayoutParams(350, 196, 100, 40);
	}

	@Override
	public LayoutParams getBuyGiftUserHeadLayout() {
		return createLayoutParams(360, 50, 80, 80);
	}

	@Override
	public LayoutParams getBuyGiftUserInfoPanLayout() {
		return createLayoutParams(340, 30, 120, 260);
	}

	@Override
	public LayoutParams getBuyGiftGridViewLayout() {
		return createLayoutParams(30, 80, 300, 210);
	}

	@Override
	public LayoutParams getBuyGiftTabbarLayout() {
		return createLayoutParams(30, 30, 300, 50);
	}

	@Override
	public LayoutParams getPlayNowButtonLayout() {
		return createLayoutParams(170, 200, 140, 50);
	}

	@Override
	public LayoutParams getPlayNowPanLayout() {
		return createLayoutParams(50, 10, 380, 260);
	}

	@Override
	public LayoutParams getPlayNowSliderLayout() {
		return createLayoutParams(100, 80, 280, 100);
	}

	@Override
	public LayoutParams getPlayNowTitleLayout() {
		return createLayoutParams(120, 20, 240, 50);
	}

	/**
	 * Login and register edit text sizes are ints, unlike the float font sizes elsewhere in this
	 * class.
	 */
	@Override
	public int getLoginEditTextSize() {
		return 10;
	}

	@Override
	public int getRegisterEditTextSize() {
		return 10;
	}

	@Override
	public LayoutParams getNormalDialogBackgroundLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 179, 131);
	}

	/**
	 * All three dialog buttons share 92, 75 and 30; left 10 + 75 = 85 leaves 10 before the right
	 * button at 95.
	 */
	@Override
	public LayoutParams getNormalDialogCenterButtonLayout() {
		return createLayoutParamsWithoutOffset(56, 92, 75, 30);
	}

	@Override
	public LayoutParams getNormalDialogContentLayout() {
		return createLayoutParamsWithoutOffset(20, 30, 138, 66);
	}

	@Override
	public LayoutParams getNormalDialogLeftButtonLayout() {
		return createLayoutParamsWithoutOffset(10, 92, 75, 30);
	}

	@Override
	public LayoutParams getNormalDialogRightButtonLayout() {
		return createLayoutParamsWithoutOffset(95, 92, 75, 30);
	}

	/**
	 * Title and content share 20 and 138; the title's 11 + 20 = 31 lies one past the content's 30.
	 */
	@Override
	public LayoutParams getNormalDialogTitleLayout() {
		return createLayoutParamsWithoutOffset(20, 11, 138, 20);
	}

	@Override
	public float getNormalDialogContentFontSize() {
		return 12;
	}

	@Override
	public float getNormalDialogTitleFontSize() {
		return 14;
	}

	@Override
	public float getNormalDialogButtonFontSize() {
		return 10;
	}

	@Override
	public LayoutParams getAboutDialogBackgroundLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 286, 186);
	}

	/**
	 * 106 equals (286 - 73) / 2 = 106.5 rounded down, using the background's third value of 286.
	 */
	@Override
	public LayoutParams getAboutDialogButtonLayout() {
		return createLayoutParamsWithoutOffset(106, 136, 73, 33);
	}

	/**
	 * Content and title share 40 and 206, and 40 + 206 + 40 = 286 matches the background's third
	 * value.
	 */
	@Override
	public LayoutParams getAboutDialogContentLayout() {
		return createLayoutParamsWithoutOffset(40, 40, 206, 93);
	}

	@Override
	public LayoutParams getAboutDialogTitleLayout() {
		return createLayoutParamsWithoutOffset(40, 13, 206, 26);
	}

	@Override
	public float getAboutContentFontSize() {
		return 12;
	}

	@Override
	public float getAboutDialogButtonFontSize() {
		return 12;
	}

	@Override
	public float getAboutTitleFontSize() {
		return 16;
	}

	@Override
	public LayoutParams getPasteDetailUserInfoDialogLayout() {
		return createLayoutParamsWithoutOffset(0, 108, 112, 118);
	}

	@Override
	public LayoutParams getPasteDetailUserInfoBiggestPotWinLayout() {
		return createLayoutParamsWithoutOffset(70, 172, 66, 8);
	}

	/**
	 * The detail rows step the second value by 8 from 148: hands played 148, hands won 156,
	 * register time 164, biggest pot 172, sit-and-go 180 and location 188. Labels start at 12 and
	 * most values at 61.
	 */
	@Override
	public LayoutParams getPasteDetailUserInfoHandsPlayedLayout() {
		return createLayoutParamsWithoutOffset(61, 148, 66, 8);
	}

	@Override
	public LayoutParams getPasteDetailUserInfoHandsWonLayout() {
		return createLayoutParamsWithoutOffset(61, 156, 66, 8);
	}

	@Override
	public LayoutParams getPasteDetailUserInfoLocationLayout() {
		return createLayoutParamsWithoutOffset(46, 188, 66, 8);
	}

	/**
	 * The first value is 9 + index * 16, so index 0 gives 9 and index 4 gives 73. Each step leaves
	 * 3 beyond the third value of 13. No range check is applied, so a negative index gives a value
	 * below 9.
	 */
	@Override
	public LayoutParams getPasteDetailUserInfoPokerLayout(int index) {
		return createLayoutParamsWithoutOffset(9 + index * 16, 130, 13, 20);
	}

	@Override
	public LayoutParams getPasteDetailUserInfoRegisterTimeLayout() {
		return createLayoutParamsWithoutOffset(61, 164, 66, 8);
	}

	@Override
	public LayoutParams getPasteDetailUserInfoSitNGoWinLayout() {
		return createLayoutParamsWithoutOffset(61, 180, 66, 8);
	}

	@Override
	public LayoutParams getPasteDetailUserInfoBestHandLayout() {
		return createLayoutParamsWithoutOffset(14, 120, 100, 12);
	}

	@Override
	public LayoutParams getPasteDetailUserInfoBiggestPotWinLabelLayout() {
		return createLayoutParamsWithoutOffset(12, 172, 66, 8);
	}

	/**
	 * Unlike the other labels, which use 66 and 8, this one uses 100 and 12.
	 */
	@Override
	public LayoutParams getPasteDetailUserInfoHandsPlayedLabelLayout() {
		return createLayoutParamsWithoutOffset(12, 148, 100, 12);
	}

	@Override
	public LayoutParams getPasteDetailUserInfoHandsWonLabelLayout() {
		return createLayoutParamsWithoutOffset(12, 156, 66, 8);
	}

	@Override
	public LayoutParams getPasteDetailUserInfoLocationLabelLayout() {
		return createLayoutParamsWithoutOffset(12, 188, 66, 8);
	}

	@Override
	public LayoutParams getPasteDetailUserInfoRegisterTimeLabelLayout() {
		return createLayoutParamsWithoutOffset(12, 164, 66, 8);
	}

	@Override
	public LayoutParams getPasteDetailUserInfoSitNGoWinLabelLayout() {
		return createLayoutParamsWithoutOffset(12, 180, 66, 8);
	}

	@Override
	public float getPasteDetailUserInfoFontSize() {
		return 7;
	}


	@Override
	public float getUploadHeadFontSize() {
		return 12;
	}
	

	/**
	 * Menu friends, the three tab text sizes and the user info dialog font size all return 0 in
	 * this profile.
	 */
	@Override
	public float getMenuFriendsFontSize() {
		return 0;
	}

	@Override
	public LayoutParams getChatButtonLayout() {
		return createLayoutParams(60, 0, 200, 30);
	}

	/**
	 * Inside the chat bar the pieces run left to right by first value: cancel 4, label 40,
	 * expression 80, edit 110 and OK 280. OK ends at 280 + 31 = 311.
	 */
	@Override
	public LayoutParams getChatCancelLayout() {
		return createLayoutParamsWithoutOffset(4, 0, 31, 28);
	}

	@Override
	public LayoutParams getChatEditViewLayout() {
		return createLayoutParamsWithoutOffset(110, 1, 160, 26);
	}

	@Override
	public LayoutParams getChatOKLayout() {
		return createLayoutParamsWithoutOffset(280, 0, 31, 28);
	}

	/**
	 * Shares 320 with the background; 212 + 28 = 240 reaches the background's fourth value.
	 */
	@Override
	public LayoutParams getChatViewLayout() {
		return createLayoutParams(0, 212, 320, 28);
	}

	@Override
	public LayoutParams getChatLabelLayout() {
		return createLayoutParamsWithoutOffset(40, 0, 50, 28);
	}
	
	@Override
	public LayoutParams getChatExpressionLayout(){
		return createLayoutParamsWithoutOffset(80, 1, 26, 26);
	}

	@Override
	public float getChatEditFontSize() {
		return 10;
	}

	@Override
	public float getChatLabelFontSize() {
		return 10;
	}
	
	@Override
	public LayoutParams getChatListBgLayout() {
		return createLayoutParams(75, 0, 169, 48);
	}

	/**
	 * The list and its after variant share 90 and 139; the after variant changes 10 and 20 to 0
	 * and 34.
	 */
	@Override
	public LayoutParams getChatListLayout() {
		return createLayoutParams(90, 10, 139, 20);
	}
	
	@Override
	public LayoutParams getChatListAfterLayout() {
		return createLayoutParams(90, 0, 139, 34);
	}
	
	@Override
	public float getChatButtonFontSize() {
		return 12;
	}
	
	@Override 
	public LayoutParams getCameraButtonLayout(){
		return createLayoutParams(0, 0, 66, 66);
	}

	/**
	 * The tables footer controls all use 195 and 30. By first value they run: no-full box 20,
	 * no-full label 40, no-empty box 90, no-empty label 120, refresh 180 and find seat 240.
	 */
	@Override
	public LayoutParams getTablesFindSeatLayout() {
		return createLayoutParams(240, 195, 60, 30);
	}

	/**
	 * With the list's fourth value of 140, rows of 20 fit 140 / 20 = 7 at a time.
	 */
	@Override
	public int getTablesListItemHeight() {
		return 20;
	}

	/**
	 * Matches the third value, 280, of getTablesListLayout and getTablesTitleLayout.
	 */
	@Override
	public int getTablesListItemWidth() {
		return 280;
	}

	/**
	 * The second value, 28, equals the title's fourth value, so the list begins where the title's
	 * span ends.
	 */
	@Override
	public LayoutParams getTablesListLayout() {
		return createLayoutParamsWithoutOffset(0, 28, 280, 140);
	}

	@Override
	public LayoutParams getTablesNoEmptyLabelLayout() {
		return createLayoutParams(120, 195, 60, 30);
	}

	@Override
	public LayoutParams getTablesNoFullLabelLayout() {
		return createLayoutParams(40, 195, 60, 30);
	}

	@Override
	public LayoutParams getTablesRefreshButtonLayout() {
		return createLayoutParams(180, 195, 60, 30);
	}

	@Override
	public LayoutParams getTablesNoEmptyBoxLayout() {
		return createLayoutParams(90, 195, 30, 30);
	}

	@Override
	public LayoutParams getTablesNoFullBoxLayout() {
		return createLayoutParams(20, 195, 30, 30);
	}

	@Override
	public float getTablesLabelFontSize() {
		return 10;
	}

	@Override
	public LayoutParams getTablesTitleLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 280, 28);
	}

	@Override
	public LayoutParams getExpressionViewLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 320, 210);
	}

	@Override
	public int getExpressionImageSize() {
		return 15;
	}



	/**
	 * Hint and user ID labels share 10 and 440; the hint's 120 + 30 = 150 is the ID label's second
	 * value.
	 */
	@Override
	public LayoutParams getInviteFriendHintLabelLayout() {
		return createLayoutParamsWithoutOffset(10, 120, 440, 30);
	}

	@Override
	public LayoutParams getMyUserIDLabelLayout() {
		return createLayoutParamsWithoutOffset(10, 150, 440, 20);
	}
	
	@Override
	public LayoutParams getVIPImageLayout(){
		return createLayoutParams(20, 210, 15, 15);
	}

	@Override
	public LayoutParams getNDCardButtonLayout() {
		return createLayoutParamsWithoutOffset(180, 5, 80, 40);
	}

	@Override
	public LayoutParams getNDCardDescriptionLayout() {
		return createLayoutParamsWithoutOffset(130, 0, 120, 100);
	}

	@Override
	public LayoutParams getNDCardImageLayout() {
		return createLayoutParamsWithoutOffset(10, 0, 100, 100);
	}

	@Override
	public LayoutParams getNDCardNameLabelLayout() {
		return createLayoutParamsWithoutOffset(80, 0, 80, 25);
	}

	@Override
	public LayoutParams getNDCardPriceLabelLayout() {
		return createLayoutParamsWithoutOffset(80, 25, 80, 25);
	}

	@Override
	public LayoutParams getNDCardThumbImageLayout() {
		return createLayoutParamsWithoutOffset(20, 0, 50, 50);
	}

	/**
	 * The check box's first value plus its third, 0 + 40, is where its text starts. List 0 + 150
	 * gives the explain view's 150.
	 */
	@Override
	public LayoutParams getInviteCheckBoxLayout() {
		return createLayoutParamsWithoutOffset(0, 130, 40, 40);
	}

	@Override
	public LayoutParams getInviteCheckBoxTextLayout() {
		return createLayoutParamsWithoutOffset(40, 130, 80, 40);
	}

	@Override
	public LayoutParams getInviteExplainLayout() {
		return createLayoutParamsWithoutOffset(150, 0, 130, 130);
	}

	@Override
	public LayoutParams getInviteInviteButtonLayout() {
		return createLayoutParamsWithoutOffset(160, 130, 80, 40);
	}

	@Override
	public LayoutParams getInviteListLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 150, 130);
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
	public LayoutParams getMenuGirlLayout() {
		return createLayoutParams(58, 0, 204, 233);
	}

	@Override
	public LayoutParams getMenuTitleBarLayout() {
		return createLayoutParams(0, 0, 320, 43);
	}

	@Override
	public android.widget.LinearLayout.LayoutParams getSettingsDialogListLayout() {
		return createLinearLayoutParams(280, 200);
	}

	/**
	 * Row contents fit a row height of 50 from getSettingsRowHeight: the title uses 0 and 50, and
	 * controls use 4 + 42 + 4 = 50.
	 */
	@Override
	public LayoutParams getSettingsCellTitleLayout() {
		return createLayoutParamsWithoutOffset(10, 0, 220, 50);
	}

	@Override
	public LayoutParams getSettingsCellBackImageLayout() {
		return createLayoutParamsWithoutOffset(400, 18, 15, 15);
	}

	@Override
	public LayoutParams getSettingsCellButtonLayout() {
		return createLayoutParamsWithoutOffset(220, 4, 60, 42);
	}

	/**
	 * 120 + 90 = 210 leaves 10 before the button and switch at 220.
	 */
	@Override
	public LayoutParams getSettingsCellEditTextLayout() {
		return createLayoutParamsWithoutOffset(120, 4, 90, 42);
	}

	/**
	 * 237 = 220 + (60 - 26) / 2 and 12 = 4 + (42 - 26) / 2, placing the loading view midway inside
	 * the button's values.
	 */
	@Override
	public LayoutParams getSettingsCellLoadingLayout() {
		return createLayoutParamsWithoutOffset(237, 12, 26, 26);
	}

	/**
	 * Same four values as getSettingsCellButtonLayout.
	 */
	@Override
	public LayoutParams getSettingsCellSwitchButtonLayout() {
		return createLayoutParamsWithoutOffset(220, 4, 60, 42);
	}

	@Override
	public float getSettingsCellButtonFontSize() {
		return 10;
	}

	@Override
	public float getSettingsCellTitleFontSize() {
		return 16;
	}

	@Override
	public float getSettingsGroupTitleFontSize() {
		return 18;
	}

	@Override
	public float getFriendFontSize() {
		return 8;
	}

	@Override
	public LayoutParams getFriendsTabbarLayout() {
		return createLayoutParams(20, 20, 280, 28);
	}

	/**
	 * The second value 48 equals the tab bar's 20 + 28, and both share 20 and 280.
	 */
	@Override
	public LayoutParams getFriendsListLayout() {
		return createLayoutParams(20, 48, 280, 250);
	}

	@Override
	public android.widget.LinearLayout.LayoutParams getLinearLayoutFriendsListLayout() {
		return createLinearLayoutParams(320, 288);
	}

	/**
	 * Group cell labels and values pair up: level and coins use 125 for labels and 155 for values
	 * on 9 and 26. Name uses 55 on 9, and status uses 55 and 90 on 26.
	 */
	@Override
	public LayoutParams getFriendsGroupCellCoinsLabelLayout() {
		return createLayoutParamsWithoutOffset(125, 26, 40, 15);
	}

	@Override
	public LayoutParams getFriendsGroupCellCoinsTxtLayout() {
		return createLayoutParamsWithoutOffset(155, 26, 40, 15);
	}

	@Override
	public LayoutParams getFriendsGroupCellHeadImageLayout() {
		return createLayoutParamsWithoutOffset(19, 9, 33, 33);
	}

	/**
	 * The left button and left text share four values, as do the right pair at 240 and the rank
	 * image and label. 195 + 40 = 235 leaves 5 before 240.
	 */
	@Override
	public LayoutParams getFriendsGroupCellLeftButtonLayout() {
		return createLayoutParamsWithoutOffset(195, 12, 40, 30);
	}

	@Override
	public LayoutParams getFriendsGroupCellLeftTextLayout() {
		return createLayoutParamsWithoutOffset(195, 12, 40, 30);
	}

	@Override
	public LayoutParams getFriendsGroupCellLevelLabelLayout() {
		return createLayoutParamsWithoutOffset(125, 9, 40, 15);
	}

	@Override
	public LayoutParams getFriendsGroupCellLevelTxtLayout() {
		return createLayoutParamsWithoutOffset(155, 9, 40, 15);
	}

	@Override
	public LayoutParams getFriendsGroupCellNameLabelLayout() {
		return createLayoutParamsWithoutOffset(55, 9, 60, 15);
	}

	@Override
	public LayoutParams getFriendsGroupCellRankImageLayout() {
		return createLayoutParamsWithoutOffset(5, 9, 14, 33);
	}

	@Override
	public LayoutParams getFriendsGroupCellRankLabelLayout() {
		return createLayoutParamsWithoutOffset(5, 9, 14, 33);
	}

	@Override
	public LayoutParams getFriendsGroupCellRightButtonLayout() {
		return createLayoutParamsWithoutOffset(240, 12, 40, 30);
	}

	@Override
	public LayoutParams getFriendsGroupCellRightTextLayout() {
		return createLayoutParamsWithoutOffset(240, 12, 40, 30);
	}

	@Override
	public LayoutParams getFriendsGroupCellStatusLabelLayout() {
		return createLayoutParamsWithoutOffset(55, 26, 35, 15);
	}

	@Override
	public LayoutParams getFriendsGroupCellStatusTxtLayout() {
		return createLayoutParamsWithoutOffset(90, 26, 40, 15);
	}

	@Override
	public LayoutParams getFriendsChildCellBestHandLabelLayout() {
		return createLayoutParamsWithoutOffset(160, 5, 80, 20);
	}

	/**
	 * Child cell rows step the second value by 20: hands played 5, hands won 25, biggest pot 45,
	 * sit-and-go 65, register time 85 and location 105. Labels start at 15 and values at 75.
	 */
	@Override
	public LayoutParams getFriendsChildCellBiggestPotWinLabelLayout() {
		return createLayoutParamsWithoutOffset(15, 45, 80, 20);
	}

	@Override
	public LayoutParams getFriendsChildCellBiggestPotWinTxtLayout() {
		return createLayoutParamsWithoutOffset(75, 45, 60, 20);
	}

	@Override
	public LayoutParams getFriendsChildCellHandsPlayedLabelLayout() {
		return createLayoutParamsWithoutOffset(15, 5, 130, 20);
	}

	@Override
	public LayoutParams getFriendsChildCellHandsPlayedTxtLayout() {
		return createLayoutParamsWithoutOffset(75, 5, 60, 20);
	}

	@Override
	public LayoutParams getFriendsChildCellHandsWinLabelLayout() {
		return createLayoutParamsWithoutOffset(15, 25, 60, 20);
	}

	@Override
	public LayoutParams getFriendsChildCellHandsWinTxtLayout() {
		return createLayoutParamsWithoutOffset(75, 25, 60, 20);
	}

	@Override
	public LayoutParams getFriendsChildCellLocationLabelLayout() {
		return createLayoutParamsWithoutOffset(15, 105, 60, 20);
	}

	@Override
	public LayoutParams getFriendsChildCellLocationTxtLayout() {
		return createLayoutParamsWithoutOffset(75, 105, 60, 20);
	}

	/**
	 * The first value is 160 + index * 25: index 0 gives 160, the best hand label's first value,
	 * and index 4 gives 260. A gap of 5 is left after each third value of 20. No range check is
	 * applied to index.
	 */
	@Override
	public LayoutParams getFriendsChildCellPokerImageLayout(int index) {
		return createLayoutParamsWithoutOffset(160 + index * 25, 20, 20, 30);
	}

	@Override
	public LayoutParams getFriendsChildCellRegisterTimeLabelLayout() {
		return createLayoutParamsWithoutOffset(15, 85, 60, 20);
	}

	@Override
	public LayoutParams getFriendsChildCellRegisterTimeTxtLayout() {
		return createLayoutParamsWithoutOffset(75, 85, 60, 20);
	}

	@Override
	public LayoutParams getFriendsChildCellSitNGoWinLabelLayout() {
		return createLayoutParamsWithoutOffset(15, 65, 60, 20);
	}

	@Override
	public LayoutParams getFriendsChildCellSitNGoWinTxtLayout() {
		return createLayoutParamsWithoutOffset(75, 65, 60, 20);
	}

	/**
	 * The search row shares 10 and 40: title 5 to 65, edit view 70 to 220 and button 230 to 305.
	 * The list's 70 leaves 20 after 10 + 40.
	 */
	@Override
	public LayoutParams getFriendsSearchButtonLayout() {
		return createLayoutParamsWithoutOffset(230, 10, 75, 40);
	}

	@Override
	public LayoutParams getFriendsSearchEditViewLayout() {
		return createLayoutParamsWithoutOffset(70, 10, 150, 40);
	}

	@Override
	public LayoutParams getFriendsSearchListLayout() {
		return createLayoutParamsWithoutOffset(0, 70, 320, 170);
	}

	@Override
	public LayoutParams getFriendsSearchTitleLayout() {
		return createLayoutParamsWithoutOffset(5, 10, 60, 40);
	}

	@Override
	public float getFriendsSearchFontSize() {
		return 16;
	}

	@Override
	public float getFriendsButtonFontSize() {
		return 12;
	}

	/**
	 * 130 = (320 - 60) / 2 and 90 = (240 - 60) / 2, using the background's 320 and 240.
	 */
	@Override
	public LayoutParams getFriendsLoadingViewLayout() {
		return createLayoutParams(130, 90, 60, 60);
	}

	/**
	 * Left and right pairs share 150, 20, 60 and 80, and differ only in first values, 10 and 160.
	 */
	@Override
	public LayoutParams getSliderDialogLeftLabelLayout() {
		return createLayoutParamsWithoutOffset(10, 60, 150, 20);
	}

	@Override
	public LayoutParams getSliderDialogLeftTxtLayout() {
		return createLayoutParamsWithoutOffset(10, 80, 150, 20);
	}

	@Override
	public LayoutParams getSliderDialogRightLabelLayout() {
		return createLayoutParamsWithoutOffset(160, 60, 150, 20);
	}

	@Override
	public LayoutParams getSliderDialogRightTxtLayout() {
		return createLayoutParamsWithoutOffset(160, 80, 150, 20);
	}

	@Override
	public LayoutParams getSliderPlaynowBtnLayout() {
		return createLayoutParamsWithoutOffset(120, 153, 81, 22);
	}

	@Override
	public LayoutParams getSliderSitAndGoTitleLayout() {
		return createLayoutParamsWithoutOffset(70, 26, 180, 14);
	}

	@Override
	public LayoutParams getSliderDialogLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 309, 199);
	}

	@Override
	public LayoutParams getSliderLayout() {
		return createLayoutParamsWithoutOffset(46, 100, 226, 39);
	}

	@Override
	public LayoutParams getSliderPanLayout() {
		return createLayoutParamsWithoutOffset(46, 110, 228, 30);
	}

	/**
	 * 286 + 21 = 307, two short of the slider dialog's third value of 309.
	 */
	@Override
	public LayoutParams getSliderCloseBtnLayout() {
		return createLayoutParamsWithoutOffset(286, 0, 21, 21);
	}

	@Override
	public LayoutParams getSliderContentLayout() {
		return createLayoutParamsWithoutOffset(26, 57, 260, 48);
	}

	@Override
	public float getSliderDialogFontSize() {
		return 11;
	}

	@Override
	public float getMenuChipsFontSize() {
		return 10;
	}

	@Override
	public float getMenuUserInfoFontSize() {
		return 8;
	}

	@Override
	public float getUserInfoDialogFontSize() {
		return 0;
	}

	/**
	 * User info values run down the second value in steps of 13 or 14: hands played 66, hands won
	 * 80, register time 93, biggest pot 106, sit-and-go 120 and location 133. Labels start at 100.
	 */
	@Override
	public LayoutParams getUserInfoBestHandLayout() {
		return createLayoutParamsWithoutOffset(100, 25, 80, 13);
	}

	@Override
	public LayoutParams getUserInfoBiggestPotWinLabelLayout() {
		return createLayoutParamsWithoutOffset(100, 106, 73, 13);
	}

	@Override
	public LayoutParams getUserInfoBiggestPotWinLayout() {
		return createLayoutParamsWithoutOffset(180, 106, 53, 13);
	}

	@Override
	public LayoutParams getUserInfoDialogLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 240, 200);
	}

	@Override
	public LayoutParams getUserInfoHandsPlayedLabelLayout() {
		return createLayoutParamsWithoutOffset(100, 66, 73, 13);
	}

	@Override
	public LayoutParams getUserInfoHandsPlayedLayout() {
		return createLayoutParamsWithoutOffset(170, 66, 53, 13);
	}

	@Override
	public LayoutParams getUserInfoHandsWonLabelLayout() {
		return createLayoutParamsWithoutOffset(100, 80, 73, 13);
	}

	@Override
	public LayoutParams getUserInfoHandsWonLayout() {
		return createLayoutParamsWithoutOffset(170, 80, 53, 13);
	}

	@Override
	public LayoutParams getUserInfoLocationLabelLayout() {
		return createLayoutParamsWithoutOffset(100, 133, 73, 13);
	}

	@Override
	public LayoutParams getUserInfoLocationLayout() {
		return createLayoutParamsWithoutOffset(153, 133, 53, 13);
	}

	/**
	 * The first value is 100 + index * 22 with a third value of 16, so indices 0 to 4 give 100,
	 * 122, 144, 166 and 188. No range check is applied to index.
	 */
	@Override
	public LayoutParams getUserInfoPokerLayout(int index) {
		return createLayoutParamsWithoutOffset(100 + index * 22, 40, 16, 24);
	}

	@Override
	public LayoutParams getUserInfoRegisterTimeLabelLayout() {
		return createLayoutParamsWithoutOffset(100, 93, 73, 13);
	}

	@Override
	public LayoutParams getUserInfoRegisterTimeLayout() {
		return createLayoutParamsWithoutOffset(174, 93, 80, 20);
	}

	@Override
	public LayoutParams getUserInfoSitNGoWinLabelLayout() {
		return createLayoutParamsWithoutOffset(100, 120, 73, 13);
	}

	@Override
	public LayoutParams getUserInfoSitNGoWinLayout() {
		return createLayoutParamsWithoutOffset(173, 120, 53, 13);
	}

	@Override
	public LayoutParams getUserInfoExpLayout() {
		return createLayoutParamsWithoutOffset(20, 120, 73, 6);
	}

	@Override
	public LayoutParams getUserInfoHeadLayout() {
		return createLayoutParamsWithoutOffset(40, 46, 33, 33);
	}

	/**
	 * The left, center and right buttons share 155 and start at 40, 92 and 133.
	 */
	@Override
	public LayoutParams getUserInfoLeftButtonLayout() {
		return createLayoutParamsWithoutOffset(40, 155, 60, 27);
	}

	@Override
	public LayoutParams getUserInfoLevelLabelLayout() {
		return createLayoutParamsWithoutOffset(40, 100, 27, 13);
	}

	@Override
	public LayoutParams getUserInfoLevelLayout() {
		return createLayoutParamsWithoutOffset(66, 100, 20, 13);
	}

	@Override
	public LayoutParams getUserInfoNameLayout() {
		return createLayoutParamsWithoutOffset(26, 87, 60, 13);
	}

	@Override
	public LayoutParams getUserInfoRightButtonLayout() {
		return createLayoutParamsWithoutOffset(133, 155, 66, 26);
	}

	@Override
	public LayoutParams getGiftDialogClassifyCellBackgroundLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 102, 40);
	}

	@Override
	public LayoutParams getGiftDialogClassifyCellImageLayout() {
		return createLayoutParamsWithoutOffset(3, 3, 33, 33);
	}

	@Override
	public LayoutParams getGiftDialogClassifyCellNameLayout() {
		return createLayoutParamsWithoutOffset(40, 3, 60, 33);
	}

	@Override
	public float getGiftDialogClassifyFontSize() {
		return 14;
	}

	@Override
	public LayoutParams getGiftDialogClassifyListLayout() {
		// The classify list's 5 + 102 = 107 is the grid view's first value.
		return createLayoutParamsWithoutOffset(5, 8, 102, 148);
	}

	@Override
	public LayoutParams getGiftDialogCloseButtonLayout() {
		return createLayoutParamsWithoutOffset(290, 0, 20, 20);
	}

	@Override
	public float getGiftDialogGiftFontSize() {
		return 10;
	}

	@Override
	public LayoutParams getGiftDialogGridViewImageLayout() {
		return createLayoutParamsWithoutOffset(3, 3, 33, 33);
	}

	@Override
	public LayoutParams getGiftDialogGridViewLayout() {
		return createLayoutParamsWithoutOffset(107, 10, 193, 144);
	}

	/**
	 * Grid items stack down the second value: image 3 to 36, name 37 to 50 and price 50 to 63, all
	 * using 3 and 33.
	 */
	@Override
	public LayoutParams getGiftDialogGridViewNameLayout() {
		return createLayoutParamsWithoutOffset(3, 37, 33, 13);
	}

	@Override
	public LayoutParams getGiftDialogGridViewPriceLayout() {
		return createLayoutParamsWithoutOffset(3, 50, 33, 13);
	}

	@Override
	public LayoutParams getGiftDialogLayout() {
		return createLayoutParamsWithoutOffset(0, 4, 306, 160);
	}

	/**
	 * The column size of 33 equals the gift image width and the grid image's third value.
	 */
	@Override
	public int getGiftDialogColumnSize() {
		return 33;
	}

	@Override
	public int getGiftDialogGiftImageHeight() {
		return 69;
	}

	@Override
	public int getGiftDialogGiftImageWidth() {
		return 33;
	}

	@Override
	public int getGiftDialogSpaceSize() {
		return 6;
	}

	@Override
	public int getSettingsRowHeight() {
		return 50;
	}

	@Override
	public int getSettingsSectionHeadHeight() {
		return 26;
	}

	@Override
	public LayoutParams getMenuFriendsDialogListLayout() {
		return createLayoutParamsWithoutOffset(0, 0, 280, 180);
	}

	@Override
	public LayoutParams getFriendsChildCellLoadingLayout() {
		return createLayoutParamsWithoutOffset(120, 36, 50, 50);
	}

	@Override
	public LayoutParams getFriendsNoFriendLabelLayout() {
		return createLayoutParams(20, 100, 280, 40);
	}

	@Override
	public float getFriendsNoFriendFontSize() {
		return 20;
	}

	/**
	 * 20 + 280 + 20 = 320 and 20 + 200 + 20 = 240. The 280 and 200 repeat
	 * getSettingsDialogListLayout's two values.
	 */
	@Override
	public LayoutParams getSettingsDialogLayout() {
		return createLayoutParams(20, 20, 280, 200);
	}

	@Override
	public LayoutParams getMenuMailNumLayout() {
		return createLayoutParams(416, 2, 50, 24);
	}

	/**
	 * 30 + 260 + 30 = 320 and 20 + 200 + 20 = 240, the background's third and fourth values.
	 */
	@Override
	public LayoutParams getMessageLayout() {
		return createLayoutParams(30, 20, 260, 200);
	}

	@Override
	public LayoutParams getUserInfoCenterButtonLayout() {
		return createLayoutParamsWithoutOffset(92, 155, 60, 27);
	}

	@Override
	public LayoutParams getMenuGetChipLoadingLayout() {
		return createLayoutParams(140, 212, 30, 30);
	}

	/**
	 * 220 + 20 = 240 equals the user info dialog's third value, and the fourth value, 20, matches
	 * the third.
	 */
	@Override
	public LayoutParams getUserInfoCloseButtonLayout() {
		return createLayoutParamsWithoutOffset(220, 13, 20, 20);
	}

	@Override
	public LayoutParams getFriendsSearchLoadingLayout() {
		return createLayoutParamsWithoutOffset(100, 50, 80, 80);
	}
}
