/*
 * Adds a disk cache of raw image bytes, kept in an SQLite database, beneath the shared memory
 * cache of NetworkImageView. init must run once before the disk cache takes effect; until then,
 * cache is CacheManager.EMPTY. CachedLoadTask looks up the memory cache, then the disk bytes, then
 * the network, and it fills both caches from a successful download.
 */
package com.syderio.widget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.syderio.localcache.ByteArrayCacheManager;
import com.syderio.localcache.CacheManager;
import com.syderio.net.HttpClientFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class NetworkThumbView extends NetworkImageView {

    static CacheManager<byte[]> cache = CacheManager.EMPTY;
    static boolean isCacheInited = false;

    /**
     * Only the first call opens the database; the flag is set first, so later calls are ignored.
     */
    public static void init(Context context) {
        if (!isCacheInited) {
            isCacheInited = true;
            SQLiteDatabase thumb = SQLiteDatabase.openOrCreateDatabase(new File(context.getCacheDir(),
                    "thumb"), null);
            cache = new ByteArrayCacheManager(thumb, 43200000l /* 12小时 */, 4 * 1024 * 1024);
        }
    }

    public NetworkThumbView(Context context) {
        super(context);
    }

    public NetworkThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkThumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The disk entry is removed only once init has replaced the EMPTY placeholder cache.
     */
    public void deleteCache(String url){
        super.deleteCache(url);
        if(isCacheInited) {
            cache.remove(url);
        }
    }

    @Override
    protected LoadTask createLoadTask() {
        return new CachedLoadTask(this);
    }

    protected static class CachedLoadTask extends LoadTask {

        public CachedLoadTask(NetworkImageView parent) {
            super(parent);
        }

        @Override
        public Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap ret = null;
            HttpClientFactory.MyHttpClient httpClient = null;

            urlLocks.lock(url);
            try {
                if(isCancelled()) return ret;

                ret = memcache.get(url);
                if (ret != null)
                    return ret;

                byte[] data = cache.get(url);

                if (data != null) {
                    // A disk hit is decoded and promoted to the memory cache, so the next request
                    // for this URL skips the decoding.
                    ret = BitmapFactory.decodeByteArray(data, 0, data.length);
                    memcache.put(url, ret);
                    return ret;
                }

                httpClient = HttpClientFactory.getHttpClient();

                HttpGet get = new HttpGet(url);
                this.get = get;

                HttpResponse res = httpClient.execute(get);
                HttpEntity entity = res.getEntity();

                if (this.get == get && res.getStatusLine().getStatusCode() / 100 == 2) {
                    // The buffer starts at the larger of 4095 bytes and the declared length, so an
                    // unknown length (-1) still gets 4095, and a 10000-byte body is sized exactly.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream(Math.max(
                            1024 * 4 - 1, (int) entity.getContentLength()));
                    entity.writeTo(stream);
                    data = stream.toByteArray();
                }

                entity.consumeContent();
                if (this.get != get)
                    return null;
                if (data == null)
                    return null;

                ret = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (ret == null) {
                    return null;
                }
                // The bytes are written to disk only after they decode successfully, so a response
                // that is not an image is never cached.
                cache.put(url, data);
                memcache.put(url, ret);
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

    }
}
