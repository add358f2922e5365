/*
 * Maps each screen element of the app to a position and size. A concrete subclass is built with
 * the device screen size and picks one of three fixed design canvases through setSolution. It then
 * answers the many layout getters, typically by passing design-space rectangles through the
 * protected helpers here. setSolution fixes canvasWidth, canvasHeight and ratio, and
 * createLayoutParams reads all three, so setSolution must run first: before it, ratio is 0.0f and
 * every scaled size and margin comes out 0. The helpers return RelativeLayout, LinearLayout or
 * FrameLayout parameters so that each getter's result matches the parent type its view is added
 * to.
 */
package com.syderio.pokerkingvip.util;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Holds the state shared by every layout getter of one screen configuration. The fields are
 * protected, so subclasses can read the canvas, the offsets and the ratio directly when they build
 * their own parameters.
 */
public abstract class ActivityScreenSolution {
	/**
	 * Last value passed to setSolution. It is stored even when it matches none of the three known
	 * codes, and it is 0 until the first call.
	 */
	private int solution;

	/**
	 * Left and top margins that centre the canvas on the screen. createLayoutParams rewrites them
	 * on every call, so they read 0 until that method has run at least once.
	 */
	protected int offsetLeft;
	protected int offsetTop;
	/**
	 * Design canvas size in pixels. setCanvasSize sets it, either from setSolution or when a
	 * caller invokes setCanvasSize directly.
	 */
	protected int canvasWidth;
	protected int canvasHeight;
	/**
	 * Physical screen size given to the constructor. Nothing here changes it afterwards, and it is
	 * only read when the centring offsets are computed.
	 */
	protected int screenWidth;
	protected int screenHeight;
	/**
	 * Factor applied to design coordinates in createLayoutParams. Java leaves it at 0.0f until
	 * setSolution handles one of its three codes.
	 */
	protected float ratio;

	/**
	 * Only records the screen size and chooses no canvas or ratio, so setSolution has to follow
	 * before any scaled layout is requested.
	 */
	public ActivityScreenSolution(int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	/**
	 * Selects the canvas for a solution code: 0 gives 480x320, 1 gives 800x480 and 2 gives
	 * 320x240. Each branch sets ratio to the canvas height divided by that same design height.
	 * Because setCanvasSize runs first, the division uses the new height, so each branch yields
	 * 1.0; for example, code 1 sets canvasHeight to 480, and 480 / 480.0f is 1.0. Any other code
	 * leaves the canvas and the ratio as they were.
	 */
	public void setSolution(int solution) {
		if (solution == 0) {
			setCanvasSize(480, 320);
			ratio = canvasHeight / 320.0f;
		} else if (solution == 1) {
			setCanvasSize(800, 480);
			ratio = canvasHeight / 480.0f;
		} else if (solution == 2) {
			setCanvasSize(320, 240);
			ratio = canvasHeight / 240.0f;
		}
		
		// Stored after the branches, so getSolution reports the requested code even when no branch
		// matched it.
		this.solution = solution;
	}

	public int getSolution() {
		return this.solution;
	}

	/**
	 * Public, so a caller can replace the canvas after setSolution. ratio is not recomputed here,
	 * so the next createLayoutParams call centres using the new size but scales with the old
	 * ratio.
	 */
	public void setCanvasSize(int width, int height) {
		this.canvasWidth = width;
		this.canvasHeight = height;
	}

	// Scales the rectangle by ratio and centres the canvas on the screen.
	protected RelativeLayout.LayoutParams createLayoutParams(int x, int y,
			int width, int height) {
        // The cast truncates toward zero after scaling, so fractions are dropped: with ratio 1.5,
        // x = 5 gives 7 and x = -5 gives -7.
        int dstX = (int) (x * ratio);
        int dstY = (int) (y * ratio);
        int dstW = (int) (width * ratio);
        int dstH = (int) (height * ratio);

        // Integer division halves the spare space and drops an odd pixel. An 854x480 screen with
        // the 800x480 canvas gives offsetLeft 27 and offsetTop 0, and an 855-wide screen also
        // gives 27. A screen narrower than the canvas gives a negative offset: 320 against 480
        // gives -80, which shifts the whole canvas left of the screen edge.
        offsetLeft = (screenWidth - canvasWidth) / 2;
        offsetTop = (screenHeight - canvasHeight) / 2;
        
		// The sizes are multiplied like any other number, so Android's negative size constants
		// stay intact only while ratio is 1.0. With ratio 1.5, WRAP_CONTENT (-2) would become -3.
		RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(dstW,
				dstH);
		// Only the left and top margins place the view. This relies on RelativeLayout putting a
		// child with no alignment rules at its top-left corner, and the right and bottom margins
		// stay 0. As an example, on an 854x480 screen with solution 1, the input x 100, y 50,
		// width 200 and height 40 gives a 200x40 view with margins 127 and 50.
		r.setMargins(offsetLeft + dstX, offsetTop + dstY, 0, 0);

		return r;
	}
	
	/**
	 * Treats the numbers as final screen pixels: it applies no ratio and no centring offset, and
	 * it leaves offsetLeft and offsetTop untouched. For x = 10 and y = 20, the margins are exactly
	 * 10 and 20. Callers must therefore add any scaling and offset themselves if the view has to
	 * line up with views placed by createLayoutParams.
	 */
	protected RelativeLayout.LayoutParams createLayoutParamsWithoutOffset(int x, int y,
			int width, int height) {
        int dstX = x;
        int dstY = y;
        int dstW = width;
        int dstH = height;


		// Size constants such as MATCH_PARENT pass through unchanged here, because no arithmetic
		// touches them.
		RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(dstW,
				dstH);
		r.setMargins(dstX, dstY, 0, 0);

		return r;
	}
	
	/**
	 * A plain size pass-through, typed for a LinearLayout parent. Android expects a child's
	 * parameters to match its parent ViewGroup's class, so results from this helper belong to
	 * views inside a LinearLayout, like the LinearLayout-typed getters declared below.
	 */
	protected LinearLayout.LayoutParams createLinearLayoutParams(int width, int height) {
        int dstW = width;
        int dstH = height;

		LinearLayout.LayoutParams r = new LinearLayout.LayoutParams(dstW,
				dstH);

		return r;
	}
	
	/**
	 * Same pass-through for a FrameLayout parent, matching the FrameLayout-typed scroller getters
	 * below. It sets no margins, so placement within the frame is left to FrameLayout.
	 */
	protected FrameLayout.LayoutParams createFrameLayoutParams(int width, int height) {
        int dstW = width;
        int dstH = height;

		FrameLayout.LayoutParams r = new FrameLayout.LayoutParams(dstW,
				dstH);

		return r;
	}

	/**
	 * Subclass supplies a folder name string. Nothing in this class reads it, so its format is
	 * fixed by the implementation and its callers.
	 */
	abstract public String getFolderName();
	
	/**
	 * Each getter of this kind returns a RelativeLayout.LayoutParams for one element. An
	 * implementation can build it with createLayoutParams from a design-space rectangle, or with
	 * createLayoutParamsWithoutOffset from raw pixels. That choice decides whether the element
	 * follows the canvas centring and the ratio.
	 */
	abstract public RelativeLayout.LayoutParams getBackgroundLayout();

	abstract public RelativeLayout.LayoutParams getMenuTitleBarLayout();

	abstract public RelativeLayout.LayoutParams getMenuPokerKingLogoLayout();

	abstract public RelativeLayout.LayoutParams getMenuGetChipsImageLayout();

	abstract public RelativeLayout.LayoutParams getGiftDialogLayout();

	abstract public RelativeLayout.LayoutParams getGiftDialogCloseButtonLayout();

	/**
	 * Grid metrics come back as plain ints rather than layout parameters, so no helper here scales
	 * or offsets them; each implementation must give values that suit its own canvas.
	 */
	abstract public int getGiftDialogColumnSize();

	abstract public int getGiftDialogSpaceSize();

	abstract public int getGiftDialogGiftImageWidth();

	abstract public int getGiftDialogGiftImageHeight();

	abstract public RelativeLayout.LayoutParams getGiftDialogClassifyListLayout();

	abstract public RelativeLayout.LayoutParams getGiftDialogClassifyCellBackgroundLayout();

	abstract public RelativeLayout.LayoutParams getGiftDialogClassifyCellImageLayout();

	abstract public RelativeLayout.LayoutParams getGiftDialogClassifyCellNameLayout();

	abstract public RelativeLayout.LayoutParams getGiftDialogGridViewLayout();

	abstract public RelativeLayout.LayoutParams getGiftDialogGridViewImageLayout();

	abstract public RelativeLayout.LayoutParams getGiftDialogGridViewNameLayout();

	abstract public RelativeLayout.LayoutParams getGiftDialogGridViewPriceLayout();

	abstract public RelativeLayout.LayoutParams getLoginPanLayout();

	abstract public RelativeLayout.LayoutParams getLoginUserNameEditTextLayout();

	abstract public RelativeLayout.LayoutParams getLoginPasswordEditTextLayout();

	abstract public RelativeLayout.LayoutParams getForgetPasswordLayout();

	abstract public RelativeLayout.LayoutParams getLoginCloseLayout();

	abstract public RelativeLayout.LayoutParams getLoginOKLayout();

	// **************** SIT AND GO START ****************
	abstract public RelativeLayout.LayoutParams getMenuSitAndGoButtonLayout();

	abstract public RelativeLayout.LayoutParams getMenuSitAndGoButtonMoveAfterLayout();

	abstract public RelativeLayout.LayoutParams getSliderPanLayout();

	abstract public RelativeLayout.LayoutParams getSliderSitAndGoTitleLayout();

	abstract public RelativeLayout.LayoutParams getSliderLayout();

	abstract public RelativeLayout.LayoutParams getSliderCloseBtnLayout();

	abstract public RelativeLayout.LayoutParams getSliderContentLayout();
	
	abstract public RelativeLayout.LayoutParams getSliderDialogLayout();

	abstract public RelativeLayout.LayoutParams getSliderDialogLeftLabelLayout();

	abstract public RelativeLayout.LayoutParams getSliderDialogLeftTxtLayout();

	abstract public RelativeLayout.LayoutParams getSliderDialogRightLabelLayout();

	abstract public RelativeLayout.LayoutParams getSliderDialogRightTxtLayout();
	
	abstract public RelativeLayout.LayoutParams getSliderPlaynowBtnLayout();
	
	// **************** SIT AND GO END ****************

	abstract public RelativeLayout.LayoutParams getMenuGirlLayout();
	
	abstract public RelativeLayout.LayoutParams getCameraButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getChatOKLayout();
	
	abstract public RelativeLayout.LayoutParams getMessageLayout();
	
	/**
	 * A single int size rather than layout parameters, so it bypasses ratio and the centring
	 * offset.
	 */
	abstract public int getExpressionImageSize();
	
	abstract public RelativeLayout.LayoutParams getExpressionViewLayout();
	
	abstract public RelativeLayout.LayoutParams getChatViewLayout();
	
	abstract public RelativeLayout.LayoutParams getChatEditViewLayout();
	
	abstract public RelativeLayout.LayoutParams getChatCancelLayout();
	
	abstract public RelativeLayout.LayoutParams getChatExpressionLayout();
	
	abstract public RelativeLayout.LayoutParams getChatListBgLayout();
	
	abstract public RelativeLayout.LayoutParams getChatListLayout();
	
	abstract public RelativeLayout.LayoutParams getChatListAfterLayout();
	
	abstract public RelativeLayout.LayoutParams getPlayNowPanLayout();
	
	abstract public RelativeLayout.LayoutParams getPlayNowTitleLayout();
	
	abstract public RelativeLayout.LayoutParams getPlayNowSliderLayout();
	
	abstract public RelativeLayout.LayoutParams getPlayNowButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getTablesTitleLayout();
	
	abstract public RelativeLayout.LayoutParams getTablesNoFullBoxLayout();
	
	abstract public RelativeLayout.LayoutParams getTablesNoFullLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getTablesNoEmptyBoxLayout();
	
	abstract public RelativeLayout.LayoutParams getTablesNoEmptyLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getTablesFindSeatLayout();
	
	abstract public RelativeLayout.LayoutParams getTablesRefreshButtonLayout();

	abstract public RelativeLayout.LayoutParams getTablesListLayout();

	abstract public RelativeLayout.LayoutParams getMenuSettingsButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuSettingsDialogLayout();
	
	/**
	 * Typed for a LinearLayout parent, unlike the RelativeLayout getters around it, so the view
	 * that receives it has to sit inside a LinearLayout.
	 */
	abstract public LinearLayout.LayoutParams getSettingsDialogListLayout();
	
	/**
	 * Row and header heights are plain ints, so they are not scaled by ratio unless the
	 * implementation does so itself.
	 */
	abstract public int getSettingsRowHeight();
	
	abstract public int getSettingsSectionHeadHeight();
	
	abstract public RelativeLayout.LayoutParams getMenuMailDialogLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuBuyChipsDialogLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuFriendsDialogLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuFriendsDialogListLayout();
	
	/**
	 * Another LinearLayout-typed result, which can come from createLinearLayoutParams; it carries
	 * no margins, so the linear parent's ordering decides the position.
	 */
	abstract public LinearLayout.LayoutParams getLinearLayoutFriendsListLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuGetChipButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuGetChipLoadingLayout();
	
	/**
	 * List item dimensions are returned as ints, separate from the list's own layout parameters,
	 * so the two must be kept consistent by the implementation.
	 */
	abstract public int getTablesListItemWidth();
	
	abstract public int getTablesListItemHeight();
	
	abstract public RelativeLayout.LayoutParams getMenuWelcomeLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getNewGuyLoginLayout();
	
	abstract public RelativeLayout.LayoutParams getNewGuyFacebookLoginLayout();
	
	abstract public RelativeLayout.LayoutParams getNewGuyRegisterLayout();
	
	abstract public RelativeLayout.LayoutParams getNewGuyWelcomeLayout();

	abstract public RelativeLayout.LayoutParams getRegisterPanLayout();
	
	abstract public RelativeLayout.LayoutParams getRegisterUserNameEditViewLayout();
	
	abstract public RelativeLayout.LayoutParams getRegisterPasswordEditViewLayout();
	
	abstract public RelativeLayout.LayoutParams getRegisterEmailEditViewLayout();
	
	abstract public RelativeLayout.LayoutParams getRegisterOKButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getRegisterCloseButtonLayout();

	abstract public RelativeLayout.LayoutParams getMenuMailLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuMailNumLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuUserLevelLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuUserProgressLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuUserProgressPanLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuUserNameLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuGetChipsLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuGetChipsCoinImageLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuLevelLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuUserInfoButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuUserHeadLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuScrollerViewLayout();
	
	/**
	 * These two scroller getters return FrameLayout parameters, so their views must be children of
	 * a FrameLayout; a RelativeLayout result would not fit that parent.
	 */
	abstract public FrameLayout.LayoutParams getMenuScrollerBeforeViewLayout();
	
	abstract public FrameLayout.LayoutParams getMenuScrollerAfterViewLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuScrollerADSViewLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuScrollerADSCloseLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuPlayNowButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuTablesButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuTablesButtonMoveAfterLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuFriendsButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuFriendsImageLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuFriendsLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuSettingsImageLayout();
	
	abstract public RelativeLayout.LayoutParams getMenuSydeRioComLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoDialogLayout();

	abstract public RelativeLayout.LayoutParams getUserInfoLeftButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoRightButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoCenterButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoCloseButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoHeadLayout();
	
	/**
	 * Takes an index to pick one of several repeated elements. Nothing here checks the index, so
	 * the accepted range is set by the implementation.
	 */
	abstract public RelativeLayout.LayoutParams getUserInfoPokerLayout(int index);

	abstract public RelativeLayout.LayoutParams getUserInfoNameLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoExpLayout();

	abstract public RelativeLayout.LayoutParams getUserInfoLevelLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoLevelLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoRegisterTimeLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoRegisterTimeLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoLocationLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoLocationLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoHandsPlayedLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoHandsPlayedLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoHandsWonLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoHandsWonLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoSitNGoWinLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoSitNGoWinLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoBiggestPotWinLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoBiggestPotWinLayout();
	
	abstract public RelativeLayout.LayoutParams getUserInfoBestHandLayout();
	
	abstract public RelativeLayout.LayoutParams getMyUserIDLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getAboutDialogButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getAboutDialogTitleLayout();
	
	abstract public RelativeLayout.LayoutParams getAboutDialogContentLayout();
	
	abstract public RelativeLayout.LayoutParams getAboutDialogBackgroundLayout();
	
	abstract public RelativeLayout.LayoutParams getBuyGiftUserInfoPanLayout();
	
	abstract public RelativeLayout.LayoutParams getBuyGiftUserHeadLayout();
	
	abstract public RelativeLayout.LayoutParams getBuyGiftTabbarLayout();
	
	abstract public RelativeLayout.LayoutParams getBuyGiftGridViewLayout();
	
	abstract public RelativeLayout.LayoutParams getBuyGiftBuyButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getBuyGiftAddFriendsButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getChatButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getChatLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoDialogLayout();
	
	/**
	 * Indexed like getUserInfoPokerLayout, with the valid index range likewise left to the
	 * implementation.
	 */
	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoPokerLayout(int index);
	
	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoRegisterTimeLabelLayout();

	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoRegisterTimeLayout();

	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoLocationLabelLayout();

	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoLocationLayout();
	
	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoHandsPlayedLabelLayout();

	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoHandsPlayedLayout();

	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoHandsWonLabelLayout();

	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoHandsWonLayout();

	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoSitNGoWinLabelLayout();

	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoSitNGoWinLayout();

	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoBiggestPotWinLabelLayout();

	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoBiggestPotWinLayout();

	abstract public RelativeLayout.LayoutParams getPasteDetailUserInfoBestHandLayout();
	
	abstract public RelativeLayout.LayoutParams getLoadingInfoLayout();
	
	abstract public RelativeLayout.LayoutParams getNDCardButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getNDCardNameLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getNDCardPriceLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getNDCardImageLayout();
	
	abstract public RelativeLayout.LayoutParams getNDCardThumbImageLayout();
	
	abstract public RelativeLayout.LayoutParams getNDCardDescriptionLayout();
	
	/**
	 * Text sizes are returned as ints, while the font sizes below are floats. The unit depends on
	 * the call the caller passes them to, since this class applies no conversion.
	 */
	abstract public int getLoginEditTextSize();
	
	abstract public int getRegisterEditTextSize();
	
	// Normal Dialog
	
	abstract public RelativeLayout.LayoutParams getNormalDialogBackgroundLayout();
	
	abstract public RelativeLayout.LayoutParams getNormalDialogTitleLayout();
	
	abstract public RelativeLayout.LayoutParams getNormalDialogContentLayout();
	
	abstract public RelativeLayout.LayoutParams getNormalDialogRightButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getNormalDialogLeftButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getNormalDialogCenterButtonLayout();
	
	// Settings Dialog
	
	abstract public RelativeLayout.LayoutParams getSettingsDialogLayout();
	
	abstract public RelativeLayout.LayoutParams getSettingsCellTitleLayout();
	
	abstract public RelativeLayout.LayoutParams getSettingsCellSwitchButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getSettingsCellButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getSettingsCellEditTextLayout();
	
	abstract public RelativeLayout.LayoutParams getSettingsCellBackImageLayout();
	
	abstract public RelativeLayout.LayoutParams getSettingsCellLoadingLayout();
	
	// VIP
	
	abstract public RelativeLayout.LayoutParams getVIPImageLayout();
	
	/**
	 * A second folder name string, independent of getFolderName; nothing here ties the two values
	 * together.
	 */
	abstract public String getGameFolderName();
	
	// Friends
	
	abstract public RelativeLayout.LayoutParams getFriendsListLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsTabbarLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsSearchEditViewLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsSearchButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsSearchTitleLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsSearchListLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsSearchLoadingLayout();
	
	abstract public RelativeLayout.LayoutParams getInviteListLayout();
	
	abstract public RelativeLayout.LayoutParams getInviteExplainLayout();
	
	abstract public RelativeLayout.LayoutParams getInviteInviteButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsGroupCellHeadImageLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsGroupCellNameLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsGroupCellRankImageLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsGroupCellRankLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsGroupCellLevelLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsGroupCellLevelTxtLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsGroupCellCoinsLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsGroupCellCoinsTxtLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsGroupCellStatusLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsGroupCellStatusTxtLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsGroupCellLeftTextLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsGroupCellRightTextLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsGroupCellLeftButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsGroupCellRightButtonLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsChildCellLoadingLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsChildCellLocationLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsChildCellLocationTxtLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsChildCellRegisterTimeLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsChildCellRegisterTimeTxtLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsChildCellSitNGoWinLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsChildCellSitNGoWinTxtLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsChildCellHandsPlayedLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsChildCellHandsPlayedTxtLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsChildCellHandsWinLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsChildCellHandsWinTxtLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsChildCellBiggestPotWinLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsChildCellBiggestPotWinTxtLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsChildCellBestHandLabelLayout();
	
	/**
	 * Indexed per repeated image; as with the other indexed getters, out-of-range handling is up
	 * to the implementation.
	 */
	abstract public RelativeLayout.LayoutParams getFriendsChildCellPokerImageLayout(int index);
	
	abstract public RelativeLayout.LayoutParams getFriendsNoFriendLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getFriendsLoadingViewLayout();
	
	abstract public RelativeLayout.LayoutParams getInviteFriendHintLabelLayout();
	
	abstract public RelativeLayout.LayoutParams getInviteCheckBoxLayout();
	
	abstract public RelativeLayout.LayoutParams getInviteCheckBoxTextLayout();
	
	// Friends

	abstract public float getFontSize();

	abstract public float getAboutContentFontSize();

	abstract public float getAboutTitleFontSize();

	abstract public float getAboutDialogButtonFontSize();

	abstract public float getSliderDialogFontSize();

	abstract public float getTablesLabelFontSize();

	abstract public float getGiftDialogClassifyFontSize();

	abstract public float getGiftDialogGiftFontSize();

	abstract public float getMenuUserInfoFontSize();

	abstract public float getMenuFriendsFontSize();

	abstract public float getMenuChipsFontSize();

	abstract public float getUserInfoDialogFontSize();

	abstract public float getPasteDetailUserInfoFontSize();

	abstract public float getUploadHeadFontSize();

	abstract public float getChatLabelFontSize();

	abstract public float getChatButtonFontSize();

	abstract public float getNormalDialogTitleFontSize();

	abstract public float getNormalDialogContentFontSize();

	abstract public float getNormalDialogButtonFontSize();

	abstract public float getSettingsGroupTitleFontSize();

	abstract public float getSettingsCellButtonFontSize();

	abstract public float getSettingsCellTitleFontSize();

	abstract public float getChatEditFontSize();

	abstract public float getFriendsTabTextSize();

	abstract public float getPaymentTabTextSize();

	abstract public float getTablesTabTextSize();

	abstract public float getFriendsButtonFontSize();

	abstract public float getFriendsNoFriendFontSize();

	abstract public float getFriendFontSize();

	abstract public float getFriendsSearchFontSize();
	
	/**
	 * Despite the Layout suffix, this returns a float like the other font-size getters, not layout
	 * parameters.
	 */
	abstract public float getLoadingStatusFontSizeLayout();
}
