/*
 * Mutable record of one download, shared between the downloader and NetworkTool: expected and
 * loaded sizes, a state code, identity, url and an enable flag.
 */
package com.syderio.slotfriends.util;

public class BeanDownload {

	public static final int STATE_LOADING = 0;
	public static final int STATE_COMPLETED = 1;
	public static final int STATE_INTERRUPTED = 2;
	public static final int STATE_DOWNLOAD_FAIL = 3;

	public int ver;
	public long size;
	public long loadedSize;
	public int state;
	public String name;
	public String md5;
	public String url;
	public boolean enable;
}
