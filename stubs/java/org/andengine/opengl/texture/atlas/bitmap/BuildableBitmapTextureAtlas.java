// Stand-in for AndEngine's BuildableBitmapTextureAtlas: sources are placed by a builder; regions follow the placed positions.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	private final ArrayList<IBitmapTextureAtlasSource> mPending = new ArrayList<IBitmapTextureAtlasSource>();
	private final ArrayList<Runnable> mOnBuilt = new ArrayList<Runnable>();

	public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) { this(pTextureManager, pWidth, pHeight, TextureOptions.DEFAULT); }
	public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		super(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final ITextureRegion... pRegions) {
		mPending.add(pSource);
		final float[] offsets = new float[pRegions.length * 2];
		for (int i = 0; i < pRegions.length; i++) { offsets[2 * i] = pRegions[i].getTextureX(); offsets[2 * i + 1] = pRegions[i].getTextureY(); }
		mOnBuilt.add(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < pRegions.length; i++) pRegions[i].setTexturePosition(pSource.getTextureX() + offsets[2 * i], pSource.getTextureY() + offsets[2 * i + 1]);
			}
		});
	}

	public BuildableBitmapTextureAtlas build(ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pBuilder) throws TextureAtlasBuilderException {
		pBuilder.build(this, mPending);
		for (IBitmapTextureAtlasSource s : mPending) mTextureAtlasSources.add(s);
		for (Runnable r : mOnBuilt) r.run();
		mPending.clear();
		mOnBuilt.clear();
		return this;
	}
}
