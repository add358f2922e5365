package com.syderio.pokerking;

import static com.syderio.host.AppHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.syderio.host.AppHost;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerkingprovip.R;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;
import com.syderio.stubserver.TableCommands;
import com.syderio.ui.CommandBar;
import com.syderio.ui.HoldemUi;
import com.syderio.ui.Player;
import com.syderio.ui.SliderBar;
import com.syderio.ui.event.Event;

/** The table list, Play Now and a hand at the table, from the start and a guest login, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class TableJobsTest {
	private static final long WAIT = 20000;
	private StubServers servers;
	private AppHost host;

	@Before
	public void start() throws Exception {
		servers = new StubServers().start();
		host = new AppHost();
		host.launch();
		host.waitFor(LoginActivity.class, WAIT);
		host.click(R.id.lg_guest_btn);
		host.waitFor(MainMenuActivity.class, WAIT);
	}

	@After
	public void stop() throws Exception {
		// the end of the process, as HoldemSocketApi.exit has it: the next test starts afresh,
		// also with an empty queue of table data (a static of the process)
		((java.util.List<?>) field(com.syderio.pokerengin.HoldemApplication.getInst(), "listenerDataQueue")).clear();
		com.syderio.network.TXSocketManager.getInstance().unregisterDelegate(null);
		HoldemSocketApi.getInst().getGameSocket().disconnect();
		HoldemSocketApi.getInst().getUserData().clearSession();
		servers.stop();
	}

	@Test
	public void tableListShowsRoomsHidesFullTablesJoinsTheTappedOneAndLeavesBackToIt() throws Exception {
		((MainMenuActivity) host.top()).onClickTable(null);
		HoldemTableActivity tables = host.waitFor(HoldemTableActivity.class, WAIT);
		ListView list = null;
		long end = System.currentTimeMillis() + WAIT;
		while ((list = (ListView) tables.findViewById(R.id.holdem_tables)) == null || list.getAdapter() == null
				|| list.getAdapter().getCount() < 3) {
			assertTrue(System.currentTimeMillis() < end);
			host.run(50);
		}
		((CheckBox) host.find(R.id.cb_hidefull)).setChecked(true);
		host.run(100);
		assertEquals(2, list.getAdapter().getCount());
		// the room buttons turn the pages; a page asks for its room's tables (rooms 1 to 4)
		((android.view.ViewGroup) tables.findViewById(R.id.TabWidget)).getChildAt(3).performClick();
		ListView big = (ListView) ((android.view.ViewGroup) tables.findViewById(R.id.TabHolder)).getChildAt(3).findViewById(R.id.holdem_tables);
		until(() -> big.getAdapter() != null && big.getAdapter().getCount() == 2, "room 4's tables");
		assertEquals(401, ((com.alibaba.fastjson.JSONObject) big.getAdapter().getItem(0)).getIntValue("tableId"));
		list.performItemClick(null, 0, 0);
		host.waitFor(GameActivity.class, WAIT);
		TableCommands.Table t = servers.getTables().table("101");
		while (t.watchersCount() == 0) {
			host.run(50);
		}
		// leaving (the back key reaches Game2Activity.finish) asks first, then goes back to the table list
		host.top().finish();
		host.waitForText(host.top().getString(R.string.areYouSureLeaveTable), WAIT);
		((android.widget.Button) host.dialog().findViewById(android.R.id.button1)).performClick();
		host.waitFor(HoldemTableActivity.class, WAIT);
		while (t.watchersCount() > 0) {
			host.run(50);
		}
	}

	/** Play Now seats the player; he buys in through the slider and plays a hand dealt by the stand-in to its result. */
	@Test
	public void playNowSeatsBuysInAndPlaysAHandToItsResult() throws Exception {
		Accounts.User me = servers.getAccounts().all().iterator().next();
		((MainMenuActivity) host.top()).onPlayNow(null);
		GameActivity game = host.waitFor(GameActivity.class, WAIT);
		HoldemUi ui = (HoldemUi) field(game, "gameUi");
		AppHost.surfaceUp(game);
		until(() -> field(ui, "commandBar") != null && ((CommandBar) field(ui, "commandBar")).isShowBuyin(), "buy-in");
		CommandBar bar = (CommandBar) field(ui, "commandBar");
		((SliderBar) field(bar, "sliderBar")).dispatchEvent(new Event("FINISHED"));
		TableCommands.Table t = null;
		boolean raisedTooHigh = false;
		long end = System.currentTimeMillis() + 3 * WAIT;
		while (t == null || t.hands == 0 || t.inHand) {
			assertTrue("hand not over; at " + host.screen(), System.currentTimeMillis() < end);
			host.run(50);
			for (TableCommands.Table x : servers.getTables().all()) {
				if (x.seatOf(me) != null) {
					t = x;
				}
			}
			TableCommands.Player p = t == null ? null : t.seatOf(me);
			if (p != null && t.toAct == p.seat && field(field(bar, "betCmd"), "cmdData") != null
					&& bar.isRequestCMD()) {
				if (!raisedTooHigh) {
					// a raise above the chips is refused: the turn and the chips stay
					raisedTooHigh = true;
					int chips = p.chips;
					com.syderio.network.TXSocketManager.getInstance().postACMD((byte) 3, chips + 1000000);
					host.run(500);
					assertEquals(p.seat, t.toAct);
					assertEquals(chips, p.chips);
				}
				// call or check (all-in when short)
				((com.syderio.ui.event.IEventDispatcher) field(field(bar, "betCmd"), "mUiBtn3")).dispatchEvent(new Event("CLICK"));
				host.run(300);
			}
		}
		TableCommands.Player p = t.seatOf(me);
		assertTrue(raisedTooHigh);
		assertEquals(1, me.played);
		host.run(500);
		assertEquals(p.chips, ((Player[]) field(ui, "players"))[p.seat].getProfileData().getChips());
	}

	/** Chat at the table goes through the server to everybody there and shows in the chat panel. */
	@Test
	public void tableChatReachesTheTable() throws Exception {
		((MainMenuActivity) host.top()).onPlayNow(null);
		GameActivity game = host.waitFor(GameActivity.class, WAIT);
		until(() -> !servers.getTables().all().isEmpty() && seated(), "a seat");
		game.clickChat();
		host.type(R.id.chatview_input, "hello all");
		host.click(R.id.chatview_button_ok);
		until(() -> ((android.widget.TextView) game.findViewById(R.id.chatview_text)).getText().toString()
				.contains(":hello all"), "the chat line");
	}

	/** A player blocks another's chat in the block panel (the menu's Block): his lines drop until unblocked. */
	@Test
	public void blockAPlayersChatDropsHisLinesUntilUnblocked() throws Exception {
		Game2Activity game = seatedByPlayNow();
		Accounts.User dee = servers.getAccounts().signUp("dee@mail.example", "pw", "Dee");
		try (Line line = new Line()) {
			int seat = deeSits(line, dee);
			menu(game, 1);
			android.view.View panel = (android.view.View) field(game, "blockChatLayout");
			assertTrue(panel.isShown());
			android.view.View lock = panel.findViewById(new int[] { R.id.block_image_lock1, R.id.block_image_lock2,
					R.id.block_image_lock3, R.id.block_image_lock4, R.id.block_image_lock5 }[seat]);
			lock.performClick();
			assertTrue(com.syderio.pokerking.util.DataCenter.blockList.contains((int) dee.id));
			line.send("CHAT -t" + tableOf(dee).id + " -cmuted");
			game.clickChat();
			say("mine");
			lock.performClick();
			line.send("CHAT -t" + tableOf(dee).id + " -cheard");
			until(() -> chat(game).contains("Dee:heard"), "Dee's line");
			assertFalse(chat(game).contains("muted"));
		}
	}

	/** The table settings (the menu's Settings) switch sound and chat; the table keeps them when left. */
	@Test
	public void settingsPanelSwitchesSoundAndChatAndTheTableKeepsThem() throws Exception {
		Game2Activity game = seatedByPlayNow();
		boolean sound = com.syderio.pokerking.util.DataCenter.playingSound;
		menu(game, 4);
		android.view.View panel = (android.view.View) field(game, "settingLayout");
		assertTrue(panel.isShown());
		host.click(R.id.setting_image_btn1);
		host.click(R.id.setting_image_btn2);
		assertEquals(!sound, com.syderio.pokerking.util.DataCenter.playingSound);
		assertTrue(com.syderio.pokerking.util.DataCenter.blockAllChat);
		host.click(R.id.setting_button_close);
		until(() -> !panel.isShown(), "closed settings");
		leave();
		host.waitFor(MainMenuActivity.class, WAIT);
		assertTrue(HoldemSocketApi.getInst().getUserData().getBlockAllChat());
		assertEquals(!sound, HoldemSocketApi.getInst().getUserData().getPlayingSound());
	}

	/** A gift from the gift list goes to a player (150 shows it at his seat); tapping him opens his profile. */
	@Test
	public void giftToAPlayerAndHisProfile() throws Exception {
		Game2Activity game = seatedByPlayNow();
		Accounts.User me = servers.getAccounts().all().iterator().next();
		Accounts.User dee = servers.getAccounts().signUp("dee@mail.example", "pw", "Dee");
		dee.played = 42;
		try (Line line = new Line()) {
			int seat = deeSits(line, dee);
			Player p = ((Player[]) field(field(game, "gameUi"), "players"))[seat];
			((com.syderio.ui.event.IEventDispatcher) field(p, "mUiGift")).dispatchEvent(new Event("CLICK"));
			until(() -> ((android.widget.GridView) host.find(R.id.gridview)).getAdapter().getCount() > 0, "gifts");
			android.widget.GridView grid = (android.widget.GridView) host.find(R.id.gridview);
			grid.performItemClick(null, 0, 0);
			long coins = me.coins;
			host.click(R.id.buyBtn);
			until(() -> p.getProfileData().giftID == 3, "the gift at Dee's seat");
			assertEquals(3, dee.giftId);
			assertEquals(coins - 100, me.coins);
			((com.syderio.ui.event.IEventDispatcher) field(p, "mUiImage")).dispatchEvent(new Event("CLICK"));
			until(() -> "Dee".equals(((android.widget.TextView) host.find(R.id.user_name)).getText().toString()), "Dee's profile");
			assertEquals("42", ((android.widget.TextView) host.find(R.id.hands_played)).getText().toString());
		}
	}

	/** Stand Up (the menu) during a hand folds and frees the seat; leaving then asks and goes back to the lobby. */
	@Test
	public void standUpDuringAHandThenLeaveToTheLobby() throws Exception {
		Accounts.User me = servers.getAccounts().all().iterator().next();
		Game2Activity game = seatedByPlayNow();
		TableCommands.Table t = tableOf(me);
		buyIn(game);
		until(() -> t.inHand && t.seatOf(me) != null && t.seatOf(me).chips > 0, "a hand");
		long rest = me.coins;
		menu(game, 0);
		until(() -> t.seatOf(me) == null, "the seat freed");
		until(() -> ((HoldemUi) field(game, "gameUi")).getMyPlayerOnTable() == null, "the player off his seat");
		assertTrue(me.coins > rest);
		leave();
		host.waitFor(MainMenuActivity.class, WAIT);
		until(() -> t.watchersCount() == 0, "the table left");
	}

	/** The line drops and the seated player's table reconnects (RECONNECT); a login elsewhere (131) shows the code's message. */
	@Test
	public void droppedLineReconnectsAndALoginElsewhereIsTold() throws Exception {
		Accounts.User me = servers.getAccounts().all().iterator().next();
		Game2Activity game = seatedByPlayNow();
		TableCommands.Table t = tableOf(me);
		buyIn(game);
		until(() -> ((HoldemUi) field(game, "gameUi")).getMyPlayerOnTable() != null, "the player on his seat");
		com.syderio.stubserver.GameServer.Connection old = me.conn;
		old.close();
		until(() -> me.conn != null && me.conn != old && ((java.util.Set<?>) field(t, "watchers")).contains(me.conn),
				"the table reconnected");
		assertEquals(me, t.seatOf(me).user);
		try (Line line = new Line()) {
			line.send("account.loginguest -u" + com.syderio.pokerking.util.Utils.getUDID() + " -l1 -d1 -nother");
			host.waitForText(game.getString(R.string.login_another_device_content), WAIT);
			until(() -> (Integer) field(game, "game_status") == Game2Activity.STATUS_SHUTDOWN, "the table shut");
		}
	}

	/** Play Now; the server's answer waits for the table's surface, as a device lays the window out before it. */
	private Game2Activity seatedByPlayNow() throws Exception {
		java.util.concurrent.CountDownLatch shown = new java.util.concurrent.CountDownLatch(1);
		com.syderio.stubserver.GameServer.Handler quick = servers.getGame().handler("QUICK");
		servers.getGame().register("QUICK", (c, r) -> {
			shown.await(WAIT, java.util.concurrent.TimeUnit.MILLISECONDS);
			return quick.handle(c, r);
		});
		((MainMenuActivity) host.top()).onPlayNow(null);
		GameActivity game = host.waitFor(GameActivity.class, WAIT);
		AppHost.surfaceUp(game);
		shown.countDown();
		until(() -> seated() && field(game, "blockChatLayout") != null
				&& ((android.view.View) field(game, "blockChatLayout")).getParent() != null
				&& ((HoldemUi) field(game, "gameUi")).getMyPlayerOnTable() != null, "a seat");
		return game;
	}

	private void buyIn(Game2Activity game) throws Exception {
		HoldemUi ui = (HoldemUi) field(game, "gameUi");
		until(() -> field(ui, "commandBar") != null && ((CommandBar) field(ui, "commandBar")).isShowBuyin(), "buy-in");
		((SliderBar) field(field(ui, "commandBar"), "sliderBar")).dispatchEvent(new Event("FINISHED"));
	}

	/** The platform's part: the menu button opened the options menu and the player picks the item. */
	private void menu(Game2Activity game, int item) throws Exception {
		((android.view.View) field(game, "standupBtn")).performClick();
		host.run(100);
		android.view.Menu m = org.robolectric.Shadows.shadowOf(game).getOptionsMenu();
		assertNotNull(m);
		m.performIdentifierAction(item, 0);
		host.run(300);
	}

	private void leave() {
		host.top().finish();
		host.waitForText(host.top().getString(R.string.areYouSureLeaveTable), WAIT);
		((android.widget.Button) host.dialog().findViewById(android.R.id.button1)).performClick();
	}

	private void say(String text) throws Exception {
		host.type(R.id.chatview_input, text);
		host.click(R.id.chatview_button_ok);
		until(() -> chat((Game2Activity) host.top()).contains(":" + text), "the chat line");
	}

	private static String chat(Game2Activity game) {
		return ((android.widget.TextView) game.findViewById(R.id.chatview_text)).getText().toString();
	}

	/** Dee takes a free seat at the player's table from her own line; the player sees her sit. */
	private int deeSits(Line line, Accounts.User dee) throws Exception {
		Accounts.User me = servers.getAccounts().all().iterator().next();
		TableCommands.Table t = tableOf(me);
		int seat = 0;
		while (t.seats[seat] != null) {
			seat++;
		}
		line.send("LOGIN -udee@mail.example -l1 -ppw -d1");
		line.send("JOINTABLE -t" + t.id);
		line.send("JOIN -t" + t.id + " -s" + seat);
		Player p = ((Player[]) field(field(host.top(), "gameUi"), "players"))[seat];
		until(() -> p.isExist() && p.getProfileData().userID == dee.id, "Dee at the table");
		return seat;
	}

	private TableCommands.Table tableOf(Accounts.User u) {
		for (TableCommands.Table t : servers.getTables().all()) {
			if (t.seatOf(u) != null) {
				return t;
			}
		}
		return null;
	}

	/** Another device's line to the game server: it sends commands and waits for each reply by its id. */
	private class Line implements AutoCloseable {
		private final java.net.Socket socket = new java.net.Socket(StubServers.HOST, servers.getGame().getPort());
		private final java.io.DataOutputStream out = new java.io.DataOutputStream(socket.getOutputStream());
		private final java.io.DataInputStream in = new java.io.DataInputStream(socket.getInputStream());
		private int pid;

		Line() throws java.io.IOException {
			socket.setSoTimeout((int) WAIT);
		}

		void send(String command) throws java.io.IOException {
			byte[] c = (command + " -x" + ++pid).getBytes(java.nio.charset.StandardCharsets.UTF_8);
			out.writeInt(1 + 4 + 4 + 4 + c.length);
			out.writeByte(0x24);
			out.writeInt(80);
			out.writeInt(0);
			out.writeInt(c.length);
			out.write(c);
			out.flush();
			while (true) {
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				if (java.nio.ByteBuffer.wrap(frame, 5, 4).getInt() == pid) {
					return;
				}
			}
		}

		@Override
		public void close() throws java.io.IOException {
			socket.close();
		}
	}

	private boolean seated() {
		Accounts.User me = servers.getAccounts().all().iterator().next();
		for (TableCommands.Table t : servers.getTables().all()) {
			if (t.seatOf(me) != null && t.watchersCount() > 0) {
				return true;
			}
		}
		return false;
	}

	interface Check {
		boolean ok() throws Exception;
	}

	private void until(Check c, String what) throws Exception {
		long end = System.currentTimeMillis() + WAIT;
		while (!c.ok()) {
			assertTrue("no " + what + " at " + host.screen(), System.currentTimeMillis() < end);
			host.run(50);
		}
	}

}
