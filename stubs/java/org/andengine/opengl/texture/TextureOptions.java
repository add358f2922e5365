// Stand-in for AndEngine's TextureOptions: named filtering presets (no GL meaning here).
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions NEAREST = new TextureOptions(false, false);
	public static final TextureOptions BILINEAR = new TextureOptions(true, false);
	public static final TextureOptions REPEATING_NEAREST = new TextureOptions(false, true);
	public static final TextureOptions REPEATING_BILINEAR = new TextureOptions(true, true);
	/**
	 * Premultiplied alpha is not recorded, so these two equal NEAREST and BILINEAR; AndEngine's
	 * presets set a premultiply flag.
	 */
	public static final TextureOptions NEAREST_PREMULTIPLYALPHA = new TextureOptions(false, false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, false);
	public static final TextureOptions DEFAULT = NEAREST;

	public final boolean mBilinear;
	public final boolean mRepeating;

	public TextureOptions(boolean pBilinear, boolean pRepeating) {
		mBilinear = pBilinear;
		mRepeating = pRepeating;
	}
}
