/*
 * Builds a BitmapPackParser by feeding it XML elements. It either SAX-parses a stream or walks a
 * compiled XML resource with a pull parser and replays its tags as SAX start and end calls. The
 * parser is both the content handler and the return value, so callers read the parsed data from
 * it. Parse and read failures surface as a plain Exception wrapping the cause, while a parser
 * configuration failure yields null.
 */
package com.syderio.common;

import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BtimapPackLoader {
	private final AssetManager mAssetManager;

	public BtimapPackLoader(final AssetManager pAssetManager) {
		this.mAssetManager = pAssetManager;
	}

	/**
	 * An IOException from opening the asset is rewrapped with the asset path; the opened stream is
	 * then closed by load.
	 */
	public BitmapPackParser loadFromAsset(final String pAssetPath,
			final String pAssetBasePath) throws Exception {
		try {
			return this.load(this.mAssetManager.open(pAssetPath), pAssetBasePath);
		} catch (final IOException e) {
			throw new Exception("Could not load "
					+ getClass().getSimpleName() + " data from asset: "
					+ pAssetPath, e);
		}
	}

	/**
	 * The passed stream is closed in the finally block on every path, including a successful
	 * parse, so callers must not reuse it.
	 */
	public BitmapPackParser load(InputStream pInputStream,
			final String pAssetBasePath) throws Exception {
		try {
			final SAXParserFactory spf = SAXParserFactory.newInstance();
			final SAXParser sp = spf.newSAXParser();
			final XMLReader xr = sp.getXMLReader();

			final BitmapPackParser defHandler = new BitmapPackParser(this.mAssetManager,
					pAssetBasePath);
			xr.setContentHandler(defHandler);
			xr.parse(new InputSource(new BufferedInputStream(pInputStream)));
			return defHandler;
		} catch (final SAXException e) {
			throw new Exception(e);
		} catch (final ParserConfigurationException e) {
			// no parser available: fall through and return null
		} catch (final IOException e) {
			throw new Exception(e);
		} finally {
			StreamUtils.close(pInputStream);
		}
		return null;
	}
	/**
	 * The bitmap resource id is given to the parser before any element is replayed, and the asset
	 * base path is empty.
	 */
	public BitmapPackParser load(int xmlId,int bitmapId) throws Exception {
		InputStream rawStream = null;
		try {
			final SAXParserFactory spf = SAXParserFactory.newInstance();
			final SAXParser sp = spf.newSAXParser();
			final XMLReader xr = sp.getXMLReader();

			final BitmapPackParser defHandler = new BitmapPackParser(this.mAssetManager,"");
			xr.setContentHandler(defHandler);
			// A compiled XML resource is binary, so its elements are read with this parser and
			// handed to the handler, not parsed from the raw stream below.
			XmlResourceParser parser = PKApplication.app.getResources().getXml(xmlId);
		    TypedValue value=new TypedValue();
			 rawStream = PKApplication.app.getResources().openRawResource(xmlId,value);
			defHandler.setSrcId(bitmapId);
			byte[] data=new byte[rawStream.available()];
			rawStream.read(data);
			rawStream.reset();
			System.out.println(new String(data));
			// Only start and end tags are forwarded; text and other pull events never reach the
			// handler.
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					AttributesImpl attributes = new AttributesImpl();
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						// Each attribute is copied with an empty namespace, its name as both the
						// local and the qualified name, and the SAX type CDATA.
						attributes.addAttribute("", parser.getAttributeName(i), parser.getAttributeName(i), "CDATA",
								parser.getAttributeValue(i));
					}
					defHandler.startElement("", parser.getName(), parser.getName(), attributes);
				} else if (type == XmlPullParser.END_TAG) {
					defHandler.endElement("", parser.getName(), parser.getName());
				}
			}
			return defHandler;
		} catch (final XmlPullParserException e) {
			throw new Exception(e);
		} catch (final SAXException e) {
			throw new Exception(e);
		} catch (final ParserConfigurationException e) {
			// no parser available: fall through and return null
		} catch (final IOException e) {
			throw new Exception(e);
		} finally {
			StreamUtils.close(rawStream);
		}
		return null;
	}
}
