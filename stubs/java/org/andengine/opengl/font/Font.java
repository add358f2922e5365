// Stand-in for AndEngine's Font: a typeface and size; measures text with android.graphics.Paint.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.util.adt.color.Color;

public class Font {
	private final FontManager mFontManager;
	private final ITexture mTexture;
	private final Paint mPaint = new Paint();
	private final Color mColor;
	private final float mLineHeight;
	private final float mAscent;
	private final float mDescent;

	public Font(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, Color pColor) {
		mFontManager = pFontManager;
		mTexture = pTexture;
		mColor = pColor;
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float ascent = Math.abs(fm.ascent), descent = Math.abs(fm.descent);
		// If Paint reports no metrics, ascent and descent fall back to 0.8 and 0.2 of the size;
		// AndEngine's Font has no such fallback.
		if (ascent + descent <= 0) { ascent = pSize * 0.8f; descent = pSize * 0.2f; }
		mAscent = ascent;
		mDescent = descent;
		mLineHeight = (float) Math.ceil(ascent + descent);
	}

	public ITexture getTexture() { return mTexture; }
	public Color getColor() { return mColor; }
	public float getLineHeight() { return mLineHeight; }
	public float getAscent() { return mAscent; }
	public float getDescent() { return mDescent; }

	public float measureText(CharSequence pText) {
		return pText == null || pText.length() == 0 ? 0 : mPaint.measureText(pText, 0, pText.length());
	}

	public void load() {
		mTexture.load();
		if (mFontManager != null) mFontManager.loadFont(this);
	}

	public void unload() {
		mTexture.unload();
		if (mFontManager != null) mFontManager.unloadFont(this);
	}
}
