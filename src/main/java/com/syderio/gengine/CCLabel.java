/*
 * Draws a single line of text in a given typeface and size, optionally shortened to a maximum
 * length, and positions it in a RelativeLayout. setString measures the text and sizes the layout
 * box from those bounds, or from a fixed click rectangle once setClickRect has set one;
 * setPosition and onDraw follow the same two cases. Touch events toggle a pressed flag, which
 * switches the paint to the color set by setPressedColor.
 */
package com.syderio.gengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class CCLabel extends View 
{
	private int width = 0;
	private int height = 0;	
	private String text = null;
	
	private int x = 0;
	private int y = 0;
	
	private int size = 0;
	private int color = Color.WHITE;
	private int pressed_color = Color.WHITE;
	private boolean isAllowPressedColor = false;
	private boolean isPressed = false;
	/**
	 * Font descent from the last measurement, added to the box height so descenders below the
	 * baseline fit inside the box.
	 */
	private float descent = 0;
	private int alpha = 255;
	private Typeface typeface;
	/**
	 * Maximum text length; zero or less means no limit.
	 */
	private int max = 0;
	
	private boolean isCut = false;
	
	/**
	 * Fixed box size from setClickRect; while both values are zero, the box follows the measured
	 * text instead.
	 */
	private int click_width = 0;
	private int click_height = 0;
	
	/**
	 * When true, setPosition treats (x, y) as the center of the box; when false, it treats them as
	 * the top-left corner.
	 */
	private boolean isOffset = true;
	
	public void setIsOffset(boolean isOffset)
	{
		this.isOffset = isOffset;
		setPosition(x, y);
	}
	/**
	 * Centers the box on the last position; later calls to setString and setPosition keep using
	 * this size.
	 */
	public void setClickRect(int width, int height)
	{
		click_width = width;
		click_height = height;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(click_width, click_height);
		params.leftMargin = x - click_width/2;
		params.topMargin = y - click_height/2;
		
		setLayoutParams(params);
	}
	
	public CCLabel(Context context, Typeface textFont, int size) 
	{
		super(context);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
		params.leftMargin = 0;
		params.topMargin = 0;
		setLayoutParams(params);
		
		this.size = size;
		this.typeface = textFont;
		this.text = "";
		
		this.setClickable(true);
	}
	
	/**
	 * Unlike the three-argument constructor, this one does not call setClickable.
	 */
	public CCLabel(Context context, Typeface textFont, int size, int max) 
	{
		super(context);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
		params.leftMargin = 0;
		params.topMargin = 0;
		setLayoutParams(params);
		
		this.size = size;
		this.typeface = textFont;
		this.text = "";
		this.max = max;
	}
	
	/**
	 * Create label object
	 * @param context
	 * @param text
	 * @param textFont
	 * @param size
	 * @return
	 */
	public static CCLabel label(Context context, String text, Typeface textFont, int size, int max)
	{
		CCLabel label = new CCLabel(context, textFont, size, max);
		label.setString(text);
		
		return label;
	}
	
	public static CCLabel label(Context context, String text, Typeface textFont, int size)
	{
		CCLabel label = new CCLabel(context, textFont, size);
		label.setString(text);
		
		return label;
	}
	
	public void setString(String text)
	{
		// Keeps max-1 characters and adds two dots, so with max 5 the text "abcdefg" becomes
		// "abcd..". The text must not be null.
		if(max > 0 && text.length() > max)
		{
			this.text = text.substring(0, max-1) + "..";
			this.isCut = true;
		}
		else
		{
			this.text = text;
			this.isCut = false;
		}
		
		Paint paint = new Paint();
		Rect rect = new Rect();
		
		paint.setTextSize(size);
		paint.setTypeface(typeface);
		paint.getTextBounds(this.text, 0, this.text.length(), rect);
		
		descent = paint.descent();
		
		width = rect.width();
		height = rect.height();
		
		if(click_width == 0 && click_height == 0)
		{
			// The width gets 10 extra pixels and the height gets the descent, but the margins
			// center only the measured bounds.
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(rect.width() + 10, (int)(rect.height() + descent));
			param.leftMargin = x - width/2;
			param.topMargin = y - height/2;
			
			setLayoutParams(param);
		}
		else
		{
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(click_width, click_height);
			param.leftMargin = x - click_width/2;
			param.topMargin = y - click_height/2;
			
			setLayoutParams(param);
		}
		
		postInvalidate();
	}
	
	public void setPressedColor(int pressed_color)
	{
		this.pressed_color = pressed_color;
		this.isAllowPressedColor = true;
	}
	
	public String getString()
	{
		return text;
	}
	
	public int getLabelWidth()
	{
		return click_width > 0? click_width : width;
	}
	
	public boolean onTouchEvent(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			isPressed = true;
			postInvalidate();
		}
		else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			isPressed = false;
			postInvalidate();
		}
		
		// Returning the superclass result keeps normal click handling on a clickable view.
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		Paint paint = new Paint();
		
		paint.setAntiAlias(true);
		
		// The pressed color is used only after setPressedColor has enabled it.
		if(isPressed && isAllowPressedColor)
			paint.setColor(pressed_color);
		else
			paint.setColor(color);

		// Shortened text is drawn one size smaller than the size it was measured at.
		if(isCut)
			paint.setTextSize(size - 1);
		else
			paint.setTextSize(size);

		paint.setTypeface(typeface);
		paint.setAlpha(alpha);
		
		// With a click rectangle, the text is centered in it: a 60x20 text in a 100x50 box starts
		// at x 20 with its baseline at 35. Otherwise the baseline sits at the measured bounds
		// height.
		if(click_height > 0 && click_width > 0)
			canvas.drawText(text, (click_width - width) / 2, click_height - (click_height - height)/2, paint);
		else
			canvas.drawText(text, 0, height, paint);
	}
	
	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
		
		if(this.isOffset)
		{
			if(click_width == 0 && click_height == 0)
			{
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width + 10, (int)(height + descent));
				param.leftMargin = x - width/2;
				param.topMargin = y - height/2;
				
				setLayoutParams(param);
			}
			else
			{
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(click_width, click_height);
				param.leftMargin = x - click_width/2;
				param.topMargin = y - click_height/2;
				
				setLayoutParams(param);
			}
		}
		else
		{
			RelativeLayout.LayoutParams param = (click_width == 0 && click_height == 0) ? new RelativeLayout.LayoutParams(width + 10, (int)(height + descent)) : new RelativeLayout.LayoutParams(click_width, click_height);
			param.leftMargin = x;
			param.topMargin = y;
			
			setLayoutParams(param);
		}
	}
	
	/**
	 * Start to be animated
	 * @param animation
	 */
	public void runAction(Animation animation)
	{
		startAnimation(animation);
	}
	
	/**
	 * Stop animated...
	 */
	public void stopAllAction()
	{
		clearAnimation();
	}
	
	public void setColor(int color)
	{
		this.color = color;
		invalidate();
	}
	
	public void setAlpha(int alpha)
	{
		this.alpha = alpha;
		invalidate();
	}
	
	public void setVisible(boolean visable)
	{
		if(visable)
			this.setVisibility(View.VISIBLE);
		else
			this.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Takes effect on the next setString call; the current text is not cut again.
	 */
	public void setMax(int max)
	{
		this.max = max;
	}
}
