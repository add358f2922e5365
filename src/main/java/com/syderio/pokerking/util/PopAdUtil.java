/*
 * Keeps counters and answer flags in the private "pokerKing" preferences and uses them to decide
 * when to show the rate, invite and Facebook-connect dialogs. showRate is the entry point of the
 * rate-then-invite chain: it bumps the shared wait counter and either shows the rate dialog or
 * hands off to showInvite, which only reads that counter. Each answer is stored as "Yes" or
 * "Never", and any non-null status stops that dialog for good. "Later" leaves the status null, so
 * the dialog comes back. Answers already held in the legacy settings database are copied over
 * instead of asking again.
 */
package com.syderio.pokerking.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.syderio.pokerking.HoldemApplication;
import com.syderio.pokerking.InviteFriendActivity;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.PKLegacyDatabaseManager;
import com.syderio.pokerking.widget.FacebookConnectDialog;
import com.syderio.pokerking.widget.PkAnyDialog;

public class PopAdUtil {
	
	/**
	 * When false, showRate skips the rate dialog and goes straight to the invite check once the
	 * counter reaches six.
	 */
	public static boolean RATE_NEED_SHOW = true;
	
	/**
	 * Picks which of two rate messages the dialog shows; true selects rate_content.
	 */
	public static boolean RATE_CHPS = false;
	
	public static Resources getResources()
	{
		return HoldemApplication.app.getResources();
	}
	
	/**
	 * Every preference write in this class uses commit, which saves synchronously before
	 * returning.
	 */
	public static void setWaitRateNum(int num) {
		HoldemApplication.app.getSharedPreferences("pokerKing", Activity.MODE_PRIVATE).edit().putInt("wait_rate_num", num).commit();
	}
	
	public static int getWaitRateNum() {
		return HoldemApplication.app.getSharedPreferences("pokerKing", Activity.MODE_PRIVATE).getInt("wait_rate_num", 0);
	}
	
	public static String getShowRateStatus() {
		return HoldemApplication.app.getSharedPreferences("pokerKing", Activity.MODE_PRIVATE).getString("show_rate_status", null);
	}
	
	public static void setShowRateStatus(String status) {
		HoldemApplication.app.getSharedPreferences("pokerKing", Activity.MODE_PRIVATE).edit().putString("show_rate_status", status).commit();
	}
	
	public static String getInviteStatus() {
		return HoldemApplication.app.getSharedPreferences("pokerKing", Activity.MODE_PRIVATE).getString("show_invite_status", null);
	}
	
	public static void setInviteStatus(String status) {
		HoldemApplication.app.getSharedPreferences("pokerKing", Activity.MODE_PRIVATE).edit().putString("show_invite_status", status).commit();
	}
	
	public static void setGuestCount(int count)
	{
		HoldemApplication.app.getSharedPreferences("pokerKing", Activity.MODE_PRIVATE).edit().putInt("guest_login_count", count).commit();
	}
	
	public static int getGuestCount()
	{
		return HoldemApplication.app.getSharedPreferences("pokerKing", Activity.MODE_PRIVATE).getInt("guest_login_count", 0);
	}
	
	public static void setGuestPopCount(int count)
	{
		HoldemApplication.app.getSharedPreferences("pokerKing", Activity.MODE_PRIVATE).edit().putInt("guest_pop_count", count).commit();
	}
	
	public static int getGuestPopCount()
	{
		return HoldemApplication.app.getSharedPreferences("pokerKing", Activity.MODE_PRIVATE).getInt("guest_pop_count", 0);
	}
	
	/**
	 * Set by the first call of showConnectFacebook, so the guest check runs at most once while
	 * this class stays loaded.
	 */
	private static boolean checkGuest = false;
	
	/**
	 * The counter is increased and saved before any check, so it counts calls, not dialogs.
	 * Example with no stored statuses: calls one to five fall through to showInvite, which does
	 * nothing below nine. The sixth call shows this dialog. After "No thanks", the seventh and
	 * eighth calls show nothing and the ninth shows the invite.
	 */
	public static synchronized void showRate(final Activity context) {
		int waitNum = getWaitRateNum();
		String srStatus = getShowRateStatus();
		final PkAnyDialog pad;
		waitNum++;
		setWaitRateNum(waitNum);
		
		if (waitNum >= 6 && srStatus == null) {
			if (!RATE_NEED_SHOW) {
				showInvite(context);
				return;
			}
			
			// A legacy Rated value becomes the status, and this call ends with no dialog and no
			// invite check. Later calls then take the else branch.
			String odlRated = new PKLegacyDatabaseManager(context).SelectSettingTable("Rated");
			
			if (odlRated != null) {
				setShowRateStatus(odlRated);
				return;
			}

			pad = new PkAnyDialog (context);
			pad.setTitle(Utils.getString(R.string.rate_title));

			pad.setMessage(Utils.getString(RATE_CHPS ? R.string.rate_content : R.string.rate_content2));
			
			pad.addButton(Utils.getString(R.string.rate_comment), new Runnable() {

				@Override
				public void run() {
					pad.dismiss();
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setData(Uri.parse("market://details?id=" + context.getPackageName()));
					it = Intent.createChooser(it, null);
					context.startActivity(it);
					setShowRateStatus("Yes");
				}
				
			});
			
			// Only dismisses and leaves the status null, so the dialog returns on the next call.
			pad.addButton(Utils.getString(R.string.rate_later), new Runnable() {
				
				@Override
				public void run() {
					pad.dismiss();
				}
			});

			pad.addButton(Utils.getString(R.string.rate_no_thanks), new Runnable() {

				@Override
				public void run() {
					pad.dismiss();
					setShowRateStatus("Never");
				}
			});
			
			pad.show();
		} else {
			showInvite(context);
		}
	}
	
	/**
	 * Called from inside showRate as well; both methods lock on the class, and the same thread may
	 * re-enter. It never changes the counter, so only showRate moves it toward nine.
	 */
	public static synchronized void showInvite(final Activity context) {
		int waitNum = getWaitRateNum();
		String srStatus = getInviteStatus();
		final PkAnyDialog pad;
				
		if (waitNum >= 9 && srStatus == null) {
			
			String odlInvite = new PKLegacyDatabaseManager(context).SelectSettingTable("Invite");
			
			if (odlInvite != null) {
				setInviteStatus(odlInvite);
				return;
			}
			
			pad = new PkAnyDialog (context);
			pad.setTitle(Utils.getString(R.string.ad_invite_title));
			
			pad.setMessage(Utils.getString(R.string.invite_content));
			
			pad.addButton(Utils.getString(R.string.invite_comment), new Runnable() {

				@Override
				public void run() {
					pad.dismiss();
					Utils.startActivity(context, InviteFriendActivity.class);
					setInviteStatus("Yes");
				}
			});
			
			pad.addButton(Utils.getString(R.string.invite_later), new Runnable() {
				
				@Override
				public void run() {
					pad.dismiss();
				}
			});

			pad.addButton(Utils.getString(R.string.invite_no_thanks), new Runnable() {

				@Override
				public void run() {
					pad.dismiss();
					setInviteStatus("Never");
				}
			});
			
			pad.show();
		}
	}
	
	public static void showConnectFacebook(final Activity activity)
	{
		if (checkGuest)
		{
			return;
		}
		checkGuest = true;
		int count = getGuestCount();
		
		setGuestCount(count + 1);
		
		// count is the value read before this call's increment, so a first-ever call only records
		// itself and shows nothing.
		if (count == 0)
		{
			return;
		}
		
		// Example with guest_pop_rate 3: counts 1 and 2 return and count 3 shows the dialog. With
		// a rate of zero or less, every call after the first shows it.
		if (HoldemServerApi.guest_pop_rate > 0 && count % HoldemServerApi.guest_pop_rate != 0)
		{
			return;
		}
		
		FacebookConnectDialog dialog = new FacebookConnectDialog(activity);
		dialog.show();
	}
	
}
