/*
 * Drives the blackjack part of the app under Robolectric, from the lobby's button through table
 * play, betting, chat, gifts and profiles, against StubServers. Before each test the servers
 * start, a fresh account signs up, and the app launches and signs in to the lobby. After each test
 * the servers stop. Tests tap engine entities through AppHost and read private fields by
 * reflection. They stack the server's shoe so each hand's cards are known, then wait on server
 * state, coin counts or view fields rather than sleeping.
 */
package com.syderio.bj;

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

import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;
import com.syderio.pokerking.MainMenuActivity;
import com.syderio.pokerking.SignInActivity;
import com.syderio.pokerking.LoginActivity;
import com.syderio.pokerking.slots.BjActivity;
import com.syderio.bj.entity.BjArrow;
import com.syderio.bj.entity.BjChatScene;
import com.syderio.bj.entity.BjHandView;
import com.syderio.bj.entity.BjHandsView;
import com.syderio.bj.entity.BjPageItem;
import com.syderio.bj.entity.BjPlayerAvatar;
import com.syderio.bj.entity.LeavedBjWindow;
import com.syderio.slotfriends.entity.BuyGiftListWindow;
import com.syderio.slotfriends.entity.BuyGiftWindow;
import com.syderio.slotfriends.entity.list.GiftItemView;
import com.syderio.slotfriends.scene.ChatMessage;
import android.widget.TextView;
import java.util.List;
import org.andengine.entity.text.Text;
import com.syderio.bj.scene.BjGameScene;
import com.syderio.bj.scene.BlackjackScene;
import com.syderio.stubserver.BlackjackCommands;
import com.syderio.pokerking.util.R;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;

/** Blackjack from the lobby's blackjack button, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BlackjackJobsTest {
	/**
	 * Timeout for waitFor and waitForText; waitUntil keeps its own 20-second limit.
	 */
	private static final long WAIT = 20000;
	private StubServers servers;
	private AppHost host;
	private Accounts.User me;

	@Before
	public void start() throws Exception {
		servers = new StubServers().start();
		// The later asserts treat the new account as starting with 10,000 coins.
		me = servers.getAccounts().signUp("sam@mail.example", "pw", "Sam");
		host = new AppHost();
		host.launch();
		host.signInToLobby(me);
	}

	@After
	public void stop() {
		servers.stop();
	}

	/**
	 * A non-null slotId only works when cls is BjPageItem, because the predicate casts to it.
	 * Passing null accepts the first entity of any requested class, as the gift test does.
	 */
	private static <T> T find(IEntity e, Class<T> cls, String slotId) {
		return AppHost.first(e, cls, t -> slotId == null || slotId.equals(((BjPageItem) t).getSlot().id));
	}

	/**
	 * Returns only once table "1" is listed, so callers can tap it straight away.
	 */
	private BjActivity lobby() {
		host.click(R.id.bj_btn);
		BjActivity a = host.waitFor(BjActivity.class, WAIT);
		host.sceneOf(a, BlackjackScene.class);
		host.waitUntil(() -> find(a.getEngine().getScene(), BjPageItem.class, "1") != null, "tables");
		return a;
	}

	/**
	 * Codes are dealt in the order given: with 10, 9, 6, 7 the player gets 10 and 6 and the dealer
	 * 9 and 7, then hits and dealer draws continue down the list. Padding to 60 cards with code-2
	 * cards keeps the shoe from running short after the stacked cards.
	 */
	private static void stack(BlackjackCommands.Table t, int... codes) {
		t.shoe.clear();
		for (int c : codes) {
			t.shoe.add(new BlackjackCommands.Card(c, 1));
		}
		while (t.shoe.size() < 60) {
			t.shoe.add(new BlackjackCommands.Card(2, 2));
		}
	}

	@Test
	public void aTableIsJoinedABetSetAndAHandPlayedAndPaid() throws Exception {
		BjActivity a = lobby();
		assertEquals(1, ((PageControl) field(a.getEngine().getScene(), "pageControl")).getCellCount());
		assertTrue(find(a.getEngine().getScene(), BjPageItem.class, "6") != null);
		host.tap(a, find(a.getEngine().getScene(), BjPageItem.class, "1"));
		BjGameScene game = host.sceneOf(a, BjGameScene.class);
		// Waits until the camera's HUD is gone before reading the game scene's fields.
		host.waitUntil(() -> a.getCamera().getHUD() == null, "monitor");

		Object bottom = field(game, "bottom");
		Object setBet = field(bottom, "setBetView");
		host.waitUntil(() -> ((IEntity) setBet).isVisible(), "set bet");
		host.tap(a, (IEntity) field(setBet, "addBtn"));
		host.tap(a, (IEntity) field(setBet, "addBtn"));
		// Two adds reach 300 and one subtract reaches 200, so the bet starts at 100 and moves in
		// steps of 100.
		assertEquals(300L, field(setBet, "curBet"));
		host.tap(a, (IEntity) field(setBet, "subBtn"));
		assertEquals(200L, field(setBet, "curBet"));
		// deal: me 10, 6; dealer 9, 7; I hit a 5 (21), the dealer draws to 16 + 10 = 26.
		BlackjackCommands.Table t = servers.getBlackjack().table("1");
		stack(t, 10, 9, 6, 7, 5, 10, 10, 9, 6, 7, 10);
		servers.getBlackjack().holdNextRound = new java.util.concurrent.CountDownLatch(1);
		host.tap(a, (IEntity) field(setBet, "setBetBtn"));
		Object actions = field(bottom, "actionView");
		host.waitUntil(() -> ((IEntity) field(actions, "hitBtn")).isVisible() && ((IEntity) actions).isVisible(), "my turn");
		// The 200 bet is taken when play starts, leaving 9,800.
		assertEquals(10000 - 200, me.coins);
		// Seat 0's first hand view is captured before the hit, so the arrow checks below read that
		// same view.
		BjHandView mine = ((BjHandsView[]) field(game, "_hands"))[0].getHand(0);
		host.tap(a, (IEntity) field(actions, "hitBtn"));
		// Waiting for 10,200 means the 200 stake came back with 200 won, an even-money payout on
		// the winning 21.
		host.waitUntil(() -> me.coins == 10000 + 200, "result");
		// the results show with their arrows: my 21 wins, the dealer's 26 is busted
		BjArrow myArrow = (BjArrow) field(mine, "arrow");
		BjArrow dealerArrow = (BjArrow) field(field(game, "_dealerHand"), "arrow");
		host.waitUntil(() -> "winner".equals(field(myArrow, "result")) && "busted".equals(field(dealerArrow, "result")), "arrows");
		assertTrue(mine.hasParent() && myArrow.isVisible() && dealerArrow.isVisible());
		assertEquals("21", ((Text) field(myArrow, "tipText")).getText().toString());
		assertEquals("26", ((Text) field(dealerArrow, "tipText")).getText().toString());
		Text myChips = (Text) field(((BjPlayerAvatar[]) field(game, "players"))[0], "chipsText");
		// The table avatar shows 10,200 chips in thousands with one decimal.
		host.waitUntil(() -> "10.2K".equals(myChips.getText().toString()), "chips paid on the table");

		// CHANGE BET, then + and CANCEL: the bet stays
		host.tap(a, (IEntity) field(bottom, "changeBet"));
		assertTrue(((IEntity) setBet).isVisible() && ((IEntity) field(setBet, "cancelBtn")).isVisible());
		host.tap(a, (IEntity) field(setBet, "addBtn"));
		host.tap(a, (IEntity) field(setBet, "cancelBtn"));
		assertTrue(!((IEntity) setBet).isVisible());
		// The server seat keeps the 200 bet, so the add made before CANCEL never reached it.
		assertEquals(200, t.seats[0].newBet);
		assertEquals("BET:200", ((Text) field(bottom, "newBetText")).getText().toString());
	}

	private void press(BjActivity a, Object actions, String button) throws Exception {
		host.waitUntil(() -> ((IEntity) actions).isVisible() && ((IEntity) field(actions, button)).isVisible(), button);
		host.tap(a, (IEntity) field(actions, button));
	}

	@Test
	public void insuranceOnTheDealersAceThenSplitDoubleAndStand() throws Exception {
		BjActivity a = lobby();
		host.tap(a, find(a.getEngine().getScene(), BjPageItem.class, "1"));
		BjGameScene game = host.sceneOf(a, BjGameScene.class);
		host.waitUntil(() -> a.getCamera().getHUD() == null, "monitor");
		Object bottom = field(game, "bottom");
		Object setBet = field(bottom, "setBetView");
		host.waitUntil(() -> ((IEntity) setBet).isVisible(), "set bet");
		// me 8, 8; dealer ace, 7. Split: 8 + 3 doubled with a 10 (21), 8 + 9 stands; the dealer stands on soft 18
		BlackjackCommands.Table t = servers.getBlackjack().table("1");
		// After the player's two cards and the dealer's two, the 3 and the 9 go to the split hands
		// and the 10 is the double-down card.
		stack(t, 8, 14, 8, 7, 3, 9, 10);
		host.tap(a, (IEntity) field(setBet, "setBetBtn"));
		Object actions = field(bottom, "actionView");
		press(a, actions, "insuranceYesBtn");
		// Insurance costs half of the default 100 bet: 10,000 - 100 - 50 = 9,850.
		host.waitUntil(() -> me.coins == 10000 - 100 - 50, "insurance");
		// press only checks that a button is visible, so this one-second run comes between each
		// action and the next press.
		host.run(1000);
		press(a, actions, "splitBtn");
		host.waitUntil(() -> t.seats[0].hands.size() == 2, "split");
		host.run(1000);
		press(a, actions, "doubleBtn");
		host.waitUntil(() -> t.seats[0].hands.get(0).done, "double");
		host.run(1000);
		press(a, actions, "standBtn");
		// bets 100 + 100 split + 100 double and 50 insurance lost; the doubled 21 pays 400
		host.waitUntil(() -> me.coins == 10000 - 350 + 400, "result");
	}

	private BjGameScene join(BjActivity a) {
		host.tap(a, find(a.getEngine().getScene(), BjPageItem.class, "1"));
		BjGameScene game = host.sceneOf(a, BjGameScene.class);
		host.waitUntil(() -> a.getCamera().getHUD() == null, "monitor");
		return game;
	}

	@Test
	public void aBetAboveTheChipsTakesTheChipsLowPath() throws Exception {
		BjActivity a = lobby();
		Object setBet = field(field(join(a), "bottom"), "setBetView");
		host.waitUntil(() -> ((IEntity) setBet).isVisible(), "set bet");
		// Only the server account's coins change here, so the bet goes past what the account
		// holds.
		me.coins = 50; // spent elsewhere: the table still counts 10,000
		host.tap(a, (IEntity) field(setBet, "setBetBtn"));
		host.waitForText(a.getString(R.string.chips_not_enough_content), WAIT);
		// The refused bet takes nothing: coins stay at 50.
		assertEquals(50, me.coins);
	}

	@Test
	public void leavingTheTableGoesBackToTheLobbySceneAndTheMainMenu() throws Exception {
		BjActivity a = lobby();
		BjGameScene game = join(a);
		// The back button opens a LeavedBjWindow child scene, and its button does the actual
		// leaving.
		host.tap(a, (IEntity) field(game, "backBtn"));
		LeavedBjWindow leave = (LeavedBjWindow) game.getChildScene();
		host.tap(a, (IEntity) field(leave, "button"));
		BlackjackScene lobby = host.sceneOf(a, BlackjackScene.class);
		// Seat 0 on the server must empty before the table list is checked again.
		host.waitUntil(() -> servers.getBlackjack().table("1").seats[0] == null, "leave");
		host.waitUntil(() -> find(lobby, BjPageItem.class, "1") != null, "tables");
		host.tap(a, (IEntity) field(lobby, "backBtn"));
		host.waitFor(MainMenuActivity.class, WAIT);
	}

	@Test
	public void chatAtTheTableShowsInTheChatAndOverTheSpeaker() throws Exception {
		BjActivity a = lobby();
		BjGameScene game = join(a);
		host.tap(a, (IEntity) field(field(game, "bottom"), "chatBtn"));
		BjChatScene chat = (BjChatScene) game.getChildScene();
		// The rect is tapped first, then the text is typed into the Android view chat_text.
		host.tap(a, (IEntity) field(chat, "rect"));
		host.type(R.id.chat_text, "hi dealer");
		host.tap(a, (IEntity) field(chat, "button"));
		List<?> lines = (List<?>) field(field(chat, "chatLayer"), "messages");
		host.waitUntil(() -> lines.size() == 1, "chat");
		assertEquals("hi dealer", ((ChatMessage) lines.get(0)).content);
		BjPlayerAvatar mine = ((BjPlayerAvatar[]) field(game, "players"))[0];
		// The same line also shows on the player's own avatar, in its popMessage list.
		assertEquals(1, ((List<?>) field(field(mine, "popMessage"), "messages")).size());
	}

	@Test
	public void aGiftIsChosenFromTheListBoughtAndShownOnThePlayer() throws Exception {
		BjActivity a = lobby();
		BjGameScene game = join(a);
		BjPlayerAvatar mine = ((BjPlayerAvatar[]) field(game, "players"))[0];
		host.tap(a, (IEntity) field(mine, "mGift"));
		BuyGiftListWindow list = (BuyGiftListWindow) game.getChildScene();
		// With a null slotId, find returns the first GiftItemView at any depth, which must be
		// Beer.
		host.waitUntil(() -> find(list, GiftItemView.class, null) != null, "gift list");
		GiftItemView beer = find(list, GiftItemView.class, null);
		assertEquals("Beer", beer.getGiftData().name);
		host.tap(a, beer);
		BuyGiftWindow buy = (BuyGiftWindow) list.getChildScene();
		host.tap(a, (IEntity) field(buy, "buyBtn"));
		// Buying sets the account's gift to 3 and costs 100 coins. The avatar's mGift field (named
		// gitftId) then shows 3, and both gift windows close.
		host.waitUntil(() -> me.giftId == 3, "gift");
		assertEquals(10000 - 100, me.coins);
		host.waitUntil(() -> (int) field(field(mine, "mGift"), "gitftId") == 3, "gift shown");
		assertTrue(game.getChildScene() == null);
	}

	@Test
	public void aPlayersProfileShowsTheirBlackjackHands() throws Exception {
		// Stats are set before the table loads, so the profile opened from the avatar shows 12
		// played and 5 won, then the account's name.
		BlackjackCommands.Stats st = servers.getBlackjack().stats(me.id);
		st.played = 12;
		st.won = 5;
		BjActivity a = lobby();
		BjGameScene game = join(a);
		host.tap(a, (IEntity) field(((BjPlayerAvatar[]) field(game, "players"))[0], "mPlayerBg"));
		host.waitUntil(() -> a.findViewById(R.id.bj_hands_played) != null
				&& "12".equals(((TextView) a.findViewById(R.id.bj_hands_played)).getText().toString()), "profile");
		assertEquals("5", ((TextView) a.findViewById(R.id.bj_hands_won)).getText().toString());
		host.waitForText("Sam", WAIT);
	}
}
