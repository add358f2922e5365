// Stand-in for AndEngine's ITextureAtlasBuilder: places a buildable atlas's sources.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

public interface ITextureAtlasBuilder<S, T> {
	void build(T pTextureAtlas, List<S> pSources) throws TextureAtlasBuilderException;

	public static class TextureAtlasBuilderException extends Exception {
		public TextureAtlasBuilderException(String pMessage) { super(pMessage); }
	}
}
