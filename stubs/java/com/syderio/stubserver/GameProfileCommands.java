// Stand-in for the game's server: what the games' player profile and gift windows read: a player's
// blackjack hands (blackjack.getuserstats) and slot spins (slotfriends.getuserstats), counted by
// BlackjackCommands and SlotCommands, and the gift list (GETGIFTLIST) whose prices the games' buygift
// and the table's BUYGIFT take.
package com.syderio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.stubserver.GameServer.CommandError;

public class GameProfileCommands {
	/** The gift catalogue: categories {id, name} and gifts {id, name, price, classifyId}. */
	public static final JSONObject GIFTS = new JSONObject(true);

	static {
		JSONArray cates = new JSONArray();
		cates.add(new JSONObject(true).fluentPut("id", "1").fluentPut("name", "Drinks"));
		cates.add(new JSONObject(true).fluentPut("id", "2").fluentPut("name", "Flowers"));
		JSONArray gifts = new JSONArray();
		Object[][] g = { { "3", "Beer", 100, "1" }, { "4", "Wine", 500, "1" }, { "5", "Rose", 200, "2" } };
		for (Object[] v : g)
			gifts.add(new JSONObject(true).fluentPut("id", v[0]).fluentPut("name", v[1]).fluentPut("price", v[2])
					.fluentPut("classifyId", v[3]));
		GIFTS.put("categorys", cates);
		GIFTS.put("gifts", gifts);
	}

	private final GameServer server;
	private final SlotCommands slots;
	private final BlackjackCommands blackjack;

	public GameProfileCommands(GameServer server, SlotCommands slots, BlackjackCommands blackjack) {
		this.server = server;
		this.slots = slots;
		this.blackjack = blackjack;
	}

	/** The price of a gift of the list. */
	public static long price(int giftId) throws CommandError {
		for (Object o : GIFTS.getJSONArray("gifts"))
			if (((JSONObject) o).getIntValue("id") == giftId)
				return ((JSONObject) o).getLongValue("price");
		throw new CommandError(LobbyCommands.E_BAD_INPUT, "no such gift");
	}

	/** A game's chat line (c) from u: the body of its onChat push, after the table id. */
	static JSONObject chat(Accounts.User u, GameServer.Request r) throws java.io.UnsupportedEncodingException {
		String text = java.net.URLDecoder.decode(r.get("c") == null ? "" : r.get("c"), "UTF-8");
		return new JSONObject(true).fluentPut("uid", u.id).fluentPut("name", u.name).fluentPut("text", text);
	}

	/**
	 * A game's buygift: u pays the list's price of gift g for player u, who then holds it; the body of its
	 * onBuyGift push, after the table id.
	 */
	static JSONObject buyGift(Accounts accounts, Accounts.User u, GameServer.Request r) throws CommandError {
		int gift = Integer.parseInt(r.get("g").trim());
		Accounts.User to = accounts.byId(Long.parseLong(r.get("u").trim()));
		if (to == null)
			throw new CommandError(LobbyCommands.E_NO_USER, "no such user");
		long price = price(gift);
		if (u.coins < price)
			throw new CommandError(LobbyCommands.E_BAD_INPUT, "not enough chips");
		u.coins -= price;
		to.giftId = gift;
		return new JSONObject(true).fluentPut("uid", u.id).fluentPut("receiver", to.id).fluentPut("chips", u.coins)
				.fluentPut("gift", gift);
	}

	private long user(GameServer.Connection c, GameServer.Request r) throws CommandError {
		LobbyCommands.me(c);
		String u = r.get("u") == null ? "" : r.get("u").trim();
		Accounts.User user = u.matches("\\d+") ? server.getAccounts().byId(Long.parseLong(u)) : null;
		if (user == null)
			throw new CommandError(LobbyCommands.E_NO_USER, "no such user");
		return user.id;
	}

	public GameProfileCommands registerAll() {
		server.register("GETGIFTLIST", (c, r) -> {
			LobbyCommands.me(c);
			JSONObject o = GameServer.ok();
			o.putAll(GIFTS);
			return o;
		});
		server.register("blackjack.getuserstats", (c, r) -> {
			long uid = user(c, r);
			BlackjackCommands.Stats s = blackjack.stats(uid);
			return GameServer.ok().fluentPut("userId", uid).fluentPut("played", s.played).fluentPut("blackjacks", s.blackjacks)
					.fluentPut("pushed", s.pushed).fluentPut("won", s.won).fluentPut("lost", s.lost);
		});
		server.register("slotfriends.getuserstats", (c, r) -> {
			long uid = user(c, r);
			SlotCommands.Stats s = slots.stats(uid);
			return GameServer.ok().fluentPut("stats", new JSONObject(true).fluentPut("userId", uid)
					.fluentPut("totalSpins", s.totalSpins).fluentPut("spinsWon", s.spinsWon)
					.fluentPut("totalWinnings", s.totalWinnings).fluentPut("biggestWin", s.biggestWin));
		});
		return this;
	}
}
