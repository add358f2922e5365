/*
 * Builds a sign-in screen in code from asset bitmaps, with email and password fields and a
 * Facebook login button, and starts one of two login requests. The OK button validates the fields
 * with checkContent, then starts loginAPI. A successful Facebook auth reaches SampleAuthListener,
 * which starts loginFacebookAPI with the access token. Both requests report back through the
 * HttpTaskObserver callbacks, which this activity only receives between onResume and onStop.
 * onFinish branches on the result code: success goes to the main menu, an expired version shows an
 * update dialog, and anything else shows a login-failed dialog.
 */
package com.syderio.pokerkingvip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.syderio.pokerking.MainMenuActivity;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;
import com.syderio.net.HttpTaskObserver;
import com.syderio.pokerkingvip.api.LoginAPI;
import com.syderio.pokerkingvip.api.LoginFacebookAPI;
import com.syderio.pokerkingvip.common.SoundManager;
import com.syderio.pokerkingvip.dialog.NormalDialog;
import com.syderio.pokerkingvip.facebook.Facebook;
import com.syderio.pokerkingvip.facebook.LoginButton;
import com.syderio.pokerkingvip.facebook.SessionEvents;
import com.syderio.pokerkingvip.facebook.SessionStore;
import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.view.PKButton;
import com.mobclick.android.MobclickAgent;
import com.tapjoy.TapjoyConnect;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PKLoginActivity extends PKActivity implements HttpTaskObserver 
{
	/**
	 * Application id given to the Facebook session object created in onCreate.
	 */
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Cap applied by the text watcher, which is attached to the password field only.
	 */
	private static final int MAX_TEXT_LENGTH = 8;

	/**
	 * Created at the end of onCreate; onFinish uses it to store the email and password after a
	 * successful email login.
	 */
	private PKDatabaseManager dbMgr;
	/**
	 * onFailed and onFinish compare tasks to these instances by identity, so each login kind keeps
	 * one instance for the activity's whole life.
	 */
	private LoginAPI loginAPI = new LoginAPI();
	private LoginFacebookAPI loginFacebookAPI = new LoginFacebookAPI();
	
	//UI
	private Bitmap backgroundBitmap;
	/**
	 * Bitmaps are kept as fields so onDestroy can hand each one to recyleBitmap after the views
	 * using them are gone.
	 */
	private Bitmap welcomeBitmap;
	private Bitmap signInPanBitmap;
	private Bitmap closeNormalBitmap;
	private Bitmap closePressedBitmap;
	private Bitmap signInOKNormalBitmap;
	private Bitmap signInOKPressedBitmap;
	private Bitmap facebookNormalBitmap;
	private Bitmap facebookPressedBitmap;
	
	private EditText userNameEdt;
	private EditText passwordEdt;
	private LoginButton mLoginButton;

	/**
	 * Facebook session state plus the two listeners; the listeners are fields so the same
	 * instances can be removed from SessionEvents in onDestroy.
	 */
	private Facebook mFacebook;
	private SampleAuthListener mAuthListener;
	private SampleLogoutListener mLogoutListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// background image
		backgroundBitmap = ActivityPositionUtil.getImageFromAssets(this, "background.png");
		// Views are added to baseLayout in drawing order, so the background goes first and every
		// later view is painted over it.
		ImageView backgroundImgV = newImageView();
		backgroundImgV.setImageBitmap(backgroundBitmap);
		baseLayout.addView(backgroundImgV, ActivityPositionUtil.getBackgroundLayout());

		// welcome image
		welcomeBitmap = ActivityPositionUtil.getImageFromAssets(this, "welcome.png");
		ImageView welcomeImgV = newImageView();
		welcomeImgV.setImageBitmap(welcomeBitmap);
		baseLayout.addView(welcomeImgV, ActivityPositionUtil.getNewGuyWelcomeLayout());

		// sign in pan image
		signInPanBitmap = ActivityPositionUtil.getImageFromAssets(this, "login_images/sign_in_pan.png");
		ImageView signInPanImgV = newImageView();
		signInPanImgV.setImageBitmap(signInPanBitmap);
		baseLayout.addView(signInPanImgV, ActivityPositionUtil.getLoginPanLayout());
		
		TextWatcher conTextWatcher = new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) 
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) 
			{
			}

			// Trims any overflow after each edit. The delete triggers this method again, but the
			// length is then exactly the cap, so it does not repeat.
			@Override
			public void afterTextChanged(Editable s) 
			{
				if (s.length() > MAX_TEXT_LENGTH) 
				{
					// Removes everything from index 8 to the end; pasting the 10 characters
					// "abcdefghij" leaves "abcdefgh".
					s.delete(MAX_TEXT_LENGTH, s.length());
				}
			}
		};
		
		// Email address
		userNameEdt = new EditText(this);
		// With no background the field draws transparent, so the sign-in pan image behind it shows
		// through.
		userNameEdt.setBackgroundDrawable(null);
		userNameEdt.setSingleLine(true);
		userNameEdt.setHint(getResources().getString(R.string.input_email));
		userNameEdt.setGravity(Gravity.LEFT);
		userNameEdt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getLoginEditTextSize());
		userNameEdt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		baseLayout.addView(userNameEdt, ActivityPositionUtil.getLoginUserNameEditTextLayout());
		
		// Password
		passwordEdt = new EditText(this);
		passwordEdt.setBackgroundDrawable(null);
		passwordEdt.setHint(getResources().getString(R.string.input_psw));
		passwordEdt.addTextChangedListener(conTextWatcher);
		passwordEdt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityPositionUtil.getLoginEditTextSize());
		// Adding the password variation to the text class masks the typed characters.
		passwordEdt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		baseLayout.addView(passwordEdt, ActivityPositionUtil.getLoginPasswordEditTextLayout());

		// close button
		closeNormalBitmap = ActivityPositionUtil.getImageFromAssets(this, "close_normal.png");
		closePressedBitmap = ActivityPositionUtil.getImageFromAssets(this, "close_pressed.png");
		PKButton closeBtn = newPKButton();
		closeBtn.setNormalDrawable(new BitmapDrawable(closeNormalBitmap));
		closeBtn.setPressedDrawable(new BitmapDrawable(closePressedBitmap));
		closeBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				MobclickAgent.onEvent(PKLoginActivity.this, "BUTTON_SIGNIN_CANCEL");
				SoundManager.playButtonSound(PKLoginActivity.this);
				// Leaves for the new-player screen, the same target as the back key.
				jump2Activity(PKNewGuyActivity.class);
			}
		});
		baseLayout.addView(closeBtn, ActivityPositionUtil.getLoginCloseLayout());

		// ok button
		signInOKNormalBitmap = ActivityPositionUtil.getImageFromAssets(this, "login_images/sign_in_ok_normal.png");
		signInOKPressedBitmap = ActivityPositionUtil.getImageFromAssets(this, "login_images/sign_in_ok_pressed.png");
		PKButton okBtn = newPKButton();
		okBtn.setNormalDrawable(new BitmapDrawable(signInOKNormalBitmap));
		okBtn.setPressedDrawable(new BitmapDrawable(signInOKPressedBitmap));
		okBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				MobclickAgent.onEvent(PKLoginActivity.this, "BUTTON_SIGNIN_OK");
				SoundManager.playButtonSound(PKLoginActivity.this);
				// When validation fails, checkContent has already set an error on a field and
				// focused it, so no request is sent.
				if(checkContent())
				{
					// The loading indicator is shown before the in-progress check. A repeated tap
					// while a login is running therefore just leaves it up until that request's
					// onFinish or onFailed dismisses it.
					showLoading();
					// Lowercased and trimmed exactly as in checkContent and onFinish, so the
					// validated, sent and stored emails are the same string.
					String name = userNameEdt.getText().toString().toLowerCase().trim();
					String psw = passwordEdt.getText().toString().trim();
					// Stops a second concurrent request when OK is tapped again before the first
					// one answers.
					if(!loginAPI.getIsLogining())
					{
						// Recorded before the request, so it keeps this email even if the login
						// later fails.
						DataCenter.userEmail = name;
						loginAPI.login(PKLoginActivity.this, name, psw, ActivityPositionUtil.getWidth(), ActivityPositionUtil.getHeight());
					}
				}
			}
		});
		baseLayout.addView(okBtn, ActivityPositionUtil.getLoginOKLayout());
		
		//facebook
		mFacebook = new Facebook(APP_ID);
		mLoginButton = new LoginButton(this);
		// Loads any saved token into mFacebook before the login button is initialised with that
		// object.
		SessionStore.restore(mFacebook, this);
		mAuthListener = new SampleAuthListener();
		mLogoutListener = new SampleLogoutListener();
		// SessionEvents is called statically, so it keeps these listeners beyond this activity
		// until onDestroy removes them.
		SessionEvents.addAuthListener(mAuthListener);
		SessionEvents.addLogoutListener(mLogoutListener);
		mLoginButton.init(this, mFacebook);
		baseLayout.addView(mLoginButton, ActivityPositionUtil.getNewGuyFacebookLoginLayout());
		
		// The database manager is only needed once a login succeeds.
		dbMgr = new PKDatabaseManager(this);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Registration is paired with removal in onStop, so every return from the stopped state
		// registers again.
		HttpTaskLib.getInstance().addObserver(this);
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		HttpTaskLib.getInstance().removeObserver(this);
	}

	@Override
	protected void onDestroy() 
	{
		// Unregisters the session listeners first, so a later auth event cannot start a request on
		// a destroyed activity.
		SessionEvents.removeAuthListener(mAuthListener);
		SessionEvents.removeLogoutListener(mLogoutListener);
		recyleBitmap(backgroundBitmap);
		recyleBitmap(welcomeBitmap);
		recyleBitmap(facebookNormalBitmap);
		recyleBitmap(facebookPressedBitmap);
		recyleBitmap(signInPanBitmap);
		recyleBitmap(closeNormalBitmap);
		recyleBitmap(closePressedBitmap);
		recyleBitmap(signInOKNormalBitmap);
		recyleBitmap(signInOKPressedBitmap);
		super.onDestroy();
	}
	
	public static boolean isEmail(String strEmail) 
	{
        String strPattern = "\\b([a-zA-Z0-9%_.+\\-]+)@([a-zA-Z0-9.\\-]+?\\.[a-zA-Z]{2,6})\\b";
        Pattern p = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }
	
	/**
	 * The email is checked first, and the password only if the email is valid, so only the first
	 * bad field gets an error. With a bad email and an empty password, only the email error shows.
	 * Errors are cleared only when both checks pass.
	 */
	private boolean checkContent() 
	{
		String name = userNameEdt.getText().toString().toLowerCase().trim();
		String psw = passwordEdt.getText().toString().trim();

		boolean cancel = false;
		View focusView = null;

		if (!isEmail(name)) 
		{
			userNameEdt.setError(this.getResources().getString(R.string.invalid_email));
			focusView = userNameEdt;
			cancel = true;
		} else if (psw.length() < 1) 
		{
			passwordEdt.setError(this.getResources().getString(R.string.invalid_password));
			focusView = passwordEdt;
			cancel = true;
		} else 
		{
			userNameEdt.setError(null);
			passwordEdt.setError(null);
		}

		if (cancel) 
		{
			// focusView is always set whenever cancel is true, because both failing branches
			// assign it.
			focusView.requestFocus();
			return false;
		}

		return true;
	}
	
	@Override
	public void onBackPressed()
	{
		// Same target as the close button, but without the button sound.
		MobclickAgent.onEvent(this, "BUTTON_SIGNIN_CANCEL");
		jump2Activity(PKNewGuyActivity.class);
	}

	@Override
	public void onFailed(HttpTask task) 
	{
		// HttpTaskLib is shared, so tasks started elsewhere also arrive here; only the two login
		// tasks are handled.
		if (task == loginAPI || task == loginFacebookAPI) 
		{
			dismissLoading();
			showUnableConnectDialog();
		}
	}

	@Override
	public void onFinish(HttpTask task) 
	{
		if (task == loginAPI) 
		{
			// 1: login ok, 3: version expired
			if (loginAPI.getLoginResult() == 1) 
			{
				// Write database
				dismissLoading();
				String name = userNameEdt.getText().toString().toLowerCase().trim();
				String psw = passwordEdt.getText().toString().trim();
				// Credentials are read from the fields again at finish time, not from the values
				// that were sent.
				dbMgr.UpdateUserInfoTable(name, psw);
				jump2Activity(MainMenuActivity.class);
			} 
			else if(loginAPI.getLoginResult() == 3)
			{
				// The loading indicator is left up in this branch; the dialog's only button leaves
				// the app.
				showVersionExpiredDialog(loginAPI.getExpireHttpUrl());
			}
			else 
			{
				dismissLoading();
				showLoginFailedDialog();
			}
		} else if (task == loginFacebookAPI) 
		{
			if (loginFacebookAPI.getLoginFBResult() == 1) 
			{
				// The Tapjoy action is reported only on a successful Facebook login.
				TapjoyConnect.getTapjoyConnectInstance().actionComplete("YOUR_TAPJOY_ACTION_ID");
				dismissLoading();
				//no need to remember facebook login info
				jump2Activity(MainMenuActivity.class);
			}
			else if(loginFacebookAPI.getLoginFBResult() == 3)
			{
				showVersionExpiredDialog(loginFacebookAPI.getExpireHttpUrl());
			}
			else 
			{
				dismissLoading();
				showLoginFailedDialog();
			}
		}
	}

	private void showVersionExpiredDialog(final String expireUrl) 
	{
		NormalDialog dialog = new NormalDialog(this, getResources().getString(R.string.version_expired_title), getResources().getString(R.string.version_expired_content), getResources().getString(R.string.version_expired_btn));
		dialog.setCenterListener(new NormalDialog.OnCenterClickListener() 
		{
			@Override
			public void OnCenterClick(NormalDialog v) 
			{
				SoundManager.playButtonSound(PKLoginActivity.this);
				v.dismissDialog();
				// The chooser lets the user pick an app to open the update address; System.exit
				// ends the process right after startActivity returns.
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.setData(Uri.parse(expireUrl));
				it = Intent.createChooser(it, null);
				startActivity(it);
				System.exit(0);
			}
		});
		dialog.showDialog();
	}
	
	private void showUnableConnectDialog() 
	{
		NormalDialog dialog = new NormalDialog(this, getResources().getString(R.string.unable_to_connect_title), getResources().getString(R.string.unable_to_connect_content), getResources().getString(R.string.ok));
		dialog.setCenterListener(new NormalDialog.OnCenterClickListener() 
		{
			@Override
			public void OnCenterClick(NormalDialog v) 
			{
				v.dismissDialog();
			}
		});
		dialog.showDialog();
	}

	private void showLoginFailedDialog() 
	{
		NormalDialog dialog = new NormalDialog(this, getResources().getString(R.string.login_failed_title), getResources().getString(R.string.login_failed_content), getResources().getString(R.string.login_failed_btn));
		dialog.setCenterListener(new NormalDialog.OnCenterClickListener() 
		{
			@Override
			public void OnCenterClick(NormalDialog v) 
			{
				v.dismissDialog();
			}
		});
		dialog.showDialog();
	}

	public class SampleAuthListener implements SessionEvents.AuthListener 
	{
		@Override
		public void onAuthSucceed() 
		{
			// The token comes from the session that LoginButton authenticated against mFacebook.
			String token = mFacebook.getAccessToken();
			showLoading();
			// Unlike the OK button, this path has no in-progress check. The result arrives in
			// onFinish through the loginFacebookAPI identity branch.
			loginFacebookAPI.login(token, ActivityPositionUtil.getWidth(), ActivityPositionUtil.getHeight());
		}

		@Override
		public void onAuthFail(String error) 
		{
			
		}
	}

	public class SampleLogoutListener implements SessionEvents.LogoutListener 
	{
		@Override
		public void onLogoutBegin() 
		{

		}

		@Override
		public void onLogoutFinish() 
		{

		}
	}
}
