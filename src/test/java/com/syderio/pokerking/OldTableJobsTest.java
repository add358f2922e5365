package com.syderio.pokerking;

import static com.syderio.host.AppHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.syderio.host.AppHost;
import com.syderio.pokerengin.LoadingActivity;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerkingprovip.R;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.OldTableCommands;
import com.syderio.stubserver.StubServers;

/** The older view-based table (GameActivityOld) and the engine's loading screen, reached after a guest login. */
@RunWith(RobolectricTestRunner.class)
public class OldTableJobsTest {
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
	public void stop() {
		servers.stop();
	}

	@Test
	public void loadingScreenOpensWithItsLayout() {
		host.top().startActivity(new Intent(host.top(), LoadingActivity.class));
		LoadingActivity a = host.waitFor(LoadingActivity.class, WAIT);
		assertNotNull(((ImageView) a.findViewById(com.syderio.pokerengin.R.id.MainBg)).getDrawable());
	}

	/** Sit, buy in, check a hand down against Bob, the result, chat, a gift to oneself, leave. */
	@Test
	public void oldTablePlaysAHandChatsSendsAGiftAndLeaves() throws Exception {
		OldTableCommands tables = new OldTableCommands(servers.getGame());
		tables.registerAll();
		OldTableCommands.Table table = tables.open(1, 10, 42);
		Accounts.User bob = servers.getAccounts().signUp("bob@mail.example", "pw", "Bob");
		table.sit(bob, 0);
		table.buyIn(bob, 2000);
		Accounts.User me = servers.getAccounts().byId(HoldemServerApi.getInstance().getUserData().getUserId());
		long start = me.coins;

		// started with the extras PKActivity.startGame gives the current table
		Intent intent = new Intent(host.top(), GameActivityOld.class);
		intent.putExtra("game_type", "normal");
		intent.putExtra("seat_max", 5);
		intent.putExtra("tableID", 1);
		intent.putExtra("ip", HoldemServerApi.getInstance().getIp());
		intent.putExtra("port", HoldemServerApi.getInstance().getPort());
		intent.putExtra("vip", false);
		host.top().startActivity(intent);
		GameActivityOld t = host.waitFor(GameActivityOld.class, WAIT);
		until(t::isTableInited);

		Object[] seats = (Object[]) field(t, "userInfo");
		((View) field(seats[2], "joinSit")).performClick();
		View ok = (View) field(field(field(t, "cmdbar"), "sliderBar"), "button_ok");
		until(() -> ok.hasOnClickListeners() && ok.isShown());
		ok.performClick();
		until(() -> table.playing);
		assertEquals(start - 200, me.coins);

		View check = (View) field(field(t, "cmdbar"), "label4");
		String checkText = t.getString(R.string.gametable_cmd_check);
		long end = System.currentTimeMillis() + 3 * WAIT;
		while (table.playing) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("hand not over at " + host.screen());
			}
			if (table.turn == 0) {
				table.act(bob, table.currentBet > table.bet[0] ? 4 : 2, 0);
			} else if (table.turn == 2 && check.isShown()
					&& checkText.equals(((com.syderio.gengine.CCLabel) check).getString())) {
				int before = table.actions;
				check.performClick();
				until(() -> table.actions != before);
			}
			host.run(50);
		}
		int mine = table.chips[2];
		assertEquals(2200, table.chips[0] + mine);
		// the result: the winner's hand name in the middle of the table
		int kind = -1;
		for (Object p : table.lastResult.getJSONArray("players")) {
			if (((com.alibaba.fastjson.JSONObject) p).getIntValue("win") > 0) {
				kind = ((com.alibaba.fastjson.JSONObject) p).getIntValue("kind");
			}
		}
		String name = t.getString(KINDS[kind]);
		com.syderio.gengine.CCLabel kindLabel = (com.syderio.gengine.CCLabel) field(t, "kindLabel");
		until(() -> kindLabel.isShown() && name.equals(kindLabel.getString()));

		// chat through the chat button and the chat panel
		ViewGroup svg = (ViewGroup) field(t, "__svg");
		for (int i = 0; i < svg.getChildCount(); i++) {
			if (svg.getChildAt(i) instanceof ImageButton) {
				svg.getChildAt(i).performClick();
			}
		}
		host.type(R.id.chatview_input, "nice hand");
		host.click(R.id.chatview_button_ok);
		host.waitForText("nice hand", WAIT);

		// a gift to oneself: the seat's gift icon opens the gift panel; a gift in it, then its buy button
		View[] gifts = (View[]) field(field(t, "giftMgr"), "gift");
		gifts[2].performClick();
		GridView grid = (GridView) host.find(R.id.gridview);
		until(() -> grid.getAdapter().getCount() > 0);
		grid.performItemClick(null, 0, 0);
		host.click(R.id.buyBtn);
		until(() -> HoldemServerApi.getInstance().getUserData().getGifId() == 3);
		assertEquals(3, me.giftId);
		assertEquals(start - 200 - 100, me.coins);

		// leave: finish asks first, then the table closes, the lobby opens and the chips go back
		// (on a device, back on a table that is not the task's root ends in finish(); Robolectric's
		// back on a root activity finishes it without calling finish(), so the test calls it)
		t.finish();
		host.waitForText(t.getString(R.string.areYouSureLeaveTable), WAIT);
		host.click(android.R.id.button1);
		host.waitFor(MainMenuActivity.class, WAIT);
		until(() -> table.seatOf(me) < 0);
		assertEquals(start - 200 - 100 + mine, me.coins);
	}

	private static final int[] KINDS = { R.string.gametable_poker_type_high_card, R.string.gametable_poker_type_one_pairs,
			R.string.gametable_poker_type_two_pairs, R.string.gametable_poker_type_three_of_a_kind,
			R.string.gametable_poker_type_straight, R.string.gametable_poker_type_flush,
			R.string.gametable_poker_type_full_house, R.string.gametable_poker_type_four_of_a_kind,
			R.string.gametable_poker_type_straight_flush, R.string.gametable_poker_type_royal_flush };

	private void until(java.util.function.BooleanSupplier c) {
		long end = System.currentTimeMillis() + WAIT;
		while (!c.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out at " + host.screen());
			}
			host.run(20);
		}
	}

}
