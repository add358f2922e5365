// Stand-in for the game's server: the table commands as the older view-based table
// (GameActivityOld / test.GameTableActivity) uses them through GameSocketMng: JOINTABLE, JOIN,
// BUYIN, FOLD/CHECK/CALL/RAISE/BET/ALLIN, CHAT, BUYGIFT, STANDUP, LEAVE, and the GAME pushes
// 97 sit, 112 ask buy-in, 114 buy-in, 100 deal, 103 ask action, 104 action, 102 board cards
// (type 1 flop, 4 turn, 5 river: the old table puts a single card at slot type-1), 105 result,
// 117 chat, 150 gift, 133 stand up. One pot (no side pots); hands are ranked with utils.Hand.
// GETGIFTLIST gives the gift catalogue the table's gift panel lists; BUYGIFT charges its price.
package com.syderio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.stubserver.Accounts.User;
import com.syderio.stubserver.GameServer.CommandError;
import com.syderio.stubserver.GameServer.Connection;
import com.syderio.stubserver.GameServer.Request;
import com.syderio.utils.Hand;
import com.syderio.utils.PokerCard;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OldTableCommands {
	public static final String E_NO_TABLE = "404";
	public static final String E_SEAT_TAKEN = "2";
	public static final String E_NO_COINS = "3";
	public static final String E_NOT_YOUR_TURN = "409";

	/** One table: seats, chips, the deck and the hand in play. */
	public class Table {
		public final int id;
		public final int sb, bb, max = 5;
		public final User[] seats = new User[max];
		public final int[] chips = new int[max];
		public final int[] bet = new int[max];
		final boolean[] in = new boolean[max], acted = new boolean[max];
		final PokerCard[][] hole = new PokerCard[max][];
		final List<PokerCard> board = new ArrayList<PokerCard>();
		final List<PokerCard> deck = new ArrayList<PokerCard>();
		final Set<Connection> watchers = ConcurrentHashMap.newKeySet();
		public int dealer = -1, turn = -1, pot, currentBet, actions;
		public boolean playing;
		/** The last 105 push. */
		public JSONObject lastResult;
		final Random random;

		Table(int id, int sb, long seed) {
			this.id = id;
			this.sb = sb;
			this.bb = sb * 2;
			this.random = new Random(seed);
		}

		public int seatOf(User u) {
			for (int i = 0; i < max; i++)
				if (seats[i] == u)
					return i;
			return -1;
		}

		void push(JSONObject data) {
			data.put("tid", String.valueOf(id));
			for (Connection c : watchers)
				c.push("GAME", data);
		}

		JSONObject snapshot(User me) {
			JSONObject o = GameServer.ok();
			o.put("tid", String.valueOf(id));
			o.put("myseat", seatOf(me));
			JSONArray users = new JSONArray();
			for (int i = 0; i < max; i++) {
				User u = seats[i];
				if (u == null)
					continue;
				users.add(new JSONObject(true).fluentPut("name", u.name).fluentPut("uid", u.id).fluentPut("device", 1)
						.fluentPut("level", u.level).fluentPut("coin", u.coins).fluentPut("chip", chips[i])
						.fluentPut("bet", bet[i]).fluentPut("seat", i).fluentPut("gps", u.location)
						.fluentPut("status", in[i] ? 1 : 0).fluentPut("gift", u.giftId).fluentPut("vip", u.vipDays > 0));
			}
			o.put("users", users);
			JSONArray cards = new JSONArray();
			for (PokerCard c : board)
				cards.add(card(c));
			o.put("cards", cards);
			o.put("tablechip", pot);
			o.put("sb", sb);
			o.put("bb", bb);
			o.put("dealer", Math.max(dealer, 0));
			o.put("maxplayer", max);
			o.put("speed", 15000);
			int s = seatOf(me);
			if (s >= 0 && playing && in[s])
				o.put("me", new JSONObject(true).fluentPut("card1", card(hole[s][0])).fluentPut("card2", card(hole[s][1])));
			return o;
		}

		/** Sits a user (a test's player without a connection, or a joined one). */
		public synchronized void sit(User u, int seat) throws CommandError {
			if (seat < 0 || seat >= max || seats[seat] != null)
				throw new CommandError(E_SEAT_TAKEN, "seat taken");
			if (seatOf(u) >= 0)
				throw new CommandError(E_SEAT_TAKEN, "already seated");
			seats[seat] = u;
			chips[seat] = 0;
			push(new JSONObject(true).fluentPut("code", 97).fluentPut("name", u.name).fluentPut("uid", u.id)
					.fluentPut("device", 1).fluentPut("level", u.level).fluentPut("coin", u.coins).fluentPut("seat", seat)
					.fluentPut("gift", u.giftId).fluentPut("gps", u.location).fluentPut("vip", u.vipDays > 0));
		}

		public synchronized void buyIn(User u, int amount) throws CommandError {
			int s = seatOf(u);
			if (s < 0)
				throw new CommandError(E_NOT_YOUR_TURN, "not seated");
			if (amount < bb || amount > u.coins)
				throw new CommandError(E_NO_COINS, "not enough coins");
			u.coins -= amount;
			chips[s] += amount;
			push(new JSONObject(true).fluentPut("code", 114).fluentPut("seat", s).fluentPut("chip", chips[s])
					.fluentPut("coin", u.coins).fluentPut("uid", u.id));
			startIfReady();
		}

		public synchronized void standUp(User u) {
			int s = seatOf(u);
			if (s < 0)
				return;
			if (playing && in[s])
				fold(s);
			u.coins += chips[s];
			chips[s] = 0;
			seats[s] = null;
			push(new JSONObject(true).fluentPut("code", 133).fluentPut("seat", s).fluentPut("uid", u.id));
		}

		void startIfReady() {
			if (playing)
				return;
			int ready = 0;
			for (int i = 0; i < max; i++)
				if (seats[i] != null && chips[i] > 0)
					ready++;
			if (ready < 2)
				return;
			playing = true;
			pot = 0;
			board.clear();
			deck.clear();
			for (int suit = 1; suit <= 4; suit++)
				for (int n = 2; n <= 14; n++)
					deck.add(new PokerCard(n, suit));
			Collections.shuffle(deck, random);
			JSONArray players = new JSONArray();
			for (int i = 0; i < max; i++) {
				in[i] = seats[i] != null && chips[i] > 0;
				bet[i] = 0;
				hole[i] = null;
				if (in[i]) {
					hole[i] = new PokerCard[] { deck.remove(0), deck.remove(0) };
					players.add(i);
				}
			}
			dealer = next(dealer);
			int small = ready == 2 ? dealer : next(dealer), big = next(small);
			post(small, sb);
			post(big, bb);
			currentBet = bb;
			for (int i = 0; i < max; i++) {
				if (!in[i])
					continue;
				JSONObject deal = new JSONObject(true).fluentPut("code", 100).fluentPut("bb", bb).fluentPut("sb", sb)
						.fluentPut("dealer", dealer).fluentPut("bigger", big).fluentPut("smaller", small)
						.fluentPut("players", players).fluentPut("tid", String.valueOf(id));
				Connection c = seats[i].conn;
				if (c != null && watchers.contains(c))
					c.push("GAME", deal.fluentPut("card1", card(hole[i][0])).fluentPut("card2", card(hole[i][1])));
			}
			for (Connection c : watchers) {
				if (c.user == null || seatOf(c.user) < 0 || !in[seatOf(c.user)]) {
					JSONObject none = new JSONObject().fluentPut("style", 0).fluentPut("num", 0);
					c.push("GAME", new JSONObject(true).fluentPut("code", 100).fluentPut("bb", bb).fluentPut("sb", sb)
							.fluentPut("dealer", dealer).fluentPut("bigger", big).fluentPut("smaller", small)
							.fluentPut("players", players).fluentPut("tid", String.valueOf(id)).fluentPut("card1", none)
							.fluentPut("card2", none));
				}
			}
			ask(toAct(big));
		}

		void post(int s, int amount) {
			int a = Math.min(amount, chips[s]);
			chips[s] -= a;
			bet[s] += a;
			pot += a;
		}

		int next(int from) {
			for (int k = 1; k <= max; k++) {
				int i = ((from < 0 ? -1 : from) + k) % max;
				if (seats[i] != null && (!playing || in[i]))
					return i;
			}
			return from;
		}

		/** The next player in the hand who still has chips to act with. */
		int toAct(int from) {
			for (int k = 1; k <= max; k++) {
				int i = (from + k) % max;
				if (in[i] && chips[i] > 0)
					return i;
			}
			return from;
		}

		void ask(int s) {
			turn = s;
			int toCall = currentBet - bet[s];
			int cmd;
			if (toCall == 0)
				cmd = currentBet == 0 ? 4 : 5;
			else
				cmd = chips[s] > toCall ? 1 : 3;
			push(new JSONObject(true).fluentPut("code", 103).fluentPut("seat", s).fluentPut("uid", seats[s].id)
					.fluentPut("totalbet", bet[s]).fluentPut("chip", chips[s]).fluentPut("cmd", cmd)
					.fluentPut("min", Math.min(toCall + bb, chips[s])).fluentPut("max", chips[s]));
		}

		/** One action of the seated user: 1 fold, 2 check, 3 raise, 4 call, 5 bet, 6 all-in (the client's ids). */
		public synchronized void act(User u, int cmd, int amount) throws CommandError {
			int s = seatOf(u);
			if (!playing || s != turn)
				throw new CommandError(E_NOT_YOUR_TURN, "not your turn");
			int toCall = currentBet - bet[s];
			int put;
			switch (cmd) {
			case 1:
				fold(s);
				return;
			case 2:
				if (toCall != 0)
					throw new CommandError(E_NOT_YOUR_TURN, "cannot check");
				put = 0;
				break;
			case 4:
				put = Math.min(toCall, chips[s]);
				break;
			case 3:
			case 5:
				if (amount < toCall + bb && amount < chips[s] || amount > chips[s])
					throw new CommandError(E_NOT_YOUR_TURN, "bad amount");
				put = amount;
				break;
			case 6:
				put = chips[s];
				break;
			default:
				throw new CommandError(E_NOT_YOUR_TURN, "bad command");
			}
			post(s, put);
			if (bet[s] > currentBet) {
				currentBet = bet[s];
				for (int i = 0; i < max; i++)
					acted[i] = false;
			}
			acted[s] = true;
			actions++;
			push(new JSONObject(true).fluentPut("code", 104).fluentPut("cmd", cmd).fluentPut("chip", put)
					.fluentPut("seat", s).fluentPut("uid", u.id).fluentPut("leftchip", chips[s]));
			advance(s);
		}

		void fold(int s) {
			in[s] = false;
			push(new JSONObject(true).fluentPut("code", 104).fluentPut("cmd", 1).fluentPut("chip", 0).fluentPut("seat", s)
					.fluentPut("uid", seats[s].id).fluentPut("leftchip", chips[s]));
			advance(s);
		}

		void advance(int s) {
			List<Integer> live = new ArrayList<Integer>();
			for (int i = 0; i < max; i++)
				if (in[i])
					live.add(i);
			if (live.size() == 1) {
				settle(live, false);
				return;
			}
			for (int i : live) {
				if (chips[i] > 0 && (!acted[i] || bet[i] != currentBet)) {
					ask(toAct(s));
					return;
				}
			}
			// the betting round is over
			for (int i = 0; i < max; i++) {
				bet[i] = 0;
				acted[i] = false;
			}
			currentBet = 0;
			int canAct = 0;
			for (int i : live)
				if (chips[i] > 0)
					canAct++;
			while (board.size() < 5) {
				int type = board.size() == 0 ? 1 : board.size() + 1;
				JSONArray cards = new JSONArray();
				for (int k = type == 1 ? 3 : 1; k > 0; k--) {
					PokerCard c = deck.remove(0);
					board.add(c);
					cards.add(card(c));
				}
				push(new JSONObject(true).fluentPut("code", 102).fluentPut("type", type).fluentPut("cards", cards)
						.fluentPut("tablechip", pot));
				if (canAct >= 2) {
					ask(toAct(dealer));
					return;
				}
			}
			settle(live, true);
		}

		void settle(List<Integer> live, boolean show) {
			List<Integer> winners = new ArrayList<Integer>();
			Hand[] hands = new Hand[max];
			double best = -1;
			for (int i : live) {
				if (show) {
					List<PokerCard> seven = new ArrayList<PokerCard>();
					Collections.addAll(seven, hole[i]);
					seven.addAll(board);
					hands[i] = new Hand();
					hands[i].setHandCards(seven);
					hands[i].compute();
				}
				double score = show ? hands[i].getScore() : 0;
				if (score > best) {
					best = score;
					winners.clear();
				}
				if (score == best)
					winners.add(i);
			}
			int share = pot / winners.size(), rest = pot % winners.size();
			JSONArray players = new JSONArray();
			for (int i : live) {
				int win = 0;
				if (winners.contains(i)) {
					win = share + (winners.get(0) == i ? rest : 0);
					chips[i] += win;
				}
				JSONObject p = new JSONObject(true).fluentPut("seat", i).fluentPut("win", win).fluentPut("leftchip", chips[i])
						.fluentPut("level", seats[i].level);
				if (show) {
					List<PokerCard> seven = new ArrayList<PokerCard>();
					Collections.addAll(seven, hole[i]);
					seven.addAll(board);
					int select = 0;
					for (PokerCard c : hands[i].getMaxCards())
						for (int k = 0; k < seven.size(); k++)
							if (seven.get(k).getCard() == c.getCard() && seven.get(k).getSuit() == c.getSuit())
								select |= 1 << k;
					p.fluentPut("kind", hands[i].getType().ordinal()).fluentPut("card1", card(hole[i][0]))
							.fluentPut("card2", card(hole[i][1])).fluentPut("select", select);
				}
				players.add(p);
			}
			lastResult = new JSONObject(true).fluentPut("code", 105).fluentPut("show", show).fluentPut("total", pot)
					.fluentPut("players", players);
			push(lastResult);
			pot = 0;
			playing = false;
			turn = -1;
		}
	}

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
	private final Map<Integer, Table> tables = new ConcurrentHashMap<Integer, Table>();

	public OldTableCommands(GameServer server) {
		this.server = server;
	}

	/** Opens a table with the given small blind; the seed fixes its deck order. */
	public Table open(int id, int sb, long seed) {
		Table t = new Table(id, sb, seed);
		tables.put(id, t);
		return t;
	}

	public Table table(int id) {
		return tables.get(id);
	}

	static JSONObject card(PokerCard c) {
		return new JSONObject(true).fluentPut("style", c.getSuit()).fluentPut("num", c.getCard());
	}

	private Table table(Request r) throws CommandError {
		Table t = null;
		try {
			t = tables.get(Integer.parseInt(r.get("t").trim()));
		} catch (RuntimeException e) {
		}
		if (t == null)
			throw new CommandError(E_NO_TABLE, "no such table");
		return t;
	}

	public void registerAll() {
		server.register("JOINTABLE", (c, r) -> {
			User me = LobbyCommands.me(c);
			Table t = table(r);
			synchronized (t) {
				t.watchers.add(c);
				return t.snapshot(me);
			}
		});
		server.register("JOIN", (c, r) -> {
			User me = LobbyCommands.me(c);
			Table t = table(r);
			int seat = Integer.parseInt(r.get("s").trim());
			synchronized (t) {
				t.sit(me, seat);
				c.push("GAME", new JSONObject(true).fluentPut("code", 112).fluentPut("tid", String.valueOf(t.id))
						.fluentPut("min", t.bb * 10).fluentPut("max", t.bb * 100).fluentPut("coin", me.coins));
			}
			return GameServer.ok().fluentPut("seat", seat);
		});
		server.register("BUYIN", (c, r) -> {
			table(r).buyIn(LobbyCommands.me(c), Integer.parseInt(r.get("c").trim()));
			return GameServer.ok();
		});
		String[] acts = { "FOLD", "CHECK", "RAISE", "CALL", "BET", "ALLIN" };
		for (int i = 0; i < acts.length; i++) {
			final int cmd = i + 1;
			server.register(acts[i], (c, r) -> {
				String a = r.get("c");
				table(r).act(LobbyCommands.me(c), cmd, a == null ? 0 : Integer.parseInt(a.trim()));
				return GameServer.ok();
			});
		}
		server.register("CHAT", (c, r) -> {
			User me = LobbyCommands.me(c);
			Table t = table(r);
			String text;
			try {
				text = URLDecoder.decode(r.get("c"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new CommandError(E_NO_TABLE, "bad text");
			}
			synchronized (t) {
				t.push(new JSONObject(true).fluentPut("code", 117).fluentPut("uid", me.id).fluentPut("seat", t.seatOf(me))
						.fluentPut("text", text).fluentPut("name", me.name));
			}
			return GameServer.ok();
		});
		server.register("BUYGIFT", (c, r) -> {
			User me = LobbyCommands.me(c);
			Table t = table(r);
			int gift = Integer.parseInt(r.get("g").trim());
			int price = -1;
			for (Object o : GIFTS.getJSONArray("gifts"))
				if (String.valueOf(gift).equals(((JSONObject) o).getString("id")))
					price = ((JSONObject) o).getIntValue("price");
			if (price < 0)
				throw new CommandError(E_NO_TABLE, "no such gift");
			synchronized (t) {
				User to = server.getAccounts().byId(Long.parseLong(r.get("u").trim()));
				if (to == null || t.seatOf(to) < 0 || t.seatOf(me) < 0)
					throw new CommandError(E_NO_TABLE, "not at the table");
				if (me.coins < price)
					throw new CommandError(E_NO_COINS, "not enough coins");
				me.coins -= price;
				to.giftId = gift;
				t.push(new JSONObject(true).fluentPut("code", 150).fluentPut("sender", me.id).fluentPut("sseat", t.seatOf(me))
						.fluentPut("receiver", to.id).fluentPut("rseat", t.seatOf(to)).fluentPut("gift", gift));
			}
			return GameServer.ok();
		});
		server.register("GETGIFTLIST", (c, r) -> {
			LobbyCommands.me(c);
			JSONObject o = GameServer.ok();
			o.putAll(GIFTS);
			return o;
		});
		server.register("STANDUP", (c, r) -> {
			table(r).standUp(LobbyCommands.me(c));
			return GameServer.ok();
		});
		server.register("LEAVE", (c, r) -> {
			User me = LobbyCommands.me(c);
			Table t = table(r);
			t.standUp(me);
			t.watchers.remove(c);
			return GameServer.ok().fluentPut("coin", me.coins);
		});
	}
}
