// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions sized from the asset images.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		if (pAssetBasePath.length() > 0 && !pAssetBasePath.endsWith("/")) throw new IllegalArgumentException("pAssetBasePath must end with '/' or be lenght zero.");
		sAssetBasePath = pAssetBasePath;
	}

	public static String getAssetBasePath() { return sAssetBasePath; }

	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY) {
		return createFromAsset(pAtlas, pContext.getAssets(), pAssetPath, pTextureX, pTextureY);
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, AssetManager pAssetManager, String pAssetPath, int pTextureX, int pTextureY) {
		return createFromSource(pAtlas, AssetBitmapTextureAtlasSource.create(pAssetManager, sAssetBasePath + pAssetPath, 0, 0), pTextureX, pTextureY);
	}

	public static TextureRegion createFromSource(BitmapTextureAtlas pAtlas, IBitmapTextureAtlasSource pSource, int pTextureX, int pTextureY) {
		pAtlas.addTextureAtlasSource(pSource, pTextureX, pTextureY);
		return new TextureRegion(pAtlas, pTextureX, pTextureY, pSource.getTextureWidth(), pSource.getTextureHeight());
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY, int pColumns, int pRows) {
		IBitmapTextureAtlasSource s = AssetBitmapTextureAtlasSource.create(pContext.getAssets(), sAssetBasePath + pAssetPath, 0, 0);
		pAtlas.addTextureAtlasSource(s, pTextureX, pTextureY);
		return TiledTextureRegion.create(pAtlas, pTextureX, pTextureY, s.getTextureWidth(), s.getTextureHeight(), pColumns, pRows);
	}

	public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas pAtlas, AssetManager pAssetManager, String pAssetPath) {
		IBitmapTextureAtlasSource s = AssetBitmapTextureAtlasSource.create(pAssetManager, sAssetBasePath + pAssetPath, 0, 0);
		TextureRegion r = new TextureRegion(pAtlas, 0, 0, s.getTextureWidth(), s.getTextureHeight());
		pAtlas.addTextureAtlasSource(s, r);
		return r;
	}

	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pColumns, int pRows) {
		return createTiledFromAsset(pAtlas, pContext.getAssets(), pAssetPath, pColumns, pRows);
	}

	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pAtlas, AssetManager pAssetManager, String pAssetPath, int pColumns, int pRows) {
		IBitmapTextureAtlasSource s = AssetBitmapTextureAtlasSource.create(pAssetManager, sAssetBasePath + pAssetPath, 0, 0);
		TiledTextureRegion result = TiledTextureRegion.create(pAtlas, 0, 0, s.getTextureWidth(), s.getTextureHeight(), pColumns, pRows);
		ITextureRegion[] tiles = new ITextureRegion[result.getTileCount()];
		for (int i = 0; i < tiles.length; i++) tiles[i] = result.getTextureRegion(i);
		pAtlas.addTextureAtlasSource(s, tiles);
		return result;
	}
}
