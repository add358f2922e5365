/*
 * Stores cache metadata records keyed by url, keeps running count and size totals, and iterates
 * records ordered by creation time or size.
 */
package com.syderio.localcache;

import com.syderio.util.DataCursor;

/**
 * Manage cache info
 */
public interface CacheInfoManager {
    CacheInfo query(String url);

    boolean delete(CacheInfo cacheInfo);

    boolean insert(CacheInfo cacheInfo);

    String getName();

    int getCount();

    int getSize();

    DataCursor<CacheInfo> iteratorByCreate();

    DataCursor<CacheInfo> iteratorBySize();

    void close();
}
