/*
 * Keeps one SlotDownloader per slot id for the whole process. getDownloader reuses a cached one
 * only if it was made for the same Activity instance, and otherwise creates and stores a new one.
 * remove drops one entry and pauseAll pauses every cached downloader.
 */
package com.syderio.slotfriends.slots;

import android.app.Activity;

import com.syderio.casino.client.holdem.SlotConfig;

import java.util.concurrent.ConcurrentHashMap;

public class SlotDownloadUtil {
	private static final ConcurrentHashMap<String, SlotDownloader> downloadMap = new ConcurrentHashMap<>();

	public static synchronized SlotDownloader getDownloader(Activity activity, SlotConfig slot) {
		// 缓存下载
		SlotDownloader downloader = downloadMap.get(slot.id);
		if (downloader == null) {
			downloadMap.putIfAbsent(slot.id, new SlotDownloader(activity, slot));
			downloader = downloadMap.get(slot.id);
		} else if (downloader.getActivity() != activity) {
			downloadMap.put(slot.id, new SlotDownloader(activity, slot));
			downloader = downloadMap.get(slot.id);
		}
		return downloader;
	}

	public static void remove(String id) {
		downloadMap.remove(id);
	}
	public static void pauseAll() {
		for (SlotDownloader sl : downloadMap.values()) {
			sl.pause();
		}
	}
}
