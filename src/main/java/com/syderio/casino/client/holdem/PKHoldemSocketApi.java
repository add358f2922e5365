/*
 * Holdem version of the socket client: it reports the game type holdem, builds a
 * HoldemMessageCenter and an anonymous AbstractHoldemUserData, and narrows the inherited getters
 * to those types. Caller requests become small parameter maps sent through the message center,
 * with a GameListenerAdapter wrapping each QAsyncHandler. The instance also listens to GAME pushes
 * itself: it subscribes before a fresh connect and reacts to one GAME code in on.
 */
package com.syderio.casino.client.holdem;

import com.syderio.casino.client.StringUtils;
import com.syderio.casino.client.api.BaseMessageCenter;
import com.syderio.casino.client.api.BaseSocketApi;
import com.syderio.casino.client.api.GameEvent;
import com.syderio.casino.client.api.GameListenerAdapter;
import com.syderio.casino.client.api.IUserData;
import com.syderio.casino.client.util.CheckFuture;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.common.http.QAsyncStringHandler;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PKHoldemSocketApi extends BaseSocketApi {

	private GameSocketMng manager;
	
	@Override
	public String getGameType() {
		return "holdem";
	}

	@Override
	protected BaseMessageCenter createMesssageCenter() {
		return new HoldemMessageCenter();
	}

	@Override
	protected IUserData createUserData() {
		// An empty anonymous subclass is enough here, and the cast in getUserData relies on this
		// factory returning that type.
		return new AbstractHoldemUserData() {};
	}

	@Override
	public AbstractHoldemUserData getUserData() {
		return (AbstractHoldemUserData) super.getUserData();
	}

	public GameSocketMng getManager() {
		return manager;
	}

	public void setManager(GameSocketMng manager) {
		this.manager = manager;
	}

	@Override
	public HoldemMessageCenter getMessageCenter() {
		return (HoldemMessageCenter) super.getMessageCenter();
	}

	@Override
	public synchronized void on(GameEvent evt) {
		super.on(evt);
		
		// code 131 on the GAME notify: this account logged in elsewhere
		if (evt.getType().equals("GAME") && evt.getCode() == 131) {
			loginAnother = true;
			loginAnotherDevice();
		}
		
	}
	
	
	@Override
	public synchronized void checkAndConnect0(Runnable task) {
		// Only when the socket is down does the client subscribe itself to GAME pushes, so that
		// listener is in place before the inherited connect path runs.
		if (!getGameSocket().isConnected()) {
			getMessageCenter().askTableNotify(this);
		}
		super.checkAndConnect0(task);
	}

	public void searchFriends(int page, String k, final QAsyncHandler callback) {
		// A blank keyword sends nothing and the callback is never called. The page argument is
		// never sent.
		if (!StringUtils.isBlank(k)) {
			String temp = URLEncoder.encode(k);
			Map<String, String> map = new HashMap<String, String>();
			map.put("k", temp);
			getMessageCenter().askSearchFriends(map, new GameListenerAdapter(callback));
		}
	}
	
	public void getTopRank(final QAsyncHandler callback) {
		getMessageCenter().askTopRank(new GameListenerAdapter(callback));
	}
	
	public void findOnlineFriends(final QAsyncHandler callback) {
		findFriends(1, callback);
	}
	
	public void findFriends(int page, final QAsyncHandler callback) {
		getMessageCenter().askGetFriends(new GameListenerAdapter(callback));
	}
	
	@Override
	public void getUserInfo(long userId, final QAsyncHandler callback) {
		Map<String, String> map = new HashMap<String, String>();
		// The id goes as a decimal string, so 42 becomes u=42.
		map.put("u", userId + "");
		getMessageCenter().askGetUserInfo(map, new GameListenerAdapter(callback));
	}
	
	public void getTableList(String roomId, final QAsyncHandler<?> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("r", roomId);
		getMessageCenter().askGetTableList(map, new GameListenerAdapter(callback));
	}

	@SuppressWarnings("rawtypes")
	public String getUserInfo(long userId) {
		final CheckFuture<String> future = new CheckFuture<String>();
		getUserInfo(userId, new QAsyncStringHandler() {
			
			@Override
			public void onThrowable(Throwable t, Object cookie) {
				// A null throwable is replaced, so the future always records a non-null failure.
				future.setFailure(t == null ? new Throwable() : t);
			}
			
			@Override
			public void onCompleted(int httpcode, String Content, Object cookie) {
				// The content is stored before success is marked, so it is already in place once
				// success is set.
				future.setData(Content);
				future.setSuccess();
			}
		});
		
		try {
			// Blocks for up to 120 seconds. On timeout, failure or interrupt, the method returns
			// null instead of throwing.
			future.await(120, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			
		}
		return future.isSuccess() ? future.getData() : null;
	}
}
