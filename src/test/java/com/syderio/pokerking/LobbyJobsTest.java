package com.syderio.pokerking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.syderio.host.AppHost;
import com.syderio.pokerking.util.R;
import com.syderio.pokerking.util.Utils;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;

/** The lobby's own jobs after a guest login, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LobbyJobsTest {
	private static final long WAIT = 20000;
	private StubServers servers;
	private AppHost host;
	private Accounts.User me;

	@Before
	public void start() throws Exception {
		servers = new StubServers().start();
		host = new AppHost();
		host.launch();
		me = servers.getAccounts().guest(Utils.getUDID(), "test");
	}

	@After
	public void stop() {
		servers.stop();
	}

	private MainMenuActivity lobby() {
		host.waitFor(LoginActivity.class, WAIT);
		host.click(R.id.lg_guest_btn);
		MainMenuActivity lobby = host.waitFor(MainMenuActivity.class, WAIT);
		host.waitForText(me.name, WAIT);
		return lobby;
	}

	private String text(int id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	private void press(int which) {
		((AlertDialog) host.dialog()).getButton(which).performClick();
		host.run(100);
	}

	@Test
	public void lobbyShowsOnlineCountStatsAndLeaderBoard() {
		Accounts.User dee = servers.getAccounts().signUp("dee@mail.example", "pw", "Dee");
		dee.coins = 777777;
		me.played = 12;
		me.won = 5;
		lobby();
		host.waitForText("1", WAIT);
		assertEquals("1", text(R.id.onlineCountTv));

		host.click(R.id.my_user_head);
		host.waitForText("12", WAIT);
		assertEquals("12", text(R.id.hands_played));
		assertEquals("5", text(R.id.hands_won));

		ViewGroup tabs = (ViewGroup) host.find(R.id.TabWidget);
		assertTrue(tabs.getChildAt(1).performClick());
		host.waitForText("Dee", WAIT);
	}

	private int badge() {
		View tip = host.find(R.id.tip_btn);
		return tip.getVisibility() == View.VISIBLE ? Integer.parseInt(text(R.id.tip_btn)) : 0;
	}

	private void waitBadge(int n) {
		long end = System.currentTimeMillis() + WAIT;
		while (badge() != n) {
			assertTrue("badge " + badge() + ", not " + n, System.currentTimeMillis() < end);
			host.run(50);
		}
	}

	@Test
	public void mailShowsEachMessageTypeAndTheBadgeCountsDown() {
		Accounts.User dee = servers.getAccounts().signUp("dee@mail.example", "pw", "Dee");
		servers.getAccounts().addMessage(me, 1, "You got 500 bonus chips", 0);
		servers.getAccounts().addMessage(me, 3, "Dee wants to be your friend.", dee.id);
		servers.getAccounts().addMessage(me, 5, "Dee accepted your friend request.", dee.id);
		lobby();
		waitBadge(3);

		host.click(R.id.mail_btn);
		host.waitForText("You got 500 bonus chips", WAIT);
		press(DialogInterface.BUTTON_POSITIVE);
		waitBadge(2);

		host.click(R.id.mail_btn);
		host.waitForText(Utils.getString(R.string.request_friend), WAIT);
		press(DialogInterface.BUTTON_POSITIVE);
		waitBadge(1);
		assertTrue(me.friends.contains(dee.id) && dee.friends.contains(me.id));
		assertEquals(5, dee.messages.get(0).type);

		host.click(R.id.mail_btn);
		host.waitForText(Utils.getString(R.string.friend_accepted), WAIT);
		press(DialogInterface.BUTTON_POSITIVE);
		waitBadge(0);
		host.click(R.id.mail_btn);
		host.waitForText(Utils.getString(R.string.no_message_tip), WAIT);
	}

	@Test
	public void updateLocationPostsTheLastKnownPosition() {
		MainMenuActivity lobby = lobby();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) lobby.getSystemService(android.content.Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(48.5);
		l.setLongitude(2.25);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		host.click(R.id.my_user_head);
		lobby.onUpdateGPS(null);
		host.waitForText("48.50, 2.25", WAIT);
		assertEquals("48.50, 2.25", me.location);
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainMenuActivity lobby = lobby();
		lobby.onBackPressed();
		host.waitForText(Utils.getString(R.string.leave_game_content), WAIT);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(!lobby.isFinishing());
		lobby.onBackPressed();
		SecurityManager sm = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			press(DialogInterface.BUTTON_POSITIVE);
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(sm);
		}
		assertTrue(lobby.isFinishing());
	}

	private Intent started(Runnable click) {
		click.run();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void lobbyButtonsOpenTheirScreens() {
		final MainMenuActivity lobby = lobby();
		assertEquals(HoldemTableActivity.class.getName(), started(() -> lobby.onClickTable(null)).getComponent().getClassName());
		assertEquals(TournamentSelectActivity.class.getName(), started(() -> lobby.onClickTournament(null)).getComponent().getClassName());
		Intent quick = started(() -> lobby.onPlayNow(null));
		assertEquals(Utils.getGameClass().getName(), quick.getComponent().getClassName());
		assertEquals("quick", quick.getStringExtra("game_type"));
		assertEquals(FriendListActivity.class.getName(), started(() -> lobby.onFriendsClick(null)).getComponent().getClassName());
		assertEquals(InviteFriendActivity.class.getName(), started(() -> lobby.onInviteFriend(null)).getComponent().getClassName());
		assertEquals(GetChipsActivity.class.getName(), started(() -> lobby.onClickGetChips(null)).getComponent().getClassName());
		assertEquals(MainPreferenceActivity.class.getName(), started(() -> lobby.onOpetionClick(null)).getComponent().getClassName());
		assertEquals("com.syderio.pokerking.slots.SlotsActivity", started(() -> lobby.onFeelingLucky(null)).getComponent().getClassName());
		assertEquals(View.VISIBLE, host.find(R.id.bj_btn).getVisibility());
		assertEquals("com.syderio.pokerking.slots.BjActivity", started(() -> lobby.onBlackjack(null)).getComponent().getClassName());
	}
}
