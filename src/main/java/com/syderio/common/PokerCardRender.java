/*
 * Turns card values into bitmaps cut from an asset sprite pack, scales them to the screen class,
 * and caches them in a static map keyed by the card code, shared by every instance. loadCardRes
 * must run before the first lookup because _getCard reads regions from packParser. Cached bitmaps
 * are freed through PkBitmapHolder's reference count: clearCache frees everything, clearCache2
 * evicts cards narrower than the current size, and clearRef zeroes counts so marked bitmaps are
 * recycled. rmList keeps evicted holders that were still in use until they can be recycled.
 */
package com.syderio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PokerCardRender {

	private static final Map<String, PkBitmapHolder> mHardBitmapCache = new ConcurrentHashMap<String, PkBitmapHolder>();
	private BitmapPackParser packParser;

	private int cardWidth = 70;
	private int cardHeight = 93;

	private TypedValue value = new TypedValue();

	private Bitmap srcBitmap;

	/**
	 * Releases the previous parser and clears the cache first, so cards of the old style are not
	 * served afterwards. Style 1 selects cards.xml and any other value selects cards2.xml. If
	 * loading throws, the exception is printed and packParser stays null.
	 */
	public void loadCardRes(int style) {
		if (packParser != null) {
			packParser.release();
			packParser = null;
			clearCache();
		}
		String res = "geax/cards2.xml";
		if (style == 1) {
			res = "geax/cards.xml";
		}
		BtimapPackLoader loader = new BtimapPackLoader(
				PKApplication.app.getAssets());
		try {
			packParser = loader.loadFromAsset(res, "geax/");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}


	public PkBitmapHolder getCard(String card) {
		PokerCard pokerCard = new PokerCard(card);
		return getCard(pokerCard);
	}

	public PkBitmapHolder getCard(int suit, int card) {
		PokerCard pokerCard = new PokerCard(card, suit);
		// _getCard detects the special cards by reference, so an equal card is replaced by the
		// shared HIGHLIGHT or DARK instance.
		if (pokerCard.equals(PokerCard.HIGHLIGHT)) {
			pokerCard = PokerCard.HIGHLIGHT;
		} else if (pokerCard.equals(PokerCard.DARK)) {
			pokerCard = PokerCard.DARK;
		}
		return getCard(pokerCard);

	}

	/**
	 * An OutOfMemoryError requests a garbage collection and yields null, so callers must handle a
	 * null holder.
	 */
	public synchronized PkBitmapHolder getCard(PokerCard card) {
		PkBitmapHolder bitmap = null;
		try {
			bitmap = _getCard(card);
		} catch (OutOfMemoryError e) {
			System.gc();
		}
		return bitmap;
	}

	private synchronized PkBitmapHolder _getCard(PokerCard card) {
		// Rebuilds a holder when it is absent or its bitmap has been recycled, and the new holder
		// replaces the old one under the same code.
		PkBitmapHolder bitmap = mHardBitmapCache.get(card.toCode());
		if (bitmap == null || bitmap.isRecycled()) {
			Bitmap bt;
			if (card == PokerCard.DARK) {
				BitmapPackRegion region = packParser
						.getRegion("card_dark.png");
				bt = region.getBitmap();

			} else if (card == PokerCard.HIGHLIGHT) {
				BitmapPackRegion region = packParser
						.getRegion("card_highlight.png");
				bt = region.getBitmap();
			} else if (card == PokerCard.NULL) {

				bt = BitmapFactory.decodeStream(PKApplication.app.getResources().openRawResource(
						R.drawable.card_back));
				bt = Bitmap.createScaledBitmap(bt, cardWidth, cardHeight, true);
			} else {
				int s = card.getSuit();
				int c = card.getCard();
				// Regular cards are looked up by "<suit>_<card>.png", e.g. suit 2 and card 11 give
				// "2_11.png".
				BitmapPackRegion region = packParser.getRegion(s + "_" + c
						+ ".png");
				bt = region.getBitmap();
			}

			DisplayMetrics displayMetrics = new DisplayMetrics();
			((WindowManager) PKApplication.app.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getMetrics(displayMetrics);

			float f = (float) displayMetrics.densityDpi / value.density;
			Bitmap oldBitmap = bt;
			boolean toOld = false;
			// scale the card to the size of the current screen solution
			switch (PKApplication.app.getSolution2()) {
			case 0:
				bt = Bitmap.createScaledBitmap(oldBitmap, 31, 39, true);
				break;
			case 1:
				bt = Bitmap.createScaledBitmap(oldBitmap, 41, 52, true);
				break;
			case 2:
				bt = Bitmap.createScaledBitmap(oldBitmap, 65, 83, true);
				break;
			case 3:
				bt = Bitmap.createScaledBitmap(oldBitmap, 67, 86, true);
				break;
			case 4:
				bt = Bitmap.createScaledBitmap(oldBitmap, 90, 118, true);
				break;
			case 5:
				bt = Bitmap.createScaledBitmap(oldBitmap, 134, 176, true);
				break;
			default:
				bt = oldBitmap;
				break;
			}
			if (toOld) {
				switch (PKApplication.app.getSolution()) {
				case 0:
					bt = Bitmap.createScaledBitmap(oldBitmap, 42, 56, true);
					break;
				case 1:
					bt = Bitmap.createScaledBitmap(oldBitmap, 70, 94, true);
					break;
				case 2:
					bt = Bitmap.createScaledBitmap(oldBitmap, 28, 38, true);
					break;
				default:
					bt = oldBitmap;
					break;
				}
			}

			// The unscaled source is recycled only when scaling produced a separate bitmap.
			if (bt != oldBitmap) {
				oldBitmap.recycle();
			}

			PkBitmapHolder pb = new PkBitmapHolder(card.toCode(), bt);
			mHardBitmapCache.put(card.toCode(), pb);

			bitmap = pb;
		}
		return bitmap;
	}

	/**
	 * Holds holders evicted by clearCache2 while still referenced, so clearRef or clearCache can
	 * recycle them later.
	 */
	private List<PkBitmapHolder> rmList = new ArrayList<PkBitmapHolder>();

	/**
	 * PkBitmapHolder.recycle frees a bitmap at once only when no references remain; otherwise it
	 * only marks it for a later release or clearRef.
	 */
	public synchronized void clearCache() {
		Collection<PkBitmapHolder> bits = mHardBitmapCache.values();
		for (PkBitmapHolder bt : bits) {
			if (!bt.isRecycled()) {
				bt.recycle();
			}
		}
		mHardBitmapCache.clear();
		for (PkBitmapHolder bt : rmList) {
			if (!bt.isRecycled()) {
				bt.recycle();
			}
		}
		rmList.clear();
	}

	public synchronized void clearCache2() {
		// Sets the width threshold by getSolution: 42 for case 0, 28 for case 2, 43 otherwise.
		// With case 0, for example, a 31-wide card is evicted and a 65-wide one stays.
		int w = 43;
		switch (PKApplication.app.getSolution()) {
		case 0:
			w = 42;
			break;
		case 2:
			w = 28;
			break;
		default:
			break;
		}

		Collection<PkBitmapHolder> bits = mHardBitmapCache.values();
		for (PkBitmapHolder bt : bits) {
			if (bt.getBitmap().getWidth() < w) {
				bt.recycle();
				mHardBitmapCache.remove(bt.getCard());
				if (!bt.isRecycled()) {
					rmList.add(bt);
				}

			}
		}
	}

	/**
	 * Zeroing the counts lets every marked holder recycle now. rmList is walked from the end so
	 * that removing index i does not shift entries not yet visited.
	 */
	public synchronized void clearRef() {
		Collection<PkBitmapHolder> bits = mHardBitmapCache.values();
		for (PkBitmapHolder bt : bits) {
			bt.clearRef();
		}
		int count = rmList.size();
		for (int i = count - 1; i >= 0; i--) {
			PkBitmapHolder pb = rmList.get(i);
			pb.clearRef();
			if (pb.isRecycled()) {
				rmList.remove(i);
			}
		}
	}

	/**
	 * Copies bm onto a new ARGB_8888 bitmap, draws red bold shadowed text near the top-left
	 * corner, and recycles bm, so only the returned bitmap stays usable.
	 */
	private Bitmap waterMap(Bitmap bm) {
		Bitmap newb = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newb);

		cv.drawBitmap(bm, 0, 0, null);
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DEV_KERN_TEXT_FLAG);
		textPaint.setTextSize(20.0f);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setColor(Color.RED);
		textPaint.setShadowLayer(3, 1, 1,
				PKApplication.app.getResources().getColor(
						android.R.color.background_dark));

		cv.drawText("abc", 5, 5, textPaint);

		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		bm.recycle();
		return newb;
	}

}
