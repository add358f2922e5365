/*
 * Caches remote images by URL in three tiers: an access-ordered in-memory map of up to thirty
 * bitmaps, a soft-reference map, and PNG files under ROOT_PATH named by EncryptDecrypt.encrypt of
 * the URL. Lookups walk the tiers in that order and promote a file hit into both memory maps. On a
 * miss, an ImageView download goes through ImageDownloaderTask. A callback download goes through
 * asynLoadImage wrapped in MyCallback, which decodes the bytes, stores the bitmap in every tier
 * and forwards it. File age drives expiry and trimming, and reading a file refreshes its modified
 * time.
 */
package com.syderio.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.ImageView;

import com.syderio.common.http.QAsyncBytesHandler;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.common.http.QHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PKRemoteImageManager {
	/**
	 * Five hours, or 18,000,000 ms, measured against a file's last-modified time.
	 */
	public static int ExpireCacheTime = 5 * 60 * 60 * 1000;
	/**
	 * In megabytes; this and FREE_SD_SPACE_NEEDED_TO_CACHE are both compared in MB by
	 * __removeCache.
	 */
	public static final int CACHE_SIZE = 5;
	public static final int FREE_SD_SPACE_NEEDED_TO_CACHE = 10;
	public static final int MB = 1024 * 1024;
	public static final String TAG = "RemoteImageManager";
	/**
	 * Evaluated when the class loads and reads PKApplication.app, so this class must not be
	 * touched before the application's onCreate has run.
	 */
	public static final String ROOT_PATH = PKApplication.app
			.getCacheRoot().getAbsolutePath() + "/pokerking/images/";
	public static final int HARD_CACHE_CAPACITY = 30;
	public static final String WHOLESALE_CONV = "";
	/**
	 * The third constructor argument true orders entries from least to most recently accessed, and
	 * that order decides which entry is eldest.
	 */
	private static final HashMap<String, Bitmap> mHardBitmapCache = new LinkedHashMap<String, Bitmap>(
			HARD_CACHE_CAPACITY / 2, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(
				Map.Entry<String, Bitmap> eldest) {
			// Called after each put, so the 31st entry triggers eviction of the least recently
			// used. mSoftBitmapCache is declared below but is only reached here at run time, after
			// class setup.
			if (size() > HARD_CACHE_CAPACITY) {
				// Entries push-out of hard reference cache are transferred to
				// soft reference cache
				mSoftBitmapCache.put(eldest.getKey(),
						new SoftReference<Bitmap>(eldest.getValue()));
				return true;
			} else
				return false;
		}
	};
	private static final ConcurrentHashMap<String, SoftReference<Bitmap>> mSoftBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
			HARD_CACHE_CAPACITY / 2);
	/**
	 * File size in bytes above which getFitBitmap decodes at reduced resolution.
	 */
	public final static long BITMAP_MAX_SIZE = 307200;
	private void saveBmpToSd(Bitmap bm, String url) {

		if (bm == null) {
			Log.w(TAG, " trying to savenull bitmap");
			return;
		}
		String filename = convertUrlToFileName(url);
		String dir = getDirectory(filename);
		File file = new File(dir + filename);
		try {
			File parent = file.getParentFile();
			// If the folder cannot be created, the bitmap is not saved and nothing is reported.
			if (!parent.exists()) {
				boolean f = parent.mkdirs();
				if (!f) {
					return;
				}
			}
			file.createNewFile();
			OutputStream outStream = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
			Log.i(TAG, "Image saved tosd");
		} catch (FileNotFoundException e) {
			Log.w(TAG, "FileNotFoundException");
		} catch (IOException e) {
			Log.w(TAG, "IOException");
		} catch (Throwable e) {
			Log.w(TAG, "IOException");
			CrashHandler.getInstance().logException(e);
		}
	}

	private String getDirectory(String filename) {
		// The file name is ignored, so every cache file lives directly in ROOT_PATH.
		return ROOT_PATH;
	}

	private String convertUrlToFileName(String url) {
		return EncryptDecrypt.encrypt(url);
	}

	private int __freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Available blocks times block size, truncated to whole megabytes: 2,560 free blocks of
		// 4,096 bytes give 10.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
				.getBlockSize()) / MB;
		return (int) sdFreeMB;
	}

	private void updateFileTime(String dir, String fileName) {
		File file = new File(dir, fileName);
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);

	}

	private void __removeCache(String dirPath) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}

		int dirSize = 0;
		for (int i = 0; i < files.length; i++) {
			dirSize += files[i].length();
		}

		// Trimming runs when the folder holds more than 5 MB or less than 10 MB is free on
		// external storage.
		if (dirSize > CACHE_SIZE * MB
				|| FREE_SD_SPACE_NEEDED_TO_CACHE > __freeSpaceOnSd()) {
			// Removes the oldest 40% plus one: with 10 files, (int)(4.0 + 1) deletes 5, taken from
			// the front of the oldest-first sort.
			int removeFactor = (int) ((0.4 * files.length) + 1);
			Arrays.sort(files, new FileLastModifSort());
			Log.i(TAG, "Clear some expiredcache files ");
			for (int i = 0; i < removeFactor; i++) {
				files[i].delete();
			}
		}

	}

	private void removeExpiredCache(String dirPath, String filename) {
		File file = new File(dirPath, filename);
		if (System.currentTimeMillis() - file.lastModified() > ExpireCacheTime) {
			Log.i(TAG, "Clear some expiredcache files ");
			file.delete();
		}
	}

	private void removeExpiredCache(File file) {
		if (System.currentTimeMillis() - file.lastModified() > ExpireCacheTime) {
			Log.i(TAG, "Clear some expiredcache files ");
			file.delete();
		}
	}

	public void removeExpiredCache() {
		removeExpiredCache(ROOT_PATH);
	}

	private void removeExpiredCache(String dirPath) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		// A missing or unreadable folder gives a null listing, and nothing is deleted.
		if (files == null) {
			return;
		}

		for (int i = 0; i < files.length; i++) {
			long tt = System.currentTimeMillis() - files[i].lastModified();
			if (tt > ExpireCacheTime) {
				Log.i(TAG, "Clear some expiredcache files ");
				files[i].delete();
			}
		}
	}

	private Bitmap getBitmapFromCache(String url) {
		Bitmap bitmap;
		// First try the hard reference cache
		synchronized (mHardBitmapCache) {
			bitmap = mHardBitmapCache.get(url);
			if (bitmap != null) {
				// Bitmap found in hard cache
				// Move element to first position, so that it is removed last
				mHardBitmapCache.remove(url);
				mHardBitmapCache.put(url, bitmap);
				return bitmap;
			}
		}

		// Then try the soft reference cache
		SoftReference<Bitmap> bitmapReference = mSoftBitmapCache.get(url);
		if (bitmapReference != null) {
			bitmap = bitmapReference.get();
			// A soft hit is returned without being promoted back into the hard map.
			if (bitmap != null) {
				// Bitmap found in soft cache
				return bitmap;
			} else {
				// Soft reference has been Garbage Collected
				mSoftBitmapCache.remove(url);
			}
		}

		// Then try the cache file
		bitmap = getFitBitmap(url);
		if (bitmap != null) {
			mHardBitmapCache.put(url, bitmap);
			mSoftBitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
		}

		return bitmap;
	}

	/**
	 * Removes the URL from the hard map, and from the soft map only when its bitmap is still
	 * reachable, then deletes its cache file.
	 */
	public void clearCache(String url) {
		// First try the hard reference cache
		synchronized (mHardBitmapCache) {
			Bitmap bitmap = mHardBitmapCache.get(url);
			if (bitmap != null) {
				// Bitmap found in hard cache
				mHardBitmapCache.remove(url);
			}
		}

		// Then try the soft reference cache
		SoftReference<Bitmap> bitmapReference = mSoftBitmapCache.get(url);
		if (bitmapReference != null) {
			Bitmap bitmap = bitmapReference.get();
			if (bitmap != null) {
				mSoftBitmapCache.remove(url);
			}
		}
		// Then try the cache file
		String filename = convertUrlToFileName(url);
		String dirPath = getDirectory(filename);
		File file = new File(dirPath, filename);
		if (file.exists()) {
			file.delete();
		}
	}

	public void loadImage(ImageView imageView, String url,String tag, boolean cache) {
		Bitmap bitmap = null;
		// With cache false, the lookup is skipped and the image is always downloaded again. Lookup
		// exceptions are swallowed and treated as a miss.
		if (cache) {
			try {
				bitmap = getBitmapFromCache(url);
			} catch (Exception e) {
			}
		}
		if(bitmap==null){
			// While the download runs, an AnimationDrawable already on the view is started through
			// PKUtils.post if it is not running.
			if (imageView.getDrawable() instanceof AnimationDrawable) {
				final AnimationDrawable ad = (AnimationDrawable) imageView
						.getDrawable();
				if(!ad.isRunning()){
					PKUtils.post(new Runnable() {
						@Override
						public void run() {
							ad.start();
						}
					});
				}
			}
			try{
				new ImageDownloaderTask(imageView).execute(url,tag);
			}catch(Exception ex){
				Log.e(TAG,ex.getLocalizedMessage(),ex);
			}
		}else{
			imageView.setImageBitmap(bitmap);
		}
	}

	public void loadImage(QAsyncHandler<Bitmap> callback, String url,
			Object cookie) {
		this.loadImage(callback, url, cookie, true);
	}

	public void loadImage(QAsyncHandler<Bitmap> callback, String url,
			Object cookie, boolean cache) {
		Bitmap bitmap = null;
		if (cache) {
			try {
				bitmap = getBitmapFromCache(url);
			} catch (Exception e) {
			}
		}
		if (bitmap != null) {
			// A cache hit completes synchronously on the calling thread with status 200.
			callback.onCompleted(200, bitmap, cookie);
		} else {
			// In this class asynLoadImage has an empty body and getUrl returns null; both are
			// protected, so a subclass can override them.
			this.asynLoadImage(new MyCallback(callback), url, cookie);
		}
	}

	protected void asynLoadImage(QAsyncHandler<?> callback,
			String url, Object cookie) {

	}

	protected String getUrl(Object cookie) {
		return null;
	}

	/**
	 * Writes to disk first and then to both memory maps, the same order MyCallback uses.
	 */
	public void saveCache(String url, Bitmap bitmap) {
		saveBmpToSd(bitmap, url);
		mHardBitmapCache.put(url, bitmap);
		mSoftBitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	public Bitmap getFitBitmap(String path, long maxSize) {
		File file = new File(path);
			Bitmap bitmap;
		if (!file.exists()) {
			bitmap=null;
		}else{
			bitmap = null;
			// set once the downsampled path has been taken, so the full decode is skipped
			boolean sampled = false;
			try {
				if (file.length() > maxSize) {
					sampled = true;
					// The integer ratio plus one is used. A 1,000,000-byte file against the
					// 307,200-byte limit gives 3 + 1 = 4, so each side is decoded at a quarter.
					int sampleSize = (int) ((file.length() / maxSize));
					sampleSize = sampleSize + 1;
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inTempStorage = new byte[16 * 1024];
					opts.inSampleSize = sampleSize;
					FileInputStream istr;
					try {
						istr = new FileInputStream(path);
						bitmap = BitmapFactory.decodeStream(istr, new Rect(
								-1, -1, -1, -1), opts);
						if (istr != null) {
							istr.close();
						}
						Log.i(TAG, "save success 2");
					} catch (Exception e) {
						Log.i(TAG, e.getLocalizedMessage());
					}
				}
			} catch (Exception ex) {
				Log.i(TAG, ex.getLocalizedMessage());
				// An exception while checking the size also sets sampled, so the full-size decode
				// below is skipped and null may be returned.
				sampled = true;
			}
	
			if (!sampled) {
				try {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inTempStorage = new byte[16 * 1024];
					FileInputStream istr;
					try {
						istr = new FileInputStream(path);
						bitmap = BitmapFactory.decodeStream(istr,
								new Rect(-1, -1, -1, -1), opts);
						if (istr != null) {
							istr.close();
						}
						Log.i(TAG, "save sucess");
					} catch (Exception e) {
						Log.i(TAG, e.getLocalizedMessage());
					}
				} catch (Exception e) {
				}
			}
			// Touching the file on each read keeps recently used images from expiring and moves
			// them later in the oldest-first trim order.
			updateFileTime(file.getParent(), file.getName());
		}
		return bitmap;
	}

	public Bitmap getFitBitmap(String url) {
		String filename = convertUrlToFileName(url);
		String dir = getDirectory(filename);
		return getFitBitmap(dir + filename, BITMAP_MAX_SIZE);
	}

	class FileLastModifSort implements Comparator<File> {
		/**
		 * Sorts ascending by last-modified time, so a sorted array starts with the oldest file.
		 */
		public int compare(File arg0, File arg1) {
			if (arg0.lastModified() > arg1.lastModified()) {
				return 1;
			} else if (arg0.lastModified() == arg1.lastModified()) {
				return 0;
			} else {
				return -1;
			}
		}
	}

	class ImageDownloaderTask extends PKAsyncTask<String, Void, Bitmap> {
		private String TAG = "ImageDownloaderTask";
		/**
		 * A weak reference lets the view be collected while the download runs; onPostExecute then
		 * skips setting it.
		 */
		private final WeakReference<ImageView> imageViewReference;
		private String url;
		private String tag;

		public ImageDownloaderTask(ImageView imageView) {
			this.imageViewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			QHttpClient client = new QHttpClient();
			byte[] data = null;
			try {
				// url and tag are kept in fields because onPostExecute needs them and receives
				// only the bitmap.
				url = params[0];
				this.tag = params[1];
				data = client.httpByteGet(params[0], null);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			Bitmap bitmap = null;
			if (data != null) {
				try {
					bitmap = BitmapFactory
							.decodeByteArray(data, 0, data.length);
				} catch (OutOfMemoryError oe) {
					System.gc();
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {

			ImageView imageView = imageViewReference.get();
			if (bitmap != null){
				// A downloaded bitmap is cached even when the view is gone or its tag no longer
				// matches.
				saveCache(url, bitmap);
			}
			
			if (imageView != null && bitmap != null) {

				// The tag check keeps a view that has since been given another tag from showing
				// this image; a null tag argument skips the check.
				if (tag == null || tag.equals(imageView.getTag().toString())) {
					// The bitmap is read back through getBitmapFromCache, which saveCache has just
					// filled.
					imageView.setImageBitmap(getBitmapFromCache(url));
				}
			}
		}
	}

	class MyCallback implements QAsyncBytesHandler {
		private QAsyncHandler<Bitmap> callback;

		public MyCallback(QAsyncHandler<Bitmap> callback) {
			this.callback = callback;
		}

		@Override
		public void onThrowable(Throwable t, Object cookie) {
			this.callback.onThrowable(t, cookie);
		}

		@Override
		public void onCompleted(int statusCode, byte[] data, Object cookie) {
			// Any other status code is reported through onThrowable.
			if (statusCode == 200) {
				// Running out of memory while decoding or caching is passed to the wrapped
				// callback's onThrowable.
				try {
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					// The cache key comes from getUrl rather than the request, so the cookie must
					// let getUrl recover the URL.
					String url = getUrl(cookie);
					saveBmpToSd(bitmap, url);
					mHardBitmapCache.put(url, bitmap);
					mSoftBitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
					this.callback.onCompleted(statusCode, bitmap, cookie);
				} catch (OutOfMemoryError oe) {
					this.callback.onThrowable(oe, cookie);
				}
			} else {
				this.callback.onThrowable(new IOException("HTTP status "
						+ statusCode), cookie);
			}
		}
	}
}
