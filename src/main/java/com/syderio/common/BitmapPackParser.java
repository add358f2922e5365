package com.syderio.common;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a bitmap pack description and cuts named regions out of its bitmap:
 * <pre>
 * &lt;texture file="cards.png"&gt;
 *   &lt;textureregion src="1_14.png" x="0" y="0" width="70" height="93"/&gt;
 * &lt;/texture&gt;
 * </pre>
 * The bitmap is the asset basePath + file, or the raw resource given with setSrcId; it is
 * decoded on the first region request.
 */
public class BitmapPackParser extends DefaultHandler {
	private static final String TAG_TEXTURE = "texture";
	private static final String TAG_TEXTURE_ATTRIBUTE_FILE = "file";
	private static final String TAG_TEXTUREREGION = "textureregion";
	private static final String TAG_TEXTUREREGION_ATTRIBUTE_SOURCE = "src";
	private static final String TAG_TEXTUREREGION_ATTRIBUTE_X = "x";
	private static final String TAG_TEXTUREREGION_ATTRIBUTE_Y = "y";
	private static final String TAG_TEXTUREREGION_ATTRIBUTE_WIDTH = "width";
	private static final String TAG_TEXTUREREGION_ATTRIBUTE_HEIGHT = "height";

	private final AssetManager mAssetManager;
	private final String mAssetBasePath;
	private final Map<String, BitmapPackRegion> mRegions = new HashMap<String, BitmapPackRegion>();
	private int mSrcId;
	private String mFile;
	private Bitmap mBitmap;

	public BitmapPackParser(final AssetManager pAssetManager, final String pAssetBasePath) {
		this.mAssetManager = pAssetManager;
		this.mAssetBasePath = pAssetBasePath;
	}

	public void setSrcId(int srcId) {
		this.mSrcId = srcId;
	}

	@Override
	public void startElement(final String pUri, final String pLocalName, final String pQualifiedName,
			final Attributes pAttributes) {
		// Parsers without namespace support give an empty local name, so the qualified name is
		// used then.
		String tag = pLocalName == null || pLocalName.length() == 0 ? pQualifiedName : pLocalName;
		if (TAG_TEXTURE.equals(tag)) {
			// Only one bitmap per pack: if there are several texture elements, the last file read
			// wins.
			mFile = pAttributes.getValue(TAG_TEXTURE_ATTRIBUTE_FILE);
		} else if (TAG_TEXTUREREGION.equals(tag)) {
			// Regions are keyed by src, so a duplicate src replaces the earlier region. A missing
			// or non-numeric coordinate throws NumberFormatException.
			String src = pAttributes.getValue(TAG_TEXTUREREGION_ATTRIBUTE_SOURCE);
			mRegions.put(src, new BitmapPackRegion(this, src,
					Integer.parseInt(pAttributes.getValue(TAG_TEXTUREREGION_ATTRIBUTE_X)),
					Integer.parseInt(pAttributes.getValue(TAG_TEXTUREREGION_ATTRIBUTE_Y)),
					Integer.parseInt(pAttributes.getValue(TAG_TEXTUREREGION_ATTRIBUTE_WIDTH)),
					Integer.parseInt(pAttributes.getValue(TAG_TEXTUREREGION_ATTRIBUTE_HEIGHT))));
		}
	}

	/**
	 * The region of that name, or null when the pack has none.
	 */
	public BitmapPackRegion getRegion(String name) {
		return mRegions.get(name);
	}

	/**
	 * Synchronized, so that two threads asking at once decode the bitmap only once.
	 */
	synchronized Bitmap getSourceBitmap() {
		// The bitmap is decoded on first use, and again after it was recycled.
		if (mBitmap == null || mBitmap.isRecycled()) {
			InputStream in = null;
			try {
				// A raw resource set with setSrcId is used before the asset file; 0 means none is
				// set.
				if (mSrcId != 0) {
					in = PKApplication.app.getResources().openRawResource(mSrcId);
				} else {
					in = mAssetManager.open(mAssetBasePath + mFile);
				}
				// decodeStream returns null for undecodable data. Null is then returned, and the
				// next call tries again.
				mBitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				throw new RuntimeException("Could not load bitmap pack " + mAssetBasePath + mFile, e);
			} finally {
				// The stream is closed on every path, including failures.
				StreamUtils.close(in);
			}
		}
		return mBitmap;
	}

	/**
	 * Frees the pack bitmap and forgets the regions.
	 */
	public synchronized void release() {
		// Regions already handed out still work: their next getBitmap decodes the bitmap again.
		// getRegion finds nothing until the pack is parsed again.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		mBitmap = null;
		mRegions.clear();
	}
}
