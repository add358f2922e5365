/*
 * Builds the sign-up screen from asset bitmaps, three edit fields and two buttons, validates the
 * input, and runs a two-step flow: a sign-up request and, when it succeeds, a login request with
 * the same email and password. Replies arrive through the HttpTaskObserver callbacks, which are
 * registered in onResume and removed in onStop, and onFinish tells the requests apart by comparing
 * the finished task with the three API fields. A successful Facebook authorisation sends the
 * access token through the Facebook-login request instead. On creation the screen also starts an
 * account picker whose result fills the email box. A successful login moves on to
 * MainMenuActivity, and a successful email login also stores the email and password.
 */
package com.syderio.pokerkingvip;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.syderio.pokerking.MainMenuActivity;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;
import com.syderio.net.HttpTaskObserver;
import com.syderio.pokerkingvip.api.LoginAPI;
import com.syderio.pokerkingvip.api.LoginFacebookAPI;
import com.syderio.pokerkingvip.api.SignupAPI;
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

public class PKRegisterActivity extends PKActivity implements HttpTaskObserver{	
	
	/**
	 * Passed to the Facebook constructor in onCreate.
	 */
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

	private Bitmap backgroundBitmap;
	private Bitmap welcomeBitmap;
	
	private Bitmap facebookNormalBitmap;
	private Bitmap facebookPressedBitmap;
	
	private Bitmap registerPanBitmap;
	private Bitmap registerOKNormalBitmap;
	private Bitmap registerOKPressedBitmap;
	private Bitmap closeNormalBitmap;
	private Bitmap closePressedBitmap;
	
	private EditText emailEdt;
	private EditText userNameEdt;
	private EditText passwordEdt;

	/**
	 * Each API object is both the request sender and the task later compared by reference in
	 * onFailed and onFinish, and one object is reused for the whole life of the activity.
	 */
	private SignupAPI signupAPI = new SignupAPI();
	private LoginAPI loginAPI  = new LoginAPI();
	private LoginFacebookAPI loginFacebookAPI = new LoginFacebookAPI();
	
	/**
	 * Receives the email and password after a successful email login.
	 */
	private PKDatabaseManager dbMgr;
	
	private LoginButton mLoginButton;
	private Facebook mFacebook;
	private SampleAuthListener mAuthListener;
	private SampleLogoutListener mLogoutListener;
	
	/**
	 * Upper bound kept by the shared TextWatcher on the name and password boxes, and the email box
	 * gets no such limit.
	 */
	private static final int MAX_TEXT_LENGTH = 8;
	
	/**
	 * Request code 123 is the value onActivityResult checks to copy the returned "account" extra
	 * into the email box.
	 */
	private void getGoogleAccount()
	{
		Intent i = new Intent(this, GoogleAccountActivity.class);
		startActivityForResult(i, 123);
	}
	
	/**
	 * The context argument is not used; the call only delegates to getGoogleAccount.
	 */
	private void getEmail(Context context) {
		getGoogleAccount();
	}
	
	/**
	 * The static block loads AccountManager when this class is initialised and rethrows any
	 * failure as a RuntimeException. Calling the empty checkAvailable forces that initialisation,
	 * so a missing class surfaces at that call rather than later.
	 */
	static class WrapAccountManager {
		private AccountManager mInstance;

		static {
			try {
				Class.forName("android.accounts.AccountManager");
			} 
			catch (Exception ex) {
				// If failed loading any classes used here, the caller should
				// know it.
				throw new RuntimeException(ex);
			}
		}

		public static void checkAvailable() {
		}

		public WrapAccountManager(Context context) {
			mInstance = AccountManager.get(context);
		}

		/**
		 * Returns the accounts of type "com.google" from the AccountManager obtained in the
		 * constructor.
		 */
		public Account[] readAccountsList() {
			return mInstance.getAccountsByType("com.google");
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		backgroundBitmap = ActivityPositionUtil.getImageFromAssets(this, "background.png");
		ImageView backgroundImgV = newImageView();
		backgroundImgV.setImageBitmap(backgroundBitmap);
		baseLayout.addView(backgroundImgV,ActivityPositionUtil.getBackgroundLayout());

		welcomeBitmap = ActivityPositionUtil.getImageFromAssets(this, "welcome.png");
		ImageView welcomeImgV = newImageView();
		welcomeImgV.setImageBitmap(welcomeBitmap);
		baseLayout.addView(welcomeImgV, ActivityPositionUtil.getNewGuyWelcomeLayout());
		
		registerPanBitmap = ActivityPositionUtil.getImageFromAssets(this, "register_images/sign_up_pan.png");
		ImageView signUpPan = newImageView();
		signUpPan.setImageBitmap(registerPanBitmap);
		baseLayout.addView(signUpPan, ActivityPositionUtil.getRegisterPanLayout());

		/*
		 * limits the length of the name and password boxes
		 */
		TextWatcher conTextWatcher = new TextWatcher(){  
			@Override  
			public void onTextChanged(CharSequence s, int start, int before, int count) {  
			}  
			@Override  
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
			}  
			@Override  
			public void afterTextChanged(Editable s) {  
				// Trims the text after each edit, e.g. pasting 11 characters runs delete(8, 11)
				// and keeps only the first 8.
				if(s.length() > MAX_TEXT_LENGTH) {
					s.delete(MAX_TEXT_LENGTH, s.length());  
				} 
			} 
		};

		emailEdt = new EditText(this);
		emailEdt.setBackgroundDrawable(null);
		emailEdt.setHint(getResources().getString(R.string.input_email));
		emailEdt.setTextSize(ActivityPositionUtil.getRegisterEditTextSize());
		emailEdt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		baseLayout.addView(emailEdt, ActivityPositionUtil.getRegisterEmailEditViewLayout());
		
		userNameEdt = new EditText(this);
		userNameEdt.setBackgroundDrawable(null);
		userNameEdt.setHint(getResources().getString(R.string.input_user_name));
		userNameEdt.addTextChangedListener(conTextWatcher);  
		userNameEdt.setTextSize(ActivityPositionUtil.getRegisterEditTextSize());
		baseLayout.addView(userNameEdt, ActivityPositionUtil.getRegisterUserNameEditViewLayout());
		
		passwordEdt = new EditText(this);
		passwordEdt.setBackgroundDrawable(null);
		passwordEdt.setHint(getResources().getString(R.string.input_psw));
		passwordEdt.addTextChangedListener(conTextWatcher);  
		passwordEdt.setTextSize(ActivityPositionUtil.getRegisterEditTextSize());
		passwordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		baseLayout.addView(passwordEdt, ActivityPositionUtil.getRegisterPasswordEditViewLayout());
		
		//facebook login button
		mFacebook = new Facebook(APP_ID);
        mLoginButton = new LoginButton(this);
        // The saved session is restored into mFacebook before the login button is initialised with
        // that same object.
        SessionStore.restore(mFacebook, this);
        mAuthListener = new SampleAuthListener();
        mLogoutListener = new SampleLogoutListener();
        // These listeners go into SessionEvents and are removed again in onDestroy.
        SessionEvents.addAuthListener(mAuthListener);
        SessionEvents.addLogoutListener(mLogoutListener);
        mLoginButton.init(this, mFacebook);
		baseLayout.addView(mLoginButton, ActivityPositionUtil.getNewGuyFacebookLoginLayout());
		
		registerOKNormalBitmap = ActivityPositionUtil.getImageFromAssets(this,"register_images/sign_up_ok_normal.png");
		registerOKPressedBitmap = ActivityPositionUtil.getImageFromAssets(this,"register_images/sign_up_ok_pressed.png");
		PKButton registerOKBtn = newPKButton();
		registerOKBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MobclickAgent.onEvent( PKRegisterActivity.this, "BUTTON_SIGNUP_OK");
				SoundManager.playButtonSound(PKRegisterActivity.this); 
				
				// The loading indicator shown here stays up until onFinish or onFailed dismisses
				// it, and the getIsRegistering check keeps a second tap from starting another
				// sign-up while one is running.
				if(checkContent())
				{
					showLoading();

					TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					String imei = telephonyManager.getDeviceId();
					
					// Email is lowercased and trimmed exactly as in checkContent and onFinish, so
					// validation, sign-up, login and local storage all see the same string.
					String email = emailEdt.getText().toString().toLowerCase().trim();
					String name = userNameEdt.getText().toString().trim();
					String psw = passwordEdt.getText().toString().trim();
					if( signupAPI.getIsRegistering() == false )
						signupAPI.signup(email, psw, name, imei);
				}
			}
		});
		registerOKBtn.setNormalDrawable(new BitmapDrawable(registerOKNormalBitmap));
		registerOKBtn.setPressedDrawable(new BitmapDrawable(registerOKPressedBitmap));
		baseLayout.addView(registerOKBtn, ActivityPositionUtil.getRegisterOKButtonLayout());
		
		closeNormalBitmap = ActivityPositionUtil.getImageFromAssets(this,"close_normal.png");
		closePressedBitmap = ActivityPositionUtil.getImageFromAssets(this,"close_pressed.png");
		PKButton closeBtn = newPKButton();
		closeBtn.setNormalDrawable(new BitmapDrawable(closeNormalBitmap));
		closeBtn.setPressedDrawable(new BitmapDrawable(closePressedBitmap));
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MobclickAgent.onEvent( PKRegisterActivity.this, "BUTTON_SIGNUP_CANCEL");
				SoundManager.playButtonSound(PKRegisterActivity.this); 
				// The close button and onBackPressed both log the same cancel event and return to
				// PKNewGuyActivity.
				jump2Activity(PKNewGuyActivity.class);
			}
			
		});
		
		baseLayout.addView(closeBtn, ActivityPositionUtil.getRegisterCloseButtonLayout());
		
		dbMgr = new PKDatabaseManager(this);
		
		// Starts the account picker once the email box exists, because its result writes into
		// emailEdt.
		getEmail(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While registered, this activity receives completions of HTTP tasks; from onStop to the
		// next onResume it gets none.
		HttpTaskLib.getInstance().addObserver(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		HttpTaskLib.getInstance().removeObserver(this);
	}

	public static boolean isEmail(String strEmail) {  
		String strPattern = "\\b([a-zA-Z0-9%_.+\\-]+)@([a-zA-Z0-9.\\-]+?\\.[a-zA-Z]{2,6})\\b";  
	    Pattern p = Pattern.compile(strPattern, Pattern.CASE_INSENSITIVE);  
	    Matcher m = p.matcher(strEmail);  
	    return m.matches();  
	} 
	
	/**
	 * Checks email, then password, then name; the first failing field gets an error and focus and
	 * the method returns false. Errors on all three fields are cleared only when every check
	 * passes. Trimming means a password of only spaces fails.
	 */
	private boolean checkContent(){
		String email = emailEdt.getText().toString().toLowerCase().trim();
		String name = userNameEdt.getText().toString().trim();
		String psw = passwordEdt.getText().toString().trim();
		
		if(isEmail(email) == false){
			emailEdt.setError(getResources().getString(R.string.invalid_email));
			emailEdt.requestFocus();
			return false;
		}else if(psw.length() < 1){
			passwordEdt.setError(getResources().getString(R.string.invalid_password));
			passwordEdt.requestFocus();
			return false;
		}else if(name.length() < 1) {
			userNameEdt.setError(getResources().getString(R.string.invalid_screen_name));
			userNameEdt.requestFocus();
			return false;
		}else{
			emailEdt.setError(null);
			userNameEdt.setError(null);
			passwordEdt.setError(null);
			return true;
		}
				
	}

	@Override
	protected void onDestroy() {
		// Removes the SessionEvents listeners before the bitmaps are recycled and the superclass
		// is destroyed.
		SessionEvents.removeAuthListener(mAuthListener);
		SessionEvents.removeLogoutListener(mLogoutListener);
		recyleBitmap(backgroundBitmap);
		recyleBitmap(welcomeBitmap);
		recyleBitmap(facebookNormalBitmap);
		recyleBitmap(facebookPressedBitmap);
		recyleBitmap(registerPanBitmap);
		recyleBitmap(registerOKNormalBitmap);
		recyleBitmap(registerOKPressedBitmap);
		recyleBitmap(closeNormalBitmap);
		recyleBitmap(closePressedBitmap);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		MobclickAgent.onEvent( PKRegisterActivity.this, "BUTTON_SIGNUP_CANCEL");
		jump2Activity(PKNewGuyActivity.class);
	}
	
	@Override
	public void onFailed(HttpTask task) {
		// Only this activity's own requests are handled; other tasks reported by the shared
		// HttpTaskLib are ignored.
		if(task == signupAPI || task == loginAPI || task == loginFacebookAPI){
			dismissLoading();
			showUnableConnectDialog();
		}
	}

	@Override
	public void onFinish(HttpTask task) {
		
		if(task == signupAPI){
			// Sign-up result 1 keeps the loading indicator up and chains into login with the same
			// email and password. Result 2 shows the registration-failed dialog, and any other
			// value shows the connection dialog.
			if( signupAPI.getSignUpResult() == 1 ){
				// for tapjoy
				TapjoyConnect.getTapjoyConnectInstance().actionComplete("YOUR_TAPJOY_ACTION_ID");
				
				//step2. call login API.
				String email = emailEdt.getText().toString().toLowerCase().trim();
				String psw = passwordEdt.getText().toString().trim();
				
				if( loginAPI.getIsLogining() == false )
					loginAPI.login(this, email,  psw, ActivityPositionUtil.getWidth(), ActivityPositionUtil.getHeight());
				
			}else if( signupAPI.getSignUpResult() == 2 ){
				dismissLoading();
				showRegisterFailedDialog();
			}else{
				dismissLoading();
				showUnableConnectDialog();	
			}
				
		}
		else if( task == loginAPI){
			
			// Login result 1 records the email in DataCenter and the database and opens the main
			// menu. Result 3 shows the version-expired dialog with the server's URL, and any other
			// value shows the login-failed dialog.
			if( loginAPI.getLoginResult() == 1 ){ 
				dismissLoading();

				String email = emailEdt.getText().toString().toLowerCase().trim();
				String psw = passwordEdt.getText().toString().trim();
				
				DataCenter.userEmail = email;
				dbMgr.UpdateUserInfoTable(email, psw);
				
				jump2Activity(MainMenuActivity.class);
	
			}else if ( loginAPI.getLoginResult() == 3 ){
				// The loading indicator is not dismissed here; the dialog's button opens the URL
				// and then exits the process.
				showVersionExpiredDialog( loginAPI.getExpireHttpUrl() );
			}else{
				dismissLoading();
				showLoginFailedDialog();
			}
		}
		else if( task == loginFacebookAPI){
			// Uses the same result codes as the email login, but nothing is written to DataCenter
			// or the database on success.
			if( loginFacebookAPI.getLoginFBResult() == 1){
				
				// for tapjoy
				TapjoyConnect.getTapjoyConnectInstance().actionComplete("YOUR_TAPJOY_ACTION_ID");
			
				dismissLoading();
				jump2Activity(MainMenuActivity.class);
			}else if( loginFacebookAPI.getLoginFBResult() == 3 ){
				showVersionExpiredDialog( loginFacebookAPI.getExpireHttpUrl() );
			}else{
				dismissLoading();
				showLoginFailedDialog();
			}
		}		
		
	}

	/**
	 * The dialog helpers all build a NormalDialog from title, content and button strings, and its
	 * center button plays the click sound and dismisses it.
	 */
	private void showLoginFailedDialog(){
		
		NormalDialog dialog= new NormalDialog(this, getResources().getString(R.string.login_failed_title),
				getResources().getString(R.string.login_failed_content), getResources().getString(R.string.login_failed_btn));
		
		dialog.setCenterListener(new NormalDialog.OnCenterClickListener(){
			@Override
			public void OnCenterClick(NormalDialog v) {
				SoundManager.playButtonSound(PKRegisterActivity.this); 
				v.dismissDialog();
			}
		});
		dialog.showDialog();

		
	}
	
	private void showRegisterFailedDialog(){
		
		NormalDialog dialog= new NormalDialog(this,  getResources().getString(R.string.reg_failed_title),
				getResources().getString(R.string.reg_failed_content), getResources().getString(R.string.reg_failed_btn));
		dialog.setCenterListener(new NormalDialog.OnCenterClickListener(){
			@Override
			public void OnCenterClick(NormalDialog v) {
				SoundManager.playButtonSound(PKRegisterActivity.this); 
				v.dismissDialog();
			}
		});
		dialog.showDialog();
		
	}
	
	private void showVersionExpiredDialog(String expireUrl){
		
		NormalDialog dialog= new NormalDialog(this,  getResources().getString(R.string.version_expired_title),
				getResources().getString(R.string.version_expired_content), getResources().getString(R.string.version_expired_btn));
		dialog.setCenterListener(new NormalDialog.OnCenterClickListener(){
			@Override
			public void OnCenterClick(NormalDialog v) {
				SoundManager.playButtonSound(PKRegisterActivity.this);
				v.dismissDialog();
				// Opens expireUrl through a chooser and then calls System.exit(0), which ends the
				// whole process right after the chooser is started.
				Intent it = new Intent(Intent.ACTION_VIEW);
			    it.setData(Uri.parse(expireUrl));
			    it = Intent.createChooser(it, null);
			    startActivity(it);
			    System.exit(0);
			}
		});
		dialog.showDialog();
		
	}
	
	private void showUnableConnectDialog(){
		NormalDialog dialog= new NormalDialog(this,  getResources().getString(R.string.unable_to_connect_title),
				 getResources().getString(R.string.unable_to_connect_content),  getResources().getString(R.string.ok));
		dialog.setCenterListener(new NormalDialog.OnCenterClickListener(){
			@Override
			public void OnCenterClick(NormalDialog v) {
				SoundManager.playButtonSound(PKRegisterActivity.this);
				v.dismissDialog();			
			}
		});
		dialog.showDialog();
		
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
			super.onActivityResult(requestCode, resultCode, data);
			// Account picker result: the email box is filled whenever extras are present, whatever
			// the resultCode.
			if(requestCode == 123) {
				if(data != null && data.getExtras() != null) {
					String account = data.getExtras().getString("account");
					emailEdt.setText(account);
				}
	
			}
			else if(resultCode == Activity.RESULT_OK)
			{
				Bundle bundle = data.getExtras(); 
				if (bundle != null){ 
					boolean jumpToMenu = bundle.getBoolean("JumpToMenu");
					if( jumpToMenu == true ){
						Intent intent = new Intent();     
						Bundle bundleForReturn = new Bundle(); 
						bundleForReturn.putBoolean("isSuccess", true); 
	                	intent.putExtras(bundleForReturn);  
	                	setResult(Activity.RESULT_OK, intent);
	                	finish();
					}
				} 
	
			}
	}

	/**
	 * On success, takes the access token from mFacebook, shows loading and sends it through
	 * loginFacebookAPI, whose reply is handled in onFinish. A failed authorisation does nothing.
	 */
	public class SampleAuthListener implements SessionEvents.AuthListener {

	    @Override
	    public void onAuthSucceed() {
	    	String token = mFacebook.getAccessToken();
	    	showLoading();
			loginFacebookAPI.login(token, ActivityPositionUtil.getWidth(), ActivityPositionUtil.getHeight());
	    }

	    @Override
	    public void onAuthFail(String error) {
	    }
	}

	public class SampleLogoutListener implements SessionEvents.LogoutListener {
	    @Override
	    public void onLogoutBegin() {
	    }
	    
	    @Override
	    public void onLogoutFinish() {
	    
	    }
	}
	
};
