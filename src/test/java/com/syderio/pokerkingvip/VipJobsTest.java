/*
 * Exercises the older screens, which run as children of PKBaseActivityGroup, against the stub
 * servers' HTTP API, account store and table socket. Each test either launches the group or logs
 * in through it, then reaches child screens through the group's LocalActivityManager, polling with
 * host.run until they appear. Helpers walk the view tree to find, read and click text, seat other
 * accounts at the table server over raw sockets, and wait for the table screen to show them. The
 * shadows in @Config let LocalActivityManager, account lookup, group children's parents and view
 * flippers work under Robolectric. Servers start fresh before each test and stop after it.
 */
package com.syderio.pokerkingvip;

import static com.syderio.host.AppHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityGroup;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.util.ReflectionHelpers;

import com.syderio.host.AppHost;
import com.syderio.network.Packet;
import com.syderio.pokerking.GetChipsActivity;
import com.syderio.pokerking.MainMenuActivity;
import com.syderio.pokerkingvip.common.PKUtility;
import com.syderio.pokerkingvip.dialog.DetailUserInfoDialog;
import com.syderio.pokerkingvip.dialog.GetChipsDialog;
import com.syderio.pokerkingvip.dialog.GiftDialog;
import com.syderio.pokerkingvip.dialog.HoldemTablesDialog;
import com.syderio.pokerkingvip.dialog.SitNGoDialog;
import com.syderio.pokerkingvip.layer.GameTableLayer;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.view.PKButton;
import com.syderio.pokerkingvip.view.TabBar;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;
import com.syderio.stubserver.VipTableServer;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** The older line's screens (PKBaseActivityGroup and its children) over the old HTTP API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowSdkSandboxActivityAuthority.class, ShadowGroupChild.class, ShadowPlatformViewAnimator.class, ShadowDeviceAccounts.class })
public class VipJobsTest {
	// Timeout in milliseconds for every wait helper here.
	private static final long WAIT = 20000;
	private StubServers servers;
	private AppHost host;

	@Before
	public void start() throws Exception {
		servers = new StubServers().start();
		host = new AppHost();
		// Robolectric's ActivityThread has no system context, which LocalActivityManager (the group's children) needs.
		ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext",
				RuntimeEnvironment.getApplication().getBaseContext());
	}

	@After
	public void stop() {
		if (host.top() instanceof GameTableActivity) { // its line would drop with the servers and tell the next test
			host.top().finish();
			host.run(300);
		}
		// Runs after any open table is closed, so its connection does not drop with the servers.
		servers.stop();
	}

	// Set by startGroup; child, clickText and shows all read it, so startGroup (directly or via
	// loggedIn) must come first.
	private ActivityGroup group;

	/** The child screen the group has started, once it is of the given class. */
	private <T extends Activity> T child(Class<T> cls) {
		// Polls every 20 ms until the child appears or WAIT passes.
		long end = System.currentTimeMillis() + WAIT;
		while (true) {
			// The group keys each child by its class name (the first, PKLoadingActivity, by "Loading").
			Activity c = group.getLocalActivityManager().getActivity(cls == PKLoadingActivity.class ? "Loading" : cls.getName());
			// isInstance is false for null, so a child not yet started keeps the loop going.
			if (cls.isInstance(c))
				return cls.cast(c);
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no " + cls.getSimpleName() + "; at " + host.screen());
			host.run(20);
		}
	}

	private void startGroup() {
		// launch returns the started activity, which here is the group itself.
		group = (ActivityGroup) host.launch(PKBaseActivityGroup.class);
	}

	/** Runs the app until the condition holds; fails after WAIT. */
	private void until(java.util.function.BooleanSupplier done) {
		// Checks the condition, then runs the app 50 ms, until it holds or WAIT passes.
		long end = System.currentTimeMillis() + WAIT;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out at " + host.screen());
			host.run(50);
		}
	}

	/** Clicks the last view of the dialog (or else the screen) that shows the text. */
	private void clickText(String text) {
		List<View> out = new ArrayList<View>();
		// A shown dialog takes precedence over the screen; the children's views sit inside the
		// group's window, so one walk covers them.
		views(host.dialog() != null ? host.dialog().getWindow().getDecorView() : group.getWindow().getDecorView(), TextView.class, out);
		// Searching from the end picks the last match in layout order, and hidden views can still
		// match.
		for (int i = out.size() - 1; i >= 0; i--)
			if (text.equals(((TextView) out.get(i)).getText().toString())) {
				out.get(i).performClick();
				return;
			}
		throw new AssertionError("no \"" + text + "\" at " + host.screen());
	}

	/** Whether the dialog (or else the group's screen) shows a view with the text. */
	private boolean shows(String text) {
		List<View> out = new ArrayList<View>();
		// Unlike clickText, only views that are currently shown count.
		views(host.dialog() != null ? host.dialog().getWindow().getDecorView() : group.getWindow().getDecorView(), TextView.class, out);
		for (View v : out)
			if (v.isShown() && text.equals(((TextView) v).getText().toString()))
				return true;
		return false;
	}

	// Depth-first with the parent before its children, so the list comes out in layout order.
	private static void views(View v, Class<?> cls, List<View> out) {
		if (cls.isInstance(v))
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				views(((ViewGroup) v).getChildAt(i), cls, out);
	}

	/** The first view of a class in a dialog. */
	private static View nth(android.app.Dialog d, Class<?> cls) {
		List<View> out = new ArrayList<View>();
		views(d.getWindow().getDecorView(), cls, out);
		// With no view of that class, get(0) throws IndexOutOfBoundsException.
		return out.get(0);
	}

	/** The n-th view of a class on a screen, in layout order. */
	private static View nth(Activity a, Class<?> cls, int n) {
		List<View> out = new ArrayList<View>();
		views(a.getWindow().getDecorView(), cls, out);
		return out.get(n);
	}

	/**
	 * Logs in with a saved account. The old line then hands over to the current lobby (MainMenuActivity stands for
	 * the missing PKMenuActivity), which goes to the current line's start while nobody is signed in there; this
	 * waits until that has settled.
	 */
	private Accounts.User loggedIn() throws Exception {
		// Reuses that test as setup: it signs the account up, saves its credentials and starts the
		// group until the lobby appears.
		loadingLogsInWithTheSavedAccount();
		host.waitFor(com.syderio.pokerking.LoginActivity.class, WAIT);
		// The stub's record of the logged-in account, so tests can change its coins, friends or
		// counts directly.
		return servers.getAccounts().byEmail("old@mail.test");
	}

	/** Opens a screen in the group as the old menu hub did (jump2Activity). */
	private <T extends Activity> T open(Class<T> cls) {
		((PKBaseActivityGroup) group).jump2Activity(cls);
		return child(cls);
	}

	/** Seats another player at a cash table of the table stand-in, as that player's client does (join, then sit). */
	private Socket sitAt(Accounts.User u, int tableId, int seat) throws Exception {
		// A fresh session lets the other player's packets act as that account.
		String session = servers.getAccounts().newSession(u);
		Socket s = new Socket(StubServers.HOST, VipTableServer.CASH_PORT);
		// Two packets, join then sit; each carries the header byte, the pair's first int, the
		// session and the pair's second int.
		for (int[] m : new int[][] { { 0x05, tableId }, { 0x06, seat } }) {
			Packet p = new Packet();
			p.writeByte((byte) 0x24);
			p.writeInt(m[0]);
			p.writeString(session);
			p.writeInt(m[1]);
			// finishPacket must run before getPacket takes the bytes.
			p.finishPacket();
			s.getOutputStream().write(p.getPacket());
		}
		// getOrDefault treats a table with no entry yet as empty.
		until(() -> servers.getVip().seated.getOrDefault(tableId, 0) > 0);
		return s;
	}

	/** The table opened for the player's table id shows the player at the seat. */
	private GameTableActivity tableWith(Accounts.User u, int tableId, int seat) {
		GameTableActivity table = host.waitFor(GameTableActivity.class, WAIT);
		assertEquals(tableId, table.getIntent().getIntExtra("tableID", 0));
		// The table counts as showing the player once the layer's seat holds that account's id.
		until(() -> GameTableLayer.getGameTableLayer().m_pGameTable.m_cSeats[seat].getUserID() == u.id);
		return table;
	}

	@Test
	public void loadingMovesTheOldAccount() throws Exception {
		servers.getAccounts().signUp("old@mail.test", "pw1", "Old");
		// The stub maps an old user name to the new account, and the old database holds that name
		// with its password.
		servers.getVip().addOldName("oldie", "old@mail.test");
		new PKOldDatabaseManager(RuntimeEnvironment.getApplication()).InsertIntoLoginTable("oldie", "pw1");
		startGroup();
		host.waitForText("old@mail.test", WAIT);
		clickText("OK");
		child(MainMenuActivity.class);
		// After the move the new database holds the e-mail as entry 0 and the password as entry 1.
		String[] saved = new PKDatabaseManager(RuntimeEnvironment.getApplication()).SelectFromUserInfoTable();
		assertEquals("old@mail.test", saved[0]);
		assertEquals("pw1", saved[1]);
	}

	@Test
	public void loadingLogsInWithTheSavedAccount() throws Exception {
		servers.getAccounts().signUp("old@mail.test", "pw1", "Old");
		PKDatabaseManager db = new PKDatabaseManager(RuntimeEnvironment.getApplication());
		// With the upgrade setting and a saved pair in place, loading reaches the lobby without
		// any input.
		db.UpdateSettingTable("Upgrade", "YES");
		db.UpdateUserInfoTable("old@mail.test", "pw1");
		startGroup();
		child(MainMenuActivity.class);
		assertEquals("Old", DataCenter.profile.userName);
	}

	@Test
	public void signInChecksTheFieldsThenLogsIn() throws Exception {
		servers.getAccounts().signUp("old@mail.test", "pw1", "Old");
		startGroup();
		PKNewGuyActivity newGuy = child(PKNewGuyActivity.class);
		// Button 0 on the first screen leads to sign-in; button 1 leads to registration.
		nth(newGuy, PKButton.class, 0).performClick();
		PKLoginActivity login = child(PKLoginActivity.class);
		assertNotNull(field(login, "signInOKNormalBitmap")); // the screen's art loads
		TextView email = (TextView) field(login, "userNameEdt");
		// An address with no dot in its domain fails the e-mail check and sets an error on the
		// field.
		email.setText("old@mail");
		((TextView) field(login, "passwordEdt")).setText("pw1");
		nth(login, PKButton.class, 1).performClick();
		assertNotNull(email.getError());
		email.setText("old@mail.test");
		((TextView) field(login, "passwordEdt")).setText("wrong");
		nth(login, PKButton.class, 1).performClick();
		host.waitForText(login.getString(R.string.login_failed_title), WAIT);
		clickText(login.getString(R.string.login_failed_btn));
		((TextView) field(login, "passwordEdt")).setText("pw1");
		nth(login, PKButton.class, 1).performClick();
		child(MainMenuActivity.class);
		assertEquals("Old", DataCenter.profile.userName);
	}

	@Test
	public void registerSignsUpAndLogsIn() throws Exception {
		// A device account lets the register screen prefill the e-mail field.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("ann@mail.test", "com.google"));
		startGroup();
		nth(child(PKNewGuyActivity.class), PKButton.class, 1).performClick();
		PKRegisterActivity reg = child(PKRegisterActivity.class);
		// GoogleAccountActivity fills in the device's Google account
		TextView email = (TextView) field(reg, "emailEdt"), name = (TextView) field(reg, "userNameEdt"), pw = (TextView) field(reg, "passwordEdt");
		until(() -> "ann@mail.test".equals(email.getText().toString()));
		// each field in turn: a bad e-mail, then no password, then no screen name
		email.setText("ann@mail");
		nth(reg, PKButton.class, 0).performClick();
		assertEquals(reg.getString(R.string.invalid_email), String.valueOf(email.getError()));
		email.setText("ann@mail.test");
		nth(reg, PKButton.class, 0).performClick();
		assertEquals(reg.getString(R.string.invalid_password), String.valueOf(pw.getError()));
		pw.setText("secret");
		nth(reg, PKButton.class, 0).performClick();
		assertEquals(reg.getString(R.string.invalid_screen_name), String.valueOf(name.getError()));
		// No account is created while any field is invalid.
		assertEquals(null, servers.getAccounts().byEmail("ann@mail.test"));
		name.setText("Ann");
		nth(reg, PKButton.class, 0).performClick();
		child(MainMenuActivity.class);
		assertEquals("Ann", servers.getAccounts().byEmail("ann@mail.test").name);
		assertEquals("Ann", DataCenter.profile.userName);
	}

	@Test
	public void facebookButtonLogsIn() throws Exception {
		startGroup();
		PKNewGuyActivity newGuy = child(PKNewGuyActivity.class);
		// The third-party login button; the stub answers with a profile whose name starts with
		// "FB".
		nth(newGuy, com.syderio.pokerkingvip.facebook.LoginButton.class, 0).performClick();
		child(MainMenuActivity.class);
		assertTrue(DataCenter.profile.userName.startsWith("FB"));
	}

	@Test
	public void tablesShowEachRoomAndATapOpensTheTable() throws Exception {
		loggedIn();
		String[] rooms = group.getResources().getStringArray(R.array.rooms_tab);
		PKTableActivity tables;
		// The list's first reply waits until the Tiny tab is tapped, which aborts that request and asks again.
		synchronized (servers.getVip().replies) {
			((PKBaseActivityGroup) group).jump2Activity(PKTableActivity.class);
			tables = child(PKTableActivity.class);
			clickText(rooms[0]);
		}
		// The Tiny tab's list fills once the repeated request is answered.
		android.widget.ListView tiny = (android.widget.ListView) field(tables, "tinyList");
		until(() -> tiny.getAdapter().getCount() > 0);
		// The extra 300 ms lets a late failure dialog appear before asserting it is absent.
		host.run(300);
		assertFalse(shows(tables.getString(R.string.get_table_failed_content)));
		assertEquals(3, tiny.getAdapter().getCount());
		// With the API stand-in down the Small tab's list fails; Retry asks again.
		servers.getVip().stop();
		clickText(rooms[1]);
		until(() -> shows(tables.getString(R.string.get_table_failed_content)));
		servers.getVip().start();
		clickText(tables.getString(R.string.get_table_failed_ok));
		android.widget.ListView small = (android.widget.ListView) field(tables, "smallList");
		until(() -> small.getAdapter().getCount() > 0);
		// The first Small table has id 201, and tapping its row must open that table id.
		assertEquals(201, ((java.util.List<com.syderio.pokerkingvip.api.GetTablesAPI.TableInfo>) field(tables, "smallTableInfoList")).get(0).tableId);
		small.performItemClick(small.getAdapter().getView(0, null, small), 0, 0);
		GameTableActivity table = host.waitFor(GameTableActivity.class, WAIT);
		assertEquals(201, table.getIntent().getIntExtra("tableID", 0));
	}

	@Test
	public void friendsListsSearchFollowAndInvite() throws Exception {
		Accounts.User bob = servers.getAccounts().signUp("bob@mail.test", "pw", "Bob");
		Accounts.User carol = servers.getAccounts().signUp("carol@mail.test", "pw", "Carol");
		// A contacts cursor with one address row is what the invite tab lists.
		RoboCursor contacts = new RoboCursor();
		contacts.setColumnNames(java.util.Arrays.asList(ContactsContract.CommonDataKinds.Email.ADDRESS));
		contacts.setResults(new Object[][] { { "dan@mail.test" } });
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Email.CONTENT_URI, contacts);
		Accounts.User me = loggedIn();
		// The friendship is set on the stub account before the friends screen loads it.
		me.friends.add(bob.id);
		Socket bobAtTable = sitAt(bob, 101, 2);
		PKFriendsActivity friends = open(PKFriendsActivity.class);
		ViewGroup tabs = (ViewGroup) field(friends, "tabBar");
		until(() -> shows("All(1)") && shows("None of your friends is online."));
		tabs.getChildAt(1).performClick();
		until(() -> shows("Bob"));
		tabs.getChildAt(2).performClick();
		until(() -> shows("Bob") && shows("Old"));
		// search, then follow the player found
		tabs.getChildAt(3).performClick();
		((TextView) field(friends, "searchEdt")).setText("carol");
		clickText(friends.getString(R.string.search));
		until(() -> shows("Carol") && shows(friends.getString(R.string.follow)));
		List<View> cells = new ArrayList<View>();
		views(group.getWindow().getDecorView(), PKFriendsActivity.FriendGroupCell.class, cells);
		View follow = (View) field(cells.get(cells.size() - 1), "rightBtn");
		// The row buttons react to a touch-down rather than a click, so a MotionEvent is
		// dispatched.
		follow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Following adds the found player, so the All count becomes 2 and the button turns to
		// unfollow.
		until(() -> shows(friends.getString(R.string.unfollow)) && shows("All(2)"));
		assertTrue(me.friends.contains(carol.id));
		// invite the contacts' addresses
		tabs.getChildAt(4).performClick();
		until(() -> shows("dan@mail.test"));
		clickText(friends.getString(R.string.invite));
		// The stub records each invite with the address and the inviter's user id.
		until(() -> !servers.getVip().invites.isEmpty());
		assertEquals("dan@mail.test", servers.getVip().invites.get(0).get("email"));
		assertEquals(String.valueOf(me.id), servers.getVip().invites.get(0).get("uid"));
		// join Bob's table from his row; a seat beyond the coins leads to getting chips. The table returns its result
		// to the group, so the current line's start that the lobby's stand-in left over the group is closed first.
		host.waitFor(com.syderio.pokerking.LoginActivity.class, WAIT).finish();
		tabs.getChildAt(1).performClick();
		until(() -> shows("Bob") && shows(friends.getString(R.string.view_table)));
		cells.clear();
		views(group.getWindow().getDecorView(), PKFriendsActivity.FriendGroupCell.class, cells);
		// Only the shown left button, the one in the other player's row, is the way to his table.
		View join = cells.stream().map(c -> (View) field(c, "leftBtn")).filter(View::isShown).findFirst().get();
		join.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		GameTableActivity table = tableWith(bob, 101, 2);
		assertEquals("game", table.getIntent().getStringExtra("type"));
		// Lowered after joining, so the seat's buy-in is more than the coins.
		me.coins = 50;
		until(() -> VipTableJobsTest.item("buttonSitDown", 0) != null);
		VipTableJobsTest.item("buttonSitDown", 0).activate();
		until(() -> shows(friends.getString(R.string.chips_not_enough_title)));
		clickText(friends.getString(R.string.chips_not_enough_ok));
		child(GetChipsActivity.class);
		bobAtTable.close();
	}

	@Test
	public void mailPageLeadsToTheSenderWhoCanBeFollowed() throws Exception {
		Accounts.User bob = servers.getAccounts().signUp("bob@mail.test", "pw", "Bob");
		bob.played = 7;
		Accounts.User me = loggedIn();
		servers.getAccounts().addMessage(me, 1, "Join my table", bob.id);
		PKMailActivity mail = open(PKMailActivity.class);
		WebView web = (WebView) field(mail, "webView");
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://game.example:8181/mobile/message_list.php?sessid=" + DataCenter.session + "&uid=" + me.id, url);
		// the WebView's part: load the page and follow its link to the sender
		String page = new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(pokerking://userinfo[^\"]*)\"[^<]*</a>: Join my table").matcher(page);
		assertTrue(page, link.find());
		// The shadow WebView does not fetch pages, so the test reads the page over HTTP and hands
		// the link to the screen's WebViewClient.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
		until(() -> shows("Bob") && shows("7"));
		clickText(mail.getString(R.string.follow));
		until(() -> me.friends.contains(bob.id));
		// while Bob sits at a table, his message links to it: the link opens his table to watch
		Socket bobAtTable = sitAt(bob, 101, 2);
		page = new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		link = java.util.regex.Pattern.compile("Join my table <a href=\"(pokerking://jointable[^\"]*)\"").matcher(page);
		assertTrue(page, link.find());
		// The page escapes & as &amp; inside the attribute, which is undone before the link is
		// handed over.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&"));
		GameTableActivity table = tableWith(bob, 101, 2);
		assertEquals(VipTableServer.CASH_PORT, table.getIntent().getIntExtra("port", 0));
		// A seat id of -1 means the user watches; 825 shows only the other player is seated.
		assertEquals(-1, GameTableLayer.getGameTableLayer().m_iMySeatID);
		assertEquals(1, (int) servers.getVip().seated.get(101));
		bobAtTable.close();
	}

	@Test
	public void settingsChangeNameAndPasswordShowAboutAndLogOut() throws Exception {
		Accounts.User me = loggedIn();
		PKSettingsActivity settings = open(PKSettingsActivity.class);
		until(() -> shows(settings.getString(R.string.change_password)));
		((TextView) field(settings, "screenNameEdt")).setText("Neo");
		((View) field(settings, "changeNameBtn")).performClick();
		until(() -> shows(settings.getString(R.string.modify_userinfo_success_content)));
		clickText(settings.getString(R.string.modify_userinfo_ok));
		assertEquals("Neo", me.name);
		assertEquals("Neo", DataCenter.profile.userName);
		((TextView) field(settings, "passwordEdt")).setText("pw2");
		((View) field(settings, "changePasswordBtn")).performClick();
		until(() -> shows(settings.getString(R.string.modify_password_success_content)));
		clickText(settings.getString(R.string.modify_userinfo_ok));
		assertEquals("pw2", me.password);
		PKDatabaseManager db = new PKDatabaseManager(RuntimeEnvironment.getApplication());
		// The new password is saved locally too, so a later automatic login uses it.
		assertEquals("pw2", db.SelectFromUserInfoTable()[1]);
		((ListView) nth(settings, ListView.class, 0)).performItemClick(null, 11, 11);
		until(() -> shows(String.format(settings.getString(R.string.about_content), DataCenter.version_number)));
		clickText(settings.getString(R.string.about_close));
		until(() -> host.dialog() == null);
		clickText(settings.getString(R.string.settings_button_logout));
		until(() -> shows(String.format(settings.getString(R.string.logout_confirm_content), "old@mail.test")));
		clickText(settings.getString(R.string.logout_confirm_ok));
		child(PKNewGuyActivity.class);
		// Logging out clears the saved account, so the query returns null.
		assertEquals(null, db.SelectFromUserInfoTable());
	}

	@Test
	public void buyGiftShowsItsTabs() throws Exception {
		startGroup();
		child(PKNewGuyActivity.class);
		PKBuyGiftActivity gifts = open(PKBuyGiftActivity.class);
		until(() -> shows("Foods") && shows("Cool Stuff") && shows("Valentine"));
		clickText("Valentine");
		// Valentine is the third tab, index 2.
		assertEquals(2, ((TabBar) nth(gifts, TabBar.class, 0)).selectedItem);
	}

	@Test
	public void dialogsOfTheOldMenuAndTable() throws Exception {
		Accounts.User me = loggedIn();
		// Set before the details dialog loads, which must then show 12.
		me.played = 12;
		PKBuyGiftActivity screen = open(PKBuyGiftActivity.class);
		ViewGroup root = (ViewGroup) screen.findViewById(android.R.id.content);
		// paste dialogs: get chips, the player's details
		GetChipsDialog chips = new GetChipsDialog(screen);
		chips.showDialog(root);
		assertNotNull(field(chips, "getChipsBackgroundBitmap"));
		assertEquals(root, chips.getParent());
		chips.dismissDialog(root);
		DetailUserInfoDialog detail = new DetailUserInfoDialog(screen);
		detail.showDialog(root);
		until(() -> shows("12"));
		detail.dismissDialog(root);
		// slider dialogs: a table type beyond the chips asks to get chips; a sit&go within them opens the table
		HoldemTablesDialog tables = new HoldemTablesDialog(screen);
		boolean[] needChips = { false };
		// The delegate only records that the dialog asked for chips.
		tables.setDelegate(d -> needChips[0] = true);
		tables.showDialog();
		until(() -> shows(PKUtility.getDollarString(5) + "/" + PKUtility.getDollarString(10)));
		((SeekBar) field(tables, "seek")).setProgress(90);
		until(() -> shows(PKUtility.getDollarString(5000) + "/" + PKUtility.getDollarString(10000)));
		((View) field(tables, "sliderPlaynowBtn")).performClick();
		until(() -> shows(screen.getString(R.string.chips_not_enough_title)));
		clickText(screen.getString(R.string.chips_not_enough_ok));
		until(() -> needChips[0]);
		tables.dismissDialog();
		// the gift shop: pick a category, buy a gift
		GiftDialog gift = new GiftDialog(screen);
		int[] bought = { 0 };
		// The listener records the id of the gift that was bought.
		gift.setOnBuyClickListener((d, id) -> bought[0] = id);
		gift.showDialog();
		until(() -> shows("Cool Stuff") && shows("Beer"));
		((ListView) nth(host.dialog(), ListView.class)).performItemClick(null, 1, 1);
		until(() -> shows("Sunglasses"));
		((GridView) nth(host.dialog(), GridView.class)).performItemClick(null, 0, 0);
		until(() -> shows(screen.getString(R.string.buy_gift_confirm_title)));
		clickText(screen.getString(R.string.buy_gift_confirm_ok));
		until(() -> bought[0] == 201);
		gift.dismissDialog();
		SitNGoDialog sng = new SitNGoDialog(screen);
		sng.showDialog();
		// The sit-and-go fee shows as 450; playing opens a table of type "tournament" with value
		// 1.
		until(() -> shows(PKUtility.getDollarString(450)));
		((View) field(sng, "sliderPlaynowBtn")).performClick();
		GameTableActivity table = host.waitFor(GameTableActivity.class, WAIT);
		assertEquals("tournament", table.getIntent().getStringExtra("type"));
		assertEquals(1, table.getIntent().getIntExtra("value", 0));
	}
}
