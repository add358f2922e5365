// Stand-in for AndEngine's BitmapTextureAtlas: a texture of fixed size holding placed sources.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITextureStateListener;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas extends Texture {
	protected final int mWidth;
	protected final int mHeight;
	protected final ArrayList<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<IBitmapTextureAtlasSource>();

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) { this(pTextureManager, pWidth, pHeight, TextureOptions.DEFAULT, null); }
	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) { this(pTextureManager, pWidth, pHeight, pTextureOptions, null); }
	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions, ITextureStateListener pListener) {
		super(pTextureManager, pTextureOptions, pListener);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override public int getWidth() { return mWidth; }
	@Override public int getHeight() { return mHeight; }

	/**
	 * There is no bounds check, so a source outside the atlas is accepted; AndEngine throws
	 * IllegalArgumentException for such a position.
	 */
	public void addTextureAtlasSource(IBitmapTextureAtlasSource pSource, int pTextureX, int pTextureY) {
		pSource.setTextureX(pTextureX);
		pSource.setTextureY(pTextureY);
		mTextureAtlasSources.add(pSource);
	}

	public void clearTextureAtlasSources() { mTextureAtlasSources.clear(); }
}
