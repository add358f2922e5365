// Stand-in for AndEngine's Text: keeps the string and wraps/measures it with the Font's Paint; draws nothing.
package org.andengine.entity.text;

import java.util.ArrayList;

import org.andengine.entity.shape.Shape;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class Text extends Shape {
	protected final Font mFont;
	protected final int mCharactersMaximum;
	protected final TextOptions mTextOptions;
	protected CharSequence mText;
	protected final ArrayList<CharSequence> mLines = new ArrayList<CharSequence>(1);
	protected final ArrayList<Float> mLineWidths = new ArrayList<Float>(1);
	protected float mLineWidthMaximum;

	public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVBOM) { this(pX, pY, pFont, pText, pText.length(), new TextOptions(), pVBOM); }
	public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pTextOptions, VertexBufferObjectManager pVBOM) { this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVBOM); }
	public Text(float pX, float pY, Font pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVBOM) { this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(), pVBOM); }

	public Text(float pX, float pY, Font pFont, CharSequence pText, int pCharactersMaximum, TextOptions pTextOptions, VertexBufferObjectManager pVBOM) {
		super(pX, pY, 0, 0, pVBOM);
		mFont = pFont;
		mCharactersMaximum = pCharactersMaximum;
		mTextOptions = pTextOptions;
		setText(pText);
	}

	public Font getFont() { return mFont; }
	public int getCharactersMaximum() { return mCharactersMaximum; }
	public CharSequence getText() { return mText; }
	public TextOptions getTextOptions() { return mTextOptions; }
	public ArrayList<CharSequence> getLines() { return mLines; }
	public float getLineWidthMaximum() { return mLineWidthMaximum; }
	public float getLeading() { return mTextOptions.mLeading; }
	public void setLeading(float pLeading) { mTextOptions.mLeading = pLeading; invalidateText(); }
	public AutoWrap getAutoWrap() { return mTextOptions.mAutoWrap; }
	public void setAutoWrap(AutoWrap pAutoWrap) { mTextOptions.mAutoWrap = pAutoWrap; invalidateText(); }
	public float getAutoWrapWidth() { return mTextOptions.mAutoWrapWidth; }
	public void setAutoWrapWidth(float pAutoWrapWidth) { mTextOptions.mAutoWrapWidth = pAutoWrapWidth; invalidateText(); }
	public HorizontalAlign getHorizontalAlign() { return mTextOptions.mHorizontalAlign; }
	public void setHorizontalAlign(HorizontalAlign pHorizontalAlign) { mTextOptions.mHorizontalAlign = pHorizontalAlign; }

	public void setText(CharSequence pText) throws OutOfCharactersException {
		mText = pText;
		invalidateText();
	}

	private void invalidateText() {
		if (mText == null) return;
		int chars = 0;
		for (int i = 0; i < mText.length(); i++) if (!Character.isWhitespace(mText.charAt(i))) chars++;
		if (chars > mCharactersMaximum) throw new OutOfCharactersException("Characters: maximum: '" + mCharactersMaximum + "' required: '" + chars + "'.");
		mLines.clear();
		mLineWidths.clear();
		boolean wrap = mTextOptions.mAutoWrap != AutoWrap.NONE && mTextOptions.mAutoWrapWidth > 0;
		for (String line : mText.toString().split("\n", -1)) {
			if (wrap) wrapLine(line); else mLines.add(line);
		}
		mLineWidthMaximum = 0;
		for (CharSequence l : mLines) {
			float w = mFont.measureText(l);
			mLineWidths.add(w);
			mLineWidthMaximum = Math.max(mLineWidthMaximum, w);
		}
		float width = wrap ? mTextOptions.mAutoWrapWidth : mLineWidthMaximum;
		float height = mLines.size() * mFont.getLineHeight() + (mLines.size() - 1) * mTextOptions.mLeading;
		mWidth = width;
		mHeight = height;
		updateLocalCenters();
	}

	private void wrapLine(String pLine) {
		float max = mTextOptions.mAutoWrapWidth;
		if (mTextOptions.mAutoWrap == AutoWrap.WORDS) {
			StringBuilder cur = new StringBuilder();
			for (String word : pLine.split(" ", -1)) {
				String candidate = cur.length() == 0 ? word : cur + " " + word;
				if (cur.length() > 0 && mFont.measureText(candidate) > max) {
					mLines.add(cur.toString());
					cur.setLength(0);
					cur.append(word);
				} else {
					cur.setLength(0);
					cur.append(candidate);
				}
			}
			mLines.add(cur.toString());
		} else {
			StringBuilder cur = new StringBuilder();
			for (int i = 0; i < pLine.length(); i++) {
				char c = pLine.charAt(i);
				if (cur.length() > 0 && mFont.measureText(cur.toString() + c) > max) {
					mLines.add(cur.toString());
					cur.setLength(0);
				}
				cur.append(c);
			}
			mLines.add(cur.toString());
		}
	}
}
