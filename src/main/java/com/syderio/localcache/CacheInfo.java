/*
 * Holds one immutable cache metadata record: key, size and creation time in milliseconds. Two
 * records are equal when all three fields match.
 */
package com.syderio.localcache;

import java.text.DateFormat;
import java.util.Date;

/**
 * Cache Info. Never modify any member after initiated
 * <p/>
 * It is just an immutable data collection
 */
public final class CacheInfo {
    private static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance();

    public final String url; // key
    public final int size; // cache size in bytes
    public final long create; // creation time

    public CacheInfo(String url, int size, long create) {
        this.url = url;
        this.size = size;
        this.create = create;
    }

    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof CacheInfo) {
            // Comparing hash codes first rejects most differing records cheaply. Equal hashes
            // still need the full field check.
            if (o.hashCode() == this.hashCode()) {
                CacheInfo c = (CacheInfo) o;
                if (c.size == this.size && c.create == this.create
                        && c.url.equals(this.url)) {
                    result = true;
                }
            }
        }
        return result;
    }

    public int hashCode() {
        // Mixes the url hash with the size shifted into the upper bits and the low 32 bits of the
        // time. For example, size 3 contributes 196608.
        return url.hashCode() ^ (size << 16) ^ ((int) create);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Cache: ");
        sb.append("url=").append(url);
        sb.append(", size=").append(size);
        sb.append(", create=").append(DATE_FORMAT.format(new Date(create)));

        return sb.toString();
    }
}
