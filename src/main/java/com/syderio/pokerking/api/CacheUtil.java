/*
 * Keeps a process-wide key/value cache whose entries record their creation time. Each get first
 * sweeps out entries that were stored with expiry on and are older than ten seconds, then returns
 * the entry for the key or null. Entries added via putNoOver never expire and stay until clear.
 */
package com.syderio.pokerking.api;

import java.util.concurrent.ConcurrentHashMap;

public class CacheUtil {
	private static final ConcurrentHashMap<String, CacheVal> cachemap = new ConcurrentHashMap<String, CacheVal>();

	public static void clear() {
		cachemap.clear();
	}

	public static CacheVal get(String key) {
		// The sweep walks every entry on each lookup. For example, an entry put at t=0 is removed
		// by a get at t=10001 ms.
		for (CacheVal cv : cachemap.values())
			if (cv.isDated(1000 * 10))
				cachemap.remove(cv.getKey());
		return cachemap.get(key);
	}

	public static void put(String key, Object value) {
		cachemap.put(key, new CacheVal(key, value));
	}
	
	public static void putNoOver(String key, Object value) {
		cachemap.put(key, new CacheVal(key, value, false));
	}

	public static class CacheVal {
		private String key;
		private Object value;
		private long createAt;
		private boolean overTime;

		public CacheVal(String key, Object value) {
			this(key, value, true);
		}
		public CacheVal(String key, Object value, boolean over) {
			this.key = key;
			this.value = value;
			this.overTime = over;
			this.createAt = System.currentTimeMillis();
		}

		public boolean isDated(long mills) {
			// The comparison is strict, so at exactly mills elapsed the entry still counts as
			// fresh.
			return overTime && (System.currentTimeMillis() - createAt) > mills;
		}

		public long getCreateAt() {
			return createAt;
		}

		public void setCreateAt(long createAt) {
			this.createAt = createAt;
		}

		public Object getValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}

		public String getKey() {
			return key;
		}

	}
}
