/*
 * Displays a pot as a label over a three-part background, with one chip image chosen by the
 * amount. initAttrsPosition fills the per-resolution sizes before the constructor builds the chip
 * strip and label from them. setAmount rewrites the label, resizes the group to the label's width
 * and picks the chip frame. doDraw always draws the chip at the group's top-left when the amount
 * is positive, but draws the label only while no move is running. The move animation's FINISHED
 * event is re-dispatched as the pot's own FINISHED event.
 */
package com.syderio.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.syderio.ui.PkResouceMng.ScreenResolution;
import com.syderio.ui.animations.Animation;
import com.syderio.ui.animations.MoveAnimation;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.UiEvent;
import com.syderio.ui.utils.UIUtil;

/**
 * This class defines a poker pot
 * 
 * 
 */
public class Pot extends PkGroup implements IEventListener {

	/**
	 * Set per screen resolution by initAttrsPosition; community pots double the value.
	 */
	private int POT_MIN_WIDTH;

	private int POT_PADDING_TEXT_WIDTH;

	private int CHIP_Y_OFFSET;

	protected int POT_TEXT_SIZE;

	private PkStripImage chipImages;

	/** This variable stores the pot amount */
	private long amount = 0;

	/** This variable indicates whether this pot is community pot */
	private boolean community;

	/** This variable holds the label on which the pot amount is shown */
	private PkLabel text;

	/** Chip values, one per frame of the chip strip */
	private static final int[] CHIP_VALUES;

	static {
		// The length must equal the frame count of the chip strip, since the constructor passes
		// CHIP_VALUES.length as frames, and createChipStack relies on the ascending order when it
		// scans down for the first value not above the amount.
		CHIP_VALUES = new int[21];
		int i = 0;
		CHIP_VALUES[i++] = 0;
		CHIP_VALUES[i++] = 1;
		CHIP_VALUES[i++] = 2;
		CHIP_VALUES[i++] = 5;
		CHIP_VALUES[i++] = 10;
		CHIP_VALUES[i++] = 20;
		CHIP_VALUES[i++] = 25;
		CHIP_VALUES[i++] = 50;
		CHIP_VALUES[i++] = 100;
		CHIP_VALUES[i++] = 250;
		CHIP_VALUES[i++] = 500;
		CHIP_VALUES[i++] = 1000;
		CHIP_VALUES[i++] = 2000;
		CHIP_VALUES[i++] = 5000;
		CHIP_VALUES[i++] = 10000;
		CHIP_VALUES[i++] = 20000;
		CHIP_VALUES[i++] = 50000;
		CHIP_VALUES[i++] = 100000;
		CHIP_VALUES[i++] = 1000000;
		CHIP_VALUES[i++] = 5000000;
		CHIP_VALUES[i++] = 10000000;
	}

	protected MoveAnimation moveAnimation;

	// /////////////////////////////////////////////////////////////////////////
	// Life Circle
	// /////////////////////////////////////////////////////////////////////////
	
	public Pot(GameUi gameUi) {
		this(gameUi, false);
	}
	
	public Pot(GameUi gameUi, boolean community) {
		super(gameUi);
		this.community = community;
		// Must run before the label is built, because POT_TEXT_SIZE, POT_MIN_WIDTH and
		// POT_PADDING_TEXT_WIDTH are read below and would otherwise still be zero.
		initAttrsPosition();
		chipImages = new PkStripImage(gameUi, "chips_strip", true, CHIP_VALUES.length, false,
				false);
		Paint potPaint = new Paint();
		potPaint.setColor(Color.WHITE);
		Bitmap leftBg;
		Bitmap centerBg;
		Bitmap rightBg;
		if (community) {
			leftBg = PkResouceMng.getInst().getResBitmap("pot2_left_bg", true);
			centerBg = PkResouceMng.getInst().getResBitmap("pot2_center_bg", true);
			rightBg = PkResouceMng.getInst().getResBitmap("pot2_right_bg", true);
			potPaint.setColor(Color.WHITE);
		} else {
			leftBg = PkResouceMng.getInst().getResBitmap("pot_left_bg",true);
			centerBg = PkResouceMng.getInst().getResBitmap("pot_center_bg",true);
			rightBg = PkResouceMng.getInst().getResBitmap("pot_right_bg",true);
		}
		potPaint.setStyle(Paint.Style.FILL);
		potPaint.setFakeBoldText(true);
		potPaint.setAntiAlias(true);
		potPaint.setTextSize(POT_TEXT_SIZE);
		potPaint.setTypeface(PkResouceMng.getTypeface());
		text = new PkLabel(gameUi, null, potPaint, Integer.MIN_VALUE,
				centerBg.getHeight(), ANCHOR_CENTERCENTER);
		text.setBgImages(leftBg, centerBg, rightBg);
		text.setMinDim(POT_MIN_WIDTH, 0);
		// The left padding leaves room for the chip frame drawn over the label's left edge, plus a
		// tenth of the text padding; e.g. chip width 30 and padding 12 give 31.2.
		text.setPadding(chipImages.rect.width + POT_PADDING_TEXT_WIDTH * 0.1f,
				POT_PADDING_TEXT_WIDTH, 0, 0);
		text.moveBy(0, 0);
		addChild(text);
		// Temporary size; setAmount(0) on the next line replaces the width with the label's width.
		setSize(POT_MIN_WIDTH, chipImages.rect.height);
		setAmount(0);
		moveAnimation = new MoveAnimation(gameUi, this);
		moveAnimation.setAnimationTime(400);
		moveAnimation.addEventListener("FINISHED", this);
	}

	public boolean isCommunity() {
		return community;
	}

	public boolean isMoving() {
		return moveAnimation.isRunning();
	}

	@Override
	public boolean onReceivingEvent(Event event) {
		boolean process = false;
		if ("FINISHED".equals(event.getType())) {
			// Created once on the first finish and reused for later ones.
			if (finishEvent == null) {
				finishEvent = new UiEvent("FINISHED");
			}
			dispatchEvent(finishEvent);
			process = true;
		}
		return process;
	}
	
	private void initAttrsPosition() {
		ScreenResolution screenRes = PkResouceMng.getInst()
				.getScreenRes();
		// A resolution not listed here leaves all four sizes at zero.
		switch (screenRes) {
		case SMALL:
		case MEDIUM:
			CHIP_Y_OFFSET = 2;
			POT_TEXT_SIZE = 11;
			POT_MIN_WIDTH = 50;
			POT_PADDING_TEXT_WIDTH = (int) (5);
			break;
		case LARGE:
			CHIP_Y_OFFSET = 2;
			POT_TEXT_SIZE = 18;
			POT_MIN_WIDTH = 50;
			POT_PADDING_TEXT_WIDTH = (int) (12);
			break;
		case X_LARGE:
			CHIP_Y_OFFSET = 2;
			POT_TEXT_SIZE = 20;
			POT_MIN_WIDTH = 50;
			POT_PADDING_TEXT_WIDTH = (int) (12);
			break;
		case XX_LARGE:
			CHIP_Y_OFFSET = 2;
			POT_TEXT_SIZE = 26;
			POT_MIN_WIDTH = 60;
			POT_PADDING_TEXT_WIDTH = (int) (12);
			break;
		case XXX_LARGE:
			CHIP_Y_OFFSET = 2;
			POT_TEXT_SIZE = 36;
			POT_MIN_WIDTH = 84;
			POT_PADDING_TEXT_WIDTH = (int) (17);
			break;
		}
		if (community) {
			POT_MIN_WIDTH = POT_MIN_WIDTH * 2;
		}
	}


	private void createChipStack(long amount) {
		// Scans from the largest value down and shows the first that does not exceed the amount;
		// e.g. 750 stops at 500, frame 10. Index 0 is never chosen, and an amount of zero or below
		// leaves the previous frame in place.
		for (int j = CHIP_VALUES.length - 1; j > 0; j--) {
			if (amount <= 0) {
				break;
			}
			if (CHIP_VALUES[j] <= amount) {
				chipImages.setCurrentFrame(j);
				break;
			}
		}
	}


	/**
	 * Plays at once; movePotAnim sets the same path but returns the animation for the caller to
	 * play.
	 */
	public void movePot(float startX, float startY, float destX, float destY) {
		moveAnimation.setStartingPosition(startX, startY);
		moveAnimation.setDestination(destX, destY);
		moveAnimation.play();
	}

	public Animation movePotAnim(float startX, float startY, float destX,
			float destY) {
		moveAnimation.setStartingPosition(startX, startY);
		moveAnimation.setDestination(destX, destY);
		return moveAnimation;
	}

	/**
	 * This function returns the pot amount.
	 * 
	 * @return The pot amount;
	 */
	public long getPotAmount() {
		return amount;
	}

	/**
	 * This function sets the pot amount
	 * 
	 * @param amount
	 */
	public void setAmount(long amount) {
		this.amount = amount;
		text.setText(UIUtil.getDollarString(amount));
		// The group takes the label's x and then its width, so the group's rect spans the label
		// for drawing and positioning.
		rect.x = text.rect.x;
		setSize(text.rect.width, rect.height);
		createChipStack(amount);
	}

	// /////////////////////////////////////////////////////////////////////////
	// Hooks
	// /////////////////////////////////////////////////////////////////////////

	private UiEvent finishEvent;

	@Override
	protected void doDraw(Canvas canvas) {
		// A pot with zero or negative amount draws nothing, neither label nor chip.
		if (amount > 0) {
			// While moving, only the chip is drawn, so the label does not travel with it.
			if (!moveAnimation.isRunning()) {
				super.doDraw(canvas);
			}
			float chipW = chipImages.rect.width;
			float chipH = chipImages.rect.height;

			float x = rect.x;
			float y = rect.y;

			// The chip is placed at the group's top-left, inside the label's left padding.
			chipImages.moveToPoint(x, y);
			chipImages.onDraw(canvas);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		chipImages.dispose();
		text.dispose();
		// Stopped so no FINISHED event arrives after disposal.
		moveAnimation.stop();
	}

}
