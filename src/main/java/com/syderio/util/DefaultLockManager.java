package com.syderio.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * LockManager keeping one re-entrant lock per key while some thread holds or waits for it; the
 * lock is dropped when the last user lets go.
 */
public class DefaultLockManager<T> implements LockManager<T> {
    private static class KeyLock {
        final ReentrantLock lock = new ReentrantLock();
        int users;
    }

    private final Map<T, KeyLock> locks;

    public DefaultLockManager() {
        this(16);
    }

    /**
     * @param initialCapacity expected number of keys locked at the same time
     */
    public DefaultLockManager(int initialCapacity) {
        locks = new HashMap<T, KeyLock>(initialCapacity);
    }

    public void lock(T key) {
        KeyLock kl;
        synchronized (locks) {
            kl = locks.get(key);
            if (kl == null) {
                kl = new KeyLock();
                locks.put(key, kl);
            }
            // It is counted under the map's monitor before blocking, so a waiting thread's entry
            // is not removed by another thread's unlock.
            kl.users++;
        }
        // It blocks outside the monitor, so other keys stay usable meanwhile.
        kl.lock.lock();
    }

    public void unlock(T key) {
        synchronized (locks) {
            KeyLock kl = locks.get(key);
            if (kl == null) {
                throw new IllegalMonitorStateException("not locked: " + key);
            }
            kl.lock.unlock();
            // users counts every hold and waiter; two nested locks give 2, and the entry goes at
            // the second unlock.
            if (--kl.users == 0) {
                locks.remove(key);
            }
        }
    }
}
