// Stand-in for the game's server: the hold'em table's gifts and its part in a dropped line and in a
// login elsewhere. BUYGIFT t,g,u charges the price of a gift of GETGIFTLIST (GameProfileCommands)
// and tells the table (GAME 150 {sender, sseat, receiver, rseat, gift}).
// RECONNECT on a new line takes the session its packet carries, as the line that dropped had it.
// A login of the same account on another line tells each table the old line watches (GAME 131),
// beside the LOGININANOTHER notify that LobbyCommands sends.
package com.syderio.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.syderio.stubserver.Accounts.User;
import com.syderio.stubserver.GameServer.CommandError;
import com.syderio.stubserver.GameServer.Connection;
import com.syderio.stubserver.GameServer.Handler;
import com.syderio.stubserver.GameServer.Request;

import java.util.HashMap;
import java.util.Map;

public class TableExtraCommands {
	private static final String[] LOGINS = { "LOGIN", "account.loginguest", "LOGINFACEBOOK", "connector.retrieve" };

	private final GameServer server;
	private final TableCommands tables;

	public TableExtraCommands(GameServer server, TableCommands tables) {
		this.server = server;
		this.tables = tables;
	}

	/** Registers after LobbyCommands and TableCommands, whose RECONNECT and logins it wraps. */
	public void registerAll() {
		server.register("BUYGIFT", this::buyGift);
		Handler reconnect = server.handler("RECONNECT");
		Handler retrieve = server.handler("connector.retrieve");
		server.register("RECONNECT", (c, r) -> {
			if (c.user == null)
				retrieve.handle(c, r);
			return reconnect.handle(c, r);
		});
		for (String name : LOGINS) {
			Handler login = server.handler(name);
			server.register(name, (c, r) -> {
				Map<Connection, User> before = new HashMap<Connection, User>();
				for (TableCommands.Table t : tables.all())
					for (Connection w : t.watchers)
						if (w != c && w.user != null)
							before.put(w, w.user);
				JSONObject reply = login.handle(c, r);
				for (TableCommands.Table t : tables.all())
					for (Connection w : t.watchers)
						if (c.user != null && w.user == null && before.get(w) == c.user)
							t.pushTo(w, 131, null);
				return reply;
			});
		}
	}

	private JSONObject buyGift(Connection c, Request r) throws CommandError {
		User me = LobbyCommands.me(c);
		TableCommands.Table t = tables.table(String.valueOf(r.get("t")).trim());
		if (t == null)
			throw new CommandError("404", "no such table");
		JSONObject gift = null;
		for (Object o : GameProfileCommands.GIFTS.getJSONArray("gifts"))
			if (((JSONObject) o).getString("id").equals(String.valueOf(r.get("g")).trim()))
				gift = (JSONObject) o;
		if (gift == null)
			throw new CommandError("404", "no such gift");
		synchronized (t) {
			TableCommands.Player from = t.seatOf(me), to = null;
			for (TableCommands.Player p : t.seats)
				if (p != null && String.valueOf(p.uid).equals(String.valueOf(r.get("u")).trim()))
					to = p;
			if (from == null || to == null)
				throw new CommandError("404", "not at the table");
			int price = gift.getIntValue("price");
			if (me.coins < price)
				throw new CommandError("3", "not enough coins");
			me.coins -= price;
			if (to.user != null)
				to.user.giftId = gift.getIntValue("id");
			t.push(150, new JSONObject(true).fluentPut("sender", me.id).fluentPut("sseat", from.seat)
					.fluentPut("receiver", to.uid).fluentPut("rseat", to.seat).fluentPut("gift", gift.getIntValue("id")));
		}
		return GameServer.ok();
	}
}
