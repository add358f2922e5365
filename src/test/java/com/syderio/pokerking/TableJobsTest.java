package com.syderio.pokerking;

import static com.syderio.host.AppHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.syderio.host.AppHost;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerkingprovip.R;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;
import com.syderio.stubserver.TableCommands;
import com.syderio.ui.Card;
import com.syderio.ui.CommandBar;
import com.syderio.ui.HoldemUi;
import com.syderio.ui.PkCheckbox;
import com.syderio.ui.PkSprite;
import com.syderio.ui.Player;
import com.syderio.ui.Slider;
import com.syderio.ui.SliderBar;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.RequestCmdData;
import com.syderio.ui.event.TouchEvent;
import com.syderio.utils.Hand;

/** The table list, Play Now and a hand at the table, from the start and a guest login, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TableJobsTest {
	private static final long WAIT = 20000;
	private StubServers servers;
	private AppHost host;

	@Before
	public void start() throws Exception {
		servers = new StubServers().start();
		host = new AppHost();
		host.launch();
		host.playAsGuest();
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
		TableCommands.nextHandDelay = 3000;
		TableCommands.botHold = TableCommands.botAllIn = false;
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
		GameActivity game = host.waitFor(GameActivity.class, WAIT);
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
		// the closed table no longer takes the application's data (PokerGameActivity.onDestroy)
		assertNotSame(game, field(com.syderio.pokerengin.HoldemApplication.getInst(), "protocolListener"));
	}

	/**
	 * Play Now seats the player; he buys in through the slider and plays a hand against the stand-in: the button
	 * and the blinds, his cards, the raise slider that stops at his chips, call, check, bet, a pre-action box
	 * acting on his next turn, the board, and the result with the winner's hand and best cards, the pot paid.
	 */
	@Test
	public void playNowSeatsBuysInAndPlaysAHandToItsResult() throws Exception {
		TableCommands.nextHandDelay = 60000;
		Accounts.User me = servers.getAccounts().all().iterator().next();
		// his coins are just the table's least buy-in, so the buy-in bar's range is that one value
		me.coins = 4000;
		Game2Activity game = seatedByPlayNow();
		// no hand yet at this table, so no seat shows the dealer chip
		assertEquals(false, field(field(field(game, "gameUi"), "dealerChip"), "isVisible"));
		buyIn(game);
		HoldemUi ui = (HoldemUi) field(game, "gameUi");
		CommandBar bar = (CommandBar) field(ui, "commandBar");
		Object betCmd = field(bar, "betCmd");
		Player[] players = (Player[]) field(ui, "players");
		// he holds the button and the small blind, the stand-in the big blind
		TableCommands.Player mine = myTurn(me, bar, 1, 0);
		TableCommands.Table t = tableOf(me);
		TableCommands.Player bot = t.seats[1 - mine.seat];
		assertEquals(mine.seat, field(t, "dealer"));
		assertEquals(mine.seat, field(ui, "dealerChipIndex"));
		assertEquals(100, players[mine.seat].getProfileData().betChips);
		assertEquals(200, players[bot.seat].getProfileData().betChips);
		assertEquals(game.getString(R.string.gametable_cmd_smallblind), text(field(players[mine.seat], "mUiAction")));
		assertEquals(game.getString(R.string.gametable_cmd_bigblind), text(field(players[bot.seat], "mUiAction")));
		Card[] hole = (Card[]) field(players[mine.seat], "uiCards");
		assertEquals(code((int[]) field(mine, "c1")), hole[0].getCardId().toCode());
		assertEquals(code((int[]) field(mine, "c2")), hole[1].getCardId().toCode());
		// Raise: the slider runs from the least raise to his chips and no further; he takes it back and calls
		press(betCmd, "mUiBtn2");
		SliderBar slider = (SliderBar) field(betCmd, "sliderBar");
		assertEquals(400, slider.getValue());
		drag(slider, 100000);
		assertEquals(4000, slider.getValue());
		assertEquals(mine.chips + (int) field(mine, "bet"), slider.getValue());
		press(slider, "mCancel");
		press(betCmd, "mUiBtn3");
		// the flop: the stand-in checks, so does he
		myTurn(me, bar, 4, 3);
		assertEquals(200, (int) field(mine, "total"));
		press(betCmd, "mUiBtn3");
		// the turn: he bets the least; while the stand-in thinks he ticks Check for his next turn
		myTurn(me, bar, 4, 4);
		press(betCmd, "mUiBtn2");
		assertEquals(200, slider.getValue());
		TableCommands.botHold = true;
		press(slider, "mOk");
		until(() -> t.toAct == bot.seat && (int) field(bar, "panelMode") == CommandBar.PANEL_MODE_PRE, "the pre-action boxes");
		PkCheckbox check = (PkCheckbox) field(field(bar, "preCmd"), "mUiBtnCheck");
		tap(check);
		assertTrue(check.isChecked());
		TableCommands.botHold = false;
		// the river: the box checks for him; the hand goes to the showdown
		until(() -> !t.inHand, "the showdown");
		assertFalse(check.isChecked());
		assertEquals(5, t.board.size());
		List<Card> board = ((com.syderio.ui.CommunityCards) field(ui, "communityCards")).getCards();
		for (int i = 0; i < 5; i++) {
			assertEquals(code(t.board.get(i)), board.get(i).getCardId().toCode());
		}
		// each winner in turn: his hand's name and his best five cards lit; the pot is paid
		assertEquals(44000, mine.chips + bot.chips);
		for (TableCommands.Player w : new TableCommands.Player[] { mine, bot }) {
			if (w.chips > (w == mine ? 3600 : 39600)) {
				Player p = players[w.seat];
				until(p::isWinner, "the winner at " + w.seat);
				Hand h = TableCommands.evaluate(t.seven(w));
				assertEquals(com.syderio.ui.utils.I18NUtil.pokerKind(h.getType().ordinal()),
						text(field(field(ui, "communityKind"), "mUiKind")));
				List<Card> shown = new ArrayList<Card>(Arrays.asList((Card[]) field(p, "uiCards")));
				shown.addAll(board);
				for (int i = 0; i < 7; i++) {
					boolean best = false;
					for (com.syderio.utils.PokerCard b : h.getMaxCards()) {
						best |= b.toCode().equals(shown.get(i).getCardId().toCode());
					}
					assertEquals(best, field(field(shown.get(i), "cardHighlight"), "isVisible"));
				}
			}
		}
		until(() -> players[mine.seat].getProfileData().getChips() == mine.chips
				&& players[bot.seat].getProfileData().getChips() == bot.chips, "the chips after the pot");
		assertEquals(1, me.played);
		// his shown hand is kept as his best: its kind and its five cards
		Hand mh = TableCommands.evaluate(t.seven(mine));
		List<String> best = Arrays.asList(me.bestHand.split("\\|"));
		assertEquals(7, best.size());
		assertEquals(String.valueOf(mh.getType().ordinal()), best.get(0));
		for (com.syderio.utils.PokerCard c : mh.getPriorCards())
			assertTrue(best.contains(c.toCode()));
	}

	/**
	 * Short of a bet the bar offers only fold and all-in. He folds a small blind; next hand he raises from the big
	 * blind, the stand-in moves all-in above his chips, he goes all-in and the board runs out to the result.
	 */
	@Test
	public void foldThenRaiseAndGoAllInAgainstABetAboveHisChips() throws Exception {
		TableCommands.nextHandDelay = 300;
		Accounts.User me = servers.getAccounts().all().iterator().next();
		Game2Activity game = seatedByPlayNow();
		buyIn(game);
		HoldemUi ui = (HoldemUi) field(game, "gameUi");
		CommandBar bar = (CommandBar) field(ui, "commandBar");
		Object betCmd = field(bar, "betCmd");
		Player[] players = (Player[]) field(ui, "players");
		TableCommands.Player mine = myTurn(me, bar, 1, 0);
		TableCommands.Table t = tableOf(me);
		TableCommands.Player bot = t.seats[1 - mine.seat];
		press(betCmd, "mUiBtn1");
		// the next hand: the button and the small blind go to the stand-in, who calls; he raises the least
		myTurn(me, bar, 5, 0);
		assertEquals(2, t.hands);
		TableCommands.nextHandDelay = 60000;
		assertEquals(bot.seat, field(ui, "dealerChipIndex"));
		assertEquals(game.getString(R.string.gametable_cmd_bigblind), text(field(players[mine.seat], "mUiAction")));
		press(betCmd, "mUiBtn2");
		SliderBar slider = (SliderBar) field(betCmd, "sliderBar");
		assertEquals(400, slider.getValue());
		TableCommands.botAllIn = true;
		String royal = "9|royal_straight_flush|14S|13S|12S|11S|10S";
		me.bestHand = royal;
		press(slider, "mOk");
		myTurn(me, bar, 3, 0);
		assertEquals(game.getString(R.string.gametable_cmd_fold), text(field(field(betCmd, "mUiBtn2"), "label")));
		assertEquals(game.getString(R.string.gametable_cmd_allin), text(field(field(betCmd, "mUiBtn3"), "label")));
		press(betCmd, "mUiBtn3");
		until(() -> !t.inHand, "the showdown");
		assertEquals(5, t.board.size());
		assertEquals(44000, mine.chips + bot.chips);
		until(() -> players[mine.seat].getProfileData().getChips() == mine.chips
				&& players[bot.seat].getProfileData().getChips() == bot.chips, "the chips after the pot");
		assertEquals(2, me.played);
		assertEquals(royal, me.bestHand);
	}

	/** Waits for his turn with the bar asking the given type on a board of so many cards; gives his seat. */
	private TableCommands.Player myTurn(Accounts.User me, CommandBar bar, int type, int boardCards) throws Exception {
		until(() -> {
			TableCommands.Table t = tableOf(me);
			TableCommands.Player p = t == null ? null : t.seatOf(me);
			RequestCmdData d = (RequestCmdData) field(field(bar, "betCmd"), "cmdData");
			return p != null && t.toAct == p.seat && t.board.size() == boardCards && bar.isRequestCMD()
					&& !bar.isHidden() && d != null && d.cmdType == type;
		}, "his turn (" + type + ")");
		return tableOf(me).seatOf(me);
	}

	private static void press(Object owner, String button) {
		((com.syderio.ui.event.IEventDispatcher) field(owner, button)).dispatchEvent(new Event("CLICK"));
	}

	/** A finger on the slider's knob moves by the given distance. */
	private static void drag(SliderBar bar, float by) {
		Slider s = (Slider) field(bar, "slider");
		com.syderio.ui.Rectangle k = ((PkSprite) field(s, "btn")).rect;
		float x = k.x + k.width / 2, y = k.y + k.height / 2;
		s.onTouch(new TouchEvent("touch", x, y, TouchEvent.ACTION_DOWN));
		s.onTouch(new TouchEvent("touch", x + by, y, TouchEvent.ACTION_MOVE));
		s.onTouch(new TouchEvent("touch", x + by, y, TouchEvent.ACTION_UP));
	}

	private static void tap(PkCheckbox box) {
		float x = box.rect.x + box.rect.width / 2, y = box.rect.y + box.rect.height / 2;
		box.onTouch(new TouchEvent("touch", x, y, TouchEvent.ACTION_DOWN));
		box.onTouch(new TouchEvent("touch", x, y, TouchEvent.ACTION_UP));
	}

	private static String text(Object label) {
		return (String) field(label, "text");
	}

	/** A stand-in card {suit, rank} as the client's card code. */
	private static String code(int[] c) {
		return new com.syderio.utils.PokerCard(c[1], c[0]).toCode();
	}

	/** Chat at the table goes through the server to everybody there and shows in the chat panel. */
	@Test
	public void tableChatReachesTheTable() throws Exception {
		Game2Activity game = seatedByPlayNow();
		// the corner buttons (Chat, Slots, Menu, Back) lie side by side, none over another
		android.view.ViewGroup cv = (android.view.ViewGroup) field(game, "_cv");
		List<android.graphics.Rect> buttons = new ArrayList<android.graphics.Rect>();
		for (int i = 0; i < cv.getChildCount(); i++) {
			if (cv.getChildAt(i) instanceof android.widget.ImageView && cv.getChildAt(i).isShown()) {
				android.graphics.Rect r = new android.graphics.Rect();
				cv.getChildAt(i).getHitRect(r);
				for (android.graphics.Rect o : buttons)
					assertFalse(android.graphics.Rect.intersects(r, o));
				buttons.add(r);
			}
		}
		assertEquals(4, buttons.size());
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
			assertEquals(android.view.View.GONE, host.find(R.id.loadingBar).getVisibility());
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
		com.syderio.stubserver.GameServer.Connection table = me.conn;
		try (Line line = new Line()) {
			line.send("account.loginguest -u" + com.syderio.pokerking.util.Utils.getUDID() + " -l1 -d1 -nother");
			host.waitForText(game.getString(R.string.login_another_device_content), WAIT);
			until(() -> (Integer) field(game, "game_status") == Game2Activity.STATUS_SHUTDOWN, "the table shut");
			// the shut table's line then drops: he is told and leaves the table
			table.close();
			host.waitForText(game.getString(R.string.lost_connection), WAIT);
			((android.widget.Button) host.dialog().findViewById(android.R.id.button1)).performClick();
			until(game::isFinishing, "the table left");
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
		assertFalse(Float.isNaN(((PkSprite) field(field(field(field(ui, "commandBar"), "sliderBar"), "slider"), "btn")).rect.x));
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

		Line() throws java.io.IOException {
			socket.setSoTimeout((int) WAIT);
		}

		void send(String command) throws java.io.IOException {
			AppHost.send(socket, command);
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
