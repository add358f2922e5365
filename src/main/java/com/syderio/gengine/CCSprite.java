/*
 * Shows one bitmap, or an alternate bitmap while pressed, centered on a point in a RelativeLayout.
 * Bitmaps come from asset files through ResManager, from a caller's Bitmap, or from a
 * PkBitmapHolder. fileTag and pressed remember the asset names so release can hand those bitmaps
 * back to ResManager, and the holder is marked requested on load and released on release. A
 * successful load releases any bitmap held before and re-centers the view using the new bitmap's
 * size.
 */
package com.syderio.gengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.syderio.common.PkBitmapHolder;

public class CCSprite extends View 
{
	private Bitmap sprite = null;
	private PkBitmapHolder pkDrawable;
	
	private String fileTag = null;
	/**
	 * Center position, kept so later loads can re-center on the new bitmap's size.
	 */
	public int x = 0;
	public int y = 0;
	
	private int alpha = 255;
	private Bitmap pressedRes = null;
	private String pressed = null;
	private boolean isPressed = false;
	private boolean isSetPressed = false;
	
	/**
	 * The file argument is not used here; the static sprite methods load it.
	 */
	public CCSprite(String file, Context context)
	{
		super(context);
		this.setClickable(true);
	}
	
	/**
	 * Create a sprite object
	 * @param file
	 * @param context
	 * @return CSprite object
	 */
	public static CCSprite sprite(String file, String pressed, Context context)
	{
		CCSprite spr = new CCSprite(file, context);
		spr.load(file, pressed);
		
		return spr;
	}
	
	public static CCSprite sprite(String file, Context context)
	{
		CCSprite spr = new CCSprite(file, context);
		spr.load(file);
		
		return spr;
	}
	
	/**
	 * Load more resource to view
	 * @param file
	 */
	public boolean load(String file)
	{
		boolean isSuccess = false;
		
		// Loading the asset already shown is skipped and returns false. A failed load also returns
		// false and keeps the current bitmap.
		if(!file.equals(this.fileTag))
		{
			Bitmap tmp = ResManager.getInstance().createResFromAsset(file);
			
			if(tmp != null)
			{
				if(sprite != null)
					release();
				
				fileTag = file;
				sprite = tmp;
				isSuccess = true;
				setPosition(x, y);
				
				postInvalidate();
			}
		}
		
		return isSuccess;
	}
	
	public void load(Bitmap res)
	{
		if(sprite != null)
			release();
		
		// Clearing fileTag keeps release from removing a caller's bitmap from ResManager.
		this.fileTag = null;
		this.sprite = res;
		
		setPosition(x, y);
	}
	
	public void load(PkBitmapHolder drawableRes)
	{
		if(sprite != null)
			release();
		
		if (drawableRes != null) {
			this.fileTag = null;
			this.pkDrawable = drawableRes;
			this.sprite = pkDrawable.getBitmap();
			// Each requested() call here is matched by released() in release().
			pkDrawable.requested();
			setPosition(x, y);
		}
	}
	
	public void load(String file, String pressed)
	{
		isPressed = false;		
		
		if(!file.equals(this.fileTag))
		{
			Bitmap tmp = ResManager.getInstance().createResFromAsset(file);
			
			if(tmp != null)
			{
				// release() also clears the pressed name, so the check below passes for any
				// non-null pressed name and the pressed bitmap is loaded again.
				release();
				fileTag = file;
				sprite = tmp;
				
				setPosition(x, y);
				
				if(!pressed.equals(this.pressed))
				{
					this.pressed = pressed;
					this.pressedRes = ResManager.getInstance().createResFromAsset(this.pressed);
					
					setPosition(x, y);
				}
			}
		}
	}
	
	/**
	 * Keeps the pressed look on, apart from touch, until it is cleared.
	 */
	public void setPressed2(boolean isPressed)
	{
		isSetPressed = isPressed;
		
		postInvalidate();
	}
	
	public boolean isSetPressed()
	{
		return isSetPressed;
	}
	
	/**
	 * Release: Remove resources from the resource manager
	 * and release the held bitmap holder
	 */
	public void release()
	{
		// Only bitmaps loaded from assets carry a name, so only those go back to ResManager.
		if(sprite != null && fileTag != null)
			ResManager.getInstance().removeRes(fileTag);
		if(pressed != null && pressedRes != null)
			ResManager.getInstance().removeRes(pressed);
		
		sprite = null;
		fileTag = null;
		pressed = null;
		pressedRes = null;
		
		if (pkDrawable != null) {
			pkDrawable.released();
			pkDrawable = null;
		}
	}
	
	/**
	 * Set position for this sprite object
	 * @param x
	 * @param y
	 */
	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
		
		if(sprite != null)
		{
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(sprite.getWidth(), sprite.getHeight());
			// The margins center the bitmap on (x, y); with no bitmap, only the position is
			// stored.
			param.leftMargin = x - sprite.getWidth()/2;
			param.topMargin = y - sprite.getHeight()/2;
			
			setLayoutParams(param);
		}
	}
	
	public boolean isVisible()
	{
		return (this.getVisibility() == VISIBLE);
	}
	
	public void setVisible(boolean isVisable)
	{
		if(isVisable)
			setVisibility(VISIBLE);
		else
			setVisibility(INVISIBLE);
	}
	
	/**
	 * Get sprite width
	 * @return width (Return 0 if sprite is null)
	 */
	public int getSpriteWidth()
	{
		if(sprite != null)
			return sprite.getWidth();
		
		return 0;
	}
	
	/**
	 * Get sprite height
	 * @return height (Return 0 is sprite is null)
	 */
	public int getSpriteHeight()
	{
		if(sprite != null)
			return sprite.getHeight();
		
		return 0;
	}
	
	/**
	 * A down event marks the sprite pressed, and an up, outside or cancel event clears it; each
	 * one redraws. Returning the superclass result keeps click listeners working.
	 */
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
		
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		if(sprite != null)
		{
			Paint paint = new Paint();
			paint.setAlpha(alpha);
			paint.setAntiAlias(true);
			
			// While pressed with a pressed name set, only the pressed bitmap is drawn, or nothing
			// if that bitmap failed to load.
			if((isPressed || isSetPressed) && pressed != null)
			{
				if(pressedRes != null)
				{
					canvas.drawBitmap(pressedRes, 0, 0, paint);
				}
			}
			else
			{
				canvas.drawBitmap(sprite, 0, 0, paint);
			}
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
	
	public void setAlpha(int alpha)
	{
		this.alpha = alpha;
		invalidate();
	}
}
