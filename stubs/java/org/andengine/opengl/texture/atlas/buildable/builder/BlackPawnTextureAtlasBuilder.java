// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: places sources left to right in rows (shelf packing).
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends ITexture> implements ITextureAtlasBuilder<S, T> {
	private final int mBorderSpacing, mSourceSpacing, mSourcePadding;

	public BlackPawnTextureAtlasBuilder(int pTextureAtlasBorderSpacing, int pTextureAtlasSourceSpacing, int pTextureAtlasSourcePadding) {
		mBorderSpacing = pTextureAtlasBorderSpacing;
		mSourceSpacing = pTextureAtlasSourceSpacing;
		mSourcePadding = pTextureAtlasSourcePadding;
	}

	@Override
	public void build(T pTextureAtlas, List<S> pSources) throws TextureAtlasBuilderException {
		int x = mBorderSpacing, y = mBorderSpacing, rowHeight = 0;
		for (S s : pSources) {
			int w = s.getTextureWidth() + 2 * mSourcePadding, h = s.getTextureHeight() + 2 * mSourcePadding;
			// Sources keep list order and the atlas height is never checked, so build never
			// throws; AndEngine's builder sorts sources and throws TextureAtlasBuilderException
			// when one does not fit.
			if (x + w > pTextureAtlas.getWidth() - mBorderSpacing && x > mBorderSpacing) {
				x = mBorderSpacing;
				y += rowHeight + mSourceSpacing;
				rowHeight = 0;
			}
			s.setTextureX(x + mSourcePadding);
			s.setTextureY(y + mSourcePadding);
			x += w + mSourceSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
