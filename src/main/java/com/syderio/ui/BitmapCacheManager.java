/*
 * Stores bitmaps by resource key and recycles them when they are dropped or disposed. Adds and
 * removals lock synObject, while getBitmap and dispose read the map without it.
 */
package com.syderio.ui;

import android.graphics.Bitmap;

import com.syderio.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BitmapCacheManager
{
	private HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	private Object synObject = new Object();

	/**
	 * Throws NullPointerException for a blank key or null bitmap, and IllegalArgumentException if
	 * the key is already present, so a stored bitmap is never silently replaced.
	 */
	public void addBitmap(String res, Bitmap bitmap)
	{
		if(StringUtils.isBlank(res) || bitmap == null)
		{
			throw new NullPointerException();
		}

		synchronized(synObject)
		{
			if(cache.get(res) != null)
			{
				throw new IllegalArgumentException();
			}

			cache.put(res, bitmap);
		}
		
	}
	public void dispose()
    {
        for(Map.Entry<String, Bitmap> entry : cache.entrySet())
        {
            entry.getValue().recycle();
        }

        cache.clear();
    }
	public Bitmap getBitmap(String res)
	{
		return cache.get(res);
	}

	public void recycleBitmap(String res)
	{
		synchronized(synObject)
		{
			Bitmap bmp = cache.remove(res);
			if(bmp != null)
			{
				bmp.recycle();
			}
		}
	}

	/**
	 * Unlike recycleBitmap, hands the bitmap back without recycling it.
	 */
	public Bitmap removeBitmap(String res)
	{
		synchronized(synObject)
		{
			return cache.remove(res);
		}
	}
}
