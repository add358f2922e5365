package com.syderio.pokerking.slots;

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
import com.syderio.pokerking.api.HoldemServerApi;

import com.syderio.slots.and.SlotsGame;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import com.syderio.pokerking.MainMenuActivity;
import com.syderio.pokerking.SignInActivity;
import com.syderio.pokerking.LoginActivity;
import com.syderio.pokerking.util.R;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;

/** The single slot machine (slots with friends off) from the lobby's lucky-slots button, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class FeelingLuckyJobsTest {
	private static final long WAIT = 20000;
	private StubServers servers;
	private AppHost host;
	private Accounts.User me;

	@Before
	public void start() throws Exception {
		servers = new StubServers().start();
		me = servers.getAccounts().signUp("sam@mail.example", "pw", "Sam");
		me.coins = 20;
		servers.getHttp().conf().put("slot_with_friends", "0");
		host = new AppHost();
		host.launch();
		host.signIn("sam@mail.example", "pw");
		host.waitFor(MainMenuActivity.class, WAIT);
		host.waitForText("Sam", WAIT);
	}

	@After
	public void stop() {
		servers.stop();
	}

	/** Touches the entity's centre (down, then up) through the engine. */
	private void tap(SlotsGame g, IEntity e) throws Exception {
		Engine engine = (Engine) field(g, "mEngine");
		float[] p = e.getSceneCenterCoordinates();
		engine.onTouchEvent(TouchEvent.obtain(p[0], p[1], TouchEvent.ACTION_DOWN, 0, null));
		engine.onTouchEvent(TouchEvent.obtain(p[0], p[1], TouchEvent.ACTION_UP, 0, null));
		host.run(100);
	}

	@Test
	public void theMachineSpinsNineLinesPaysTheWonLineAndABetAboveTheChipsShowsTheMessage() throws Exception {
		host.click(R.id.lucky_btn);
		FeelingLuckyActivity a = host.waitFor(FeelingLuckyActivity.class, WAIT);
		SlotsGame game = ((SlotsWidget) field(a, "slots")).getSlots();
		host.waitUntil(() -> game.getBet() == 1 && game.getLineCount() == 9, "bets");
		// rows: 2 3 4 5 6 / 1 1 1 2 3 / 7 8 9 2 3: only line 1 (the middle row) wins, three of a kind
		final int[] window = { 2, 3, 4, 5, 6, 1, 1, 1, 2, 3, 7, 8, 9, 2, 3 };
		servers.getSlots().random = new java.util.Random() {
			int n;

			@Override
			public int nextInt(int bound) {
				return window[n++ % window.length];
			}
		};
		tap(game, (IEntity) field(game, "spinButton"));
		host.waitUntil(() -> me.coins == 20 - 9 + 5, "spin");
		host.waitUntil(() -> HoldemServerApi.getInstance().getUserData().getCoin() == 16, "coins");
		Text winpot = (Text) field(game, "mWinpotText");
		host.waitUntil(() -> winpot.getText().toString().contains("5"), "win pot");

		// 2 x 9 lines is more than the 16 chips left
		host.run(2000);
		tap(game, (IEntity) field(game, "mBetButton"));
		assertEquals(2, game.getBet());
		tap(game, (IEntity) field(game, "spinButton"));
		host.waitForText(a.getString(R.string.chips_not_enough_content), WAIT);
		assertEquals(16, me.coins);
	}
}
