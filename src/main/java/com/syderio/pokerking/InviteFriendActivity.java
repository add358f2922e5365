package com.syderio.pokerking;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.syderio.pokerking.widget.InviteFriendsHold;
import com.syderio.pokerkingprovip.R;

/**
 * Invite friends by e-mail: the addresses of the device's contacts, all checked, sent as an
 * invitation (InviteFriendsHold on the invite_friend layout).
 */
public class InviteFriendActivity extends BackedBaseActivity {

	private InviteFriendsHold inviteHold;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finished by the base class, so stop before setting the layout; inviteHold then stays
		// null.
		if (isFinishing())
			return;
		setContentView(R.layout.invite_friend);
		inviteHold = new InviteFriendsHold(this);
		inviteHold.init();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if (requestCode == InviteFriendsHold.PERMISSIONS_REQUEST_READ_CONTACTS) {
			// An empty result means the request was cancelled; only a grant reads the e-mails.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& inviteHold != null) {
				inviteHold.TrygGetEmails();
			}
			// Other request codes go to the base class.
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
