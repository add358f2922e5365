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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.syderio.common.PKApplication;
import com.syderio.gengine.CCSprite;
import com.syderio.host.AppHost;
import com.syderio.pokerengin.LoadingActivity;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerkingprovip.R;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;
import com.syderio.stubserver.TableCommands;

/** The older view-based table (GameActivityOld) and the engine's loading screen, reached after a guest login. */
@RunWith(RobolectricTestRunner.class)
public class OldTableJobsTest {
	/**
	 * Every wait in this class gets at most 20 s; the hand loop below gets three of them.
	 */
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
		// nextHandDelay is a static shared by every test in the process, so it goes back to 3000
		// whatever a test set.
		TableCommands.nextHandDelay = 3000;
	}

	@Test
	public void loadingScreenOpensWithItsLayout() {
		host.top().startActivity(new Intent(host.top(), LoadingActivity.class));
		LoadingActivity a = host.waitFor(LoadingActivity.class, WAIT);
		assertNotNull(((ImageView) a.findViewById(com.syderio.pokerengin.R.id.MainBg)).getDrawable());
	}

	/** Sit, buy in, check a hand down against the stand-in, the board in its places, the result, chat, a gift to oneself, leave. */
	@Test
	public void oldTablePlaysAHandChatsSendsAGiftAndLeaves() throws Exception {
		// A long delay keeps the next hand from starting, so the board, the result and the seat
		// stay as this hand left them while the test reads them.
		TableCommands.nextHandDelay = 60000;
		TableCommands.Table table = servers.getTables().table("101");
		// The server's record of the guest, so its coins show what the server charged.
		Accounts.User me = servers.getAccounts().byId(HoldemServerApi.getInstance().getUserData().getUserId());
		long start = me.coins;

		// started with the extras PKActivity.startGame gives the current table
		Intent intent = new Intent(host.top(), GameActivityOld.class);
		intent.putExtra("game_type", "normal");
		intent.putExtra("seat_max", 5);
		intent.putExtra("tableID", 101);
		intent.putExtra("ip", HoldemServerApi.getInstance().getIp());
		intent.putExtra("port", HoldemServerApi.getInstance().getPort());
		intent.putExtra("vip", false);
		host.top().startActivity(intent);
		GameActivityOld t = host.waitFor(GameActivityOld.class, WAIT);
		// Seats and the command bar are read only after the table is inited.
		until(t::isTableInited);

		Object[] seats = (Object[]) field(t, "userInfo");
		((View) field(seats[2], "joinSit")).performClick();
		View ok = (View) field(field(field(t, "cmdbar"), "sliderBar"), "button_ok");
		// The OK button can exist before it is wired and shown; a click before that would do
		// nothing.
		until(() -> ok.hasOnClickListeners() && ok.isShown());
		ok.performClick();
		until(() -> table.inHand);
		// The buy-in takes 200 from the account's coins.
		assertEquals(start - 200, me.coins);

		View check = (View) field(field(t, "cmdbar"), "label4");
		String checkText = t.getString(R.string.gametable_cmd_check);
		// A whole hand takes several turns, so it gets three waits.
		long end = System.currentTimeMillis() + 3 * WAIT;
		while (table.inHand) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("hand not over at " + host.screen());
			}
			// Clicks only on seat 2's turn with the label reading Check; at any other moment the
			// same label is another action or none.
			if (table.toAct == 2 && check.isShown()
					&& checkText.equals(((com.syderio.gengine.CCLabel) check).getString())) {
				int before = table.board.size();
				check.performClick();
				// Waits for the server to move on (hand over, another seat to act or a new card),
				// so one turn is never clicked twice.
				until(() -> !table.inHand || table.toAct != 2 || table.board.size() != before);
			}
			host.run(50);
		}
		TableCommands.Player mine = table.seatOf(me), bot = table.seats[0];
		int chips = mine.chips;
		// The pot is paid whole: after the hand the two stacks still add up to 2200.
		assertEquals(2200, bot.chips + chips);
		// the five board cards, each in its place
		CCSprite[] board = (CCSprite[]) field(field(t, "pokerMgr"), "poker");
		for (int i = 0; i < 5; i++) {
			int[] c = table.board.get(i);
			CCSprite place = board[i];
			// Compared by identity, so the sprite must hold the very drawable the app's card cache
			// gives for that card.
			until(() -> place.isShown() && field(place, "pkDrawable") == PKApplication.app.getPokerCard().getCard(c[0], c[1]));
		}
		// the result: the winner's hand name in the middle of the table
		int kind = Math.max(TableCommands.evaluate(table.seven(mine)).getType().ordinal(),
				TableCommands.evaluate(table.seven(bot)).getType().ordinal());
		String name = t.getString(KINDS[kind]);
		com.syderio.gengine.CCLabel kindLabel = (com.syderio.gengine.CCLabel) field(t, "kindLabel");
		until(() -> kindLabel.isShown() && name.equals(kindLabel.getString()));

		// chat through the chat button and the chat panel
		ViewGroup svg = (ViewGroup) field(t, "__svg");
		// Every ImageButton in the view is clicked; the chat button is among them and opens the
		// chat panel.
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
		// The client's copy of the gift id changes only after the server answers, so it is waited
		// on before the server's is asserted.
		until(() -> HoldemServerApi.getInstance().getUserData().getGifId() == 3);
		assertEquals(3, me.giftId);
		// The gift costs 100 on top of the 200 buy-in.
		assertEquals(start - 200 - 100, me.coins);

		// leave: finish asks first, then the table closes, the lobby opens and the chips go back
		// (on a device, back on a table that is not the task's root ends in finish(); Robolectric's
		// back on a root activity finishes it without calling finish(), so the test calls it)
		t.finish();
		host.waitForText(t.getString(R.string.areYouSureLeaveTable), WAIT);
		host.click(android.R.id.button1);
		host.waitFor(MainMenuActivity.class, WAIT);
		until(() -> table.seatOf(me) == null);
		// Leaving puts the table chips back: start − 300 + chips.
		assertEquals(start - 200 - 100 + chips, me.coins);
	}

	/**
	 * Indexed by hand type ordinal, high card first, royal flush last; the order must follow the
	 * hand types'.
	 */
	private static final int[] KINDS = { R.string.gametable_poker_type_high_card, R.string.gametable_poker_type_one_pairs,
			R.string.gametable_poker_type_two_pairs, R.string.gametable_poker_type_three_of_a_kind,
			R.string.gametable_poker_type_straight, R.string.gametable_poker_type_flush,
			R.string.gametable_poker_type_full_house, R.string.gametable_poker_type_four_of_a_kind,
			R.string.gametable_poker_type_straight_flush, R.string.gametable_poker_type_royal_flush };

	/**
	 * Runs the app's loop in 20 ms steps until the condition holds; after WAIT it fails with the
	 * current screen.
	 */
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
