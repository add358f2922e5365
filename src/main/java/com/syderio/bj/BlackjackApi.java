/*
 * Singleton client for blackjack table requests over one shared PKHoldemSocketApi connection. Each
 * request builds a map with one-letter keys, and each reply goes back to the caller's callback
 * through runCallback. getTypes fills the table-type list, and join stores the joined table in
 * current. The monitor and all table commands read current, so join must succeed before they run.
 * After monitoring, pushed notifications arrive in on(). Each one is either emitted under a short
 * name or queued while an animation runs, and _dispatchDataObjectQueue releases queued events one
 * at a time.
 */
package com.syderio.bj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.BaseGameApi;
import com.syderio.bj.entity.BjPlayer;
import com.syderio.casino.client.api.CMDManager;
import com.syderio.casino.client.api.GameEvent;
import com.syderio.casino.client.api.GameListener;
import com.syderio.casino.client.holdem.PKHoldemSocketApi;
import com.syderio.common.StringUtils;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.util.DataMessage;
import com.syderio.slotfriends.util.LogUtils;
import com.syderio.slotfriends.util.PKRemoteImageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.andengine.util.call.Callback;
import org.andengine.util.debug.Debug;

public class BlackjackApi extends BaseGameApi {
	/**
	 * Cleared and refilled on every successful getTypes; callers get this same list instance, not
	 * a copy.
	 */
	private List<BlackjackConfig> configs = new ArrayList<BlackjackConfig>();
	private BlackjackConfig current;
	private static BlackjackApi slotApi;
	private static PKHoldemSocketApi api;
	private static PKRemoteImageManager imageManager;
	private boolean animationQueueState;

	private BjPlayer player;

	private static final String[] SUPPORT_SLOTS = new String[]{"1001", "1002", "1003"};

	// 服务器发来的动画延迟处理队列
	private Vector<BJGameEvent> _queue = new Vector<BJGameEvent>();

	public void setPlayer(BjPlayer player) {
		this.player = player;
	}

	public BjPlayer getPlayer() {
		return player;
	}

	public List<BlackjackConfig> getConfigs() {
		return configs;
	}

	public BlackjackConfig getCurrent() {
		return current;
	}

	public void setAnimationQueueState(boolean animationQueueState) {
		this.animationQueueState = animationQueueState;
	}

	public boolean isAnimationQueueState() {
		return animationQueueState;
	}

	/**
	 * Lazily created singleton with no locking. The command server address, taken from a system
	 * property with a default, is registered only once, when the instance is first made.
	 */
	public static BlackjackApi getInst() {
		if (slotApi == null) {
			slotApi = new BlackjackApi();
			CMDManager.cmdServers.add(System.getProperty("blackjack.cmd.server", "203.0.113.10:20020"));
		}
		return slotApi;
	}

	public static PKRemoteImageManager getImageManager() {
		if (imageManager == null) {
			imageManager = new PKRemoteImageManager();
		}
		return imageManager;
	}

	/**
	 * Also hands the connection to SlotApi, so both APIs share one socket client.
	 */
	public static void setApi(PKHoldemSocketApi api) {
		BlackjackApi.api = api;
		SlotApi.setApi(api);
	}

	/**
	 * When no connection was injected, a default one is built with a fixed screen size and app
	 * version.
	 */
	public static PKHoldemSocketApi getApi() {
		if (api == null) {
			api = new PKHoldemSocketApi() {
				public String getGameType() {
					return "Poker";
				}

				protected String getImei() {
					return "kkkkkkkkkkkkkkkkkkkk";
				}
			};
			api.setScreenSize(960, 640);
			api.setAppVersion("1.0");
		}
		return api;
	}

	public void login(final Callback onCompleted) {
		// Failures are only logged and never reach onCompleted, so a caller waiting on login does
		// not continue after an error. The callback gets the raw response text, and anything it
		// throws is logged.
		getApi().login("player@mail.example", "PASSWORD",
				new QAsyncStringHandler() {

					@Override
					public void onThrowable(Throwable t, Object cookie) {
						LogUtils.e(t);
					}

					@Override
					public void onCompleted(int statusCode, String Content,
											Object cookie) {
						try {
							Debug.i(Content);
							onCompleted.onCallback(Content);
						} catch (Exception e) {
							LogUtils.e(e);
						}
					}
				});
	}

	public void getTypes(final Callback<List<BlackjackConfig>> callable) {
		HashMap<String, String> map = new HashMap<String, String>();
		getApi().getMessageCenter().askBlackjackGetTypes(map, new GameListener() {

			@Override
			public void on(GameEvent evt) {
				// A result of 1 counts as success. Otherwise the callback gets null and the
				// previous configs are left untouched.
				if (evt.getResult() == 1) {
					JSONArray data = evt.getJsonObj().getJSONArray("data");
					configs.clear();
					for (int i = 0; i < data.size(); i++) {
						JSONObject obj = data.getJSONObject(i);
						BlackjackConfig config = new BlackjackConfig();
						config.id = obj.getString("id");
						config.name = obj.getString("name");
						config.max = obj.getIntValue("max");
						config.maxBet = obj.getIntValue("maxBet");
						config.minBet = obj.getIntValue("minBet");
						configs.add(config);
					}
					runCallback(callable, configs);
				} else {
					runCallback(callable, null);
				}

			}

		});

	}

	public void join(String id, final Callback<BlackjackConfig> callable) {
		join(id, null, callable);
	}

	/**
	 * The table id "t" is sent only when given, so the single-argument join lets the server pick a
	 * table of type "i".
	 */
	public void join(String id, String tid, final Callback<BlackjackConfig> callable) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("i", id);
		if (tid != null) {
			map.put("t", tid);
		}
		getApi().getMessageCenter().askBlackjackJoin(map, new GameListener() {
			@Override
			public void on(GameEvent evt) {
				Debug.d(evt.getJson());
				// current is replaced only on success. The new config's name is not filled from
				// the reply, and its handId stays at the default -1.
				if (evt.getResult() == 1) {
					JSONObject slot = evt.getJsonObj().getJSONObject("blackjack");
					String tid = slot.getString("tid");
					BlackjackConfig cf = new BlackjackConfig();
					cf.tid = tid;
					cf.id = slot.getString("id");
					cf.minBet = slot.getIntValue("minBet");
					cf.maxBet = slot.getIntValue("maxBet");
					cf.max = slot.getIntValue("max");
					current = cf;
					runCallback(callable, cf);
				} else {
					runCallback(callable, null);
				}
			}

		});
	}

	public void monitoring(final Callback<GameEvent> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Needs a prior successful join, since current.tid is read directly. The animation flag is
		// cleared before the notify listener is dropped and this object re-registered, so no event
		// stays held back by an earlier animation state.
		map.put("t", current.tid);
		animationQueueState = false;
		getApi().getMessageCenter().dropBlackjackAllNotify();
		getApi().getMessageCenter().askBlackjackAllNotify(this);

		getApi().getMessageCenter().askBlackjackMonitoring(map,
				new GameListener() {

					@Override
					public void on(GameEvent evt) {
						Debug.d(evt.getJson());
						if (callback != null) {
							runCallback(callback, evt);
						}

					}

				});

	}

	public void setBet(int newBet, final Callback<GameEvent> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", current.tid);
		// The bet is sent as its decimal string, for example 50 becomes "50".
		map.put("b", newBet + "");
		getApi().getMessageCenter().askBlackjackSetBet(map, new GameListener() {
			@Override
			public void on(GameEvent evt) {
				if (callback != null) {
					runCallback(callback, evt);
				}

			}

		});

	}

	public void split(final Callback<GameEvent> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", current.tid);
		// The hand id comes from current. It stays -1 unless something sets it, because join
		// leaves the default.
		map.put("h", current.handId + "");
		getApi().getMessageCenter().askBlackjackSplit(map, new GameListener() {

			@Override
			public void on(GameEvent evt) {
				if (callback != null) {
					runCallback(callback, evt);
				}

			}

		});
	}

	public void stand(final Callback<GameEvent> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", current.tid);
		map.put("h", current.handId + "");
		getApi().getMessageCenter().askBlackjackStand(map, new GameListener() {

			@Override
			public void on(GameEvent evt) {
				Debug.d(evt.getJson());
				if (callback != null) {
					runCallback(callback, evt);
				}

			}

		});
	}

	public void doubled(final Callback<GameEvent> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", current.tid);
		map.put("h", current.handId + "");
		getApi().getMessageCenter().askBlackjackDouble(map, new GameListener() {

			@Override
			public void on(GameEvent evt) {
				Debug.d(evt.getJson());
				if (callback != null) {
					runCallback(callback, evt);
				}

			}

		});
	}

	public void hit(final Callback<GameEvent> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", current.tid);
		map.put("h", current.handId + "");
		getApi().getMessageCenter().askBlackjackHit(map, new GameListener() {
			@Override
			public void on(GameEvent evt) {
				Debug.d(evt.getJson());
				if (callback != null) {
					runCallback(callback, evt);
				}
			}

		});
	}

	public void insuranceYes(final Callback<GameEvent> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", current.tid);
		map.put("h", current.handId + "");
		// insuranceYes and insuranceNo send the same request and differ only in "i" being "true"
		// or "false".
		map.put("i", "true");
		getApi().getMessageCenter().askBlackjackInsurance(map,
				new GameListener() {

					@Override
					public void on(GameEvent evt) {
						Debug.d(evt.getJson());
						if (callback != null) {
							runCallback(callback, evt);
						}

					}

				});
	}

	public void insuranceNo(final Callback<GameEvent> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", current.tid);
		map.put("h", current.handId + "");
		map.put("i", "false");
		getApi().getMessageCenter().askBlackjackInsurance(map,
				new GameListener() {

					@Override
					public void on(GameEvent evt) {
						Debug.d(evt.getJson());
						if (callback != null) {
							runCallback(callback, evt);
						}
					}

				});
	}

	public void buyGift(int giftId, long userId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", current.tid);
		map.put("g", giftId + "");
		map.put("u", userId + "");
		// The reply is only logged; callers get no result.
		getApi().getMessageCenter().askBlackjackBuyGift(map,
				new GameListener() {
					@Override
					public void on(GameEvent evt) {
						Debug.d(evt.getJson());
					}
				});
	}

	/**
	 * Null or empty input returns "". Otherwise the UTF-8 form is URL-encoded, so "hi there"
	 * becomes "hi+there". UTF-8 is always supported, so the rethrow is not expected to happen.
	 */
	public static String encode(String value) {
		if (value == null || value.length() == 0) {
			return "";
		}
		try {
			value = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		return value;
	}

	public void sendChat(String text) {
		// Empty text is ignored; other text is URL-encoded before it is sent as "c".
		if (!StringUtils.isEmpty(text)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("t", current.tid);
			map.put("c", encode(text));
			getApi().getMessageCenter().askBlackjackChat(map,
					new GameListener() {
						@Override
						public void on(GameEvent evt) {
							Debug.d(evt.getJson());
						}
					});
		}
	}

	public void leave(final Callback onCompleted) {
		// With no joined table, the callback runs at once with null. Otherwise it runs with null
		// after the server replies, whatever the result, and current is not cleared.
		if (current == null) {
			if (onCompleted != null) runCallback(onCompleted, null);
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", current.tid);
		getApi().getMessageCenter().askBlackjackLeave(map, new GameListener() {

			@Override
			public void on(GameEvent evt) {
				Debug.d(evt.getJson());
				if (onCompleted != null) {
					runCallback(onCompleted, null);
				}
			}

		});
	}

	/**
	 * Leaves the given table id without checking or clearing current.
	 */
	public void leave(String id, final Callback onCompleted) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", id);
		getApi().getMessageCenter().askBlackjackLeave(map, new GameListener() {

			@Override
			public void on(GameEvent evt) {
				Debug.d(evt.getJson());
				if (onCompleted != null) {
					runCallback(onCompleted, null);
				}
			}

		});
	}

	public void on(GameEvent evt) {
		BJGameEvent bjevt = BJGameEvent.toEvent(evt);
		Debug.d(bjevt.getType() + "# " + bjevt.getJson());

		// The second segment from splitting the type on "." becomes the event name used for emit,
		// so a type "x.y" emits as "y".
		final String[] names = StringUtils.split(evt.getType(), ".");
		bjevt.name = names[1];
		// It passes the current flag, so the animation test inside reduces to animationQueueState
		// alone.
		if (!isDataDelayed(bjevt, animationQueueState)) {
			emit(names[1], new DataMessage(bjevt));
		}
	}

	/**
	 * Returns true after queuing the event, and then the caller must not emit it. An event is
	 * queued while an animation runs, or when older events are still waiting and this one was not
	 * released from the queue, so new events never overtake queued ones.
	 */
	public boolean isDataDelayed(BJGameEvent event, boolean animation) {
		if ((animation && animationQueueState) || (!_queue.isEmpty() && !event.isDispatch)) {
			_queue.add(event);
			return true;
		} else {
			return false;
		}
	}

	// 动画结束后派发队列中的下一条消息
	public void _dispatchDataObjectQueue() {
		// Each call releases at most one event, so it has to be called again after each animation.
		// For example, with A and B queued, one call emits A. If C arrives while B is still
		// waiting, the queue becomes [B, C].
		if (animationQueueState) {
			return;
		}

		if (!animationQueueState && !_queue.isEmpty()) {
			BJGameEvent event = _queue.remove(0);
			event.isDispatch = true;
			emit(event.name, new DataMessage(event));
		}
	}
}
