// Stand-in for the older line's binary table server (the socket of pokerkingvip.network.TXSocketManager) on
// 127.0.0.1: cash tables on CASH_PORT (ip1/port1 of the old login reply) and sit&go on SNG_PORT (ip2/port2).
// Frames are an int32 length and messages of 0x24, an int32 type and big-endian fields (com.syderio.network.Packet).
// It keeps the seats and chips of the old API's tables (VipApiServer.TABLE_TYPES, SNG_TYPES): join a table, quick
// join, sit, buy in from the account's coins, stand up, leave; a real hand from a shuffled deck with blinds, a dealer
// button and four betting rounds, settled with the project's own evaluator (com.syderio.utils.Hand); chat, gifts,
// coins; sit&go by its fee. A stand-in opponent (a calling player) takes a seat when a player buys in alone.
package com.syderio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.network.Packet;
import com.syderio.stubserver.Accounts.User;
import com.syderio.utils.Hand;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
import java.util.stream.Collectors;

public class VipTableServer {
	public static final int CASH_PORT = 20030;
	public static final int SNG_PORT = 20031;
	static final int SEATS = 5;
	/** Think time sent in the table info (ms); a player who lets it pass checks or folds. */
	static final int THINK_MS = 15000;
	static final int SNG_CHIPS = 1500;
	/** The client shows the first turn of a hand 2 s late, after the deal; the opponent waits that long. */
	static final int DEAL_MS = 3000;
	/** Delays (ms) before a new hand and before the stand-in opponent acts; tests may shorten them. */
	public static volatile long nextHandDelay = 3000;
	public static volatile long botDelay = 500;

	private final Accounts accounts;
	private final VipApiServer api;
	private final List<ServerSocket> listeners = new ArrayList<ServerSocket>();
	private final Map<Integer, Table> tables = new ConcurrentHashMap<Integer, Table>();
	private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "vip table timer");
		t.setDaemon(true);
		return t;
	});
	private int nextSngId = 1000;
	private int nextBot;

	public VipTableServer(Accounts accounts, VipApiServer api) {
		this.accounts = accounts;
		this.api = api;
	}

	public void start() throws IOException {
		for (int port : new int[] { CASH_PORT, SNG_PORT }) {
			final ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName(StubServers.HOST));
			listeners.add(ss);
			Thread t = new Thread(() -> {
				while (!ss.isClosed()) {
					try {
						Conn c = new Conn(ss.accept());
						conns.add(c);
						Thread r = new Thread(c::read, "vip table conn");
						r.setDaemon(true);
						r.start();
					} catch (IOException e) {
						// closed
					}
				}
			}, "vip table accept " + port);
			t.setDaemon(true);
			t.start();
		}
		api.setTableServer(StubServers.HOST, CASH_PORT, SNG_PORT);
		api.tableOf = u -> tables.values().stream().filter(t -> t.sngType == 0 && t.seatOf(u) != null).mapToInt(t -> t.id).findFirst().orElse(-1);
	}

	public void stop() {
		for (ServerSocket ss : listeners) {
			try {
				ss.close();
			} catch (IOException e) {
				// ignore
			}
		}
		for (Conn c : conns)
			c.close();
		timer.shutdownNow();
	}

	/** A message being built (Packet's big-endian fields): 0x24 and its type, then the fields. */
	static Msg msg(int type) {
		return new Msg().b(0x24).i(type);
	}

	static class Msg {
		final Packet p = new Packet();

		Msg b(int v) {
			p.writeByte((byte) v);
			return this;
		}

		Msg i(int v) {
			p.writeInt(v);
			return this;
		}

		Msg l(long v) {
			p.writeLong(v);
			return this;
		}

		Msg f(float v) {
			p.writeFloat(v);
			return this;
		}

		Msg s(String v) {
			p.writeString(v == null ? "" : v);
			return this;
		}

		/** The frame: the length, then the message. */
		byte[] frame() {
			Packet q = new Packet();
			q.setPacket(p.getPacket());
			q.finishPacket();
			return q.getPacket();
		}
	}

	class Conn {
		final Socket socket;
		User user;
		Table table;

		Conn(Socket s) {
			socket = s;
		}

		void read() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte[] body = new byte[in.readInt()];
					in.readFully(body);
					Packet p = new Packet();
					p.setPacket(body);
					while (p.isReadAvailable() && p.readByte() == 0x24)
						handle(this, p.readInt(), p);
				}
			} catch (IOException e) {
				// closed or a bad frame: the player leaves
			} finally {
				leave(this);
				close();
			}
		}

		/** Writes one framed message in one write, as the client reads whole frames. */
		synchronized void send(Msg m) {
			try {
				OutputStream out = socket.getOutputStream();
				out.write(m.frame());
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			conns.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	private void handle(Conn c, int type, Packet p) throws IOException {
		if (type == 0x26) { // action: cmd, chips, session
			byte cmd = p.readByte();
			int chips = p.readInt();
			if (login(c, p.readString()) && c.table != null)
				c.table.act(c.user, cmd, chips);
			return;
		}
		if (!login(c, p.readString())) {
			if (type == 0x05 || type == 0x40)
				c.send(msg(type == 0x05 ? 0x59 : 0x95).b((byte) 2).s("session expired"));
			return;
		}
		switch (type) {
		case 0x05: // join table by id
			joinTable(c, table(p.readInt()));
			break;
		case 0x25: { // quick join: table type, seats
			int tableType = p.readInt();
			p.readByte();
			quickJoin(c, tableType);
			break;
		}
		case 0x06:
			if (c.table != null)
				c.table.sit(c, p.readInt());
			break;
		case 0x27:
			if (c.table != null)
				c.table.buyIn(c.user, p.readInt());
			break;
		case 0x30:
			if (c.table != null)
				c.table.standUp(c.user);
			break;
		case 0x24:
			leave(c);
			c.send(msg(0x65).l(c.user.coins));
			break;
		case 0x32:
			if (c.table != null)
				c.table.chat(c.user, p.readString());
			break;
		case 0x40:
			joinSng(c, p.readInt());
			break;
		case 0x41: {
			int to = p.readInt();
			int gift = p.readInt();
			if (c.table != null)
				c.table.gift(c.user, to, gift);
			break;
		}
		case 0x44:
			c.send(msg(0x97).l(c.user.coins));
			break;
		default:
			break;
		}
	}

	private boolean login(Conn c, String sess) {
		User u = accounts.bySession(sess);
		if (u == null || (c.user != null && c.user != u))
			return false;
		c.user = u;
		return true;
	}

	/** The cash table of an id from the old API's table list (room * 100 + n), or null. */
	private Table table(int id) {
		int room = id / 100, n = id % 100;
		if (room < 1 || room > VipApiServer.TABLE_TYPES.length || n < 1 || n > VipApiServer.TABLES_PER_ROOM)
			return null;
		return tables.computeIfAbsent(id, k -> {
			int[] t = VipApiServer.TABLE_TYPES[room - 1];
			return new Table(id, t[1], t[2], t[3], t[4], 0);
		});
	}

	private void joinTable(Conn c, Table t) {
		if (t == null) {
			c.send(msg(0x59).b((byte) 2).s("no such table"));
			return;
		}
		leave(c);
		c.send(msg(0x59).b((byte) 1));
		t.watch(c);
	}

	/** Quick join: the first table of the type with a free seat; result 3 when the coins miss the buy-in. */
	private void quickJoin(Conn c, int tableType) {
		if (tableType < 1 || tableType > VipApiServer.TABLE_TYPES.length) {
			c.send(msg(0x71).b((byte) 2));
			return;
		}
		if (c.user.coins < VipApiServer.TABLE_TYPES[tableType - 1][3]) {
			c.send(msg(0x71).b((byte) 3));
			return;
		}
		for (int n = 1; n <= VipApiServer.TABLES_PER_ROOM; n++) {
			Table t = table(tableType * 100 + n);
			int seat = t.freeSeat();
			if (seat >= 0) {
				leave(c);
				c.send(msg(0x71).b((byte) 1).i(seat));
				t.watch(c);
				t.sit(c, seat);
				return;
			}
		}
		c.send(msg(0x71).b((byte) 2));
	}

	/** Sit&go by its fee type: pays the fee, takes a seat at a new table that stand-in opponents fill. */
	private void joinSng(Conn c, int feeType) {
		int[] st = null;
		for (int[] s : VipApiServer.SNG_TYPES)
			if (s[0] == feeType)
				st = s;
		if (st == null || c.user.coins < st[3]) {
			c.send(msg(0x95).b((byte) 2).s(st == null ? "no such sit&go" : "not enough coins"));
			return;
		}
		leave(c);
		Table t;
		synchronized (this) {
			t = new Table(++nextSngId, st[1], st[2], 0, 0, feeType);
		}
		t.prize = st[4];
		tables.put(t.id, t);
		synchronized (t) {
			synchronized (c.user) {
				c.user.coins -= st[3];
			}
			Player p = new Player(c.user, 0);
			p.chips = SNG_CHIPS;
			t.seats[0] = p;
			t.conns.add(c);
			c.table = t;
			c.send(msg(0x95).b((byte) 1).i(0));
			for (int s = 1; s < SEATS; s++)
				t.seatBot(s, SNG_CHIPS, false);
			t.sendInfo(c);
			t.scheduleHand();
		}
	}

	private void leave(Conn c) {
		Table t = c.table;
		if (t == null)
			return;
		synchronized (t) {
			if (c.user != null && t.seatOf(c.user) != null)
				t.standUp(c.user);
			t.conns.remove(c);
			c.table = null;
		}
	}

	private synchronized User botUser() {
		int n = ++nextBot;
		User u = accounts.signUp("standin" + n + "@table.example", Accounts.randomString(16), "Bot" + n);
		return u == null ? botUser() : u;
	}

	class Player {
		final User user;
		final boolean bot;
		int seat, chips, bet, total;
		boolean inHand, folded, allIn, acted;
		int[] c1, c2;
		/** Sit&go: the place taken when the chips ran out (0 while playing). */
		int place;

		Player(User u, int seat) {
			this(u, seat, false);
		}

		Player(User u, int seat, boolean bot) {
			this.user = u;
			this.seat = seat;
			this.bot = bot;
		}

		boolean canAct() {
			return inHand && !folded && !allIn;
		}
	}

	class Table {
		final int id, sb, bb, min, max, sngType;
		int prize;
		final Player[] seats = new Player[SEATS];
		final Set<Conn> conns = ConcurrentHashMap.newKeySet();
		final List<int[]> deck = new ArrayList<int[]>();
		final List<int[]> board = new ArrayList<int[]>();
		boolean inHand, handPending, over, dealt;
		int dealer = -1, sbSeat = -1, bbSeat = -1, toAct = -1, turn;
		int currentBet, lastRaise, pot;
		int busted;

		Table(int id, int sb, int bb, int min, int max, int sngType) {
			this.id = id;
			this.sb = sb;
			this.bb = bb;
			this.min = min;
			this.max = max;
			this.sngType = sngType;
		}

		void all(Msg m) {
			for (Conn c : conns)
				c.send(m);
		}

		void to(User u, Msg p) {
			for (Conn c : conns)
				if (c.user == u)
					c.send(p);
		}

		int freeSeat() {
			for (int s = 0; s < SEATS; s++)
				if (seats[s] == null)
					return s;
			return -1;
		}

		Player seatOf(User u) {
			for (Player p : seats)
				if (p != null && p.user == u)
					return p;
			return null;
		}

		synchronized void watch(Conn c) {
			conns.add(c);
			c.table = this;
			sendInfo(c);
		}

		/** The table info (0x62): players, board, pot, blinds, button, seats and think time. */
		synchronized void sendInfo(Conn c) {
			List<Player> l = new ArrayList<Player>();
			for (Player p : seats)
				if (p != null)
					l.add(p);
			Msg m = msg(0x62).b((byte) l.size());
			for (Player p : l) {
				m.s(p.user.name).i((int) p.user.id).b((byte) 1).f((float) p.user.level).l(p.user.coins)
						.i(p.chips).i(p.bet).i(p.seat).s(p.user.location)
						.b(!p.inHand || p.folded ? 0 : toAct == p.seat ? 2 : 1).i(p.user.giftId);
			}
			m.b((byte) board.size());
			for (int[] card : board)
				m.b((byte) card[0]).b((byte) card[1]);
			m.i(pot).i(sb).i(bb).b((byte) sbSeat).b((byte) bbSeat).b((byte) dealer).i(SEATS).i(THINK_MS);
			c.send(m);
		}

		synchronized void sit(Conn c, int seat) {
			User u = c.user;
			if (seatOf(u) != null)
				return;
			if (seat < 0 || seat >= SEATS || seats[seat] != null) {
				c.send(msg(0x60).b((byte) 2).s("the seat is taken"));
				return;
			}
			if (u.coins < min) {
				c.send(msg(0x60).b((byte) 3).s("not enough coins"));
				return;
			}
			Player p = new Player(u, seat);
			seats[seat] = p;
			api.seated.merge(id, 1, Integer::sum);
			c.send(msg(0x60).b((byte) 1).i(seat));
			for (Conn o : conns)
				if (o != c)
					o.send(joined(p));
			c.send(msg(0x70).i(min).i(max).l(u.coins));
		}

		Msg joined(Player p) {
			return msg(0x61).s(p.user.name).i((int) p.user.id).b((byte) 1).f((float) p.user.level)
					.l(p.user.coins).i(p.seat).i(p.user.giftId).s(p.user.location);
		}

		synchronized void buyIn(User u, int amount) {
			Player p = seatOf(u);
			if (p == null || sngType > 0 || p.chips > 0 || amount < min || amount > max || amount > u.coins)
				return;
			synchronized (u) {
				u.coins -= amount;
			}
			p.chips = amount;
			all(msg(0x72).i(p.seat).i(amount).l(u.coins).i((int) u.id));
			if (withChips() < 2) {
				int s = freeSeat();
				if (s >= 0)
					seatBot(s, max, true);
			}
			scheduleHand();
		}

		void seatBot(int s, int chips, boolean buyIn) {
			Player b = new Player(botUser(), s, true);
			seats[s] = b;
			if (sngType == 0)
				api.seated.merge(id, 1, Integer::sum);
			all(joined(b));
			b.chips = chips;
			if (buyIn)
				all(msg(0x72).i(s).i(chips).l(b.user.coins).i((int) b.user.id));
		}

		int withChips() {
			int n = 0;
			for (Player p : seats)
				if (p != null && p.chips > 0)
					n++;
			return n;
		}

		boolean people() {
			for (Player o : seats)
				if (o != null && !o.bot)
					return true;
			return false;
		}

		void scheduleHand() {
			if (inHand || handPending || over || withChips() < 2 || !people())
				return;
			handPending = true;
			timer.schedule(() -> {
				synchronized (Table.this) {
					handPending = false;
					if (!inHand && !over && withChips() >= 2)
						startHand();
				}
			}, nextHandDelay, TimeUnit.MILLISECONDS);
		}

		int next(int from, boolean actingOnly) {
			for (int i = 1; i <= SEATS; i++) {
				Player p = seats[(from + i + SEATS) % SEATS];
				if (p != null && (actingOnly ? p.canAct() : p.inHand))
					return p.seat;
			}
			return -1;
		}

		void startHand() {
			List<Player> in = new ArrayList<Player>();
			for (Player p : seats) {
				if (p != null) {
					p.inHand = p.chips > 0;
					p.folded = p.allIn = p.acted = false;
					p.bet = p.total = 0;
					if (p.inHand)
						in.add(p);
				}
			}
			inHand = true;
			dealt = true;
			board.clear();
			pot = 0;
			dealer = next(dealer, false);
			sbSeat = in.size() == 2 ? dealer : next(dealer, false);
			bbSeat = next(sbSeat, false);
			deck.clear();
			for (int s = 1; s <= 4; s++)
				for (int n = 2; n <= 14; n++)
					deck.add(new int[] { s, n });
			Collections.shuffle(deck);
			for (Player p : in) {
				p.c1 = deck.remove(0);
				p.c2 = deck.remove(0);
			}
			put(seats[sbSeat], sb);
			put(seats[bbSeat], bb);
			currentBet = bb;
			lastRaise = bb;
			for (Conn c : conns) {
				Player mine = seatOf(c.user);
				boolean dealt = mine != null && mine.inHand;
				Msg m = msg(0x64);
				m.b((byte) (dealt ? mine.c1[0] : 0)).b((byte) (dealt ? mine.c1[1] : 0));
				m.b((byte) (dealt ? mine.c2[0] : 0)).b((byte) (dealt ? mine.c2[1] : 0));
				m.i(bb).i(sb).b((byte) dealer).b((byte) bbSeat).b((byte) sbSeat).b((byte) in.size());
				for (Player p : in)
					m.b((byte) p.seat);
				c.send(m);
			}
			advance(bbSeat);
		}

		void put(Player p, int amount) {
			int a = Math.min(amount, p.chips);
			p.chips -= a;
			p.bet += a;
			p.total += a;
			if (p.chips == 0)
				p.allIn = true;
		}

		int tableChips() {
			int t = pot;
			for (Player p : seats)
				if (p != null)
					t += p.bet;
			return t;
		}

		/** Asks a seat to act (0x67) with the command set its chips allow and the raise range. */
		void request(int seat) {
			Player p = seats[seat];
			toAct = seat;
			final int myTurn = ++turn;
			int toCall = currentBet - p.bet;
			int minAdd = toCall + Math.max(lastRaise, bb);
			boolean othersAct = false;
			for (Player o : seats)
				if (o != null && o != p && o.canAct())
					othersAct = true;
			int cmd, lo = 0, hi = 0;
			if (toCall > 0 && !othersAct)
				cmd = p.chips <= toCall ? 3 : 7;
			else if (toCall > 0 && p.chips <= toCall)
				cmd = 3;
			else if (toCall > 0 && p.chips < minAdd)
				cmd = 2;
			else if (toCall > 0)
				cmd = 1;
			else if (p.chips < bb)
				cmd = 6;
			else
				cmd = currentBet == 0 ? 4 : 5;
			if (cmd == 1 || cmd == 4 || cmd == 5) {
				lo = cmd == 1 ? minAdd : Math.max(lastRaise, bb);
				hi = p.chips;
			}
			all(msg(0x67).i(seat).i((int) p.user.id).i(tableChips()).i(p.chips).b((byte) cmd).i(lo).i(hi));
			long wait = (p.bot ? botDelay : THINK_MS) + (dealt ? DEAL_MS : 0);
			dealt = false;
			timer.schedule(() -> {
				synchronized (Table.this) {
					if (turn != myTurn || toAct != seat || !inHand)
						return;
					int call = currentBet - p.bet;
					if (p.bot)
						act(p.user, (byte) (call == 0 ? 2 : call >= p.chips ? 6 : 4), 0);
					else
						act(p.user, (byte) (call == 0 ? 2 : 1), 0);
				}
			}, wait, TimeUnit.MILLISECONDS);
		}

		/** A player's action (1 fold, 2 check, 3 raise, 4 call, 5 bet, 6 all-in; chips = the amount put in). */
		synchronized void act(User u, byte cmd, int chips) {
			Player p = seatOf(u);
			if (!inHand || p == null || toAct != p.seat)
				return;
			int toCall = currentBet - p.bet;
			int add;
			switch (cmd) {
			case 1:
				add = 0;
				p.folded = true;
				break;
			case 2:
				if (toCall > 0)
					return;
				add = 0;
				break;
			case 4:
				if (toCall == 0)
					return;
				add = Math.min(toCall, p.chips);
				break;
			case 3:
			case 5:
				if (chips > p.chips || (chips < toCall + Math.max(lastRaise, bb) && chips < p.chips))
					return;
				add = chips;
				break;
			case 6:
				add = p.chips;
				break;
			default:
				return;
			}
			int before = currentBet;
			put(p, add);
			p.acted = true;
			if (p.bet > before) {
				lastRaise = Math.max(lastRaise, p.bet - before);
				currentBet = p.bet;
				for (Player o : seats)
					if (o != null && o != p && o.canAct())
						o.acted = false;
			}
			if (add > 0 && p.chips == 0)
				cmd = 6;
			all(msg(0x68).b(cmd).i(p.bet).i(p.seat).i((int) u.id).i(p.chips));
			toAct = -1;
			advance(p.seat);
		}

		void advance(int from) {
			int live = 0;
			for (Player o : seats)
				if (o != null && o.inHand && !o.folded)
					live++;
			if (live == 1) {
				settle(false);
				return;
			}
			int s = from;
			for (int i = 0; i < SEATS; i++) {
				s = next(s, true);
				if (s < 0)
					break;
				if (!seats[s].acted || seats[s].bet < currentBet) {
					request(s);
					return;
				}
			}
			endRound();
		}

		/** Collects the bets, then deals the next street (0x66) or settles after the river. */
		void endRound() {
			for (Player o : seats) {
				if (o != null) {
					pot += o.bet;
					o.bet = 0;
					o.acted = false;
				}
			}
			currentBet = 0;
			lastRaise = bb;
			int acting = 0;
			for (Player o : seats)
				if (o != null && o.canAct())
					acting++;
			while (board.size() < 5) {
				int type = board.isEmpty() ? 1 : board.size() + 1;
				Msg m = msg(0x66).b((byte) type);
				for (int i = type == 1 ? 3 : 1; i > 0; i--) {
					int[] card = deck.remove(0);
					board.add(card);
					m.b((byte) card[0]).b((byte) card[1]);
				}
				all(m.i(pot));
				if (acting >= 2) {
					request(next(dealer, true));
					return;
				}
			}
			settle(true);
		}

		/** Pays the pot and side pots to the best hands (utils.Hand) and sends the result (0x69). */
		void settle(boolean show) {
			for (Player o : seats) {
				if (o != null) {
					pot += o.bet;
					o.bet = 0;
				}
			}
			List<Player> live = new ArrayList<Player>();
			for (Player o : seats)
				if (o != null && o.inHand && !o.folded)
					live.add(o);
			Map<Player, Integer> won = new LinkedHashMap<Player, Integer>();
			Map<Player, Hand> hands = new LinkedHashMap<Player, Hand>();
			for (Player o : live)
				hands.put(o, TableCommands.evaluate(seven(o)));
			if (live.size() == 1) {
				won.put(live.get(0), pot);
			} else {
				TableCommands.split(pot, live, Arrays.stream(seats).filter(o -> o != null && o.inHand).collect(Collectors.toList()), o -> o.total, hands, won);
			}
			List<Player> shown = show ? live : new ArrayList<Player>(won.keySet());
			Msg m = msg(0x69).b((byte) shown.size()).b((byte) (show ? 1 : 0)).i(pot);
			for (Player o : shown) {
				int w = won.getOrDefault(o, 0);
				o.chips += w;
				m.i(o.seat).i(w).i(o.chips).f((float) o.user.level);
				if (show) {
					Hand h = hands.get(o);
					m.b((byte) h.getType().ordinal()).b((byte) o.c1[0]).b((byte) o.c1[1])
							.b((byte) o.c2[0]).b((byte) o.c2[1]).b((byte) TableCommands.select(seven(o), h));
				}
				o.user.played++;
				if (w > 0) {
					o.user.won++;
					o.user.bestPotWin = Math.max(o.user.bestPotWin, w);
				}
			}
			all(m);
			inHand = false;
			toAct = -1;
			pot = 0;
			for (Player o : seats)
				if (o != null)
					o.inHand = false;
			if (sngType > 0) {
				sngAfterHand();
				return;
			}
			for (Player o : seats) {
				if (o != null && o.chips == 0) {
					if (o.bot)
						all(msg(0x72).i(o.seat).i(o.chips = max).l(o.user.coins).i((int) o.user.id));
					else
						to(o.user, msg(0x70).i(min).i(max).l(o.user.coins));
				}
			}
			scheduleHand();
		}

		/** Sit&go: a player without chips takes the last free place; the last one left wins the prize (0x98). */
		void sngAfterHand() {
			int left = withChips();
			for (Player o : seats) {
				if (o != null && o.chips == 0 && o.place == 0) {
					o.place = left + 1;
					finish(o, 0);
				}
			}
			if (!people())
				over = true;
			if (left == 1) {
				over = true;
				for (Player o : seats)
					if (o != null && o.chips > 0) {
						o.place = 1;
						synchronized (o.user) {
							o.user.coins += prize;
						}
						finish(o, prize);
					}
				return;
			}
			scheduleHand();
		}

		void finish(Player o, int credit) {
			seats[o.seat] = null;
			to(o.user, msg(0x98).b((byte) 1).b((byte) o.place).i(credit));
			all(msg(0x85).i(o.seat).i((int) o.user.id));
		}

		List<int[]> seven(Player p) {
			List<int[]> l = new ArrayList<int[]>();
			l.add(p.c1);
			l.add(p.c2);
			l.addAll(board);
			return l;
		}


		/** Stands the player up (0x85): folds a running hand; a cash table gives the chips back to the coins. */
		synchronized void standUp(User u) {
			Player p = seatOf(u);
			if (p == null)
				return;
			if (inHand && p.inHand && !p.folded) {
				if (toAct == p.seat) {
					act(u, (byte) 1, 0);
				} else {
					p.folded = true;
					all(msg(0x68).b((byte) 1).i(p.bet).i(p.seat).i((int) u.id).i(p.chips));
					int live = 0;
					for (Player o : seats)
						if (o != null && o.inHand && !o.folded)
							live++;
					if (live == 1)
						settle(false);
				}
			}
			if (sngType == 0) {
				synchronized (u) {
					u.coins += p.chips;
				}
				api.seated.merge(id, -1, Integer::sum);
			}
			pot += p.bet;
			p.bet = 0;
			p.chips = 0;
			seats[p.seat] = null;
			all(msg(0x85).i(p.seat).i((int) u.id));
			if (!people() && !inHand) {
				for (Player o : seats) {
					if (o != null) {
						seats[o.seat] = null;
						if (sngType == 0)
							api.seated.merge(id, -1, Integer::sum);
						all(msg(0x85).i(o.seat).i((int) o.user.id));
					}
				}
			}
		}

		synchronized void chat(User u, String text) {
			Player p = seatOf(u);
			all(msg(0x75).i((int) u.id).i(p == null ? -1 : p.seat).s(text).s(u.name));
		}

		/** A gift bought by a seated player for a player at the table (0x96); it becomes the receiver's gift. */
		synchronized void gift(User from, int toId, int giftId) {
			Player a = seatOf(from);
			Player b = null;
			for (Player o : seats)
				if (o != null && o.user.id == toId)
					b = o;
			int price = -1;
			for (Object[] c : VipApiServer.GIFTS)
				for (int i = 2; i < c.length; i += 3)
					if ((Integer) c[i] == giftId)
						price = (Integer) c[i + 2];
			if (a == null || b == null || price < 0 || from.coins < price)
				return;
			synchronized (from) {
				from.coins -= price;
			}
			b.user.giftId = giftId;
			all(msg(0x96).i((int) from.id).i(a.seat).i(toId).i(b.seat).i(giftId));
		}
	}
}
