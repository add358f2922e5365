package com.syderio.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.syderio.common.EncryptDecrypt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads images in the background by key; the caller polls getFinishTask(key) and takes the
 * finished task (bitmap null when the download failed) with removeFinishTask. With a local path
 * set, images are also kept in files there (external storage) and read from them first.
 */
public class NetImageLib {
    private static final NetImageLib INSTANCE = new NetImageLib();

    public static class Task {
        public String key;
        public String url;
        public Bitmap bitmap;

        Task(String key, String url) {
            this.key = key;
            this.url = url;
        }
    }

    /**
     * A concurrent map, because workers put entries while the caller polls from another thread.
     */
    private final Map<String, Task> finished = new ConcurrentHashMap<String, Task>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "NetImageLib");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile File localDir;
    /**
     * Bumped by clear(); a download that began under an older value is not stored.
     */
    private volatile int generation;

    public static NetImageLib getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps downloaded images under the external storage folder plus path.
     */
    public void initLocalPath(Context ctx, String path) {
        // The folder is created on the first write, not here.
        localDir = new File(Environment.getExternalStorageDirectory(), path);
    }

    public void addTask(final String key, final String url) {
        final Task task = new Task(key, url);
        // Read when the task is queued, not when it runs, so a clear() before the download starts
        // also drops it.
        final int gen = generation;
        executor.execute(new Runnable() {
            public void run() {
                task.bitmap = load(url);
                if (gen == generation) {
                    // A key added twice keeps whichever download ends last.
                    finished.put(key, task);
                }
            }
        });
    }

    public Task getFinishTask(String key) {
        return finished.get(key);
    }

    public void removeFinishTask(String key) {
        finished.remove(key);
    }

    /**
     * Forgets the finished tasks; downloads still running are dropped when they end.
     */
    public void clear() {
        generation++;
        finished.clear();
    }

    private Bitmap load(String url) {
        File file = null;
        File dir = localDir;
        if (dir != null) {
            file = new File(dir, EncryptDecrypt.encrypt(url));
            if (file.exists()) {
                Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                // A file that does not decode falls through to a new download, which then
                // overwrites it.
                if (bmp != null) {
                    return bmp;
                }
            }
        }
        HttpBase http = new HttpBase() {
            @Override
            protected CacheType cacheType() {
                // The HTTP cache is off for images; the local folder is their only cache.
                return CacheType.DISABLED;
            }
        };
        byte[] data = http.getRaw(url);
        if (data == null) {
            return null;
        }
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Only bytes that decode as a bitmap are written, so a bad reply is never kept.
        if (bmp != null && file != null) {
            try {
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                out.write(data);
                out.close();
            } catch (Exception e) {
                // not kept locally
            }
        }
        return bmp;
    }
}
