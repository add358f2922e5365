package com.syderio.util;

/**
 * Locks by key: threads locking equal keys run one after another, different keys in parallel.
 */
public interface LockManager<T> {
    /**
     * Blocks until this thread holds the lock of the key (re-entrant).
     */
    void lock(T key);

    /**
     * Releases one hold of the key's lock taken by this thread.
     */
    void unlock(T key);
}
