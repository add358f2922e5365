/*
 * A lazily created singleton that loads bitmaps from assets through ResLocator and shares them by
 * file name with reference counting. Each hit in createResFromAsset adds a reference. removeRes
 * drops one and recycles the bitmap at zero, and clear recycles all of them. init must supply a
 * Context first, or loads return null.
 */
package com.syderio.gengine;

import android.content.Context;
import android.graphics.Bitmap;

import com.syderio.pokerking.util.ResLocator;

import java.util.Collection;
import java.util.HashMap;

public class ResManager {
	 public static ResManager getInstance()
	 {
		 if (mgr == null) mgr = new ResManager ();
		 return mgr;
	 }
	 public void init (Context context)
	 {
	    this.context = context;
	 }
	 
	 /**
	  * 读取本地的资源 
	  */
	 public Bitmap createResFromAsset (String file)
	 {
		 if (context == null)
			 return null;
		 ResNode resNode = resMap.get(file);
		 if (resNode != null)
		 {
			 // A second load of the same file returns the same Bitmap, with refCount now 2.
			 resNode.refCount ++ ;
			 return resNode.res;
		 }
		 else
		 {
			Bitmap image = null; 
			
		    try {
		    	image = ResLocator.getResLocator().opneRes(context, file);
		    } catch (OutOfMemoryError e) {
       			// Running out of memory yields null and stores nothing, so a later call tries
       			// again.
       			System.gc();// 回收
       		}
			if (image != null)
			{
				ResNode tmp = new ResNode ();
				
				tmp.res = image;
				
				resMap.put(file, tmp);
			}
			
			return image;
		 }
	 }
	 public void removeRes (String file)
	 {
		 try
		 {
		 ResNode resNode = resMap.get(file);
		 if (resNode != null)
		 {
			 resNode.refCount -- ;
			 // At zero the bitmap is recycled and the entry is removed, so a later call for that
			 // file loads it afresh.
			 if (resNode.refCount <= 0)
			 {
				 if (resNode.res != null)
				 {
					 if (!resNode.res.isRecycled())
					 {
						 resNode.res.recycle();
					 }
					 resNode.res = null;
					 resMap.remove(file);
				 }
			 }
		 }
		 }catch (Error e)
		 {}
		 
	 }
	 
	 public void clear ()
	 {
		 Collection<ResNode> ress = resMap.values();
		 for (ResNode res : ress)
		 {
			 if (res.res != null)
			 {
				 if (!res.res.isRecycled())
				 {
				   res.res.recycle();
				 }
				 res.res = null;
			 }
		 }
		 resMap.clear();
	 }
	 
	 private HashMap<String , ResNode> resMap = new HashMap<String , ResNode> ();
	 private Context context = null;
	 private static ResManager mgr = null;
     private class  ResNode
	 {
		 /**
		  * A new node starts at 1, counting the caller that loaded it.
		  */
		 int refCount = 1;
		 android.graphics.Bitmap res = null;
	 }

}
