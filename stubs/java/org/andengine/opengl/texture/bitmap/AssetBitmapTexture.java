// Stand-in for AndEngine's AssetBitmapTexture: a BitmapTexture read from assets; a missing asset gives a small default size.
package org.andengine.opengl.texture.bitmap;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITextureStateListener;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.util.AssetSizes;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class AssetBitmapTexture extends BitmapTexture {
	public AssetBitmapTexture(TextureManager pTextureManager, AssetManager pAssetManager, String pAssetPath) throws IOException {
		this(pTextureManager, pAssetManager, pAssetPath, BitmapTextureFormat.RGBA_8888, TextureOptions.DEFAULT, null);
	}

	public AssetBitmapTexture(TextureManager pTextureManager, AssetManager pAssetManager, String pAssetPath, TextureOptions pTextureOptions) throws IOException {
		this(pTextureManager, pAssetManager, pAssetPath, BitmapTextureFormat.RGBA_8888, pTextureOptions, null);
	}

	public AssetBitmapTexture(TextureManager pTextureManager, AssetManager pAssetManager, String pAssetPath, BitmapTextureFormat pFormat, TextureOptions pTextureOptions, ITextureStateListener pListener) throws IOException {
		super(pTextureManager, new AssetOpener(pAssetManager, pAssetPath), pFormat, pTextureOptions, pListener);
	}

	private static class AssetOpener implements IInputStreamOpener {
		private final AssetManager mAssetManager;
		private final String mAssetPath;

		AssetOpener(AssetManager pAssetManager, String pAssetPath) { mAssetManager = pAssetManager; mAssetPath = pAssetPath; }

		@Override
		public InputStream open() throws IOException {
			// Gives null for a missing asset, so the texture gets 64x64; AndEngine's opener throws
			// IOException out of the constructor.
			return AssetSizes.openOrDefault(mAssetManager, mAssetPath);
		}
	}
}
