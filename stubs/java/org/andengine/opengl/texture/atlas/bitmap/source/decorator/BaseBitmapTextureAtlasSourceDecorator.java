// Stand-in for AndEngine's BaseBitmapTextureAtlasSourceDecorator: wraps a source; onDecorateBitmap is kept but never drawn here.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public abstract class BaseBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {
	protected final IBitmapTextureAtlasSource mBitmapTextureAtlasSource;
	protected Paint mPaint = new Paint();

	public BaseBitmapTextureAtlasSourceDecorator(IBitmapTextureAtlasSource pBitmapTextureAtlasSource) {
		mBitmapTextureAtlasSource = pBitmapTextureAtlasSource;
	}

	protected abstract void onDecorateBitmap(Canvas pCanvas) throws Exception;

	@Override
	public abstract BaseBitmapTextureAtlasSourceDecorator deepCopy();

	@Override public int getTextureX() { return mBitmapTextureAtlasSource.getTextureX(); }
	@Override public int getTextureY() { return mBitmapTextureAtlasSource.getTextureY(); }
	@Override public void setTextureX(int pTextureX) { mBitmapTextureAtlasSource.setTextureX(pTextureX); }
	@Override public void setTextureY(int pTextureY) { mBitmapTextureAtlasSource.setTextureY(pTextureY); }
	@Override public int getTextureWidth() { return mBitmapTextureAtlasSource.getTextureWidth(); }
	@Override public int getTextureHeight() { return mBitmapTextureAtlasSource.getTextureHeight(); }
}
