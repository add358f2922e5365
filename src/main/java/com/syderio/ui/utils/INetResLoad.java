/*
 * Holds one process-wide loader for network images: getInst returns whatever setInst last stored,
 * null before that, and subclasses deliver gift and avatar bitmaps through QAsyncHandler
 * callbacks.
 */
package com.syderio.ui.utils;

import android.graphics.Bitmap;

import com.syderio.common.http.QAsyncHandler;

public abstract class INetResLoad {

	private static INetResLoad inst;

	public static INetResLoad getInst() {
		return inst;
	}

	public static void setInst(INetResLoad load) {
		inst = load;
	}

	public abstract void loadGfitImage(int giftType, QAsyncHandler<Bitmap> handler);
	public abstract String giftUrl(int giftType);
	public abstract void loadUserHeadImage(long avatarId, QAsyncHandler<Bitmap> handler);
}
