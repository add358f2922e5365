package com.syderio.slots.and;

import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.util.debug.Debug;

/**
 * AndEngine helpers of the slot machine.
 */
public class AndUtil {

	/**
	 * Packs the atlas' sources without spacing or padding and loads it; a source that does not fit
	 * is logged and the atlas stays unloaded.
	 */
	public static void buildLoad(BuildableBitmapTextureAtlas atlas) {
		try {
			// Load runs only after a successful build, and a packing failure is logged, not
			// rethrown.
			atlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
			atlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
}
