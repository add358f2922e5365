// Stand-in for the game's server: the starter bonus of an account made by the client's SIGNUP. Each
// of its first STARTER_DAYS login days (LOGIN, once a day; the day it is made is day 1) credits
// STARTER_BONUS chips, which the login reply's coin includes. The bonus is told as a mailbox message:
// the MESSAGE notify {title, text, type:1, chip}, its text naming the day "n of m", follows the reply
// to the lobby's NEWMESSAGECOUNT, so that the lobby shows it.
package com.syderio.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.syderio.stubserver.Accounts.User;
import com.syderio.stubserver.GameServer.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StarterBonusCommands {
	public static final int STARTER_DAYS = 7;
	public static final long STARTER_BONUS = 5000;

	/** An account's login days that brought the bonus, the last of them and the day not told yet (0: none). */
	private static class Starter {
		int days;
		String day;
		int untold;
	}

	private final GameServer server;
	private final Map<Long, Starter> starters = new ConcurrentHashMap<Long, Starter>();

	public StarterBonusCommands(GameServer server) {
		this.server = server;
	}

	/** Registers after LobbyCommands, whose SIGNUP, LOGIN and NEWMESSAGECOUNT it wraps. */
	public void registerAll() {
		Handler signUp = server.handler("SIGNUP");
		Handler login = server.handler("LOGIN");
		Handler count = server.handler("NEWMESSAGECOUNT");
		server.register("SIGNUP", (c, r) -> {
			JSONObject reply = signUp.handle(c, r);
			starters.put(reply.getLong("uid"), new Starter());
			return reply;
		});
		server.register("LOGIN", (c, r) -> {
			JSONObject reply = login.handle(c, r);
			User u = c.user;
			Starter s = starters.get(u.id);
			String today = java.time.LocalDate.now().toString();
			synchronized (u) {
				if (s != null && s.days < STARTER_DAYS && !today.equals(s.day)) {
					s.day = today;
					s.untold = ++s.days;
					u.coins += STARTER_BONUS;
					reply.put("coin", u.coins);
				}
			}
			return reply;
		});
		server.register("NEWMESSAGECOUNT", (c, r) -> {
			JSONObject reply = count.handle(c, r);
			User u = c.user;
			Starter s = starters.get(u.id);
			int day;
			synchronized (u) {
				if (s == null || s.untold == 0)
					return reply;
				day = s.untold;
				s.untold = 0;
			}
			c.send(r.xid, reply);
			c.push("MESSAGE", new JSONObject(true).fluentPut("title", "Starter bonus")
					.fluentPut("text", "Starter bonus, day " + day + " of " + STARTER_DAYS + ".")
					.fluentPut("type", 1).fluentPut("chip", STARTER_BONUS));
			return null;
		});
	}
}
