/*
 * Shows an image fetched from an HTTP URL and keeps decoded bitmaps in one memory cache shared by
 * every instance. A caller sets a URL with setImage; require() then either shows a cached bitmap
 * at once or starts a LoadTask and shows the loading placeholder, and discard() cancels that task
 * when the view detaches or the URL changes. The imageRetrieve field holds the state: null means
 * nothing has been requested yet, false means a load is running, and true means an image or
 * placeholder is settled. LoadTask fetches and decodes in the background, then hands the result
 * back only if it is still the view's current task.
 */
package com.syderio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syderio.memcache.DefaultMemCache;
import com.syderio.net.HttpClientFactory;
import com.syderio.pokerkingvip.R;
import com.syderio.util.DefaultLockManager;
import com.syderio.util.LockManager;
import com.google.android.photostream.ImageTask;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class NetworkImageView extends ImageView {
    public static final int MEM_CACHE_SIZE = 240 * 1024; // 240KB
    public static final int MEM_CACHE_LIFETIME = -1; // ms

    static final LockManager<String> urlLocks = new DefaultLockManager<String>(10);
    /**
     * Bitmaps are weighed by their pixel memory so that the budget counts bytes rather than
     * entries; other values use the parent's sizing.
     */
    public static final DefaultMemCache<String, Bitmap> memcache = new DefaultMemCache<String, Bitmap>(MEM_CACHE_SIZE ,MEM_CACHE_LIFETIME) {

        protected int sizeOf(Object value) {
            if(value instanceof Bitmap) {
                Bitmap bmp = (Bitmap) value;
                int pixelCount = 1;
                // pixelCount is really bytes per pixel: 2 for 16-bit configs, 4 for ARGB_8888, and
                // 1 for any other config, such as ALPHA_8 or a null config.
                if(Bitmap.Config.RGB_565.equals(bmp.getConfig())) pixelCount = 2;
                else if(Bitmap.Config.ARGB_4444.equals(bmp.getConfig())) pixelCount = 2;
                else if(Bitmap.Config.ARGB_8888.equals(bmp.getConfig())) pixelCount = 4;
                // For example, a 100x50 ARGB_8888 bitmap counts as 100 * 50 * 4 = 20000 bytes.
                return bmp.getWidth() * bmp.getHeight() * pixelCount;
            } else {
                return super.sizeOf(value);
            }
        }

    };

    protected String url;
    protected boolean attached;
    private  LoadTask currentTask;
    /**
     * A Boolean rather than a boolean, so that null can stand for "not requested yet".
     */
    protected Boolean imageRetrieve;
    
    /**
     * True while a placeholder is shown; setDrawable compares against it to know when to switch
     * scale types.
     */
    protected boolean currentPlaceholder;
    protected ImageView.ScaleType savedScaleType;
    
    public boolean filterBitmap;
    public boolean requireBeforeAttach;
    
    public int placeholderEmpty;
    public int placeholderLoading;
    public int placeholderError;

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.NetworkImageView);
        this.filterBitmap = styles.getBoolean(R.styleable.NetworkImageView_filterBitmap, true);
        this.requireBeforeAttach = styles.getBoolean(R.styleable.NetworkImageView_requireBeforeAttach, false);
        this.placeholderEmpty = styles.getResourceId(R.styleable.NetworkImageView_placeholderEmpty, 0);
        this.placeholderLoading = styles.getResourceId(R.styleable.NetworkImageView_placeholderLoading, 0);
        this.placeholderError = styles.getResourceId(R.styleable.NetworkImageView_placeholderError, 0);
        styles.recycle();
    }
    
    protected LoadTask createLoadTask() {
        return new LoadTask(this);
    }

    /**
     * Placeholders are always drawn with CENTER scaling, and the caller's scale type is saved on
     * entering placeholder mode and restored on leaving it. The swap happens only on a change of
     * mode, so two placeholders in a row do not overwrite the saved type with CENTER.
     */
    public void setDrawable(Drawable drawable, boolean placeholder) {
        if(currentPlaceholder != placeholder) {
            if(placeholder) {
                savedScaleType = getScaleType();
                setScaleType(ScaleType.CENTER);
            } else {
                setScaleType(savedScaleType);
            }
        }
        currentPlaceholder = placeholder;
        setImageDrawable(drawable);
        // Animated placeholders, such as a loading spinner, are started here because setting an
        // AnimationDrawable does not run it.
        if(placeholder && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
    
    protected Map<String, Bitmap> memcache() {
        return memcache;
    }
    
    public void deleteCache(String url) {
        memcache.remove(url);
    }

    /**
     * Does nothing while the view is detached, unless requireBeforeAttach is set. It returns true
     * when it changed what is shown, and false when there was nothing to do.
     */
    protected boolean require() {
        if (!attached && !requireBeforeAttach)
            return false;
        
        if (url == null) {
            // A null URL settles at once on the empty placeholder; a resource id of 0 means no
            // placeholder, so nothing is drawn.
            setDrawable(placeholderEmpty == 0 ? null : getResources().getDrawable(placeholderEmpty), true);
            imageRetrieve = true;
            return true;
        }
        // Only runs when imageRetrieve is null, so calling it again during or after a load does
        // not start a second task.
        if (url != null && imageRetrieve == null) {
            Bitmap bmp = memcache().get(url);
            if(bmp == null) {
                // The task is started before the loading placeholder is set, and imageRetrieve
                // becomes false, which marks the load as running for discard() and onPostExecute.
                currentTask = createLoadTask();
                currentTask.execute(url);
                setDrawable(placeholderLoading == 0 ? null : getResources().getDrawable(placeholderLoading), true);
                imageRetrieve = false;
            } else {
                BitmapDrawable drawable = new BitmapDrawable(bmp);
                drawable.setFilterBitmap(filterBitmap);
                setDrawable(drawable, false);
                imageRetrieve = true;
            }
            return true;
        }
        return false;
    }

    // return true for discard
    protected boolean discard() {
        // Only a running load (imageRetrieve false) is undone. Resetting to null lets the next
        // require(), for example on reattach, start the load again.
        if (url != null && Boolean.FALSE.equals(imageRetrieve)) {
            if(currentTask != null) {
                currentTask.cancel(true);
                currentTask = null;
            }
            imageRetrieve = null;
            return true;
        }
        return false;
    }

    public void setImage(String url) {
        // An empty string is treated like null, and a null URL on a view that is already empty is
        // a no-op.
        if (url != null && url.length() == 0)
            url = null;
        if (url == null && this.url == null)
            return;
        discard();
        imageRetrieve = null;
        this.url = url;
        require();
        // If require() did nothing, for example because the view is detached, the old image is
        // cleared so a stale picture from the previous URL is not left on screen.
        if(imageRetrieve == null) {
            setImageDrawable(null);
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        attached = true;
        require();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        attached = false;
        discard();
        
    }

    protected static class LoadTask extends ImageTask<String, Void, Bitmap> {

        /**
         * A weak reference, so a slow download does not keep a discarded view alive.
         */
        WeakReference<NetworkImageView> parent;
        HttpGet get;

        public LoadTask(NetworkImageView parent) {
            super();
            this.parent = new WeakReference<NetworkImageView>(parent);
        }

        @Override
        public Bitmap doInBackground(String... params) {
            String url = params[0];

            Bitmap ret = null;
            HttpClientFactory.MyHttpClient httpClient = null;

            // The per-URL lock serializes tasks for the same URL, so a second task waits and then
            // finds the first task's bitmap in memcache instead of downloading it again.
            urlLocks.lock(url);
            try {
                if(isCancelled()) return ret;

                ret = memcache.get(url);
                if (ret == null) {
                    httpClient = HttpClientFactory.getHttpClient();
                    HttpGet get = new HttpGet(url);
                    this.get = get;

                    HttpResponse res = httpClient.execute(get);
                    HttpEntity entity = res.getEntity();

                    System.gc();

                    // Dividing by 100 accepts any 2xx status; for example, 204 / 100 == 2, while
                    // 304 / 100 == 3 is rejected.
                    if (this.get == get && res.getStatusLine().getStatusCode() / 100 == 2) {
                        InputStream in = entity.getContent();
                        try {
                            ret = BitmapFactory.decodeStream(in);
                        } catch (Exception e) {
                            System.gc();
                        }
                        in.close();
                    }
                    entity.consumeContent();
                    // If the get field no longer holds this request, the result is dropped and not
                    // cached.
                    if (this.get != get)
                        return null;
                    if (ret == null)
                        return null;
                    memcache.put(url, ret);
                }
            } catch (Exception e) {
                ret = null;
            } catch (Error e) {
                ret = null;
            } finally {
                get = null;
                if (httpClient != null)
                    httpClient.recycle();
                urlLocks.unlock(url);
            }

            return ret;
        }
        
        @Override
        public void onCancelled() {
            super.onCancelled();
            
            // Aborting the request unblocks a download that is still running in doInBackground.
            if(get != null) {
                try {
                    get.abort();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onPostExecute(Bitmap result) {
            NetworkImageView parent = this.parent.get();

            // The result is applied only if the view is still alive, still waiting (imageRetrieve
            // false), and this task is still its currentTask; results from cancelled or replaced
            // tasks are ignored.
            if (parent != null && Boolean.FALSE.equals(parent.imageRetrieve) && this == parent.currentTask) {

                if(result == null) {
                    parent.setDrawable(parent.placeholderError == 0 ? null : parent.getResources().getDrawable(parent.placeholderError), true);
                } else {
                    BitmapDrawable drawable = new BitmapDrawable(result);
                    drawable.setFilterBitmap(parent.filterBitmap);
                    parent.setDrawable(drawable, false);
                }
                parent.imageRetrieve = true;
                parent.currentTask = null;
            }
        }
    }
}
