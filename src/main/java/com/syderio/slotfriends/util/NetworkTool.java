/*
 * Keeps one lock per slot id, so a download thread, unpacking and removal of the same slot never
 * overlap on its files, while different slots can proceed in parallel. resumeDownloadSlot starts a
 * thread that fills "<id>.zip" and records its size. unzipSlotZip expects that finished package,
 * returns false when none exists, and produces the folder that isDownloaded tests. createFromTmp
 * rebuilds a BeanDownload from whatever a previous run left on disk.
 */
package com.syderio.slotfriends.util;

import android.app.Activity;
import android.os.Handler;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.common.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads, unpacks and locates the slot machines' resource packages. Everything lives under
 * PKRemoteImageManager.SLOTS_ROOT_PATH: "<id>" is the unpacked folder (map.data and textures),
 * "<id>.zip" the package while it downloads and "<id>.size" its total size and md5, so that a
 * partial download can be resumed after a restart.
 */
public class NetworkTool {
    /**
     * Handler message sent when the package is complete (SlotDownloader and DownloadSlotView test
     * for 2).
     */
    private static final int MSG_DOWNLOAD_DONE = 2;
    /**
     * Applies separately to connecting and to each read, in milliseconds; a read that stalls for
     * 20 s ends the download as STATE_DOWNLOAD_FAIL.
     */
    private static final int TIMEOUT = 20000;
    /**
     * Minimum gap in milliseconds between progress messages, so a fast link posts about five per
     * second instead of one per 8 KiB buffer.
     */
    private static final long PROGRESS_INTERVAL = 200;

    /**
     * One monitor per slot id, created on first use and kept for the life of the process.
     */
    private static final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<String, Object>();

    /**
     * SLOTS_ROOT_PATH is joined to the id with no separator added, so it must end with one for
     * these files to land inside it.
     */
    private static File zipFile(String id) {
        return new File(PKRemoteImageManager.SLOTS_ROOT_PATH + id + ".zip");
    }

    private static File sizeFile(String id) {
        return new File(PKRemoteImageManager.SLOTS_ROOT_PATH + id + ".size");
    }

    /**
     * Absolute folder of the slot's unpacked resources.
     */
    public static String getSlotPath(SlotConfig slot) {
        return PKRemoteImageManager.SLOTS_ROOT_PATH + slot.id;
    }

    /**
     * The slot counts as installed once map.data exists in its folder; the other files are not
     * checked.
     */
    public static boolean isDownloaded(SlotConfig slot) {
        return new File(getSlotPath(slot), "map.data").exists();
    }

    /**
     * Download state of the slot's package as left on disk: loadedSize is what the partial file
     * holds, size and md5 what recordSlotSize stored (size 0 when unknown).
     */
    public static BeanDownload createFromTmp(SlotConfig slot) {
        BeanDownload bean = new BeanDownload();
        bean.name = slot.id;
        bean.ver = slot.ver;
        bean.url = slot.url;
        bean.md5 = slot.md5;
        File zip = zipFile(slot.id);
        // loadedSize is simply the current length of the partial package.
        bean.loadedSize = zip.exists() ? zip.length() : 0;
        File sf = sizeFile(slot.id);
        // First line is the total size, second line the md5. A stored md5 replaces the config's,
        // so a resumed package is checked against the hash recorded when its download began.
        if (sf.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(sf));
                try {
                    String size = reader.readLine();
                    String md5 = reader.readLine();
                    if (StringUtils.isNotBlank(size)) {
                        // A line that is not a number throws, which is caught below, and the size
                        // stays as it was.
                        bean.size = Long.parseLong(size.trim());
                    }
                    if (StringUtils.isNotBlank(md5)) {
                        bean.md5 = md5.trim();
                    }
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        // With a stored size of 5000, a 5000-byte zip is COMPLETED and a 3000-byte zip is
        // INTERRUPTED. With no size stored, any partial file reads as INTERRUPTED. With no zip at
        // all, the state is LOADING.
        if (bean.loadedSize > 0) {
            bean.state = bean.loadedSize == bean.size ? BeanDownload.STATE_COMPLETED : BeanDownload.STATE_INTERRUPTED;
        } else {
            bean.state = BeanDownload.STATE_LOADING;
        }
        return bean;
    }

    /**
     * Stores the package's total size (and md5) beside the partial file. Nothing is stored without
     * a config.
     */
    public static void recordSlotSize(SlotConfig config, long size) {
        if (config == null) {
            return;
        }
        File sf = sizeFile(config.id);
        // Creates the root folder so the first write works on a fresh install.
        sf.getParentFile().mkdirs();
        try {
            FileWriter writer = new FileWriter(sf);
            try {
                // Written as "size\nmd5\n". When the config has no md5, the second line is empty,
                // and createFromTmp's blank check treats it as absent.
                writer.write(size + "\n" + (config.md5 == null ? "" : config.md5) + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Checks the downloaded package against md5 (when one is given) and unpacks it into the slot's
     * folder, replacing what was there; the package is removed afterwards. A package that fails the
     * check is removed, so the next try downloads it again.
     */
    public static boolean unzipSlotZip(String id, String md5) {
        // The download thread holds this same lock for its whole transfer, so a call made while
        // that slot downloads waits until the transfer ends or pauses.
        synchronized (lockOf(id)) {
            File zip = zipFile(id);
            if (!zip.exists()) {
                return false;
            }
            File dir = new File(PKRemoteImageManager.SLOTS_ROOT_PATH + id);
            try {
                // md5Of returns lowercase hex, so the comparison ignores case. A blank md5 skips
                // the check.
                if (StringUtils.isNotBlank(md5) && !md5.trim().equalsIgnoreCase(md5Of(zip))) {
                    zip.delete();
                    sizeFile(id).delete();
                    return false;
                }
                // The old folder is cleared first, so files from a previous version of the slot do
                // not survive.
                deleteAll(dir);
                dir.mkdirs();
                ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
                try {
                    byte[] buf = new byte[8192];
                    ZipEntry entry;
                    // The trailing separator stops a sibling such as "<id>x" from passing the
                    // prefix test. An entry like "../x" resolves outside the folder, throws, and
                    // the catch below removes the folder.
                    String root = dir.getCanonicalPath() + File.separator;
                    while ((entry = in.getNextEntry()) != null) {
                        File f = new File(dir, entry.getName());
                        // The separator is appended here too, so an entry naming the folder itself
                        // gives exactly root and passes.
                        String path = f.getCanonicalPath() + File.separator;
                        if (!path.startsWith(root)) {
                            throw new IOException("entry outside slot folder: " + entry.getName());
                        }
                        if (entry.isDirectory()) {
                            f.mkdirs();
                            continue;
                        }
                        // Parents are created because an archive may list a file without listing
                        // its folders.
                        f.getParentFile().mkdirs();
                        OutputStream out = new FileOutputStream(f);
                        try {
                            int n;
                            // Reading from a ZipInputStream stops at the end of the current entry,
                            // so each file receives only its own bytes.
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    }
                } finally {
                    in.close();
                }
                // The package and its size record are removed only after a full unpack. On an
                // unpack error, the catch below removes the half-filled folder but keeps the zip.
                zip.delete();
                sizeFile(id).delete();
                return true;
            } catch (Exception e) {
                LogUtils.e(e);
                deleteAll(dir);
                return false;
            }
        }
    }

    /**
     * Removes the slot's unpacked folder and any partial package.
     */
    public static void removeDownloadRes(String id) {
        // Takes the slot's lock, so a removal waits for a running download of that id to end or
        // pause.
        synchronized (lockOf(id)) {
            deleteAll(new File(PKRemoteImageManager.SLOTS_ROOT_PATH + id));
            zipFile(id).delete();
            sizeFile(id).delete();
        }
    }

    /**
     * Downloads config.url on a background thread, continuing a partial file with a Range request.
     * It runs while beanDownload.enable stays true and keeps beanDownload's sizes current. The
     * handler gets STATE_LOADING while bytes arrive, 2 when the package is complete and
     * STATE_DOWNLOAD_FAIL on an error.
     */
    public static void resumeDownloadSlot(Activity activity, final SlotConfig config, final Handler handler, final BeanDownload beanDownload) {
        // Each call starts its own thread. Two calls for the same id run one after the other, and
        // the second continues from what the first wrote, since the file's length is read again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lockOf(config.id)) {
                    download(config, handler, beanDownload);
                }
            }
        }, "slot-download-" + config.id).start();
    }

    private static void download(SlotConfig config, Handler handler, BeanDownload bean) {
        // A bean disabled before its thread got the lock returns without sending any message.
        if (!bean.enable) {
            return;
        }
        bean.name = config.id;
        bean.md5 = config.md5;
        bean.state = BeanDownload.STATE_LOADING;
        File zip = zipFile(config.id);
        zip.getParentFile().mkdirs();
        HttpURLConnection conn = null;
        try {
            long loaded = zip.exists() ? zip.length() : 0;
            // The bean's url is used when set; otherwise the config's.
            conn = (HttpURLConnection) new URL(StringUtils.isNotBlank(bean.url) ? bean.url : config.url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // With 3000 bytes already on disk, the request asks for "bytes=3000-".
            if (loaded > 0) {
                conn.setRequestProperty("Range", "bytes=" + loaded + "-");
            }
            int code = conn.getResponseCode();
            long total;
            boolean append;
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                append = true;
                // The server honoured the range: 3000 on disk plus 2000 remaining gives a total of
                // 5000. An unknown length (-1) gives 0.
                total = conn.getContentLength() < 0 ? 0 : loaded + conn.getContentLength();
            } else if (code == HttpURLConnection.HTTP_OK) {
                append = false;
                // The server sent the whole file, so counting restarts from zero and the file is
                // overwritten, not appended.
                loaded = 0;
                total = conn.getContentLength() < 0 ? 0 : conn.getContentLength();
            } else if (code == 416 && loaded > 0 && loaded == bean.size) {
                // the partial file is already the whole package
                finished(handler, bean, loaded);
                return;
            } else {
                // Any other status fails, including 416 when the local file does not match the
                // recorded size.
                throw new IOException("HTTP " + code + " for " + conn.getURL());
            }
            bean.loadedSize = loaded;
            bean.size = total;
            // A total of 0 means the length is unknown; nothing is recorded, and the end-of-stream
            // length check below is skipped.
            if (total > 0) {
                recordSlotSize(config, total);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(zip, append);
            boolean eof = false;
            try {
                byte[] buf = new byte[8192];
                long lastPost = 0;
                // enable is tested before each read, so clearing it stops the transfer once the
                // current read returns.
                while (bean.enable) {
                    int n = in.read(buf);
                    if (n == -1) {
                        eof = true;
                        break;
                    }
                    out.write(buf, 0, n);
                    loaded += n;
                    bean.loadedSize = loaded;
                    long now = System.currentTimeMillis();
                    // lastPost starts at 0, so the first buffer always posts a progress message.
                    if (now - lastPost >= PROGRESS_INTERVAL) {
                        lastPost = now;
                        handler.sendEmptyMessage(BeanDownload.STATE_LOADING);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (eof) {
                // Stopping at 4800 of 5000 bytes fails the download. The partial file is kept, so
                // a later call resumes with "bytes=4800-".
                if (total > 0 && loaded != total) {
                    throw new IOException("package ended at " + loaded + " of " + total + " bytes");
                }
                finished(handler, bean, loaded);
            } else {
                // paused
                bean.state = BeanDownload.STATE_INTERRUPTED;
                // A pause sends the ordinary progress message; the handler must read bean.state to
                // see INTERRUPTED.
                handler.sendEmptyMessage(BeanDownload.STATE_LOADING);
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // enable is cleared on failure, so a retry must set it again before calling
            // resumeDownloadSlot.
            bean.state = BeanDownload.STATE_DOWNLOAD_FAIL;
            bean.enable = false;
            handler.sendEmptyMessage(BeanDownload.STATE_DOWNLOAD_FAIL);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * size is set to the bytes received, so a download whose length was unknown ends with size
     * equal to loadedSize, which createFromTmp later reads as COMPLETED.
     */
    private static void finished(Handler handler, BeanDownload bean, long loaded) {
        bean.loadedSize = loaded;
        bean.size = loaded;
        bean.state = BeanDownload.STATE_COMPLETED;
        bean.enable = false;
        handler.sendEmptyMessage(MSG_DOWNLOAD_DONE);
    }

    /**
     * putIfAbsent followed by get means two threads asking for a new id at the same time get the
     * same object.
     */
    private static Object lockOf(String id) {
        Object lock = locks.get(id);
        if (lock == null) {
            locks.putIfAbsent(id, new Object());
            lock = locks.get(id);
        }
        return lock;
    }

    /**
     * Gives 32 lowercase hex digits. Each byte is masked with 0xff and formatted as two digits, so
     * -1 becomes "ff" and 10 becomes "0a".
     */
    private static String md5Of(File file) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Deletes depth-first. listFiles returns null for a plain file or a missing path, so this also
     * works on single files and does nothing when the path does not exist.
     */
    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }
}
