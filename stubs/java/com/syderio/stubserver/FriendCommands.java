// Stand-in for the game's server: the friend list as the friends screen reads it (GETFRIENDS with
// each friend's record and, when seated, the table and server to join). It replaces the plain
// GETFRIENDS of LobbyCommands, so it is registered after them.
package com.syderio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.stubserver.Accounts.User;
import com.syderio.stubserver.GameServer.Connection;
import com.syderio.stubserver.GameServer.Request;

import java.util.ArrayList;
import java.util.List;

public class FriendCommands {
	private final GameServer server;
	private final Accounts accounts;

	public FriendCommands(GameServer server) {
		this.server = server;
		this.accounts = server.getAccounts();
	}

	public void registerAll() {
		server.register("GETFRIENDS", this::friends);
	}

	/** GETFRIENDS: the caller's friends, each with its record, last login and (when seated) tid and server. */
	private JSONObject friends(Connection c, Request r) throws GameServer.CommandError {
		User me = LobbyCommands.me(c);
		List<Long> ids;
		synchronized (me) {
			ids = new ArrayList<Long>(me.friends);
		}
		JSONArray data = new JSONArray();
		for (Long id : ids) {
			User f = accounts.byId(id);
			if (f == null)
				continue;
			JSONObject o = LobbyCommands.userEntry(f);
			o.put("played", f.played);
			o.put("wined", f.won);
			o.put("bestPotWin", f.bestPotWin);
			o.put("bestHand", f.bestHand);
			o.put("location", f.location);
			o.put("sitAGoRate", f.sitAGoRate);
			o.put("lastlogin", f.lastLogin);
			String tid = f.tableId;
			if (tid != null) {
				o.put("tid", tid);
				o.put("server", StubServers.SERVER_ID);
			}
			data.add(o);
		}
		return GameServer.ok().fluentPut("data", data);
	}
}
