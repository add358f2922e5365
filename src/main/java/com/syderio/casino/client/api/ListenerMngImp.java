/*
 * Keeps strong references to listeners per event type, each list guarded by its own lock. Every
 * getListeners call returns a copy and prunes GameListenerOnce entries registered more than a
 * minute ago.
 */
package com.syderio.casino.client.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一般监听管理器，监听器不为软引用。
 * 
 */

public class ListenerMngImp implements ListenerMng {

	private ConcurrentHashMap<String, ArrayList<ItemHold>> listenerMap = new ConcurrentHashMap<String, ArrayList<ItemHold>>();

	public void addListener(String type, GameListener listener) {
		if (listener == null)
			return;
		// Calling putIfAbsent after the check means concurrent adders for a new type end up
		// sharing one list.
		if (!listenerMap.containsKey(type)) {
			listenerMap.putIfAbsent(type, new ArrayList<ItemHold>());
		}

		ArrayList<ItemHold> list = listenerMap.get(type);
		synchronized (list) {
			// A listener already present by identity is not added twice.
			for (ItemHold item : list) {
				if (item.listener == listener) {
					return;
				}
			}
			list.add(new ItemHold(listener));
		}
	}

	public void clearListener() {
		listenerMap.clear();
	}

	public void removeListener(String type, GameListener listener) {
		if (listenerMap.containsKey(type)) {
			ArrayList<ItemHold> list = listenerMap.get(type);
			synchronized (list) {
				int size = list.size();
				// Walking backwards keeps the indices of unvisited items stable as entries are
				// removed.
				for (int i = size - 1; i >= 0; i--) {
					ItemHold item = list.get(i);
					if (item.listener == listener) {
						list.remove(i);
					}
				}
			}
		}
	}

	public void removeListener(String type) {
		if (listenerMap.containsKey(type)) {
			ArrayList<ItemHold> list = listenerMap.get(type);
			synchronized (list) {
				list.clear();
			}
		}
	}

	public boolean hasListener(String type) {
		return listenerMap.containsKey(type) && listenerMap.get(type).size() > 0;
	}

	public GameListener[] getListeners(String type) {
		ArrayList<ItemHold> list = listenerMap.get(type);
		// Copying under the lock lets listeners run unlocked and add or remove themselves, as
		// GameListenerOnce does, without disturbing the list.
		List<GameListener> tmp = new ArrayList<GameListener>();
		if (list != null) {
			synchronized (list) {
				for (ItemHold gl : list) {
					if (gl.listener != null) {
						tmp.add(gl.listener);
					}
				}
			}
		}
		// Pruning runs after the snapshot is taken, so an expiring listener still gets this event.
		checkTimeout();
		return tmp.toArray(new GameListener[0]);
	}

	// 移除超过一分钟未触发的一次性监听器
	private void checkTimeout() {
		// A once-listener added at t=0 is removed by a dispatch at t=61000, since 0 < 61000 -
		// 60000.
		long timeout = System.currentTimeMillis() - 60000;
		Collection<ArrayList<ItemHold>> values = listenerMap.values();
		for (List<ItemHold> itemList : values) {
			synchronized (itemList) {
				for (int i = itemList.size() - 1; i > -1; i--) {
					ItemHold item = itemList.get(i);
					if (item.canRemove(timeout)) {
						itemList.remove(i);
					}
				}
			}
		}
	}

	private static class ItemHold {

		public ItemHold(GameListener listener) {
			this.listener = listener;
			this.updateTime = System.currentTimeMillis();
		}

		public void update() {
			updateTime = System.currentTimeMillis();
		}

		public boolean canRemove(long timeout) {
			return updateTime < timeout
					&& (listener instanceof GameListenerOnce);
		}

		private GameListener listener;
		private long updateTime;
	}

}
