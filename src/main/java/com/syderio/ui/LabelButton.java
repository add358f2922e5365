/*
 * Text-label button whose state flips on a touch-down inside its rect, fires a "CLICK" UiEvent
 * when the matching up lands inside, and tints the label paint by state each time it draws. The
 * paint built in the constructor is handed to the PkLabel, so the text size and color set here
 * reach the label through that object.
 */
package com.syderio.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.syderio.ui.event.TouchEvent;
import com.syderio.ui.event.UiEvent;

/**
 * A button drawn as a text label.
 */

public class LabelButton extends PkGroup {

	/**
	 * Holds BUTTON_STATE_NORMAL or BUTTON_STATE_PRESSED; onTouch and doDraw switch on it.
	 */
	private int buttonState = 0;
	/**
	 * normal state.
	 */
	final public static int BUTTON_STATE_NORMAL = 0;
	/**
	 * pressed state.
	 */
	final public static int BUTTON_STATE_PRESSED = 1;

	/**
	 * click listener for button.
	 */
	private PkButton.OnClickListener clickListener;

	private Paint localPaint = new Paint();

	/**
	 * label of button.
	 */
	private PkLabel label;

	private int normalColor;
	private int pressColor;

	/**
	 * label button.
	 * 
	 * @param gameUi
	 * @param width
	 *            button's width.
	 * @param height
	 *            button's height.
	 */
	public LabelButton(GameUi gameUi, float width, float height) {
		super(gameUi, width, height);
		localPaint.setColor(0xffffffff);
		localPaint.setStyle(Paint.Style.FILL);
		localPaint.setAntiAlias(true);
		localPaint.setTextSize(24);
		localPaint.setFakeBoldText(true);
		localPaint.setTypeface(PkResouceMng.getTypeface());
		// The label gets the same size as the button, so it covers the whole button area.
		label = new PkLabel(gameUi,null, localPaint, width, height, 3);
		normalColor = 0xffffffff;
		pressColor=Color.argb(255, 255, 192, 0);
		this.addChild(label);

	}
	/**
	 * Changes the paint given to the label at construction, so the new size shows on the next
	 * draw.
	 */
	public void setTextSize(float textSize){
		localPaint.setTextSize(textSize);
	}

	/**
	 * set the label of Button.
	 * 
	 * @param label
	 *            the text to show.
	 */
	public void setLabel(String label) {
	
		this.label.setText(label);
	}
	
	public void setStateColor(int normal,int pressed){
		this.normalColor=normal;
		this.pressColor=pressed;
	}

	public boolean onTouch(TouchEvent pTouch) {
		if (!this.isVisible) {
			return false;
		}
		boolean handled = false;
		// A down inside the rect toggles the state, so a second down with no up in between returns
		// the button to normal.
		if (rect.contains(pTouch.x, pTouch.y)
				&& pTouch.action == MotionEvent.ACTION_DOWN) {
			// BUTTON_Down
			if (buttonState == BUTTON_STATE_NORMAL) {
				buttonState = BUTTON_STATE_PRESSED;
			} else {
				buttonState = BUTTON_STATE_NORMAL;
			}

			handled = true;

		} else if (buttonState == BUTTON_STATE_PRESSED
				&& pTouch.action == MotionEvent.ACTION_UP) {

			buttonState = BUTTON_STATE_NORMAL;
			// An up outside the rect still clears the pressed state and is reported as handled,
			// but it fires no click, so a press can be cancelled by dragging off the button.
			if (rect.contains(pTouch.x, pTouch.y)) {
				/**
				 * button clicked.
				 */
				dispatchEvent(new UiEvent("CLICK"));
			}
			handled = true;

		}
		return handled;
	}

	/**
	 * draw button.
	 */
	protected void doDraw(Canvas c) {
		
		// The color is set again on every draw because the label paint is the one setTextSize
		// changes and the label draws with; the default branch is not reached while only states 0
		// and 1 are ever assigned.
		switch (buttonState) {
		case BUTTON_STATE_NORMAL:
			
			label.getPaint().setColor(normalColor);
			break;
		case BUTTON_STATE_PRESSED:
			label.getPaint().setColor(pressColor);
			break;
		default:
			break;
		}

		label.doDraw(c);
	}
}
