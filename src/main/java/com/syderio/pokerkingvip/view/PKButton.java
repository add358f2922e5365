/*
 * Button that swaps its background between a normal and a pressed drawable as touches arrive. It
 * then passes each event to the stock Button handling, so clicks still fire. setNormalDrawable
 * applies its drawable at once, while setPressedDrawable only stores it until the next press.
 */
package com.syderio.pokerkingvip.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class PKButton extends Button {

	private Drawable normalImage;
	private Drawable pressedImage;

	public PKButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PKButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PKButton(Context context) {
		super(context);
		// Only this constructor clears padding; the constructors that take attributes keep
		// whatever padding the attributes or style give.
		this.setPadding(0, 0, 0, 0);
	}

	public void setNormalDrawable(Drawable drawable) {
		this.normalImage = drawable;
		this.setBackgroundDrawable(normalImage);
	}

	public void setPressedDrawable(Drawable drawable) {
		this.pressedImage = drawable;
	}

	public void setNormalImage() {
		this.setBackgroundDrawable(this.normalImage);
	}

	public void setPressedImage() {
		this.setBackgroundDrawable(this.pressedImage);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down shows the pressed drawable, and up, outside and cancel restore the normal one. Each
		// branch skips the swap when the drawable it checks is null.
		if(event.getAction()==MotionEvent.ACTION_DOWN) {
			if(this.pressedImage!=null) {
				this.setBackgroundDrawable(this.pressedImage);	
				this.postInvalidate();
			}
		} else if(event.getAction()==MotionEvent.ACTION_UP) {
			if(this.normalImage!=null) {
				this.setBackgroundDrawable(this.normalImage);
				this.postInvalidate();
			}
		} else if(event.getAction()==MotionEvent.ACTION_OUTSIDE) {
			if(this.pressedImage!=null) {
				this.setBackgroundDrawable(this.normalImage);
				this.postInvalidate();	
			}
		} else if(event.getAction()==MotionEvent.ACTION_CANCEL){
			if(this.pressedImage!=null) {
				this.setBackgroundDrawable(this.normalImage);
				this.postInvalidate();	
			}
		}

		return super.onTouchEvent(event);
	}
}
