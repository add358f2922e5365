package com.syderio.pokerking;

import static com.syderio.host.AppHost.field;
import static org.junit.Assert.assertEquals;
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
	public void stop() {
		// the end of the process, as HoldemSocketApi.exit has it: the next test starts afresh
		com.syderio.network.TXSocketManager.getInstance().unregisterDelegate(null);
		HoldemSocketApi.getInst().getGameSocket().disconnect();
		HoldemSocketApi.getInst().getUserData().clearSession();
		servers.stop();
	}

	@Test
	public void tableListShowsRoomsHidesFullTablesJoinsTheTappedOneAndLeavesBackToIt() {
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
		surfaceUp(game);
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

	/** The platform's part: the table's SurfaceView gets its surface, as a device gives it once shown. */
	static void surfaceUp(android.app.Activity a) {
		android.view.SurfaceView sv = find(a.getWindow().getDecorView());
		org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder h = org.robolectric.Shadows.shadowOf(sv).getFakeSurfaceHolder();
		for (android.view.SurfaceHolder.Callback cb : new java.util.ArrayList<android.view.SurfaceHolder.Callback>(h.getCallbacks())) {
			cb.surfaceCreated(h);
			cb.surfaceChanged(h, 0, sv.getWidth(), sv.getHeight());
		}
	}

	private static android.view.SurfaceView find(android.view.View v) {
		if (v instanceof android.view.SurfaceView) {
			return (android.view.SurfaceView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.view.SurfaceView s = find(((android.view.ViewGroup) v).getChildAt(i));
				if (s != null) {
					return s;
				}
			}
		}
		return null;
	}

}
