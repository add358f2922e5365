package com.syderio.pokerking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.syderio.host.AppHost;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.network.TXSocketManager;
import com.syderio.pokerkingprovip.R;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;
import com.syderio.stubserver.TableCommands;
import com.syderio.ui.HoldemUi;

/** Sit-and-go: the type picked in TournamentSelectActivity, the table played out against stand-in opponents, the result. */
@RunWith(RobolectricTestRunner.class)
public class TournamentJobsTest {
	private static final long WAIT = 20000;
	private StubServers servers;
	private AppHost host;
	private Accounts.User me;
	private long start;

	@Before
	public void start() throws Exception {
		servers = new StubServers().start();
		// Hands follow each other after 300 ms so a whole sit-and-go ends within the wait. The
		// field is static, so stop puts back 3000 for the next test.
		TableCommands.nextHandDelay = 300;
		host = new AppHost();
	}

	/** Signs in as a guest and opens the sit-and-go types from the lobby. */
	private void openTournaments() {
		host.launch();
		host.playAsGuest();
		// Takes the first account the stub holds, so this counts on the guest sign-in having made
		// the only one.
		me = servers.getAccounts().all().iterator().next();
		// Coins before the fee is paid, the base of both coin checks at the end.
		start = me.coins;
		((MainMenuActivity) host.top()).onClickTournament(null);
		host.waitFor(TournamentSelectActivity.class, WAIT);
		host.waitForText("$4.5K", WAIT);
	}

	@After
	public void stop() {
		// the end of the process, as HoldemSocketApi.exit has it: the next test starts afresh
		com.syderio.network.TXSocketManager.getInstance().unregisterDelegate(null);
		HoldemSocketApi.getInst().getGameSocket().disconnect();
		HoldemSocketApi.getInst().getUserData().clearSession();
		TableCommands.nextHandDelay = 3000;
		servers.stop();
	}

	/** The player goes all-in at each turn until one player holds all the chips; the result shows the rank and pays the prize. */
	@Test
	public void sitAndGoPlaysToTheLastPlayerAndShowsTheRank() {
		openTournaments();
		host.click(R.id.msg_yes);
		GameActivity game = host.waitFor(GameActivity.class, WAIT);
		assertEquals("tour", ((HoldemUi) AppHost.field(game, "gameUi")).getGameType());
		AppHost.surfaceUp(game);
		host.waitUntil(() -> servers.getTables().all().stream().anyMatch(t -> t.seatOf(me) != null), "a sit-and-go seat");
		TableCommands.Player mine = servers.getTables().all().stream().filter(t -> t.seatOf(me) != null).findFirst().get()
				.seatOf(me);
		// Playing a sit-and-go to its last player gets six times the usual wait.
		long end = System.currentTimeMillis() + 6 * WAIT;
		while (host.dialog() == null) {
			assertTrue("no result at " + host.screen(), System.currentTimeMillis() < end);
			for (TableCommands.Table t : servers.getTables().all()) {
				TableCommands.Player p = t.seatOf(me);
				// The action is sent only when the stub's table has the turn at this player's
				// seat, so no turn is answered twice from here.
				if (p != null && t.inHand && t.toAct == p.seat) {
					TXSocketManager.getInstance().postACMD((byte) 6, 0);
					// Lets the action reach the server before the tables are read again.
					host.run(200);
				}
			}
			host.run(50);
		}
		String shown = host.screen();
		if (mine.rank == 1) {
			assertTrue(shown, shown.contains(game.getString(R.string.sitngo_result_first_title)));
			assertTrue(shown, shown.contains(game.getString(R.string.sitngo_result_1st_content, "4,500")));
			// A fee of 1000 and a first prize of 4500, so 10000 coins at the start end at 13500.
			assertEquals(start - 1000 + 4500, me.coins);
		} else {
			int[] nth = { R.string.sitngo_result_2nd_content, R.string.sitngo_result_3rd_content,
					R.string.sitngo_result_4th_content, R.string.sitngo_result_5th_content };
			assertTrue(shown, shown.contains(game.getString(R.string.sitngo_result_other_title)));
			// Ranks 2 to 5 index nth from 0.
			assertTrue(mine.rank + ": " + shown, shown.contains(game.getString(nth[mine.rank - 2])));
			assertEquals(start - 1000, me.coins);
		}
	}

	/**
	 * An older server (version 2000): the types come from the login reply. The seek bar picks another type: its fee
	 * and prize show, joining takes it; a fee above the coins cannot be joined.
	 */
	@Test
	public void theSeekBarPicksAnotherTypeAndJoiningTakesIt() {
		servers.getGame().version = 2000;
		openTournaments();
		assertEquals(2000, HoldemServerApi.serverVersion);
		android.widget.SeekBar bar = (android.widget.SeekBar) host.find(R.id.tournament_seekbar);
		// Progress 200 selects the $90K-prize type, whose fee is more than the guest has, so
		// joining stays disabled.
		bar.setProgress(200);
		host.waitForText("$90K", WAIT);
		assertFalse(host.find(R.id.msg_yes).isEnabled());
		bar.setProgress(100);
		host.waitForText("$22.5K", WAIT);
		assertEquals("$5K", ((android.widget.TextView) host.find(R.id.tournament_fee)).getText().toString());
		host.click(R.id.msg_yes);
		host.waitFor(GameActivity.class, WAIT);
		// The type at progress 100 costs 5000, taken by the server once the join goes through.
		host.waitUntil(() -> me.coins == start - 5000, "the fee of type 2");
	}

	/** Coins gone below the fee since the lobby: the server refuses and the code offers the chip shop. */
	@Test
	public void tooFewChipsForTheFeeLeadsToGetChips() {
		openTournaments();
		// Coins drop on the server only after the lobby has shown the types, so the client still
		// lets the player join and the server's refusal is what gets tested.
		me.coins = 500;
		host.click(R.id.msg_yes);
		host.waitForText(host.top().getString(R.string.chips_not_enough_title), WAIT);
		((Button) host.dialog().findViewById(android.R.id.button1)).performClick();
		host.waitFor(GetChipsActivity.class, WAIT);
	}
}
