package com.syderio.pokerkingvip.view;

import android.graphics.Bitmap;

/**
 * BarButtonItem is a class about an item shown in a bar.
 * The class is not a widget; it holds an image and a text.
 */
public class BarButtonItem {

	private Bitmap mImage = null;
	private String mText = null;

	public BarButtonItem() {}

	public BarButtonItem(Bitmap image) {
		mImage = image;
	}

	/**
	 * Either field may stay null, and the no-argument constructor leaves both null, so callers of
	 * getImage and getText must handle null.
	 */
	public BarButtonItem(Bitmap image, String text) {
		mImage = image;
		mText = text;
	}

	public BarButtonItem(String text) {
		mText = text;
	}

	public void setImage(Bitmap bitmap) {
		mImage = bitmap;
	}

	public Bitmap getImage() {
		return mImage;
	}

	public void setText(String text) {
		mText = text;
	}

	public String getText() {
		return mText;
	}
}
