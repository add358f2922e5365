package com.syderio.memcache;

/**
 * Interface for objects that can determine their heap size
 */
public interface Cacheable {
    /**
     * 
     * @return Estimate of size of object in bytes including the cost of
     *         sizeOf(this)
     */
    public int getCachedSize();
}
