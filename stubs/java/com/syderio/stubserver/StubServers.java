// Stand-in for the game's servers: starts the config/HTTP server, the lookup server and the game
// socket server together on 127.0.0.1 (defaults: HTTP 80, lookup 20020, game 20021; 0 picks a
// free port). The lookup sends the client to the game server as "1|127.0.0.1|<game>|<http base>".
package com.syderio.stubserver;

import java.io.IOException;

public class StubServers {
	public static final int HTTP_PORT = 80;
	/** The same HTTP paths over TLS (StubTls), where the app sends https:// requests. */
	public static final int HTTPS_PORT = 443;
	public static final int LOOKUP_PORT = 20020;
	public static final int GAME_PORT = 20021;
	public static final String HOST = "127.0.0.1";
	public static final String SERVER_ID = "1";
	/** Sent in WELCOME; above 2000 the client uses PONG, retrieve, slots with friends and blackjack. */
	public static final int SERVER_VERSION = 2001;

	private final Accounts accounts = new Accounts();
	private ConfigHttpServer http;
	private LookupServer lookup;
	private GameServer game;
	private TableCommands tables;

	public TableCommands getTables() {
		return tables;
	}
	private SlotCommands slots;
	private BlackjackCommands blackjack;
	private VipApiServer vip;
	private VipTableServer vipTable;

	public Accounts getAccounts() {
		return accounts;
	}

	public ConfigHttpServer getHttp() {
		return http;
	}

	public LookupServer getLookup() {
		return lookup;
	}

	public SlotCommands getSlots() {
		return slots;
	}

	public BlackjackCommands getBlackjack() {
		return blackjack;
	}

	public VipApiServer getVip() {
		return vip;
	}

	public GameServer getGame() {
		return game;
	}

	public StubServers start() throws IOException {
		return start(HTTP_PORT, LOOKUP_PORT, GAME_PORT);
	}

	/** Starts the three servers; a port of 0 picks a free one (see getHttp().getPort() etc.). */
	public synchronized StubServers start(int httpPort, int lookupPort, int gamePort) throws IOException {
		try {
			lookup = new LookupServer(lookupPort);
			lookup.start();
			http = new ConfigHttpServer(httpPort, accounts, HOST + ":" + lookup.getPort());
			http.start();
			http.startTls(httpPort == 0 ? 0 : HTTPS_PORT);
			String httpBase = "http://" + HOST + (http.getPort() == 80 ? "" : ":" + http.getPort());
			game = new GameServer(gamePort, accounts, SERVER_VERSION, "1");
			new LobbyCommands(game, httpBase).registerAll();
			new FriendCommands(game).registerAll();
			tables = new TableCommands(game);
			tables.registerAll();
			new TableExtraCommands(game, tables).registerAll();
			new TableBlindCommands(game, tables).registerAll();
			new StarterBonusCommands(game).registerAll();
			slots = new SlotCommands(game, http, httpBase).registerAll();
			blackjack = new BlackjackCommands(game).registerAll();
			new GameProfileCommands(game, slots, blackjack).registerAll();
			(vip = new VipApiServer(VipApiServer.PORT, accounts)).start();
			(vipTable = new VipTableServer(accounts, vip)).start();
			game.start();
			for (String type : new String[] { "Poker", "holdem" })
				lookup.add(type, new LookupServer.Entry(SERVER_ID, HOST, game.getPort(), httpBase));
		} catch (IOException | RuntimeException e) {
			stop();
			throw e;
		}
		return this;
	}

	public synchronized void stop() {
		if (vipTable != null)
			vipTable.stop();
		if (vip != null)
			vip.stop();
		if (game != null)
			game.stop();
		if (http != null)
			http.stop();
		if (lookup != null)
			lookup.stop();
	}

	/** Usage: StubServers [httpPort [lookupPort [gamePort]]]; runs until the process is stopped. */
	public static void main(String[] args) throws Exception {
		int h = args.length > 0 ? Integer.parseInt(args[0]) : HTTP_PORT;
		int l = args.length > 1 ? Integer.parseInt(args[1]) : LOOKUP_PORT;
		int g = args.length > 2 ? Integer.parseInt(args[2]) : GAME_PORT;
		final StubServers s = new StubServers().start(h, l, g);
		Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
		System.out.println("stub servers on " + HOST + ": http " + s.getHttp().getPort() + ", lookup "
				+ s.getLookup().getPort() + ", game " + s.getGame().getPort());
		Thread.currentThread().join();
	}
}
