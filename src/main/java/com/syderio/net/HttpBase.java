/*
 * HTTP access on Apache HttpClient, with two process-wide SQLite string caches shared by every
 * instance. init must run once before the caches are used; until then both stay
 * CacheManager.EMPTY. getStringData checks the cache chosen by cacheType(), otherwise fetches
 * through getRaw and exec, decodes UTF-8 and stores the result. The JSON helpers parse that string
 * and evict it when parsing fails. Persistent entries are never reported expired: stale ones are
 * still returned, and FetchTask or FetchListTask refetch them in the background with caching
 * disabled. Each instance keeps the status of its latest call and can abort its in-flight request.
 */
package com.syderio.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.SystemClock;

import com.syderio.localcache.CacheInfo;
import com.syderio.localcache.CacheManager;
import com.syderio.localcache.StringCacheManager;
import com.syderio.util.ChainInputStream;
import com.syderio.util.WatchedInputStream;
import com.google.android.photostream.UserTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpBase {
    protected static final String CRLF = "\r\n";

    static class HttpCacheManager extends StringCacheManager {
        public HttpCacheManager(SQLiteDatabase db, long lifetime, int cacheCapacity) {
            super(db, lifetime, cacheCapacity);
        }

        // storing a page invalidates the cached entry of the following page
        @Override
        public boolean put(String url, String val) {
            boolean ret = false;
            if (super.put(url, val)) {
                ret = true;
                // Worked case: "x?a=1&page=3&n=9" gives pos just past "&page=" and end at the next
                // '&', so "x?a=1&page=4&n=9" is removed. A page that is the last parameter has no
                // trailing '&' and removes nothing. A non-numeric page makes parseInt throw, and
                // the method returns true without removing anything.
                int pos = url.indexOf("&page=");
                if (pos >= 0) {
                    pos += 6;
                    int end = url.indexOf('&', pos);
                    if (end >= 0) {
                        try {
                            String page = url.substring(pos, end);
                            int p = Integer.parseInt(page);
                            url = url.substring(0, pos) + String.valueOf(p + 1) + url.substring(end);
                        } catch (Exception e) {
                            return ret;
                        }
                        remove(url);
                    }
                }
            }
            return ret;
        }
    }

    static class PersistentCacheManager extends StringCacheManager {
        public PersistentCacheManager(SQLiteDatabase db, long maxSyncDelay) {
            // maxSyncDelay is passed as the lifetime, with a capacity of 0; cleanUp runs once at
            // construction.
            super(db, maxSyncDelay, 0);
            cleanUp();
        }

        @Override
        protected CacheInfo hitCache(CacheInfo ci) {
            // The duration comes from the thread-local that getStringData sets around its get;
            // when it is unset it falls back to lifetime(). With the default
            // persistentAliveDuration() of 3600000 ms, an entry over an hour old is still
            // returned, and a FetchTask replaces it later.
            Long duration = persistentAliveDuration.get();
            if (duration == null) {
                duration = lifetime();
            }
            if (System.currentTimeMillis() > ci.create + duration) {
                new FetchTask(ci.url).execute();
            }
            return ci;
        }

        /**
         * Non-null only while cleanCache runs on this thread, so isExpired collects URLs into one
         * batch instead of starting a task for each.
         */
        ThreadLocal<ArrayList<String>> refetch = new ThreadLocal<ArrayList<String>>();

        @Override
        protected boolean isExpired(CacheInfo info) {
            boolean ret = super.isExpired(info);
            if (ret) {
                ArrayList<String> urls = refetch.get();
                if (urls == null) {
                    new FetchTask(info.url).execute();
                } else {
                    urls.add(info.url);
                }
            }
            // Always reports not expired; an expired entry instead starts a refetch, either at
            // once or batched through refetch.
            return false;
        }

        @Override
        protected boolean cleanCache(int target) {
            ArrayList<String> urls = new ArrayList<String>();
            refetch.set(urls);
            try {
                return super.cleanCache(target);
            } finally {
                // Cleared before the batch starts, and inside finally so it also happens if the
                // superclass throws. Later isExpired calls on this thread then go back to per-URL
                // tasks.
                refetch.set(null);
                new FetchListTask(urls).execute();
            }
        }
    }

    static class FetchTask extends UserTask<Void, Void, Void> {
        String url;

        public FetchTask(String url) {
            this.url = url;
        }

        @Override
        public Void doInBackground(Void... params) {
            // With caching disabled, getStringData skips the persistent cache and goes to the
            // network, so the stale entry cannot be read back as the new value.
            HttpBase http = new HttpBase() {
                @Override
                protected CacheType cacheType() {
                    return CacheType.DISABLED;
                }

                @Override
                protected boolean disableStatistics() {
                    return true;
                }
            };
            String ret = http.getStringData(url);
            // Non-null only for a 2xx response that decoded as UTF-8, so a failed fetch leaves the
            // old entry in place.
            if (ret != null) {
                persistentCache.put(url, ret);
            }
            return null;
        }
    }

    static class FetchListTask extends UserTask<Void, Void, Void> {
        ArrayList<String> urls;

        public FetchListTask(ArrayList<String> urls) {
            this.urls = urls;
        }

        @Override
        public Void doInBackground(Void... params) {
            HttpBase http = new HttpBase() {
                @Override
                protected CacheType cacheType() {
                    return CacheType.DISABLED;
                }

            
                @Override
                protected boolean disableStatistics() {
                    return true;
                }
            };
            // Fetches each collected URL in turn on this single background thread, through an
            // instance whose cache type is DISABLED.
            for (String url : urls) {
                http.getStringData(url);
            }
            return null;
        }
    }

    public static final boolean ENABLE_ERROR_DETAIL = true;

    public static void logErr(String o) {
        if (ENABLE_ERROR_DETAIL) {
            System.err.println(o);
        }
    }

    public static final boolean ENABLE_LOG = true ;
    public static final boolean DEBUG = true ;
    
    /**
     * Local codes, all below the 1xx–5xx HTTP range, so statusCode holds either a real HTTP status
     * from exec or one of these.
     */
    public static final int STATUS_CODE_UNKNOWN = 0;
    public static final int STATUS_CODE_CUSTOM = 1;
    public static final int STATUS_CODE_TIMEOUT = 5;
    public static final int STATUS_CODE_ENCODING_ERROR = 11;
    public static final int STATUS_CODE_FORMAT_ERROR = 13;

    public final static String SOURCE = null;
    final static SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    static ConnectivityManager connectivityManager;
    static PackageInfo packageInfo = null;
    /**
     * EMPTY until init runs. init sets them to null if opening fails, which is why getStringData
     * and malformedContent test for null.
     */
    static CacheManager<String> stringCache = CacheManager.EMPTY;
    static CacheManager<String> persistentCache = CacheManager.EMPTY;

    public static void deleteCache(String url) {
        stringCache.remove(url);
        persistentCache.remove(url);
    }

    static boolean isCacheInited = false;

    public static Handler eventHandler = null;
    static String boundary = null;

    public static void init(Context ctx) {
        if (!isCacheInited) {
            isCacheInited = true;
            // A random multipart boundary fixed for the process. exec puts it in the Content-Type
            // header and postImage puts it in the body, so both must see the same value.
            Random r = new Random(System.currentTimeMillis());
            boundary = "----------ANDRIOD_" + Long.toString(r.nextLong());
            try {
                // packageInfo stays null if the lookup fails.
                packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }

            File f = new File(ctx.getCacheDir(), "http");

            // Checked before opening, because openOrCreateDatabase creates the file. A new file is
            // stamped version 1. An existing file with another version is deleted and recreated;
            // if deletion fails, db is null and stringCache stays EMPTY.
            boolean exists = f.exists();
            SQLiteDatabase db;
            try {
                db = SQLiteDatabase.openOrCreateDatabase(f, null);

                if (!exists) {
                    db.setVersion(1);
                } else if (db.getVersion() != 1) {
                    db.close();
                    if (f.delete()) {
                        db = SQLiteDatabase.openOrCreateDatabase(f, null);
                        db.setVersion(1);
                    } else {
                        db = null;
                    }
                }
                if (db != null) {
                    // Lifetime 5*60*1000 = 300000 ms, i.e. five minutes; capacity 512*1024 =
                    // 524288.
                    stringCache = new HttpCacheManager(db, 5 * 60 * 1000, 512 * 1024);
                }
            } catch (Exception e) {
                stringCache = null;
            }

            // Kept in the app's private files directory, unlike the short-lived cache, which lives
            // in the cache directory.
            f = ctx.getFileStreamPath("persistent");

            exists = f.exists();
            try {

                db = SQLiteDatabase.openOrCreateDatabase(f, null);

                if (!exists) {
                    db.setVersion(1);
                } else if (db.getVersion() != 1) {
                    db.close();
                    if (f.delete()) {
                        db = SQLiteDatabase.openOrCreateDatabase(f, null);
                        db.setVersion(1);
                    } else {
                        db = null;
                    }
                }

                if (db != null) {
                    // 7*24*3600*1000 = 604800000 ms, seven days, which still fits in an int.
                    persistentCache = new PersistentCacheManager(db, 7 * 24 * 3600 * 1000);
                }
            } catch (Exception e) {
                persistentCache = null;
            }
        }
    }

    protected int defaultBufferSize() {
        return 4096;
    }

    protected HttpRequest request;

    public HttpRequest request() {
        return request;
    }

    /**
     * Never reset, so an aborted instance stays aborted. postImage's upload stream checks it on
     * every read.
     */
    protected boolean abort = false;

    public void abort() {
        // request is non-null only while exec runs, so an abort() made outside exec only sets the
        // flag.
        if (request instanceof HttpRequestBase) {
            ((HttpRequestBase) request).abort();
        }
        request = null;
        abort = true;
    }

    public boolean isAbort() {
        return abort;
    }

    public enum CacheType {
        DISABLED, NORMAL, PERSISTENT, 
    }

    protected CacheType cacheType() {
        return CacheType.NORMAL;
    }

    protected long persistentAliveDuration() {
        return 3600 * 1000;
    }

    /**
     * Carries the calling instance's persistentAliveDuration() into
     * PersistentCacheManager.hitCache, which has no reference to that instance.
     */
    final static ThreadLocal<Long> persistentAliveDuration = new ThreadLocal<Long>();

    protected boolean disableStatistics() {
        return false;
    }

    protected String extraSource() {
        return null;
    }

    protected List<NameValuePair> getPostData(String... fields) {
        List<NameValuePair> stream = new ArrayList<NameValuePair>();
        // Consecutive arguments form key/value pairs: ("a","1","b","2") gives a=1, b=2. The length
        // is divided by 2 and rounded down, so an unpaired last argument is dropped.
        for (int i =  0 ; i < fields.length/2 ; i ++ ){
            String key = fields[i*2] ;
            String value =fields[i*2+1] ;
            stream.add(new BasicNameValuePair(key, value));
        }
        return stream;
    }

    protected byte[] exec(HttpUriRequest request, boolean upload) {

        // The multipart header relies on the shared boundary, so an upload body must be built with
        // that same boundary, as postImage does.
        if (upload) {
            request.setHeader("connection", "keep-alive");
            request.setHeader("Charsert", "UTF-8");
            request.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
        }

        HttpClientFactory.MyHttpClient client = HttpClientFactory.getHttpClient();
        this.request = request;

        byte[] ret = null;
        try {
            HttpResponse resp = client.execute(request);
            statusCode = resp.getStatusLine().getStatusCode();
            statusLine = resp.getStatusLine().getReasonPhrase();
            HttpEntity entity = resp.getEntity();
            // For a non-2xx response ret stays null, but statusCode keeps the real HTTP code. The
            // entity is consumed in either case so its content is released.
            if (statusCode / 100 == 2) {
                ret = EntityUtils.toByteArray(entity); // fetch
            }
            entity.consumeContent(); // release
        } catch (Exception e) {
            // Socket, timeout and unknown-host errors all map to STATUS_CODE_TIMEOUT. Any other
            // exception maps to STATUS_CODE_UNKNOWN, with its message appended and logged. Both
            // cases return null.
            if (e instanceof SocketException || e instanceof SocketTimeoutException
                    || e instanceof UnknownHostException) {
                statusCode = STATUS_CODE_TIMEOUT;
                statusLine = "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u63a5\u7b79\u62f7\u65f6";
            } else {
                statusCode = STATUS_CODE_UNKNOWN;
                statusLine = "\u672a\u77e5\u951f\u65a4\u62f7\u951f\u65a4\u62f7" + e.getLocalizedMessage();

                logErr(e.toString());
            }
            return null;
        } finally {
            // Runs on success and on failure: the client is recycled and request is cleared, so a
            // later abort() cannot touch a finished request.
            client.recycle();
            this.request = null;
        }
        return ret;
    }

    protected byte[] getRaw(String url) {
        final HttpGet get = new HttpGet(url);
        byte [] rbytar = exec(get, false);
        return rbytar ;
    }

    public String postStream(String url, InputStream stream, boolean upload) {
        System.out.println("POST: " + url);
        long t1 = SystemClock.elapsedRealtime();
        final HttpPost post = new HttpPost(url);
        long length = -1;
        try {
            // The length is -1 (unknown) unless available() succeeds.
            length = stream.available();
        } catch (IOException e) {
        }
        post.setEntity(new InputStreamEntity(stream, length));
        byte []  rbytar = exec(post, upload);
        long t2 = SystemClock.elapsedRealtime();
        System.out.println("ELAPSE: " + (t2-t1)+"ms");
        String ret = null;
        if (rbytar != null) {
            try {
                ret = new String(rbytar, "utf-8");
            } catch (UnsupportedEncodingException e) {
                statusCode = STATUS_CODE_ENCODING_ERROR;
                statusLine = "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\ufffdUTF-8)";
            }
        }
        return ret ;
    }

    public String postStream(String url, List<NameValuePair> pairList, boolean upload) {
        System.out.println("POST: " + url);
        long t1 = SystemClock.elapsedRealtime();
        final HttpPost post = new HttpPost(url);
        try {
            post.setEntity(new UrlEncodedFormEntity(pairList,"UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        byte []  rbytar = exec(post, upload);
        long t2 = SystemClock.elapsedRealtime();
        System.out.println("ELAPSE: " + (t2-t1)+"ms");
        String ret = null;
        if (rbytar != null) {
            try {
                ret = new String(rbytar, "utf-8");
            } catch (UnsupportedEncodingException e) {
                statusCode = STATUS_CODE_ENCODING_ERROR;
                statusLine = "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\ufffdUTF-8)";
            }
        }
        return ret ;
    }
    
    

    /**
     * Evicts url from whichever cache this instance uses, so bad content is fetched again next
     * time. Returns true when no cache applies (DISABLED or a null manager).
     */
    public boolean malformedContent(String url) {
        CacheType cacheType = cacheType();
        if (cacheType == CacheType.NORMAL && stringCache != null) {
            return stringCache.remove(url);
        } else if (cacheType == CacheType.PERSISTENT && persistentCache != null) {
            return persistentCache.remove(url);
        }
        return true;
    }

    public String getStringData(String url) {
        
        if(DEBUG){
            System.out.println(url);
        }
        String ret;
        final CacheType cacheType = cacheType();
        if (cacheType == CacheType.NORMAL && stringCache != null) {
            ret = stringCache.get(url);
            // A cache hit returns without touching statusCode or statusLine, which still describe
            // an earlier call.
            if (ret != null) {
                return ret;
            }
        } else if (cacheType == CacheType.PERSISTENT && persistentCache != null) {
            // Set just around the get so that hitCache sees this instance's duration. It is reset
            // to null afterwards so that other lookups fall back to the cache lifetime.
            persistentAliveDuration.set(persistentAliveDuration());
            ret = persistentCache.get(url);
            persistentAliveDuration.set(null);
            if (ret != null) {
                return ret;
            }
        }

        // Reached on a cache miss or when caching is DISABLED. A null result means a non-2xx
        // response or a failure, with the status already set by exec.
        final byte[] rawData = getRaw(url);
        if (rawData == null) {
            ret = null;
        } else {
            try {
                ret = new String(rawData, "utf-8");
                if (cacheType == CacheType.NORMAL && stringCache != null) {
                    // Stored only after a successful decode. For NORMAL caching this goes through
                    // HttpCacheManager.put, which also drops the next page's entry.
                    stringCache.put(url, ret);
                } else if (cacheType == CacheType.PERSISTENT && persistentCache != null) {
                    persistentCache.put(url, ret);
                }
            } catch (UnsupportedEncodingException e) {
                statusCode = STATUS_CODE_ENCODING_ERROR;
                statusLine = "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\ufffdUTF-8)";
                malformedContent(url);
                ret = null;
            }
        }
        return ret;
    }

    public JSONObject getJsonObject(String url) {
        JSONObject obj;
        String str = getStringData(url);
        if (str == null) {
            obj = null;
        } else {
            try {
                obj = new JSONObject(str);
            } catch (JSONException e) {
                // The raw text is logged and the entry evicted, so a cached malformed body is not
                // served again.
                statusCode = STATUS_CODE_FORMAT_ERROR;
                statusLine = "\u951f\u65a4\u62f7\u5f0f\u951f\u65a4\u62f7\u951f\u65a4\u62f7(JSON)";
                logErr(str);
                malformedContent(url);
                obj = null;
            }
        }
        return obj;
    }

    public JSONArray getJsonArray(String url) {
        JSONArray obj;
        final String str = getStringData(url);
        if (str == null) {
            obj = null;
        } else {
            try {
                obj = new JSONArray(str);
            } catch (JSONException e) {
                statusCode = STATUS_CODE_FORMAT_ERROR;
                statusLine = "\u951f\u65a4\u62f7\u5f0f\u951f\u65a4\u62f7\u951f\u65a4\u62f7(JSON)";
                logErr(str);

                malformedContent(url);
                obj = null;
            }
        }
        return obj;
    }

    /**
     * Per instance, overwritten by each exec and by decode or parse failures.
     */
    protected int statusCode;
    protected String statusLine;

    public int statusCode() {
        return statusCode;
    }

    public String statusLine() {
        return statusLine;
    }

    public String errorMsg() {
        return statusCode() + ": " + statusLine();
    }

    /**
     * Builds a multipart body in three parts: a head with the uid and sessid fields and the upfile
     * part header, then the raw image, then the closing boundary. The parts are chained into one
     * stream, so the image is not buffered.
     */
    public String postImage(final String url, InputStream image, String session, int uid, final PostImageObserver ob) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("--").append(boundary).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"").append("uid").append("\"").append("\r\n");
            sb.append("\r\n");
            sb.append(String.valueOf(uid)).append("\r\n");
            
            sb.append("--").append(boundary).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"").append("sessid").append("\"").append("\r\n");
            sb.append("\r\n");
            sb.append(session).append("\r\n");

            sb.append("--").append(boundary).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"upfile\"; filename=\"syderio_upload.png\"").append("\r\n");
            sb.append("Content-Type: image/png\r\n");
            sb.append("\r\n");

            byte[] head = sb.toString().getBytes("utf-8");

            sb = new StringBuilder();
            sb.append("\r\n");
            sb.append("--").append(boundary).append("--").append("\r\n");

            byte[] tail = sb.toString().getBytes("utf-8");

            final ChainInputStream ins = new ChainInputStream(new ByteArrayInputStream(head), image,
                    new ByteArrayInputStream(tail));
            WatchedInputStream wins = new WatchedInputStream(ins) {
                @Override
                public int read(byte[] buffer) throws IOException {
                    // Checked before each chunk, so abort() from another thread stops the upload
                    // with an IOException.
                    if (abort)
                        throw new IOException("Canceled");
                    return super.read(buffer);
                }

                @Override
                public int read(byte[] buffer, int offset, int count) throws IOException {
                    if (abort)
                        throw new IOException("Canceled");
                    return super.read(buffer, offset, count);
                }
            };
            if (ob != null) {
                // Progress is totalRead*100/n, with n taken from the chain's available() before
                // sending. For example, n=2000 with 500 bytes read reports 25.
                final int n = ins.available();
                wins.setListener(new WatchedInputStream.Listener() {
                    int totalRead = 0;

                    @Override
                    public void notify(int read) {
                        totalRead += read;
                        ob.onPostImageProgress(totalRead * 100 / n);
                    }
                });
            }

            return postStream(url, wins, true);
        } catch (Exception e) {
            String ret = null;
            if (!abort) {
                statusCode = STATUS_CODE_FORMAT_ERROR;
                statusLine = "\u951f\u65a4\u62f7\u5f0f\u951f\u65a4\u62f7\u951f\u65a4\u62f7(JSON)";
            }
            return ret;
        }
    }

}
