// Stand-in for the game's server: the slot machines with friends (slotfriends.*): the machine list,
// each machine's resource zip (served by the HTTP stand-in), one table of five seats per machine,
// spins drawn from the machine's symbols (its map.data) and paid on the played lines, the
// jackpot, chat, gifts and leaving, with the pushes the client listens to.
package com.syderio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.stubserver.Accounts.User;
import com.syderio.stubserver.GameServer.CommandError;
import com.syderio.stubserver.GameServer.Connection;
import com.syderio.stubserver.GameServer.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SlotCommands {
	/** Where the machines' resources lie (the app's placeholder assets). */
	public static final File THEMES = new File("src/main/assets/slotfriends/images");
	public static final String[] THEME = { "maya", "elven", "snow", "fish", "sea_island", "american_eagle", "1007", "1008",
			"1009" };
	public static final int FIRST_ID = 1001;
	public static final int SEATS = 5;
	/** Rows per reel of each pay line (0 top .. 2 bottom). */
	public static final int[][] LINES = { { 1, 1, 1, 1, 1 }, { 0, 0, 0, 0, 0 }, { 2, 2, 2, 2, 2 }, { 0, 1, 2, 1, 0 },
			{ 2, 1, 0, 1, 2 }, { 0, 0, 1, 2, 2 }, { 2, 2, 1, 0, 0 }, { 1, 0, 0, 0, 1 }, { 1, 2, 2, 2, 1 },
			{ 1, 0, 1, 2, 1 }, { 1, 2, 1, 0, 1 }, { 0, 1, 0, 1, 0 }, { 2, 1, 2, 1, 2 }, { 0, 1, 1, 1, 0 },
			{ 2, 1, 1, 1, 2 }, { 1, 1, 0, 1, 1 }, { 1, 1, 2, 1, 1 }, { 0, 2, 0, 2, 0 }, { 2, 0, 2, 0, 2 },
			{ 0, 2, 2, 2, 0 } };
	/** Pay per line bet for runs of 3, 4 and 5 equal symbols from the left. */
	public static final int[] PAY = { 0, 0, 0, 5, 20, 100 };
	/** The single machine's bets (GETSLOTSCONF) and its nine lines, the row on each reel. */
	public static final int[] LUCKY_BETS = { 1, 5, 10, 50, 100, 500, 1000 };
	public static final int[][] LUCKY_LINES = { { 1, 1, 1, 1, 1 }, { 0, 0, 0, 0, 0 }, { 2, 2, 2, 2, 2 }, { 0, 1, 2, 1, 0 },
			{ 2, 1, 0, 1, 2 }, { 1, 0, 0, 0, 1 }, { 1, 2, 2, 2, 1 }, { 0, 0, 1, 2, 2 }, { 2, 2, 1, 0, 0 } };
	/** What the shown pot grows by over ten seconds. */
	public static final long JACKPOT_GROWTH = 500;

	/** One machine and its table. */
	public static class Machine {
		public final String id;
		public final String theme;
		public final int minBet;
		public final int maxBet;
		public final int line = LINES.length;
		public final List<String> symbols = new ArrayList<String>();
		public final Connection[] seats = new Connection[SEATS];
		public long jackpot;

		Machine(int n) {
			id = "" + (FIRST_ID + n);
			theme = THEME[n];
			minBet = 100 * (n + 1);
			maxBet = minBet * 10;
			jackpot = 1000000L * (n + 1);
		}

		public String tid() {
			return "t" + id;
		}
	}

	/** A player's spins, for the profile (slotfriends.getuserstats). */
	public static class Stats {
		public long totalSpins, spinsWon, totalWinnings, biggestWin;
	}

	private final GameServer server;
	private final Map<Long, Stats> stats = new java.util.concurrent.ConcurrentHashMap<Long, Stats>();
	private final ConfigHttpServer http;
	private final String httpBase;
	private final Map<String, Machine> machines = new LinkedHashMap<String, Machine>();
	/** Draws the reels; a test may replace it to fix a window. */
	public Random random = new Random();

	public SlotCommands(GameServer server, ConfigHttpServer http, String httpBase) {
		this.server = server;
		this.http = http;
		this.httpBase = httpBase;
		for (int i = 0; i < THEME.length; i++) {
			Machine m = new Machine(i);
			machines.put(m.id, m);
		}
	}

	public Machine machine(String id) {
		return machines.get(id);
	}

	public Stats stats(long uid) {
		return stats.computeIfAbsent(uid, k -> new Stats());
	}

	public SlotCommands registerAll() {
		server.register("slotfriends.gettypes", (c, r) -> {
			JSONArray data = new JSONArray();
			for (Machine m : machines.values())
				data.add(config(m).fluentPut("ver", 1).fluentPut("zip", 1).fluentPut("url", zipUrl(m)));
			return GameServer.ok().fluentPut("data", data);
		});
		server.register("slotfriends.getconfig", (c, r) -> {
			Machine m = machineOf(r.get("i"));
			byte[] zip = zip(m);
			http.files().put("/slots/" + m.id + ".zip", zip);
			JSONObject z = new JSONObject(true).fluentPut("ver", 1).fluentPut("url", zipUrl(m)).fluentPut("md5", md5(zip));
			return config(m).fluentPut("result", 1).fluentPut("zip", z);
		});
		server.register("slotfriends.join", this::join);
		server.register("slotfriends.monitoring", (c, r) -> {
			Machine m = tableOf(r.get("t"));
			c.push("slotfriends.onMonitor", monitor(m));
			return GameServer.ok();
		});
		server.register("slotfriends.spin", this::spin);
		server.register("slotfriends.getjackpot", (c, r) -> jackpot(machineOf(r.get("i"))).fluentPut("result", 1));
		server.register("slotfriends.chat", (c, r) -> {
			User u = LobbyCommands.me(c);
			Machine m = tableOf(r.get("t"));
			push(m, "slotfriends.onChat", new JSONObject(true).fluentPut("tid", m.tid()).fluentPutAll(GameProfileCommands.chat(u, r)));
			return GameServer.ok();
		});
		server.register("slotfriends.buygift", (c, r) -> {
			User u = LobbyCommands.me(c);
			Machine m = tableOf(r.get("t"));
			JSONObject gift = GameProfileCommands.buyGift(server.getAccounts(), u, r);
			push(m, "slotfriends.onBuyGift", new JSONObject(true).fluentPut("tid", m.tid()).fluentPutAll(gift));
			return GameServer.ok();
		});
		server.register("slotfriends.leave", (c, r) -> {
			Machine m = tableOf(r.get("t"));
			leave(m, c);
			return GameServer.ok();
		});
		server.register("GETSLOTSCONF", (c, r) -> {
			LobbyCommands.me(c);
			return GameServer.ok().fluentPut("bets", LUCKY_BETS);
		});
		server.register("SPIN", this::luckySpin);
		return this;
	}

	/** The single machine (feeling lucky): bet x lines from the chips, a 3 x 5 window of symbols 0..9 (0 wild), the won lines paid. */
	private JSONObject luckySpin(Connection c, Request r) throws Exception {
		User u = LobbyCommands.me(c);
		int bet = Integer.parseInt(r.get("b").trim());
		int lines = Integer.parseInt(r.get("l").trim());
		if (bet < 1 || lines < 1 || lines > LUCKY_LINES.length)
			throw new CommandError(LobbyCommands.E_BAD_INPUT, "bad spin");
		long total = (long) bet * lines;
		if (total > u.coins)
			throw new CommandError(LobbyCommands.E_BAD_INPUT, "not enough chips");
		int[][] rows = new int[3][5];
		synchronized (this) {
			for (int[] row : rows)
				for (int i = 0; i < 5; i++)
					row[i] = random.nextInt(10);
		}
		JSONArray winlines = new JSONArray();
		long win = 0;
		for (int l = 0; l < lines; l++) {
			int target = 0, run = 0;
			for (int i = 0; i < 5; i++) {
				int t = rows[LUCKY_LINES[l][i]][i];
				if (target == 0)
					target = t;
				if (t != 0 && t != target)
					break;
				run++;
			}
			if (PAY[run] > 0) {
				winlines.add(l + 1);
				win += (long) bet * PAY[run];
			}
		}
		u.coins += win - total;
		JSONArray elements = new JSONArray();
		for (int[] row : rows)
			elements.add(row);
		return GameServer.ok().fluentPut("amount", u.coins).fluentPut("winlines", winlines).fluentPut("elements", elements)
				.fluentPut("win", win).fluentPut("bet", bet).fluentPut("jackpot", false);
	}

	private JSONObject config(Machine m) {
		return new JSONObject(true).fluentPut("id", m.id).fluentPut("max", SEATS).fluentPut("minBet", m.minBet)
				.fluentPut("maxBet", m.maxBet).fluentPut("line", m.line);
	}

	private String zipUrl(Machine m) {
		return httpBase + "/slots/" + m.id + ".zip";
	}

	private Machine machineOf(String id) throws CommandError {
		Machine m = id == null ? null : machines.get(id.trim());
		if (m == null)
			throw new CommandError(LobbyCommands.E_BAD_INPUT, "no such machine");
		return m;
	}

	private Machine tableOf(String tid) throws CommandError {
		return machineOf(tid == null ? null : tid.trim().substring(1));
	}

	private JSONObject join(Connection c, Request r) throws Exception {
		User u = LobbyCommands.me(c);
		Machine m = machineOf(r.get("i"));
		if (u.coins < m.minBet)
			throw new CommandError(LobbyCommands.E_BAD_INPUT, "not enough chips");
		int sid;
		synchronized (m) {
			sid = seatOf(m, c);
			for (int i = 0; sid < 0 && i < SEATS; i++) {
				if (m.seats[i] == null || !m.seats[i].isOpen()) {
					m.seats[i] = c;
					sid = i;
				}
			}
		}
		if (sid < 0)
			throw new CommandError(LobbyCommands.E_BAD_INPUT, "the machine is full");
		for (Machine other : machines.values())
			if (other != m)
				leave(other, c);
		push(m, "slotfriends.onSitDown", player(u, sid).fluentPut("tid", m.tid()).fluentPut("userId", u.id));
		JSONArray lines = new JSONArray();
		for (int[] l : LINES)
			lines.add(l);
		JSONObject slot = config(m).fluentPut("tid", m.tid()).fluentPut("lines", lines);
		return GameServer.ok().fluentPut("slot", slot);
	}

	private static int seatOf(Machine m, Connection c) {
		for (int i = 0; i < SEATS; i++)
			if (m.seats[i] == c)
				return i;
		return -1;
	}

	private void leave(Machine m, Connection c) {
		int sid;
		synchronized (m) {
			sid = seatOf(m, c);
			if (sid >= 0)
				m.seats[sid] = null;
		}
		if (sid >= 0 && c.user != null)
			push(m, "slotfriends.onLeave", new JSONObject(true).fluentPut("tid", m.tid()).fluentPut("userId", c.user.id));
	}

	private static JSONObject player(User u, int sid) {
		return new JSONObject(true).fluentPut("uid", u.id).fluentPut("gift", u.giftId).fluentPut("chips", u.coins)
				.fluentPut("name", u.name).fluentPut("device", 1).fluentPut("sid", sid).fluentPut("vip", u.vipDays > 0);
	}

	private JSONObject monitor(Machine m) {
		JSONArray players = new JSONArray();
		synchronized (m) {
			for (int i = 0; i < SEATS; i++) {
				Connection s = m.seats[i];
				if (s != null && s.isOpen() && s.user != null)
					players.add(player(s.user, i));
			}
		}
		return jackpot(m).fluentPut("tid", m.tid()).fluentPut("players", players);
	}

	/** The pot now and where it will stand in ten seconds (times in seconds); the counter moves every half second. */
	private static JSONObject jackpot(Machine m) {
		long now = System.currentTimeMillis() / 1000;
		JSONArray jp = new JSONArray();
		jp.add(new JSONObject(true).fluentPut("value", m.jackpot).fluentPut("ts", now));
		jp.add(new JSONObject(true).fluentPut("value", m.jackpot + JACKPOT_GROWTH).fluentPut("ts", now + 10));
		return new JSONObject(true).fluentPut("jackpot", jp).fluentPut("ts", now).fluentPut("updateFreq", 0.5);
	}

	private void push(Machine m, String name, JSONObject data) {
		Connection[] seats;
		synchronized (m) {
			seats = m.seats.clone();
		}
		for (Connection s : seats)
			if (s != null && s.isOpen())
				s.push(name, data);
	}

	/** Takes bet x lines, draws a window of 5 reels x 3 rows and pays each played line's run from the left. */
	private JSONObject spin(Connection c, Request r) throws Exception {
		User u = LobbyCommands.me(c);
		Machine m = tableOf(r.get("t"));
		int bet = Integer.parseInt(r.get("b").trim());
		int lines = Integer.parseInt(r.get("l").trim());
		if (seatOf(m, c) < 0 || bet < m.minBet || bet > m.maxBet || lines < 1 || lines > m.line)
			throw new CommandError(LobbyCommands.E_BAD_INPUT, "bad spin");
		long total = (long) bet * lines;
		if (u.coins < total) {
			c.push("slotfriends.onSpinError", new JSONObject(true).fluentPut("tid", m.tid()).fluentPut("userId", u.id));
			throw new CommandError(LobbyCommands.E_BAD_INPUT, "not enough chips");
		}
		List<String> symbols = symbols(m);
		String[][] window = new String[5][3];
		synchronized (this) {
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 3; j++)
					window[i][j] = symbols.get(random.nextInt(symbols.size()));
		}
		long payout = 0;
		JSONArray outcomes = new JSONArray();
		for (int l = 0; l < lines; l++) {
			int[] line = LINES[l];
			int run = 1;
			while (run < 5 && window[run][line[run]].equals(window[0][line[0]]))
				run++;
			long win = (long) bet * PAY[run];
			int[] looks = new int[5];
			for (int i = 0; i < 5; i++)
				looks[i] = win > 0 && i < run ? 1 : 0;
			payout += win;
			outcomes.add(new JSONObject(true).fluentPut("win", win > 0).fluentPut("looks", looks).fluentPut("line", line));
		}
		u.coins += payout - total;
		Stats st = stats(u.id);
		st.totalSpins++;
		st.spinsWon += payout > 0 ? 1 : 0;
		st.totalWinnings += payout;
		st.biggestWin = Math.max(st.biggestWin, payout);
		m.jackpot += total / 100;
		int level = payout == 0 ? 0 : payout < 5 * total ? 1 : payout < 20 * total ? 2 : 3;
		JSONArray colums = new JSONArray();
		for (String[] col : window)
			colums.add(col);
		JSONObject spin = new JSONObject(true).fluentPut("payout", payout).fluentPut("jpValue", 0)
				.fluentPut("outcomes", outcomes).fluentPut("window", new JSONObject().fluentPut("colums", colums));
		push(m, "slotfriends.onSpin", jackpot(m).fluentPut("tid", m.tid()).fluentPut("userId", u.id)
				.fluentPut("bet", bet).fluentPut("line", lines).fluentPut("chips", u.coins).fluentPut("winLevel", level)
				.fluentPut("spin", spin));
		return GameServer.ok();
	}

	/** The symbol names of the machine's map.data [symbol] section. */
	public static synchronized List<String> symbols(Machine m) throws IOException {
		if (m.symbols.isEmpty()) {
			boolean in = false;
			for (String line : Files.readAllLines(new File(new File(THEMES, m.theme), "map.data").toPath(), StandardCharsets.UTF_8)) {
				line = line.trim();
				if (line.startsWith("["))
					in = line.equals("[symbol]");
				else if (in && line.indexOf('=') > 0)
					m.symbols.add(line.substring(0, line.indexOf('=')).trim());
			}
		}
		return m.symbols;
	}

	/** The machine's resource folder as a zip, its files at the top. */
	private static byte[] zip(Machine m) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bos);
		File[] files = new File(THEMES, m.theme).listFiles();
		java.util.Arrays.sort(files);
		for (File f : files) {
			if (f.isFile()) {
				zip.putNextEntry(new ZipEntry(f.getName()));
				zip.write(Files.readAllBytes(f.toPath()));
				zip.closeEntry();
			}
		}
		zip.close();
		return bos.toByteArray();
	}

	private static String md5(byte[] b) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(b))
			sb.append(String.format("%02x", x));
		return sb.toString();
	}
}
