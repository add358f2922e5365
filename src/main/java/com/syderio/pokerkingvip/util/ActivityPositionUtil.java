/*
 * Chooses one of three resolution-specific layout providers from the screen's pixel size, then
 * answers every request for layout parameters, font sizes, plain dimensions and asset bitmaps from
 * that provider. setScreenSize must run first: it stores the chosen ActivityScreenSolution
 * subclass in a static field that every other method reads on each call. Almost every getter
 * forwards straight to that provider. The two image loaders add the provider's folder name to the
 * requested asset name and decode the bytes into a Bitmap, returning null when loading fails.
 * getWidth and getHeight return the bucket's nominal size, not the device size.
 */
package com.syderio.pokerkingvip.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syderio.pokerkingvip.R;
import com.mobclick.android.MobclickAgent;

import java.io.InputStream;

/**
 * 根据屏幕分辨率算出不同分辨率下每个view的大小及位置
 */
public class ActivityPositionUtil {

	/**
	 * The three bucket codes are only identifiers, and their numbers do not follow screen size
	 * (QVGA, the smallest, is 2). Compare them with ==, never with < or >.
	 */
	public static final int HVGA = 0;
	public static final int WVGA = 1;
	public static final int QVGA = 2;

	/**
	 * Holds the provider chosen by the latest setScreenSize call and starts out null. Until the
	 * first call, every method that reads it throws a NullPointerException, except
	 * getImageFromAssets, which catches the exception and returns null.
	 */
	private static ActivityScreenSolution screenSolution;

	/**
	 * Sorts the real pixel size into a bucket, builds the matching provider from the real width
	 * and height, and stores the bucket code in it. Width is tested against the larger threshold,
	 * so the longer side must be passed as width. 854x480 gives WVGA, but 480x854 fails 480>=800
	 * and falls to HVGA, because 480>=480 and 854>=320. A later call replaces the provider for all
	 * callers.
	 */
	public static void setScreenSize(int iWidth, int iHeight) {
		int iScreenSolution;
		// Both sides must reach a bucket's minimum. 800x400 passes the width test but fails the
		// height test here, so it drops to HVGA (800>=480, 400>=320), while 400x300 fails both
		// tests and becomes QVGA.
		if (iWidth >= 800 && iHeight >= 480) {
			iScreenSolution = WVGA;
		} else if (iWidth >= 480 && iHeight >= 320) {
			iScreenSolution = HVGA;
		} else {
			iScreenSolution = QVGA;
		}
		// iScreenSolution always holds one of the three constants at this point, so exactly one
		// branch runs and assigns a new provider.
		if (iScreenSolution == HVGA) {
			screenSolution = new ActivityScreenSolution480_320(iWidth, iHeight);
			// The stored code is what getSolution returns, and getWidth and getHeight map it to
			// nominal dimensions.
			screenSolution.setSolution(HVGA);
		} else if (iScreenSolution == WVGA) {
			screenSolution = new ActivityScreenSolution800_480(iWidth, iHeight);
			screenSolution.setSolution(WVGA);
		} else if (iScreenSolution == QVGA) {
			screenSolution = new ActivityScreenSolution320_240(iWidth, iHeight);
			screenSolution.setSolution(QVGA);
		}

	}

	/**
	 * Returns the code stored by the latest setScreenSize call, one of HVGA, WVGA or QVGA.
	 */
	public static int getSolution() {
		return screenSolution.getSolution();
	}

	/**
	 * Returns the bucket's nominal width, not the width passed to setScreenSize: an 854x480 device
	 * gets 800 here. The final 480 is reached only if getSolution returns a value other than the
	 * three constants. Each call may invoke getSolution up to three times.
	 */
	public static int getWidth() {

		return getSolution() == HVGA ? 480 : (getSolution() == WVGA ? 800
				: (getSolution() == QVGA ? 320 : 480));
	}

	/**
	 * Uses the same mapping for height: WVGA gives 480, HVGA 320 and QVGA 240, with 320 as the
	 * fallback. The 854x480 device above gets 480.
	 */
	public static int getHeight() {
		return getSolution() == HVGA ? 320 : (getSolution() == WVGA ? 480
				: (getSolution() == QVGA ? 240 : 320));
	}

	/**
	 * This size is an int, unlike the float font sizes further down. The value comes entirely from
	 * the current provider.
	 */
	public static int getLoginEditTextSize() {
		return screenSolution.getLoginEditTextSize();
	}

	/**
	 * Loads an image from the current bucket's asset folder: asking for "bg.png" opens
	 * getFolderName() + "/bg.png" of the active provider. Returns null if the asset cannot be
	 * opened or decoded, or if memory runs out, so callers must check for null before drawing.
	 */
	public static Bitmap getImageFromAssets(Context context, String fileName) {
		Bitmap image = null;
		try {
			// The folder lookup sits inside the outer try. If setScreenSize has not been called,
			// the NullPointerException lands in the empty outer catch and the method returns null
			// without logging anything.
			fileName = screenSolution.getFolderName() + "/" + fileName;
			try {
				AssetManager am = context.getResources().getAssets();
				InputStream is = am.open(fileName);
				// The buffer is sized from available(), and the bytes read into it are decoded as
				// a whole.
				int lenght = is.available();
				byte[] buffer = new byte[lenght];
				is.read(buffer);
				// decodeByteArray returns null instead of throwing when the bytes are not an image
				// format it supports, so image can stay null with no exception at all.
				image = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {

		} catch (OutOfMemoryError e) {
			// Reached when allocating the buffer or decoding the bitmap exhausts the heap. It asks
			// the runtime to collect garbage, tells the user with the oom_error string, and
			// reports an event. It does not retry, so null is returned.
			System.gc();
			// Both Exception and Error from building or showing the Toast are swallowed, so a
			// failing message cannot stop the event report below.
			try {
				Toast.makeText(context,
						context.getResources().getString(R.string.oom_error),
						Toast.LENGTH_LONG).show();
			} catch (Exception e2) {

			} catch (Error e2) {

			}
			// Records an analytics event named READ_ACCESS_IMAGE_OOM, tagged with the Android
			// release string, so out-of-memory image loads can be counted per OS version.
			MobclickAgent.onEvent(context, "READ_ACCESS_IMAGE_OOM",
					Build.VERSION.RELEASE);
		}
		// Non-null only when both the open and the decode succeeded.
		return image;
	}

	/**
	 * Follows the same loading path as getImageFromAssets, but reads from getGameFolderName() and
	 * differs in two ways. The folder lookup is outside any try, so calling before setScreenSize
	 * throws a NullPointerException to the caller. An OutOfMemoryError only triggers garbage
	 * collection and the analytics event, with no Toast.
	 */
	public static Bitmap getGameImageFromAssets(Context context, String fileName) {
		Bitmap image = null;
		fileName = screenSolution.getGameFolderName() + "/" + fileName;
		try {
			AssetManager am = context.getResources().getAssets();
			InputStream is = am.open(fileName);
			int lenght = is.available();
			byte[] buffer = new byte[lenght];
			is.read(buffer);
			image = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
			is.close();
		} catch (Exception e) {
			// Any Exception from opening or reading the asset is printed here and the method falls
			// through to return null.
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			System.gc();
			MobclickAgent.onEvent(context, "READ_ACCESS_IMAGE_OOM",
					Build.VERSION.RELEASE);
		}

		// Null on any caught failure, including a decode that returns null.
		return image;
	}

	/**
	 * This general font size, like every getter below, is read from the provider on each call and
	 * is not scaled here.
	 */
	public static float getFontSize() {
		return screenSolution.getFontSize();
	}

	/**
	 * The RelativeLayout.LayoutParams getters are meant for children of a RelativeLayout. Android
	 * layouts expect their own LayoutParams subclass, so a few getters further down return
	 * FrameLayout or LinearLayout params, and those must be matched to a parent of that type.
	 */
	public static RelativeLayout.LayoutParams getBackgroundLayout() {
		return screenSolution.getBackgroundLayout();
	}

	public static RelativeLayout.LayoutParams getLoadingInfoLayout() {
		return screenSolution.getLoadingInfoLayout();
	}

	/**
	 * Despite the Layout suffix in its name, this returns a float font size, not layout
	 * parameters.
	 */
	public static float getLoadingStatusFontSizeLayout() {
		return screenSolution.getLoadingStatusFontSizeLayout();
	}

	/**
	 * The four NewGuy getters and getForgetPasswordLayout each give one view on the entry screen
	 * its own placement, so moving one view does not shift the others.
	 */
	public static RelativeLayout.LayoutParams getNewGuyLoginLayout() {
		return screenSolution.getNewGuyLoginLayout();
	}

	public static RelativeLayout.LayoutParams getNewGuyRegisterLayout() {
		return screenSolution.getNewGuyRegisterLayout();
	}

	public static RelativeLayout.LayoutParams getNewGuyWelcomeLayout() {
		return screenSolution.getNewGuyWelcomeLayout();
	}

	public static RelativeLayout.LayoutParams getNewGuyFacebookLoginLayout() {
		return screenSolution.getNewGuyFacebookLoginLayout();
	}

	public static RelativeLayout.LayoutParams getForgetPasswordLayout() {
		return screenSolution.getForgetPasswordLayout();
	}

	/**
	 * The login panel has separate layouts for the panel, close, OK and the two edit texts. Their
	 * text size comes from getLoginEditTextSize rather than from these params.
	 */
	public static RelativeLayout.LayoutParams getLoginPanLayout() {
		return screenSolution.getLoginPanLayout();
	}

	public static RelativeLayout.LayoutParams getLoginCloseLayout() {
		return screenSolution.getLoginCloseLayout();
	}

	public static RelativeLayout.LayoutParams getLoginOKLayout() {
		return screenSolution.getLoginOKLayout();
	}

	public static RelativeLayout.LayoutParams getLoginUserNameEditTextLayout() {
		return screenSolution.getLoginUserNameEditTextLayout();
	}

	public static RelativeLayout.LayoutParams getLoginPasswordEditTextLayout() {
		return screenSolution.getLoginPasswordEditTextLayout();
	}

	/**
	 * Kept apart from getLoginEditTextSize, so the login and register panels can use different
	 * text sizes in the same bucket.
	 */
	public static int getRegisterEditTextSize() {
		return screenSolution.getRegisterEditTextSize();
	}

	/**
	 * The register panel getters mirror the login ones, with an extra email field and their own OK
	 * and close buttons.
	 */
	public static RelativeLayout.LayoutParams getRegisterPanLayout() {
		return screenSolution.getRegisterPanLayout();
	}

	public static RelativeLayout.LayoutParams getRegisterUserNameEditViewLayout() {
		return screenSolution.getRegisterUserNameEditViewLayout();
	}

	public static RelativeLayout.LayoutParams getRegisterEmailEditViewLayout() {
		return screenSolution.getRegisterEmailEditViewLayout();
	}

	public static RelativeLayout.LayoutParams getRegisterPasswordEditViewLayout() {
		return screenSolution.getRegisterPasswordEditViewLayout();
	}

	public static RelativeLayout.LayoutParams getRegisterOKButtonLayout() {
		return screenSolution.getRegisterOKButtonLayout();
	}

	public static RelativeLayout.LayoutParams getRegisterCloseButtonLayout() {
		return screenSolution.getRegisterCloseButtonLayout();
	}

	/**
	 * The menu getters from here on place each piece of the main menu separately. Each returns
	 * only what the current provider gives, with no offsets added here.
	 */
	public static RelativeLayout.LayoutParams getMenuTitleBarLayout() {
		return screenSolution.getMenuTitleBarLayout();
	}

	public static RelativeLayout.LayoutParams getMenuSydeRioComLayout() {
		return screenSolution.getMenuSydeRioComLayout();
	}

	public static RelativeLayout.LayoutParams getMenuMailLayout() {
		return screenSolution.getMenuMailLayout();
	}

	public static RelativeLayout.LayoutParams getMenuPokerKingLogoLayout() {
		return screenSolution.getMenuPokerKingLogoLayout();
	}

	/**
	 * The get-chip button, its image, coin image, label and loading indicator have separate
	 * layouts, so they can be moved together or apart only by changing the provider.
	 */
	public static RelativeLayout.LayoutParams getMenuGetChipButtonLayout() {
		return screenSolution.getMenuGetChipButtonLayout();
	}

	public static RelativeLayout.LayoutParams getMenuGetChipsImageLayout() {
		return screenSolution.getMenuGetChipsImageLayout();
	}

	public static RelativeLayout.LayoutParams getMenuGetChipsCoinImageLayout() {
		return screenSolution.getMenuGetChipsCoinImageLayout();
	}

	public static RelativeLayout.LayoutParams getMenuGetChipsLabelLayout() {
		return screenSolution.getMenuGetChipsLabelLayout();
	}

	public static RelativeLayout.LayoutParams getMenuGetChipLoadingLayout() {
		return screenSolution.getMenuGetChipLoadingLayout();
	}

	/**
	 * getMenuPlayNowButtonLayout places the menu button and is separate from
	 * getPlayNowButtonLayout further down, which belongs to the PlayNow panel.
	 */
	public static RelativeLayout.LayoutParams getMenuPlayNowButtonLayout() {
		return screenSolution.getMenuPlayNowButtonLayout();
	}

	public static RelativeLayout.LayoutParams getMenuSitAndGoButtonLayout() {
		return screenSolution.getMenuSitAndGoButtonLayout();
	}

	/**
	 * The Tables and SitAndGo buttons each have a normal and a MoveAfter layout. This class picks
	 * neither, so the caller decides when to switch between the two.
	 */
	public static RelativeLayout.LayoutParams getMenuTablesButtonMoveAfterLayout() {
		return screenSolution.getMenuTablesButtonMoveAfterLayout();
	}

	public static RelativeLayout.LayoutParams getMenuSitAndGoButtonMoveAfterLayout() {
		return screenSolution.getMenuSitAndGoButtonMoveAfterLayout();
	}

	public static RelativeLayout.LayoutParams getMenuTablesButtonLayout() {
		return screenSolution.getMenuTablesButtonLayout();
	}

	public static RelativeLayout.LayoutParams getMenuScrollerViewLayout() {
		return screenSolution.getMenuScrollerViewLayout();
	}

	/**
	 * These two return FrameLayout.LayoutParams, so the scroller views they place must sit
	 * directly in a FrameLayout, unlike the RelativeLayout children around them. The Before and
	 * After variants are alternative placements chosen by the caller.
	 */
	public static FrameLayout.LayoutParams getMenuScrollerBeforeViewLayout() {
		return screenSolution.getMenuScrollerBeforeViewLayout();
	}

	public static FrameLayout.LayoutParams getMenuScrollerAfterViewLayout() {
		return screenSolution.getMenuScrollerAfterViewLayout();
	}

	/**
	 * The scroller's ADS view and its close control go back to RelativeLayout params, unlike the
	 * two FrameLayout getters just above.
	 */
	public static RelativeLayout.LayoutParams getMenuScrollerADSViewLayout() {
		return screenSolution.getMenuScrollerADSViewLayout();
	}

	public static RelativeLayout.LayoutParams getMenuScrollerADSCloseLayout() {
		return screenSolution.getMenuScrollerADSCloseLayout();
	}

	public static RelativeLayout.LayoutParams getMenuGirlLayout() {
		return screenSolution.getMenuGirlLayout();
	}

	public static RelativeLayout.LayoutParams getMenuUserHeadLayout() {
		return screenSolution.getMenuUserHeadLayout();
	}

	public static RelativeLayout.LayoutParams getMenuUserNameLayout() {
		return screenSolution.getMenuUserNameLayout();
	}

	public static RelativeLayout.LayoutParams getMenuUserLevelLayout() {
		return screenSolution.getMenuUserLevelLayout();
	}

	/**
	 * Progress and ProgressPan are separate getters, so the two views can be placed independently.
	 */
	public static RelativeLayout.LayoutParams getMenuUserProgressLayout() {
		return screenSolution.getMenuUserProgressLayout();
	}

	public static RelativeLayout.LayoutParams getMenuUserProgressPanLayout() {
		return screenSolution.getMenuUserProgressPanLayout();
	}

	public static RelativeLayout.LayoutParams getMenuUserInfoButtonLayout() {
		return screenSolution.getMenuUserInfoButtonLayout();
	}

	public static RelativeLayout.LayoutParams getMenuWelcomeLabelLayout() {
		return screenSolution.getMenuWelcomeLabelLayout();
	}

	public static RelativeLayout.LayoutParams getMenuLevelLabelLayout() {
		return screenSolution.getMenuLevelLabelLayout();
	}

	public static RelativeLayout.LayoutParams getMenuSettingsButtonLayout() {
		return screenSolution.getMenuSettingsButtonLayout();
	}

	public static RelativeLayout.LayoutParams getMenuSettingsImageLayout() {
		return screenSolution.getMenuSettingsImageLayout();
	}

	public static RelativeLayout.LayoutParams getMenuFriendsButtonLayout() {
		return screenSolution.getMenuFriendsButtonLayout();
	}

	public static RelativeLayout.LayoutParams getMenuFriendsImageLayout() {
		return screenSolution.getMenuFriendsImageLayout();
	}

	public static RelativeLayout.LayoutParams getMenuFriendsLabelLayout() {
		return screenSolution.getMenuFriendsLabelLayout();
	}

	/**
	 * Menu user info text and chips text use separate float sizes, so changing one leaves the
	 * other unchanged.
	 */
	public static float getMenuUserInfoFontSize() {
		return screenSolution.getMenuUserInfoFontSize();
	}

	public static float getMenuChipsFontSize() {
		return screenSolution.getMenuChipsFontSize();
	}

	public static RelativeLayout.LayoutParams getMenuBuyChipsDialogLayout() {
		return screenSolution.getMenuBuyChipsDialogLayout();
	}

	/**
	 * The PasteDetailUserInfo group has a value getter and a matching Label getter for each
	 * statistic, so a value and its label are positioned independently.
	 */
	public static RelativeLayout.LayoutParams getPasteDetailUserInfoDialogLayout() {
		return screenSolution.getPasteDetailUserInfoDialogLayout();
	}

	/**
	 * index is passed through unchanged. Which values are valid, and how the returned position
	 * changes with index, is decided by the provider.
	 */
	public static RelativeLayout.LayoutParams getPasteDetailUserInfoPokerLayout(
			int index) {
		return screenSolution.getPasteDetailUserInfoPokerLayout(index);
	}

	public static RelativeLayout.LayoutParams getPasteDetailUserInfoHandsPlayedLayout() {
		return screenSolution.getPasteDetailUserInfoHandsPlayedLayout();
	}

	public static RelativeLayout.LayoutParams getPasteDetailUserInfoHandsWonLayout() {
		return screenSolution.getPasteDetailUserInfoHandsWonLayout();
	}

	public static RelativeLayout.LayoutParams getPasteDetailUserInfoBiggestPotWinLayout() {
		return screenSolution.getPasteDetailUserInfoBiggestPotWinLayout();
	}

	public static RelativeLayout.LayoutParams getPasteDetailUserInfoSitNGoWinLayout() {
		return screenSolution.getPasteDetailUserInfoSitNGoWinLayout();
	}

	public static RelativeLayout.LayoutParams getPasteDetailUserInfoLocationLayout() {
		return screenSolution.getPasteDetailUserInfoLocationLayout();
	}

	public static RelativeLayout.LayoutParams getPasteDetailUserInfoRegisterTimeLayout() {
		return screenSolution.getPasteDetailUserInfoRegisterTimeLayout();
	}

	public static RelativeLayout.LayoutParams getPasteDetailUserInfoBestHandLayout() {
		return screenSolution.getPasteDetailUserInfoBestHandLayout();
	}

	public static RelativeLayout.LayoutParams getPasteDetailUserInfoHandsPlayedLabelLayout() {
		return screenSolution.getPasteDetailUserInfoHandsPlayedLabelLayout();
	}

	public static RelativeLayout.LayoutParams getPasteDetailUserInfoHandsWonLabelLayout() {
		return screenSolution.getPasteDetailUserInfoHandsWonLabelLayout();
	}

	public static RelativeLayout.LayoutParams getPasteDetailUserInfoBiggestPotWinLabelLayout() {
		return screenSolution.getPasteDetailUserInfoBiggestPotWinLabelLayout();
	}

	public static RelativeLayout.LayoutParams getPasteDetailUserInfoSitNGoWinLabelLayout() {
		return screenSolution.getPasteDetailUserInfoSitNGoWinLabelLayout();
	}

	public static RelativeLayout.LayoutParams getPasteDetailUserInfoLocationLabelLayout() {
		return screenSolution.getPasteDetailUserInfoLocationLabelLayout();
	}

	public static RelativeLayout.LayoutParams getPasteDetailUserInfoRegisterTimeLabelLayout() {
		return screenSolution.getPasteDetailUserInfoRegisterTimeLabelLayout();
	}

	/**
	 * The friends, settings and mail dialogs opened from the menu each have their own outer
	 * layout. getMenuFriendsDialogListLayout and getSettingsDialogListLayout place the lists
	 * inside them.
	 */
	public static RelativeLayout.LayoutParams getMenuFriendsDialogLayout() {
		return screenSolution.getMenuFriendsDialogLayout();
	}

	public static RelativeLayout.LayoutParams getMenuSettingsDialogLayout() {
		return screenSolution.getMenuSettingsDialogLayout();
	}

	/**
	 * Returns LinearLayout.LayoutParams, so the settings list must be added to a LinearLayout
	 * parent.
	 */
	public static LinearLayout.LayoutParams getSettingsDialogListLayout() {
		return screenSolution.getSettingsDialogListLayout();
	}

	public static RelativeLayout.LayoutParams getMenuMailDialogLayout() {
		return screenSolution.getMenuMailDialogLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsTabbarLayout() {
		return screenSolution.getFriendsTabbarLayout();
	}

	/**
	 * getFriendsListLayout returns RelativeLayout params. getLinearLayoutFriendsListLayout below
	 * returns LinearLayout params, so the one to use depends on the parent that holds the friends
	 * list.
	 */
	public static RelativeLayout.LayoutParams getFriendsListLayout() {
		return screenSolution.getFriendsListLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsSearchLoadingLayout() {
		return screenSolution.getFriendsSearchLoadingLayout();
	}

	/**
	 * A LinearLayout.LayoutParams getter; using it under a RelativeLayout parent would give the
	 * parent the wrong params type.
	 */
	public static LinearLayout.LayoutParams getLinearLayoutFriendsListLayout() {
		return screenSolution.getLinearLayoutFriendsListLayout();
	}

	/**
	 * The BuyGift getters place the user panel, head, buy and add-friend buttons, grid view and
	 * tab bar of one screen, each from its own provider method.
	 */
	public static RelativeLayout.LayoutParams getBuyGiftUserInfoPanLayout() {
		return screenSolution.getBuyGiftUserInfoPanLayout();
	}

	public static RelativeLayout.LayoutParams getBuyGiftUserHeadLayout() {
		return screenSolution.getBuyGiftUserHeadLayout();
	}

	public static RelativeLayout.LayoutParams getBuyGiftBuyButtonLayout() {
		return screenSolution.getBuyGiftBuyButtonLayout();
	}

	public static RelativeLayout.LayoutParams getBuyGiftAddFriendsButtonLayout() {
		return screenSolution.getBuyGiftAddFriendsButtonLayout();
	}

	public static RelativeLayout.LayoutParams getBuyGiftGridViewLayout() {
		return screenSolution.getBuyGiftGridViewLayout();
	}

	public static RelativeLayout.LayoutParams getBuyGiftTabbarLayout() {
		return screenSolution.getBuyGiftTabbarLayout();
	}

	/**
	 * The PlayNow group places a panel with its own slider, title and button, separate from the
	 * slider dialog group further down.
	 */
	public static RelativeLayout.LayoutParams getPlayNowPanLayout() {
		return screenSolution.getPlayNowPanLayout();
	}

	public static RelativeLayout.LayoutParams getPlayNowSliderLayout() {
		return screenSolution.getPlayNowSliderLayout();
	}

	public static RelativeLayout.LayoutParams getPlayNowTitleLayout() {
		return screenSolution.getPlayNowTitleLayout();
	}

	public static RelativeLayout.LayoutParams getPlayNowButtonLayout() {
		return screenSolution.getPlayNowButtonLayout();
	}

	// dialog

	public static RelativeLayout.LayoutParams getNormalDialogBackgroundLayout() {
		// The normal dialog offers centre, left and right button layouts. The caller uses the
		// centre one alone or the left and right pair, since this class does not choose.
		return screenSolution.getNormalDialogBackgroundLayout();
	}

	public static RelativeLayout.LayoutParams getNormalDialogTitleLayout() {
		return screenSolution.getNormalDialogTitleLayout();
	}

	public static RelativeLayout.LayoutParams getNormalDialogContentLayout() {
		return screenSolution.getNormalDialogContentLayout();
	}

	public static RelativeLayout.LayoutParams getNormalDialogCenterButtonLayout() {
		return screenSolution.getNormalDialogCenterButtonLayout();
	}

	public static RelativeLayout.LayoutParams getNormalDialogLeftButtonLayout() {
		return screenSolution.getNormalDialogLeftButtonLayout();
	}

	public static RelativeLayout.LayoutParams getNormalDialogRightButtonLayout() {
		return screenSolution.getNormalDialogRightButtonLayout();
	}

	/**
	 * Title, content and button text of the normal dialog are three independent floats, so a size
	 * change in one bucket affects only that text.
	 */
	public static float getNormalDialogTitleFontSize() {
		return screenSolution.getNormalDialogTitleFontSize();
	}

	public static float getNormalDialogContentFontSize() {
		return screenSolution.getNormalDialogContentFontSize();
	}

	public static float getNormalDialogButtonFontSize() {
		return screenSolution.getNormalDialogButtonFontSize();
	}

	/**
	 * The about dialog has a single button layout and its own font sizes, separate from the normal
	 * dialog's values.
	 */
	public static RelativeLayout.LayoutParams getAboutDialogBackgroundLayout() {
		return screenSolution.getAboutDialogBackgroundLayout();
	}

	public static RelativeLayout.LayoutParams getAboutDialogTitleLayout() {
		return screenSolution.getAboutDialogTitleLayout();
	}

	public static RelativeLayout.LayoutParams getAboutDialogContentLayout() {
		return screenSolution.getAboutDialogContentLayout();
	}

	public static RelativeLayout.LayoutParams getAboutDialogButtonLayout() {
		return screenSolution.getAboutDialogButtonLayout();
	}

	public static float getAboutDialogButtonFontSize() {
		return screenSolution.getAboutDialogButtonFontSize();
	}

	public static float getAboutTitleFontSize() {
		return screenSolution.getAboutTitleFontSize();
	}

	public static float getAboutContentFontSize() {
		return screenSolution.getAboutContentFontSize();
	}

	/**
	 * getFriendFontSize and getPasteDetailUserInfoFontSize are single sizes for their whole views,
	 * unlike the dialogs with one size per part.
	 */
	public static float getFriendFontSize() {
		return screenSolution.getFriendFontSize();
	}

	public static float getPasteDetailUserInfoFontSize() {
		return screenSolution.getPasteDetailUserInfoFontSize();
	}

	/**
	 * This is separate from getMenuSettingsDialogLayout above, and both return RelativeLayout
	 * params. Check which one a screen reads before changing either.
	 */
	public static RelativeLayout.LayoutParams getSettingsDialogLayout() {
		return screenSolution.getSettingsDialogLayout();
	}

	/**
	 * Each settings cell has separate layouts for title, loading indicator, button, edit text,
	 * switch and back image, so a cell can hold any of these controls in its own spot.
	 */
	public static RelativeLayout.LayoutParams getSettingsCellTitleLayout() {
		return screenSolution.getSettingsCellTitleLayout();
	}

	public static RelativeLayout.LayoutParams getSettingsCellLoadingLayout() {
		return screenSolution.getSettingsCellLoadingLayout();
	}

	public static RelativeLayout.LayoutParams getSettingsCellButtonLayout() {
		return screenSolution.getSettingsCellButtonLayout();
	}

	public static RelativeLayout.LayoutParams getSettingsCellEditTextLayout() {
		return screenSolution.getSettingsCellEditTextLayout();
	}

	public static RelativeLayout.LayoutParams getSettingsCellSwitchButtonLayout() {
		return screenSolution.getSettingsCellSwitchButtonLayout();
	}

	public static RelativeLayout.LayoutParams getSettingsCellBackImageLayout() {
		return screenSolution.getSettingsCellBackImageLayout();
	}

	/**
	 * Group titles, cell titles and cell buttons have three separate float text sizes.
	 */
	public static float getSettingsGroupTitleFontSize() {
		return screenSolution.getSettingsGroupTitleFontSize();
	}

	public static float getSettingsCellTitleFontSize() {
		return screenSolution.getSettingsCellTitleFontSize();
	}

	public static float getSettingsCellButtonFontSize() {
		return screenSolution.getSettingsCellButtonFontSize();
	}

	/**
	 * Section head height and row height are plain ints rather than LayoutParams, for code that
	 * sets list heights directly.
	 */
	public static int getSettingsSectionHeadHeight() {
		return screenSolution.getSettingsSectionHeadHeight();
	}

	public static int getSettingsRowHeight() {
		return screenSolution.getSettingsRowHeight();
	}

	/**
	 * The friends group cell getters place the rank, head, name, status, level and coins parts,
	 * with a Label layout and a Txt layout for several of them.
	 */
	public static RelativeLayout.LayoutParams getFriendsGroupCellRankImageLayout() {
		return screenSolution.getFriendsGroupCellRankImageLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsGroupCellRankLabelLayout() {
		return screenSolution.getFriendsGroupCellRankLabelLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsGroupCellHeadImageLayout() {
		return screenSolution.getFriendsGroupCellHeadImageLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsGroupCellNameLabelLayout() {
		return screenSolution.getFriendsGroupCellNameLabelLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsGroupCellStatusLabelLayout() {
		return screenSolution.getFriendsGroupCellStatusLabelLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsGroupCellLevelLabelLayout() {
		return screenSolution.getFriendsGroupCellLevelLabelLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsGroupCellLevelTxtLayout() {
		return screenSolution.getFriendsGroupCellLevelTxtLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsGroupCellCoinsLabelLayout() {
		return screenSolution.getFriendsGroupCellCoinsLabelLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsGroupCellCoinsTxtLayout() {
		return screenSolution.getFriendsGroupCellCoinsTxtLayout();
	}

	/**
	 * Left and right buttons and their texts have four separate layouts, so a button and its
	 * caption are positioned independently.
	 */
	public static RelativeLayout.LayoutParams getFriendsGroupCellLeftButtonLayout() {
		return screenSolution.getFriendsGroupCellLeftButtonLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsGroupCellRightButtonLayout() {
		return screenSolution.getFriendsGroupCellRightButtonLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsGroupCellLeftTextLayout() {
		return screenSolution.getFriendsGroupCellLeftTextLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsGroupCellRightTextLayout() {
		return screenSolution.getFriendsGroupCellRightTextLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsGroupCellStatusTxtLayout() {
		return screenSolution.getFriendsGroupCellStatusTxtLayout();
	}

	/**
	 * The friends child cell pairs a Label and a Txt layout for each statistic and has a loading
	 * layout. The best hand has only a label layout here; its cards come from the indexed getter
	 * below.
	 */
	public static RelativeLayout.LayoutParams getFriendsChildCellLoadingLayout() {
		return screenSolution.getFriendsChildCellLoadingLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsChildCellHandsPlayedLabelLayout() {
		return screenSolution.getFriendsChildCellHandsPlayedLabelLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsChildCellHandsWinLabelLayout() {
		return screenSolution.getFriendsChildCellHandsWinLabelLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsChildCellBiggestPotWinLabelLayout() {
		return screenSolution.getFriendsChildCellBiggestPotWinLabelLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsChildCellSitNGoWinLabelLayout() {
		return screenSolution.getFriendsChildCellSitNGoWinLabelLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsChildCellRegisterTimeLabelLayout() {
		return screenSolution.getFriendsChildCellRegisterTimeLabelLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsChildCellLocationLabelLayout() {
		return screenSolution.getFriendsChildCellLocationLabelLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsChildCellBestHandLabelLayout() {
		return screenSolution.getFriendsChildCellBestHandLabelLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsChildCellHandsPlayedTxtLayout() {
		return screenSolution.getFriendsChildCellHandsPlayedTxtLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsChildCellHandsWinTxtLayout() {
		return screenSolution.getFriendsChildCellHandsWinTxtLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsChildCellBiggestPotWinTxtLayout() {
		return screenSolution.getFriendsChildCellBiggestPotWinTxtLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsChildCellSitNGoWinTxtLayout() {
		return screenSolution.getFriendsChildCellSitNGoWinTxtLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsChildCellRegisterTimeTxtLayout() {
		return screenSolution.getFriendsChildCellRegisterTimeTxtLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsChildCellLocationTxtLayout() {
		return screenSolution.getFriendsChildCellLocationTxtLayout();
	}

	/**
	 * index is passed through unchanged, as in the other two indexed card getters,
	 * getPasteDetailUserInfoPokerLayout and getUserInfoPokerLayout. Each forwards to its own
	 * provider method, so their layouts can differ.
	 */
	public static RelativeLayout.LayoutParams getFriendsChildCellPokerImageLayout(
			int index) {
		return screenSolution.getFriendsChildCellPokerImageLayout(index);
	}

	/**
	 * The no-friend label and its float font size are read separately, so the label can be
	 * restyled without moving it.
	 */
	public static RelativeLayout.LayoutParams getFriendsNoFriendLabelLayout() {
		return screenSolution.getFriendsNoFriendLabelLayout();
	}

	public static float getFriendsNoFriendFontSize() {
		return screenSolution.getFriendsNoFriendFontSize();
	}

	/**
	 * The friends search view has its own title, edit view, button and list layouts and a single
	 * font size.
	 */
	public static RelativeLayout.LayoutParams getFriendsSearchTitleLayout() {
		return screenSolution.getFriendsSearchTitleLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsSearchEditViewLayout() {
		return screenSolution.getFriendsSearchEditViewLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsSearchButtonLayout() {
		return screenSolution.getFriendsSearchButtonLayout();
	}

	public static RelativeLayout.LayoutParams getFriendsSearchListLayout() {
		return screenSolution.getFriendsSearchListLayout();
	}

	public static float getFriendsSearchFontSize() {
		return screenSolution.getFriendsSearchFontSize();
	}

	public static RelativeLayout.LayoutParams getFriendsLoadingViewLayout() {
		return screenSolution.getFriendsLoadingViewLayout();
	}

	public static float getFriendsButtonFontSize() {
		return screenSolution.getFriendsButtonFontSize();
	}

	// slider dialog

	public static RelativeLayout.LayoutParams getSliderDialogLeftLabelLayout() {
		// The slider dialog has left and right Label and Txt layouts, so each side's caption and
		// value are placed separately.
		return screenSolution.getSliderDialogLeftLabelLayout();
	}

	public static RelativeLayout.LayoutParams getSliderDialogLeftTxtLayout() {
		return screenSolution.getSliderDialogLeftTxtLayout();
	}

	public static RelativeLayout.LayoutParams getSliderDialogRightLabelLayout() {
		return screenSolution.getSliderDialogRightLabelLayout();
	}

	public static RelativeLayout.LayoutParams getSliderDialogRightTxtLayout() {
		return screenSolution.getSliderDialogRightTxtLayout();
	}

	public static RelativeLayout.LayoutParams getSliderDialogLayout() {
		return screenSolution.getSliderDialogLayout();
	}

	public static RelativeLayout.LayoutParams getSliderPanLayout() {
		return screenSolution.getSliderPanLayout();
	}

	public static RelativeLayout.LayoutParams getSliderLayout() {
		return screenSolution.getSliderLayout();
	}

	public static RelativeLayout.LayoutParams getSliderContentLayout() {
		return screenSolution.getSliderContentLayout();
	}

	public static RelativeLayout.LayoutParams getSliderSitAndGoTitleLayout() {
		return screenSolution.getSliderSitAndGoTitleLayout();
	}

	public static RelativeLayout.LayoutParams getSliderPlaynowBtnLayout() {
		return screenSolution.getSliderPlaynowBtnLayout();
	}

	public static RelativeLayout.LayoutParams getSliderCloseBtnLayout() {
		return screenSolution.getSliderCloseBtnLayout();
	}

	/**
	 * A single font size serves the whole slider dialog, unlike the normal dialog's three.
	 */
	public static float getSliderDialogFontSize() {
		return screenSolution.getSliderDialogFontSize();
	}

	/**
	 * The user info dialog has one font size for all its text, while its close button and each
	 * statistic get their own layouts.
	 */
	public static float getUserInfoDialogFontSize() {
		return screenSolution.getUserInfoDialogFontSize();
	}

	public static RelativeLayout.LayoutParams getUserInfoCloseButtonLayout() {
		return screenSolution.getUserInfoCloseButtonLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoDialogLayout() {
		return screenSolution.getUserInfoDialogLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoBestHandLayout() {
		return screenSolution.getUserInfoBestHandLayout();
	}

	/**
	 * index is passed through unchanged. The provider alone defines the valid range and how the
	 * position varies with it.
	 */
	public static RelativeLayout.LayoutParams getUserInfoPokerLayout(int index) {
		return screenSolution.getUserInfoPokerLayout(index);
	}

	public static RelativeLayout.LayoutParams getUserInfoHandsPlayedLabelLayout() {
		return screenSolution.getUserInfoHandsPlayedLabelLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoHandsPlayedLayout() {
		return screenSolution.getUserInfoHandsPlayedLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoHandsWonLabelLayout() {
		return screenSolution.getUserInfoHandsWonLabelLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoHandsWonLayout() {
		return screenSolution.getUserInfoHandsWonLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoBiggestPotWinLabelLayout() {
		return screenSolution.getUserInfoBiggestPotWinLabelLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoBiggestPotWinLayout() {
		return screenSolution.getUserInfoBiggestPotWinLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoSitNGoWinLabelLayout() {
		return screenSolution.getUserInfoSitNGoWinLabelLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoSitNGoWinLayout() {
		return screenSolution.getUserInfoSitNGoWinLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoLocationLabelLayout() {
		return screenSolution.getUserInfoLocationLabelLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoLocationLayout() {
		return screenSolution.getUserInfoLocationLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoRegisterTimeLabelLayout() {
		return screenSolution.getUserInfoRegisterTimeLabelLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoRegisterTimeLayout() {
		return screenSolution.getUserInfoRegisterTimeLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoHeadLayout() {
		return screenSolution.getUserInfoHeadLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoNameLayout() {
		return screenSolution.getUserInfoNameLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoLevelLabelLayout() {
		return screenSolution.getUserInfoLevelLabelLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoLevelLayout() {
		return screenSolution.getUserInfoLevelLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoExpLayout() {
		return screenSolution.getUserInfoExpLayout();
	}

	/**
	 * The user info dialog offers left, centre and right button layouts, and which ones a screen
	 * shows is decided by the caller.
	 */
	public static RelativeLayout.LayoutParams getUserInfoLeftButtonLayout() {
		return screenSolution.getUserInfoLeftButtonLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoCenterButtonLayout() {
		return screenSolution.getUserInfoCenterButtonLayout();
	}

	public static RelativeLayout.LayoutParams getUserInfoRightButtonLayout() {
		return screenSolution.getUserInfoRightButtonLayout();
	}

	/**
	 * The gift dialog has a classify list and a grid view, and separate getters place the
	 * background, image, name and price inside their cells.
	 */
	public static RelativeLayout.LayoutParams getGiftDialogLayout() {
		return screenSolution.getGiftDialogLayout();
	}

	public static RelativeLayout.LayoutParams getGiftDialogClassifyListLayout() {
		return screenSolution.getGiftDialogClassifyListLayout();
	}

	public static RelativeLayout.LayoutParams getGiftDialogGridViewLayout() {
		return screenSolution.getGiftDialogGridViewLayout();
	}

	public static RelativeLayout.LayoutParams getGiftDialogCloseButtonLayout() {
		return screenSolution.getGiftDialogCloseButtonLayout();
	}

	public static RelativeLayout.LayoutParams getGiftDialogClassifyCellBackgroundLayout() {
		return screenSolution.getGiftDialogClassifyCellBackgroundLayout();
	}

	public static RelativeLayout.LayoutParams getGiftDialogClassifyCellImageLayout() {
		return screenSolution.getGiftDialogClassifyCellImageLayout();
	}

	public static RelativeLayout.LayoutParams getGiftDialogClassifyCellNameLayout() {
		return screenSolution.getGiftDialogClassifyCellNameLayout();
	}

	public static RelativeLayout.LayoutParams getGiftDialogGridViewImageLayout() {
		return screenSolution.getGiftDialogGridViewImageLayout();
	}

	public static RelativeLayout.LayoutParams getGiftDialogGridViewNameLayout() {
		return screenSolution.getGiftDialogGridViewNameLayout();
	}

	public static RelativeLayout.LayoutParams getGiftDialogGridViewPriceLayout() {
		return screenSolution.getGiftDialogGridViewPriceLayout();
	}

	/**
	 * Classify text and gift text use separate float sizes.
	 */
	public static float getGiftDialogClassifyFontSize() {
		return screenSolution.getGiftDialogClassifyFontSize();
	}

	public static float getGiftDialogGiftFontSize() {
		return screenSolution.getGiftDialogGiftFontSize();
	}

	/**
	 * Column count, spacing and the gift image width and height are plain ints, so a grid can be
	 * set up from them without LayoutParams.
	 */
	public static int getGiftDialogColumnSize() {
		return screenSolution.getGiftDialogColumnSize();
	}

	public static int getGiftDialogSpaceSize() {
		return screenSolution.getGiftDialogSpaceSize();
	}

	public static int getGiftDialogGiftImageWidth() {
		return screenSolution.getGiftDialogGiftImageWidth();
	}

	public static int getGiftDialogGiftImageHeight() {
		return screenSolution.getGiftDialogGiftImageHeight();
	}

	public static RelativeLayout.LayoutParams getMenuFriendsDialogListLayout() {
		return screenSolution.getMenuFriendsDialogListLayout();
	}

	/**
	 * The mail-count layout is separate from getMenuMailLayout, so the count can sit anywhere
	 * relative to the mail button.
	 */
	public static RelativeLayout.LayoutParams getMenuMailNumLayout() {
		return screenSolution.getMenuMailNumLayout();
	}

	public static RelativeLayout.LayoutParams getMessageLayout() {
		return screenSolution.getMessageLayout();
	}

	public static float getUploadHeadFontSize() {
		return screenSolution.getUploadHeadFontSize();
	}

	/**
	 * The chat getters cover the button, view, edit field, OK, cancel, label, list background and
	 * list. Label, edit and button text each have their own float font size.
	 */
	public static RelativeLayout.LayoutParams getChatButtonLayout() {
		return screenSolution.getChatButtonLayout();
	}

	public static RelativeLayout.LayoutParams getChatViewLayout() {
		return screenSolution.getChatViewLayout();
	}

	public static RelativeLayout.LayoutParams getChatEditViewLayout() {
		return screenSolution.getChatEditViewLayout();
	}

	public static RelativeLayout.LayoutParams getChatOKLayout() {
		return screenSolution.getChatOKLayout();
	}

	public static RelativeLayout.LayoutParams getChatCancelLayout() {
		return screenSolution.getChatCancelLayout();
	}

	public static RelativeLayout.LayoutParams getChatLabelLayout() {
		return screenSolution.getChatLabelLayout();
	}

	public static float getChatLabelFontSize() {
		return screenSolution.getChatLabelFontSize();
	}

	public static float getChatEditFontSize() {
		return screenSolution.getChatEditFontSize();
	}

	public static RelativeLayout.LayoutParams getChatListBgLayout() {
		return screenSolution.getChatListBgLayout();
	}

	public static RelativeLayout.LayoutParams getChatListLayout() {
		return screenSolution.getChatListLayout();
	}

	/**
	 * ChatList and ChatListAfter are two placements for the same list, and the caller chooses
	 * which to apply.
	 */
	public static RelativeLayout.LayoutParams getChatListAfterLayout() {
		return screenSolution.getChatListAfterLayout();
	}

	public static float getChatButtonFontSize() {
		return screenSolution.getChatButtonFontSize();
	}

	/**
	 * The tables screen has separate layouts for the list, the two no-full and no-empty checkbox
	 * and label pairs, refresh, find-seat and title.
	 */
	public static RelativeLayout.LayoutParams getTablesListLayout() {
		return screenSolution.getTablesListLayout();
	}

	public static RelativeLayout.LayoutParams getTablesNoFullBoxLayout() {
		return screenSolution.getTablesNoFullBoxLayout();
	}

	public static RelativeLayout.LayoutParams getTablesNoFullLabelLayout() {
		return screenSolution.getTablesNoFullLabelLayout();
	}

	public static RelativeLayout.LayoutParams getTablesNoEmptyBoxLayout() {
		return screenSolution.getTablesNoEmptyBoxLayout();
	}

	public static RelativeLayout.LayoutParams getTablesNoEmptyLabelLayout() {
		return screenSolution.getTablesNoEmptyLabelLayout();
	}

	public static RelativeLayout.LayoutParams getTablesRefreshButtonLayout() {
		return screenSolution.getTablesRefreshButtonLayout();
	}

	public static RelativeLayout.LayoutParams getTablesFindSeatLayout() {
		return screenSolution.getTablesFindSeatLayout();
	}

	/**
	 * List item width and height are plain ints, kept apart from the LayoutParams getters for code
	 * that sizes items directly.
	 */
	public static int getTablesListItemWidth() {
		return screenSolution.getTablesListItemWidth();
	}

	public static int getTablesListItemHeight() {
		return screenSolution.getTablesListItemHeight();
	}

	public static float getTablesLabelFontSize() {
		return screenSolution.getTablesLabelFontSize();
	}

	public static RelativeLayout.LayoutParams getTablesTitleLayout() {
		return screenSolution.getTablesTitleLayout();
	}

	public static RelativeLayout.LayoutParams getExpressionViewLayout() {
		return screenSolution.getExpressionViewLayout();
	}

	public static RelativeLayout.LayoutParams getChatExpressionLayout() {
		return screenSolution.getChatExpressionLayout();
	}

	/**
	 * A single int size, unlike the width and height pair used for gift images.
	 */
	public static int getExpressionImageSize() {
		return screenSolution.getExpressionImageSize();
	}


	public static RelativeLayout.LayoutParams getInviteFriendHintLabelLayout() {
		return screenSolution.getInviteFriendHintLabelLayout();
	}

	public static RelativeLayout.LayoutParams getMyUserIDLabelLayout() {
		return screenSolution.getMyUserIDLabelLayout();
	}

	public static RelativeLayout.LayoutParams getVIPImageLayout() {
		return screenSolution.getVIPImageLayout();
	}

	/**
	 * The NDCard getters place thumbnail, name, price, button, image and description separately,
	 * each from its own provider method.
	 */
	public static RelativeLayout.LayoutParams getNDCardThumbImageLayout() {
		return screenSolution.getNDCardThumbImageLayout();
	}

	public static RelativeLayout.LayoutParams getNDCardNameLabelLayout() {
		return screenSolution.getNDCardNameLabelLayout();
	}

	public static RelativeLayout.LayoutParams getNDCardPriceLabelLayout() {
		return screenSolution.getNDCardPriceLabelLayout();
	}

	public static RelativeLayout.LayoutParams getNDCardButtonLayout() {
		return screenSolution.getNDCardButtonLayout();
	}

	public static RelativeLayout.LayoutParams getNDCardImageLayout() {
		return screenSolution.getNDCardImageLayout();
	}

	public static RelativeLayout.LayoutParams getNDCardDescriptionLayout() {
		return screenSolution.getNDCardDescriptionLayout();
	}

	/**
	 * The invite screen's list, explanation, checkbox with its text, and invite button each take
	 * their own layout.
	 */
	public static RelativeLayout.LayoutParams getInviteListLayout() {
		return screenSolution.getInviteListLayout();
	}

	public static RelativeLayout.LayoutParams getInviteExplainLayout() {
		return screenSolution.getInviteExplainLayout();
	}

	public static RelativeLayout.LayoutParams getInviteCheckBoxLayout() {
		return screenSolution.getInviteCheckBoxLayout();
	}

	public static RelativeLayout.LayoutParams getInviteCheckBoxTextLayout() {
		return screenSolution.getInviteCheckBoxTextLayout();
	}

	public static RelativeLayout.LayoutParams getInviteInviteButtonLayout() {
		return screenSolution.getInviteInviteButtonLayout();
	}

	/**
	 * Like every getter in this class, this reads screenSolution on each call. After a later
	 * setScreenSize call, it returns the new bucket's value without any reset here.
	 */
	public static RelativeLayout.LayoutParams getCameraButtonLayout() {
		return screenSolution.getCameraButtonLayout();
	}
}
