/*
 * Settings screen for a logged-in player. onCreate loads a guest or regular preference layout,
 * fills the five checkboxes, the name field and the logout summary from the shared HoldemServerApi
 * user data, and registers this activity as the change and click listener. onPreferenceChange
 * writes toggles straight back into that user data and sends name or password edits to the server,
 * and ModifyNameCallback posts the reply to the UI thread through the activity's Handler.
 * onPreferenceClick handles one-shot actions: logout, feedback, opening the privacy page, clearing
 * GPS or gift data after a confirmation dialog, and linking Facebook for guests. Activity results
 * go first to the active Facebook Session, then to any listener registered through addListener.
 */
package com.syderio.pokerking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.facebook.Session;
import com.facebook.SessionState;
import com.syderio.common.StringUtils;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.util.EmojiFilter;
import com.syderio.pokerking.util.FeedbackUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;
import com.umeng.analytics.MobclickAgent;

public class MainPreferenceActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener,
		ActivityForResultable {

	/**
	 * Keys passed to findPreference and compared with getKey() in both listeners to decide which
	 * branch runs; the name field uses the literal "CHANGE_NAME" instead of a constant.
	 */
	public static final String KEY_CHANGE_PASSWORD = "CHANGE_PASSWORD";
	public static final String KEY_BLOCK_ALL = "BLOCK_ALL";
	public static final String KEY_LOGOUT = "LOGOUT";
	public static final String KEY_VERBIT = "VERBIT";
	public static final String KEY_SOUND = "SOUND";
	public static final String KEY_BLOCK_SPECATOR = "BLOCK_SPECATOR";
	public static final String KEY_SNAPSHOT = "SNAPSHOT";
	public static final String KEY_FEEDBACK = "FEEDBACK";
	public static final String KEY_PRIVACYPOLICY = "PRIVACYPOLICY";
	public static final String KEY_CLEAR_GIFT = "CLEAR_GIFT";
	public static final String KEY_CLEAR_GPS = "CLEAR_GPS";
	public static final String KEY_FACEBOOK_CONNECT = "FACEBOOK_CONNECT";

	public Bundle savedInstanceState;

	private EditTextPreference changeNameEtp;
	private CheckBoxPreference blockAll;
	private CheckBoxPreference blockSpecator;
	private CheckBoxPreference sound;
	private CheckBoxPreference verbit;
	private CheckBoxPreference snapshot;
	private Preference facebookConnect;
	private Preference feedback;
	private Preference privacypolicy;
	private Preference clearGps;
	private Preference clearGift;
	private EditTextPreference password;
	/**
	 * Created during field initialisation, so it is bound to the thread that builds the activity;
	 * network callbacks post through it to touch views.
	 */
	private Handler handler = new Handler();
	/**
	 * True when the user data holds an access token; in onCreate such a non-guest account gets its
	 * password and name fields disabled.
	 */
	private boolean isFacebook = false;
	private ActivityForResultListener activityForResultListener;

	@Override
	public void onBackPressed() {

		// Opens the main menu explicitly before finishing, so back from settings returns there,
		// then the exit fades.
		Utils.startActivity(this, MainMenuActivity.class);
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.setFullscreen(this);
		Utils.currentActivity = this;
		this.savedInstanceState = savedInstanceState;
		// Without a login nothing can be filled in, so control passes to gotoStart and this screen
		// finishes before any preferences load.
		if (!HoldemServerApi.getInstance().getUserData().isLogin()) {
			HoldemServerApi.getInstance().gotoStart(this);
			super.finish();
		} else {
			overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
			// Guests get their own layout resource; the code below looks up the same keys
			// whichever layout was loaded.
			if (HoldemSocketApi.getInst().getUserData().isGuest()) {
				addPreferencesFromResource(R.xml.preference_guest_layout);
			} else {
				addPreferencesFromResource(R.xml.preference_layout);
			}

			HoldemServerApi api = HoldemServerApi.getInstance();
			isFacebook = HoldemServerApi.getInstance().getUserData().getAccessToken() != null;
			changeNameEtp = (EditTextPreference) findPreference("CHANGE_NAME");
			changeNameEtp.setSummary(api.getUserData().getScreenName());
			changeNameEtp.setText(api.getUserData().getScreenName());

			changeNameEtp.setOnPreferenceChangeListener(this);
			getListView().setBackgroundResource(R.drawable.table_rect_bg);
			Preference logout = findPreference(KEY_LOGOUT);
			logout.setOnPreferenceClickListener(this);
			// Logout summary: the stored email, else "Facebook Account" when only an access token
			// exists, else empty; onPreferenceClick applies the same rule to the logout prompt.
			String email = HoldemServerApi.getInstance().getUserData().getEmail();

			if (email == null && HoldemServerApi.getInstance().getUserData().getAccessToken() != null)
				email = "Facebook Account";
			if (email == null)
				email = "";
			logout.setSummary(email);

			blockAll = (CheckBoxPreference) findPreference(KEY_BLOCK_ALL);
			blockAll.setChecked(api.getUserData().getBlockAllChat());

			blockSpecator = (CheckBoxPreference) findPreference(KEY_BLOCK_SPECATOR);
			blockSpecator.setChecked(api.getUserData().getBlockSpecator());

			verbit = (CheckBoxPreference) findPreference(KEY_VERBIT);
			verbit.setChecked(api.getUserData().getVerbit());

			sound = (CheckBoxPreference) findPreference(KEY_SOUND);
			sound.setChecked(api.getUserData().getPlayingSound());

			snapshot = (CheckBoxPreference) findPreference(KEY_SNAPSHOT);
			snapshot.setChecked(api.getUserData().getShowSnapButton());

			feedback = findPreference(KEY_FEEDBACK);
			privacypolicy = findPreference(KEY_PRIVACYPOLICY);
			clearGps = findPreference(KEY_CLEAR_GPS);
			clearGift = findPreference(KEY_CLEAR_GIFT);
			facebookConnect = findPreference(KEY_FACEBOOK_CONNECT);

			password = (EditTextPreference) findPreference(KEY_CHANGE_PASSWORD);

			blockAll.setOnPreferenceChangeListener(this);
			blockSpecator.setOnPreferenceChangeListener(this);
			verbit.setOnPreferenceChangeListener(this);
			sound.setOnPreferenceChangeListener(this);
			snapshot.setOnPreferenceChangeListener(this);
			feedback.setOnPreferenceClickListener(this);

			clearGps.setOnPreferenceClickListener(this);
			clearGift.setOnPreferenceClickListener(this);

			privacypolicy.setOnPreferenceClickListener(this);

			// Guests keep the name field and get the Facebook link action. A non-guest with an
			// email and no access token also gets the password listener. Any other account has
			// password and name disabled, and the name listener attached above is removed again.
			if (HoldemSocketApi.getInst().getUserData().isGuest()) {
				changeNameEtp.setEnabled(true);
				changeNameEtp.setOnPreferenceChangeListener(this);
				facebookConnect.setOnPreferenceClickListener(this);

			} else if (!StringUtils.isBlank(email) && !this.isFacebook) {
				password.setOnPreferenceChangeListener(this);
			} else {
				password.setEnabled(false);
				changeNameEtp.setEnabled(false);
				changeNameEtp.setOnPreferenceChangeListener(null);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Utils.setFullscreen(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onBackClick(View view) {
		onBackPressed();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Ignores the requested layout id and always inflates this app's preference_list_content,
		// so every setContentView(int) call on this activity gets that layout.
		super.setContentView(R.layout.preference_list_content);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		HoldemServerApi api = HoldemServerApi.getInstance();
		if ("CHANGE_NAME".equals(preference.getKey())) {
			// Valid names are 1 to 10 characters after trimming and contain no emoji; for example
			// "  Ace  " trims to 3 characters and passes, while an 11-character name shows
			// username_invalid and is rejected.
			String txName = newValue.toString().trim();

			if (StringUtils.isBlank(txName) || txName.length() > 10 || EmojiFilter.containsEmoji(txName)) {

				Utils.showMessage(this, Utils.getString(R.string.username_invalid), null, null);
				return false;
			} else {
				// The current password fills both password slots, whereas the password branch
				// below puts the new one in the third slot, so this call changes only the name.
				api.modifyUserInfo(newValue.toString(), api.getUserData().getPasswd(), api.getUserData().getPasswd(), new ModifyNameCallback());
			}
		} else if (KEY_BLOCK_ALL.equals(preference.getKey())) {
			api.getUserData().setBlockAllChat((Boolean) newValue);
		} else if (KEY_BLOCK_SPECATOR.equals(preference.getKey())) {
			api.getUserData().setBlockSpecator((Boolean) newValue);
		} else if (KEY_SOUND.equals(preference.getKey())) {
			api.getUserData().setPlayingSound((Boolean) newValue);
		} else if (KEY_VERBIT.equals(preference.getKey())) {
			api.getUserData().setVerbit((Boolean) newValue);
		} else if (KEY_SNAPSHOT.equals(preference.getKey())) {
			api.getUserData().setShowSnapButton((Boolean) newValue);
		} else if (KEY_CHANGE_PASSWORD.equals(preference.getKey())) {
			String txName = newValue.toString().trim();
			// Passwords must be non-blank and at most 20 characters after trimming.
			if (StringUtils.isBlank(txName) || txName.length() > 20) {
				Utils.showMessage(this, Utils.getString(R.string.password_invalid), null, null);
				return false;
			} else {
				// An unchanged password is accepted without a server call.
				if (StringUtils.equals(api.getUserData().getPasswd(), newValue.toString())) {
					return true;
				}
				// Reuses ModifyNameCallback, so a successful password change also rewrites the
				// name field from the reply's "name".
				api.modifyUserInfo(api.getUserData().getScreenName(), api.getUserData().getPasswd(), newValue.toString(), new ModifyNameCallback());
			}
		}
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (KEY_LOGOUT.equals(preference.getKey())) {
			String email = HoldemServerApi.getInstance().getUserData().getEmail();
			if (email == null && HoldemServerApi.getInstance().getUserData().getAccessToken() != null)
				email = "Facebook Account";
			if (email == null)
				email = "";
			// Logout runs only after the user confirms; the confirm action goes through
			// Utils.postToUI, and logout's completion callback opens LoginActivity and finishes
			// this screen.
			Utils.showMessage(this, getResources().getString(R.string.request_logout, email + " "), Utils.postToUI(new Runnable() {

				@Override
				public void run() {
					HoldemServerApi.getInstance().logout(MainPreferenceActivity.this, new Runnable() {

						@Override
						public void run() {
							Utils.startActivity(MainPreferenceActivity.this, LoginActivity.class);
							MainPreferenceActivity.this.finish();
						}
					});

				}
			}), Utils.nullRun);
		} else if (KEY_FEEDBACK.equals(preference.getKey())) {
			FeedbackUtil.feedBackEmail(this);
		} else if (KEY_PRIVACYPOLICY.equals(preference.getKey())) {
			// Opens the privacy policy page with an ACTION_VIEW intent in whatever app handles the
			// link.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri CONTENT_URI_BROWSERS = Uri.parse("https://cf.cardgame.example/PrivacyPolicy.html");
			intent.setData(CONTENT_URI_BROWSERS);
			startActivity(intent);
		} else if (KEY_CLEAR_GPS.equals(preference.getKey())) {
			// On confirmation the clear request is sent; onCompleted posts the success toast
			// through handler because the HTTP callback may run off the UI thread.
			Utils.showMessage(this, Utils.getString(R.string.clear_gps), new Runnable() {

				@Override
				public void run() {
					HoldemServerApi.getInstance().clearGPS(new QAsyncStringHandler() {

						@Override
						public void onThrowable(Throwable t, Object cookie) {

						}

						@Override
						public void onCompleted(int statusCode, String Content, Object cookie) {
							handler.post(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(MainPreferenceActivity.this, Utils.getString(R.string.success), 1000).show();
								}
							});
						}
					});
				}
			}, Utils.nullRun);
		} else if (KEY_CLEAR_GIFT.equals(preference.getKey())) {
			// Same confirm-then-request pattern as clearing GPS, applied to the user's gifts.
			Utils.showMessage(this, Utils.getString(R.string.clear_gift), new Runnable() {

				@Override
				public void run() {
					HoldemServerApi.getInstance().clearUserGift(new QAsyncStringHandler() {

						@Override
						public void onThrowable(Throwable t, Object cookie) {

						}

						@Override
						public void onCompleted(int statusCode, String Content, Object cookie) {
							handler.post(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(MainPreferenceActivity.this, Utils.getString(R.string.success), 1000).show();
								}
							});
						}
					});
				}
			}, Utils.nullRun);
		} else if (KEY_FACEBOOK_CONNECT.equals(preference.getKey())) {
			// Only guests reach this, since the click listener is attached only in the guest
			// branch of onCreate.
			Utils.startActivity(this, BindFacebookActivity.class);
		}
		return false;
	}

	public Session.StatusCallback statusCallback = new SessionStatusCallback();

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {

		}
	}

	/**
	 * Handles replies to both name and password edits: a non-200 status or a JSON "result" of 2
	 * goes to onThrowable, otherwise the reply's "name" is written back to the name preference;
	 * every UI update is posted through handler.
	 */
	private class ModifyNameCallback implements QAsyncStringHandler {
		@Override
		public void onCompleted(int statusCode, String Content, Object cookie) {
			if (statusCode != 200) {
				onThrowable(null, cookie);
			} else {
				final JSONObject obj = JSONObject.parseObject(Content);
				if (obj.getIntValue("result") == 2) {
					onThrowable(null, cookie);
				} else {
					handler.post(new Runnable() {

						@Override
						public void run() {
							// Summary and stored text both take the server's name, so the screen
							// shows what the server returned rather than what was typed.
							changeNameEtp.setSummary(obj.getString("name"));
							changeNameEtp.setText(obj.getString("name"));
							Toast.makeText(MainPreferenceActivity.this, Utils.getString(R.string.success), 1000).show();
						}
					});
				}
			}
		}

		@Override
		public void onThrowable(Throwable t, Object cookie) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(MainPreferenceActivity.this, Utils.getString(R.string.failure), 1000).show();
				}
			});
		}
	}

	@Override
	public void addListener(ActivityForResultListener listener) {
		activityForResultListener = listener;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Session.getActiveSession() != null)
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		if (activityForResultListener != null) {
			activityForResultListener.onActivityResult(requestCode, resultCode, data);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		// Stores the active Facebook Session in the saved state.
		Session.saveSession(session, outState);
	}
}
