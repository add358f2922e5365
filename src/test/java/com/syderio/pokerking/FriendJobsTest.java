/*
 * Drives the friends and invite screens from Ann's lobby against StubServers that are started anew
 * for each test. start() signs up Ann and Bob, launches the app through AppHost and signs Ann into
 * the lobby; stop() shuts the servers down. Lobby bar buttons are reached by their visible text
 * through clickText, which walks the view tree with withText. The invite test registers the
 * Contacts provider, whose answers are copied from the shared CONTACTS cursor that the test fills
 * between two visits to the invite screen.
 */
package com.syderio.pokerking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import com.syderio.host.AppHost;
import com.syderio.pokerkingprovip.R;
import com.syderio.stubserver.Accounts;
import com.syderio.stubserver.StubServers;

/** Friends from the lobby: the list and joining a friend's table, the search and a request, the e-mail invite. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {
	/**
	 * Passed to each AppHost wait as its time limit.
	 */
	private static final long WAIT = 20000;
	private StubServers servers;
	private AppHost host;
	private Accounts.User ann;
	private Accounts.User bob;

	@Before
	public void start() throws Exception {
		// The servers are started before any account is made, since the accounts live on them.
		servers = new StubServers().start();
		ann = servers.getAccounts().signUp("ann@mail.example", "pw", "Ann");
		bob = servers.getAccounts().signUp("bob@mail.example", "pw", "Bob");
		// The app is launched only after both accounts exist and is signed in as Ann, so every
		// test starts in her lobby.
		host = new AppHost();
		host.launch();
		host.signInToLobby(ann);
	}

	@After
	public void stop() {
		servers.stop();
	}

	/** Clicks the visible view that shows the text (the lobby's bar buttons have no ids). */
	private void clickText(String text) {
		// Searches the top activity's whole decor view, so a bar button is found wherever it sits;
		// the first match in tree order is used.
		View v = withText(host.top().getWindow().getDecorView(), text);
		// The message names the current screen; the assert also fails when a view matches but
		// performClick returns false because no click listener ran.
		assertTrue("no " + text + " at " + host.screen(), v != null && v.performClick());
	}

	/**
	 * Depth-first search below v: a TextView whose whole text equals the given text is returned
	 * before its children are tried, and a ViewGroup's children are tried in index order; null
	 * means nothing matched.
	 */
	private static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = withText(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	@Test
	public void friendListShowsAFriendAndJoinsTheTableHeSitsAt() throws Exception {
		// The friendship is set on both accounts, and Bob's played count is set to 42 so the list
		// row can be checked for that number.
		ann.friends.add(bob.id);
		bob.friends.add(ann.id);
		bob.played = 42;
		// Bob sits down at a table over his own line, which stays up while Ann looks at her friends
		Socket line = new Socket(StubServers.HOST, servers.getGame().getPort());
		// Bob logs in on the game port, enters table 102 and sits at seat 0; the socket is closed
		// only at the end, so he stays seated while Ann's list loads.
		AppHost.send(line, "LOGIN -ubob@mail.example -l1 -ppw -d1");
		AppHost.send(line, "JOINTABLE -t102");
		AppHost.send(line, "JOIN -t102 -s0");
		// The friend list opens from the lobby's Friends text.
		clickText(host.top().getString(R.string.lbl_friends));
		FriendListActivity friends = host.waitFor(FriendListActivity.class, WAIT);
		// Both Bob's name and the 42 must appear before the join button is checked.
		host.waitForText("Bob", WAIT);
		host.waitForText("42", WAIT);
		View join = friends.findViewById(R.id.viewTableBtn);
		assertEquals(View.VISIBLE, join.getVisibility());
		// A visible button with zero height could not be tapped, so its laid-out height is
		// asserted too.
		assertTrue("View table has no room", join.getHeight() > 0);
		join.performClick();
		// The table is its own job: the intent is taken here, before the host would start it.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity takes the intent off Robolectric's list of started activities.
		Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		// The extras must name Bob's table 102, the normal game type and the game server's port.
		assertEquals("102", game.getStringExtra("table_id"));
		assertEquals("normal", game.getStringExtra("game_type"));
		assertEquals(StubServers.GAME_PORT, game.getIntExtra("port", 0));
		line.close();
	}

	@Test
	public void searchFindsAPlayerAndSendsAFriendRequest() {
		clickText(host.top().getString(R.string.lbl_friends));
		host.waitFor(FriendListActivity.class, WAIT);
		clickText(host.top().getString(R.string.friend_search));
		// The page root is taken two parents above the search button, so the list and the own-id
		// text are looked up on the search page only.
		View page = (View) host.find(R.id.searchBtn).getParent().getParent();
		ListView list = (ListView) page.findViewById(R.id.friendListView);
		TextView ownId = (TextView) page.findViewById(R.id.userId);
		// A partial key, "bo", is typed; the test expects Bob among the results.
		host.type(R.id.searchFriendKey, "bo");
		host.click(R.id.searchBtn);
		host.waitForText("Bob", WAIT);
		// While results are listed, the line with the user's own id is hidden.
		assertEquals(View.GONE, ownId.getVisibility());
		// The adapter's view for row 0 is passed so the list's item click handler runs as for a
		// tap on the first result.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		host.click(R.id.addFriend);
		// Keeps running the app until the friend request reaches Bob's account; this loop has no
		// time limit of its own.
		while (bob.unreadCount() == 0) {
			host.run(50);
		}
		// The first unread message must have type 3 and come from Ann's id.
		assertEquals(3, bob.firstUnread().type);
		assertEquals(ann.id, bob.firstUnread().fromUser);

		// A key that matches no one brings the own-id line back; a fixed run of 500 is used
		// because there is no result text to wait for.
		host.type(R.id.searchFriendKey, "nobody");
		host.click(R.id.searchBtn);
		host.run(500);
		assertEquals(View.VISIBLE, ownId.getVisibility());
		// The line reads the your_id string followed directly by Ann's id.
		assertEquals(host.top().getString(R.string.your_id) + ann.id, ownId.getText().toString());
	}

	/** The contacts' e-mail rows (Email.TYPE, Email.DATA) that Robolectric's contacts provider answers. */
	private static final MatrixCursor CONTACTS = new MatrixCursor(new String[] { "data2", "data1" });

	/**
	 * Content provider for the contacts authority: every query, whatever its uri, projection or
	 * selection, returns a new cursor holding all rows CONTACTS has at that moment.
	 */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Rows are copied instead of returning CONTACTS itself, so the caller moving or closing
		 * its cursor leaves the shared one as it was.
		 */
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(CONTACTS.getColumnNames());
			for (CONTACTS.moveToFirst(); !CONTACTS.isAfterLast(); CONTACTS.moveToNext()) {
				c.addRow(new Object[] { CONTACTS.getString(0), CONTACTS.getString(1) });
			}
			return c;
		}

		/**
		 * The provider only answers queries; the other operations change nothing and return null
		 * or 0.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void inviteSendsTheContactsEmailsAndShowsTheCodesMessageWithoutAny() {
		// The contacts permission is granted first so the invite screen goes on to query the
		// provider.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
		// Registered under the com.android.contacts authority, so the screen's contacts queries
		// reach Contacts.
		ShadowContentResolver.registerProviderInternal("com.android.contacts", new Contacts());
		clickText(host.top().getString(R.string.lbl_invite));
		InviteFriendActivity invite = host.waitFor(InviteFriendActivity.class, WAIT);
		// With no rows yet, the screen shows its tips and keeps the invite container invisible.
		host.run(300);
		assertEquals(View.VISIBLE, invite.findViewById(R.id.invite_tips).getVisibility());
		assertEquals(View.INVISIBLE, invite.findViewById(R.id.invite_container).getVisibility());
		// Going back to the lobby and opening the invite screen again makes it query once more,
		// after the rows below are added.
		invite.onBackClick(null);
		host.waitFor(MainMenuActivity.class, WAIT);

		// Of the three rows, one holds text that is not an e-mail address; the list is expected to
		// show 2 entries.
		CONTACTS.addRow(new Object[] { "1", "cy@mail.example" });
		CONTACTS.addRow(new Object[] { "1", "not an address" });
		CONTACTS.addRow(new Object[] { "2", "dee@mail.example" });
		clickText(host.top().getString(R.string.lbl_invite));
		invite = host.waitFor(InviteFriendActivity.class, WAIT);
		// Waiting for the last row's address makes sure the list has loaded before it is counted.
		host.waitForText("dee@mail.example", WAIT);
		assertEquals(2, ((ListView) invite.findViewById(R.id.emailList)).getCount());
		// Pressing invite starts a chooser; the send intent it wraps carries 3 entries in BCC, one
		// more than the list shows.
		host.click(R.id.inviteBtn);
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(3, send.getStringArrayExtra(Intent.EXTRA_BCC).length);
		// The invite also reaches the HTTP server; this waits, with no time limit, until a request
		// body is recorded.
		while (servers.getHttp().invites().isEmpty()) {
			host.run(50);
		}
		String body = servers.getHttp().invites().get(0);
		// The body must carry both valid addresses form-encoded, with @ written as %40.
		assertTrue(body, body.contains("email=cy%40mail.example") && body.contains("email=dee%40mail.example"));
	}
}
