// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: an asset image's size (default size when missing).
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;

import org.andengine.opengl.util.AssetSizes;

public class AssetBitmapTextureAtlasSource extends BaseBitmapTextureAtlasSource {
	private final String mAssetPath;

	public static AssetBitmapTextureAtlasSource create(AssetManager pAssetManager, String pAssetPath, int pTextureX, int pTextureY) {
		// A path starting with '/' is read from the file system here, while AndEngine opens every
		// path through the AssetManager.
		int[] size = AssetSizes.imageSize(pAssetManager, pAssetPath);
		return new AssetBitmapTextureAtlasSource(pAssetPath, pTextureX, pTextureY, size[0], size[1]);
	}

	AssetBitmapTextureAtlasSource(String pAssetPath, int pX, int pY, int pWidth, int pHeight) {
		super(pX, pY, pWidth, pHeight);
		mAssetPath = pAssetPath;
	}

	@Override
	public AssetBitmapTextureAtlasSource deepCopy() { return new AssetBitmapTextureAtlasSource(mAssetPath, mTextureX, mTextureY, mTextureWidth, mTextureHeight); }
}
