/*
 * Loads remote images as Bitmaps and keeps them in three tiers: an access-ordered map of strong
 * references, a concurrent map of soft references that receives entries evicted from the first,
 * and PNG files under ROOT_PATH named by passing the URL through EncryptDecrypt. A lookup checks
 * the strong map, then the soft map, then the disk file via getFitBitmap. On a miss, either an
 * ImageDownloaderTask fetches the bytes for an ImageView, or SlotApi's HTTP client delivers them
 * to MyCallback or FileCallback, which decode them, write them to disk and forward the result.
 * Files not touched for longer than mTimeDiff are deleted by removeExpiredCache, and reading a
 * file refreshes its timestamp.
 */
package com.syderio.slotfriends.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.widget.ImageView;

import com.syderio.common.EncryptDecrypt;
import com.syderio.common.PKApplication;
import com.syderio.common.PKAsyncTask;
import com.syderio.common.PKUtils;
import com.syderio.common.http.QAsyncBytesHandler;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.common.http.QHttpClient;
import com.syderio.slotfriends.SlotApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PKRemoteImageManager {
	public static final String TAG = "RemoteImageManager";
	public static final int FREE_SD_SPACE_NEEDED_TO_CACHE = 10;
	public static final int CACHE_SIZE = 5;
	public static final int MB = 1024 * 1024;
	public static final int HARD_CACHE_CAPACITY = 30;
	public static final String POKERKING_ROOT = PKApplication.app.getCacheRoot().getAbsolutePath() + "/pokerking";

	public static final String ROOT_PATH = POKERKING_ROOT + "/images/";
	public static final String SLOTS_ROOT_PATH = PKApplication.app.getCacheRoot().getAbsolutePath() + "/slotfriends/";

	// hard cache
	private final static HashMap<String, Bitmap> mHardBitmapCache = new LinkedHashMap<String, Bitmap>(HARD_CACHE_CAPACITY / 2, 0.75f, true) {

		// The map is built with access order true, so every get moves a key to the tail and the
		// eldest entry is the least recently used. When a put brings the size to 31, that entry is
		// copied into the soft cache and then dropped here.
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			if (size() > HARD_CACHE_CAPACITY) {
				// Entries push-out of hard reference cache are transferred to soft reference cache
				mSoftBitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
				return true;
			} else
				return false;
		}
	};

	// soft cache
	private final static ConcurrentHashMap<String, SoftReference<Bitmap>> mSoftBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(HARD_CACHE_CAPACITY / 2);

	/**
	 * File length in bytes (307,200) above which getFitBitmap decodes with subsampling.
	 */
	public static final long BITMAP_MAX_SIZE = 300 * 1024L;
	public static final String WHOLESALE_CONV = "";

	/**
	 * Writes the bitmap as a PNG at quality 100 to the path derived from the URL, creating
	 * ROOT_PATH if needed. Returns true only when the write completes, and false for a null
	 * bitmap, a failed mkdirs or an I/O error.
	 */
	private boolean saveBmpToSd(Bitmap bm, String url) {
		boolean ret = false;
		if (bm == null) {
			Log.w(TAG, " trying to savenull bitmap");
		} else {
			String filename = convertUrlToFileName(url);
			String dir = getDirectory(filename);
			File file = new File(dir + filename);
			try {
				File parent = file.getParentFile();
				if (!parent.exists()) {
					boolean ok = parent.mkdirs();
					if(!ok)return ret;
				}
				file.createNewFile();
				OutputStream outStream = new FileOutputStream(file);
				bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.flush();
				outStream.close();
				Log.i(TAG, "Image saved tosd");
				ret = true;
			} catch (FileNotFoundException e) {
				Log.w(TAG, "FileNotFoundException");
			} catch (IOException e) {
				Log.w(TAG, "IOException");
			}
		}
		return ret;
	}

	/**
	 * The argument is ignored, so every cached file sits directly in ROOT_PATH.
	 */
	private String getDirectory(String filename) {
		String directory = ROOT_PATH;
		return directory;
	}

	/**
	 * saveBmpToSd, clearCache, getFitBitmap and getBitmapFile all derive file names through this
	 * method, so they refer to the same file only while it returns the same name for the same url.
	 */
	private String convertUrlToFileName(String url) {
		url = EncryptDecrypt.encrypt(url);
		return url;
	}

	/**
	 * Sets the modification time to now; removeExpiredCache measures a file's age from that time.
	 */
	private void updateFileTime(String dir, String fileName) {
		File file = new File(dir, fileName);
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);
	}

	private void removeExpiredCache(String dirPath, String filename) {
		File file = new File(dirPath, filename);
		if (System.currentTimeMillis() - file.lastModified() > mTimeDiff) {
			Log.i(TAG, "Clear some expiredcache files ");
			file.delete();
		}
	}

	private void removeExpiredCache(File file) {
		if (System.currentTimeMillis() - file.lastModified() > mTimeDiff) {
			Log.i(TAG, "Clear some expiredcache files ");
			file.delete();
		}

	}

	/**
	 * Age threshold in milliseconds (18,000,000), compared against currentTimeMillis minus
	 * lastModified by every removeExpiredCache overload.
	 */
	private int mTimeDiff = 5 * 60 * 60 * 1000;// 设定的时间段变量 5小时

	/**
	 * Sweeps only the immediate entries of ROOT_PATH; SLOTS_ROOT_PATH is not visited.
	 */
	public void removeExpiredCache() {
		removeExpiredCache(ROOT_PATH);
	}

	private void removeExpiredCache(String dirPath) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		// listFiles returns null when the directory is missing or can't be read, and then nothing
		// is deleted.
		if(files != null){
			for (int i = 0; i < files.length; i++) {
				if (System.currentTimeMillis() - files[i].lastModified() > mTimeDiff) {
					Log.i(TAG, "Clear some expiredcache files ");
					files[i].delete();
				}
			}
		}
	}

	/**
	 * Checks the strong map, then the soft map, then the disk; a bitmap decoded from disk is
	 * stored in both maps.
	 */
	private Bitmap getBitmapFromCache(String url) {
		// First try the hard reference cache
		synchronized (mHardBitmapCache) {
			final Bitmap bitmap = mHardBitmapCache.get(url);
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
			final Bitmap bitmap = bitmapReference.get();
			if (bitmap != null) {
				// Bitmap found in soft cache
				return bitmap;
			} else {
				// Soft reference has been Garbage Collected
				mSoftBitmapCache.remove(url);
			}
		}
		// On a memory miss, decodes the cached file (subsampled if large) and refreshes its
		// timestamp; returns null when no file exists.
		Bitmap bitmap = getFitBitmap(url);
		if (bitmap != null) {
			mHardBitmapCache.put(url, bitmap);
			mSoftBitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
		}

		return bitmap;
	}

	/**
	 * Drops the URL from both memory maps and deletes its file. A soft entry whose bitmap was
	 * already collected stays in the map until getBitmapFromCache removes it on a later lookup.
	 */
	public void clearCache(String url) {
		synchronized (mHardBitmapCache) {
			Bitmap bitmap = mHardBitmapCache.get(url);
			if (bitmap != null) {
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
		String filename = convertUrlToFileName(url);
		String dirPath = getDirectory(filename);
		File file = new File(dirPath, filename);
		if(file.exists()){
			file.delete();
		}
	}

	/**
	 * With cache true, a hit is set on the view right away; exceptions from the lookup are
	 * swallowed and treated as a miss. On a miss, an AnimationDrawable already on the view is
	 * started via PKUtils.post, and a download task is started. The tag is passed along so the
	 * result is applied only if the view's tag still matches.
	 */
	public void loadImage(final ImageView imageView, String url, String tag, boolean cache) {
		Bitmap bitmap = null;
		try {
			if(cache)
				bitmap = getBitmapFromCache(url);
		} catch (Exception e) {
		}
		if (bitmap == null) {
			if (imageView.getDrawable() instanceof AnimationDrawable) {
				final AnimationDrawable ad = (AnimationDrawable) imageView.getDrawable();
				if (!ad.isRunning()) {
					PKUtils.post(new Runnable() {
						public void run() {
							ad.start();
						}
					});
				}
			}
			try {
				new ImageDownloaderTask(imageView).execute(url, tag);
			} catch (Exception e) {
				Log.e(TAG, e.getLocalizedMessage(), e);
			}
		} else {
			imageView.setImageBitmap(bitmap);

		}
	}

	public void loadImage(QAsyncHandler<Bitmap> callback, String url, Object cookie) {
		loadImage(callback, url, cookie, true);
	}

	/**
	 * A cache hit is reported with status 200 on the calling thread, before this method returns; a
	 * miss is fetched asynchronously through MyCallback.
	 */
	public void loadImage(QAsyncHandler<Bitmap> callback, String url, Object cookie, boolean cache) {
		Bitmap bitmap = null;
		try {
			if(cache)
				bitmap = getBitmapFromCache(url);
		} catch (Exception e) {
		}
		if (bitmap != null) {
			callback.onCompleted(200, bitmap, cookie);
		} else {
			asynLoadImage(new MyCallback(callback), url, cookie);
		}
	}

	/**
	 * The handler later receives the cookie back, and MyCallback uses it to rebuild the cache key.
	 */
	protected void asynLoadImage(QAsyncHandler<?> callback, String url, Object cookie) {
		SlotApi.getApi().getHttpClient().httpGet(url, null, callback, cookie, 2);

	}

	/**
	 * Builds MyCallback's cache key by concatenating the user's head image server and the cookie;
	 * for example server "s/" and cookie 42 give "s/42". That key equals the requested url only
	 * when the url was built the same way.
	 */
	protected String getUrl(Object cookie) {
		return SlotApi.getApi().getUserData().getHeadImageServer() + cookie;
	}

	/**
	 * Holds the ImageView weakly so a pending download doesn't keep a discarded view alive; url
	 * and tag are captured in doInBackground for use in onPostExecute.
	 */
	class ImageDownloaderTask extends PKAsyncTask<String, Void, Bitmap> {
		private String TAG = "ImageDownloaderTask";

		private final WeakReference<ImageView> imageViewReference;
		private String url;
		private String tag;

		public ImageDownloaderTask(ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		// Decode image in background.
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;

			// Uses a new QHttpClient for each task; any failure is logged and leaves data null, so
			// the result is null.
			QHttpClient client = new QHttpClient();
			byte[] data = null;
			try {
				url = params[0];
				tag = params[1];
				data = client.httpByteGet(params[0], null);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}

			if (data != null) {
				try {
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				} catch (OutOfMemoryError oe) {
					// An OutOfMemoryError while decoding yields a null bitmap after a garbage
					// collection is requested.
					System.gc();
				}
			}

			return bitmap;
		}

		// Once complete, see if ImageView is still around and set bitmap.
		@Override
		protected void onPostExecute(Bitmap result) {
			ImageView imageView = (ImageView) imageViewReference.get();
			if (imageView != null) {
				// A null tag skips the check. Otherwise the view's current tag must equal the
				// requested one, so a view reused for another image keeps its newer content.
				if (result != null && (tag == null || tag.equals(imageView.getTag().toString()))) {
					imageView.setImageBitmap(result);
				}
			}
			// The bitmap is saved and cached even when the view is gone or its tag has changed.
			if (result != null)
				saveCache(url, result);
		}
	}

	/**
	 * Turns the raw byte response into a decoded Bitmap for a QAsyncHandler<Bitmap>.
	 */
	class MyCallback implements QAsyncBytesHandler {
		private QAsyncHandler<Bitmap> callback;

		public MyCallback(QAsyncHandler<Bitmap> callback) {
			this.callback = callback;
		}

		public void onThrowable(Throwable t, Object cookie) {
			callback.onThrowable(t, cookie);
		}

		/**
		 * Non-200 statuses are reported through onThrowable. The bitmap is cached and reported only
		 * after it was written to disk.
		 */
		public void onCompleted(int statusCode, byte[] data, Object cookie) {
			if (statusCode == 200) {
				try {
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					// The key comes from the cookie, not from the URL that was requested.
					String url = getUrl(cookie);
					boolean ret = saveBmpToSd(bitmap, url);
					if (ret) {
						mHardBitmapCache.put(url, bitmap);
						mSoftBitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
						callback.onCompleted(statusCode, bitmap, cookie);
					} else {
						callback.onThrowable(new Exception(), cookie);
					}

				} catch (OutOfMemoryError oe) {
					callback.onThrowable(oe, cookie);
				}
			} else {
				callback.onThrowable(new Exception("HTTP status " + statusCode), cookie);
			}
		}
	}

	/**
	 * Writes the bitmap to disk, then stores it in both maps; the memory entries are added even if
	 * the disk write fails.
	 */
	public void saveCache(String url, Bitmap bitmap) {
		saveBmpToSd(bitmap, url);
		mHardBitmapCache.put(url, bitmap);
		mSoftBitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	/**
	 * Returns null for a missing file. A file larger than maxSize is decoded with inSampleSize =
	 * length/maxSize + 1; for example a 716,800-byte file with a 307,200 limit gives 2 + 1 = 3,
	 * and BitmapFactory uses a power of two at or below that value.
	 */
	public Bitmap getFitBitmap(String path, long maxSize) {

		File f = new File(path);
		Bitmap bitmap = null;
		if (!f.exists())
			return bitmap;

		try {
			if (f.length() > maxSize) {
				int temp = (int) (f.length() / maxSize + 1);
				// 设置缩小比例

				BitmapFactory.Options options = new BitmapFactory.Options();

				// 16 KiB scratch buffer for the decoder.
				options.inTempStorage = new byte[16 * 1024];

				options.inSampleSize = temp;

				try {
					FileInputStream fis = new FileInputStream(path);
					// The Rect only receives whatever padding the decoder reports.
					bitmap = BitmapFactory.decodeStream(fis, new Rect(-1, -1, -1, -1), options);
					fis.close();
					Log.i(TAG, "save success 2");

				} catch (Exception e) {
					Log.i(TAG, e.getLocalizedMessage());
				}

			} else {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();

					options.inTempStorage = new byte[16 * 1024];

					try {
						FileInputStream fis = new FileInputStream(path);
						bitmap = BitmapFactory.decodeStream(fis, new Rect(-1, -1, -1, -1), options);
						fis.close();
						Log.i(TAG, "save sucess");

					} catch (Exception e) {
						Log.i(TAG, e.getLocalizedMessage());
					}

				} catch (Exception e) {

				}
			}
		} catch (Exception e) {
			Log.i(TAG, e.getLocalizedMessage());
		}
		// Touch the file so it is not removed as expired cache
		updateFileTime(f.getParent(), f.getName());
		return bitmap;
	}

	/**
	 * Maps the URL to its cache file and decodes it using the BITMAP_MAX_SIZE limit.
	 */
	public Bitmap getFitBitmap(String url) {
		String filename = convertUrlToFileName(url);
		String dir = getDirectory(filename);
		filename = dir + filename;
		return getFitBitmap(filename, BITMAP_MAX_SIZE);
	}

	/**
	 * Returns the path where the URL's image is or would be stored, without checking that the file
	 * exists.
	 */
	public String getBitmapFile(String url) {
		String filename = convertUrlToFileName(url);
		String dir = getDirectory(filename);
		filename = dir + filename;
		return filename;
	}

	/**
	 * Orders files by modification time, oldest first.
	 */
	class FileLastModifSort implements Comparator<File> {
		public int compare(File arg0, File arg1) {

			return arg0.lastModified() > arg1.lastModified() ? 1 : arg0.lastModified() == arg1.lastModified() ? 0 : -1;
		}
	}

	/**
	 * An existing file is reported by path with status 200 on the calling thread; otherwise the
	 * image is downloaded and saved through FileCallback.
	 */
	public void loadImageFile(QAsyncHandler<String> callback, String url, Object cookie, boolean cache) {
		String filename = getBitmapFile(url);
		File file = new File(filename);
		if(file.exists()){
			callback.onCompleted(200, filename, cookie);
		}else{
			asynLoadImage(new FileCallback(callback, url), url, cookie);
		}

	}

	class FileCallback implements QAsyncBytesHandler {
		private QAsyncHandler<String> callback;
		private String url;

		public FileCallback(QAsyncHandler<String> callback, String url) {
			this.callback = callback;
			this.url = url;
		}

		public void onThrowable(Throwable t, Object cookie) {
			callback.onThrowable(t, cookie);
		}

		public void onCompleted(int statusCode, byte[] data, Object cookie) {
			if (statusCode == 200) {
				try {
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

					boolean ret = saveBmpToSd(bitmap, url);
					// The bitmap is recycled right after saving because only the file path is
					// returned, and the bitmap is never put into the memory maps.
					if (bitmap != null)
						bitmap.recycle();
					if (ret) {
						callback.onCompleted(statusCode, getBitmapFile(url), cookie);
					} else {
						callback.onThrowable(new Exception(), cookie);
					}

				} catch (OutOfMemoryError oe) {
					callback.onThrowable(oe, cookie);
				}
			}
		}
	}
}
