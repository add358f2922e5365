// Stand-in for the older line's HTTP JSON API (pokerkingvip.api, http://game-server.example:8181/api/*.json)
// on 127.0.0.1:8181: login (e-mail/password ft=a2, old user name ft=a1, Facebook token ft=fb), signup, modify_info,
// the tables of the four rooms, the friend list (with the table a friend sits at), search, follow, invite, user info,
// coins, message count, gift list and the message page (with a link to the sender's table). Accounts are the shared
// stand-in's; the binary table stand-in is named in the login reply (ip1/port1 cash tables, ip2/port2 sit&go).
package com.syderio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class VipApiServer {
	public static final int PORT = 8181;
	/** Cash table types: type, small blind, big blind, min and max buy-in, level limit, speed (0 normal, 1 fast). */
	static final int[][] TABLE_TYPES = { { 1, 5, 10, 100, 1000, 0, 0 }, { 2, 50, 100, 1000, 10000, 0, 0 },
			{ 3, 500, 1000, 10000, 100000, 3, 1 }, { 4, 5000, 10000, 100000, 1000000, 5, 1 } };
	/** Sit&go types: type, small blind, big blind, fee, prize, level limit. */
	static final int[][] SNG_TYPES = { { 1, 10, 20, 100, 450, 0 }, { 2, 50, 100, 1000, 4500, 2 } };
	static final int SEAT_MAX = 5;
	static final int TABLES_PER_ROOM = 3;

	/** Old (TexasHoldem2.db) user names: name -> e-mail of the account they became. */
	private final Map<String, String> oldNames = new HashMap<String, String>();
	private final Accounts accounts;
	private final int port;
	private String tableHost = StubServers.HOST;
	private int cashPort, sngPort;
	private HttpServer server;
	/** Invite posts received (form fields), newest last. */
	public final List<Map<String, String>> invites = new CopyOnWriteArrayList<Map<String, String>>();
	/** Players seated per table id; the binary table stand-in keeps it up to date. */
	public final Map<Integer, Integer> seated = new java.util.concurrent.ConcurrentHashMap<Integer, Integer>();
	/** Replies wait while a caller holds this lock, so that a request stays in flight (a tap while a list loads). */
	public final Object replies = new Object();
	/** The cash table a player sits at, or -1; the binary table stand-in answers it. */
	java.util.function.ToIntFunction<Accounts.User> tableOf = u -> -1;

	public VipApiServer(int port, Accounts accounts) {
		this.port = port;
		this.accounts = accounts;
	}

	public void addOldName(String name, String email) {
		oldNames.put(name, email);
	}

	/** Where the login reply sends the client for cash tables (ip1/port1) and sit&go (ip2/port2). */
	public void setTableServer(String host, int cashPort, int sngPort) {
		this.tableHost = host;
		this.cashPort = cashPort;
		this.sngPort = sngPort;
	}

	public int getPort() {
		return server == null ? port : server.getAddress().getPort();
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(StubServers.HOST), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public void stop() {
		if (server != null)
			server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> f = fields(ex);
			String path = ex.getRequestURI().getPath();
			Object reply;
			if (path.equals("/api/login.json"))
				reply = login(f);
			else if (path.equals("/api/signup.json"))
				reply = signup(f);
			else if (path.equals("/mobile/message_list.php"))
				reply = messagePage(f);
			else {
				// invite_friends.json names the session "session", the other calls "sessid"
				Accounts.User u = accounts.bySession(f.containsKey("sessid") ? f.get("sessid") : f.get("session"));
				if (u == null || !String.valueOf(u.id).equals(f.get("uid")))
					reply = fail("session expired");
				else if (path.matches("/api/room/[1-4]/tables"))
					reply = tables(Integer.parseInt(path.split("/")[3]));
				else if (path.equals("/api/modify_info.json"))
					reply = modifyInfo(u, f);
				else if (path.equals("/api/get_friend_list.json"))
					reply = friendList(u);
				else if (path.equals("/api/search_friend.json"))
					reply = search(u, f.get("key"));
				else if (path.equals("/api/follow_friend.json"))
					reply = follow(u, f);
				else if (path.equals("/api/invite_friends.json")) {
					invites.add(f);
					reply = ok();
				} else if (path.equals("/api/userinfo.json"))
					reply = userInfo(u, accounts.byId(Long.parseLong(f.get("user"))));
				else if (path.equals("/api/usercoin.json"))
					reply = ok().fluentPut("coin", u.coins);
				else if (path.equals("/api/new_message_count.json"))
					reply = ok().fluentPut("count", u.unreadCount());
				else if (path.equals("/api/gift_list.json"))
					reply = giftList();
				else
					reply = null;
			}
			synchronized (replies) {
			}
			byte[] body = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", reply instanceof String ? "text/html; charset=utf-8" : "application/json");
			ex.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static JSONObject ok() {
		return new JSONObject().fluentPut("result", 1);
	}

	private static JSONObject fail(String error) {
		return new JSONObject().fluentPut("result", 2).fluentPut("error", error);
	}

	private JSONObject login(Map<String, String> f) {
		Accounts.User u;
		String ft = f.get("ft");
		if ("fb".equals(ft)) {
			u = f.get("token") == null ? null : accounts.facebook(f.get("token"));
		} else {
			String user = f.get("user");
			if ("a1".equals(ft) && oldNames.containsKey(user))
				user = oldNames.get(user);
			u = accounts.byEmail(user);
			if (u != null && (u.password == null || !u.password.equals(f.get("pw"))))
				u = null;
		}
		if (u == null)
			return fail("wrong user name or password");
		JSONObject r = ok();
		r.put("uid", u.id);
		r.put("sessid", accounts.newSession(u));
		r.put("coin", u.coins);
		r.put("screenName", u.name);
		r.put("level", u.level);
		r.put("giftid", u.giftId);
		r.put("email", u.email);
		JSONArray tt = new JSONArray();
		for (int[] t : TABLE_TYPES)
			tt.add(new JSONObject().fluentPut("type", t[0]).fluentPut("smallBlind", t[1]).fluentPut("bigBlind", t[2])
					.fluentPut("minBuyin", t[3]).fluentPut("maxBuyin", t[4]).fluentPut("lvlimit", t[5]).fluentPut("speed", t[6]));
		r.put("tableTypes", tt);
		JSONArray st = new JSONArray();
		for (int[] t : SNG_TYPES)
			st.add(new JSONObject().fluentPut("type", t[0]).fluentPut("smallBlind", t[1]).fluentPut("bigBlind", t[2])
					.fluentPut("fee", t[3]).fluentPut("prize", t[4]).fluentPut("lvlimit", t[5]));
		r.put("sitNGoTypes", st);
		r.put("messages", new JSONArray());
		r.put("ip1", tableHost);
		r.put("port1", cashPort);
		r.put("ip2", tableHost);
		r.put("port2", sngPort);
		String base = "http://game.example:" + PORT;
		r.put("headImageServer", base + "/head/");
		r.put("giftImageServer", base + "/gift/");
		r.put("msgCount", u.unreadCount());
		r.put("latest_version", "1.4.1");
		return r;
	}

	private JSONObject signup(Map<String, String> f) {
		String email = f.get("email"), pw = f.get("pw"), name = f.get("name");
		if (email == null || !email.contains("@") || pw == null || pw.isEmpty() || name == null || name.isEmpty())
			return fail("missing fields");
		return accounts.signUp(email, pw, name) == null ? fail("e-mail taken") : ok();
	}

	private JSONObject modifyInfo(Accounts.User u, Map<String, String> f) {
		if (u.password == null || !u.password.equals(f.get("oldpw")))
			return fail("wrong password");
		synchronized (u) {
			u.name = f.get("name");
			u.password = f.get("pw");
		}
		return ok().fluentPut("name", u.name);
	}

	/** The tables of a room (1..4): TABLES_PER_ROOM tables of that room's table type. */
	private JSONObject tables(int room) {
		int[] t = TABLE_TYPES[room - 1];
		JSONArray data = new JSONArray();
		for (int i = 1; i <= TABLES_PER_ROOM; i++) {
			int id = room * 100 + i;
			data.add(new JSONObject().fluentPut("tableId", id).fluentPut("smallBlind", t[1]).fluentPut("bigBlind", t[2])
					.fluentPut("minBuyin", t[3]).fluentPut("maxBuyin", t[4]).fluentPut("speed", t[6] == 1 ? "Fast" : "Normal")
					.fluentPut("seating", seated.getOrDefault(id, 0)).fluentPut("seatMax", SEAT_MAX));
		}
		return ok().fluentPut("data", data);
	}

	private static JSONObject friend(Accounts.User f) {
		return new JSONObject().fluentPut("uid", f.id).fluentPut("name", f.name).fluentPut("level", (int) f.level)
				.fluentPut("coin", f.coins).fluentPut("status", f.isOnline() ? 1 : 0);
	}

	private JSONObject friendList(Accounts.User u) {
		JSONArray data = new JSONArray();
		List<Accounts.User> rank = new ArrayList<Accounts.User>();
		synchronized (u) {
			for (long id : u.friends) {
				Accounts.User f = accounts.byId(id);
				if (f != null) {
					int table = tableOf.applyAsInt(f);
					data.add(table < 0 ? friend(f) : friend(f).fluentPut("table", table).fluentPut("ip", tableHost)
							.fluentPut("port", cashPort).fluentPut("tableStyle", 1));
					rank.add(f);
				}
			}
		}
		rank.add(u);
		rank.sort((a, b) -> Long.compare(b.coins, a.coins));
		JSONArray rankData = new JSONArray();
		for (Accounts.User f : rank)
			rankData.add(friend(f));
		return ok().fluentPut("size", data.size()).fluentPut("data", data).fluentPut("rank_data", rankData);
	}

	/** Players whose e-mail equals the key or whose name contains it (case ignored), the user excluded. */
	private JSONObject search(Accounts.User u, String key) {
		JSONArray data = new JSONArray();
		String k = key == null ? "" : key.toLowerCase();
		if (!k.isEmpty()) {
			for (Accounts.User f : accounts.all()) {
				if (f == u || f.name == null)
					continue;
				if (k.equals(f.email == null ? null : f.email.toLowerCase()) || f.name.toLowerCase().contains(k))
					data.add(friend(f).fluentPut("follow", u.friends.contains(f.id) ? 1 : 0));
			}
		}
		return ok().fluentPut("data", data);
	}

	private JSONObject follow(Accounts.User u, Map<String, String> f) {
		Accounts.User other = accounts.byId(Long.parseLong(f.get("friend_id")));
		if (other == null || other == u)
			return fail("no such player");
		synchronized (u) {
			if ("follow".equals(f.get("follow_type")))
				u.friends.add(other.id);
			else
				u.friends.remove(other.id);
		}
		return ok();
	}

	private JSONObject userInfo(Accounts.User u, Accounts.User who) {
		if (who == null)
			return fail("no such player");
		return ok().fluentPut("userId", who.id).fluentPut("screenName", who.name).fluentPut("level", who.level)
				.fluentPut("coin", who.coins).fluentPut("played", who.played).fluentPut("wined", who.won)
				.fluentPut("bestPotWin", who.bestPotWin).fluentPut("bestHand", who.bestHand).fluentPut("location", who.location)
				.fluentPut("sitAGoRate", who.sitAGoRate).fluentPut("registerTime", "2012-01-01")
				.fluentPut("is_friend", u.friends.contains(who.id) ? 1 : 0);
	}

	/** Gift shop: category name, category id, then gift id, name and price per gift. */
	static final Object[][] GIFTS = { { "Foods", 1, 101, "Beer", 100, 102, "Cake", 500 },
			{ "Cool Stuff", 2, 201, "Sunglasses", 1000 }, { "Valentine", 3, 301, "Rose", 2000 } };

	/** data: {category: {"ClassifyID": id, "<gift id>": [name, "price"], ...}, ...}. */
	private static JSONObject giftList() {
		JSONObject data = new JSONObject(true);
		int size = 0;
		for (Object[] c : GIFTS) {
			JSONObject cat = new JSONObject(true).fluentPut("ClassifyID", c[1]);
			for (int i = 2; i < c.length; i += 3, size++)
				cat.put(String.valueOf(c[i]), new JSONArray().fluentAdd(c[i + 1]).fluentAdd(String.valueOf(c[i + 2])));
			data.put((String) c[0], cat);
		}
		return ok().fluentPut("size", size).fluentPut("data", data);
	}

	/** The message page of PKMailActivity's WebView: the user's messages, newest first. */
	private String messagePage(Map<String, String> f) {
		Accounts.User u = accounts.bySession(f.get("sessid"));
		StringBuilder sb = new StringBuilder("<html><body>");
		if (u == null) {
			sb.append("<p>Session expired</p>");
		} else {
			synchronized (u) {
				for (int i = u.messages.size() - 1; i >= 0; i--) {
					Accounts.Message m = u.messages.get(i);
					m.read = true;
					Accounts.User from = accounts.byId(m.fromUser);
					sb.append("<p>");
					if (from != null)
						sb.append("<a href=\"pokerking://userinfo?uid=").append(from.id).append("\">")
								.append(from.name.replace("<", "&lt;")).append("</a>: ");
					sb.append(m.content.replace("<", "&lt;"));
					int table = from == null ? -1 : tableOf.applyAsInt(from);
					if (table >= 0) // the sender's table, while the sender sits at one
						sb.append(" <a href=\"pokerking://jointable?table_id=").append(table).append("&amp;port=").append(cashPort)
								.append("&amp;ip=").append(tableHost).append("&amp;table_style=1\">Join</a>");
					sb.append("</p>");
				}
			}
			if (u.messages.isEmpty())
				sb.append("<p>No messages</p>");
		}
		return sb.append("</body></html>").toString();
	}

	private static Map<String, String> fields(HttpExchange ex) throws IOException {
		Map<String, String> f = new HashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), f);
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0)
			bos.write(buf, 0, n);
		parse(new String(bos.toByteArray(), StandardCharsets.UTF_8), f);
		return f;
	}

	private static void parse(String s, Map<String, String> f) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				// a repeated field (invite_friends.json's "email") keeps every value, comma-separated
				f.merge(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8), (a, b) -> a + "," + b);
		}
	}
}
