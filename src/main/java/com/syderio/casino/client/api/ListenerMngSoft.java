/*
 * Keeps listeners per event type through SoftReferences, so the garbage collector may reclaim a
 * listener that nothing else holds. A caller must keep its own strong reference for the listener
 * to keep firing. getListeners returns a copy and prunes cleared references as it goes.
 */
package com.syderio.casino.client.api;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 软引用监听管理器，监听器要为软引用。
 * 
 */

public class ListenerMngSoft implements ListenerMng {

	private ConcurrentHashMap<String, ArrayList<SoftReference<GameListener>>> listenerMap = new ConcurrentHashMap<String, ArrayList<SoftReference<GameListener>>>();

	public void addListener(String type, GameListener listener) {
		if (!listenerMap.containsKey(type)) {
			listenerMap.putIfAbsent(type,
					new ArrayList<SoftReference<GameListener>>());
		}

		ArrayList<SoftReference<GameListener>> list = listenerMap.get(type);
		synchronized (list) {
			for (SoftReference<GameListener> item : list) {
				// Identity check: the same listener is not added twice, but a cleared reference
				// never matches a live one.
				if (item.get() == listener) {
					return;
				}
			}
			list.add(new SoftReference<GameListener>(listener));
		}
	}

	public void clearListener() {
		listenerMap.clear();
	}

	public void removeListener(String type, GameListener listener) {
		if (listenerMap.containsKey(type)) {
			ArrayList<SoftReference<GameListener>> list = listenerMap.get(type);
			synchronized (list) {
				int size = list.size();
				for (int i = size - 1; i >= 0; i--) {
					SoftReference<GameListener> item = list.get(i);
					// Cleared references return null, so this matches them only when listener
					// itself is null.
					if (item.get() == listener) {
						list.remove(i);
					}
				}
			}
		}
	}

	public void removeListener(String type) {
		if (listenerMap.containsKey(type)) {
			ArrayList<SoftReference<GameListener>> list = listenerMap.get(type);
			synchronized (list) {
				list.clear();
			}
		}
	}

	public boolean hasListener(String type) {
		// The size counts cleared references too, so this can report true when every listener has
		// been collected.
		return listenerMap.containsKey(type) && listenerMap.get(type).size() > 0;
	}

	public GameListener[] getListeners(String type) {
		// Unlike ListenerMngImp, no timeout pruning happens here.
		ArrayList<SoftReference<GameListener>> list = listenerMap.get(type);
		List<GameListener> tmp = new ArrayList<GameListener>();
		if (list != null) {
			synchronized (list) {
				Iterator<SoftReference<GameListener>> it = list.iterator();
				while (it.hasNext()) {
					GameListener listener = it.next().get();
					if (listener != null) {
						tmp.add(listener);
					} else {
						// 已被回收的引用直接移除
						it.remove();
					}
				}
			}
		}
		return tmp.toArray(new GameListener[0]);
	}

}
