// Stand-in for the game's server: the hold'em tables of the game socket. Four rooms of tables
// (GETTABLES), watching and sitting (JOINTABLE, QUICK, JOIN, BUYIN, STANDUP, LEAVE), a real hand
// from a shuffled deck with blinds (a cash table asks each blind's seat, GAME 258/259, with
// TableBlindCommands), a dealer button and four betting rounds (FOLD, CHECK, CALL,
// BET, RAISE, ALLIN), settled with the project's own evaluator (com.syderio.utils.Hand), table chat
// (CHAT) and sit-and-go tables (JOINSITANDGO). A stand-in opponent takes a seat when a player
// buys in alone, so that a hand can start. Table events go out as notify "GAME" with a code.
package com.syderio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.stubserver.Accounts.User;
import com.syderio.stubserver.GameServer.CommandError;
import com.syderio.stubserver.GameServer.Connection;
import com.syderio.stubserver.GameServer.Request;
import com.syderio.utils.Hand;
import com.syderio.utils.PokerCard;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

public class TableCommands {
	/** Per room 1..4: small blind, big blind, min buy-in, max buy-in. */
	static final int[][] ROOMS = { { 5, 10, 200, 2000 }, { 25, 50, 1000, 10000 }, { 100, 200, 4000, 40000 },
			{ 500, 1000, 20000, 200000 } };
	public static final int SEATS = 5;
	/** Waiting time per action in ms (the client shows it in seconds). */
	public static final int SPEED = 15000;
	/** Pause between a hand's end and the next hand, in ms; tests may shorten it. */
	public static volatile long nextHandDelay = 3000;
	/** Pause before a stand-in opponent acts, in ms. */
	public static volatile long botDelay = 300;
	/** Tests may hold the stand-in opponent's turn, or have it go all-in instead of checking or calling. */
	public static volatile boolean botHold, botAllIn;

	private final GameServer server;
	final Map<String, Table> tables = Collections.synchronizedMap(new LinkedHashMap<String, Table>());
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "stub table timer");
		t.setDaemon(true);
		return t;
	});
	private long nextBotId = 900000;
	private int nextSngId = 9000;

	public TableCommands(GameServer server) {
		this.server = server;
		for (int r = 1; r <= ROOMS.length; r++) {
			for (int i = 1; i <= 3; i++) {
				Table t = new Table(String.valueOf(r * 100 + i), r, ROOMS[r - 1][0], ROOMS[r - 1][1], ROOMS[r - 1][2],
						ROOMS[r - 1][3]);
				tables.put(t.id, t);
				if (i == 3) {
					// the last table of each room is full
					for (int s = 0; s < SEATS; s++)
						t.seatBot(s, t.max);
				}
			}
		}
	}

	public Table table(String id) {
		return tables.get(id);
	}

	public List<Table> all() {
		synchronized (tables) {
			return new ArrayList<Table>(tables.values());
		}
	}

	/** One seat's occupant: a logged-in user, or a stand-in opponent (user null). */
	public static class Player {
		public final long uid;
		public final String name;
		public final User user;
		public int seat;
		public int chips;
		int bet;
		int total;
		boolean inHand;
		boolean folded;
		boolean allin;
		boolean acted;
		/** Sit-and-go: the rank the result gave, or 0. */
		public int rank;
		int[] c1;
		int[] c2;

		Player(long uid, String name, User user) {
			this.uid = uid;
			this.name = name;
			this.user = user;
		}

		Connection conn() {
			return user == null ? null : user.conn;
		}
	}

	public class Table {
		public final String id;
		final int room;
		final int sb, bb, min, max;
		public final Player[] seats = new Player[SEATS];
		final Set<Connection> watchers = ConcurrentHashMap.newKeySet();
		/** Sit-and-go: its fee type, or 0 for a cash table. */
		int sngType;
		int prize;
		boolean over;
		List<int[]> deck = new ArrayList<int[]>();
		public final List<int[]> board = new ArrayList<int[]>();
		public boolean inHand;
		public int hands;
		int dealer = -1, sbSeat = -1, bbSeat = -1;
		public int toAct = -1;
		int currentBet, lastRaise, pot, round;
		/** The seat asked for its blind and the blind's type, until it is posted. */
		int blindSeat = -1, blindType;

		Table(String id, int room, int sb, int bb, int min, int max) {
			this.id = id;
			this.room = room;
			this.sb = sb;
			this.bb = bb;
			this.min = min;
			this.max = max;
		}

		Player seatBot(int s, int chips) {
			long uid = ++nextBotId;
			Player p = new Player(uid, "Bot" + (uid % 1000), null);
			p.seat = s;
			p.chips = chips;
			seats[s] = p;
			return p;
		}

		int seating() {
			int n = 0;
			for (Player p : seats)
				if (p != null)
					n++;
			return n;
		}

		public int watchersCount() {
			return watchers.size();
		}

		public Player seatOf(User u) {
			for (Player p : seats)
				if (p != null && p.user == u)
					return p;
			return null;
		}

		JSONObject listItem() {
			JSONObject o = new JSONObject(true);
			o.put("tableId", Integer.parseInt(id));
			o.put("seatMax", SEATS);
			o.put("seating", seating());
			o.put("speed", "normal");
			o.put("smallBlind", sb);
			o.put("bigBlind", bb);
			o.put("minBuyin", min);
			o.put("maxBuyin", max);
			return o;
		}

		JSONObject snapshot(User me) {
			JSONObject o = GameServer.ok();
			o.put("tid", id);
			Player mine = seatOf(me);
			o.put("myseat", mine == null ? -1 : mine.seat);
			JSONArray users = new JSONArray();
			for (Player p : seats) {
				if (p == null)
					continue;
				JSONObject u = userJson(p);
				u.put("chip", p.chips);
				u.put("bet", p.bet);
				u.put("status", p.inHand && !p.folded ? 1 : 0);
				users.add(u);
			}
			o.put("users", users);
			JSONArray cards = new JSONArray();
			for (int[] c : board)
				cards.add(card(c));
			o.put("cards", cards);
			o.put("tablechip", pot);
			o.put("sb", sb);
			o.put("bb", bb);
			o.put("smaller", sbSeat);
			o.put("bigger", bbSeat);
			o.put("dealer", dealer);
			o.put("maxplayer", SEATS);
			o.put("speed", SPEED);
			o.put("style", sngType > 0 ? 2 : 1);
			if (mine != null && mine.inHand && mine.c1 != null) {
				JSONObject m = new JSONObject(true);
				m.put("card1", card(mine.c1));
				m.put("card2", card(mine.c2));
				o.put("me", m);
			}
			return o;
		}

		JSONObject userJson(Player p) {
			JSONObject u = new JSONObject(true);
			u.put("name", p.name);
			u.put("uid", p.uid);
			u.put("device", 1);
			u.put("level", p.user == null ? 1.0 : p.user.level);
			u.put("coin", p.user == null ? 0 : p.user.coins);
			u.put("seat", p.seat);
			u.put("gift", p.user == null ? 0 : p.user.giftId);
			u.put("gps", p.user == null ? "" : p.user.location);
			u.put("vip", p.user != null && p.user.vipDays > 0);
			return u;
		}

		/** Sends a GAME notify to everybody at the table. */
		void push(int code, JSONObject data) {
			for (Connection c : watchers)
				pushTo(c, code, data);
		}

		void pushTo(Connection c, int code, JSONObject data) {
			if (c == null)
				return;
			JSONObject o = new JSONObject(true);
			o.put("code", code);
			o.put("tid", id);
			if (data != null)
				o.putAll(data);
			c.push("GAME", o);
		}

		void sitDown(Player p) {
			seats[p.seat] = p;
			JSONObject o = userJson(p);
			push(97, o);
		}

		void boughtIn(Player p, int chips) {
			p.chips += chips;
			JSONObject o = new JSONObject(true);
			o.put("seat", p.seat);
			o.put("chip", p.chips);
			o.put("coin", p.user == null ? 0 : p.user.coins);
			o.put("uid", p.uid);
			push(114, o);
		}

		List<Player> withChips() {
			List<Player> l = new ArrayList<Player>();
			for (Player p : seats)
				if (p != null && p.chips > 0)
					l.add(p);
			return l;
		}

		/** Seats a stand-in opponent when the table has fewer than two players with chips. */
		void ensureOpponent() {
			if (sngType > 0 || withChips().size() >= 2)
				return;
			for (int s = 0; s < SEATS; s++) {
				if (seats[s] == null) {
					Player b = seatBot(s, 0);
					seats[s] = null;
					sitDown(b);
					boughtIn(b, max);
					return;
				}
			}
		}

		void scheduleHand(long delay) {
			timer.schedule(() -> {
				synchronized (Table.this) {
					if (!inHand && !over && withChips().size() >= 2)
						startHand();
				}
			}, delay, TimeUnit.MILLISECONDS);
		}

		int next(int from, boolean needAct) {
			for (int i = 1; i <= SEATS; i++) {
				Player p = seats[(from + i + SEATS) % SEATS];
				if (p != null && p.inHand && !p.folded && (!needAct || !p.allin))
					return p.seat;
			}
			return -1;
		}

		void startHand() {
			List<Player> in = withChips();
			if (in.size() < 2)
				return;
			inHand = true;
			hands++;
			board.clear();
			pot = 0;
			round = 0;
			for (Player p : seats) {
				if (p == null)
					continue;
				p.inHand = p.chips > 0;
				p.folded = false;
				p.allin = false;
				p.acted = false;
				p.bet = 0;
				p.total = 0;
				p.c1 = p.c2 = null;
			}
			dealer = next(dealer, false);
			if (in.size() == 2) {
				sbSeat = dealer;
			} else {
				sbSeat = next(dealer, false);
			}
			bbSeat = next(sbSeat, false);
			deck.clear();
			for (int s = 1; s <= 4; s++)
				for (int n = 2; n <= 14; n++)
					deck.add(new int[] { s, n });
			Collections.shuffle(deck);
			if (sngType == 0) {
				askBlind(sbSeat, 1);
				return;
			}
			put(seats[sbSeat], Math.min(sb, seats[sbSeat].chips));
			put(seats[bbSeat], Math.min(bb, seats[bbSeat].chips));
			deal();
		}

		/**
		 * A cash table asks a seat for its blind (258; the small blind's ask starts the hand with its
		 * players and the dealer). A stand-in opponent posts at once; a player's client answers ANTE.
		 */
		void askBlind(int seat, int type) {
			blindSeat = seat;
			blindType = type;
			Player p = seats[seat];
			JSONObject o = new JSONObject(true);
			o.put("seat", seat);
			o.put("uid", p.uid);
			o.put("time", SPEED / 1000);
			o.put("timestamp", (int) (System.currentTimeMillis() / 1000));
			if (type == 1) {
				JSONArray ids = new JSONArray();
				for (Player q : seats)
					if (q != null && q.inHand)
						ids.add(q.seat);
				o.put("players", ids);
				o.put("dealer", dealer);
			}
			push(258, o);
			if (p.user == null)
				postBlind(p);
		}

		/** Takes the blind of the seat asked (259, type 1 small, 2 big); after the big blind the cards go out. */
		void postBlind(Player p) {
			put(p, Math.min(blindType == 1 ? sb : bb, p.chips));
			JSONObject o = new JSONObject(true);
			o.put("seat", p.seat);
			o.put("uid", p.uid);
			o.put("chip", p.bet);
			o.put("type", blindType);
			push(259, o);
			if (blindType == 1) {
				askBlind(bbSeat, 2);
			} else {
				blindSeat = -1;
				deal();
			}
		}

		void deal() {
			currentBet = bb;
			lastRaise = bb;
			JSONArray ids = new JSONArray();
			for (Player p : seats) {
				if (p != null && p.inHand) {
					p.c1 = deck.remove(0);
					p.c2 = deck.remove(0);
					ids.add(p.seat);
				}
			}
			for (Connection c : watchers) {
				Player mine = c.user == null ? null : seatOf(c.user);
				JSONObject o = new JSONObject(true);
				boolean dealt = mine != null && mine.inHand;
				o.put("card1", dealt ? card(mine.c1) : card(new int[] { 0, 0 }));
				o.put("card2", dealt ? card(mine.c2) : card(new int[] { 0, 0 }));
				o.put("bb", bb);
				o.put("sb", sb);
				o.put("dealer", dealer);
				o.put("bigger", bbSeat);
				o.put("smaller", sbSeat);
				o.put("players", ids);
				pushTo(c, 100, o);
			}
			int first = next(bbSeat, true);
			if (first < 0 || (ableToAct() < 2 && seats[first].bet >= currentBet))
				endRound();
			else
				request(first);
		}

		void put(Player p, int amount) {
			p.chips -= amount;
			p.bet += amount;
			p.total += amount;
			if (p.chips == 0)
				p.allin = true;
		}

		int ableToAct() {
			int n = 0;
			for (Player p : seats)
				if (p != null && p.inHand && !p.folded && !p.allin)
					n++;
			return n;
		}

		/** The request's cmd type, as the client's BetCommandBar reads it. */
		int cmdType(Player p) {
			int toCall = currentBet - p.bet;
			if (toCall > 0) {
				if (p.chips <= toCall)
					return 3;
				if (ableToAct() < 2)
					return 7;
				if (p.chips + p.bet < currentBet + lastRaise)
					return 2;
				return 1;
			}
			if (p.chips < bb)
				return 6;
			return currentBet > 0 ? 5 : 4;
		}

		void request(int seat) {
			toAct = seat;
			Player p = seats[seat];
			JSONObject o = new JSONObject(true);
			o.put("seat", seat);
			o.put("uid", p.uid);
			o.put("totalbet", currentBet);
			o.put("chip", p.chips);
			o.put("cmd", cmdType(p));
			o.put("min", currentBet == 0 ? bb : currentBet + lastRaise);
			o.put("max", p.chips + p.bet);
			push(103, o);
			if (p.user == null)
				botTurn(p, hands);
		}

		void botTurn(Player p, int hand) {
			timer.schedule(() -> {
				synchronized (Table.this) {
					if (inHand && hands == hand && toAct == p.seat && seats[p.seat] == p) {
						if (botHold)
							botTurn(p, hand);
						else
							botAct(p);
					}
				}
			}, botDelay, TimeUnit.MILLISECONDS);
		}

		/** A stand-in opponent checks when it can, else calls (all-in when short); all-in when a test asks. */
		void botAct(Player p) {
			try {
				act(p, botAllIn ? "ALLIN" : currentBet > p.bet ? "CALL" : "CHECK", 0);
			} catch (CommandError e) {
				// cannot happen for check, call or all-in
			}
		}

		/** One action of the player whose turn it is. */
		void act(Player p, String cmd, int c) throws CommandError {
			if (!inHand || p == null || toAct != p.seat)
				throw new CommandError("1", "not your turn");
			int toCall = currentBet - p.bet;
			int code;
			switch (cmd) {
			case "FOLD":
				p.folded = true;
				code = 1;
				break;
			case "CHECK":
				if (toCall > 0)
					throw new CommandError("1", "cannot check");
				code = 2;
				break;
			case "CALL":
				if (toCall <= 0)
					throw new CommandError("1", "nothing to call");
				put(p, Math.min(toCall, p.chips));
				code = p.allin ? 6 : 4;
				break;
			case "BET":
			case "RAISE":
				if (c > p.chips + p.bet)
					throw new CommandError("1", "not enough chips");
				boolean bet = "BET".equals(cmd);
				if (bet ? currentBet > 0 : currentBet == 0)
					throw new CommandError("1", "wrong action");
				int minTo = currentBet == 0 ? bb : currentBet + lastRaise;
				if (c < minTo && c < p.chips + p.bet)
					throw new CommandError("1", "below the minimum");
				put(p, c - p.bet);
				code = p.allin ? 6 : bet ? 5 : 3;
				break;
			case "ALLIN":
				put(p, p.chips);
				code = 6;
				break;
			default:
				throw new CommandError("1", "unknown action");
			}
			if (p.bet > currentBet) {
				lastRaise = Math.max(lastRaise, p.bet - currentBet);
				currentBet = p.bet;
				for (Player o : seats)
					if (o != null)
						o.acted = false;
			}
			p.acted = true;
			JSONObject o = new JSONObject(true);
			o.put("cmd", code);
			o.put("chip", p.bet);
			o.put("seat", p.seat);
			o.put("uid", p.uid);
			o.put("leftchip", p.chips);
			push(104, o);
			advance(p.seat);
		}

		void advance(int from) {
			toAct = -1;
			if (next(from, false) == from || live().size() == 1) {
				settle(false);
				return;
			}
			for (int i = 1; i <= SEATS; i++) {
				Player p = seats[(from + i) % SEATS];
				if (p != null && p.inHand && !p.folded && !p.allin && (!p.acted || p.bet < currentBet)) {
					if (ableToAct() < 2 && p.bet >= currentBet)
						break;
					request(p.seat);
					return;
				}
			}
			endRound();
		}

		List<Player> live() {
			List<Player> l = new ArrayList<Player>();
			for (Player p : seats)
				if (p != null && p.inHand && !p.folded)
					l.add(p);
			return l;
		}

		void endRound() {
			for (Player p : seats) {
				if (p != null) {
					pot += p.bet;
					p.bet = 0;
					p.acted = false;
				}
			}
			currentBet = 0;
			lastRaise = bb;
			if (round == 3) {
				settle(true);
				return;
			}
			round++;
			int n = round == 1 ? 3 : 1;
			JSONArray cards = new JSONArray();
			for (int i = 0; i < n; i++) {
				int[] c = deck.remove(0);
				board.add(c);
				cards.add(card(c));
			}
			JSONObject o = new JSONObject(true);
			// the flop is type 1; the turn and the river are numbered by their place, 4 and 5
			o.put("type", round == 1 ? 1 : round + 2);
			o.put("cards", cards);
			o.put("tablechip", pot);
			push(102, o);
			if (ableToAct() < 2) {
				endRound();
				return;
			}
			request(next(dealer, true));
		}

		/** Pays the pot (and side pots) and pushes the result (105). */
		void settle(boolean show) {
			for (Player p : seats) {
				if (p != null) {
					pot += p.bet;
					p.bet = 0;
				}
			}
			List<Player> live = live();
			Map<Player, Integer> won = new LinkedHashMap<Player, Integer>();
			Map<Player, Hand> hands = new LinkedHashMap<Player, Hand>();
			if (show) {
				for (Player p : live)
					hands.put(p, evaluate(seven(p)));
			}
			if (live.size() == 1) {
				won.put(live.get(0), pot);
			} else {
				split(pot, live, Arrays.stream(seats).filter(p -> p != null && p.inHand).collect(Collectors.toList()), p -> p.total, hands, won);
			}
			JSONArray players = new JSONArray();
			for (Player p : (show ? live : new ArrayList<Player>(won.keySet()))) {
				int w = won.containsKey(p) ? won.get(p) : 0;
				p.chips += w;
				JSONObject o = new JSONObject(true);
				o.put("seat", p.seat);
				o.put("win", w);
				o.put("leftchip", p.chips);
				o.put("level", p.user == null ? 1.0 : p.user.level);
				if (show) {
					Hand h = hands.get(p);
					o.put("kind", h.getType().ordinal());
					o.put("card1", card(p.c1));
					o.put("card2", card(p.c2));
					o.put("select", select(seven(p), h));
				}
				players.add(o);
				if (p.user != null) {
					if (show)
						keepBest(p.user, hands.get(p));
					p.user.played++;
					if (w > 0) {
						p.user.won++;
						p.user.bestPotWin = Math.max(p.user.bestPotWin, w);
					}
				}
			}
			for (Player p : seats)
				if (p != null && p.inHand && p.user != null && !live.contains(p))
					p.user.played++;
			JSONObject o = new JSONObject(true);
			o.put("show", show);
			o.put("total", pot);
			o.put("players", players);
			push(105, o);
			inHand = false;
			toAct = -1;
			blindSeat = -1;
			pot = 0;
			for (Player p : seats)
				if (p != null)
					p.inHand = false;
			afterHand();
		}

		void afterHand() {
			if (sngType > 0) {
				sngAfterHand(this);
				return;
			}
			for (Player p : seats) {
				if (p != null && p.chips == 0 && p.user == null) {
					boughtIn(p, max);
				} else if (p != null && p.chips == 0) {
					requestBuyin(p);
				}
			}
			scheduleHand(nextHandDelay);
		}

		void requestBuyin(Player p) {
			JSONObject o = new JSONObject(true);
			o.put("min", min);
			o.put("max", max);
			o.put("coin", p.user.coins);
			pushTo(p.conn(), 112, o);
		}

		/** The player's two cards, then the board. */
		public List<int[]> seven(Player p) {
			List<int[]> l = new ArrayList<int[]>();
			l.add(p.c1);
			l.add(p.c2);
			l.addAll(board);
			return l;
		}


		/** Stands the player up: folds a running hand, gives the chips back to the coins. */
		void standUp(Player p) {
			if (inHand && p.inHand && !p.folded) {
				if (toAct == p.seat) {
					try {
						act(p, "FOLD", 0);
					} catch (CommandError e) {
					}
				} else {
					p.folded = true;
					if (live().size() == 1)
						settle(false);
				}
			}
			if (p.user != null && sngType == 0)
				p.user.coins += p.chips;
			p.chips = 0;
			seats[p.seat] = null;
			JSONObject o = new JSONObject(true);
			o.put("seat", p.seat);
			o.put("uid", p.uid);
			push(133, o);
		}
	}

	static JSONObject card(int[] c) {
		JSONObject o = new JSONObject(true);
		o.put("style", c[0]);
		o.put("num", c[1]);
		return o;
	}

	private Table tableOf(Connection c, Request r) throws CommandError {
		Table t = tables.get(r.get("t"));
		if (t == null)
			throw new CommandError("404", "no such table");
		return t;
	}

	private static int intParam(Request r, String k) throws CommandError {
		try {
			return Integer.parseInt(r.get(k).trim());
		} catch (RuntimeException e) {
			throw new CommandError(LobbyCommands.E_BAD_INPUT, "bad " + k);
		}
	}

	public void registerAll() {
		server.register("GETTABLES", (c, r) -> {
			LobbyCommands.me(c);
			String room = r.get("r");
			JSONArray data = new JSONArray();
			synchronized (tables) {
				for (Table t : tables.values())
					if (t.sngType == 0 && String.valueOf(t.room).equals(room))
						data.add(t.listItem());
			}
			return GameServer.ok().fluentPut("room", room).fluentPut("data", data);
		});
		server.register("JOINTABLE", (c, r) -> {
			User u = LobbyCommands.me(c);
			Table t = tableOf(c, r);
			synchronized (t) {
				leaveOthers(c, t);
				t.watchers.add(c);
				u.tableId = t.id;
				return t.snapshot(u);
			}
		});
		server.register("RECONNECT", (c, r) -> {
			User u = LobbyCommands.me(c);
			Table t = tables.get(r.get("t"));
			if (t == null)
				return GameServer.ok().fluentPut("result", 0);
			synchronized (t) {
				t.watchers.add(c);
				u.tableId = t.id;
				JSONObject o = t.snapshot(u);
				o.put("seat", o.get("myseat"));
				return o;
			}
		});
		server.register("QUICK", this::quick);
		server.register("JOIN", (c, r) -> {
			User u = LobbyCommands.me(c);
			Table t = tableOf(c, r);
			int s = intParam(r, "s");
			synchronized (t) {
				if (s < 0 || s >= SEATS || t.seats[s] != null || t.seatOf(u) != null)
					return GameServer.ok().fluentPut("result", 2);
				if (u.coins < t.min)
					return GameServer.ok().fluentPut("result", 3);
				Player p = new Player(u.id, u.name, u);
				p.seat = s;
				c.send(r.xid, GameServer.ok().fluentPut("seat", s));
				t.sitDown(p);
				t.requestBuyin(p);
				return null;
			}
		});
		server.register("BUYIN", (c, r) -> {
			User u = LobbyCommands.me(c);
			Table t = tableOf(c, r);
			int chips = intParam(r, "c");
			synchronized (t) {
				Player p = t.seatOf(u);
				if (p == null || p.chips > 0 || chips < t.min || chips > t.max || chips > u.coins)
					return GameServer.ok().fluentPut("result", 0);
				u.coins -= chips;
				c.send(r.xid, GameServer.ok());
				t.boughtIn(p, chips);
				t.ensureOpponent();
				if (!t.inHand)
					t.scheduleHand(500);
				return null;
			}
		});
		server.register("STANDUP", (c, r) -> {
			User u = LobbyCommands.me(c);
			Table t = tableOf(c, r);
			synchronized (t) {
				Player p = t.seatOf(u);
				if (p != null)
					t.standUp(p);
			}
			return GameServer.ok();
		});
		server.register("LEAVE", (c, r) -> {
			User u = LobbyCommands.me(c);
			if (u.tableId != null && u.tableId.equals(r.get("t")))
				u.tableId = null;
			Table t = tableOf(c, r);
			synchronized (t) {
				Player p = t.seatOf(u);
				if (p != null)
					t.standUp(p);
				t.watchers.remove(c);
			}
			return GameServer.ok();
		});
		for (String cmd : new String[] { "FOLD", "CHECK", "CALL", "BET", "RAISE", "ALLIN" }) {
			server.register(cmd, (c, r) -> {
				User u = LobbyCommands.me(c);
				Table t = tableOf(c, r);
				int chips = r.get("c") == null ? 0 : intParam(r, "c");
				synchronized (t) {
					t.act(t.seatOf(u), cmd, chips);
				}
				return GameServer.ok();
			});
		}
		server.register("CHAT", (c, r) -> {
			User u = LobbyCommands.me(c);
			Table t = tableOf(c, r);
			String text = URLDecoder.decode(r.get("c") == null ? "" : r.get("c"), "UTF-8");
			synchronized (t) {
				Player p = t.seatOf(u);
				JSONObject o = new JSONObject(true);
				o.put("uid", u.id);
				o.put("seat", p == null ? -1 : p.seat);
				o.put("text", text);
				o.put("name", u.name);
				t.push(117, o);
			}
			return GameServer.ok();
		});
		server.register("JOINSITANDGO", this::joinSitAndGo);
	}

	/** A player watches one table at a time: joining another leaves the others. */
	private void leaveOthers(Connection c, Table keep) {
		List<Table> all;
		synchronized (tables) {
			all = new ArrayList<Table>(tables.values());
		}
		for (Table o : all) {
			if (o != keep && o.watchers.contains(c)) {
				synchronized (o) {
					Player p = c.user == null ? null : o.seatOf(c.user);
					if (p != null)
						o.standUp(p);
					o.watchers.remove(c);
				}
			}
		}
	}

	/** QUICK r,m: seats the player at a table of the rooms his coins allow (result 3: too few coins). */
	private JSONObject quick(Connection c, Request r) throws CommandError {
		User u = LobbyCommands.me(c);
		int maxSeats = r.get("m") == null ? SEATS : intParam(r, "m");
		boolean afford = false;
		List<Table> all;
		synchronized (tables) {
			all = new ArrayList<Table>(tables.values());
		}
		// prefer the table of the highest affordable room with players waiting and a free seat
		Table pick = null;
		for (Table t : all) {
			if (t.sngType > 0 || SEATS > maxSeats || u.coins < t.min)
				continue;
			afford = true;
			if (t.seating() < SEATS && (pick == null || t.seating() > pick.seating() || t.room > pick.room))
				pick = t;
		}
		if (pick == null)
			return GameServer.ok().fluentPut("result", afford ? 2 : 3);
		synchronized (pick) {
			leaveOthers(c, pick);
			int s = 0;
			while (pick.seats[s] != null)
				s++;
			Player p = new Player(u.id, u.name, u);
			p.seat = s;
			pick.seats[s] = p;
			pick.watchers.add(c);
			u.tableId = pick.id;
			c.send(r.xid, pick.snapshot(u));
			pick.seats[s] = null;
			pick.sitDown(p);
			pick.requestBuyin(p);
			return null;
		}
	}

	// ---- sit-and-go ----

	/** JOINSITANDGO f: pays the fee, seats the player with stand-in opponents and starts the table. */
	private JSONObject joinSitAndGo(Connection c, Request r) throws CommandError {
		User u = LobbyCommands.me(c);
		int f = intParam(r, "f");
		JSONObject type = null;
		for (int i = 0; i < LobbyCommands.SIT_N_GO_TYPES.size(); i++)
			if (LobbyCommands.SIT_N_GO_TYPES.getJSONObject(i).getIntValue("type") == f)
				type = LobbyCommands.SIT_N_GO_TYPES.getJSONObject(i);
		if (type == null)
			return GameServer.ok().fluentPut("result", 0);
		int fee = type.getIntValue("fee");
		if (u.coins < fee)
			return GameServer.ok().fluentPut("result", 3);
		u.coins -= fee;
		int startChips = 1500;
		Table t = new Table(String.valueOf(++nextSngId), 0, type.getIntValue("smallBlind"),
				type.getIntValue("bigBlind"), startChips, startChips);
		t.sngType = f;
		t.prize = type.getIntValue("prize");
		tables.put(t.id, t);
		synchronized (t) {
			leaveOthers(c, t);
			Player p = new Player(u.id, u.name, u);
			p.seat = 0;
			p.chips = startChips;
			t.seats[0] = p;
			for (int s = 1; s < SEATS; s++)
				t.seatBot(s, startChips);
			t.watchers.add(c);
			u.tableId = t.id;
			c.send(r.xid, t.snapshot(u));
			t.scheduleHand(1000);
		}
		return null;
	}

	/** After each sit-and-go hand: the busted leave with their rank; the last one holding chips wins. */
	void sngAfterHand(Table t) {
		int left = t.withChips().size();
		for (Player p : t.seats) {
			if (p != null && p.chips == 0) {
				sngResult(t, p, left + 1);
				t.standUp(p);
			}
		}
		if (left <= 1) {
			for (Player p : t.seats)
				if (p != null)
					sngResult(t, p, 1);
			t.over = true;
			tables.remove(t.id);
			return;
		}
		t.scheduleHand(nextHandDelay);
	}

	/** Pushes 152 {result, rank, prize}; the winner gets the prize. */
	void sngResult(Table t, Player p, int rank) {
		int prize = rank == 1 ? t.prize : 0;
		p.rank = rank;
		if (p.user == null)
			return;
		p.user.coins += prize;
		JSONObject o = new JSONObject(true);
		o.put("result", 1);
		o.put("rank", rank);
		o.put("prize", prize);
		t.pushTo(p.conn(), 152, o);
	}

	/**
	 * Pays the pot to the best hands of the live players by layers of contribution: the main pot, then
	 * the side pots. What players no longer seated put in (the pot less the seated players' totals)
	 * goes to the first layer.
	 */
	static <P> void split(int pot, List<P> live, List<P> seated, ToIntFunction<P> total, Map<P, Hand> hands, Map<P, Integer> won) {
		int dead = pot;
		for (P p : seated)
			dead -= total.applyAsInt(p);
		List<Integer> levels = new ArrayList<Integer>();
		for (P p : live)
			if (!levels.contains(total.applyAsInt(p)))
				levels.add(total.applyAsInt(p));
		Collections.sort(levels);
		int prev = 0;
		for (int level : levels) {
			int part = dead;
			dead = 0;
			for (P p : seated)
				part += Math.max(0, Math.min(total.applyAsInt(p), level) - prev);
			List<P> best = new ArrayList<P>();
			for (P p : live) {
				if (total.applyAsInt(p) < level)
					continue;
				int cmp = best.isEmpty() ? 1 : hands.get(p).compareTo(hands.get(best.get(0)));
				if (cmp > 0)
					best.clear();
				if (cmp >= 0)
					best.add(p);
			}
			for (int i = 0; i < best.size(); i++)
				won.merge(best.get(i), part / best.size() + (i == 0 ? part % best.size() : 0), Integer::sum);
			prev = level;
		}
	}

	/** The best hand of seven cards ({suit, rank} each) by the project's own evaluator. */
	public static Hand evaluate(List<int[]> seven) {
		List<PokerCard> cards = new ArrayList<PokerCard>();
		for (int[] c : seven)
			cards.add(new PokerCard(c[1], c[0]));
		Hand h = new Hand();
		h.setHandCards(cards);
		h.compute();
		return h;
	}

	/** Keeps a shown hand as the user's best, "kind|name|" and its five cards high to low, unless the kept one is as strong. */
	static void keepBest(User u, Hand h) {
		if (!"None".equals(u.bestHand)) {
			List<int[]> kept = new ArrayList<int[]>();
			String[] f = u.bestHand.split("\\|");
			for (int i = 2; i < f.length; i++) {
				com.syderio.common.PokerCard c = new com.syderio.common.PokerCard(f[i]);
				kept.add(new int[] { c.getSuit(), c.getCard() });
			}
			if (evaluate(kept).compareTo(h) >= 0)
				return;
		}
		List<PokerCard> five = new ArrayList<PokerCard>(h.getPriorCards());
		five.sort((a, b) -> b.getCard() - a.getCard());
		List<String> codes = new ArrayList<String>();
		for (PokerCard c : five)
			codes.add(c.toCode());
		u.bestHand = h.getType().ordinal() + "|" + h.getType().name().toLowerCase() + "|" + String.join("|", codes);
	}

	/** Bit i set when card i (hole cards 0 and 1, then the board) is one of the best five. */
	static int select(List<int[]> seven, Hand h) {
		int bits = 0;
		List<PokerCard> best = new ArrayList<PokerCard>(h.getMaxCards());
		for (int i = 0; i < seven.size(); i++) {
			for (PokerCard pc : best) {
				if (pc.getCard() == seven.get(i)[1] && pc.getSuit() == seven.get(i)[0]) {
					bits |= 1 << i;
					best.remove(pc);
					break;
				}
			}
		}
		return bits;
	}
}
