/*
 * Opens the settings screen from the lobby and checks what each preference changes: the server's
 * account records, HoldemUserData and shared preferences, and what happens at a game table.
 * settingsOf signs in and opens the settings; tap finds a preference's row in the list adapter and
 * clicks it as a finger would, and edit and button fill in and answer the dialog that opens.
 * stop() unregisters the socket delegate, disconnects the game socket and clears the session
 * before stopping the servers, so one test's login does not carry into the next.
 */
package com.syderio.pokerking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.EditTextPreference;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.syderio.host.AppHost;
import com.syderio.network.TXSocketManager;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.util.R;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;
import com.syderio.stubserver.TableCommands;
import com.syderio.ui.CommandBar;
import com.syderio.ui.HoldemUi;
import com.syderio.ui.PkChat;
import com.syderio.ui.Player;
import com.syderio.ui.SliderBar;
import com.syderio.ui.event.Event;

/** The settings screen from the lobby: name, password, switches, styles, mail, clears, Facebook and log-out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	/**
	 * Time limit for host waits.
	 */
	private static final long WAIT = 20000;
	private StubServers servers;
	private AppHost host;

	@Before
	public void start() throws Exception {
		servers = new StubServers().start();
		host = new AppHost();
		host.launch();
	}

	@After
	public void stop() {
		// the end of the process, as HoldemSocketApi.exit has it: the next test starts afresh
		TXSocketManager.getInstance().unregisterDelegate(null);
		HoldemSocketApi.getInst().getGameSocket().disconnect();
		HoldemSocketApi.getInst().getUserData().clearSession();
		servers.stop();
	}

	/** Signs in as a new e-mail account and opens the settings from the lobby's options button. */
	private MainPreferenceActivity settingsOf(Accounts.User u, String pwd) {
		// The password is passed separately rather than read from the account.
		host.signIn(u.email, pwd);
		return openSettings();
	}

	private MainPreferenceActivity openSettings() {
		// The lobby's options button handler is called directly.
		host.waitFor(MainMenuActivity.class, WAIT).onOpetionClick(null);
		return host.waitFor(MainPreferenceActivity.class, WAIT);
	}

	/** Taps the preference's row in the list, as a finger does. */
	private void tap(MainPreferenceActivity a, String key) {
		// Finds the row whose adapter item is the very Preference object for the key, scrolls to
		// it with setSelection, runs the app once so the list lays it out, then clicks that
		// position; a key with no row fails the test.
		ListView list = a.getListView();
		ListAdapter ad = list.getAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			if (ad.getItem(i) == a.findPreference(key)) {
				list.setSelection(i);
				host.run(50);
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + key);
	}

	/** Taps an edit preference, types into its dialog and presses OK. */
	private void edit(MainPreferenceActivity a, String key, String text) {
		// The dialog's EditText is filled directly and confirmed with the positive button, without
		// typing key by key.
		tap(a, key);
		((EditTextPreference) a.findPreference(key)).getEditText().setText(text);
		button(DialogInterface.BUTTON_POSITIVE);
	}

	private void button(int which) {
		((AlertDialog) host.dialog()).getButton(which).performClick();
		host.run(50);
	}

	@Test
	public void renameRefusesEmptyAndEmojiNamesAndTheLobbyShowsTheNewOne() {
		Accounts.User dan = servers.getAccounts().signUp("dan@mail.example", "pw", "Dan");
		MainPreferenceActivity a = settingsOf(dan, "pw");
		// An e-mail account has the change-password preference.
		assertNotNull(a.findPreference(MainPreferenceActivity.KEY_CHANGE_PASSWORD));
		String invalid = a.getString(R.string.username_invalid);
		// A blank name and a name ending in an emoji are each refused with username_invalid, whose
		// dialog is closed by its positive button; the server name stays Dan.
		edit(a, "CHANGE_NAME", "  ");
		host.waitForText(invalid, WAIT);
		button(DialogInterface.BUTTON_POSITIVE);
		edit(a, "CHANGE_NAME", "Dan\uD83D\uDE00");
		host.waitForText(invalid, WAIT);
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Dan", dan.name);

		edit(a, "CHANGE_NAME", "Danny");
		// Waits, with no time limit, until the server holds the new name, then checks that both
		// the settings and the lobby show it.
		while (!"Danny".equals(dan.name)) {
			host.run(50);
		}
		host.waitForText("Danny", WAIT);
		a.onBackClick(null);
		host.waitFor(MainMenuActivity.class, WAIT);
		host.waitForText("Danny", WAIT);
	}

	@Test
	public void aChangedPasswordIsTheOneTheNextSignInTakes() {
		Accounts.User eve = servers.getAccounts().signUp("eve@mail.example", "old", "Eve");
		MainPreferenceActivity a = settingsOf(eve, "old");
		// The loop waits until the server account stores the new password.
		edit(a, MainPreferenceActivity.KEY_CHANGE_PASSWORD, "newpw");
		while (!"newpw".equals(eve.password)) {
			host.run(50);
		}
		logOut(a);
		// After logging out, the old password is refused and the new one opens the lobby.
		host.signIn(eve.email, "old");
		host.waitForText(a.getString(R.string.signin_failed), WAIT);
		host.dialog().dismiss();
		host.type(R.id.et_pwd, "newpw");
		host.click(R.id.lg_signin_btn);
		host.waitFor(MainMenuActivity.class, WAIT);
	}

	private void logOut(MainPreferenceActivity a) {
		// Log-out asks for confirmation; after OK the login screen opens.
		tap(a, MainPreferenceActivity.KEY_LOGOUT);
		button(DialogInterface.BUTTON_POSITIVE);
		host.waitFor(LoginActivity.class, WAIT);
	}

	@Test
	public void theSwitchesAreKeptForTheTable() {
		Accounts.User fay = servers.getAccounts().signUp("fay@mail.example", "pw", "Fay");
		MainPreferenceActivity a = settingsOf(fay, "pw");
		// Each switch is tapped once, starting from its default.
		String[] keys = { MainPreferenceActivity.KEY_BLOCK_ALL, MainPreferenceActivity.KEY_BLOCK_SPECATOR,
				MainPreferenceActivity.KEY_SOUND, MainPreferenceActivity.KEY_VERBIT, MainPreferenceActivity.KEY_SNAPSHOT };
		for (String k : keys) {
			tap(a, k);
		}
		// One tap each leaves block-all and block-spectator on and sound, vibrate and snapshot off
		// in HoldemUserData.
		com.syderio.pokerking.api.HoldemUserData d = HoldemServerApi.getInstance().getUserData();
		assertTrue(d.getBlockAllChat());
		assertTrue(d.getBlockSpecator());
		assertFalse(d.getPlayingSound());
		assertFalse(d.getVerbit());
		assertFalse(d.getShowSnapButton());
	}

	/**
	 * Switches set in the settings change what the table does: with block all chat another player's line shows
	 * nowhere at the table; the player's turn vibrates only while vibrate is on.
	 */
	@Test
	public void aSwitchSetInTheSettingsChangesWhatTheTableDoes() throws Exception {
		Accounts.User kim = servers.getAccounts().signUp("kim@mail.example", "pw", "Kim");
		Accounts.User dee = servers.getAccounts().signUp("dee@mail.example", "pw", "Dee");
		MainPreferenceActivity a = settingsOf(kim, "pw");
		// Block all chat is turned on and vibrate off before Play Now.
		tap(a, MainPreferenceActivity.KEY_BLOCK_ALL);
		tap(a, MainPreferenceActivity.KEY_VERBIT);
		a.onBackClick(null);
		GameActivity game = turnAtPlayNow();
		Vibrator v = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// With vibrate off, reaching the player's turn has vibrated for 0 ms.
		assertEquals(0, shadowOf(v).getMilliseconds());

		// Finds the server table Kim sits at, then its first empty seat index; Dee sits there, so
		// the same index picks her in the table UI's players.
		TableCommands.Table t = servers.getTables().all().stream().filter(x -> x.seatOf(kim) != null).findFirst().get();
		int seat = 0;
		while (t.seats[seat] != null) {
			seat++;
		}
		Player p = ((Player[]) AppHost.field(AppHost.field(game, "gameUi"), "players"))[seat];
		// Dee logs in on her own socket, joins the table, chats "muted", then sits; the socket is
		// closed once she is seen seated.
		try (Socket line = new Socket(StubServers.HOST, servers.getGame().getPort())) {
			AppHost.send(line, "LOGIN -udee@mail.example -l1 -ppw -d1");
			AppHost.send(line, "JOINTABLE -t" + t.id);
			AppHost.send(line, "CHAT -t" + t.id + " -cmuted");
			AppHost.send(line, "JOIN -t" + t.id + " -s" + seat);
			// Dee's seat comes after her line, so her line has reached the table by then
			host.waitUntil(() -> p.isExist() && p.getProfileData().userID == dee.id, "Dee at the table");
		}
		// Neither the chat panel text nor the chat bubble contains her line.
		assertFalse(((TextView) game.findViewById(R.id.chatview_text)).getText().toString().contains("muted"));
		PkChat bubble = (PkChat) AppHost.field(AppHost.field(game, "gameUi"), "viewChat");
		assertFalse(String.valueOf(bubble.getText()).contains("muted"));

		// Finishing the table asks to confirm leaving; OK returns to the lobby.
		game.finish();
		host.waitForText(game.getString(R.string.areYouSureLeaveTable), WAIT);
		((Button) host.dialog().findViewById(android.R.id.button1)).performClick();
		a = openSettings();
		// Vibrate is turned back on, and the next turn at Play Now vibrates for 500 ms.
		tap(a, MainPreferenceActivity.KEY_VERBIT);
		a.onBackClick(null);
		turnAtPlayNow();
		assertEquals(500, shadowOf(v).getMilliseconds());
	}

	/** From the lobby: Play Now, the buy-in, then the player's turn at the table. */
	private GameActivity turnAtPlayNow() {
		host.waitFor(MainMenuActivity.class, WAIT).onPlayNow(null);
		GameActivity game = host.waitFor(GameActivity.class, WAIT);
		// surfaceUp is called before gameUi is read; the test then waits for the buy-in, sends
		// FINISHED to the slider bar to take it, and waits until the bar requests a command.
		AppHost.surfaceUp(game);
		HoldemUi ui = (HoldemUi) AppHost.field(game, "gameUi");
		host.waitUntil(() -> AppHost.field(ui, "commandBar") != null
				&& ((CommandBar) AppHost.field(ui, "commandBar")).isShowBuyin(), "buy-in");
		CommandBar bar = (CommandBar) AppHost.field(ui, "commandBar");
		((SliderBar) AppHost.field(bar, "sliderBar")).dispatchEvent(new Event("FINISHED"));
		host.waitUntil(bar::isRequestCMD, "the player's turn");
		return game;
	}

	@Test
	public void deckAndTableStylesAreKeptAndDrawn() {
		Accounts.User gus = servers.getAccounts().signUp("gus@mail.example", "pw", "Gus");
		MainPreferenceActivity a = settingsOf(gus, "pw");
		// Choosing the deck style at index 1 stores card_style 1 under SHARED_KEY and sets Card's
		// frame selector to COLOR_FRAME_SELECTOR.
		tap(a, "DECK_STYLE");
		ListView rows = ((AlertDialog) host.dialog()).getListView();
		rows.getAdapter().getView(1, null, rows).performClick();
		host.run(50);
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences(HoldemServerApi.SHARED_KEY, 0)
				.getInt("card_style", 0));
		assertTrue(com.syderio.ui.Card.frameSelector == com.syderio.ui.Card.COLOR_FRAME_SELECTOR);
		// Choosing the table style at index 2 sets table style 2, whose selector gives
		// table_green.
		tap(a, "TABLE_STYLE");
		rows = ((AlertDialog) host.dialog()).getListView();
		rows.getAdapter().getView(2, null, rows).performClick();
		host.run(50);
		assertEquals(2, HoldemServerApi.getInstance().getTableStyle());
		assertEquals("table_green", HoldemUi.tableStyleSelector.getStyle(null));
	}

	@Test
	public void feedbackAndPrivacyOpenTheirIntents() {
		Accounts.User hal = servers.getAccounts().signUp("hal@mail.example", "pw", "Hal");
		MainPreferenceActivity a = settingsOf(hal, "pw");
		// Feedback starts a chooser wrapping an ACTION_SEND intent whose subject contains the
		// user's name.
		tap(a, MainPreferenceActivity.KEY_FEEDBACK);
		Intent mail = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("Hal"));
		tap(a, MainPreferenceActivity.KEY_PRIVACYPOLICY);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://cf.cardgame.example/PrivacyPolicy.html", web.getDataString());
	}

	@Test
	public void clearGpsAndClearGiftClearThemOnTheServer() {
		Accounts.User ivy = servers.getAccounts().signUp("ivy@mail.example", "pw", "Ivy");
		// The account starts with a location and a gift, so clearing them shows on the server.
		ivy.location = "Paris";
		ivy.giftId = 3;
		MainPreferenceActivity a = settingsOf(ivy, "pw");
		tap(a, MainPreferenceActivity.KEY_CLEAR_GPS);
		button(DialogInterface.BUTTON_POSITIVE);
		tap(a, MainPreferenceActivity.KEY_CLEAR_GIFT);
		button(DialogInterface.BUTTON_POSITIVE);
		// Both are cleared on the server, and the local gift id is back to 0.
		host.waitUntil(() -> ivy.giftId == 0 && "".equals(ivy.location)
				&& HoldemServerApi.getInstance().getUserData().getGifId() == 0, "gps and gift cleared");
	}

	@Test
	public void connectFacebookTurnsTheGuestIntoAFacebookAccount() {
		host.waitFor(LoginActivity.class, WAIT);
		host.click(R.id.lg_guest_btn);
		MainPreferenceActivity a = openSettings();
		// A guest has no change-password preference.
		assertNull(a.findPreference(MainPreferenceActivity.KEY_CHANGE_PASSWORD));
		tap(a, MainPreferenceActivity.KEY_FACEBOOK_CONNECT);
		Accounts.User guest = null;
		// The account holding a device id is the guest; the last one found is kept.
		for (Accounts.User u : servers.getAccounts().all()) {
			if (u.udid != null) {
				guest = u;
			}
		}
		// Waits, with no time limit, until the Facebook token is stored.
		while (guest.fbToken == null) {
			host.run(50);
		}
		// The account is no longer a guest; reopened settings show change-password disabled and a
		// log-out summary of "Facebook Account".
		assertFalse(guest.guest);
		a = openSettings();
		assertFalse(a.findPreference(MainPreferenceActivity.KEY_CHANGE_PASSWORD).isEnabled());
		assertEquals("Facebook Account", a.findPreference(MainPreferenceActivity.KEY_LOGOUT).getSummary());
	}

	@Test
	public void logOutClearsTheAccountAndTheNextStartDoesNotLogIn() {
		Accounts.User jo = servers.getAccounts().signUp("jo@mail.example", "pw", "Jo");
		logOut(settingsOf(jo, "pw"));
		// After log-out the user data is no longer logged in, and the next launch returns
		// PokerKingActivity and leads to the login screen.
		assertFalse(HoldemServerApi.getInstance().getUserData().isLogin());
		assertTrue(host.launch() instanceof PokerKingActivity);
		host.waitFor(LoginActivity.class, WAIT);
	}
}
