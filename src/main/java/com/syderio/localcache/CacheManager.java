package com.syderio.localcache;

public interface CacheManager<E> {
    /**
     * Null-object cache: it stores nothing and every call is a no-op.
     */
    CacheManager EMPTY = new CacheManager() {
        public Object get(String url) {
            return null;
        }

        public boolean put(String url, Object val) {
            return false;
        }

        public boolean remove(String url) {
            return false;
        }

        public void close() {
        }
    };

    /**
     * get cached value, may return null even val is set before
     */
    E get(String url);

    /**
     * store a value.
     *
     * @return true if the value was cached
     */
    boolean put(String url, E val);

    /**
     * remove cached value
     *
     * @param url
     * @return true if cache exists and is removed; false otherwise.
     */
    boolean remove(String url);

    /**
     * close the manager and release inner resources.
     */
    void close();
}
