/*
 * Picks one of six screen-size buckets from the display dimensions and loads raw image resources
 * named with that bucket's suffix, optionally caching the resulting bitmaps. initBmpRM must choose
 * a bucket before getResBitmap is called, because the resource lookup indexes RES_SUFFIX by the
 * current bucket's ordinal. preInit does a one-time setup from the default display.
 * adjustOnSizeChange records a new size and forces the bucket to be chosen again. A missing
 * resource falls back to the next smaller suffixes, then to larger ones.
 */
package com.syderio.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;

import com.syderio.common.PKApplication;

public class PkResouceMng
{
	/**
	 * Bit in initFlag that marks preInit as done.
	 */
	private static final int PRE_INIT_FLAG = 1;
	/**
	 * Indexed by ScreenResolution ordinal, so the order and count of these suffixes must match the
	 * enum's six values.
	 */
	private static final String[] RES_SUFFIX =
	{"_s", "_m", "_l", "_xl", "_xxl", "_xxxl"};
	/**
	 * Keyed by the base name without a suffix, so a bitmap cached under one bucket is still
	 * returned after the bucket changes.
	 */
	private final  BitmapCacheManager cache = new BitmapCacheManager();
	/**
	 * Built during class initialization, which also runs the instance field initializers, so
	 * PKApplication.app must already be set when this class is first used.
	 */
	private final static PkResouceMng inst = new PkResouceMng();
	private ContentResolver contentResolver = PKApplication.app.getContentResolver();

	public static Typeface getTypeface()
	{
		// Builds a new Typeface on every call.
		return Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
	}

	public static Typeface getBoldTypeface()
	{
		return Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
	}

	public static PkResouceMng getInst()
	{
		return inst;
	}

	// ///////////////分辨率///////////////////////////////////////////////////////////////////////

	public enum ResolutionRull
	{
		/**
		 * Selects the test that isResolutionCompatible applies against the next larger bucket;
		 * resolutionRull starts as AUTOFIT.
		 */
		AUTOFIT, BIG, SMALL
	}

	private ResolutionRull resolutionRull = ResolutionRull.AUTOFIT;

	public static enum ScreenResolution
	{
		/**
		 * Ordered from smallest to largest; the ordinal indexes both RES_SUFFIX and
		 * SCREEN_RES_INFO and is passed to setSolution2.
		 */
		SMALL, MEDIUM, LARGE, X_LARGE, XX_LARGE, XXX_LARGE
	}

	/**
	 * Reference pixel size of one bucket; createScreenResInfo swaps width and height for portrait.
	 */
	public static class ScreenResInfo
	{
		public int screen_width;
		public int screen_height;

		public ScreenResInfo(int width, int height)
		{
			this.screen_width = width;
			this.screen_height = height;
		}
	}

	// /////////////////静态变量///////////////////////////////////////////////////////////////////////////////

	public ScreenResInfo[] SCREEN_RES_INFO;

	// /////////////////变量/////////////////////////////////////////////////////////////////////////////////////////////
	private ScreenResolution screenRes;// 当前分辨率

	/**
	 * Set only through adjustOnSizeChange, so this stays 0 after preInit alone.
	 */
	private int screenHeight = 0;
	private int screenWidth = 0;
	/**
	 * Because the default is true, preInit treats the screen as landscape unless initBmpRM was
	 * earlier called with false.
	 */
	private boolean isLandscape = true;// 是横转还是竖转
	private int initFlag = 0;// 初始化标志，确保只初始化一次

	public boolean isLandscape()
	{
		return isLandscape;
	}

	public BitmapCacheManager getCache()
	{
		return cache;
	}

	/**
	 * 用默认显示尺寸初始化，只执行一次
	 */
	public void preInit(Activity activity)
	{
		// Later calls do nothing even if the display has changed; new sizes go through
		// adjustOnSizeChange.
		if ((initFlag & PRE_INIT_FLAG) == 0)
		{
			initFlag |= PRE_INIT_FLAG;
			Display display = activity.getWindowManager().getDefaultDisplay();
			initBmpRM(display.getWidth(), display.getHeight(), isLandscape());
		}
	}

	public void initBmpRM(float screenWidth, float screenHeight, boolean landscape)
	{
		// Not forced, so only isLandscape changes once screenRes has been chosen.
		initBmpRM(screenWidth, screenHeight, landscape, false);
	}

	public BitmapDrawable getResBitmapDrawable(String resourceName, boolean isCanCacheRes)
	{
		Bitmap bitmap = getResBitmap(resourceName, isCanCacheRes);
		// getResBitmap turns lookup and decode failures into exceptions, so null here only follows
		// a null result from MediaStore getBitmap.
		return bitmap != null ? new BitmapDrawable(bitmap) : null;
	}

	public Bitmap getResBitmap(String resourceName, boolean isCanCacheRes)
	{
		if (resourceName == null)
		{
			throw new NullPointerException("ResourceName can't be null");
		}
		Bitmap ret = null;
		boolean inCache = false;
		if (isCanCacheRes)
		{
			ret = cache.getBitmap(resourceName);
			if (ret != null)
			{
				// A recycled cached bitmap is treated as an error and is not reloaded, so a cached
				// bitmap must not be recycled while its entry stays in the cache.
				if (ret.isRecycled())
				{
					throw new RuntimeException("trying to use recycled cacheable: " + resourceName);
				}
				inCache = true;
			}
		}
		if (ret == null)
		{
			ret = createBitmapFromResource(resourceName);
		}
		if (ret != null)
		{
			// Only bitmaps loaded just now are added; a cache hit is not stored again.
			if (isCanCacheRes && !inCache)
			{
				cache.addBitmap(resourceName, ret);
			}
			// The density is reset on every return, cached or freshly loaded.
			setBitmapDensity(ret);
		}
		return ret;
	}

	private Bitmap createBitmapFromResource(String resourceName)
	{
		Bitmap ret;
		Uri uri = resUriBuilder(resourceName);
		// A name with none of the six suffix variants is reported as a NullPointerException; any
		// decode failure below is also rethrown that way, and the original exception is dropped.
		if (uri == null)
		{
			throw new NullPointerException("File not found " + resourceName);
		}
		try
		{
			ret = MediaStore.Images.Media.getBitmap(contentResolver, uri);
		}
		catch (Exception e)
		{
			throw new NullPointerException("Failed opening file " + resourceName);
		}
		return ret;
	}

	/**
	 * 取得当前使用的分辨率
	 */
	public ScreenResolution getScreenRes()
	{
		return screenRes;
	}

	private Uri resUriBuilder(String base)
	{
		// Requires screenRes to have been set by initBmpRM; otherwise ordinal() is called on null.
		int resIndex = screenRes.ordinal();
		if(!isExist(base + RES_SUFFIX[resIndex]))
		{
			// 先向更小的分辨率查找，再向更大的分辨率查找
			for (int i = resIndex;i>=0;i--)
			{
				// For LARGE, the search order is _l (checked again), _m, _s, then _xl, _xxl,
				// _xxxl; the first variant that exists wins.
				if (isExist(base + RES_SUFFIX[i]))
				{
					return getUri(base, RES_SUFFIX[i]);
				}
			}
			for (int i = resIndex + 1; i < RES_SUFFIX.length; ++i)
			{
				if (isExist(base + RES_SUFFIX[i]))
				{
					return getUri(base, RES_SUFFIX[i]);
				}
			}
			return null;
		}
			return getUri(base, RES_SUFFIX[screenRes.ordinal()]);
	}

	/**
	 * 将位图密度设为160
	 */
	public static boolean setBitmapDensity(Bitmap bitmap)
	{
		// Stays false if setDensity throws, for example on a null bitmap.
		boolean ret = false;
		try
		{
			// 160 is Android's medium (mdpi) baseline density, and every bitmap gets it whatever
			// the device density is.
			bitmap.setDensity(160);
			ret = true;
		}
		catch (Exception e)
		{
		}
		return ret;
	}

	// ///工具////////////

	private Uri getUri(String resourceName, String suffix)
	{
		 Log.i("RES",resourceName+suffix);
		return Uri.parse("android.resource://[package]/raw/".replace(
				"[package]", PKApplication.app.getPackageName()) + resourceName + suffix);
	}

	private boolean isExist(String resourceStrName)
	{
		int resourceId = PKApplication.app.getResources().getIdentifier(resourceStrName, "raw",
				PKApplication.app.getPackageName());

		// getIdentifier returns 0 when no raw resource has that name.
		if (resourceId != 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * 初始化
	 * 
	 * @param screenWidth
	 * @param screenHeight
	 * @param landscape
	 * @param flash
	 *            true 强制初始化
	 */
	public void initBmpRM(float screenWidth, float screenHeight, boolean landscape, boolean flash)
	{
		// Updated even when the bucket is not recomputed.
		isLandscape = landscape;// 是横转还是竖转
		if (screenRes == null || flash)
		{
			// Rebuilt for the given orientation so that the sizes compared below lie on the same
			// axes as the screen.
			SCREEN_RES_INFO = createScreenResInfo(landscape);
			ScreenResolution widthRes = ScreenResolution.XXX_LARGE;
			ScreenResolution heightRes = ScreenResolution.XXX_LARGE;
			float widthFlag = 0;
			float heightFlag = 0;
			// The width bucket is the first compatible one from SMALL upward, with XXX_LARGE as
			// the fallback; widthFlag is the screen width divided by the bucket width. For
			// landscape width 960, LARGE is rejected (960-854=106 > 1024-960=64) and X_LARGE is
			// accepted because 1024>=960, giving a flag of 0.9375.
			if (isResolutionCompatible(ScreenResolution.SMALL, screenWidth, true))
			{// 宽度满足small
				widthRes = ScreenResolution.SMALL;
				widthFlag = (float) screenWidth / SCREEN_RES_INFO[ScreenResolution.SMALL.ordinal()].screen_width;
			}
			else if (isResolutionCompatible(ScreenResolution.MEDIUM, screenWidth, true))
			{// 宽度满足medium
				widthRes = ScreenResolution.MEDIUM;
				widthFlag = (float) screenWidth / SCREEN_RES_INFO[ScreenResolution.MEDIUM.ordinal()].screen_width;
			}
			else if (isResolutionCompatible(ScreenResolution.LARGE, screenWidth, true))
			{// 宽度满足LARGE
				widthRes = ScreenResolution.LARGE;
				widthFlag = (float) screenWidth / SCREEN_RES_INFO[ScreenResolution.LARGE.ordinal()].screen_width;
			}
			else if (isResolutionCompatible(ScreenResolution.X_LARGE, screenWidth, true))
			{// 宽度满足X_LARGE
				widthRes = ScreenResolution.X_LARGE;
				widthFlag = (float) screenWidth / SCREEN_RES_INFO[ScreenResolution.X_LARGE.ordinal()].screen_width;
			}
			else if (isResolutionCompatible(ScreenResolution.XX_LARGE, screenWidth, true))
			{// 宽度满足XX_LARGE
				widthRes = ScreenResolution.XX_LARGE;
				widthFlag = (float) screenWidth / SCREEN_RES_INFO[ScreenResolution.XX_LARGE.ordinal()].screen_width;
			}
			else
			{// 宽度满足XXX_LARGE
				widthRes = ScreenResolution.XXX_LARGE;
				widthFlag = (float) screenWidth / SCREEN_RES_INFO[ScreenResolution.XXX_LARGE.ordinal()].screen_width;
			}
			// Height is chosen the same way; a height of 540 fits LARGE because 540-480=60 is not
			// greater than 640-540=100, giving a flag of 540/480=1.125.
			if (isResolutionCompatible(ScreenResolution.SMALL, screenHeight, false))
			{// 高度满足small
				heightRes = ScreenResolution.SMALL;
				heightFlag = (float) screenHeight / SCREEN_RES_INFO[ScreenResolution.SMALL.ordinal()].screen_height;
			}
			else if (isResolutionCompatible(ScreenResolution.MEDIUM, screenHeight, false))
			{// 高度满足medium
				heightRes = ScreenResolution.MEDIUM;
				heightFlag = (float) screenHeight / SCREEN_RES_INFO[ScreenResolution.MEDIUM.ordinal()].screen_height;
			}
			else if (isResolutionCompatible(ScreenResolution.LARGE, screenHeight, false))
			{// 高度满足LARGE
				heightRes = ScreenResolution.LARGE;
				heightFlag = (float) screenHeight / SCREEN_RES_INFO[ScreenResolution.LARGE.ordinal()].screen_height;
			}
			else if (isResolutionCompatible(ScreenResolution.X_LARGE, screenHeight, false))
			{// 高度满足X_LARGE
				heightRes = ScreenResolution.X_LARGE;
				heightFlag = (float) screenHeight / SCREEN_RES_INFO[ScreenResolution.X_LARGE.ordinal()].screen_height;
			}
			else if (isResolutionCompatible(ScreenResolution.XX_LARGE, screenHeight, false))
			{// 高度满足XX_LARGE
				heightRes = ScreenResolution.XX_LARGE;
				heightFlag = (float) screenHeight / SCREEN_RES_INFO[ScreenResolution.XX_LARGE.ordinal()].screen_height;
			}
			else
			{// 高度满足XXX_LARGE
				heightRes = ScreenResolution.XXX_LARGE;
				heightFlag = (float) screenHeight / SCREEN_RES_INFO[ScreenResolution.XXX_LARGE.ordinal()].screen_height;
			}
			if (widthRes != heightRes)
			{
				// The bucket whose ratio is nearer 1 wins, and ties go to width; for 960x540,
				// 0.0625 <= 0.125 selects X_LARGE.
				if (Math.abs(1 - widthFlag) <= Math.abs(1 - heightFlag))
				{
					screenRes = widthRes;
				}
				else
				{
					screenRes = heightRes;
				}
			}
			else
			{
				screenRes = widthRes;
			}
			// Passes the chosen ordinal to the application.
			PKApplication.app.setSolution2(screenRes.ordinal());
		}
	}

	/**
	 * 创建屏幕描述信息
	 * 
	 * @param flag
	 *            是否横转
	 * @return 屏幕描述信息
	 */
	private static ScreenResInfo[] createScreenResInfo(boolean flag)
	{
		// One entry per bucket, stored at its ordinal; with flag true, width is greater than
		// height.
		ScreenResInfo[] ret = new ScreenResInfo[ScreenResolution.values().length];
		for (ScreenResolution sr : ScreenResolution.values())
		{
			switch (sr)
			{
			case XXX_LARGE:
				if (flag)
					ret[sr.ordinal()] = new ScreenResInfo(1920, 1200);
				else
					ret[sr.ordinal()] = new ScreenResInfo(1200, 1920);
				break;
			case XX_LARGE:
				if (flag)
					ret[sr.ordinal()] = new ScreenResInfo(1280, 800);
				else
					ret[sr.ordinal()] = new ScreenResInfo(800, 1280);
				break;
			case X_LARGE:
				if (flag)
					ret[sr.ordinal()] = new ScreenResInfo(1024, 640);
				else
					ret[sr.ordinal()] = new ScreenResInfo(640, 1024);
				break;
			case LARGE:
				if (flag)
					ret[sr.ordinal()] = new ScreenResInfo(854, 480);
				else
					ret[sr.ordinal()] = new ScreenResInfo(480, 854);
				break;
			case MEDIUM:
				if (flag)
					ret[sr.ordinal()] = new ScreenResInfo(480, 320);
				else
					ret[sr.ordinal()] = new ScreenResInfo(320, 480);
				break;
			case SMALL:
				if (flag)
					ret[sr.ordinal()] = new ScreenResInfo(400, 240);
				else
					ret[sr.ordinal()] = new ScreenResInfo(240, 400);
				break;
			}
		}
		return ret;
	}

	/**
	 * 匹配尺寸
	 * 
	 * @param sr
	 *            分辨率
	 * @param i
	 *            测试宽或高
	 * @param flag
	 *            是否比较宽度
	 * @return 适配屏幕刚好
	 */
	private boolean isResolutionCompatible(ScreenResolution sr, float i, boolean flag)
	{
		boolean ret = true;
		int v1 = 0;
		int v2 = 0;
		if (flag)
		{// 比较宽
			v1 = SCREEN_RES_INFO[sr.ordinal()].screen_width;
			// For width only, a bucket that is at least the screen size is accepted at once;
			// height has no such shortcut, so under the SMALL rule a height below its bucket is
			// rejected.
			if (sr.ordinal() + 1 < ScreenResolution.values().length)
			{
				v2 = SCREEN_RES_INFO[sr.ordinal() + 1].screen_width;
				if (v1 >= i)
				{
					return ret;
				}
			}
		}
		else
		{// 比较高
			v1 = SCREEN_RES_INFO[sr.ordinal()].screen_height;
			if (sr.ordinal() + 1 < ScreenResolution.values().length)
			{
				v2 = SCREEN_RES_INFO[sr.ordinal() + 1].screen_height;
			}
		}

		// v2 stays 0 only for XXX_LARGE, which therefore always accepts.
		if (v2 == 0)
		{
			ret = true;
		}
		else
		{
			switch (resolutionRull)
			{
			case AUTOFIT:
				// Rejects when i is nearer the next bucket than this one, or reaches it; width 800
				// against MEDIUM 480 and next 854 gives 320 > 54, so it is rejected.
				if (i - v1 > v2 - i || i >= v2)
				{
					ret = false;
				}
				break;
			case BIG:
				// Accepts any size below the next bucket.
				if (i >= v2)
				{
					ret = false;
				}
				break;
			case SMALL:
				// Accepts only sizes at or above the next bucket.
				if (i < v2)
				{
					ret = false;
				}
				break;
			}
		}
		return ret;
	}

	public boolean adjustOnSizeChange(int width, int height, boolean landscape)
	{
		boolean ret = false;
		// Needs positive sizes and an orientation that matches the shape (a square passes either
		// way), plus a size that differs from the saved one; the first valid call always differs
		// from the initial 0x0.
		if (width > 0 && height > 0 && (!landscape || height <= width) && (landscape || height >= width) && (screenWidth != width || screenHeight != height))
		{
			saveUpdateWidthHeight(width, height);
			// Forced, so SCREEN_RES_INFO and screenRes are recomputed even though a bucket already
			// exists.
			initBmpRM(width, height, landscape, true);
			ret = true;
		}
		return ret;
	}

	private boolean saveUpdateWidthHeight(int width, int height)
	{
		boolean ret = false;
		// adjustOnSizeChange has already checked positivity, so from that path this always stores
		// the size and forwards it to initSize.
		if (width > 0 && height > 0)
		{
			screenWidth = width;
			screenHeight = height;
			PKApplication.app.initSize(screenWidth, screenHeight);
			ret = true;
		}
		return ret;
	}

	public int getScreenWidth()
	{
		// Stays 0 until adjustOnSizeChange has accepted a size.
		return screenWidth;
	}

	public int getScreenHeight()
	{
		return screenHeight;
	}
}
