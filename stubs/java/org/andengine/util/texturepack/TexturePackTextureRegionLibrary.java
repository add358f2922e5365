// Stand-in for AndEngine's TexturePackTextureRegionLibrary: the pack's regions by id and by source name.
package org.andengine.util.texturepack;

import java.util.HashMap;

import android.util.SparseArray;

public class TexturePackTextureRegionLibrary {
	private final SparseArray<TexturePackTextureRegion> mIDMapping;
	private final HashMap<String, TexturePackTextureRegion> mSourceMapping;

	public TexturePackTextureRegionLibrary(int pInitialCapacity) {
		mIDMapping = new SparseArray<TexturePackTextureRegion>(pInitialCapacity);
		mSourceMapping = new HashMap<String, TexturePackTextureRegion>(pInitialCapacity);
	}

	public void put(TexturePackTextureRegion pRegion) {
		mIDMapping.put(pRegion.getID(), pRegion);
		mSourceMapping.put(pRegion.getSource(), pRegion);
	}

	public TexturePackTextureRegion get(int pID) { return mIDMapping.get(pID); }
	public TexturePackTextureRegion get(String pSource) { return mSourceMapping.get(pSource); }
	public SparseArray<TexturePackTextureRegion> getIDMapping() { return mIDMapping; }
	public HashMap<String, TexturePackTextureRegion> getSourceMapping() { return mSourceMapping; }
}
