/*
 * Exercises the chip shop against StubServers and the billing service taken through
 * IInAppBillingService.Stub.asInterface(null). start() starts the servers and signs up Cy at level
 * 7.5 but does not launch the app, so each test launches and signs in itself, mostly through
 * openGetChips; offers() waits for the offer grid to fill before a test clicks into it. stop()
 * consumes each purchase still owned, unregisters the socket delegate, disconnects the game socket
 * and clears the session before the servers stop, so purchases and login state do not carry into
 * the next test.
 */
package com.syderio.pokerking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingService;
import com.syderio.billing.util.BillHold;
import com.syderio.host.AppHost;
import com.syderio.network.TXSocketManager;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerkingprovip.R;
import com.syderio.pokerking.util.PayUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;

/** Getting chips: Google checkout (unpaid, and paid by a test's purchase), VIP passes, PayPal, free chips, MyCard. */
@RunWith(RobolectricTestRunner.class)
public class GetChipsJobsTest {
	/**
	 * Time limit for host waits, and in the billing loops added to the current time in
	 * milliseconds.
	 */
	private static final long WAIT = 20000;
	private StubServers servers;
	private AppHost host;
	private Accounts.User cy;

	@Before
	public void start() throws Exception {
		servers = new StubServers().start();
		cy = servers.getAccounts().signUp("cy@mail.example", "pw", "Cy");
		cy.level = 7.5;
		// The app is not launched here; each test chooses how it starts.
		host = new AppHost();
	}

	@After
	public void stop() throws Exception {
		// The billing service is taken with a null binder, the same way the purchase test reads
		// owned items.
		IInAppBillingService billing = IInAppBillingService.Stub.asInterface(null);
		// Consumes each purchase still owned, using the purchaseToken parsed from its purchase
		// JSON, so an item set up by one test is not owned in the next.
		for (String d : billing.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
			billing.consumePurchase(3, "", com.alibaba.fastjson.JSONObject.parseObject(d).getString("purchaseToken"));
		}
		// the end of the process, as HoldemSocketApi.exit has it: the next test starts afresh
		TXSocketManager.getInstance().unregisterDelegate(null);
		HoldemSocketApi.getInst().getGameSocket().disconnect();
		HoldemSocketApi.getInst().getUserData().clearSession();
		servers.stop();
	}

	/**
	 * Launches the app, signs in with the account's own e-mail and password, opens the shop from
	 * the lobby, and returns once GetChipsActivity is on top.
	 */
	private GetChipsActivity openGetChips(Accounts.User user) {
		host.launch();
		host.signIn(user.email, user.password);
		host.waitFor(MainMenuActivity.class, WAIT).onClickGetChips(null);
		return host.waitFor(GetChipsActivity.class, WAIT);
	}

	/** The first offer grid, once the offer list has come. */
	private GridView offers() {
		// Runs the app until the grid's adapter has entries, with no time limit, then expects
		// exactly 6 offers.
		GridView grid = (GridView) host.find(R.id.gridview);
		while (grid.getAdapter().getCount() == 0) {
			host.run(50);
		}
		assertEquals(6, grid.getAdapter().getCount());
		return grid;
	}

	/**
	 * Reads a page from the HTTP server as UTF-8 text; try-with-resources closes the stream even
	 * when reading fails.
	 */
	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void checkoutListsChipsAndVipPassesAndBuyingWithoutPaymentCreditsNothing() {
		GetChipsActivity act = openGetChips(cy);
		GridView grid = offers();
		// Waiting for the 180-day text makes sure the VIP prices have arrived before the 30- and
		// 60-day buttons are read.
		host.waitForText(act.getString(R.string.nDaysvip, 180, "29.99"), WAIT);
		assertEquals(act.getString(R.string.nDaysvip, 30, "8.99"), ((Button) host.find(R.id.buyVipBtn)).getText().toString());
		assertEquals(act.getString(R.string.nDaysvip, 60, "15.99"), ((Button) host.find(R.id.buyVipBtn2)).getText().toString());

		// An offer and the 30-day VIP button are clicked with no purchase in the billing service;
		// after a fixed run of 1000, coins must still be START_COINS and VIP days 0.
		assertTrue(grid.getAdapter().getView(2, null, grid).performClick());
		host.click(R.id.buyVipBtn);
		host.run(1000);
		assertEquals(Accounts.START_COINS, cy.coins);
		assertEquals(0, cy.vipDays);
	}

	/** Owned purchases are checked at start: a paid chip pack, then a paid VIP pass, is credited and consumed, a forged one not. */
	@Test
	public void aPurchaseATestMadeIsVerifiedConsumedAndCreditedAnUnverifiedOneIsNot() throws Exception {
		// A new process: BillHold sets up billing and checks the owned items once per process.
		Field f = BillHold.class.getDeclaredField("mHandler");
		// mHandler is private, so it is cleared by reflection on the shared BillHold instance.
		f.setAccessible(true);
		f.set(BillHold.getHold(), null);
		// Both purchases carry Cy's id as developerPayload and purchaseState 0; they differ in
		// order id, product id and token.
		String paid = "{\"orderId\":\"o1\",\"productId\":\"pk.10003\",\"purchaseState\":0,\"developerPayload\":\"" + cy.id
				+ "\",\"purchaseToken\":\"t1\"}";
		String forged = "{\"orderId\":\"o2\",\"productId\":\"pk.10009\",\"purchaseState\":0,\"developerPayload\":\"" + cy.id
				+ "\",\"purchaseToken\":\"t2\"}";
		// Both are put into the billing service as owned, but only the paid one is registered with
		// its signature on the pay server, so only that one can be verified.
		InAppBillingService.setPurchase("pk.10003", paid, "sig1");
		InAppBillingService.setPurchase("pk.10009", forged, "sig2");
		servers.getHttp().pay().registerPurchase(paid, "sig1");

		GetChipsActivity act = openGetChips(cy);
		IInAppBillingService billing = IInAppBillingService.Stub.asInterface(null);
		// Waits until at most one item is still owned or WAIT has passed; on timeout the loop just
		// ends and the assertions below fail.
		long end = System.currentTimeMillis() + WAIT;
		while (billing.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").size() > 1
				&& System.currentTimeMillis() < end) {
			host.run(50);
		}
		// A further run gives the credit time to reach the account before coins are read.
		host.run(500);
		// Only the paid pack is credited, 120000 coins, and consumed; the forged item is the one
		// left owned.
		assertEquals(Accounts.START_COINS + 120000, cy.coins);
		assertEquals(0, cy.vipDays);
		assertEquals("[pk.10009]", billing.getPurchases(3, "", "inapp", null)
				.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").toString());

		// The next start: a 60-day VIP pass paid the same way is credited in days, and the profile shows them.
		String vip = "{\"orderId\":\"o3\",\"productId\":\"pk.10010\",\"purchaseState\":0,\"developerPayload\":\"" + cy.id
				+ "\",\"purchaseToken\":\"t3\"}";
		InAppBillingService.setPurchase("pk.10010", vip, "sig3");
		servers.getHttp().pay().registerPurchase(vip, "sig3");
		// mHandler is cleared again so reopening the shop counts as a new start that checks owned
		// items once more.
		f.set(BillHold.getHold(), null);
		// Back to the lobby and into the shop again starts that second check.
		act.onBackPressed();
		host.waitFor(MainMenuActivity.class, WAIT).onClickGetChips(null);
		act = host.waitFor(GetChipsActivity.class, WAIT);
		// The 60-day pass adds 60 VIP days to an account that had 0.
		host.waitUntil(() -> cy.vipDays == 60, "60 days of VIP");
		end = System.currentTimeMillis() + WAIT;
		while (billing.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").size() > 1
				&& System.currentTimeMillis() < end) {
			host.run(50);
		}
		assertEquals("[pk.10009]", billing.getPurchases(3, "", "inapp", null)
				.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").toString());
		// Coins are unchanged since the first credit, so the pass gave no chips and the first pack
		// was not credited twice.
		assertEquals(Accounts.START_COINS + 120000, cy.coins);
		act.onBackPressed();
		host.waitFor(MainMenuActivity.class, WAIT);
		// The profile, opened from the user head, shows 60 in its VIP days text.
		host.click(R.id.my_user_head);
		host.waitForText(act.getString(R.string.user_vip_days, "60"), WAIT);
	}

	/**
	 * Too few chips for any table: Play Now's table says so twice (the quick join's failure reaches both OnJoinSeat
	 * and OnQuickJoin); the top message opens the chip pages over the table, the other one the chip shop. The slot's
	 * way there is in FeelingLuckyJobsTest.
	 */
	@Test
	public void tooFewChipsForPlayNowLeadFromTheTableToGetChips() {
		// With 100 coins Cy has too few chips for any table, so Play Now's quick join fails.
		cy.coins = 100;
		host.launch();
		host.signIn(cy.email, cy.password);
		host.waitFor(MainMenuActivity.class, WAIT).onPlayNow(null);
		GameActivity game = host.waitFor(GameActivity.class, WAIT);
		host.waitForText(game.getString(R.string.chips_not_enough_title), WAIT);
		((Button) host.dialog().findViewById(android.R.id.button1)).performClick();
		// The first dialog's positive button makes GameActivity set getChipsView, which is read
		// through AppHost.field.
		host.waitUntil(() -> AppHost.field(game, "getChipsView") != null, "the chip pages over the table");
		// isShown is true only when TabHolder and all its parents are visible.
		assertTrue(((View) AppHost.field(game, "getChipsView")).findViewById(R.id.TabHolder).isShown());
		((Button) host.dialog().findViewById(android.R.id.button1)).performClick();
		// The second dialog's positive button leaves the table for the chip shop.
		host.waitFor(GetChipsActivity.class, WAIT);
	}

	@Test
	public void payPalOfferOpensItsPageAndCreditsNothing() throws Exception {
		// pp_show set to 1 in the server config makes the PayPal offer appear; the test expects it
		// at grid position 0.
		servers.getHttp().conf().put("pp_show", "1");
		openGetChips(cy);
		GridView grid = offers();
		assertTrue(grid.getAdapter().getView(0, null, grid).performClick());
		PaypalActivity pay = host.waitFor(PaypalActivity.class, WAIT);
		// The PayPal page is a WebView, the first child of contentView.
		WebView web = (WebView) ((ViewGroup) pay.findViewById(R.id.contentView)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		// The loaded url carries Cy's session id, so the page belongs to his account.
		assertEquals("http://127.0.0.1/mobile/paypalbuy/1?sessid=" + cy.sessid, url);
		// The same url fetched from the HTTP server names Cy and the offer; going back without
		// paying leaves coins at START_COINS.
		assertTrue(get(url).contains("Cy: 30000 chips for $2.99"));
		pay.onBackPressed();
		host.waitFor(GetChipsActivity.class, WAIT);
		assertEquals(Accounts.START_COINS, cy.coins);
	}

	@Test
	public void freeChipsRowsAndTheMyCardPage() throws Exception {
		// Both config switches are on, so the MyCard tab and the Fyber row appear.
		servers.getHttp().conf().put("mycard_show", "1");
		servers.getHttp().conf().put("fyber_show", "1");
		host.launch();
		// The guest account is made on the server for this device's UDID before the guest login,
		// so its level can be set beforehand.
		Accounts.User guest = servers.getAccounts().guest(Utils.getUDID(), "phone");
		guest.level = 7.5;
		host.playAsGuest().onClickGetChips(null);
		GetChipsActivity act = host.waitFor(GetChipsActivity.class, WAIT);

		ViewGroup bar = (ViewGroup) act.findViewById(R.id.TabWidget);
		// The tab at index 3 must be the MyCard tab.
		assertEquals(act.getString(R.string.mycard), ((TextView) bar.getChildAt(3)).getText().toString());
		bar.getChildAt(3).performClick();
		// The pager slides to the page as frames are drawn.
		android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1,
				android.graphics.Bitmap.Config.ARGB_8888));
		// 50 rounds of running 20 and drawing the decor view into a 1x1 bitmap let the pager's
		// slide advance to the page.
		for (int i = 0; i < 50; i++) {
			host.run(20);
			act.getWindow().getDecorView().draw(frame);
		}
		// The first WebView under TabHolder is the MyCard page.
		WebView web = AppHost.first(act.findViewById(R.id.TabHolder), WebView.class);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://127.0.0.1/mobile/mycard_list?sessid=" + guest.sessid, url);
		assertTrue(get(url).contains("MyCard"));

		// The free chips list has two rows, the Fyber text first.
		ListView rows = AppHost.first(act.findViewById(R.id.TabHolder), ListView.class);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals(act.getString(R.string.pay_fyber_text), rows.getAdapter().getItem(0));
		rows.performItemClick(null, 0, 0);
		// The Fyber row shows the offers text for PayUtil.fyber_id; its dialog is closed by its
		// positive button.
		host.waitForText("Offers for app " + PayUtil.fyber_id, WAIT);
		((Button) host.dialog().findViewById(android.R.id.button1)).performClick();
		// The second row ends in the lobby with a Facebook token stored on the guest account.
		rows.performItemClick(null, 1, 1);
		host.waitFor(MainMenuActivity.class, WAIT);
		assertTrue(guest.fbToken != null);
	}
}
