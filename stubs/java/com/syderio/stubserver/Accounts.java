// Stand-in for the game's server: the account store (in memory only). Accounts are made by
// sign-up, guest login (by device id) and Facebook login (by access token); each login issues a
// new session id.
package com.syderio.stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Accounts {
	public static final long START_COINS = 10000;

	public static class Message {
		public final long id;
		/** 1 bonus, 3 friend request, 5 friend request accepted, other: plain text. */
		public final int type;
		public final String content;
		public final long fromUser;
		public boolean read;

		Message(long id, int type, String content, long fromUser) {
			this.id = id;
			this.type = type;
			this.content = content;
			this.fromUser = fromUser;
		}
	}

	public static class User {
		public final long id;
		public String email;
		public String password;
		public String name;
		public String udid;
		public String fbToken;
		public boolean guest;
		public long coins = START_COINS;
		public double level = 1.0;
		public int giftId;
		public int vipDays;
		public String sessid;
		public String location = "";
		public int played;
		public int won;
		public long bestPotWin;
		public String bestHand = "None";
		public double sitAGoRate;
		public byte[] avatar;
		/** The day (yyyy-mm-dd) of the last daily bonus, or null. */
		/** The day of the last daily bonus; the day the account is made brings none. */
		public String bonusDay = java.time.LocalDate.now().toString();
		public final Set<Long> friends = new LinkedHashSet<Long>();
		public final List<Message> messages = new ArrayList<Message>();
		/** The connection this user is logged in on, or null when offline. */
		public volatile GameServer.Connection conn;
		/** The table this user sits at (null when at none) and the time of the last login. */
		public volatile String tableId;
		public volatile long lastLogin;

		User(long id) {
			this.id = id;
		}

		public boolean isOnline() {
			GameServer.Connection c = conn;
			return c != null && c.isOpen();
		}

		public synchronized int unreadCount() {
			int n = 0;
			for (Message m : messages) {
				if (!m.read)
					n++;
			}
			return n;
		}

		public synchronized Message firstUnread() {
			for (Message m : messages) {
				if (!m.read)
					return m;
			}
			return null;
		}
	}

	private static final SecureRandom RANDOM = new SecureRandom();
	private final AtomicLong nextId = new AtomicLong(10000);
	private final AtomicLong nextMessageId = new AtomicLong(1);
	private final Map<Long, User> byId = new ConcurrentHashMap<Long, User>();
	private final Map<String, User> byEmail = new ConcurrentHashMap<String, User>();
	private final Map<String, User> byUdid = new ConcurrentHashMap<String, User>();
	private final Map<String, User> byToken = new ConcurrentHashMap<String, User>();
	private final Map<String, User> bySession = new ConcurrentHashMap<String, User>();

	public static String randomString(int len) {
		String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len; i++)
			sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
		return sb.toString();
	}

	private User create() {
		User u = new User(nextId.incrementAndGet());
		byId.put(u.id, u);
		return u;
	}

	/** Returns null when the e-mail is already taken. */
	public synchronized User signUp(String email, String password, String name) {
		String key = email.toLowerCase();
		if (byEmail.containsKey(key))
			return null;
		User u = create();
		u.email = email;
		u.password = password;
		u.name = name;
		byEmail.put(key, u);
		return u;
	}

	public User byEmail(String email) {
		return email == null ? null : byEmail.get(email.toLowerCase());
	}

	public User byId(long id) {
		return byId.get(id);
	}

	public User bySession(String sessid) {
		return sessid == null ? null : bySession.get(sessid);
	}

	public synchronized User guest(String udid, String model) {
		User u = byUdid.get(udid);
		if (u == null) {
			u = create();
			u.udid = udid;
			u.guest = true;
			u.name = "Guest" + u.id;
			byUdid.put(udid, u);
		}
		return u;
	}

	public synchronized User facebook(String token) {
		User u = byToken.get(token);
		if (u == null) {
			u = create();
			u.fbToken = token;
			u.name = "FB" + u.id;
			byToken.put(token, u);
		}
		return u;
	}

	/** Links a Facebook token to the given (guest) account, or returns the token's own account. */
	public synchronized User bindFacebook(User u, String token) {
		User other = byToken.get(token);
		if (other != null && other != u)
			return other;
		u.fbToken = token;
		u.guest = false;
		byToken.put(token, u);
		return u;
	}

	public synchronized String newSession(User u) {
		if (u.sessid != null)
			bySession.remove(u.sessid);
		u.sessid = randomString(32);
		bySession.put(u.sessid, u);
		return u.sessid;
	}

	public Message addMessage(User to, int type, String content, long fromUser) {
		Message m = new Message(nextMessageId.getAndIncrement(), type, content, fromUser);
		synchronized (to) {
			to.messages.add(m);
		}
		return m;
	}

	public List<User> all() {
		return new ArrayList<User>(byId.values());
	}

	public int onlineCount() {
		int n = 0;
		for (User u : byId.values()) {
			if (u.isOnline())
				n++;
		}
		return n;
	}
}
