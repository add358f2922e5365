package com.syderio.localcache;

import com.syderio.util.DataCursor;
import com.syderio.util.LinkedList;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A key-value local cache
 * <p/>
 * It support limitation of capacity and lifetime, and a simple auto-cleanup strategy.
 * When cache size exceeds capacity, it clears the oldest items until the size is low enough,
 * deleting expired items found along the way.
 * <p/>
 *
 * @param <E> data type
 */
public abstract class BaseCacheManager<E> extends AbstractCacheManager<E> {
    /**
     * Once usage goes over FULL_USEAGE of capacity, cleanup trims it down to OKAY_USEAGE. For
     * example, with capacity 1000, a put that reaches 1001 trims the cache to 850 or below.
     */
    private static final double OKAY_USEAGE = .85;
    private static final double FULL_USEAGE = 1.0;

    private long lifetime; // ms, 0 means it never expires
    private boolean hitSensitive; // active means when an item is hit, it is recreated
    private int cacheCapacity; // max cache bytes
    private final ReentrantLock cleanLock = new ReentrantLock();

    public BaseCacheManager(CacheInfoManager infoManager,
                            long lifetime, int cacheCapacity,
                            boolean hitSensitive) {
        super(infoManager);
        this.lifetime = lifetime;
        this.cacheCapacity = cacheCapacity;
        this.hitSensitive = hitSensitive;
    }

    public long lifetime() {
        return lifetime;
    }

    protected boolean isExpired(CacheInfo info) {
        // A lifetime of 0 or less disables expiry. Otherwise an entry expires strictly after
        // create + lifetime.
        return lifetime > 0 && info.create + lifetime < System.currentTimeMillis();
    }

    @Override
    protected CacheInfo hitCache(CacheInfo ci) {
        if (isExpired(ci)) {
            ci = null;
        } else {
            if (hitSensitive) {
                // Only the timestamp is renewed. Because the new record differs from the old one,
                // the base class rewrites it, and the entry's lifetime restarts.
                ci = new CacheInfo(ci.url, ci.size, System.currentTimeMillis());
            }
        }
        return ci;
    }

    @Override
    public void notifyChanged(int oldSize, int newSize, int oldCount, int newCount) {
        // clean cache when size used up
        if (cacheCapacity > 0 && oldSize < newSize && newSize > (int) (cacheCapacity * FULL_USEAGE)) {
            cleanCache((int) (cacheCapacity * OKAY_USEAGE));
        }
    }

    public boolean cleanUp() {
        // An amount of 0 removes only expired entries.
        return cleanCache(0);
    }

    protected boolean cleanCache(int amount) {
        boolean cleaned = false;
        // tryLock makes concurrent cleanup requests return false instead of waiting. Cleanup is
        // reached from put while the put's key lock is held, so waiting here could stall that
        // caller.
        if (!isClosed() && cleanLock.tryLock()) {
            try {
                int size = cacheInfoManager.getSize();
                LinkedList<CacheInfo> removes = new LinkedList<CacheInfo>();

                DataCursor<CacheInfo> c = cacheInfoManager.iteratorByCreate();
                CacheInfo ci;
                try {
                    // Entries are walked oldest first. Expired ones are always collected, and the
                    // walk stops at the first live entry once the running size is at or under the
                    // target.
                    while (c.moveToNext()) {
                        ci = c.getData();
                        if (isExpired(ci)) {
                            removes.addLast(ci);
                            size -= ci.size;
                        } else if (amount <= 0 || size <= amount) {
                            break;
                        } else {
                            removes.addLast(ci);
                            size -= ci.size;
                        }
                    }
                } finally {
                    c.close();
                }

                // Removal happens only after the cursor is closed. Each remove takes its own key
                // lock and fires notifyChanged, which never re-cleans because the size only
                // shrinks.
                for (CacheInfo item : removes) {
                    remove(item.url);
                }
            } finally {
                cleanLock.unlock();
            }
            cleaned = true;
        }

        return cleaned;
    }

    public void close() {
        // Taking the clean lock here makes close wait for any cleanup already running.
        cleanLock.lock();
        try {
            super.close();
        } finally {
            cleanLock.unlock();
        }
    }
}
