/*
 * Two-state image button. It holds a normal and a pressed bitmap as children, so moving or scaling
 * the group carries both images along. doDraw paints only the bitmap for the current state.
 * onTouch switches state on press and release, and fires the click only when the finger is lifted
 * inside the bounds.
 */
package com.syderio.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.syderio.ui.event.TouchEvent;
import com.syderio.ui.event.UiEvent;
import com.syderio.ui.utils.PokerSoundMng;

/**
 * 按钮类
 * 
 * <br>
 * 采用状态：普通状态与按下状态。<br>
 * 外部应监听 “CLICK”事件。
 * 
 */
public class PkButton extends PkGroup {

	public static final int BUTTON_STATE_NORMAL = 0;
	public static final int BUTTON_STATE_PRESSED = 1;

	private PkBitmap bgNormal;
	private PkBitmap bgPressed;
	
	private int buttonState = BUTTON_STATE_NORMAL;
	
	private OnClickListener clickListener;
	
	public PkButton(GameUi gameUi, String normal, String pressed) {
		super(gameUi);
		
		touchable = true;
		
		bgNormal = new PkBitmap(gameUi);
		bgPressed = new PkBitmap(gameUi);
		
		bgNormal.setBitmap(normal, true);
		bgPressed.setBitmap(pressed, true);
		
		// The button takes the normal image's size, so the pressed image should match it.
		setSize(bgNormal.rect.width, bgNormal.rect.height);

		addChild(bgNormal);
		addChild(bgPressed);
	}

	public void setOnClickListener(OnClickListener listener){
		clickListener = listener;
	}
	
	/**
	 * This replaces the group's draw-every-child loop, because drawing both children would stack
	 * the two images.
	 */
	protected void doDraw(Canvas canvas) {
		switch (buttonState) {
		case BUTTON_STATE_NORMAL:
			bgNormal.doDraw(canvas);
			break;
		case BUTTON_STATE_PRESSED:
			bgPressed.doDraw(canvas);
			break;
		}
	}
	
	/**
	 * Children never receive touches here, because this override does not call the group's
	 * dispatch.
	 */
	public boolean onTouch(TouchEvent event) {
		
		boolean consumed = false;
		
		if( isVisible ){
			// A second ACTION_DOWN while already pressed returns the button to normal.
			if (rect.contains(event.x, event.y) && event.action == MotionEvent.ACTION_DOWN) {
				if( buttonState==BUTTON_STATE_NORMAL ){
					buttonState = BUTTON_STATE_PRESSED;
				}else{
					buttonState = BUTTON_STATE_NORMAL;
				}
				
				consumed = true;
			} else if ( buttonState==BUTTON_STATE_PRESSED && event.action == MotionEvent.ACTION_UP) {
				
				buttonState = BUTTON_STATE_NORMAL;
				
				if ( rect.contains(event.x, event.y) ){
				
					if( clickListener != null ){
						// The listener runs first, then "CLICK" is dispatched, then the click
						// sound plays.
						clickListener.onClick(this);
					}
					dispatchEvent(new UiEvent("CLICK"));
					PokerSoundMng.playButtonClick();
				}
			
				consumed = true;
			}
		}
		
		return consumed;
	}
	
	public interface OnClickListener{
		void onClick( PkButton button );
	}
}
