/*
 * Checkbox made of a box image with a text label to its right. The checked flag chooses which
 * image is drawn, and the touch state chooses the label colour. A release inside the bounds after
 * a press flips checked, then notifies the listener and dispatches "CLICK".
 */
package com.syderio.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.syderio.ui.event.TouchEvent;
import com.syderio.ui.event.UiEvent;
import com.syderio.ui.utils.PokerSoundMng;

/**
 * 复选框类
 * 
 * <br>
 * 采用状态：普通状态与按下状态。<br>
 * 外部应监听 “CLICK”事件。
 * 
 */
public class PkCheckbox extends PkGroup {

	public static final int BUTTON_STATE_NORMAL = 0;
	public static final int BUTTON_STATE_PRESSED = 1;

	private PkBitmap bgNormal;
	private PkBitmap bgPressed;
	private PkLabel mUilabel;
	/**
	 * Persistent checked state, separate from buttonState, which only tracks whether a finger is
	 * down.
	 */
	private boolean checked;
	
	private int buttonState = BUTTON_STATE_NORMAL;
	
	private OnClickListener clickListener;
	private int normalColor;
	private int pressColor;
	
	private Paint localPaint;

	public PkCheckbox(GameUi gameUi, String normal, String pressed,float width , float height) {
		super(gameUi,width,height);
		
		touchable = true;
		
		bgNormal = new PkBitmap(gameUi);
		bgPressed = new PkBitmap(gameUi);
		
		bgNormal.setBitmap(normal, true);
		bgPressed.setBitmap(pressed, true);

		addChild(bgNormal);
		addChild(bgPressed);
		
		// The box image is centred vertically: a 60-high checkbox with a 40-high image moves both
		// images down by 10.
		float offsetY = ((rect.height - bgNormal.rect.height) / 2);
		
		bgNormal.moveBy(0, offsetY);
		bgPressed.moveBy(0, offsetY);
		
		checked = false;
		
		localPaint = new Paint();
		localPaint.setColor(Color.WHITE);
		localPaint.setStyle(Paint.Style.FILL);
		localPaint.setAntiAlias(true);
		localPaint.setTextSize(32);
		localPaint.setFakeBoldText(true);
		localPaint.setTypeface(PkResouceMng.getTypeface());
		mUilabel = new PkLabel(gameUi,null , localPaint, (float) Integer.MIN_VALUE, rect.height, 3);
		addChild(mUilabel);
		// The label sits right of the box and fills the remaining width.
		mUilabel.moveBy(bgNormal.rect.width , 0);
		mUilabel.setSize(width - bgNormal.rect.width, height);
		mUilabel.setWrapTextWidth(false);
		normalColor = Color.WHITE;
		pressColor = Color.argb(255, 255, 192, 0);
	}

	public void setStateColor(int noraml,int pressed){
		normalColor = noraml;
		pressColor  = pressed;
	}
	
	public void setTextSize(float size){
		localPaint.setTextSize(size);
	}
	
	public void setLabel(String label){
		mUilabel.setText(label);
		// The checkbox resizes to fit only when the label wraps to its text width; the constructor
		// turns wrapping off, so by default it keeps its constructed size.
		if( mUilabel.wrapTextWidth==true )
			super.setSize(this.bgNormal.rect.width + mUilabel.rect.width, this.bgNormal.rect.height);
			
	}
	
	public void setOnClickListener(OnClickListener listener){
		clickListener = listener;
	}
	
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
	protected void doDraw(Canvas canvas) {
		// Only one image is drawn, chosen by checked rather than by the press state.
		PkBitmap bt = checked ? bgPressed : bgNormal ;
		bt.doDraw( canvas );
		
		switch(buttonState){
		case BUTTON_STATE_NORMAL:
			// The colour is set on the label's paint every frame, so the pressed colour shows only
			// while buttonState is pressed.
			mUilabel.getPaint().setColor(normalColor);
			break;
		case BUTTON_STATE_PRESSED:
			mUilabel.getPaint().setColor(pressColor);
			break;
		}
		mUilabel.doDraw(canvas);
		
	}
	
	public boolean onTouch(TouchEvent event) {
		
		// The method returns true for a press inside the bounds and for any release while pressed,
		// and false for everything else.
		boolean active = true;
		
		if (rect.contains(event.x, event.y) && event.action == MotionEvent.ACTION_DOWN) {
			if( buttonState==BUTTON_STATE_NORMAL ){
				buttonState = BUTTON_STATE_PRESSED;
			}else{
				buttonState = BUTTON_STATE_NORMAL;
			}
		} else if ( buttonState==BUTTON_STATE_PRESSED && event.action == MotionEvent.ACTION_UP) {
			
			buttonState = BUTTON_STATE_NORMAL;
			
			if ( rect.contains(event.x, event.y) ){
			
				// checked flips before the listener runs, so the listener sees the new value.
				setChecked(!checked);
				
				if( clickListener != null ){
					clickListener.onClick(this);
				}
				
			
				dispatchEvent(new UiEvent("CLICK"));
				
				PokerSoundMng.playButtonClick();
			}
		}else{
			active = false;
		}
		return active;
	}
	
	public interface OnClickListener{
		void onClick( PkCheckbox button );
	}
}
