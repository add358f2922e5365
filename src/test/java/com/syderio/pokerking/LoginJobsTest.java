/*
 * Starts the app with no saved account and checks each way into the lobby: sign-up with its field
 * checks and starter bonus, sign-in with a wrong then a right password, guest play, and Facebook.
 * start() starts StubServers and launches the app; each test drives LoginActivity, then reads the
 * server's account records to compare with what lobbyShows finds in the lobby bar. The sign-up
 * test launches a second time to check that the next start logs in by itself with a new session.
 */
package com.syderio.pokerking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.syderio.host.AppHost;
import com.syderio.pokerking.util.R;
import com.syderio.pokerking.util.Utils;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StarterBonusCommands;
import com.syderio.stubserver.StubServers;

/** The start, the four ways to log in, the lobby they open and the next start, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	/**
	 * Time limit for each host wait.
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
		servers.stop();
	}

	/** The lobby's bar shows the name, chips and level of the login reply. */
	private MainMenuActivity lobbyShows(Accounts.User user) {
		// Waiting for the name first makes sure the login reply is shown before the three fields
		// are read; chips are formatted by Utils.formatCoinAll behind a $, and the level is
		// truncated, so 7.5 shows as Lv.7.
		MainMenuActivity lobby = host.waitFor(MainMenuActivity.class, WAIT);
		host.waitForText(user.name, WAIT);
		assertEquals(user.name, text(R.id.user_name));
		assertEquals("$" + Utils.formatCoinAll(user.coins), text(R.id.user_chip_num));
		assertEquals("Lv." + (int) user.level, text(R.id.level_num));
		return lobby;
	}

	/**
	 * Reads the text of the TextView with this id on the current screen.
	 */
	private String text(int id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	@Test
	public void startWithoutAccountOpensLogin() {
		host.waitFor(LoginActivity.class, WAIT);
	}

	/** The new account's first login brings day 1 of the starter bonus, which the lobby tells with the chips credited. */
	@Test
	public void signUpChecksFieldsThenLogsInWithTheStarterBonusAndTheNextStartLogsInByItself() {
		host.waitFor(LoginActivity.class, WAIT);
		host.click(R.id.lg_signup_btn);
		SignUpActivity signUp = host.waitFor(SignUpActivity.class, WAIT);
		host.type(R.id.email, "ann@mail.example");
		host.type(R.id.password, "secret");
		// Signing up with no screen name must set an error on that field.
		signUp.onSignup(null);
		assertNotNull(((EditText) host.find(R.id.screen_name)).getError());
		host.type(R.id.email, "not-an-email");
		host.type(R.id.screen_name, "Ann");
		// A malformed e-mail is refused even with a name filled in.
		signUp.onSignup(null);
		assertNotNull(((EditText) host.find(R.id.email)).getError());

		host.type(R.id.email, "ann@mail.example");
		signUp.onSignup(null);
		Accounts.User ann;
		// The account appears on the server only after a valid sign-up; the loop runs the app
		// until then, with no time limit.
		while ((ann = servers.getAccounts().byEmail("ann@mail.example")) == null) {
			host.run(50);
		}
		MainMenuActivity lobby = lobbyShows(ann);
		// The bonus message is recv_content filled with the bonus amount, day 1 and the number of
		// bonus days.
		host.waitForText(String.format(Utils.getString(R.string.recv_content), StarterBonusCommands.STARTER_BONUS + "", "1",
				StarterBonusCommands.STARTER_DAYS + ""), WAIT);
		assertEquals(Accounts.START_COINS + StarterBonusCommands.STARTER_BONUS, ann.coins);
		// The session id is kept to compare with the one the next start gets.
		String session = ann.sessid;

		// A second launch opens a new lobby by itself, with a new session and no further bonus
		// credited.
		host.launch();
		assertTrue(lobbyShows(ann) != lobby);
		assertTrue(!session.equals(ann.sessid));
		assertEquals(Accounts.START_COINS + StarterBonusCommands.STARTER_BONUS, ann.coins);
	}

	@Test
	public void signUpWithATakenEmailShowsTheCodesMessage() {
		// Bob is registered first, so the sign-up below uses a taken e-mail.
		servers.getAccounts().signUp("bob@mail.example", "pw", "Bob");
		host.waitFor(LoginActivity.class, WAIT);
		host.click(R.id.lg_signup_btn);
		SignUpActivity signUp = host.waitFor(SignUpActivity.class, WAIT);
		host.type(R.id.email, "bob@mail.example");
		host.type(R.id.password, "other");
		host.type(R.id.screen_name, "Bobby");
		signUp.onSignup(null);
		host.waitForText(signUp.getString(R.string.email_existed), WAIT);
	}

	@Test
	public void signInRefusesAWrongPasswordAndTakesTheRightOne() {
		Accounts.User cy = servers.getAccounts().signUp("cy@mail.example", "right", "Cy");
		// Set before sign-in so lobbyShows can compare the reply's chips and level with these
		// values.
		cy.coins = 123456;
		cy.level = 7.5;
		host.waitFor(LoginActivity.class, WAIT);
		host.click(R.id.lg_signin_btn);
		SignInActivity signIn = host.waitFor(SignInActivity.class, WAIT);
		host.type(R.id.et_email, "cy@mail.example");
		host.type(R.id.et_pwd, "wrong");
		host.click(R.id.lg_signin_btn);
		host.waitForText(signIn.getString(R.string.signin_failed), WAIT);
		// The failure dialog is dismissed so the same sign-in screen takes the second try.
		host.dialog().dismiss();

		host.type(R.id.et_pwd, "right");
		host.click(R.id.lg_signin_btn);
		lobbyShows(cy);
	}

	@Test
	public void playAsGuestLogsInWithTheDeviceId() {
		host.waitFor(LoginActivity.class, WAIT);
		host.click(R.id.lg_guest_btn);
		host.waitFor(MainMenuActivity.class, WAIT);
		Accounts.User guest = null;
		// The loop keeps the last guest account found on the server.
		for (Accounts.User u : servers.getAccounts().all()) {
			if (u.guest) {
				guest = u;
			}
		}
		assertNotNull(guest);
		// The guest account is tied to this device's UDID.
		assertEquals(Utils.getUDID(), guest.udid);
		lobbyShows(guest);
	}

	@Test
	public void facebookLogInOpensTheLobby() {
		host.waitFor(LoginActivity.class, WAIT);
		host.click(R.id.facebook_btn);
		host.waitFor(MainMenuActivity.class, WAIT);
		Accounts.User fb = null;
		for (Accounts.User u : servers.getAccounts().all()) {
			if (u.fbToken != null) {
				fb = u;
			}
		}
		assertNotNull(fb);
		lobbyShows(fb);
		// The Facebook account has no e-mail, and the lobby shows a non-empty online count.
		assertNull(fb.email);
		assertTrue(((TextView) host.find(R.id.onlineCountTv)).getText().length() > 0);
	}
}
