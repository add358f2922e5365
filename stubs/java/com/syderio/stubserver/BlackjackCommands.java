// Stand-in for the game's server: blackjack (blackjack.*): the tables, seats of five, bets, a
// shuffled shoe of six decks, the deal, insurance on a dealer's ace, hit/stand/double/split, the
// dealer drawing to 17 (standing on every 17), results paid into the chips, chat, gifts, leaving,
// and the pushes the client listens to. A round starts as soon as a seated player sets a bet.
package com.syderio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.stubserver.Accounts.User;
import com.syderio.stubserver.GameServer.CommandError;
import com.syderio.stubserver.GameServer.Connection;
import com.syderio.stubserver.GameServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BlackjackCommands {
	public static final int SEATS = 5;
	public static final int DECKS = 6;
	public static final int TURN_SECONDS = 15;
	public static final long RESULT_MS = 2000;
	public static final long NEXT_ROUND_MS = 3000;
	public static final int ACE = 14;
	/** setbet's error (with result 2) when the bet is above the chips. */
	public static final String E_CHIPS_LOW = "10002";

	/** A card: code 2..14 (14 the ace), suite 1..4. */
	public static class Card {
		public final int code, suite;

		public Card(int code, int suite) {
			this.code = code;
			this.suite = suite;
		}

		int points() {
			return code == ACE ? 1 : Math.min(code, 10);
		}
	}

	public static class Hand {
		public final List<Card> cards = new ArrayList<Card>();
		public int bet;
		public String result;
		public long win;
		public boolean done;

		/** The hard total (aces 1). */
		public int hard() {
			int v = 0;
			for (Card c : cards)
				v += c.points();
			return v;
		}

		/** The best total: one ace counts 11 when that stays at 21 or less. */
		public int best() {
			int v = hard();
			for (Card c : cards)
				if (c.code == ACE && v + 10 <= 21)
					return v + 10;
			return v;
		}

		boolean natural() {
			return cards.size() == 2 && best() == 21;
		}
	}

	public static class Seat {
		public final Connection conn;
		public final User user;
		public int newBet;
		public int insurance;
		public boolean insuranceAsked;
		public final List<Hand> hands = new ArrayList<Hand>();

		Seat(Connection conn) {
			this.conn = conn;
			this.user = conn.user;
		}
	}

	public static class Table {
		public final String id, name;
		public final int minBet, maxBet;
		public final Seat[] seats = new Seat[SEATS];
		public final List<Card> shoe = new ArrayList<Card>();
		public Hand dealer;
		public boolean playing;
		/** The seat and hand whose turn it is (-1 when none). */
		public int turnSid = -1, turnHand;

		Table(int n) {
			id = "" + (n + 1);
			name = "Table " + (n + 1);
			minBet = 100 * (int) Math.pow(5, n);
			maxBet = minBet * 50;
		}

		public String tid() {
			return "b" + id;
		}
	}

	/** A player's hands at blackjack, for the profile (blackjack.getuserstats). */
	public static class Stats {
		public long played, blackjacks, pushed, won, lost;
	}

	private final GameServer server;
	private final Map<Long, Stats> stats = new java.util.concurrent.ConcurrentHashMap<Long, Stats>();
	private final Map<String, Table> tables = new LinkedHashMap<String, Table>();
	/** Shuffles the shoe; a test may set it or stack the shoe itself. */
	public Random random = new Random();
	/** While set, the next round waits for this latch after the pause (a test holds the table between rounds). */
	public volatile java.util.concurrent.CountDownLatch holdNextRound;

	public BlackjackCommands(GameServer server) {
		this.server = server;
		for (int i = 0; i < 6; i++) {
			Table t = new Table(i);
			tables.put(t.id, t);
		}
	}

	public Table table(String id) {
		return tables.get(id);
	}

	public Stats stats(long uid) {
		return stats.computeIfAbsent(uid, k -> new Stats());
	}

	public BlackjackCommands registerAll() {
		server.register("blackjack.gettypes", (c, r) -> {
			JSONArray data = new JSONArray();
			for (Table t : tables.values())
				data.add(new JSONObject(true).fluentPut("id", t.id).fluentPut("name", t.name).fluentPut("max", SEATS)
						.fluentPut("minBet", t.minBet).fluentPut("maxBet", t.maxBet));
			return GameServer.ok().fluentPut("data", data);
		});
		server.register("blackjack.join", this::join);
		server.register("blackjack.monitoring", (c, r) -> {
			Table t = tableOf(r.get("t"));
			synchronized (t) {
				c.push("blackjack.onMonitor", state(t));
			}
			return GameServer.ok();
		});
		server.register("blackjack.setbet", this::setBet);
		for (String a : new String[] { "hit", "stand", "double", "split" })
			server.register("blackjack." + a, (c, r) -> action(c, r, a));
		server.register("blackjack.insurance", this::insurance);
		server.register("blackjack.chat", (c, r) -> {
			User u = LobbyCommands.me(c);
			Table t = tableOf(r.get("t"));
			push(t, "blackjack.onChat", new JSONObject(true).fluentPut("tid", t.tid()).fluentPutAll(GameProfileCommands.chat(u, r)));
			return GameServer.ok();
		});
		server.register("blackjack.buygift", (c, r) -> {
			User u = LobbyCommands.me(c);
			Table t = tableOf(r.get("t"));
			JSONObject gift = GameProfileCommands.buyGift(server.getAccounts(), u, r);
			push(t, "blackjack.onBuyGift", new JSONObject(true).fluentPut("tid", t.tid()).fluentPutAll(gift));
			return GameServer.ok();
		});
		server.register("blackjack.leave", (c, r) -> {
			leave(tableOf(r.get("t")), c);
			return GameServer.ok();
		});
		return this;
	}

	private Table tableOf(String tid) throws CommandError {
		Table t = tid == null || tid.trim().length() < 2 ? null : tables.get(tid.trim().substring(1));
		if (t == null)
			throw new CommandError(LobbyCommands.E_BAD_INPUT, "no such table");
		return t;
	}

	private static int sidOf(Table t, Connection c) {
		for (int i = 0; i < SEATS; i++)
			if (t.seats[i] != null && t.seats[i].conn == c)
				return i;
		return -1;
	}

	private JSONObject join(Connection c, Request r) throws Exception {
		User u = LobbyCommands.me(c);
		String id = r.get("i") == null ? null : r.get("i").trim();
		Table t = id == null ? null : tables.get(id);
		if (t == null)
			throw new CommandError(LobbyCommands.E_BAD_INPUT, "no such table");
		if (u.coins < t.minBet)
			throw new CommandError(LobbyCommands.E_BAD_INPUT, "not enough chips");
		for (Table o : tables.values())
			if (o != t)
				leave(o, c);
		synchronized (t) {
			int sid = sidOf(t, c);
			for (int i = 0; sid < 0 && i < SEATS; i++)
				if (t.seats[i] == null || !t.seats[i].conn.isOpen()) {
					t.seats[i] = new Seat(c);
					sid = i;
				}
			if (sid < 0)
				throw new CommandError(LobbyCommands.E_BAD_INPUT, "the table is full");
			push(t, "blackjack.onSitDown", new JSONObject(true).fluentPut("tid", t.tid()).fluentPut("player", player(t, sid)));
		}
		JSONObject bj = new JSONObject(true).fluentPut("tid", t.tid()).fluentPut("id", t.id).fluentPut("minBet", t.minBet)
				.fluentPut("maxBet", t.maxBet).fluentPut("max", SEATS);
		return GameServer.ok().fluentPut("blackjack", bj);
	}

	private void leave(Table t, Connection c) {
		synchronized (t) {
			int sid = sidOf(t, c);
			if (sid < 0)
				return;
			t.seats[sid] = null;
			if (c.user != null)
				push(t, "blackjack.onLeave", new JSONObject(true).fluentPut("tid", t.tid()).fluentPut("uid", c.user.id).fluentPut("sid", sid));
			if (t.playing && t.turnSid == sid)
				next(t);
		}
	}

	private JSONObject setBet(Connection c, Request r) throws Exception {
		User u = LobbyCommands.me(c);
		Table t = tableOf(r.get("t"));
		int bet = Integer.parseInt(r.get("b").trim());
		synchronized (t) {
			int sid = sidOf(t, c);
			if (sid < 0 || bet < t.minBet || bet > t.maxBet)
				throw new CommandError(LobbyCommands.E_BAD_INPUT, "bad bet");
			if (bet > u.coins) {
				JSONObject low = GameServer.error(E_CHIPS_LOW, "not enough chips");
				return low.fluentPut("result", 2);
			}
			t.seats[sid].newBet = bet;
			push(t, "blackjack.onUserSetBet", new JSONObject(true).fluentPut("tid", t.tid()).fluentPut("uid", u.id)
					.fluentPut("newBet", bet).fluentPut("sid", sid));
			if (!t.playing)
				deal(t);
		}
		return GameServer.ok();
	}

	private Card draw(Table t) {
		if (t.shoe.size() < 52) {
			t.shoe.clear();
			for (int d = 0; d < DECKS; d++)
				for (int s = 1; s <= 4; s++)
					for (int code = 2; code <= ACE; code++)
						t.shoe.add(new Card(code, s));
			Collections.shuffle(t.shoe, random);
		}
		return t.shoe.remove(0);
	}

	/** Takes the bets, deals two cards to each betting seat and two to the dealer (one shown). */
	private void deal(Table t) {
		JSONArray bets = new JSONArray();
		for (int i = 0; i < SEATS; i++) {
			Seat s = t.seats[i];
			if (s == null)
				continue;
			s.hands.clear();
			s.insurance = 0;
			s.insuranceAsked = false;
			if (s.newBet > 0 && s.newBet <= s.user.coins) {
				Hand h = new Hand();
				h.bet = s.newBet;
				s.user.coins -= h.bet;
				s.hands.add(h);
				bets.add(player(t, i));
			}
		}
		if (bets.isEmpty())
			return;
		t.playing = true;
		push(t, "blackjack.onBet", new JSONObject(true).fluentPut("tid", t.tid()).fluentPut("players", bets));
		t.dealer = new Hand();
		for (int round = 0; round < 2; round++) {
			for (Seat s : t.seats)
				if (s != null && !s.hands.isEmpty())
					s.hands.get(0).cards.add(draw(t));
			t.dealer.cards.add(draw(t));
		}
		JSONObject shuffle = state(t);
		push(t, "blackjack.onShuffling", shuffle);
		t.turnSid = -1;
		if (t.dealer.cards.get(0).code == ACE) {
			askInsurance(t);
		} else {
			start(t);
		}
	}

	private void askInsurance(Table t) {
		for (int i = 0; i < SEATS; i++) {
			Seat s = t.seats[i];
			if (s != null && !s.hands.isEmpty() && !s.insuranceAsked) {
				s.insuranceAsked = true;
				t.turnSid = i;
				t.turnHand = 0;
				request(t, i, 0, new String[] { "insurance" });
				return;
			}
		}
		start(t);
	}

	private JSONObject insurance(Connection c, Request r) throws Exception {
		Table t = tableOf(r.get("t"));
		synchronized (t) {
			int sid = sidOf(t, c);
			if (sid < 0 || sid != t.turnSid || !t.playing || t.dealer.cards.get(0).code != ACE)
				throw new CommandError(LobbyCommands.E_BAD_INPUT, "not your turn");
			Seat s = t.seats[sid];
			if ("true".equals(r.get("i") == null ? null : r.get("i").trim())) {
				int ins = s.hands.get(0).bet / 2;
				if (ins <= s.user.coins) {
					s.insurance = ins;
					s.user.coins -= ins;
				}
			}
			push(t, "blackjack.onInsurance", new JSONObject(true).fluentPut("tid", t.tid()).fluentPut("sid", sid)
					.fluentPut("uid", s.user.id).fluentPut("insurance", s.insurance).fluentPut("chips", s.user.coins));
			askInsurance(t);
		}
		return GameServer.ok();
	}

	/** Play starts: naturals are paid 3 to 2 now (or pushed against a dealer natural); insurance is settled. */
	private void start(Table t) {
		boolean dealerNatural = t.dealer.natural();
		JSONArray ps = new JSONArray();
		for (int i = 0; i < SEATS; i++) {
			Seat s = t.seats[i];
			if (s == null || s.hands.isEmpty())
				continue;
			if (s.insurance > 0 && dealerNatural)
				s.user.coins += 3L * s.insurance;
			Hand h = s.hands.get(0);
			if (h.natural() && !dealerNatural) {
				h.result = "blackjack-win";
				h.win = h.bet + h.bet * 3L / 2;
				s.user.coins += h.win;
				h.done = true;
			}
			ps.add(player(t, i));
		}
		push(t, "blackjack.onStart", new JSONObject(true).fluentPut("tid", t.tid()).fluentPut("players", ps));
		for (Seat s : t.seats)
			if (s != null)
				s.insurance = dealerNatural ? s.insurance : 0;
		if (dealerNatural) {
			dealerPlays(t);
			return;
		}
		t.turnSid = -1;
		next(t);
	}

	/** Asks the next unfinished hand to act, or lets the dealer play. */
	private void next(Table t) {
		for (int i = Math.max(t.turnSid, 0); i < SEATS; i++) {
			Seat s = t.seats[i];
			if (s == null)
				continue;
			for (int h = 0; h < s.hands.size(); h++) {
				Hand hand = s.hands.get(h);
				if (!hand.done) {
					t.turnSid = i;
					t.turnHand = h;
					request(t, i, h, actions(s, hand));
					return;
				}
			}
		}
		dealerPlays(t);
	}

	private static String[] actions(Seat s, Hand h) {
		List<String> a = new ArrayList<String>();
		a.add("hit");
		a.add("stand");
		if (h.cards.size() == 2 && h.bet <= s.user.coins) {
			a.add("double");
			if (h.cards.get(0).points() == h.cards.get(1).points() && s.hands.size() < 4)
				a.add("split");
		}
		return a.toArray(new String[0]);
	}

	private void request(Table t, int sid, int handId, String[] actions) {
		Seat s = t.seats[sid];
		long now = System.currentTimeMillis() / 1000;
		push(t, "blackjack.onRequestAction", new JSONObject(true).fluentPut("tid", t.tid()).fluentPut("sid", sid)
				.fluentPut("handId", handId).fluentPut("uid", s.user.id).fluentPut("hand", hand(s.hands.get(handId), handId))
				.fluentPut("actions", actions).fluentPut("start", now).fluentPut("ct", now).fluentPut("time", TURN_SECONDS));
	}

	private JSONObject action(Connection c, Request r, String action) throws Exception {
		Table t = tableOf(r.get("t"));
		int handId = Integer.parseInt(r.get("h").trim());
		synchronized (t) {
			int sid = sidOf(t, c);
			if (!t.playing || sid < 0 || sid != t.turnSid || handId != t.turnHand)
				throw new CommandError(LobbyCommands.E_BAD_INPUT, "not your turn");
			Seat s = t.seats[sid];
			Hand h = s.hands.get(handId);
			if (!java.util.Arrays.asList(actions(s, h)).contains(action))
				throw new CommandError(LobbyCommands.E_BAD_INPUT, "action not allowed");
			JSONObject o = new JSONObject(true).fluentPut("tid", t.tid()).fluentPut("handId", handId).fluentPut("action", action);
			if ("hit".equals(action)) {
				h.cards.add(draw(t));
			} else if ("stand".equals(action)) {
				h.done = true;
			} else if ("double".equals(action)) {
				s.user.coins -= h.bet;
				o.put("bet", h.bet);
				h.bet *= 2;
				h.cards.add(draw(t));
				h.done = true;
			} else {
				Hand second = new Hand();
				second.bet = h.bet;
				s.user.coins -= h.bet;
				second.cards.add(h.cards.remove(1));
				h.cards.add(draw(t));
				second.cards.add(draw(t));
				s.hands.add(second);
				o.put("splitId", s.hands.size() - 1);
			}
			for (Hand x : s.hands)
				if (x.best() > 21 && x.result == null) {
					x.result = "busted";
					x.done = true;
				} else if (x.best() == 21)
					x.done = true;
			JSONArray hands = new JSONArray();
			for (int i = 0; i < s.hands.size(); i++)
				hands.add(hand(s.hands.get(i), i));
			push(t, "blackjack.onAction", o.fluentPut("player", player(t, sid)).fluentPut("hands", hands));
			next(t);
		}
		return GameServer.ok();
	}

	/** The dealer shows the hole card, draws below 17, then every hand is settled. */
	private void dealerPlays(Table t) {
		t.turnSid = -1;
		JSONObject d = new JSONObject(true).fluentPut("tid", t.tid());
		Hand shown = new Hand();
		shown.cards.addAll(t.dealer.cards);
		push(t, "blackjack.onDealerHit", d.fluentPut("dealer", hand(shown, 0)));
		boolean anyLive = false;
		for (Seat s : t.seats)
			if (s != null)
				for (Hand h : s.hands)
					anyLive |= h.result == null;
		while (anyLive && t.dealer.best() < 17) {
			t.dealer.cards.add(draw(t));
			push(t, "blackjack.onDealerHit", new JSONObject(true).fluentPut("tid", t.tid()).fluentPut("dealer", hand(t.dealer, 0)));
		}
		int dv = t.dealer.best();
		t.dealer.result = t.dealer.natural() ? "blackjack-win" : dv > 21 ? "busted" : null;
		JSONArray ps = new JSONArray();
		for (int i = 0; i < SEATS; i++) {
			Seat s = t.seats[i];
			if (s == null || s.hands.isEmpty())
				continue;
			for (Hand h : s.hands) {
				if (h.result != null)
					continue;
				int v = h.best();
				if (dv > 21 || v > dv) {
					h.result = "winner";
					h.win = 2L * h.bet;
				} else if (v == dv && !t.dealer.natural()) {
					h.result = "push";
					h.win = h.bet;
				} else {
					h.result = "loser";
				}
				s.user.coins += h.win;
			}
			for (Hand h : s.hands)
				count(stats(s.user.id), h.result);
			ps.add(player(t, i));
		}
		push(t, "blackjack.onResult", new JSONObject(true).fluentPut("tid", t.tid()).fluentPut("dealer", hand(t.dealer, 0))
				.fluentPut("players", ps));
		// the results show for a while before the round is over; the bets stand: the next round deals by itself after a pause
		Thread next = new Thread(() -> {
			try {
				Thread.sleep(RESULT_MS);
				synchronized (t) {
					t.playing = false;
					push(t, "blackjack.onOver", new JSONObject(true).fluentPut("tid", t.tid()).fluentPut("players", ps));
					for (Seat s : t.seats)
						if (s != null)
							s.hands.clear();
					t.dealer = null;
				}
				Thread.sleep(NEXT_ROUND_MS);
				java.util.concurrent.CountDownLatch hold = holdNextRound;
				if (hold != null)
					hold.await();
			} catch (InterruptedException e) {
				return;
			}
			synchronized (t) {
				if (!t.playing)
					deal(t);
			}
		}, "blackjack-next-round");
		next.setDaemon(true);
		next.start();
	}

	private static void count(Stats st, String result) {
		st.played++;
		st.blackjacks += "blackjack-win".equals(result) ? 1 : 0;
		st.won += "winner".equals(result) || "blackjack-win".equals(result) ? 1 : 0;
		st.pushed += "push".equals(result) ? 1 : 0;
		st.lost += "loser".equals(result) || "busted".equals(result) ? 1 : 0;
	}

	private static JSONObject hand(Hand h, int id) {
		JSONArray cards = new JSONArray();
		for (Card c : h.cards)
			cards.add(new JSONObject(true).fluentPut("code", c.code).fluentPut("suite", c.suite));
		return new JSONObject(true).fluentPut("id", id).fluentPut("cards", cards).fluentPut("value", h.hard())
				.fluentPut("softValue", h.best()).fluentPut("result", h.result).fluentPut("bet", h.bet)
				.fluentPut("active", !h.done).fluentPut("win", h.win);
	}

	private JSONObject player(Table t, int sid) {
		Seat s = t.seats[sid];
		JSONArray hands = new JSONArray();
		int bet = 0;
		for (int i = 0; i < s.hands.size(); i++) {
			hands.add(hand(s.hands.get(i), i));
			bet += s.hands.get(i).bet;
		}
		return new JSONObject(true).fluentPut("id", sid).fluentPut("uid", s.user.id).fluentPut("name", s.user.name)
				.fluentPut("chips", s.user.coins).fluentPut("hands", hands).fluentPut("active", t.turnSid == sid)
				.fluentPut("vip", s.user.vipDays > 0).fluentPut("device", 1).fluentPut("insurance", s.insurance)
				.fluentPut("gift", s.user.giftId).fluentPut("newBet", s.newBet).fluentPut("bet", bet)
				.fluentPut("waiting", !t.playing);
	}

	/** The table as a whole: players, the dealer's shown cards, the time. */
	private JSONObject state(Table t) {
		JSONArray ps = new JSONArray();
		for (int i = 0; i < SEATS; i++)
			if (t.seats[i] != null && t.seats[i].conn.isOpen() && t.seats[i].user != null)
				ps.add(player(t, i));
		JSONObject o = new JSONObject(true).fluentPut("tid", t.tid()).fluentPut("players", ps)
				.fluentPut("ct", System.currentTimeMillis() / 1000);
		if (t.dealer != null) {
			Hand shown = new Hand();
			shown.cards.add(t.dealer.cards.get(0));
			o.put("dealer", hand(shown, 0));
		}
		return o;
	}

	private void push(Table t, String name, JSONObject data) {
		for (Seat s : t.seats.clone())
			if (s != null && s.conn.isOpen())
				s.conn.push(name, data);
	}
}
