/*
 * Runs the cache's get, put and remove flow on top of a CacheInfoManager that keeps one metadata
 * record per key. Subclasses store the values themselves through retrieveData, saveData and
 * deleteData. Each operation holds a lock from lockManager, keyed by the url, for its whole body.
 * Metadata and values are kept in step: a record whose value cannot be read is deleted, and so is
 * a value whose record cannot be written. After a put or remove changes anything, notifyChanged
 * receives the totals from before and after. Once closed, get returns null and put and remove
 * return false.
 */
package com.syderio.localcache;

import com.syderio.util.DefaultLockManager;
import com.syderio.util.LockManager;

public abstract class AbstractCacheManager<E> implements CacheManager<E> {
    protected final CacheInfoManager cacheInfoManager;
    private final LockManager<String> lockManager;
    private boolean closed;

    public AbstractCacheManager(CacheInfoManager infoManager) {
        cacheInfoManager = infoManager;
        lockManager = new DefaultLockManager<String>();
    }

    public int getSize() {
        return cacheInfoManager.getSize();
    }

    public int getCount() {
        return cacheInfoManager.getCount();
    }

    public E get(String url) {
        if (closed) {
            return null;
        }

        lockManager.lock(url);
        try {
            CacheInfo oci = cacheInfoManager.query(url);
            if (oci != null) {
                // hitCache can reject the record by returning null, or return a replacement such
                // as one with a fresh creation time. Returning the same record means nothing
                // changes.
                CacheInfo ci = hitCache(oci);
                if (ci == null) {
                    //invalid, remove
                    deleteData(url);
                    cacheInfoManager.delete(oci);
                } else {
                    // hit, adjust
                    if (!ci.equals(oci)) {
                        // The replacement is stored as a delete followed by an insert, because the
                        // info manager has no update. equals compares url, size and creation time.
                        cacheInfoManager.delete(oci);
                        cacheInfoManager.insert(ci);
                    }

                    // get data
                    E data = retrieveData(url);
                    // A live record with no readable value means the two stores disagree. The
                    // record is dropped so the totals stop counting it.
                    if (data != null) {
                        // hit
                        return data;
                    } else {
                        // inconsistent record, delete info
                        cacheInfoManager.delete(ci);
                    }
                }
            }
            return null;
        } finally {
            lockManager.unlock(url);
        }
    }

    /**
     * @return null means invalid and should be deleted
     */
    protected CacheInfo hitCache(CacheInfo ci) {
        return ci;
    }

    public boolean put(String url, E val) {
        if (closed) {
            return false;
        }

        // Totals are captured before the old entry is removed. Replacing a 100-byte value with a
        // 150-byte one therefore reports the size growing by 50.
        int oldSize = cacheInfoManager.getSize();
        int oldCount = cacheInfoManager.getCount();

        boolean exists = false, result;

        lockManager.lock(url);
        try {
            CacheInfo ci = cacheInfoManager.query(url);
            if (ci != null) {
                // An existing entry is cleared first, because the subclasses store values with
                // plain inserts that fail on a duplicate key.
                deleteData(ci.url);
                cacheInfoManager.delete(ci);
                exists = true;
            }

            int bytes = saveData(url, val);
            // saveData returns the stored size, or a negative value when nothing was written.
            if (bytes < 0) {
                result = false;
            } else {
                ci = new CacheInfo(url, bytes, System.currentTimeMillis());
                // If the metadata insert fails, the saved value is deleted again, so no value is
                // left without a record.
                if (cacheInfoManager.insert(ci)) {
                    result = true;
                } else {
                    // error, delete data
                    deleteData(url);
                    result = false;
                }
            }

            // Notify whenever anything changed: an old entry was removed, a new one was stored, or
            // both.
            if (exists || result) {

                // changed
                notifyChanged(oldSize, cacheInfoManager.getSize(), oldCount, cacheInfoManager.getCount());
            }

        } finally {
            lockManager.unlock(url);
        }

        return result;
    }

    public boolean remove(String url) {
        if (closed) {
            return false;
        }

        lockManager.lock(url);
        try {
            CacheInfo ci = cacheInfoManager.query(url);
            if (ci == null) {
                return false;
            } else {
                int oldSize = cacheInfoManager.getSize();
                int oldCount = cacheInfoManager.getCount();

                deleteData(url);
                cacheInfoManager.delete(ci);

                // changed
                notifyChanged(oldSize, cacheInfoManager.getSize(), oldCount, cacheInfoManager.getCount());
                return true;
            }
        } finally {
            lockManager.unlock(url);
        }

    }

    protected abstract E retrieveData(String url);

    protected abstract void deleteData(String url);

    protected abstract int saveData(String url, E data);

    public void close() {
        cacheInfoManager.close();
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Called with the totals from before and after a put or remove, while that key's lock is still
     * held.
     */
    public abstract void notifyChanged(int oldSize, int newSize,
                                       int oldCount, int newCount);

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AbstractCache, size=").append(getSize());
        sb.append(", count=").append(getCount());
        sb.append("\n\tcacheInfoManager: ").append(cacheInfoManager);

        return sb.toString();
    }
}
