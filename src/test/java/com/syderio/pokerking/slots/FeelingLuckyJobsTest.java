/*
 * Drives the single slot machine through Robolectric and the stub servers: each test signs in with
 * a set coin balance, reaches a SlotsGame and presses its AndEngine buttons by feeding touch
 * events to the engine at each button's centre. AppHost.field reads private state (line sprites,
 * reels, win-pot text, table players) so the test can check what is drawn. The first test scripts
 * the slot server's draws with a fixed Random and checks pay, balances and lit lines; the second
 * opens the slot over a running poker table and checks that the hand and the table's chips carry
 * on beneath it.
 */
package com.syderio.pokerking.slots;

import static com.syderio.host.AppHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syderio.host.AppHost;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemServerApi;

import com.syderio.slots.and.SlotsGame;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import com.syderio.pokerking.GameActivity;
import com.syderio.pokerking.GetChipsActivity;
import com.syderio.pokerking.MainMenuActivity;
import com.syderio.network.TXSocketManager;
import com.syderio.stubserver.TableCommands;
import com.syderio.ui.CommandBar;
import com.syderio.ui.HoldemUi;
import com.syderio.ui.Player;
import com.syderio.ui.SliderBar;
import com.syderio.ui.event.Event;
import com.syderio.pokerking.SignInActivity;
import com.syderio.pokerking.LoginActivity;
import com.syderio.pokerking.util.R;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;

/** The single slot machine (slots with friends off) from the lobby's lucky-slots button, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class FeelingLuckyJobsTest {
	/**
	 * Timeout in milliseconds for each wait; the table loop below allows three times this.
	 */
	private static final long WAIT = 20000;
	private StubServers servers;
	private AppHost host;
	private Accounts.User me;

	@Before
	public void start() throws Exception {
		servers = new StubServers().start();
		// The account exists before launch; each test sets its coins later through signIn.
		me = servers.getAccounts().signUp("sam@mail.example", "pw", "Sam");
		servers.getHttp().conf().put("slot_with_friends", "0");
		host = new AppHost();
		host.launch();
	}

	/**
	 * The balance is set on the stub account before signing in, so the client starts from that
	 * many coins.
	 */
	private void signIn(long coins) {
		me.coins = coins;
		host.signInToLobby(me);
	}

	@After
	public void stop() {
		// the end of the process, as HoldemSocketApi.exit has it: the next test starts afresh
		TXSocketManager.getInstance().unregisterDelegate(null);
		com.syderio.pokerking.api.HoldemSocketApi.getInst().getGameSocket().disconnect();
		com.syderio.pokerking.api.HoldemSocketApi.getInst().getUserData().clearSession();
		servers.stop();
	}

	/** Touches the entity's centre (down, then up) through the engine. */
	private void tap(SlotsGame g, IEntity e) throws Exception {
		// Taps must go through the engine's own touch pipeline to reach scene entities, so the
		// engine is read from the game's private field.
		Engine engine = (Engine) field(g, "mEngine");
		float[] p = e.getSceneCenterCoordinates();
		engine.onTouchEvent(TouchEvent.obtain(p[0], p[1], TouchEvent.ACTION_DOWN, 0, null));
		engine.onTouchEvent(TouchEvent.obtain(p[0], p[1], TouchEvent.ACTION_UP, 0, null));
		// Gives the app 100 ms to handle the down and up before the next step.
		host.run(100);
	}

	/** The lines the slot lights, 1-based. */
	private static java.util.List<Integer> lit(SlotsGame g) {
		Object[] lines = (Object[]) field(field(g, "mSlotLine"), "mLineSprites");
		java.util.List<Integer> lit = new java.util.ArrayList<Integer>();
		for (int i = 0; i < lines.length; i++) {
			if (((IEntity) lines[i]).isVisible()) {
				lit.add(i + 1);
			}
		}
		return lit;
	}

	@Test
	public void theMachineSpinsNineLinesPaysTheWonLineAndABetAboveTheChipsShowsTheMessage() throws Exception {
		signIn(16);
		host.click(R.id.lucky_btn);
		FeelingLuckyActivity a = host.waitFor(FeelingLuckyActivity.class, WAIT);
		SlotsGame game = ((SlotsWidget) field(a, "slots")).getSlots();
		host.waitUntil(() -> game.getBet() == 1 && game.getLineCount() == 9, "bets");
		// rows: 2 3 4 5 6 / 1 1 1 2 3 / 7 8 9 2 3: only line 1 (the middle row) wins, three of a kind
		final int[] window = { 2, 3, 4, 5, 6, 1, 1, 1, 2, 3, 7, 8, 9, 2, 3 };
		// Each nextInt returns the next window value whatever the bound, so the 15 draws of a spin
		// fill three rows of five in row order; reel 0 therefore shows 2, 1, 7 from the top.
		servers.getSlots().random = new java.util.Random() {
			int n;

			@Override
			public int nextInt(int bound) {
				// The modulo wraps n, so every later spin draws the same window again.
				return window[n++ % window.length];
			}
		};
		// LINES goes round from 9 to 1 and 2: the spin is on two lines
		tap(game, (IEntity) field(game, "mLinesButton"));
		// The second tap is the one that brings the count to 2.
		tap(game, (IEntity) field(game, "mLinesButton"));
		assertEquals(2, game.getLineCount());
		assertEquals(java.util.Arrays.asList(1, 2), lit(game));
		tap(game, (IEntity) field(game, "spinButton"));
		// 16 - 2 + 5 = 19: a bet of 1 on each of two lines is taken, and the middle row's three of
		// a kind pays 5.
		host.waitUntil(() -> me.coins == 16 - 2 + 5, "spin");
		// The server's balance is checked first, then the client's own copy in its user data,
		// which follows it.
		host.waitUntil(() -> HoldemServerApi.getInstance().getUserData().getCoin() == 19, "coins");
		Text winpot = (Text) field(game, "mWinpotText");
		host.waitUntil(() -> winpot.getText().toString().contains("5"), "win pot");
		// the reels stop on the window and the won line lights
		java.util.List<?> wheels = (java.util.List<?>) field(field(game, "mWheel"), "wheels");
		for (int i = 0; i < 5; i++) {
			// Every reel must have stopped before its symbols are read.
			assertTrue(!((com.syderio.slots.and.Wheel) wheels.get(i)).isRuning());
			// Row j of reel i must show tile window[j * 5 + i], the same row-order layout the
			// draws were made in.
			Object[] shown = (Object[]) field(wheels.get(i), "selectedItems");
			for (int j = 0; j < 3; j++) {
				assertEquals(window[j * 5 + i], ((org.andengine.entity.sprite.TiledSprite) shown[j]).getCurrentTileIndex());
			}
		}
		assertEquals(java.util.Arrays.asList(1), lit(game));

		// MAX LINES: the spin is on nine lines
		tap(game, (IEntity) field(game, "mMaxLinesButton"));
		assertEquals(9, game.getLineCount());
		tap(game, (IEntity) field(game, "spinButton"));
		host.waitUntil(() -> me.coins == 19 - 9 + 5, "spin on nine lines");
		host.waitUntil(() -> java.util.Arrays.asList(1).equals(lit(game)), "the won line");

		// 2 x 9 lines is more than the 15 chips left
		tap(game, (IEntity) field(game, "mBetButton"));
		// BET goes from 1 to 2, so the next spin would cost 2 × 9 = 18.
		assertEquals(2, game.getBet());
		tap(game, (IEntity) field(game, "spinButton"));
		host.waitForText(a.getString(R.string.chips_not_enough_content), WAIT);
		// The refused spin leaves the balance at 15.
		assertEquals(15, me.coins);
		// the message's OK leads to the chip shop
		((android.widget.Button) host.dialog().findViewById(android.R.id.button1)).performClick();
		host.waitFor(GetChipsActivity.class, WAIT);
	}

	/** The lucky button over the poker table opens the slot; the hand goes on beneath; the slot's close button hides it. */
	@Test
	public void theSlotOverThePokerTableOpensAndClosesWhileTheHandGoesOn() throws Exception {
		// Enough coins for the buy-in that follows.
		signIn(10000);
		((MainMenuActivity) host.top()).onPlayNow(null);
		GameActivity table = host.waitFor(GameActivity.class, WAIT);
		AppHost.surfaceUp(table);
		HoldemUi ui = (HoldemUi) field(table, "gameUi");
		// Waits until the command bar exists and shows the buy-in, then fires the slider's
		// FINISHED event to take the seat.
		host.waitUntil(() -> field(ui, "commandBar") != null && ((CommandBar) field(ui, "commandBar")).isShowBuyin(), "buy-in");
		((SliderBar) field(field(ui, "commandBar"), "sliderBar")).dispatchEvent(new Event("FINISHED"));

		// Scans the table screen's children for the ImageView whose drawable came from the
		// lucky_button resource, and clicks it.
		ViewGroup cv = (ViewGroup) field(table, "_cv");
		for (int i = 0; i < cv.getChildCount(); i++) {
			View b = cv.getChildAt(i);
			if (b instanceof ImageView && shadowOf(((ImageView) b).getDrawable()).getCreatedFromResId()
					== com.syderio.pokerkingprovip.R.drawable.lucky_button) {
				b.performClick();
			}
		}
		// The widget the click created is kept in the content view's tag map under "slots".
		SlotsWidget widget = (SlotsWidget) ((java.util.Map<?, ?>) cv.getTag()).get("slots");
		SlotsGame game = widget.getSlots();
		// The slot counts as open once it is in view with its bet and nine lines set.
		host.waitUntil(() -> game.isShowInView() && game.getBet() >= 1 && game.getLineCount() == 9, "the slot");

		TableCommands.Table t = null;
		long end = System.currentTimeMillis() + 3 * WAIT;
		// Loops until a table seats this user, at least one hand has been played and no hand is in
		// progress.
		while (t == null || t.hands == 0 || t.inHand) {
			assertTrue("hand not over; at " + host.screen(), System.currentTimeMillis() < end);
			for (TableCommands.Table x : servers.getTables().all()) {
				if (x.seatOf(me) != null) {
					t = x;
				}
			}
			TableCommands.Player p = t == null ? null : t.seatOf(me);
			// Whenever the table waits on this user's seat, the test posts the same command and
			// gives it 200 ms.
			if (p != null && t.inHand && t.toAct == p.seat) {
				TXSocketManager.getInstance().postACMD((byte) 6, 0);
				host.run(200);
			}
			host.run(50);
		}
		tap(game, (IEntity) field(game, "closeButton"));
		View wrap = (View) field(widget, "wrapedLayout");
		// Closing needs both: the engine no longer in view and its wrapping layout GONE.
		host.waitUntil(() -> !game.isShowInView() && wrap.getVisibility() == View.GONE, "the slot closed");
		TableCommands.Player p = t.seatOf(me);
		// The table's seat view must reach the chips the server holds for this player, so the
		// table kept updating while the slot was up.
		host.waitUntil(() -> ((Player[]) field(ui, "players"))[p.seat].getProfileData().getChips() == p.chips, "the table's chips");
		// The slot closed over the table without leaving it.
		assertTrue(host.top() == table);
	}
}
