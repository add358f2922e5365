/*
 * Drives the slot-machine part of the app end to end under Robolectric against locally started
 * servers. Each test signs up a user, signs into the lobby, and opens the slots lobby scene
 * through the lucky-slots button. Most tests then download and join machine 1001 before checking
 * reels and bets, the jackpot counter, chat, gifts, the profile or leaving. The helpers lobby and
 * join hold the order these steps need: wait for the machine icon, tap once to download, wait for
 * the download to finish and the icon's tag to return to 0, then tap again to sit. Other players
 * are raw sockets that the test binds to a user on the game server's side.
 */
package com.syderio.slotfriends;

import static com.syderio.host.AppHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.syderio.host.AppHost;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.slotfriends.entity.PageControl;
import com.syderio.slotfriends.entity.SlotBottomPanel;
import com.syderio.slotfriends.entity.SlotSpinResult;
import com.syderio.slotfriends.slots.GameScene1001;
import com.syderio.slotfriends.slots.IconSlotItem;
import com.syderio.slotfriends.util.NetworkTool;
import com.syderio.slotfriends.util.BeanDownload;
import com.syderio.slotfriends.slots.SlotDownloadUtil;
import com.syderio.slotfriends.entity.BuyGiftListWindow;
import com.syderio.slotfriends.entity.DownloadSlotView;
import com.syderio.slotfriends.entity.PlayerAvatar;
import com.syderio.slotfriends.entity.list.GiftItemView;
import com.syderio.slotfriends.scene.ChatMessage;
import com.syderio.slotfriends.scene.SlotChatScene;
import com.syderio.stubserver.GameServer;
import com.syderio.stubserver.SlotCommands;
import android.widget.TextView;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.andengine.entity.text.Text;
import org.andengine.entity.sprite.TiledSprite;
import com.syderio.slotfriends.entity.Wheel;

import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;
import com.syderio.pokerking.MainMenuActivity;
import com.syderio.pokerking.SignInActivity;
import com.syderio.pokerking.LoginActivity;
import com.syderio.pokerking.slots.SlotsActivity;
import com.syderio.pokerking.util.R;
import com.syderio.slotfriends.scene.SlotsScene;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;

/** Slots with friends from the lobby's lucky-slots button, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SlotFriendsJobsTest {
	/**
	 * Timeout in milliseconds passed to waitFor and waitForText.
	 */
	private static final long WAIT = 20000;
	private StubServers servers;
	private AppHost host;
	private Accounts.User me;

	@Before
	public void start() throws Exception {
		// signUp goes through the started servers' accounts, so the servers must exist first; only
		// then does the app launch and sign into the lobby as that user.
		servers = new StubServers().start();
		me = servers.getAccounts().signUp("sam@mail.example", "pw", "Sam");
		host = new AppHost();
		host.launch();
		host.signInToLobby(me);
	}

	@After
	public void stop() {
		servers.stop();
		// the next test starts as a fresh install, though the machines' folder stays the first test's (a static path)
		NetworkTool.removeDownloadRes("1001");
		SlotDownloadUtil.remove("1001");
	}

	/**
	 * A non-null slotId makes the predicate cast to IconSlotItem and compare the slot's id, so it
	 * only suits that class; null matches the first entity of any given class, as the gift list
	 * uses.
	 */
	private static <T> T find(IEntity e, Class<T> cls, String slotId) {
		return AppHost.first(e, cls, t -> slotId == null || slotId.equals(((IconSlotItem) t).getSlot().id));
	}

	private SlotsActivity lobby() {
		host.click(R.id.lucky_btn);
		SlotsActivity a = host.waitFor(SlotsActivity.class, WAIT);
		host.sceneOf(a, SlotsScene.class);
		// The icon of machine 1001 appearing is the sign that the machine list has loaded into the
		// scene.
		host.waitUntil(() -> find(a.getEngine().getScene(), IconSlotItem.class, "1001") != null, "machines");
		return a;
	}

	@Test
	public void luckySlotsOpensTheLobbySceneWithTheMachinesInPagesOfSixAndKeepsThePage() throws Exception {
		SlotsActivity a = lobby();
		SlotsScene lobby = (SlotsScene) a.getEngine().getScene();
		PageControl pages = (PageControl) field(lobby, "pageControl");
		assertEquals(2, pages.getCellCount());
		assertEquals(0, pages.getCurrentIndex());
		// Page 1 of the two holds machine 1009; leaving and reopening must show page 1 again, so
		// the page index outlives the scene.
		host.tap(a, (IEntity) field(lobby, "rightBtn"));
		assertEquals(1, pages.getCurrentIndex());
		assertTrue(find((IEntity) ((java.util.List<?>) field(pages, "cells")).get(1), IconSlotItem.class, "1009") != null);
		host.tap(a, (IEntity) field(lobby, "backBtn"));
		host.waitFor(MainMenuActivity.class, WAIT);

		a = lobby();
		pages = (PageControl) field(a.getEngine().getScene(), "pageControl");
		assertEquals(1, pages.getCurrentIndex());
	}

	@Test
	public void aMachineDownloadsJoinsShowsItsReelsAndSpinsAWindowThatPays() throws Exception {
		SlotsActivity a = lobby();
		IconSlotItem maya = find(a.getEngine().getScene(), IconSlotItem.class, "1001");
		// A fresh install is assumed; stop removes this machine's files after each test.
		assertTrue(!NetworkTool.isDownloaded(maya.getSlot()));
		host.tap(a, maya);
		host.waitUntil(() -> NetworkTool.isDownloaded(maya.getSlot()), "download");
		host.waitUntil(() -> maya.getTag() == 0, "download end");
		host.tap(a, maya);
		GameScene1001 game = host.sceneOf(a, GameScene1001.class);
		// The camera's HUD being removed marks the point at which the joined scene takes taps.
		host.waitUntil(() -> a.getCamera().getHUD() == null, "monitor");

		assertEquals(5, ((Object[]) field(game, "wheels")).length);
		SlotBottomPanel panel = (SlotBottomPanel) field(game, "bottomPanel");
		assertEquals(20, panel.getLine());
		assertEquals(100, panel.getBet());
		host.tap(a, (IEntity) field(panel, "betBtn"));
		assertEquals(200, panel.getBet());
		IEntity paytable = (IEntity) field(game, "paytable");
		host.tap(a, (IEntity) field(panel, "paytableBtn"));
		assertTrue(paytable.isVisible());
		host.tap(a, (IEntity) field(panel, "paytableBtn"));

		// max bet: 1000 x 20 lines is more than the 10,000 chips
		host.tap(a, (IEntity) field(panel, "maxBetBtn"));
		host.waitForText(a.getString(R.string.chips_not_enough_content), WAIT);
		// The refused max bet leaves the server's coins untouched.
		assertEquals(10000, me.coins);
		host.dialog().dismiss();

		// each reel draws S1, S1, S2 from the top: seven lines pay 5 of a kind, two pay 3
		host.tap(a, (IEntity) field(panel, "betBtn"));
		assertEquals(100, panel.getBet()); // past the max bet the bet wraps to the min bet
		// nextInt ignores its bound and returns 1, 1, 2, 1, 1, 2 for calls n = 0, 1, 2, 3, 4, 5,
		// so each reel draws symbol 1 twice and then symbol 2.
		servers.getSlots().random = new java.util.Random() {
			private int n;

			@Override
			public int nextInt(int bound) {
				return n++ % 3 == 2 ? 2 : 1;
			}
		};
		host.tap(a, (IEntity) field(panel, "spinBtn"));
		host.waitUntil(() -> me.coins != 10000, "spin");
		// Worked: 10000 - 2000 stake (100 x 20 lines) + 70000 (7 lines x 100 x 100) + 1000 (2
		// lines x 100 x 5) = 79000.
		assertEquals(10000 - 100 * 20 + 100 * 100 * 7 + 100 * 5 * 2, me.coins);
		// The client's cached coin count must catch up with the server's value.
		host.waitUntil(() -> HoldemServerApi.getInstance().getUserData().getCoin() == me.coins, "chips");
		SlotSpinResult result = (SlotSpinResult) field(game, "spinResult");
		// Nine looks match the seven five-of-a-kind lines plus the two three-of-a-kind lines;
		// window[4][2] is the last reel's bottom cell.
		assertEquals(9, result.looks.length);
		assertEquals(3, result.winLevel);
		assertEquals("S2", result.window[4][2]);

		// the reels stop on the window, the winning lines light and the big win opens
		host.waitUntil(() -> game.getChildScene() == field(game, "bigWinWindow"), "big win");
		for (Object w : (Object[]) field(game, "wheels")) {
			assertTrue(!((Wheel) w).isRuning());
			Object[] shown = (Object[]) field(w, "selectedItems");
			for (int j = 0; j < 3; j++) {
				// Tile index 1, 1, 2 from top to bottom mirrors the drawn symbols.
				assertEquals(j == 2 ? 2 : 1, ((TiledSprite) field(shown[j], "sprite")).getCurrentTileIndex());
			}
		}
		Object[] lines = (Object[]) field(field(game, "slotLine"), "mLineSprites");
		java.util.List<Integer> lit = new java.util.ArrayList<Integer>();
		for (int i = 0; i < lines.length; i++) {
			if (((IEntity) lines[i]).isVisible()) {
				// Line numbers are recorded 1-based, so they can be compared with the payline
				// numbering.
				lit.add(i + 1);
			}
		}
		assertEquals(java.util.Arrays.asList(1, 2, 3, 6, 8, 10, 12, 14, 16), lit);
		host.waitUntil(() -> game.getChildScene() == null, "big win closed");
	}

	private GameScene1001 join(SlotsActivity a) {
		IconSlotItem maya = find(a.getEngine().getScene(), IconSlotItem.class, "1001");
		host.tap(a, maya);
		// One combined wait covers both the finished files and the icon's tag returning to 0.
		host.waitUntil(() -> NetworkTool.isDownloaded(maya.getSlot()) && maya.getTag() == 0, "download");
		host.tap(a, maya);
		GameScene1001 game = host.sceneOf(a, GameScene1001.class);
		host.waitUntil(() -> a.getCamera().getHUD() == null, "monitor");
		return game;
	}

	@Test
	public void aDownloadPausesAndResumesWhereItStopped() throws Exception {
		SlotsActivity a = lobby();
		IconSlotItem maya = find(a.getEngine().getScene(), IconSlotItem.class, "1001");
		CountDownLatch hold = new CountDownLatch(1);
		// The latch holds file serving, so the download stops partway until it is released.
		servers.getHttp().holdFiles = hold;
		host.tap(a, maya);
		DownloadSlotView view = (DownloadSlotView) field(maya, "downloadSlotView");
		BeanDownload bean = (BeanDownload) field(view, "beanDownload");
		host.waitUntil(() -> bean.enable && bean.loadedSize > 0, "first half");
		// A second tap while loading pauses the download, which shows the pause button.
		host.tap(a, maya);
		assertTrue(((IEntity) field(view, "pauseBtn")).isVisible());
		hold.countDown();
		// Only after the latch releases does the paused transfer end in STATE_INTERRUPTED, with
		// the files still incomplete.
		host.waitUntil(() -> bean.state == BeanDownload.STATE_INTERRUPTED, "pause");
		assertTrue(!NetworkTool.isDownloaded(maya.getSlot()));
		servers.getHttp().holdFiles = null;
		// With the hold cleared, a tap resumes the download and it finishes.
		host.tap(a, maya);
		host.waitUntil(() -> NetworkTool.isDownloaded(maya.getSlot()) && maya.getTag() == 0, "rest");
	}

	@Test
	public void theJackpotCounterRunsTowardTheNextPotAndFollowsThePoll() throws Exception {
		GameScene1001 game = join(lobby());
		Text jackpot = (Text) field(game, "jackpotText");
		host.waitUntil(() -> pot(jackpot) > 1000000, "counter");
		// The counter may run ahead of the polled pot, but by no more than one JACKPOT_GROWTH.
		assertTrue(pot(jackpot) <= 1000000 + SlotCommands.JACKPOT_GROWTH);
		// Raising the machine's jackpot on the server side; the client's poll must follow it.
		servers.getSlots().machine("1001").jackpot = 3000000;
		host.waitUntil(() -> pot(jackpot) >= 3000000, "getjackpot");
	}

	private static long pot(Text t) {
		// Keeps digits only, so "$1,234,567" gives 1234567; the leading "0" makes text with no
		// digits parse as 0 instead of throwing.
		return Long.parseLong("0" + t.getText().toString().replaceAll("[^0-9]", ""));
	}

	/** Another player's line: a socket the test logs in as the user, sending command lines as the client does. */
	private void line(Socket s, Accounts.User u) throws Exception {
		// Connections are snapshotted before connecting, so the new one can be picked out by
		// difference; another connection opening at the same moment could be picked instead.
		java.util.Set<GameServer.Connection> before = new java.util.HashSet<GameServer.Connection>(servers.getGame().getConnections());
		s.connect(new java.net.InetSocketAddress(StubServers.HOST, servers.getGame().getPort()));
		host.waitUntil(() -> servers.getGame().getConnections().size() > before.size(), "line");
		GameServer.Connection c = servers.getGame().getConnections().stream().filter(x -> !before.contains(x)).findFirst().get();
		// Binding the user both ways lets the server treat the socket's commands as that user's.
		c.user = u;
		u.conn = c;
	}

	@Test
	public void otherPlayersAtTheMachineSitSpinAndLeave() throws Exception {
		Accounts.User dee = servers.getAccounts().signUp("dee@mail.example", "pw", "Dee");
		GameScene1001 game = join(lobby());
		// try-with-resources closes the socket at the end, after the leave command.
		try (Socket s = new Socket()) {
			line(s, dee);
			AppHost.send(s, "slotfriends.join -i1001");
			host.waitUntil(() -> game.getPlayerByUserId(dee.id) != null, "Dee sits");
			assertEquals("Dee", game.getPlayerByUserId(dee.id).getPlayer().name);
			AppHost.send(s, "slotfriends.spin -tt1001 -b100 -l20");
			// Dee's spin is seen when the seat's shown chips equal Dee's changed coins on the
			// server.
			host.waitUntil(() -> dee.coins != 10000 && game.getPlayerByUserId(dee.id).getPlayer().chips == dee.coins, "Dee's spin");
			AppHost.send(s, "slotfriends.leave -tt1001");
			host.waitUntil(() -> game.getPlayerByUserId(dee.id) == null, "Dee leaves");
		}
	}

	@Test
	public void chatAtTheMachineShowsInTheChatAndOverTheSpeaker() throws Exception {
		SlotsActivity a = lobby();
		GameScene1001 game = join(a);
		host.tap(a, (IEntity) field(field(game, "bottomPanel"), "chatBtn"));
		// The chat button opens SlotChatScene as the game's child scene; tapping its rect brings
		// up the text field that host.type fills.
		SlotChatScene chat = (SlotChatScene) game.getChildScene();
		host.tap(a, (IEntity) field(chat, "rect"));
		host.type(R.id.chat_text, "hi all");
		host.tap(a, (IEntity) field(chat, "button"));
		List<?> lines = (List<?>) field(field(chat, "chatLayer"), "messages");
		host.waitUntil(() -> lines.size() == 1, "chat");
		assertEquals("hi all", ((ChatMessage) lines.get(0)).content);
		// The same message also pops up over the sender's own avatar.
		assertEquals(1, ((List<?>) field(field(game.getMyAvatar(), "popMessage"), "messages")).size());
	}

	@Test
	public void aGiftIsChosenFromTheListBoughtAndShownOnThePlayer() throws Exception {
		SlotsActivity a = lobby();
		GameScene1001 game = join(a);
		PlayerAvatar mine = game.getMyAvatar();
		host.tap(a, (IEntity) field(mine, "mGift"));
		// The gift button opens the gift list as a child scene; choosing an item opens a further
		// child scene holding the buy button.
		BuyGiftListWindow list = (BuyGiftListWindow) game.getChildScene();
		host.waitUntil(() -> find(list, GiftItemView.class, null) != null, "gift list");
		GiftItemView beer = find(list, GiftItemView.class, null);
		host.tap(a, beer);
		host.tap(a, (IEntity) field(list.getChildScene(), "buyBtn"));
		host.waitUntil(() -> me.giftId == 3, "gift");
		// The first gift in the list has id 3 and costs 100 coins.
		assertEquals(10000 - 100, me.coins);
		// The avatar's gift field reads gitftId as it stands.
		host.waitUntil(() -> (int) field(field(mine, "mGift"), "gitftId") == 3, "gift shown");
	}

	@Test
	public void aPlayersProfileShowsTheirSpins() throws Exception {
		// Stats are set before the lobby opens, so the profile reads them from the server.
		SlotCommands.Stats st = servers.getSlots().stats(me.id);
		st.totalSpins = 30;
		st.biggestWin = 4500;
		SlotsActivity a = lobby();
		GameScene1001 game = join(a);
		host.tap(a, (IEntity) field(game.getMyAvatar(), "mPlayerBg"));
		host.waitUntil(() -> a.findViewById(R.id.slot_total_spins) != null
				&& "30".equals(((TextView) a.findViewById(R.id.slot_total_spins)).getText().toString()), "profile");
		// The biggest win is shown with a thousands separator.
		assertEquals("4,500", ((TextView) a.findViewById(R.id.slot_biggest_win)).getText().toString());
	}

	@Test
	public void leavingTheMachineGoesBackToTheLobbySceneAndTheMainMenu() throws Exception {
		SlotsActivity a = lobby();
		join(a);
		// Back from the machine returns to the SlotsScene inside the same activity.
		a.onBackPressed();
		SlotsScene lobby = host.sceneOf(a, SlotsScene.class);
		// Seat 0 of the machine clears on the server once the client has left.
		host.waitUntil(() -> servers.getSlots().machine("1001").seats[0] == null, "leave");
		host.waitUntil(() -> find(lobby, IconSlotItem.class, "1001") != null && a.getCamera().getHUD() == null, "machines");
		host.tap(a, (IEntity) field(lobby, "backBtn"));
		host.waitFor(MainMenuActivity.class, WAIT);
	}
}
