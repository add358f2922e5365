/*
 * Turns server notifications for one poker table into calls on a registered TXNetworkObserver, and
 * sends the local player's table requests through the API's message center. initalManager clears
 * tableId and subscribes to table and new-message notifications plus the socket's CLOSE and
 * IO_ERROR events. A successful joinTable, quickJoin, reconnect or joinSitNGo response sets
 * tableId in onJoinTable; until then on() drops every GAME notification. Handlers parse each JSON
 * payload, copy whatever concerns the local user into the shared profile (seat, chips, coins,
 * level, gift), then pass the parsed values to the observer. Outgoing requests are keyed by
 * tableId, and unregisterDelegate or closeSystem undo the subscriptions.
 */
package com.syderio.casino.client.holdem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.casino.client.api.GameEvent;
import com.syderio.casino.client.api.GameListener;
import com.syderio.data.CProfileData;
import com.syderio.network.EmptyTXNetworkObserver;
import com.syderio.network.ITXSocketManager;
import com.syderio.network.Packet;
import com.syderio.network.TXNetworkObserver;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class GameSocketMng implements ITXSocketManager, GameListener {
	/**
	 * Action codes used by postACMD to pick a request, and compared with the cmd field of
	 * forwarded actions in _forwardACmd.
	 */
	public static final int CMD = 80;
	public static final int CMD_FOLD = 1;
	public static final int CMD_CHECK = 2;
	public static final int CMD_RAISE = 3;
	public static final int CMD_CALL = 4;
	public static final int CMD_BET = 5;
	public static final int CMD_ALLIN = 6;

	private PKHoldemSocketApi api;
	private String tableId;
	/**
	 * Starts as the shared empty observer, so handlers can call it before registerDelegate without
	 * null checks; volatile so a newly registered observer is seen by threads delivering events.
	 */
	private volatile TXNetworkObserver observer = EmptyTXNetworkObserver.EMPTY_TX_NETWORK_OBSERVER;
	private int seatId = -1;

	/**
	 * Local user's state. Handlers update it when a payload's uid or seat matches it, and
	 * setProfile replaces it outright.
	 */
	public CProfileData profile = new CProfileData();
	/**
	 * Set true by joinSitNGo and false by joinTable; while true, ifNotSitAndGoGetMyCoins skips the
	 * coin refresh.
	 */
	private boolean sitAndGo = false;
	/**
	 * Set by closeSystem and cleared by initalManager; while set, reConnectServer gives up at
	 * once.
	 */
	private boolean closed = false;

	private GameListener reLogin = new GameListener() {
		@Override
		public void on(GameEvent evt) {

		}
	};

	public void setApi(PKHoldemSocketApi api) {
		this.api = api;
	}

	public void setProfile(CProfileData profile) {
		this.profile = profile;
	}

	@Override
	public void on(GameEvent evt) {
		try {
			// Only notify events of type GAME go through the code switch. The code is copied onto
			// the event first, so handlers can read it from the event.
			if (evt.isNotfiy() && evt.getType().equals("GAME")) {
				JSONObject obj = evt.getJsonObj();
				evt.setCode(obj.getIntValue("code"));
				String tid = obj.getString("tid");
				// Also rejects every table event while tableId is still null. For example, a tid
				// of "12" with tableId "7" returns here.
				if (!tid.equals(this.tableId))
					return;
				switch (evt.getCode()) {
				case 97:
					_joinSeat(evt);
					break;
				case 133:
					_userLeaveSeat(evt);
					break;
				case 100:
					_gameBegin(evt);
					break;
				case 102:
					_newPoker(evt);
					break;
				case 103:
					_requestACmd(evt);
					break;
				case 104:
					_forwardACmd(evt);
					break;
				case 105:
					_gameResult(evt);
					break;
				case 114:
					_requestBuyIn(evt);
					break;
				case 258:
					_requestAnte(evt);
					break;
				case 259:
					_anteResult(evt);
					break;
				case 117:
					_chat(evt);
					break;
				case 150:
					_buyGift(evt);
					break;
				case 134:
					_buyCredit(evt);
					break;
				case 131:
					observer.OnLoginInAnotherDevice();
					break;
				case 152:
					_sitAndGoResult(evt);
					break;
				// Code 112 is handled inline: the min and max buy-in and the coin balance go
				// straight to the observer.
				case 112:
					int minBuyin = obj.getIntValue("min");
					int maxBuyin = obj.getIntValue("max");
					long coins = obj.getLongValue("coin");
					observer.OnRequestBuyin(minBuyin, maxBuyin, coins);
					break;
				default:
					break;
				}
			} else {
				// SERVERSTOP and NEWMSG are matched by suffix and only for notify events. CLOSE
				// and IO_ERROR come from the socket listeners and are checked whatever the notify
				// flag.
				if (evt.isNotfiy()) {
					if (evt.getType().endsWith("SERVERSTOP")) {
						_serverStop(evt);
					} else if (evt.getType().endsWith("NEWMSG")) {
						_message(evt);
					}
				}
				if (evt.getType().equals("CLOSE")) {
					observer.OnNetLostConnection();
				}else if (evt.getType().equals("IO_ERROR")) {
					observer.OnNetUnconnected();
				}
			}
		} catch (Exception ex) {

		}
	}

	private void _ping(Packet packet) throws IOException {

	}

	private void _message(GameEvent evt) throws IOException {
		int unreadCount = evt.getJsonObj().getIntValue("unread");
		observer.onMessage(unreadCount);
	}

	private void _serverStop(GameEvent evt) throws IOException {
		String reason = evt.getJsonObj().getString("msg");
		observer.onGameServerStopMessage(reason);
	}

	private void _sitAndGoResult(GameEvent evt) throws IOException {
		JSONObject obj = evt.getJsonObj();
		// Clears the local seat before notifying, so the observer already sees the player as
		// unseated.
		this.profile.seatID = -1;
		byte result = (byte) evt.getResult();
		byte prizeNum = obj.getByteValue("rank");
		int prize = obj.getIntValue("prize");
		observer.onSitNGoResult(result, prizeNum, prize);
	}

	private void _buyGift(GameEvent evt) {
		JSONObject obj = evt.getJsonObj();
		int senderUserID = obj.getIntValue("sender");
		int senderSeatID = obj.getIntValue("sseat");
		int getUserID = obj.getIntValue("receiver");
		int getSeatID = obj.getIntValue("rseat");
		int giftID = obj.getIntValue("gift");
		// Only a gift for the local user is stored, but every gift is broadcast to the observer.
		if (getUserID == profile.userID) {
			this.profile.giftID = giftID;
		}
		observer.onBuyGiftS2All(senderUserID, senderSeatID, getUserID, getSeatID, giftID);
	}

	private void _chat(GameEvent evt) throws IOException {
		JSONObject obj = evt.getJsonObj();
		int userID = obj.getIntValue("uid");
		int seatID = obj.getIntValue("seat");
		String text = obj.getString("text");
		String name = obj.getString("name");
		observer.OnChat(userID, seatID, text, name);
	}

	private void _buyCredit(GameEvent evt) throws IOException {
		observer.OnBuyCredit(null);
	}

	private void _gameResult(GameEvent evt) throws IOException {
		JSONObject obj = evt.getJsonObj();
		GameResult gr = new GameResult();
		byte isNeedShowPoker = (byte) (obj.getBoolean("show") ? 1 : 0);
		int totalChip = obj.getIntValue("total");
		JSONArray players = obj.getJSONArray("players");
		gr.playerCount = (byte) players.size();
		gr.isNeedShowPoker = isNeedShowPoker;
		gr.totalChip = totalChip;
		for (int i = 0; i < gr.playerCount; i++) {
			JSONObject item = players.getJSONObject(i);
			int seatID = item.getIntValue("seat");
			int winChip = item.getIntValue("win");
			int leftChip = item.getIntValue("leftchip");
			float level = item.getFloatValue("level");
			Winner winner = new Winner();
			winner.seatID = seatID;
			winner.winChip = winChip;
			winner.leftChip = leftChip;
			winner.level = level;
			// For the local seat, the level and remaining chips go into the profile as level and
			// buyin, and coins are refreshed unless this is a sit-and-go.
			if (winner.seatID == profile.seatID) {
				this.profile.level = level;
				this.profile.buyin = leftChip;
				ifNotSitAndGoGetMyCoins();
			}
			if (isNeedShowPoker == 1) {
				winner.kind = item.getByteValue("kind");
				// A kind outside 0..9 reports a packet error and abandons the whole result, so
				// OnGameResult is not called.
				if (winner.kind < 0 || winner.kind > 9) {
					observer.OnPacketError();
					return;
				}
				JSONObject card1 = item.getJSONObject("card1");
				JSONObject card2 = item.getJSONObject("card2");

				byte pokeStyle1 = card1.getByteValue("style");
				byte poke1 = card1.getByteValue("num");
				byte pokeStyle2 = card2.getByteValue("style");
				byte poke2 = card2.getByteValue("num");

				winner.poker1 = new Poker();
				winner.poker2 = new Poker();
				winner.poker1.pokerNum = poke1;
				winner.poker1.pokerStyle = pokeStyle1;
				winner.poker2.pokerNum = poke2;
				winner.poker2.pokerStyle = pokeStyle2;
				// bit mask of the cards that make up the best hand
				byte selectPoker = item.getByteValue("select");
				// Bits 0 to 6 each mark one of seven cards. For example, select 0x13 (binary
				// 0010011) adds indices 0, 1 and 4.
				for (int t = 0; t < 7; t++) {
					byte temp = selectPoker;
					temp = (byte) ((temp >> t) & 0x01);
					if (temp == 1) {
						winner.selectPokerIDs.add(t);
					}
				}
			}
			gr.winners.add(winner);
		}
		// Orders winners by winChip, largest first: with 50 and 200, the 200 entry comes first.
		Collections.sort(gr.winners, new Comparator<Winner>() {
			@Override
			public int compare(Winner o1, Winner o2) {
				return o2.winChip - o1.winChip;
			}
		});
		observer.OnGameResult(gr);
	}

	private void _forwardACmd(GameEvent evt) throws IOException {
		JSONObject obj = evt.getJsonObj();
		byte cmdID = obj.getByteValue("cmd");
		int coin = obj.getIntValue("chip");
		int seatID = obj.getIntValue("seat");
		int userID = obj.getIntValue("uid");
		int leftChip = obj.getIntValue("leftchip");
		// Only a fold by the local user updates buyin from leftchip and refreshes coins. Other
		// actions are just forwarded.
		if (userID == profile.userID) {
			if (cmdID == CMD_FOLD) {
				this.profile.buyin = leftChip;
				ifNotSitAndGoGetMyCoins();
			}
		}
		observer.OnForwardACMD(cmdID, coin, seatID, userID, leftChip);
	}

	private void _requestACmd(GameEvent evt) throws IOException {
		JSONObject obj = evt.getJsonObj();
		int seatID = obj.getIntValue("seat");
		int userID = obj.getIntValue("uid");
		int totalChips = obj.getIntValue("totalbet");
		int chips = obj.getIntValue("chip");
		byte cmdType = obj.getByteValue("cmd");
		int minValue = obj.getIntValue("min");
		int maxValue = obj.getIntValue("max");
		observer.OnRequestACMD(seatID, userID, totalChips, chips, cmdType, minValue, maxValue);
	}

	private void _newPoker(GameEvent evt) throws IOException {
		JSONObject obj = evt.getJsonObj();
		byte pokerType = obj.getByteValue("type");
		JSONArray cards = obj.getJSONArray("cards");
		ArrayList<Poker> pokerList = new ArrayList<Poker>();
		int pokerCount;
		// Type 1 carries three cards and every other type carries one, so type 1 reads cards 0 to
		// 2.
		if (pokerType == 1)
			pokerCount = 3;
		else
			pokerCount = 1;
		for (int i = 0; i < pokerCount; i++) {
			JSONObject item = cards.getJSONObject(i);
			Poker poker = new Poker();
			poker.pokerStyle = item.getByteValue("style");
			poker.pokerNum = item.getByteValue("num");
			// Requires type 1..5, suit 1..4 and number 2..14. One bad card reports a packet error
			// and drops the whole batch, including cards already parsed.
			if (pokerType > 5 || pokerType < 1 || poker.pokerStyle > 4 || poker.pokerStyle < 1 || poker.pokerNum < 2
					|| poker.pokerNum > 14) {
				observer.OnPacketError();
				return;
			}
			pokerList.add(poker);
		}
		int totalCoinInTable = obj.getIntValue("tablechip");
		observer.OnNewPoker(pokerType, totalCoinInTable, pokerList);
	}

	private void _userLeaveSeat(GameEvent evt) throws IOException {
		JSONObject obj = evt.getJsonObj();
		int seatID = obj.getIntValue("seat");
		int userID = obj.getIntValue("uid");
		// When the local user stands up, the seat and chips are reset and a coin refresh is
		// requested, even during a sit-and-go.
		if (userID == profile.userID) {
			profile.seatID = -1;
			profile.setChips(0);
			profile.betChips = 0;
			api.getMyCoin(null);
		}
		observer.OnUserLeaveSeat(seatID, userID);
	}

	/**
	 * Reads the coin balance as a long from a raw packet and resets seat and chips before
	 * notifying.
	 */
	private void _userLeaveTable(Packet packet) throws IOException {
		long coins = packet.readLong();
		profile.seatID = -1;
		profile.coins = coins;
		profile.setChips(0);
		observer.OnUserLeaveTable();
	}

	private void _gameBegin(GameEvent evt) throws IOException {
		JSONObject obj = evt.getJsonObj();
		JSONObject card1 = obj.getJSONObject("card1");
		JSONObject card2 = obj.getJSONObject("card2");
		byte pokeStyle = card1.getByteValue("style");
		byte pokeNum = card1.getByteValue("num");
		byte pokeStyle1 = card2.getByteValue("style");
		byte pokeNum1 = card2.getByteValue("num");
		int bigBlind = obj.getIntValue("bb");
		int smallBlind = obj.getIntValue("sb");
		byte hostSeatID = obj.getByteValue("dealer");
		byte bigBlindSeatID = obj.getByteValue("bigger");
		byte smallBlindSeatID = obj.getByteValue("smaller");
		Poker poker1 = new Poker();
		Poker poker2 = new Poker();
		poker1.pokerNum = pokeNum;
		poker1.pokerStyle = pokeStyle;
		poker2.pokerNum = pokeNum1;
		poker2.pokerStyle = pokeStyle1;
		// Checks the two hole cards against suit 0..4 and number 0..14. Any value outside these
		// ranges reports a packet error and skips OnGameBegin.
		if (poker1.pokerStyle > 4 || poker1.pokerStyle < 0 || poker1.pokerNum < 0 || poker1.pokerNum > 14
				|| poker2.pokerStyle > 4 || poker2.pokerStyle < 0 || poker2.pokerNum < 0 || poker2.pokerNum > 14) {
			observer.OnPacketError();
			return;
		}
		JSONArray users = obj.getJSONArray("players");
		ArrayList<Byte> seatIDList = new ArrayList<Byte>();
		for (int i = 0; i < users.size(); i++) {
			byte seatID = users.getByteValue(i);
			seatIDList.add(seatID);
		}
		observer.OnGameBegin(seatIDList, poker1, poker2, hostSeatID, bigBlind, smallBlind, bigBlindSeatID,
				smallBlindSeatID);
		// The list holds Byte values, so the seat is cast to byte; a boxed Integer would never
		// equal a Byte in contains. The play count is raised only after the observer has been
		// told.
		if (seatIDList.contains((byte) profile.seatID)) {
			this.api.getUserData().addPlayCount();
		}
	}

	private void _quickJoinSeat(Packet packet) throws IOException {
		byte result = packet.readByte();
		int seatID = -1;
		// Result 1 reads a seat and stores it only when it is 0..4. Result 3 reports seat -2, and
		// any other result reports -1.
		if (result == 1) {
			seatID = packet.readInt();
			if (seatID >= 0 && seatID < 5) {
				this.profile.seatID = seatID;
			}
		} else if (result == 3) {
			seatID = -2;
		}
		observer.OnQuickJoin(result, seatID);
	}

	private void _joinSeat(GameEvent evt) throws IOException {
		JSONObject obj = evt.getJsonObj();
		String nickName = obj.getString("name");
		int userID = obj.getIntValue("uid");
		byte device = obj.getByteValue("device");
		float level = obj.getFloatValue("level");
		long coins = obj.getLongValue("coin");
		int seatID = obj.getIntValue("seat");
		int giftID = obj.getIntValue("gift");
		String gps = obj.getString("gps");

		// A separate profile describing the seated player is built for the observer, whoever that
		// player is.
		CProfileData player = new CProfileData();
		player.betChips = 0;
		player.setChips(0);
		player.coins = coins;
		player.device = device;
		player.giftID = giftID;
		player.gps = gps;
		player.level = level;
		player.seatID = seatID;
		player.userID = userID;
		player.userName = nickName;
		player.isVIP = obj.getBooleanValue("vip");

		// For the local user, the profile is refreshed and marked isMySelf, with device set to 1
		// whatever was sent. Seat and gps are not copied here.
		if (userID == profile.userID) {
			this.profile.betChips = 0;
			this.profile.setChips(0);
			this.profile.coins = coins;
			this.profile.device = 1;
			this.profile.giftID = giftID;
			this.profile.isMySelf = true;
			this.profile.level = level;
			this.profile.userName = nickName;
			this.profile.isVIP = obj.getBooleanValue("vip");
		}
		observer.OnJoinSeatS2All(player);
	}

	private void _requestBuyIn(GameEvent evt) {
		JSONObject obj = evt.getJsonObj();
		int seatID = obj.getIntValue("seat");
		int chips = obj.getIntValue("chip");
		long coins = obj.getLongValue("coin");
		int userID = obj.getIntValue("uid");
		// For the local user, the coins, buyin and seat are stored, and the API's user data gets
		// the new coin balance.
		if (userID == this.profile.userID) {
			this.profile.coins = coins;
			this.profile.buyin = chips;
			this.profile.seatID = seatID;
			this.api.getUserData().setCoin(coins);
		}
		observer.OnRequestBuyinResult(seatID, chips, coins, userID);
	}

	private void _requestAnte(GameEvent gameEvent) {
		JSONObject obj = gameEvent.getJsonObj();
		int seatID = obj.getIntValue("seat");
		int userID = obj.getIntValue("uid");
		int time = obj.getIntValue("time");
		int timestamp = obj.getIntValue("timestamp");

		// When a players array is present, onNewHand is sent with the dealer and the player ids
		// before the ante request.
		if (obj.containsKey("players")) {
			// 新牌局
			JSONArray ids = obj.getJSONArray("players");
			int[] players = new int[ids.size()];
			for (int i = 0; i < ids.size(); i++) {
				players[i] = ids.getIntValue(i);
			}
			int dealer = obj.getIntValue("dealer");
			observer.onNewHand(dealer, players);
		}

		// The local user's ante is sent at once, before the observer hears of the request.
		if (userID == profile.userID) {
			ante();
		}

		observer.onReuqestAnte(userID, seatID, time, timestamp);
	}

	private void _anteResult(GameEvent gameEvent) {
		JSONObject obj = gameEvent.getJsonObj();
		int seatID = obj.getIntValue("seat");
		int userID = obj.getIntValue("uid");
		int chips = obj.getIntValue("chip");
		int type = obj.getIntValue("type");
		// An ante field with the value "ante" overrides the type with 3.
		if (obj.containsKey("ante") && "ante".equals(obj.getString("ante"))) {
			type = 3;
		}
		observer.onAnte(userID, seatID, chips, type);
	}

	@Override
	public void registerDelegate(TXNetworkObserver ob) {
		this.observer = ob;
	}

	/**
	 * For null or the current observer, this drops every notification and socket listener, then
	 * resets to the empty observer. Any other observer is no longer registered, so nothing changes.
	 */
	@Override
	public void unregisterDelegate(TXNetworkObserver ob) {
		if (ob != null && ob != observer) {
			return;
		}
		api.getMessageCenter().dropNotify(this);
		api.getGameSocket().removeListener("CLOSE", this);
		api.getGameSocket().removeListener("IO_ERROR", this);
		this.observer = EmptyTXNetworkObserver.EMPTY_TX_NETWORK_OBSERVER;
	}

	@Override
	public void initalManager() {
		// Resetting tableId makes on() ignore GAME notifications until a join response sets it
		// again, and clearing closed lets reConnectServer run.
		this.tableId = null;
		closed = false;
		api.getMessageCenter().askTableNotify(this);
		api.getMessageCenter().askNewMessageNotify(this);
		api.getGameSocket().addListener("CLOSE", this);
		api.getGameSocket().addListener("IO_ERROR", this);
	}

	@Override
	public boolean connectNormalGameServer() {
		// Opens nothing here: it only reports a connection and returns true. The two methods that
		// follow behave the same way.
		observer.OnNetConnected();
		return true;
	}

	@Override
	public boolean connectSitNGoServer() {
		observer.OnNetConnected();
		return true;
	}

	@Override
	public boolean connectFriendGameServer(String strIP, int port) {
		observer.OnNetConnected();
		return true;
	}

	@Override
	public boolean reConnectServer() {
		if (closed) {
			return false;
		}
		// The callback reports OnNetReconnected once checkAndConnect0 runs it. Independently,
		// isConnected is checked right after the call returns, and OnNetUnconnected fires if it is
		// false.
		api.checkAndConnect0(new Runnable() {
			@Override
			public void run() {
				observer.OnNetReconnected();
			}
		});
		if (!api.isConnected()) {
			observer.OnNetUnconnected();
		}
		return true;
	}

	@Override
	public void disconnect() {
	}

	/**
	 * Takes alternating keys and values and stores each value as a string, with null becoming "".
	 * For example, getMap("t", null, "c", 5) gives {t="", c="5"}; an odd number of arguments
	 * throws.
	 */
	private Map<String, String> getMap(Object... params) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i].toString(), params[i + 1] == null ? "" : params[i + 1].toString());
		}
		return map;
	}

	@Override
	public void reconnect() {
		api.getMessageCenter().askReConnect(getMap("t", tableId), new GameListener() {
			@Override
			public void on(GameEvent evt) {
				JSONObject obj = evt.getJsonObj();
				// The outcome comes from the result field of the JSON. Only 1 rebuilds the table
				// through onJoinTable.
				byte result = obj.getByteValue("result");
				int seatId = obj.getIntValue("seat");
				observer.OnReconnect(result, seatId);
				if (result == 1) {
					onJoinTable(evt);
				}
			}
		});
	}

	@Override
	public void joinTable(int tableID) {
		api.getMessageCenter().askJoinTable(getMap("t", String.valueOf(tableID)), new GameListener() {
			@Override
			public void on(GameEvent evt) {
				int result = evt.getResult();
				// A failure passes the server's error code. On success, sitAndGo is cleared and
				// OnJoinTable fires before onJoinTable sends the table snapshot.
				if (result != 1) {
					String error = evt.getErrorCode();
					observer.OnJoinTable(result, error);
				} else {
					sitAndGo = false;
					observer.OnJoinTable(result, null);
					onJoinTable(evt);
				}
			}
		});
	}

	private void onJoinTable(GameEvent evt) {
		// tableId is set first, so table notifications pass the filter in on() from now on.
		this.tableId = evt.getJsonObj().getString("tid");
		GameTable gameTable = new GameTable();
		JSONObject obj = evt.getJsonObj();
		JSONArray users = obj.getJSONArray("users");
		for (int i = 0; i < users.size(); i++) {
			JSONObject item = users.getJSONObject(i);
			String name = item.getString("name");
			int userID = item.getIntValue("uid");
			byte device = item.getByteValue("device");
			float level = item.getFloatValue("level");
			long coins = item.getLongValue("coin");
			int chips = item.getIntValue("chip");
			int betChips = item.getIntValue("bet");
			int seatID = item.getIntValue("seat");
			String gps = item.getString("gps");
			byte playerStatus = item.getByteValue("status");
			int giftID = item.getIntValue("gift");
			CProfileData user = new CProfileData();

			user.userName = name;
			user.userID = userID;
			user.device = device;
			user.setChips(chips);
			user.betChips = betChips;
			user.seatID = seatID;
			user.status = playerStatus;
			user.level = level;
			user.coins = coins;
			user.giftID = giftID;
			user.gps = gps;
			user.isVIP = item.getBooleanValue("vip");
			gameTable.userList.add(user);
		}
		JSONArray crads = obj.getJSONArray("cards");
		for (int x = 0; x < crads.size(); x++) {
			JSONObject item = crads.getJSONObject(x);
			byte pokerStyle = item.getByteValue("style");
			byte pokerNum = item.getByteValue("num");
			Poker poker = new Poker();
			poker.pokerNum = pokerNum;
			poker.pokerStyle = pokerStyle;
			gameTable.pokerList.add(poker);
		}
		int totalCoinInTable = obj.getIntValue("tablechip");
		gameTable.totalCoinInTable = totalCoinInTable;
		gameTable.minBlind = obj.getIntValue("sb");
		gameTable.maxBlind = obj.getIntValue("bb");
		gameTable.sbSeatID = obj.getByteValue("smaller");
		gameTable.bbSeatID = obj.getByteValue("bigger");
		gameTable.dealerSeatID = obj.getByteValue("dealer");
		gameTable.supportMaxPlayer = obj.getIntValue("maxplayer");
		gameTable.waitingTime = obj.getIntValue("speed");
		// A table with no style field gets style 1.
		gameTable.style = obj.containsKey("style") ? obj.getIntValue("style") : 1;
		// The local user's hole cards are filled in only when the snapshot has a me object.
		if (obj.containsKey("me")) {
			JSONObject me = obj.getJSONObject("me");
			Poker poker1 = new Poker();
			Poker poker2 = new Poker();
			JSONObject card1 = me.getJSONObject("card1");
			JSONObject card2 = me.getJSONObject("card2");
			poker1.pokerStyle = card1.getByteValue("style");
			poker1.pokerNum = card1.getByteValue("num");
			poker2.pokerStyle = card2.getByteValue("style");
			poker2.pokerNum = card2.getByteValue("num");
			gameTable.poker1 = poker1;
			gameTable.poker2 = poker2;
		}
		observer.OnGetGameTableInfo(gameTable);
	}

	@Override
	public void joinSeat(int seatID) {
		api.getMessageCenter().askJoinSeat(getMap("t", tableId, "s", String.valueOf(seatID)), new GameListener() {
			@Override
			public void on(GameEvent evt) {
				JSONObject obj = evt.getJsonObj();
				int result = obj.getIntValue("result");
				// On success the seat is recorded with zero chips. On failure the observer gets
				// seat 0 and the error code.
				if (result == 1) {
					int seatID = obj.getIntValue("seat");
					profile.seatID = seatID;
					profile.setChips(0);
					observer.OnJoinSeat(result, seatID, null);
				} else {
					observer.OnJoinSeat(result, 0, evt.getErrorCode());
				}
			}
		});
	}

	@Override
	public void requestBuyin(int coin) {
		api.getMessageCenter().askBuyin(getMap("t", tableId, "c", coin), new GameListener() {
			@Override
			public void on(GameEvent evt) {
				// Only a failed response is handled here. The buy-in notification handled by
				// _requestBuyIn sets the state after a success.
				if (evt.getResult() != 1) {
					int seatID = profile.seatID;
					int userID = profile.userID;
					if (userID == profile.userID) {
						profile.seatID = -1;
						profile.setChips(0);
					}
				}
			}
		});
	}

	@Override
	public void quickJoin(int rangeType, byte supportPlayer) {
		api.getMessageCenter().askQuickJoin(getMap("r", rangeType, "m", supportPlayer), new GameListener() {
			@Override
			public void on(GameEvent evt) {
				byte result = (byte) evt.getResult();
				int seatID = -1;
				// Result 1 takes the seat from myseat and rebuilds the table, and result 3 maps to
				// seat -2. Both observer calls fire, with an error code only for result 2.
				if (result == 1) {
					seatID = evt.getJsonObj().getIntValue("myseat");
					profile.seatID = seatID;
				} else if (result == 3) {
					seatID = -2;
				}
				if (result == 1) {
					onJoinTable(evt);
				}
				observer.OnQuickJoin(result, seatID);
				observer.OnJoinSeat(result, seatID, result == 2 ? evt.getErrorCode() : null);
			}
		});
	}

	@Override
	public void userLeaveTable() {
		api.getMessageCenter().askLeave(getMap("t", tableId), new GameListener() {
			@Override
			public void on(GameEvent evt) {
				profile.seatID = -1;
				profile.setChips(0);
				observer.OnUserLeaveTable();
			}
		});
		// The seat and chips are cleared right away and cleared again when the response arrives.
		profile.seatID = -1;
		profile.setChips(0);
	}

	@Override
	public void userLeaveSeat() {
		// No response listener is passed, so the local state is cleared without waiting for the
		// server.
		api.getMessageCenter().askStandUp(getMap("t", tableId), null);
		profile.seatID = -1;
		profile.setChips(0);
	}

	@Override
	public void postACMD(byte cmdID, int chips) {
		// Only raise and bet send the chips value. An unknown ID sends nothing.
		switch (cmdID) {
		case CMD_FOLD:
			api.getMessageCenter().askPlayerFold(getMap("t", tableId), null);
			break;
		case CMD_CHECK:
			api.getMessageCenter().askPlayerCheck(getMap("t", tableId), null);
			break;
		case CMD_RAISE:
			api.getMessageCenter().askPlayerRaise(getMap("t", tableId, "c", chips), null);
			break;
		case CMD_CALL:
			api.getMessageCenter().askPlayerCall(getMap("t", tableId), null);
			break;
		case CMD_BET:
			api.getMessageCenter().askPlayerBet(getMap("t", tableId, "c", chips), null);
			break;
		case CMD_ALLIN:
			api.getMessageCenter().askPlayerAllIn(getMap("t", tableId), null);
			break;
		default:
			break;
		}
	}

	@Override
	public void speak(String text) {
		// The one-argument URLEncoder.encode uses the platform's default charset.
		api.getMessageCenter().askChat(getMap("t", tableId, "c", URLEncoder.encode(text)), null);
	}

	@Override
	public void joinSitNGo(int feeType) {
		api.getMessageCenter().askJoinSitAndGo(getMap("f", feeType), new GameListener() {
			@Override
			public void on(GameEvent evt) {
				byte result = (byte) evt.getResult();
				int seatID = -1;
				// sitAndGo is set before onJoinTable, and the seat is then taken from myseat. The
				// error argument is null for every result.
				if (result == 1) {
					sitAndGo = true;
					onJoinTable(evt);
				}
				if (result == 1) {
					seatID = evt.getJsonObj().getIntValue("myseat");
					profile.seatID = seatID;
					observer.onJoinSitNGo(result, seatID, null);
				} else {

					observer.onJoinSitNGo(result, seatID, null);
				}

			}
		});
	}

	@Override
	public void buyGift(int userID, int giftID) {
		api.getMessageCenter().askBuyGift(getMap("t", tableId, "g", giftID, "u", userID), null);
	}

	@Override
	public void getMyCoins() {

	}

	public void ifNotSitAndGoGetMyCoins() {
		// Sit-and-go chips are separate from the coin balance, so no refresh is requested there.
		if (!sitAndGo) {
			api.getMyCoin(null) ;
		}
	}

	@Override
	public void closeSystem() {
		// closed is set first, so reConnectServer refuses to run. Passing the current observer
		// always gets past unregisterDelegate's check.
		closed = true;
		unregisterDelegate(observer);
	}

	@Override
	public void update() {
	}

	@Override
	public void ante() {
		// Sends the ante for the current table. _requestAnte calls this by itself when the request
		// names the local user.
		api.getMessageCenter().askAnte(getMap("t", tableId), null);
	}
}
