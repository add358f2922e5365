/*
 * Builds the opening screen for a player without a session. It shows a background, a welcome
 * image, sign-in and sign-up image buttons that open their own activities, a forgot-password link
 * and a Facebook login button. When Facebook authorization succeeds, the auth listener sends the
 * access token and screen size through loginFacebookAPI. Between onResume and onStop the activity
 * observes HTTP tasks, and onFinish or onFailed picks the next step from the task's result. The
 * listeners registered in onCreate are removed, and the bitmaps recycled, in onDestroy.
 */
package com.syderio.pokerkingvip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.pokerking.MainMenuActivity;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;
import com.syderio.net.HttpTaskObserver;
import com.syderio.pokerkingvip.api.LoginFacebookAPI;
import com.syderio.pokerkingvip.common.SoundManager;
import com.syderio.pokerkingvip.dialog.NormalDialog;
import com.syderio.pokerkingvip.facebook.Facebook;
import com.syderio.pokerkingvip.facebook.LoginButton;
import com.syderio.pokerkingvip.facebook.SessionEvents;
import com.syderio.pokerkingvip.facebook.SessionStore;
import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.view.PKButton;
import com.mobclick.android.MobclickAgent;
import com.tapjoy.TapjoyConnect;

/**
 * Implements HttpTaskObserver so the shared HttpTaskLib can report when loginFacebookAPI finishes
 * or fails.
 */
public class PKNewGuyActivity extends PKActivity implements HttpTaskObserver {

	// Facebook application id
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	private LoginButton mLoginButton;
	/**
	 * Restored from SessionStore in onCreate, and read for its access token once authorization
	 * succeeds.
	 */
	private Facebook mFacebook;
	/**
	 * Kept as fields so onDestroy can unregister the same instances that onCreate added to
	 * SessionEvents.
	 */
	private SampleAuthListener mAuthListener;
	private SampleLogoutListener mLogoutListener;

	/**
	 * Each bitmap field is held so that onDestroy can hand it to recyleBitmap.
	 */
	private Bitmap backgroundBitmap;
	private Bitmap welcomeBitmap;
	private Bitmap signInNormalBitmap;
	private Bitmap signInPressedBitmap;
	private Bitmap signUpNormalBitmap;
	private Bitmap signUpPressedBitmap;
	private Bitmap facebookNormalBitmap;
	private Bitmap facebookPressedBitmap;
	/**
	 * One instance for the activity's life; the callbacks match finished tasks against it by
	 * reference, so replacing it would make results go unrecognised.
	 */
	private LoginFacebookAPI loginFacebookAPI = new LoginFacebookAPI();

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 背景
		backgroundBitmap = ActivityPositionUtil.getImageFromAssets(
				PKNewGuyActivity.this, "background.png");
		// newImageView and baseLayout are inherited. The background is added first because later
		// children of a view group are drawn over earlier ones.
		ImageView backgroundImgV = newImageView();
		backgroundImgV.setImageBitmap(backgroundBitmap);
		baseLayout.addView(backgroundImgV,
				ActivityPositionUtil.getBackgroundLayout());

		// Welcome
		welcomeBitmap = ActivityPositionUtil.getImageFromAssets(
				PKNewGuyActivity.this, "welcome.png");
		ImageView welcomeImgV = newImageView();
		welcomeImgV.setImageBitmap(welcomeBitmap);
		baseLayout.addView(welcomeImgV,
				ActivityPositionUtil.getNewGuyWelcomeLayout());

		// SIGN IN
		signInNormalBitmap = ActivityPositionUtil.getImageFromAssets(
				PKNewGuyActivity.this, "newguy_images/sign_in_normal.png");
		signInPressedBitmap = ActivityPositionUtil.getImageFromAssets(
				PKNewGuyActivity.this, "newguy_images/sign_in_pressed.png");
		PKButton loginBtn = newPKButton();
		// Each button gets two drawables built from the asset bitmaps, one for the normal state
		// and one for the pressed state.
		loginBtn.setNormalDrawable(new BitmapDrawable(signInNormalBitmap));
		loginBtn.setPressedDrawable(new BitmapDrawable(signInPressedBitmap));
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs an analytics event, plays the click sound, then opens the sign-in screen;
				// the sign-up handler does the same for registration.
				MobclickAgent.onEvent(PKNewGuyActivity.this, "BUTTON_SIGNIN");
				SoundManager.playButtonSound(PKNewGuyActivity.this);
				jump2Activity(PKLoginActivity.class);
			}
		});
		baseLayout.addView(loginBtn,
				ActivityPositionUtil.getNewGuyLoginLayout());

		// SIGN UP
		signUpNormalBitmap = ActivityPositionUtil.getImageFromAssets(
				PKNewGuyActivity.this, "newguy_images/sign_up_normal.png");
		signUpPressedBitmap = ActivityPositionUtil.getImageFromAssets(
				PKNewGuyActivity.this, "newguy_images/sign_up_pressed.png");
		PKButton registerBtn = newPKButton();
		registerBtn.setNormalDrawable(new BitmapDrawable(signUpNormalBitmap));
		registerBtn.setPressedDrawable(new BitmapDrawable(signUpPressedBitmap));
		registerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(PKNewGuyActivity.this, "BUTTON_SIGNUP");
				SoundManager.playButtonSound(PKNewGuyActivity.this);
				jump2Activity(PKRegisterActivity.class);
			}
		});
		baseLayout.addView(registerBtn,
				ActivityPositionUtil.getNewGuyRegisterLayout());

		// FORGET PASSWORD
		TextView forgetPsw = new TextView(this);
		forgetPsw.setGravity(Gravity.CENTER);
		forgetPsw.setLinkTextColor(Color.WHITE);
		// The link label comes from a string resource, and Html.fromHtml turns the anchor into a
		// clickable span.
		forgetPsw.setText(Html.fromHtml("<a href=\""
				+ "http://game.example:8181/mobile/forgotPassword" + "\">"
				+ getResources().getString(R.string.forget_password) + "</a>"));
		// Without LinkMovementMethod the span would still render, but taps on it would not open
		// the link.
		forgetPsw.setMovementMethod(LinkMovementMethod.getInstance());
		baseLayout.addView(forgetPsw,
				ActivityPositionUtil.getForgetPasswordLayout());

		// v --- Facebook Login ---
		mFacebook = new Facebook(APP_ID);
		mLoginButton = new LoginButton(this);
		// The stored session is loaded into mFacebook before the login button is initialised with
		// it.
		SessionStore.restore(mFacebook, this);
		mAuthListener = new SampleAuthListener();
		mLogoutListener = new SampleLogoutListener();
		// SessionEvents delivers authorization and logout events to these listeners, and
		// SampleAuthListener starts the server login.
		SessionEvents.addAuthListener(mAuthListener);
		SessionEvents.addLogoutListener(mLogoutListener);
		mLoginButton.init(this, mFacebook);
		baseLayout.addView(mLoginButton,
				ActivityPositionUtil.getNewGuyFacebookLoginLayout());
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// An extra FacebookCMD equal to "logout" makes the screen log out at once. Calling
				// equals on the literal keeps a missing extra (null) from throwing.
				if ("logout".equals(bundle.getString("FacebookCMD"))) {
					mLoginButton.logout();
				}
			}
		}
		// ^ --- Facebook Login ---
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The observer is registered only from resume to stop, so a task that ends while the
		// screen is stopped gets no response here.
		HttpTaskLib.getInstance().addObserver(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		HttpTaskLib.getInstance().removeObserver(this);
	}

	@Override
	protected void onDestroy() {
		SessionEvents.removeAuthListener(mAuthListener);
		SessionEvents.removeLogoutListener(mLogoutListener);
		// Recycling happens before super.onDestroy, through the inherited recyleBitmap.
		recyleBitmap(backgroundBitmap);
		recyleBitmap(welcomeBitmap);
		recyleBitmap(signInNormalBitmap);
		recyleBitmap(signInPressedBitmap);
		recyleBitmap(signUpNormalBitmap);
		recyleBitmap(signUpPressedBitmap);
		recyleBitmap(facebookNormalBitmap);
		recyleBitmap(facebookPressedBitmap);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back ends the whole process rather than finishing only this activity.
		System.exit(0);
	}

	/**
	 * Shown when the server reports result 3. Its button dismisses the dialog, opens expireUrl
	 * through an app chooser, and then exits the process.
	 */
	private void showVersionExpiredDialog(final String expireUrl) {
		NormalDialog dialog = new NormalDialog(PKNewGuyActivity.this,
				getResources().getString(R.string.version_expired_title),
				getResources().getString(R.string.version_expired_content),
				getResources().getString(R.string.version_expired_btn));
		dialog.setCenterListener(new NormalDialog.OnCenterClickListener() {
			@Override
			public void OnCenterClick(NormalDialog v) {
				SoundManager.playButtonSound(PKNewGuyActivity.this);
				v.dismissDialog();
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.setData(Uri.parse(expireUrl));
				// createChooser with a null title lets the user pick which app handles the URL.
				it = Intent.createChooser(it, null);
				PKNewGuyActivity.this.startActivity(it);
				System.exit(0);
			}
		});
		dialog.showDialog();
	}

	private void showLoginFailedDialog() {
		NormalDialog dialog = new NormalDialog(PKNewGuyActivity.this,
				getResources().getString(R.string.login_failed_title),
				getResources().getString(R.string.login_failed_content),
				getResources().getString(R.string.login_failed_btn));
		dialog.setCenterListener(new NormalDialog.OnCenterClickListener() {
			@Override
			public void OnCenterClick(NormalDialog v) {
				v.dismissDialog();
			}
		});
		dialog.showDialog();
	}

	private void showUnableConnectDialog() {
		NormalDialog dialog = new NormalDialog(PKNewGuyActivity.this,
				getResources().getString(R.string.unable_to_connect_title),
				getResources().getString(R.string.unable_to_connect_content),
				getResources().getString(R.string.ok));
		dialog.setCenterListener(new NormalDialog.OnCenterClickListener() {
			@Override
			public void OnCenterClick(NormalDialog v) {
				v.dismissDialog();
			}
		});
		dialog.showDialog();
	}

	@Override
	public void onFailed(HttpTask task) {
		// Only the Facebook login task is handled; other tasks reported by the shared HttpTaskLib
		// are ignored.
		if (task == loginFacebookAPI) {
			dismissLoading();
			showUnableConnectDialog();
		}
	}

	@Override
	public void onFinish(HttpTask task) {
		if (task == loginFacebookAPI) {
			// Result codes: 1 reports the action to Tapjoy and opens MainMenuActivity, 3 shows the
			// expiry dialog with the URL from the server, and any other value shows the login
			// failure dialog.
			if (loginFacebookAPI.getLoginFBResult() == 1) { // 登录成功
				// 通知Tapjoy该动作已完成
				TapjoyConnect.getTapjoyConnectInstance().actionComplete(
						"YOUR_TAPJOY_ACTION_ID");
				dismissLoading();
				// 成功，跳转到主界面
				jump2Activity(MainMenuActivity.class);
			} else if (loginFacebookAPI.getLoginFBResult() == 3) { // 版本过期
				showVersionExpiredDialog(loginFacebookAPI.getExpireHttpUrl());
			} else {
				dismissLoading();
				showLoginFailedDialog();
			}
		}
	}

	/*******************************************************************************************/
	// v --- Facebook Login ---

	public class SampleAuthListener implements SessionEvents.AuthListener {

		/**
		 * Runs after Facebook authorization. It shows the loading indicator that onFinish or
		 * onFailed later dismisses, then sends the token with the screen width and height.
		 */
		public void onAuthSucceed() {
			String token = mFacebook.getAccessToken();
			showLoading();
			loginFacebookAPI.login(token, ActivityPositionUtil.getWidth(),
					ActivityPositionUtil.getHeight());
		}

		/**
		 * The error text from the auth event becomes the dialog message; no button listener is
		 * attached here.
		 */
		public void onAuthFail(String error) {
			NormalDialog dialog = new NormalDialog(PKNewGuyActivity.this,
					"Facebook", error, "OK");
			dialog.showDialog();
		}
	}

	public class SampleLogoutListener implements SessionEvents.LogoutListener {
		/**
		 * Logout events need no action on this screen, so both callbacks are empty.
		 */
		public void onLogoutBegin() {
		}

		public void onLogoutFinish() {
		}
	}

	// ^ --- Facebook Login ---
}
