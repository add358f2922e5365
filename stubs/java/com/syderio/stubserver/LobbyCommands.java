// Stand-in for the game's server: the account and lobby commands of the game socket (login,
// sign-up, guest and Facebook login, user info, coins, messages, friends, ranking, GPS, ...).
// Replies are {result:1, ...}; errors are {result:0, errorMsg:{error, code, msg}}.
package com.syderio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.stubserver.Accounts.Message;
import com.syderio.stubserver.Accounts.User;
import com.syderio.stubserver.GameServer.CommandError;
import com.syderio.stubserver.GameServer.Connection;
import com.syderio.stubserver.GameServer.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LobbyCommands {
	/** Error codes sent in errorMsg.error / errorMsg.code. */
	public static final String E_EMAIL_TAKEN = "1";
	public static final String E_BAD_LOGIN = "101";
	public static final String E_BAD_SESSION = "102";
	public static final String E_BAD_PASSWORD = "103";
	public static final String E_BAD_UDID = "115";
	public static final String E_NOT_LOGGED_IN = "401";
	public static final String E_NO_USER = "404";
	public static final String E_BAD_INPUT = "500";

	/** Sit-and-go types offered at login and by tournament.gettourtypes. */
	public static final long DAILY_BONUS = 1000;
	public static final JSONArray SIT_N_GO_TYPES = new JSONArray();

	static {
		int[][] t = { { 1, 1000, 10, 20, 4500 }, { 2, 5000, 50, 100, 22500 }, { 3, 20000, 200, 400, 90000 } };
		for (int[] v : t) {
			JSONObject o = new JSONObject(true);
			o.put("type", v[0]);
			o.put("fee", v[1]);
			o.put("smallBlind", v[2]);
			o.put("bigBlind", v[3]);
			o.put("prize", v[4]);
			SIT_N_GO_TYPES.add(o);
		}
	}

	/** The chip packs (coin > 0) and VIP offers (coin 0, code NNdayvip) that PAYPALLIST lists. */
	public static final JSONArray OFFERS = new JSONArray();

	static {
		Object[][] t = { { 1, "2.99", 30000, 0, "chips1" }, { 2, "4.99", 55000, 5000, "chips2" },
				{ 3, "9.99", 120000, 20000, "chips3" }, { 4, "19.99", 260000, 60000, "chips4" },
				{ 5, "49.99", 700000, 200000, "chips5" }, { 6, "99.99", 1500000, 500000, "chips6" },
				{ 7, "8.99", 0, 0, "30dayvip" }, { 8, "15.99", 0, 0, "60dayvip" }, { 9, "29.99", 0, 0, "180dayvip" } };
		for (Object[] v : t) {
			JSONObject o = new JSONObject(true);
			o.put("id", v[0]);
			o.put("money", v[1]);
			o.put("coin", v[2]);
			o.put("bonus", v[3]);
			o.put("code", v[4]);
			OFFERS.add(o);
		}
	}

	private final GameServer server;
	private final Accounts accounts;
	private final String httpBase;

	/** @param httpBase base of the HTTP stand-in, e.g. "http://127.0.0.1" (images, avatar upload) */
	public LobbyCommands(GameServer server, String httpBase) {
		this.server = server;
		this.accounts = server.getAccounts();
		this.httpBase = httpBase;
	}

	public void registerAll() {
		// PROTOCOL only records the protocol version; it gets no reply (the client sends it with no
		// listener right after connecting, before it has switched to the WELCOME salt).
		server.register("PROTOCOL", (c, r) -> {
			c.protocol = r.get("o");
			return null;
		});
		server.register("PING", (c, r) -> GameServer.ok());
		server.register("PONG", (c, r) -> null);
		server.register("GETTIME", (c, r) -> GameServer.ok().fluentPut("time", System.currentTimeMillis()));
		server.register("LOGIN", this::login);
		server.register("connector.retrieve", this::retrieve);
		server.register("SIGNUP", this::signUp);
		server.register("account.loginguest", this::loginGuest);
		server.register("LOGINFACEBOOK", this::loginFacebook);
		server.register("account.bindfacebook", this::bindFacebook);
		server.register("GETMYCOIN", (c, r) -> GameServer.ok().fluentPut("coin", me(c).coins));
		server.register("GETUSERINFO", this::getUserInfo);
		server.register("MODIFYINFO", this::modifyInfo);
		server.register("GETONLINE", (c, r) -> GameServer.ok().fluentPut("count", accounts.onlineCount()));
		server.register("NEWMESSAGECOUNT", (c, r) -> GameServer.ok().fluentPut("count", me(c).unreadCount()));
		server.register("LASTMESSAGE", this::lastMessage);
		server.register("READMESSAGE", this::readMessage);
		server.register("GETONLINEFRIENDS", (c, r) -> friends(me(c), true));
		server.register("SEARCHFRIENDS", this::searchFriends);
		server.register("GETTOPRANK", this::topRank);
		server.register("REQUESTFRIEND", this::requestFriend);
		server.register("ACCEPTFRIEND", this::acceptFriend);
		server.register("REMOVEFRIEND", this::removeFriend);
		server.register("POSTGPS", this::postGps);
		server.register("CLEARGPS", (c, r) -> {
			me(c).location = "";
			return GameServer.ok();
		});
		server.register("CLEARGIFT", (c, r) -> {
			me(c).giftId = 0;
			return GameServer.ok();
		});
		server.register("PAYPALLIST", (c, r) -> {
			me(c);
			return GameServer.ok().fluentPut("data", OFFERS);
		});
		server.register("tournament.gettourtypes", (c, r) -> GameServer.ok().fluentPut("data", SIT_N_GO_TYPES));
	}

	static String decode(String s) {
		if (s == null)
			return null;
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static User me(Connection c) throws CommandError {
		User u = c.user;
		if (u == null)
			throw new CommandError(E_NOT_LOGGED_IN, "not logged in");
		return u;
	}

	private User other(Request r, String key) throws CommandError {
		try {
			User u = accounts.byId(Long.parseLong(r.get(key).trim()));
			if (u != null)
				return u;
		} catch (RuntimeException e) {
			// fall through
		}
		throw new CommandError(E_NO_USER, "no such user");
	}

	/** Puts the user on this connection; an older connection of the same user is told LOGININANOTHER. */
	private void attach(Connection c, User u, boolean newSession) {
		Connection old = u.conn;
		if (old != null && old != c && old.isOpen()) {
			old.user = null;
			old.push("LOGININANOTHER", null);
		}
		if (c.user != null && c.user != u && c.user.conn == c)
			c.user.conn = null;
		u.conn = c;
		c.user = u;
		u.lastLogin = System.currentTimeMillis();
		if (newSession || u.sessid == null)
			accounts.newSession(u);
	}

	private JSONObject loginReply(User u) {
		JSONObject o = GameServer.ok();
		String today = java.time.LocalDate.now().toString();
		synchronized (u) {
			if (!today.equals(u.bonusDay)) {
				// The first login of the day brings the daily bonus, told in "messages".
				u.bonusDay = today;
				u.coins += DAILY_BONUS;
				JSONObject m = new JSONObject(true).fluentPut("title", "Daily bonus")
						.fluentPut("text", "You got " + DAILY_BONUS + " free chips today.");
				o.put("messages", new JSONArray().fluentAdd(m));
			}
		}
		o.put("uid", u.id);
		o.put("sessid", u.sessid);
		o.put("name", u.name);
		o.put("screenName", u.name);
		o.put("level", u.level);
		o.put("coin", u.coins);
		o.put("giftid", u.giftId);
		o.put("vip", u.vipDays > 0);
		o.put("guest", u.guest);
		o.put("headImageServer", httpBase + "/head/");
		o.put("giftImageServer", httpBase + "/gift/");
		o.put("upavatar", httpBase + "/upload_head");
		o.put("sitNGoTypes", SIT_N_GO_TYPES);
		return o;
	}

	/** LOGIN: u (e-mail) + p (password), or s (session id); with neither, the packet's session. */
	private JSONObject login(Connection c, Request r) throws CommandError {
		User u;
		boolean newSession = true;
		if (!blank(r.get("s"))) {
			u = accounts.bySession(r.get("s"));
			newSession = false;
			if (u == null)
				throw new CommandError(E_BAD_SESSION, "session expired");
		} else if (!blank(r.get("u"))) {
			u = accounts.byEmail(r.get("u").trim());
			if (u == null || u.password == null || !u.password.equals(r.get("p")))
				throw new CommandError(E_BAD_LOGIN, "wrong e-mail or password");
		} else {
			u = accounts.bySession(r.session);
			newSession = false;
			if (u == null)
				throw new CommandError(E_BAD_INPUT, "no credentials");
		}
		attach(c, u, newSession);
		return loginReply(u);
	}

	/** connector.retrieve: takes the session the packet carries back onto this connection. */
	private JSONObject retrieve(Connection c, Request r) throws CommandError {
		User u = accounts.bySession(r.session);
		if (u == null)
			throw new CommandError(E_BAD_SESSION, "session expired");
		attach(c, u, false);
		return loginReply(u);
	}

	/** SIGNUP: u (e-mail), p (password), n (URL-encoded screen name). */
	private JSONObject signUp(Connection c, Request r) throws CommandError {
		String email = r.get("u") == null ? null : r.get("u").trim();
		String pwd = r.get("p");
		String name = decode(r.get("n"));
		if (blank(email) || email.indexOf('@') <= 0 || blank(pwd) || blank(name))
			throw new CommandError(E_BAD_INPUT, "e-mail, password and screen name are required");
		User u = accounts.signUp(email, pwd, name.trim());
		if (u == null)
			throw new CommandError(E_EMAIL_TAKEN, "e-mail already registered");
		return GameServer.ok().fluentPut("uid", u.id);
	}

	/** account.loginguest: u (device id), n (URL-encoded model). */
	private JSONObject loginGuest(Connection c, Request r) throws CommandError {
		String udid = r.get("u");
		if (blank(udid) || "null".equals(udid))
			throw new CommandError(E_BAD_UDID, "bad device id");
		User u = accounts.guest(udid.trim(), decode(r.get("n")));
		attach(c, u, true);
		return loginReply(u);
	}

	/** LOGINFACEBOOK: a (access token). */
	private JSONObject loginFacebook(Connection c, Request r) throws CommandError {
		String token = r.get("a");
		if (blank(token) || "null".equals(token))
			throw new CommandError(E_BAD_LOGIN, "bad access token");
		User u = accounts.facebook(token.trim());
		attach(c, u, true);
		return loginReply(u);
	}

	/** account.bindfacebook: a (access token) links the logged-in account to Facebook. */
	private JSONObject bindFacebook(Connection c, Request r) throws CommandError {
		User me = me(c);
		String token = r.get("a");
		if (blank(token) || "null".equals(token))
			throw new CommandError(E_BAD_LOGIN, "bad access token");
		User u = accounts.bindFacebook(me, token.trim());
		if (u != me)
			attach(c, u, true);
		JSONObject o = GameServer.ok();
		o.put("uid", u.id);
		o.put("sessid", u.sessid);
		o.put("name", u.name);
		o.put("level", u.level);
		o.put("giftid", u.giftId);
		o.put("coin", u.coins);
		return o;
	}

	/** GETUSERINFO: u (user id; the caller when missing). */
	private JSONObject getUserInfo(Connection c, Request r) throws CommandError {
		User u = blank(r.get("u")) || "null".equals(r.get("u")) ? me(c) : other(r, "u");
		JSONObject o = GameServer.ok();
		o.put("userId", u.id);
		o.put("uid", u.id);
		o.put("name", u.name);
		o.put("screenName", u.name);
		o.put("level", u.level);
		o.put("coin", u.coins);
		o.put("played", u.played);
		o.put("wined", u.won);
		o.put("bestPotWin", u.bestPotWin);
		o.put("bestHand", u.bestHand);
		o.put("location", u.location);
		o.put("sitAGoRate", u.sitAGoRate);
		o.put("giftid", u.giftId);
		o.put("status", u.isOnline() ? 1 : 0);
		if (u.vipDays > 0)
			o.put("vip", u.vipDays);
		return o;
	}

	/** MODIFYINFO: n (URL-encoded new name, "null" for none), o (old password), p (new password). */
	private JSONObject modifyInfo(Connection c, Request r) throws CommandError {
		User u = me(c);
		String name = decode(r.get("n"));
		String pwd = r.get("p");
		if (pwd != null) {
			if (blank(pwd) || pwd.trim().indexOf(' ') >= 0)
				throw new CommandError(E_BAD_INPUT, "bad password");
			if (u.password != null && !u.password.equals(r.get("o")))
				throw new CommandError(E_BAD_PASSWORD, "wrong password");
		}
		if (!blank(name) && !"null".equals(name))
			u.name = name.trim();
		if (pwd != null)
			u.password = pwd.trim();
		return GameServer.ok().fluentPut("name", u.name);
	}

	private static JSONObject messageJson(Message m) {
		JSONObject o = new JSONObject(true);
		o.put("id", m.id);
		o.put("type", m.type);
		o.put("content", m.content);
		o.put("fromUser", m.fromUser);
		return o;
	}

	/** LASTMESSAGE: the oldest unread message (msg, null when none) and the unread count. */
	private JSONObject lastMessage(Connection c, Request r) throws CommandError {
		User u = me(c);
		Message m = u.firstUnread();
		JSONObject o = GameServer.ok();
		o.put("msg", m == null ? null : messageJson(m));
		o.put("count", u.unreadCount());
		return o;
	}

	/** READMESSAGE: m (message id); answers the unread count left. */
	private JSONObject readMessage(Connection c, Request r) throws CommandError {
		User u = me(c);
		long id;
		try {
			id = Long.parseLong(r.get("m").trim());
		} catch (RuntimeException e) {
			throw new CommandError(E_BAD_INPUT, "bad message id");
		}
		synchronized (u) {
			for (Message m : u.messages) {
				if (m.id == id)
					m.read = true;
			}
		}
		return GameServer.ok().fluentPut("count", u.unreadCount());
	}

	/** The user as friend lists, search results and the ranking show it. */
	public static JSONObject userEntry(User u) {
		JSONObject o = new JSONObject(true);
		o.put("uid", u.id);
		o.put("name", u.name);
		o.put("level", u.level);
		o.put("coin", u.coins);
		o.put("gift", u.giftId);
		o.put("status", u.isOnline() ? 1 : 0);
		return o;
	}

	private JSONObject friends(User me, boolean onlineOnly) {
		JSONArray data = new JSONArray();
		List<Long> ids;
		synchronized (me) {
			ids = new ArrayList<Long>(me.friends);
		}
		for (Long id : ids) {
			User f = accounts.byId(id);
			if (f != null && (!onlineOnly || f.isOnline()))
				data.add(userEntry(f));
		}
		return GameServer.ok().fluentPut("data", data);
	}

	/** SEARCHFRIENDS: k (URL-encoded part of a name, or a user id). */
	private JSONObject searchFriends(Connection c, Request r) throws CommandError {
		User me = me(c);
		String k = decode(r.get("k"));
		JSONArray data = new JSONArray();
		if (!blank(k)) {
			String key = k.trim().toLowerCase(Locale.ROOT);
			for (User u : accounts.all()) {
				if (u == me || u.name == null)
					continue;
				if (u.name.toLowerCase(Locale.ROOT).contains(key) || String.valueOf(u.id).equals(key))
					data.add(userEntry(u));
				if (data.size() >= 20)
					break;
			}
		}
		return GameServer.ok().fluentPut("data", data);
	}

	/** GETTOPRANK: the 20 richest players. */
	private JSONObject topRank(Connection c, Request r) throws CommandError {
		me(c);
		List<User> all = accounts.all();
		all.sort(Comparator.comparingLong((User u) -> u.coins).reversed().thenComparingLong(u -> u.id));
		JSONArray data = new JSONArray();
		for (int i = 0; i < all.size() && i < 20; i++)
			data.add(userEntry(all.get(i)));
		return GameServer.ok().fluentPut("data", data);
	}

	private void tellNewMessage(User to) {
		Connection tc = to.conn;
		if (tc != null && tc.isOpen())
			tc.push("NEWMSG", new JSONObject().fluentPut("unread", to.unreadCount()));
	}

	/** REQUESTFRIEND: f (user id); leaves a friend-request message (type 3) for that user. */
	private JSONObject requestFriend(Connection c, Request r) throws CommandError {
		User me = me(c);
		User f = other(r, "f");
		if (f == me)
			throw new CommandError(E_BAD_INPUT, "cannot befriend yourself");
		boolean already;
		synchronized (me) {
			already = me.friends.contains(f.id);
		}
		if (!already) {
			accounts.addMessage(f, 3, me.name + " wants to be your friend.", me.id);
			tellNewMessage(f);
		}
		return GameServer.ok();
	}

	/** ACCEPTFRIEND: f (user id who asked); both become friends and f gets a type 5 message. */
	private JSONObject acceptFriend(Connection c, Request r) throws CommandError {
		User me = me(c);
		User f = other(r, "f");
		synchronized (me) {
			me.friends.add(f.id);
		}
		synchronized (f) {
			f.friends.add(me.id);
		}
		accounts.addMessage(f, 5, me.name + " accepted your friend request.", me.id);
		tellNewMessage(f);
		return GameServer.ok();
	}

	/** REMOVEFRIEND: f (user id); also used to reject a request. */
	private JSONObject removeFriend(Connection c, Request r) throws CommandError {
		User me = me(c);
		User f = other(r, "f");
		synchronized (me) {
			me.friends.remove(f.id);
		}
		synchronized (f) {
			f.friends.remove(me.id);
		}
		return GameServer.ok();
	}

	/** POSTGPS: a (latitude), n (longitude). */
	private JSONObject postGps(Connection c, Request r) throws CommandError {
		User me = me(c);
		try {
			double lat = Double.parseDouble(r.get("a").trim());
			double lng = Double.parseDouble(r.get("n").trim());
			me.location = String.format(Locale.ROOT, "%.2f, %.2f", lat, lng);
		} catch (RuntimeException e) {
			throw new CommandError(E_BAD_INPUT, "bad position");
		}
		return GameServer.ok();
	}
}
