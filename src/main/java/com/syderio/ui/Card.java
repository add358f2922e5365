/*
 * Draws one playing card as a sprite: either the card face with optional highlight and darkening
 * overlays, or, while a deal animation runs, one frame of a six-frame strip. Face and overlay
 * bitmaps come from holders in the application's card store, requested on use and released on
 * replacement or dispose. dealCard slides the card from above the centre of the background to a
 * target point, and the animation picks the strip frame from its progress. A static selector
 * decides whether one generic strip or a strip per suit is loaded.
 */
package com.syderio.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.syderio.common.PKApplication;
import com.syderio.common.PkBitmapHolder;
import com.syderio.common.PokerCard;
import com.syderio.ui.animations.MoveAnimation;
import com.syderio.ui.utils.UIUtil;

public class Card extends PkSprite {

	/**
	 * Deal duration in milliseconds, read in each constructor, so a change only affects cards
	 * built afterwards.
	 */
	public static long CARD_DEAL_ANIMATION_TIME = 500;

	public static final int NO_CARD = -2147483648;

	private PkBitmapHolder cardNumber;

	private PkBitmapHolder cardLight;

	private PkBitmapHolder cardDark;

	private PkBitmap cardHighlight;

	private PkBitmap cardDarkBmp;

	private int cardBgFrameW, cardBgFrameH;

	/**
	 * While this is PokerCard.NULL, doDraw draws nothing and the deal animation stays on frame 0.
	 */
	private PokerCard cardId = PokerCard.NULL;

	/**
	 * 发牌动画帧图（通用）
	 */
	public static final CardFrameSelector DEFAULT_FRAME_SELECTOR = new CardFrameSelector() {
		@Override
		public String getFrameRes(PokerCard card) {
			return "card_frames";
		}
	};
	/**
	 * 发牌动画帧图（按花色）
	 */
	public static final CardFrameSelector COLOR_FRAME_SELECTOR = new CardFrameSelector() {
		@Override
		public String getFrameRes(PokerCard card) {
			// Resource name is card_frames_ followed by the card's suit value.
			return "card_frames_" + card.getSuit();
		}
	};

	/**
	 * 当前使用的帧图选择器
	 */
	public static CardFrameSelector frameSelector = DEFAULT_FRAME_SELECTOR;

	/**
	 * Loaded only in setCard for suits above 0; until then it stays null.
	 */
	private Bitmap cardBG;

	public Card(GameUi table) {
		super(table);

		cardAnimation = new CardAnimation(table, this);
		cardAnimation.setAnimationTime(CARD_DEAL_ANIMATION_TIME);

		cardHighlight = new PkBitmap(table);
		cardHighlight.setVisible(false);
		cardNumber = PKApplication.app.getPokerCard().getCard(cardId);

		cardLight = PKApplication.app.getPokerCard().getCard(PokerCard.HIGHLIGHT);
		cardLight.requested();
		cardHighlight.setBitmap(cardLight.getBitmap(), false, "card_highlight");

		cardDark = PKApplication.app.getPokerCard().getCard(PokerCard.DARK);
		cardDark.requested();

		cardDarkBmp = new PkBitmap(table);
		cardDarkBmp.setVisible(false);
		cardDarkBmp.setBitmap(cardDark.getBitmap(), false, "cardDark");
		// The dark overlay is drawn at half opacity.
		cardDarkBmp.setAlpha(0.5f);

		cardNumber.requested();

		// The sprite takes the face bitmap's size, and the overlays share its origin through the
		// move overrides.
		setSize(cardNumber.getBitmap().getWidth(), cardNumber.getBitmap().getHeight());
	}

	@Override
	public void moveBy(float x, float y) {
		super.moveBy(x, y);
		cardHighlight.moveBy(x, y);
		cardDarkBmp.moveBy(x, y);
	}

	@Override
	public void moveToPoint(float x, float y) {
		super.moveToPoint(x, y);

		cardHighlight.moveToPoint(x, y);
		cardDarkBmp.moveToPoint(x, y);
	}

	public void setCard(PokerCard card) {

		this.cardId = card;
		// Releasing the old holder before requesting the new one keeps its request count balanced.
		if (cardNumber != null) {
			cardNumber.released();
		}
		cardNumber = PKApplication.app.getPokerCard().getCard(cardId);

		cardNumber.requested();
		if (card.getSuit() > 0) {
			cardBG = PkResouceMng.getInst().getResBitmap(frameSelector.getFrameRes(card), true);
			// The strip holds six frames side by side, e.g. a 600-pixel strip gives 100-pixel
			// frames.
			cardBgFrameW = cardBG.getWidth() / 6;
			cardBgFrameH = cardBG.getHeight();
		}
		reset();
	}

	private CardAnimation cardAnimation;

	public void setHighLight(boolean highLight) {
		cardHighlight.setVisible(highLight);
	}

	public void setDark(boolean dark) {
		cardDarkBmp.setVisible(dark);
	}

	public void reset() {
		setAlpha(1f);
		setHighLight(false);
		setDark(false);
	}

	@Override
	public void dispose() {
		super.dispose();
		if (cardNumber != null) {
			cardNumber.released();
		}
		if (cardLight != null) {
			cardLight.released();
		}
		if (cardDark != null) {
			cardDark.released();
		}

		cardAnimation.dispose();

		cardHighlight.dispose();
	}

	@Override
	protected void doDraw(Canvas canvas) {
		if (cardId == PokerCard.NULL || cardNumber == null || cardNumber.isRecycled())
			return;

		if (cardAnimation.isRunning()) {
			// During the deal, only the frame at currentFrame * frame width is drawn; the overlays
			// are skipped.
			UIUtil.drawRegion(canvas, cardBG, cardAnimation.currentFrame * cardBgFrameW, 0, cardBgFrameW, cardBgFrameH, rect.x, rect.y, paint);
		} else {
			// The face density is saved, replaced for drawing by setBitmapDensity, then written
			// back onto the face and both overlay bitmaps.
			int density = cardNumber.getBitmap().getDensity();
			PkResouceMng.setBitmapDensity(cardNumber.getBitmap());
			canvas.drawBitmap(cardNumber.getBitmap(), rect.x, rect.y, paint);
			cardHighlight.doDraw(canvas);
			cardDarkBmp.doDraw(canvas);
			cardNumber.getBitmap().setDensity(density);
			cardHighlight.getBitmap().setDensity(density);
			cardDark.getBitmap().setDensity(density);
		}

	}

	private class CardAnimation extends MoveAnimation {

		public CardAnimation(GameUi table, PkSprite sprite) {
			super(table, sprite);
		}

		public int currentFrame = 0;

		@Override
		protected void onEnterFrame(float percent) {
			super.onEnterFrame(percent);
			if (cardId == PokerCard.NULL) {
				currentFrame = 0;
			} else {
				if (percent >= 1) {
					currentFrame = 5;
				}
				// The frame is the integer part of 5 * percent, e.g. 0.5 gives 2 and 1.0 gives the
				// last frame, 5.
				currentFrame = (int) (5 * percent);
			}
		}

	}

	public void dealCard(float x, float y) {
		// A deal requested while one is running is ignored.
		if (cardAnimation.isRunning())
			return;

		cardAnimation.currentFrame = 0;
		// Starts horizontally centred on the background and one card height above the top, e.g.
		// background 800 and card width 100 give x 350.
		cardAnimation.setStartingPosition((gameUi.getBackgroundWidth() - rect.width) / 2, -rect.height);
		cardAnimation.setDestination(x, y);
		cardAnimation.moveToStartPosition();
		cardAnimation.play();
	}

	public PokerCard getCardId() {
		return cardId;
	}

	public interface CardFrameSelector {
		public String getFrameRes(PokerCard card);
	}

}
