/*
 * Resource locator whose opneRes hands each bitmap request to ResUtils.pkTranslate with the same
 * context and file name.
 */
package com.syderio.pokerking;

import android.content.Context;
import android.graphics.Bitmap;

import com.syderio.pokerking.util.ResLocator;

public class MelveRenLocator extends ResLocator {
	@Override
	public Bitmap opneRes(Context context, String file) {
		return ResUtils.pkTranslate(context, file);
	}
}
