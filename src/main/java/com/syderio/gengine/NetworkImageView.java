/*
 * Shows an image fetched over HTTP inside an ImageView. A bitmap memory cache is shared by every
 * view, and per-URL locks make loads of the same URL run one at a time. setImage drops any running
 * load through discard, stores the URL and calls require. require starts a LoadTask only when the
 * view is attached (or requireBeforeAttach is set) and shows the loading placeholder meanwhile.
 * The imageRetrieve field has three states: null means not started, false means loading, true
 * means done. LoadTask fetches and decodes off the view, then shows the bitmap or the error
 * placeholder only if it is still the view's current task.
 */
package com.syderio.gengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syderio.memcache.DefaultMemCache;
import com.syderio.net.HttpClientFactory;
import com.syderio.pokerking.util.PositionUtil;
import com.syderio.util.DefaultLockManager;
import com.syderio.util.LockManager;
import com.google.android.photostream.ImageTask;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * 远程加载图片效果，将网络加载组件化，适用于静态图像。
 *
 */
public class NetworkImageView extends ImageView {
	/**
	 * Set only by the four-argument constructor and used by setPosition to size and centre the
	 * layout; zero for the other constructors.
	 */
	private int width = 0;
	private int height = 0;
	/**
	 * Cleared by setImage and require; in the shown code only the subclass's cached task sets it
	 * true.
	 */
	protected boolean hasHead = false ;//用于区分是原来的默认头像，还是head
	protected Bitmap sprite = null; //原来的默认头像
	protected String tag = null;//原来的默认头像tag
	protected  BitmapDrawable draw_sprite = null; //原来的默认头像动态


	/**
	 * Image的空置
	 */
	public int placeholderEmpty;
	/**
	 * 图片加载过程中占位图。
	 */
	public int placeholderLoading;
	/**
	 * 图片加载失败时的占位图。
	 */
	public int placeholderError;

	/**
	 * 图片路径
	 */
	protected String url;

	/**
	 * 是否需要进行双线性过滤。
	 */
	public boolean filterBitmap;
	/**
	 * Holds the scale type in effect when setDrawable switches from a real image to a placeholder.
	 */
	protected ScaleType savedScaleType;
	/**
	 * Whether the drawable last passed to setDrawable was a placeholder; setDrawable changes the
	 * scale type only when this flag flips.
	 */
	protected boolean currentPlaceholder;

	/**
	 * 是否已附加到窗口
	 */
	protected boolean attached;

	/**
	 * 标识未附属到页面的时候，是否需要进行图片加载
	 */
	public boolean requireBeforeAttach;

	/**
	 * Loader for one URL that holds its view through a weak reference, so a pending download does
	 * not keep a dropped view alive.
	 */
	protected static class LoadTask extends ImageTask<String, Void, Bitmap>{

		WeakReference<NetworkImageView> parent;

		public LoadTask(final NetworkImageView p){
			parent = new WeakReference<NetworkImageView>(p);
		}

		@Override
		public Bitmap doInBackground(String ... params) {
			final String url = params[0];
			Bitmap result = null;
			HttpClientFactory.MyHttpClient httpClient = null;
			// Serialises loads of the same URL; a second task waits here and can then find the
			// first task's bitmap in memcache.
			urlLocks.lock(url);
			try{
				// Checked after the lock is acquired, since the task may have been cancelled while
				// it waited.
				if(isCancelled()) return null;
				result = memcache.get(url);
				if(result != null) return result;
				httpClient = HttpClientFactory.getHttpClient();

				final HttpGet fget = new HttpGet(url);
				// Stored in the field so onCancelled can abort the request that is in flight.
				get = fget;
				final HttpResponse response = httpClient.execute(fget);
				final HttpEntity entity = response.getEntity();
				System.gc();
				result = null;
				// Only 2xx responses are decoded: 200/100 is 2, while 404/100 is 4 and leaves
				// result null.
				if(get == fget && response.getStatusLine().getStatusCode() / 100 == 2){
					final InputStream ins = entity.getContent();
					try{
						result = BitmapFactory.decodeStream(ins);
					}catch(Exception e){
						//解码失败时回收内存
						System.gc();
					}
					ins.close();
				}
				// Consumes the body whether or not it was decoded, releasing the entity before the
				// client is recycled.
				entity.consumeContent();
				//请求已被取消，或者图片没有加载成功
				if(get != fget) return null;
				if(result == null) return null;
				// Only successful decodes are cached; a null result goes to onPostExecute, which
				// shows the error placeholder.
				memcache.put(url, result);
				return result;
			} catch (Exception e) {
			} catch (Error e) {
			} finally{
				// Runs on every exit, including the early returns and swallowed throwables, so the
				// URL lock is always released.
				get = null;
				if(httpClient != null) httpClient.recycle();
				urlLocks.unlock(url);
			}
			// Reached when an Exception or Error was swallowed above; null leads to the error
			// placeholder.
			return null;
		}
		HttpGet get;

		@Override
		public void onCancelled() {
			super.onCancelled();
			final HttpGet fget = this.get;
			if(fget != null){
				try{
					fget.abort();
				}catch(Exception e){}
			}
		}

		@Override
		public void onPostExecute(Bitmap result) {
			final NetworkImageView view = parent.get();
			// A result is applied only while the view still exists, is still loading, and this
			// task is still its current task; tasks replaced by setImage or cancelled by discard
			// are ignored.
			if(view != null && Boolean.FALSE.equals(view.imageRetrieve) && this == view.currentTask){
				if(result == null){
					// A placeholder id of 0 means no drawable, and setDrawable then keeps the
					// current image.
					view.setDrawable(view.placeholderError == 0 ? null : view.getResources().getDrawable(view.placeholderError), true);
				}else{
					final BitmapDrawable d = new BitmapDrawable(result);
					d.setFilterBitmap(view.filterBitmap);
					view.setDrawable(d, false);
				}
				view.imageRetrieve = true;
				view.currentTask = null;
			}
		}

	}

	protected Boolean imageRetrieve;
	/**
	 * The task whose result the view will accept; cleared when that task completes or when discard
	 * cancels it.
	 */
	private LoadTask currentTask;

	/**
	 * 对MEM的内存缓存参数带入控制
	 */
	public static final int MEM_CACHE_SIZE = 0;
	/**
	 * 对MEM的内存缓存参数带入控制
	 */
	public static final int MEM_CACHE_LIFETIME = -1;

	/**
	 * Shared by all instances, so locking a URL blocks every other task that loads the same URL.
	 */
	static final LockManager<String> urlLocks = new DefaultLockManager<String>(10);

	/**
	 * Process-wide bitmap cache keyed by URL and shared with subclasses; sizeOf gives each entry's
	 * weight.
	 */
	public static final DefaultMemCache<String,  Bitmap> memcache = new DefaultMemCache<String,  Bitmap>(MEM_CACHE_SIZE, MEM_CACHE_LIFETIME){
		@Override
		protected int sizeOf(final Object object) {
			int size;
			if(object instanceof Bitmap){
				//（宽像素*高像素*每个像素点占用的字节数）
				final Bitmap bmp = (Bitmap) object;
				int rb = 1;
				if(Bitmap.Config.RGB_565.equals(bmp.getConfig())){
					rb = 2;
				}else if(Bitmap.Config.ARGB_4444.equals(bmp.getConfig())){
					rb = 2;
				}else if(Bitmap.Config.ARGB_8888.equals(bmp.getConfig())){
					rb = 4;
				}
				// Width × height × bytes per pixel: a 100×100 ARGB_8888 bitmap counts 40000, the
				// same size in RGB_565 counts 20000, and other configs count 1 per pixel.
				size = bmp.getWidth() * bmp.getHeight() * rb;
			}else{
				size = super.sizeOf(object);
			}
			return size;
		}
	};


	public NetworkImageView(Context context) {
		this(context, null);
	}
	public NetworkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NetworkImageView (Context context,int width,int height,String defaultImage)
	{
		super (context);
		filterBitmap = true;
		requireBeforeAttach = false;
		this.width = width;
		this.height  = height;
		// Takes a reference-counted bitmap from ResManager, which release later gives back; the
		// result is null if ResManager has no Context. draw_sprite is shown whenever no URL is
		// set.
		sprite = ResManager.getInstance().createResFromAsset(PositionUtil.getResourcePath(defaultImage));
		tag = PositionUtil.getResourcePath(defaultImage);
		draw_sprite = new BitmapDrawable(sprite);

	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * Hook that lets subclasses supply another task; require calls it for each new load.
	 */
	protected LoadTask createLoadTask(){
		return new LoadTask(this);
	}

	/**
	* 释放资源
	 */
	public void release ()
	{
		// With draw_sprite null, later setImage and require calls no longer show the default
		// image.
		draw_sprite = null;
		if (sprite != null)
		{
			ResManager.getInstance().removeRes(PositionUtil.getResourcePath(tag));
		}
	}

	/**
	 * 设置显示位置
	 * @param x
	 * @param y
	 */
	public void setPosition(int x,int y)
	{
		// Centres the view on (x, y): width 80 and height 60 at (200, 100) give a left margin of
		// 160 and a top margin of 70.
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,height);
		layoutParams.leftMargin = x -width/ 2;
		layoutParams.topMargin = y-height/ 2;
		setLayoutParams(layoutParams);
	}
	/**
	 * 设置显示
	 *
	 * @param d
	 *            图标Drawable。
	 * @param isPlaceholder
	 *            是否占位符
	 */
	public void setDrawable(final Drawable d, final boolean isPlaceholder){
		if(currentPlaceholder != isPlaceholder){
			if(isPlaceholder){
				savedScaleType = getScaleType();
				setScaleType(ScaleType.FIT_CENTER);
			}else{
				setScaleType(ScaleType.FIT_CENTER);
			}
		}
		currentPlaceholder = isPlaceholder;
		// A null drawable leaves whatever is currently shown.
		if(d != null){
			setImageDrawable(d);
			// Animated placeholders are started so a loading animation plays while the task runs.
			if(isPlaceholder && d instanceof AnimationDrawable){
				((AnimationDrawable) d).start();
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected Map<String,  Bitmap> memcache(){
		return (Map)memcache;
	}

	/**
	 * 删除指定路径的图片缓存。
	 *
	 * @param url
	 *            图片路径。
	 */
	public void deleteCache(final String url){
		memcache.remove(url);
	}

	protected boolean require() {
		// Nothing loads while detached unless requireBeforeAttach is set; onAttachedToWindow calls
		// require again.
		if(!attached && !this.requireBeforeAttach) return false;
		//如果还没设置地址的话，设置为初始图片
		if (url == null) {
			// With no URL, the default image is shown and the state is marked done, so later calls
			// do nothing.
			setDrawable(draw_sprite, true);
			imageRetrieve = true;
			return true;
		} else if (url != null && imageRetrieve == null) {
			hasHead = false;
			currentTask = createLoadTask();
			currentTask.execute(url);
			// The loading placeholder is set after the task starts, and a failure here (such as
			// running out of memory) is swallowed so the load still goes on.
			try{
				setDrawable(placeholderLoading == 0 ? null : getResources().getDrawable(placeholderLoading), true);
			}catch(Throwable err){
				//内存不足时回收
				System.gc();
			}
			imageRetrieve = false;
			return true;
		}
		return false;
	}

	protected boolean discard() {
		// Acts only on a load in progress; resetting imageRetrieve to null lets require start the
		// load again, for example after the view is reattached.
		if(url != null && Boolean.FALSE.equals(imageRetrieve)){
			//正在读取，断开当前的读取
			if(currentTask != null) {
				// Cancelling lets LoadTask.onCancelled abort the request, and clearing currentTask
				// makes onPostExecute ignore any late result.
				currentTask.cancel(true);
				currentTask = null;
			}
			imageRetrieve = null;
			return true;
		}
		return false;
	}

	/**
	 * 设置加载的图片地址，异步加载
	 * @param url
	 */
	public void setImage(String url){
		// An empty string is treated as null, so setImage("") shows the default image.
		if(url != null && url.length() == 0) url = null;
		// Must run before url changes, because discard acts only while the old URL is loading.
		this.discard();
		if (draw_sprite != null)
		{
		setDrawable(draw_sprite,true);
		}
		hasHead = false;
		// Reset so require treats the new URL as not started, even if the old one had finished.
		this.imageRetrieve = null;
		this.url = url;
		this.require();
		//如果没有开始读取，清空当前图片
		if(imageRetrieve == null) this.setImageDrawable(null);
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.attached = true;
		// Resumes a load that discard cancelled when the view was detached.
		this.require();
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		//从控件中去掉，不请求加载的请求了
		this.attached = false;
		// Cancels a load in progress; an image that has already finished stays shown.
		this.discard();
	}

}
