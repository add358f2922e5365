/*
 * Runs the lobby of the app under Robolectric against stub servers, with each test checking both
 * what the screens show and what the stub server's account data became. Before each test, the
 * servers start, AppHost launches the app, and a guest account is created for the device id, all
 * before any login. Tests change that account (me) or other accounts first and then log in through
 * lobby(), so the app reads the prepared data. After each test, the game socket is disconnected
 * and the session and cache are cleared before the servers stop, so the next test begins at the
 * login screen with nothing cached.
 */
package com.syderio.pokerking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import eu.janmuller.android.simplecropimage.CropImage;

import com.syderio.host.AppHost;
import com.syderio.pokerking.api.CacheUtil;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.util.PopAdUtil;
import com.syderio.pokerking.widget.MainBottomBar;
import com.syderio.pokerking.util.R;
import com.syderio.pokerking.util.Utils;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.GameServer;
import com.syderio.stubserver.LobbyCommands;
import com.syderio.stubserver.StubServers;
import com.syderio.stubserver.StubTls;

/** The lobby's own jobs after a guest login, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LobbyJobsTest {
	/**
	 * Bound in milliseconds on every wait in this class; until() and the AppHost waits fail once
	 * it passes.
	 */
	private static final long WAIT = 20000;
	private StubServers servers;
	private AppHost host;
	private Accounts.User me;

	@Before
	public void start() throws Exception {
		// The servers must be up before launch() so that the app's first requests reach the stubs.
		servers = new StubServers().start();
		host = new AppHost();
		host.launch();
		// The guest account is keyed by the id Utils.getUDID reports, so the guest login the tests
		// make later lands on this same account; that is why assertions on me after login see the
		// app's effects.
		me = servers.getAccounts().guest(Utils.getUDID(), "test");
	}

	/** Logs out as HoldemSocketApi.logout does, so the next test's start finds no session nor cached friends. */
	@After
	public void stop() {
		// Disconnecting first keeps the socket from writing to the stubs while they stop.
		HoldemSocketApi.getInst().getGameSocket().disconnect();
		HoldemSocketApi.getInst().getUserData().clearSession();
		CacheUtil.clear();
		servers.stop();
	}

	/**
	 * Taps Play as Guest, then waits until the lobby shows the account's name, which is proof its
	 * data has loaded.
	 */
	private MainMenuActivity lobby() {
		MainMenuActivity lobby = host.playAsGuest();
		host.waitForText(me.name, WAIT);
		return lobby;
	}

	/**
	 * host.find looks in a shown dialog first, then in the top activity, and fails if neither has
	 * the view.
	 */
	private String text(int id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	/**
	 * which is a DialogInterface.BUTTON_* constant; the 100 ms run lets the click's work on the
	 * main looper finish.
	 */
	private void press(int which) {
		((AlertDialog) host.dialog()).getButton(which).performClick();
		host.run(100);
	}

	@Test
	public void lobbyShowsOnlineFriendsOnlineCountStatsAndLeaderBoard() throws Exception {
		Accounts.User dee = servers.getAccounts().signUp("dee@mail.example", "pw", "Dee");
		Accounts.User eve = servers.getAccounts().signUp("eve@mail.example", "pw", "Eve");
		eve.coins = 777777;
		me.friends.add(dee.id);
		dee.friends.add(me.id);
		me.played = 12;
		me.won = 5;
		me.level = 2.3;
		me.bestHand = "4|straight|14S|13H|12D|11C|10S";
		// The snapshot is taken only once the login screen is up, so any connection the app opened
		// is already in it and the one new connection afterwards is Dee's.
		host.waitFor(LoginActivity.class, WAIT);
		java.util.Set<GameServer.Connection> before = new java.util.HashSet<GameServer.Connection>(servers.getGame().getConnections());
		try (Socket deesLine = new Socket(StubServers.HOST, servers.getGame().getPort())) {
			until("Dee's line", () -> servers.getGame().getConnections().size() > before.size());
			GameServer.Connection c = servers.getGame().getConnections().stream().filter(x -> !before.contains(x)).findFirst().get();
			// Binding the raw socket's connection to Dee in both directions makes the server treat
			// Dee as online without any client logging in.
			c.user = dee;
			dee.conn = c;
			lobby();
			host.waitForText("Dee", WAIT);
			// Two online: this guest and Dee.
			until("online count", () -> text(R.id.onlineCountTv).equals("2"));
		}
		// level 2.3 fills the bar to its first decimal (DefaultUserData.getUpLevel)
		View bar = AppHost.first(host.top().getWindow().getDecorView(), MainBottomBar.class);
		assertEquals(3, ((ProgressBar) bar.findViewById(R.id.level_progress)).getProgress());

		// Tapping the user's own head opens the profile; 12 is me.played set above.
		host.click(R.id.my_user_head);
		host.waitForText("12", WAIT);
		assertEquals("12", text(R.id.hands_played));
		assertEquals("5", text(R.id.hands_won));
		// the best hand's cards, drawn from the card sheet, can be told apart
		ViewGroup best = (ViewGroup) host.find(R.id.card_frame);
		// Five cards, from the five codes after the kind in me.bestHand.
		assertEquals(5, best.getChildCount());
		Bitmap ace = ((BitmapDrawable) ((ImageView) best.getChildAt(0)).getDrawable()).getBitmap();
		// 14S and 13H are different cards, so identical bitmaps would mean the card sheet was not
		// cut per card.
		assertFalse(ace.sameAs(((BitmapDrawable) ((ImageView) best.getChildAt(1)).getDrawable()).getBitmap()));

		ViewGroup tabs = (ViewGroup) host.find(R.id.TabWidget);
		// The second tab shows Eve, who is not a friend; Eve's coins are set high above so the app
		// has a count to rank her by.
		assertTrue(tabs.getChildAt(1).performClick());
		host.waitForText("Eve", WAIT);
	}

	private int badge() {
		View tip = host.find(R.id.tip_btn);
		// A hidden badge counts as 0; a visible one must hold a number, or parseInt throws.
		return tip.getVisibility() == View.VISIBLE ? Integer.parseInt(text(R.id.tip_btn)) : 0;
	}

	/**
	 * Polls every 50 ms through host.run, so the app keeps working between checks; on timeout the
	 * failure message carries the screen.
	 */
	private void until(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + WAIT;
		while (!done.getAsBoolean()) {
			assertTrue("no " + what + " at " + host.screen(), System.currentTimeMillis() < end);
			host.run(50);
		}
	}

	private void waitBadge(int n) {
		until("badge " + n, () -> badge() == n);
	}

	@Test
	public void mailShowsEachMessageTypeAndTheBadgeCountsDown() {
		Accounts.User dee = servers.getAccounts().signUp("dee@mail.example", "pw", "Dee");
		// Message types 1, 3 and 5 each take a different path through the mail dialog; the last
		// argument is the sender's id (0 for none).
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
		// Accepting the request, not just reading it, has to make both users friends and send Dee
		// a type 5 reply, the first message in Dee's new account.
		press(DialogInterface.BUTTON_POSITIVE);
		waitBadge(1);
		assertTrue(me.friends.contains(dee.id) && dee.friends.contains(me.id));
		assertEquals(5, dee.messages.get(0).type);

		host.click(R.id.mail_btn);
		host.waitForText(Utils.getString(R.string.friend_accepted), WAIT);
		press(DialogInterface.BUTTON_POSITIVE);
		waitBadge(0);
		host.click(R.id.mail_btn);
		// With every message read, the mail button shows the empty-mail tip.
		host.waitForText(Utils.getString(R.string.no_message_tip), WAIT);
	}

	@Test
	public void updateLocationPostsTheLastKnownPosition() {
		MainMenuActivity lobby = lobby();
		// Permissions are granted only after the lobby is up, and before the location is
		// requested.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) lobby.getSystemService(android.content.Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(48.5);
		l.setLongitude(2.25);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		// Opens the profile, where the formatted position appears.
		host.click(R.id.my_user_head);
		lobby.onUpdateGPS(null);
		// Two decimals: latitude 48.5 is shown as 48.50 and longitude 2.25 as 2.25.
		host.waitForText("48.50, 2.25", WAIT);
		assertEquals("48.50, 2.25", me.location);
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainMenuActivity lobby = lobby();
		lobby.onBackPressed();
		host.waitForText(Utils.getString(R.string.leave_game_content), WAIT);
		// The negative button dismisses the dialog and the lobby stays open.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(!lobby.isFinishing());
		lobby.onBackPressed();
		SecurityManager sm = System.getSecurityManager();
		// checkExit throws so that a System.exit call during the leave surfaces as an exception
		// rather than ending the test JVM; checkPermission allows everything else.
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
			// A status of 0 means the app asked for a normal exit.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored even on failure, so later tests run without the exit trap.
			System.setSecurityManager(sm);
		}
		assertTrue(lobby.isFinishing());
	}

	/**
	 * No host.step runs between the click and the read, so AppHost has not yet taken and started
	 * the intent; the result is null if nothing was started.
	 */
	private Intent started(Runnable click) {
		click.run();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void lobbyButtonsOpenTheirScreens() {
		final MainMenuActivity lobby = lobby();
		// On the landscape screen the menu's last button keeps a button's height and the chips stay on one line.
		assertTrue(host.find(R.id.bj_btn).getHeight() >= 32 * lobby.getResources().getDisplayMetrics().density);
		assertEquals(1, ((TextView) host.find(R.id.user_chip_num)).getLineCount());
		assertEquals(HoldemTableActivity.class.getName(), started(() -> lobby.onClickTable(null)).getComponent().getClassName());
		assertEquals(TournamentSelectActivity.class.getName(), started(() -> lobby.onClickTournament(null)).getComponent().getClassName());
		Intent quick = started(() -> lobby.onPlayNow(null));
		assertEquals(Utils.getGameClass().getName(), quick.getComponent().getClassName());
		// Play Now starts the game screen that Utils.getGameClass names, marked as a quick game.
		assertEquals("quick", quick.getStringExtra("game_type"));
		assertEquals(FriendListActivity.class.getName(), started(() -> lobby.onFriendsClick(null)).getComponent().getClassName());
		assertEquals(InviteFriendActivity.class.getName(), started(() -> lobby.onInviteFriend(null)).getComponent().getClassName());
		assertEquals(GetChipsActivity.class.getName(), started(() -> lobby.onClickGetChips(null)).getComponent().getClassName());
		assertEquals(MainPreferenceActivity.class.getName(), started(() -> lobby.onOpetionClick(null)).getComponent().getClassName());
		assertEquals("com.syderio.pokerking.slots.SlotsActivity", started(() -> lobby.onFeelingLucky(null)).getComponent().getClassName());
		assertEquals(View.VISIBLE, host.find(R.id.bj_btn).getVisibility());
		assertEquals("com.syderio.pokerking.slots.BjActivity", started(() -> lobby.onBlackjack(null)).getComponent().getClassName());
	}

	@Test
	public void changeAvatarCropsAndUploadsThePicture() throws Exception {
		// Lets the HTTP client accept the stub server's certificate for the upload.
		StubTls.trustInHttpClient();
		MainMenuActivity lobby = lobby();
		File picked = new File(lobby.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			// A 400 by 200 picture, not square, so a square upload shows the crop took place.
			Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		lobby.onUploadHead(null);
		// Item 0 of the avatar dialog starts a content pick, which is checked by its action.
		shadowOf((AlertDialog) host.dialog()).clickOnItem(0);
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(lobby).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The crop screen is built from the app's own crop intent; its result is handed back to
		// the lobby as the platform would.
		CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		shadowOf(lobby).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		until("upload", () -> Utils.getString(R.string.upload_success).equals(ShadowToast.getTextOfLatestToast()));
		Bitmap up = BitmapFactory.decodeByteArray(me.avatar, 0, me.avatar.length);
		// The upload the server kept is square.
		assertEquals(up.getWidth(), up.getHeight());
		ImageView head = (ImageView) host.find(R.id.my_user_head);
		// The lobby's head picture shows the new picture once its width equals the uploaded one.
		until("new head", () -> head.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == up.getWidth());
	}

	private void clickText(String label) {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		// Searches only the shown dialog; get(0) throws if no view has the label.
		host.dialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(found.get(0).performClick());
	}

	@Test
	public void theDayFirstLoginShowsTheDailyBonusThenTheRatePrompt() {
		// A bonus day of yesterday makes this login the first one of the day.
		me.bonusDay = java.time.LocalDate.now().minusDays(1).toString();
		host.waitFor(LoginActivity.class, WAIT);
		host.click(R.id.lg_guest_btn);
		host.waitFor(PlayGuestActivity.class, WAIT);
		// Set while the guest screen is up, before the lobby decides on the rate prompt.
		PopAdUtil.setWaitRateNum(5);
		host.waitFor(MainMenuActivity.class, WAIT);
		host.waitForText("You got 1000 free chips today.", WAIT);
		// The server paid the daily bonus on top of the starting coins.
		assertEquals(Accounts.START_COINS + LobbyCommands.DAILY_BONUS, me.coins);
		press(DialogInterface.BUTTON_POSITIVE);
		host.waitForText(Utils.getString(R.string.rate_title), WAIT);
		clickText(Utils.getString(R.string.rate_no_thanks));
		// "No thanks" stores Never, so the prompt will not come back.
		assertEquals("Never", PopAdUtil.getShowRateStatus());
	}

	@Test
	public void theLobbySchedulesTheBonusNotificationWhichTheReceiverPosts() throws Exception {
		// The static flag is set to false by reflection before the lobby starts.
		Field once = MainMenuActivity.class.getDeclaredField("checkVersion");
		once.setAccessible(true);
		once.set(null, false);
		MainMenuActivity lobby = lobby();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) lobby.getSystemService(android.content.Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		// The alarm is set more than half a day ahead.
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_DAY);
		// Firing the alarm's PendingIntent directly stands for the alarm going off; the 100 ms run
		// lets the receiver post.
		alarm.operation.send();
		host.run(100);
		NotificationManager nm = (NotificationManager) lobby.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(Utils.getString(R.string.back_to_get_bonus), n.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void withoutTheConfigFlagsTheLuckyButtonOpensFeelingLuckyAndBlackjackHides() {
		// Both flags are turned off on the stub HTTP server's config before the second launch
		// below.
		servers.getHttp().conf().put("slot_with_friends", "0");
		servers.getHttp().conf().put("blackjack", "0");
		// A second launch on top of the one start() made, so the app starts again after the config
		// change.
		host.launch();
		final MainMenuActivity lobby = lobby();
		assertEquals(View.GONE, host.find(R.id.bj_btn).getVisibility());
		// Without slot_with_friends, the lucky button no longer carries the slots-with-friends
		// label.
		assertTrue(!text(R.id.lucky_btn).equals(Utils.getString(R.string.slot_with_firends)));
		assertEquals("com.syderio.pokerking.slots.FeelingLuckyActivity", started(() -> lobby.onFeelingLucky(null)).getComponent().getClassName());
	}
}
