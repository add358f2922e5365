/*
 * Client-side slot game API kept as one shared instance. It sends requests through a
 * PKHoldemSocketApi message center and hands replies to AndEngine callbacks via runCallback. The
 * usual flow is login, then getTypes to list supported machines, then join to set currentSlot.
 * Next come monitoring, spin, getJackpot, chat and gifts against that slot's table id, and finally
 * leave. After monitoring registers this object for all slot notifications, on() receives pushed
 * events, clears the spin lock on spin replies, refreshes the jackpot and re-emits each event by
 * name.
 */
package com.syderio.slotfriends;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.BaseGameApi;
import com.syderio.casino.client.api.GameEvent;
import com.syderio.casino.client.api.GameListener;
import com.syderio.casino.client.holdem.PKHoldemSocketApi;
import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.common.StringUtils;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.slotfriends.entity.JackPotInfo;
import com.syderio.slotfriends.util.DataMessage;
import com.syderio.slotfriends.util.LogUtils;
import com.syderio.slotfriends.util.PKRemoteImageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.andengine.util.adt.array.ArrayUtils;
import org.andengine.util.call.Callback;
import org.andengine.util.debug.Debug;

public class SlotApi extends BaseGameApi {

	/**
	 * SharedPreferences file name used by the page-index accessors.
	 */
	public static final String SHARED_KEY = "pokerKing";
	/**
	 * Shared socket client, installed by setApi or built lazily in getApi.
	 */
	private static PKHoldemSocketApi api;
	private static SlotApi slotApi;
	private List<SlotConfig> configs;
	/**
	 * Set by a successful join. monitoring, spin, getJackpot, buyGift, sendChat and leave read its
	 * tid or id, so they need join to have succeeded first.
	 */
	private SlotConfig currentSlot;
	/**
	 * True while a spin request awaits its onSpin or onSpinError notification; while set, spin
	 * refuses to send.
	 */
	private boolean spined = false;
	/**
	 * Incremented before each spin and sent as "s", so the first spin sends 1.
	 */
	private int spinId = 0;
	private static PKRemoteImageManager imageManager;
	/**
	 * Updated by getJackpot and by onSpin or onMonitor notifications that carry a jackpot key.
	 */
	private JackPotInfo jackpot;

	public List<SlotConfig> getConfigs() {
		return configs;
	}

	public SlotConfig getCurrentSlot() {
		return currentSlot;
	}

	/**
	 * Lazy singleton; the first call creates the instance.
	 */
	public static SlotApi getInst() {
		if (slotApi == null) {
			slotApi = new SlotApi();
		}
		return slotApi;
	}

	public JackPotInfo getCurrentJackpot() {
		return jackpot;
	}

	public static PKRemoteImageManager getImageManager() {
		if (imageManager == null) {
			imageManager = new PKRemoteImageManager();
		}
		return imageManager;
	}

	public static void setApi(PKHoldemSocketApi api) {
		SlotApi.api = api;
	}

	public static PKHoldemSocketApi getApi() {

		// Builds a default client only if setApi has not installed one. The default reports game
		// type Poker, a 960x640 screen and app version 1.0.
		if (api == null) {
			api = new PKHoldemSocketApi() {
				@Override
				public String getGameType() {
					return "Poker";
				}

				@Override
				protected String getImei() {
					return "kkkkkkkkkkkkkkkkkkkk";
				}
			};
			api.setScreenSize(960, 640);
			api.setAppVersion("1.0");
		}
		return api;
	}

	public int getSlotPageIndex(Context context) {
		SharedPreferences pref = context.getSharedPreferences(SHARED_KEY,
				Activity.MODE_PRIVATE);
		// Returns 0 when nothing has been stored yet.
		int index = pref.getInt("slotfriends_page_index", 0);
		return index;
	}

	public void setSlotPageIndex(Context context, int index) {
		SharedPreferences pref = context.getSharedPreferences(SHARED_KEY,
				Activity.MODE_PRIVATE);
		// commit writes synchronously before returning.
		pref.edit().putInt("slotfriends_page_index", index).commit();
	}

	/**
	 * onCompleted receives the raw response text on any completion, whatever the status code. On a
	 * throwable the error is only logged and onCompleted is never called.
	 */
	public void login(final Callback onCompleted) {
		getApi().login("player@mail.example", "YOUR_PASSWORD",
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

	public void join(String id, Callback<SlotConfig> callable) {
		join(id, null, callable);

	}

	/**
	 * Sends the slot id as "i" and, when given, the table id as "t".
	 */
	public void join(String id, String tid, final Callback<SlotConfig> callable) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("i", id);
		if (tid != null) {
			map.put("t", tid);

		}
		getApi().getMessageCenter().askSlotJoin(map, new GameListener() {

			@Override
			public void on(GameEvent evt) {
				Debug.d(evt.getJson());
				// Result 1 means success. Any other result calls back with null and leaves
				// currentSlot as it was.
				if (evt.getResult() == 1) {
					JSONObject slot = evt.getJsonObj().getJSONObject("slot");
					String tid = slot.getString("tid");
					currentSlot = new SlotConfig();
					currentSlot.tid = tid;
					currentSlot.id = slot.getString("id");
					currentSlot.minBet = slot.getIntValue("minBet");
					currentSlot.maxBet = slot.getIntValue("maxBet");
					// A missing or zero maxBet defaults to ten times minBet; minBet 100 gives
					// maxBet 1000.
					if (currentSlot.maxBet == 0) {
						currentSlot.maxBet = currentSlot.minBet * 10;
					}
					currentSlot.line = slot.getIntValue("line");
					JSONArray lines = slot.getJSONArray("lines");
					// Jagged array: each row takes the length of its own JSON array, so lines may
					// differ in length.
					int[][] lineData = new int[lines.size()][];
					for (int i = 0; i < lines.size(); i++) {
						JSONArray ss = lines.getJSONArray(i);
						lineData[i] = new int[ss.size()];
						for (int j = 0; j < ss.size(); j++) {
							lineData[i][j] = ss.getIntValue(j);
						}
					}
					currentSlot.lines = lineData;
					runCallback(callable, currentSlot);

				} else {
					runCallback(callable, null);

				}
			}
		});

	}

	public void monitoring(final Callback<GameEvent> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", currentSlot.tid);
		// Clears the spin lock. It then drops the previous all-notify subscription before
		// registering this object again, so pushed events reach on().
		spined = false;
		getApi().getMessageCenter().dropSlotFriendsAllNotify();
		getApi().getMessageCenter().askSlotFriendsAllNotify(this);
		getApi().getMessageCenter().askSlotMonitoring(map, new GameListener() {

			@Override
			public void on(GameEvent evt) {
				Debug.d(evt.getJson());
				runCallback(callback, evt);
			}
		});
	}

	public void getSlotConfig(final SlotConfig slot,
			final Callback<SlotConfig> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("i", slot.id);
		getApi().getMessageCenter().askSlotGetConfig(map, new GameListener() {

			@Override
			public void on(GameEvent evt) {
				JSONObject data = evt.getJsonObj();
				if (evt.getResult() == 1) {
					SlotConfig cf = new SlotConfig();
					cf.id = data.getString("id");
					cf.max = data.getIntValue("max");
					cf.minBet = data.getIntValue("minBet");
					cf.maxBet = data.getIntValue("maxBet");
					cf.line = data.getIntValue("line");
					// The version comes from the passed slot, while the zip version, url and md5
					// come from the nested zip object.
					cf.ver = slot.ver;
					JSONObject zip = data.getJSONObject("zip");
					cf.zip = zip.getIntValue("ver");
					cf.url = zip.getString("url");
					cf.md5 = zip.getString("md5");
					runCallback(callback, cf);
				} else {
					runCallback(callback, null);
				}
			}
		});

	}

	public void getTypes(final Callback<List<SlotConfig>> callable) {
		getApi().getMessageCenter().askSlotGetTypes(
				new HashMap<String, String>(), new GameListener() {

					@Override
					public void on(GameEvent evt) {
						Debug.d(evt.getJson());
						if (evt.getResult() == 1) {
							List<SlotConfig> list = new ArrayList<SlotConfig>();
							JSONArray data = evt.getJsonObj().getJSONArray(
									"data");
							for (int i = 0; i < data.size(); i++) {
								JSONObject elem = data.getJSONObject(i);
								SlotConfig cf = new SlotConfig();
								cf.id = elem.getString("id");
								cf.max = elem.getIntValue("max");
								cf.minBet = elem.getIntValue("minBet");
								cf.maxBet = elem.getIntValue("maxBet");
								cf.line = elem.getIntValue("line");
								cf.ver = elem.getIntValue("ver");
								// Here zip and url are read directly from each element, unlike the
								// nested zip object in getSlotConfig.
								cf.zip = elem.getIntValue("zip");
								cf.url = elem.getString("url");
								// Only ids listed in SUPPORT_SLOTS are kept; an id of 1010 would
								// be dropped.
								if (ArrayUtils.contains(SUPPORT_SLOTS, cf.id)) {
									list.add(cf);
								}
							}
							// configs is replaced only on success. On failure it keeps its
							// previous list and the callback gets null.
							configs = list;
							runCallback(callable, configs);
						} else {
							runCallback(callable, null);
						}

					}
				});
	}

	private static final String[] SUPPORT_SLOTS = new String[] { "1001",
			"1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009" };

	public boolean spin(int line, int bet, final Callback<GameEvent> callback) {
		// Returns false without sending while a spin is pending.
		if (spined) {
			return false;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", currentSlot.tid);
		map.put("b", "" + bet);
		map.put("l", "" + line);
		map.put("s", "" + ++spinId);
		// The lock is set before sending. Only on(), for onSpin or onSpinError, or a later
		// monitoring call clears it.
		spined = true;
		Debug.d("spin:" + map);
		getApi().getMessageCenter().askSlotSpin(map, new GameListener() {

			@Override
			public void on(GameEvent evt) {
				Debug.d(evt.getJson());
				runCallback(callback, evt);
			}
		});

		return true;
	}

	public void getJackpot(final Callback<JackPotInfo> callback) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("i", currentSlot.id);
		getApi().getMessageCenter().askSlotGetJackpot(map, new GameListener() {

			@Override
			public void on(GameEvent evt) {
				Debug.d(evt.getJson());
				// Overwrites jackpot with whatever each reply holds.
				jackpot = JackPotInfo.createFrom(currentSlot.id,
						evt.getJsonObj());
				runCallback(callback, jackpot);

			}
		});

	}

	public void buyGift(int giftId, long userId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("t", currentSlot.tid);
		map.put("g", "" + giftId);
		map.put("u", "" + userId);
		// The reply is ignored.
		getApi().getMessageCenter().askSlotBuyGift(map, new GameListener() {

			@Override
			public void on(GameEvent evt) {
			}
		});

	}

	public static String encode(String value) {
		// Null or empty input gives an empty string.
		if (value == null || value.length() == 0) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this is not expected to run.
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public void sendChat(String text) {
		// Empty text sends nothing.
		if (!StringUtils.isEmpty(text)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("t", currentSlot.tid);
			// URL-encoded, so "hi there" is sent as "hi+there".
			map.put("c", encode(text));
			getApi().getMessageCenter().askSlotChat(map, new GameListener() {

				@Override
				public void on(GameEvent evt) {
				}
			});
		}
	}

	public void leave(final Callback onCompleted) {
		// With no current slot, the callback runs at once with null and nothing is sent.
		if (currentSlot == null) {
			if (onCompleted != null) {
				runCallback(onCompleted, null);
			}

		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("t", currentSlot.tid);
			getApi().getMessageCenter().askSlotLeave(map, new GameListener() {

				@Override
				public void on(GameEvent evt) {
					Debug.d(evt.getJson());
					if (onCompleted != null) {
						runCallback(onCompleted, null);
					}
				}
			});

		}

	}

	@Override
	public void on(GameEvent evt) {
		Debug.d(evt.getType() + "# " + evt.getJson());
		// The event name is the second dot-separated part of the type. It selects the handling
		// below and is the name passed to emit.
		String[] names = StringUtils.split(evt.getType(), ".");
		if ("onSpin".equals(names[1]) || "onSpinError".equals(names[1])) {
			// Either spin reply unlocks spin.
			spined = false;
			if ("onSpin".equals(names[1])) {
				if (evt.getJsonObj().containsKey("jackpot")) {
					jackpot = JackPotInfo.createFrom(currentSlot.id,
							evt.getJsonObj());
				}
			}
		} else if ("onMonitor".equals(names[1])) {
			if (evt.getJsonObj().containsKey("jackpot")) {
				jackpot = JackPotInfo
						.createFrom(currentSlot.id, evt.getJsonObj());
			}
		}
		// Every event, handled above or not, is re-emitted under its name, wrapped in a
		// DataMessage.
		emit(names[1], new DataMessage(evt));
	}

}
