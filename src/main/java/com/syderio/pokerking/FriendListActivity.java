/*
 * Builds the friends screen from the friends layout and hands the contacts permission reply to the
 * invite page so it can read e-mail addresses once access is granted.
 */
package com.syderio.pokerking;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.syderio.pokerking.widget.FriendTab;
import com.syderio.pokerking.widget.InviteFriendsHold;
import com.syderio.pokerkingprovip.R;

/**
 * Friends: the friend list, the friend search and the invitation by e-mail, as three pages
 * (FriendTab).
 */
public class FriendListActivity extends BackedBaseActivity {

	private FriendTab friendTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is already finishing, the layout is skipped and friendTab stays null.
		if (isFinishing())
			return;
		setContentView(R.layout.friends);
		friendTab = new FriendTab(this, contentView);
		friendTab.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// friendTab is null after an early return from onCreate.
		if (friendTab != null && !isFinishing()) {
			friendTab.onResume();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if (requestCode == InviteFriendsHold.PERMISSIONS_REQUEST_READ_CONTACTS) {
			// An empty result means the request was cancelled, so nothing is read.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& friendTab != null && friendTab.getInviteHold() != null) {
				friendTab.getInviteHold().TrygGetEmails();
			}
			// Contacts replies stop here and never reach the superclass.
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
