package com.syderio.pokerkingvip;

import static com.syderio.host.AppHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityGroup;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.syderio.host.AppHost;
import com.syderio.pokerking.MainMenuActivity;
import com.syderio.pokerkingvip.dialog.HoldemTablesDialog;
import com.syderio.pokerkingvip.dialog.SitNGoDialog;
import com.syderio.pokerkingvip.layer.GameTableLayer;
import com.syderio.pokerkingvip.object.CGameTable;
import com.syderio.pokerkingvip.object.CPlayer;
import com.syderio.pokerkingvip.object.CPrivatePoker;
import com.syderio.pokerkingvip.object.CSeat;
import com.syderio.pokerkingvip.ui.SliderControl;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.util.PositionUtil;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;
import com.syderio.stubserver.VipTableServer;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The older line's cocos2d table (GameTableActivity) against the binary table stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowGroupChild.class })
public class VipTableJobsTest {
	private StubServers servers;
	private AppHost host;
	private Accounts.User me;
	private GameTableActivity table;

	@Before
	public void start() throws Exception {
		VipTableServer.nextHandDelay = 500;
		VipTableServer.botDelay = 200;
		servers = new StubServers().start();
		host = new AppHost();
		ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext",
				RuntimeEnvironment.getApplication().getBaseContext());
		me = servers.getAccounts().signUp("old@mail.test", "pw1", "Old");
		PKDatabaseManager db = new PKDatabaseManager(RuntimeEnvironment.getApplication());
		db.UpdateSettingTable("Upgrade", "YES");
		db.UpdateUserInfoTable("old@mail.test", "pw1");
	}

	@After
	public void stop() {
		if (table != null) {
			table.finish();
			host.run(300);
		}
		servers.stop();
		VipTableServer.nextHandDelay = 3000;
		VipTableServer.botDelay = 500;
	}

	/** Logs in with the saved account and goes to the tables screen. */
	private PKTableActivity tables() throws Exception {
		ActivityGroup group = (ActivityGroup) host.launch(PKBaseActivityGroup.class);
		host.waitUntil(() -> group.getLocalActivityManager().getActivity(MainMenuActivity.class.getName()) != null, "lobby");
		// the current line's lobby, without a session of its own, goes back to its start (HoldemServerApi.gotoStart)
		host.waitFor(com.syderio.pokerking.LoginActivity.class, 20000);
		((PKBaseActivityGroup) group).jump2Activity(PKTableActivity.class);
		host.waitUntil(() -> group.getLocalActivityManager().getActivity(PKTableActivity.class.getName()) != null, "tables");
		return (PKTableActivity) group.getLocalActivityManager().getActivity(PKTableActivity.class.getName());
	}

	/** Opens the first table of the first room from the tables screen. */
	private void openTable() throws Exception {
		ListView tiny = (ListView) field(tables(), "tinyList");
		host.waitUntil(() -> tiny.getAdapter().getCount() > 0, "table list");
		tiny.performItemClick(tiny.getAdapter().getView(0, null, tiny), 0, 0);
		table = host.waitFor(GameTableActivity.class, 20000);
	}

	private static CGameTable game() {
		return GameTableLayer.getGameTableLayer().m_pGameTable;
	}

	/** The visible menu item of the table that calls the selector (and has the tag, unless -1). */
	static CCMenuItem item(String selector, int tag) {
		GameTableLayer layer = GameTableLayer.getGameTableLayer();
		return layer == null ? null : find(layer, selector, tag);
	}

	private static CCMenuItem find(CCNode n, String selector, int tag) {
		if (!n.isVisible())
			return null;
		if (n instanceof CCMenuItem && selector.equals(field(n, "selector")) && (tag == -1 || n.getTag() == tag))
			return (CCMenuItem) n;
		for (CCNode c : n.getChildren()) {
			CCMenuItem m = find(c, selector, tag);
			if (m != null)
				return m;
		}
		return null;
	}

	/** Waits for the item, then activates it as a tap on it does. */
	private void tap(String selector) {
		host.waitUntil(() -> item(selector, -1) != null, selector);
		item(selector, -1).activate();
		host.run(100);
	}

	private SliderControl slider() {
		return (SliderControl) field(GameTableLayer.getGameTableLayer(), "m_pSlider");
	}

	/** Sits down at seat 0 and buys in with the slider's first value, the table's minimum. */
	private void sitAndBuyIn() throws Exception {
		openTable();
		host.waitUntil(() -> GameTableLayer.getGameTableLayer() != null && item("buttonSitDown", 0) != null, "seats");
		item("buttonSitDown", 0).activate();
		host.waitUntil(() -> slider() != null && "BuyIn".equals(slider().getTitle()), "buy-in slider");
		assertEquals(100, slider().getValue());
		tap("buttonOkClick");
	}

	private CSeat seat(int i) {
		return game().m_cSeats[i];
	}

	@Test
	public void sitsDownAndBuysIn() throws Exception {
		VipTableServer.nextHandDelay = 60000;
		sitAndBuyIn();
		host.waitUntil(() -> seat(0).getLeftChips() == 100 && DataCenter.profile.coins == Accounts.START_COINS - 100, "chips bought");
		assertEquals(Accounts.START_COINS - 100, me.coins);
		assertTrue(seat(0).isMyself());
		assertNotNull(((CCSprite) field(game(), "m_pTableSpr")).getTexture().bitmap); // the table's art loads
		// a stand-in opponent sits down with the table's maximum
		host.waitUntil(() -> seat(1).getLeftChips() == 1000, "the opponent");
		assertEquals(2, (int) servers.getVip().seated.get(101));
		// rebuilt after a configuration change, the table gives up the seat and opens the same table again
		table = (GameTableActivity) host.recreate();
		host.waitUntil(() -> item("buttonSitDown", 0) != null && field(table, "chatBtn") != null, "the table again");
	}

	@Test
	public void quickJoinsFromTheHoldemTablesDialog() throws Exception {
		VipTableServer.nextHandDelay = 60000;
		HoldemTablesDialog tablesDialog = new HoldemTablesDialog(tables());
		tablesDialog.showDialog();
		host.waitUntil(() -> field(tablesDialog, "sliderPlaynowBtn") != null, "the tables dialog");
		((View) field(tablesDialog, "sliderPlaynowBtn")).performClick();
		table = host.waitFor(GameTableActivity.class, 20000);
		// the first table of the type with a free seat seats us and asks for the buy-in
		host.waitUntil(() -> slider() != null && "BuyIn".equals(slider().getTitle()), "buy-in slider");
		assertEquals(0, GameTableLayer.getGameTableLayer().m_iMySeatID);
		assertTrue(seat(0).isMyself());
		assertEquals(1, (int) servers.getVip().seated.get(101));
	}

	/** Drags the slider's knob from its start by dx pixels, through the table's view. */
	private void drag(float dx) throws Exception {
		View v = (View) field(table, "mGLSurfaceView");
		float x = PositionUtil.getCMDBarX(), y = PositionUtil.getScreenHeight() - PositionUtil.getCMDBarY();
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
	}

	@Test
	public void playsADealtHand() throws Exception {
		sitAndBuyIn();
		// hand 1: we deal and post the small blind (5/10); call, check the flop, fold the turn
		tap("buttonCallClick");
		host.waitUntil(() -> publicCards() == 3, "the flop");
		tap("buttonCheckClick");
		host.waitUntil(() -> publicCards() == 4, "the turn");
		tap("buttonFoldClick");
		// hand 2: the opponent deals and calls; we raise with the slider from our big blind (80 left)
		tap("buttonRaiseClick");
		assertEquals("Raise", slider().getTitle());
		assertEquals(80, ((Integer) field(slider(), "m_iMax")).intValue());
		VipTableServer.nextHandDelay = 60000;
		drag(64);
		assertEquals(75, slider().getValue());
		tap("buttonOkClick");
		// 5 left, below the big blind: the flop offers all-in
		tap("buttonAllInClick");
		host.waitUntil(() -> publicCards() == 5, "the river");
		// the showdown pays the pot of 180 (90 each) to the better hand or splits it
		host.waitUntil(() -> seat(0).getLeftChips() + seat(1).getLeftChips() == 1100 && seat(0).getLeftChips() % 90 == 0, "the result");
		assertEquals(Accounts.START_COINS - 100, me.coins);
		// the layer shows it: each winner (we win with chips left, the opponent while we have less than the pot)
		// reads Winner with both cards turned over, and the bar names the winning hand
		List<String> hands = IntStream.of(R.string.high_card, R.string.one_pairs, R.string.two_pairs, R.string.three_of_a_kind,
				R.string.straight, R.string.flush, R.string.full_house, R.string.four_of_a_kind, R.string.straight_flush,
				R.string.royal_flush).mapToObj(table::getString).collect(Collectors.toList());
		host.waitUntil(() -> (seat(0).getLeftChips() == 0 || shownAsWinner(0)) && (seat(0).getLeftChips() == 180 || shownAsWinner(1))
				&& field(game(), "m_pKindBarLabel") != null && hands.contains(field(field(game(), "m_pKindBarLabel"), "text")), "the result shown");
	}

	/** The seat's name label reads Winner and both its cards lie face up. */
	private boolean shownAsWinner(int s) {
		CPlayer p = (CPlayer) field(seat(s), "m_pPlayer");
		return p != null && table.getString(R.string.winner).equals(field(p.m_pName, "text")) && faceUp(p.m_pPrivatePoker1)
				&& faceUp(p.m_pPrivatePoker2);
	}

	private static boolean faceUp(CPrivatePoker c) {
		return c != null && c.m_iPokerStyle >= 0 && c.m_iPokerStyle != 255 && c.m_iPokerNum >= 0 && c.m_iPokerNum != 255
				&& field(c, "m_sprPoker") != null && ((CCSprite) field(c, "m_sprPoker")).getTexture().bitmap != null;
	}

	/** Clicks the last view that shows the text in the dialog on top. */
	private void clickText(String text) {
		java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<View>();
		todo.add(host.dialog().getWindow().getDecorView());
		View hit = null;
		while (!todo.isEmpty()) {
			View v = todo.poll();
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
				hit = v;
			if (v instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
					todo.add(((ViewGroup) v).getChildAt(i));
		}
		assertTrue("no \"" + text + "\" at " + host.screen(), hit != null && hit.performClick());
		host.run(100);
	}

	@Test
	public void chatsShowsAPlayerGivesAGiftAndLeaves() throws Exception {
		VipTableServer.nextHandDelay = 60000;
		sitAndBuyIn();
		host.waitUntil(() -> seat(1).getUserID() != 0, "the opponent");
		// chat: the chat button opens the input, OK sends it and the table's line comes back
		((View) field(table, "chatBtn")).performClick();
		((TextView) field(table, "chatEdt")).setText("good luck");
		((ViewGroup) field(table, "chatView")).getChildAt(3).performClick();
		ListView chat = (ListView) field(table, "chatList");
		host.waitUntil(() -> chat.getAdapter().getCount() == 1, "the chat line");
		View line = chat.getAdapter().getView(0, null, chat);
		assertEquals("Old", ((TextView) line.findViewById(R.id.Name)).getText().toString());
		assertEquals("good luck", ((TextView) line.findViewById(R.id.Word)).getText().toString());
		// the opponent's avatar opens the info dialog; its gift button buys sunglasses for the opponent
		Accounts.User bot = servers.getAccounts().byId(seat(1).getUserID());
		item("userInfoButtonClick", (int) bot.id).activate();
		host.waitForText(bot.name, 20000);
		clickText(table.getString(R.string.buy_gift));
		host.waitUntil(() -> host.dialog() != null && grid() != null && grid().getAdapter().getCount() == 2, "the foods");
		ListView kinds = (ListView) find(host.dialog().getWindow().getDecorView(), ListView.class);
		kinds.performItemClick(kinds.getAdapter().getView(1, null, kinds), 1, 0);
		grid().performItemClick(grid().getAdapter().getView(0, null, grid()), 0, 0);
		host.waitForText("Sunglasses", 20000);
		clickText(table.getString(R.string.buy_gift_confirm_ok));
		host.waitUntil(() -> bot.giftId == 201, "the gift");
		assertEquals(Accounts.START_COINS - 100 - 1000, me.coins);
		// leaving gives the chips back to the coins and frees the table
		table.onBackPressed();
		host.run(100);
		clickText(table.getString(R.string.to_lobby_leave));
		host.waitUntil(() -> me.coins == Accounts.START_COINS - 1000, "the chips back");
		host.waitUntil(() -> servers.getVip().seated.get(101) == 0, "an empty table");
		table = null;
	}

	@Test
	public void joinsASitAndGoByItsFee() throws Exception {
		VipTableServer.nextHandDelay = 500;
		SitNGoDialog sng = new SitNGoDialog(tables());
		sng.showDialog();
		host.waitUntil(() -> field(sng, "sliderPlaynowBtn") != null, "the sit&go dialog");
		// the slider's far end and the band's lower edge pick the second fee too
		((android.widget.SeekBar) field(sng, "seek")).setProgress(100);
		assertEquals(1, field(sng, "sitNGoIndex"));
		((android.widget.SeekBar) field(sng, "seek")).setProgress(0);
		((android.widget.SeekBar) field(sng, "seek")).setProgress(50);
		assertEquals(1, field(sng, "sitNGoIndex"));
		// the second fee: 1000 for a prize of 4500
		((android.widget.SeekBar) field(sng, "seek")).setProgress(75);
		((View) field(sng, "sliderPlaynowBtn")).performClick();
		table = host.waitFor(GameTableActivity.class, 20000);
		host.waitUntil(() -> me.coins == Accounts.START_COINS - 1000, "the fee");
		host.waitUntil(() -> GameTableLayer.getGameTableLayer() != null && GameTableLayer.getGameTableLayer().m_iMySeatID == 0, "a seat");
		assertEquals("tournament", GameTableLayer.m_strType);
		// four stand-in opponents fill the table, each with the starting chips, and the hand is dealt to us
		host.waitUntil(() -> seat(4).getUserID() != 0, "the opponents");
		tap("buttonFoldClick");
		assertEquals(Accounts.START_COINS - 1000, me.coins);
	}

	private GridView grid() {
		return (GridView) find(host.dialog().getWindow().getDecorView(), GridView.class);
	}

	private static View find(View v, Class<?> cls) {
		if (cls.isInstance(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), cls);
				if (f != null)
					return f;
			}
		return null;
	}

	private static int publicCards() {
		int n = 0;
		for (Object p : (Object[]) field(game(), "m_cPublicPokers"))
			if (p != null && ((com.syderio.pokerkingvip.object.CPublicPoker) p).isAvaiable())
				n++;
		return n;
	}
}
