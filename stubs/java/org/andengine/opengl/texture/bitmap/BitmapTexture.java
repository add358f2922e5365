// Stand-in for AndEngine's BitmapTexture: takes its size from the image's bounds (decoded with BitmapFactory).
package org.andengine.opengl.texture.bitmap;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.ITextureStateListener;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.util.AssetSizes;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class BitmapTexture extends Texture {
	private final int mWidth;
	private final int mHeight;
	private final IInputStreamOpener mInputStreamOpener;
	private final BitmapTextureFormat mBitmapTextureFormat;

	public BitmapTexture(TextureManager pTextureManager, IInputStreamOpener pInputStreamOpener) throws IOException {
		this(pTextureManager, pInputStreamOpener, BitmapTextureFormat.RGBA_8888, TextureOptions.DEFAULT, null);
	}

	public BitmapTexture(TextureManager pTextureManager, IInputStreamOpener pInputStreamOpener, BitmapTextureFormat pBitmapTextureFormat) throws IOException {
		this(pTextureManager, pInputStreamOpener, pBitmapTextureFormat, TextureOptions.DEFAULT, null);
	}

	public BitmapTexture(TextureManager pTextureManager, IInputStreamOpener pInputStreamOpener, TextureOptions pTextureOptions) throws IOException {
		this(pTextureManager, pInputStreamOpener, BitmapTextureFormat.RGBA_8888, pTextureOptions, null);
	}

	public BitmapTexture(TextureManager pTextureManager, IInputStreamOpener pInputStreamOpener, BitmapTextureFormat pBitmapTextureFormat, TextureOptions pTextureOptions) throws IOException {
		this(pTextureManager, pInputStreamOpener, pBitmapTextureFormat, pTextureOptions, null);
	}

	public BitmapTexture(TextureManager pTextureManager, IInputStreamOpener pInputStreamOpener, BitmapTextureFormat pBitmapTextureFormat, TextureOptions pTextureOptions, ITextureStateListener pTextureStateListener) throws IOException {
		super(pTextureManager, pTextureOptions, pTextureStateListener);
		mInputStreamOpener = pInputStreamOpener;
		mBitmapTextureFormat = pBitmapTextureFormat;
		int[] size = decodeBounds(pInputStreamOpener);
		mWidth = size[0];
		mHeight = size[1];
	}

	protected static int[] decodeBounds(IInputStreamOpener pInputStreamOpener) throws IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		InputStream in = pInputStreamOpener.open();
		// A null stream gives 64x64 here, whereas AndEngine lets the failed open throw
		// IOException.
		if (in == null) return new int[] { AssetSizes.DEFAULT_SIZE, AssetSizes.DEFAULT_SIZE };
		try {
			BitmapFactory.decodeStream(in, null, o);
		} finally {
			in.close();
		}
		// An image BitmapFactory cannot decode also gets 64x64 here, whereas AndEngine keeps
		// outWidth and outHeight as decoded.
		if (o.outWidth <= 0 || o.outHeight <= 0) return new int[] { AssetSizes.DEFAULT_SIZE, AssetSizes.DEFAULT_SIZE };
		return new int[] { o.outWidth, o.outHeight };
	}

	public BitmapTextureFormat getBitmapTextureFormat() { return mBitmapTextureFormat; }
	@Override public int getWidth() { return mWidth; }
	@Override public int getHeight() { return mHeight; }
}
