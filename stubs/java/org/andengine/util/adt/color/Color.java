// Stand-in for AndEngine's Color: a mutable RGBA colour with float channels 0..1.
package org.andengine.util.adt.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color GREEN = new Color(0, 1, 0, 1);
	public static final Color BLUE = new Color(0, 0, 1, 1);
	public static final Color YELLOW = new Color(1, 1, 0, 1);
	public static final Color CYAN = new Color(0, 1, 1, 1);
	public static final Color PINK = new Color(1, 0, 1, 1);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	private float mRed, mGreen, mBlue, mAlpha;

	public Color(Color pColor) { this(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha); }
	public Color(float pRed, float pGreen, float pBlue) { this(pRed, pGreen, pBlue, 1); }
	public Color(float pRed, float pGreen, float pBlue, float pAlpha) { set(pRed, pGreen, pBlue, pAlpha); }

	public float getRed() { return mRed; }
	public float getGreen() { return mGreen; }
	public float getBlue() { return mBlue; }
	public float getAlpha() { return mAlpha; }
	public void setRed(float pRed) { mRed = pRed; }
	public void setGreen(float pGreen) { mGreen = pGreen; }
	public void setBlue(float pBlue) { mBlue = pBlue; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }
	public void set(float pRed, float pGreen, float pBlue) { mRed = pRed; mGreen = pGreen; mBlue = pBlue; }
	public void set(float pRed, float pGreen, float pBlue, float pAlpha) { set(pRed, pGreen, pBlue); mAlpha = pAlpha; }
	public void set(Color pColor) { set(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha); }

	public int getARGBPackedInt() {
		return ((int) (mAlpha * 255) << 24) | ((int) (mRed * 255) << 16) | ((int) (mGreen * 255) << 8) | (int) (mBlue * 255);
	}

	@Override
	public boolean equals(Object pOther) {
		if (this == pOther) return true;
		if (!(pOther instanceof Color)) return false;
		Color c = (Color) pOther;
		return mRed == c.mRed && mGreen == c.mGreen && mBlue == c.mBlue && mAlpha == c.mAlpha;
	}

	@Override
	public int hashCode() { return getARGBPackedInt(); }

	@Override
	public String toString() { return "[Red: " + mRed + ", Green: " + mGreen + ", Blue: " + mBlue + ", Alpha: " + mAlpha + "]"; }
}
