/*
 * Adds a byte-level cache that is consulted between the shared bitmap cache and the network, and
 * uses the head drawable for every placeholder. CachedLoadTask looks in memcache first, then in
 * the byte cache, and otherwise downloads the whole body into memory. It decodes the body and
 * stores both the bytes and the bitmap when decoding succeeds. The byte cache starts as
 * CacheManager.EMPTY, and deleteCache clears it only once isCacheInited is set.
 */
package com.syderio.gengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.syderio.localcache.CacheManager;
import com.syderio.net.HttpClientFactory;
import com.syderio.test.R;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * 带缓存的远程加载图片效果
 */
public class NetworkThumbView extends NetworkImageView {
	private int alpha = 255;
	public NetworkThumbView(Context context) {
		super(context);
	}
	
	public NetworkThumbView(Context context ,int width, int height, String defaultImage) {
		super(context,width,height,defaultImage);
	}
	
	public NetworkThumbView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
			// The attribute constructors use the head drawable for the empty, loading and error
			// states; the other constructors keep 0, which means no placeholder.
			placeholderEmpty = R.drawable.head;
			placeholderLoading = R.drawable.head;
			placeholderError = R.drawable.head;

	}
	public NetworkThumbView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		placeholderEmpty = R.drawable.head;
		placeholderLoading = R.drawable.head;
		placeholderError = R.drawable.head;

	}
	static boolean isCacheInited = false;

	static CacheManager<byte[]> cache = CacheManager.EMPTY;

	public static void init(final Context ctx){
	}
	
	/**
	 * 删除指定路径的图片缓存。
	 * 
	 * @param url
	 *            图片路径。
	 */
	public void deleteCache(final String url){
		super.deleteCache(url);
		if(isCacheInited){
			cache.remove(url);
		}
	}

	@Override
	protected LoadTask createLoadTask(){
		return new CachedLoadTask(this);
	}

	/**
	 * An inner class rather than a static one, so it can set the outer view's hasHead and post a
	 * redraw.
	 */
	protected class CachedLoadTask extends LoadTask{
		public CachedLoadTask(NetworkImageView p) {
			super(p);
		}

		@Override
		public Bitmap doInBackground(final String ... params) {
			final String url = params[0];
			Bitmap result = null;
			byte[] resultBytes = null;
			HttpClientFactory.MyHttpClient httpClient = null;
			urlLocks.lock(url);
            // Cleared before the lookup, then set true on each cache hit and after a download
            // reaches the decode step.
            hasHead = false;
			try{
				if(isCancelled()) return null;
				result = memcache.get(url);
				if(result != null){
                      hasHead = true;
				    return result;
				}

				// On a byte-cache hit, the bitmap is decoded and added to memcache so the next
				// request skips decoding.
				resultBytes = cache.get(url);
				if(resultBytes != null){
					result = BitmapFactory.decodeByteArray(resultBytes, 0, resultBytes.length);
					memcache.put(url, result);
					hasHead = true ;
					return result;
				}
				httpClient = HttpClientFactory.getHttpClient();

				final HttpGet fget = new HttpGet(url);
				get = fget;
				final HttpResponse response = httpClient.execute(fget);
				final HttpEntity entity = response.getEntity();
				resultBytes = null;
				if(get == fget && response.getStatusLine().getStatusCode() / 100 == 2){
					// Buffer size comes from Content-Length with a floor of 4095: an unknown
					// length (-1) gives 4095, and 20000 gives 20000.
					final ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.max(4095, (int) entity.getContentLength()));
					entity.writeTo(bos);
					resultBytes = bos.toByteArray();
				}
				entity.consumeContent();
				//请求已被取消，或者图片没有加载成功
				if(get != fget) return null;
				if(resultBytes == null) return null;
				result = BitmapFactory.decodeByteArray(resultBytes, 0, resultBytes.length);
				// Bytes are stored only if they decode, so a body that is not an image is not
				// cached.
				if(result != null){
					cache.put(url, resultBytes);
					memcache.put(url, result);
				}
				hasHead = true ;
				return result;
			} catch (Exception e) {
			} catch (Error e) {
			} finally{
				get = null;
				if(httpClient != null) httpClient.recycle();
				urlLocks.unlock(url);
				// Runs on every exit and asks the view to redraw through postInvalidate, which can
				// be called off the UI thread.
				NetworkThumbView.this.postInvalidate();
			}
			return null;
		}
	}
	
	/**
	 * 设置是否可见
	 * @param visable
	 */
	 public void setVisible(boolean visable)
	 {
		// false uses INVISIBLE, so the view is hidden but still takes up layout space.
		if(visable)
		 {
			 setVisibility(View.VISIBLE);
		 }
		 else{
			 setVisibility(View.INVISIBLE);
		 }
	 }
	 
	 @Override
	public void setAlpha(int value)
	 {
		 this.alpha = value;
		 super.setAlpha(value);
	 }
	 @Override
	 public void onDraw(Canvas canvas)
	 {
		 super.onDraw(canvas);
	}
}
