/*
 * Shows an asset image in a fixed-size box centered on a point in a RelativeLayout. load fetches
 * the image through ResManager and remembers its name so release can hand it back. The constructor
 * loads a default image, which must not be null.
 */
package com.syderio.gengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CImageView extends ImageView 
{
	private int width = 0;
	private int height = 0;
	private Bitmap sprite = null;
	private String fileTag = null;
	
	private int x = 0;
	private int y = 0;
	
	public CImageView(Context context, int width, int height, String defaultImage) 
	{
		super(context);
		
		this.width = width;
		this.height = height;
		
		load(defaultImage);
	}
	
	public void setPosition(int x, int y)
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = x - width/2;
		params.topMargin = y - height/2;
		
		setLayoutParams(params);
		
		this.x = x;
		this.y = y;
	}
	
	public void setDrawable(Drawable drawable)
	{
		if(drawable != null)
		{				
			// FIT_CENTER scales the image to fit the width-by-height box while keeping its
			// proportions.
			this.setScaleType(ScaleType.FIT_CENTER);
			setImageDrawable(drawable);
		}
	}
	
	public void load(String file)
	{
		// Loading the file already shown is skipped.
		if(!file.equals(this.fileTag))
		{
			if(this.sprite != null)
				this.release();
			
			this.fileTag = file;
			this.sprite = ResManager.getInstance().createResFromAsset(file);
			setPosition(x, y);
			setDrawable(new BitmapDrawable(sprite));
		}
	}
	
	public void load(Bitmap res)
	{
		// Frees the previous asset and clears its name, so the next load of any file reloads it;
		// the given bitmap itself is not kept in sprite.
		release();
		setPosition(x, y);
		
		setDrawable(new BitmapDrawable(res));
	}
	
	public void release()
	{
		if(this.sprite != null && this.fileTag != null)
			ResManager.getInstance().removeRes(fileTag);
		
		sprite = null;
		fileTag = null;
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
}
