// Stand-in for AndEngine's TexturePackLoader: parses TexturePacker XML (<texture file width height>, <textureregion
package org.andengine.util.texturepack;
// id src x y width height rotated trimmed srcx srcy srcwidth srcheight>); the texture is sized from its image
// (asset, or a file when the base path is absolute), else from the XML.

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.util.AssetSizes;
import org.andengine.util.texturepack.exception.TexturePackParseException;

public class TexturePackLoader {
	private final AssetManager mAssetManager;
	private final TextureManager mTextureManager;

	public TexturePackLoader(AssetManager pAssetManager, TextureManager pTextureManager) {
		mAssetManager = pAssetManager;
		mTextureManager = pTextureManager;
	}

	public TexturePack loadFromAsset(String pAssetPath, String pAssetBasePath) throws TexturePackParseException {
		try {
			InputStream in = mAssetManager.open(pAssetPath);
			try {
				return load(in, pAssetBasePath);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new TexturePackParseException("Could not load " + getClass().getSimpleName() + " data from asset: " + pAssetPath, e);
		}
	}

	public TexturePack load(InputStream pInputStream, final String pAssetBasePath) throws TexturePackParseException {
		final TexturePack[] result = new TexturePack[1];
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(pInputStream, new DefaultHandler() {
				private ITexture mTexture;
				private TexturePackTextureRegionLibrary mLibrary;

				@Override
				public void startElement(String pUri, String pLocalName, String pQName, Attributes pAttributes) {
					String tag = pLocalName == null || pLocalName.length() == 0 ? pQName : pLocalName;
					if ("texture".equals(tag)) {
						String file = pAttributes.getValue("file");
						int[] size = AssetSizes.imageSize(mAssetManager, (pAssetBasePath == null ? "" : pAssetBasePath) + file);
						if (size[0] == AssetSizes.DEFAULT_SIZE && size[1] == AssetSizes.DEFAULT_SIZE && pAttributes.getValue("width") != null) {
							size = new int[] { intAttr(pAttributes, "width"), intAttr(pAttributes, "height") };
						}
						// This stub always builds an empty bilinear atlas sized from the image or
						// the XML. AndEngine instead builds a bitmap texture from the image file,
						// using the filter, wrap and pixel-format attributes of the texture
						// element, which this stub ignores.
						mTexture = new BitmapTextureAtlas(mTextureManager, size[0], size[1], TextureOptions.BILINEAR);
						mLibrary = new TexturePackTextureRegionLibrary(16);
						result[0] = new TexturePack(mTexture, mLibrary);
					} else if ("textureregion".equals(tag)) {
						mLibrary.put(new TexturePackTextureRegion(mTexture, intAttr(pAttributes, "x"), intAttr(pAttributes, "y"),
								intAttr(pAttributes, "width"), intAttr(pAttributes, "height"), intAttr(pAttributes, "id"), pAttributes.getValue("src"),
								"true".equalsIgnoreCase(pAttributes.getValue("rotated")), "true".equalsIgnoreCase(pAttributes.getValue("trimmed")),
								intAttr(pAttributes, "srcx"), intAttr(pAttributes, "srcy"), intAttr(pAttributes, "srcwidth"), intAttr(pAttributes, "srcheight")));
					}
				}
			});
		} catch (Exception e) {
			throw new TexturePackParseException(e);
		}
		if (result[0] == null) throw new TexturePackParseException("No <texture> element found.");
		return result[0];
	}

	private static int intAttr(Attributes pAttributes, String pName) {
		String v = pAttributes.getValue(pName);
		return v == null || v.length() == 0 ? 0 : Integer.parseInt(v.trim());
	}
}
