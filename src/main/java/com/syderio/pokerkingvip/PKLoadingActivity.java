/*
 * Startup screen that shows a loading image and status text, copies saved settings into DataCenter
 * flags, counts launches for rate and invite prompts, restores the Facebook session, and starts
 * Tapjoy. Each onResume runs a short background task whose completion calls loadingFinish. That
 * method picks one login path: a single migration login with credentials from the old database, a
 * Facebook token login, a stored email and password login, or the new-user screen. Results come
 * back through onFinish and onFailed, which tell the three API fields apart by reference. The
 * observer is added in onResume and removed in onStop.
 */
package com.syderio.pokerkingvip;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.pokerking.MainMenuActivity;
import com.syderio.net.HttpTask;
import com.syderio.net.HttpTaskLib;
import com.syderio.net.HttpTaskObserver;
import com.syderio.pokerkingvip.api.LoginAPI;
import com.syderio.pokerkingvip.api.LoginFacebookAPI;
import com.syderio.pokerkingvip.api.LoginOldPswAPI;
import com.syderio.pokerkingvip.common.SoundManager;
import com.syderio.pokerkingvip.dialog.NormalDialog;
import com.syderio.pokerkingvip.dialog.NormalDialog.OnCenterClickListener;
import com.syderio.pokerkingvip.dialog.NormalDialog.OnLeftClickListener;
import com.syderio.pokerkingvip.dialog.NormalDialog.OnRightClickListener;
import com.syderio.pokerkingvip.facebook.Facebook;
import com.syderio.pokerkingvip.facebook.SessionStore;
import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.util.DataCenter;
import com.google.android.photostream.UserTask;
import com.tapjoy.TapjoyConnect;

import java.util.HashMap;

public class PKLoadingActivity extends PKActivity implements HttpTaskObserver {
	// / <summary>
	// / loading 背景
	// / </summary>
	private Bitmap loadingBitmap;

	// / <summary>
	// / 加载状态
	// / </summary>
	private TextView loadingText;
	/**
	 * These instances live for the activity's lifetime, so onFinish and onFailed can compare the
	 * finished task against them with ==.
	 */
	private LoginAPI loginAPI = new LoginAPI();
	private LoginFacebookAPI loginFacebookAPI = new LoginFacebookAPI();
	private LoginOldPswAPI loginOldPswAPI = new LoginOldPswAPI();
	private PKDatabaseManager dbMgr;
	private PKOldDatabaseManager oldDbMgr;
	private Facebook mFacebook;
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Carries the migrated password from the login call in loadingFinish to onFinish, where it is
	 * saved and shown to the user.
	 */
	private String oldPassword;
	NormalDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// HttpTaskLib is set up with this activity before any login API call can run.
		HttpTaskLib.getInstance().init(this);
		dbMgr = new PKDatabaseManager(PKLoadingActivity.this);
		loadingBitmap = ActivityPositionUtil.getImageFromAssets(this,
				"loading_images/poker_king.png");
		ImageView backgroundImgV = newImageView();
		backgroundImgV.setImageBitmap(loadingBitmap);
		baseLayout.addView(backgroundImgV,
				ActivityPositionUtil.getBackgroundLayout());

		loadingText = new TextView(PKLoadingActivity.this);
		loadingText.setText(getResources()
				.getString(R.string.connecting_service));
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ActivityPositionUtil.getLoadingStatusFontSizeLayout());
		loadingText.setTextColor(Color.WHITE);
		baseLayout.addView(loadingText, ActivityPositionUtil.getLoadingInfoLayout());
		// For each of the four flags, a missing value (null) or exactly "open" turns it on, and
		// any other stored text turns it off. For example, "close" gives false.
		String shockStr = dbMgr.SelectSettingTable("Vibrate");
		String soundStr = dbMgr.SelectSettingTable("Sound");
		String ChatStr = dbMgr.SelectSettingTable("Chat");
		String ScreenSnapStr = dbMgr.SelectSettingTable("ScreenSnap");
		if (shockStr != null) {
			if (shockStr.equals("open")) {
				DataCenter.verbit = true;
			} else {
				DataCenter.verbit = false;
			}
		} else {
			DataCenter.verbit = true;
		}
		if (soundStr != null) {
			if (soundStr.equals("open")) {
				DataCenter.playingSound = true;
			} else {
				DataCenter.playingSound = false;
			}
		} else {

			DataCenter.playingSound = true;
		}
		if (ChatStr != null) {
			if (ChatStr.equals("open")) {
				DataCenter.chat = true;
			} else {
				DataCenter.chat = false;
			}
		} else {
			DataCenter.chat = true;
		}
		if (ScreenSnapStr != null) {
			if (ScreenSnapStr.equals("open")) {
				DataCenter.screenSnap = true;
			} else {
				DataCenter.screenSnap = false;
			}
		} else {
			DataCenter.screenSnap = true;
		}
		// Launch counter, active while Rated is absent or "NO". The first launch stores "1". Each
		// later launch reads the stored number, sets needShowRate when it is a multiple of 6, and
		// stores the number plus one. So stored "6" raises the flag on the seventh launch and
		// saves "7". This code only sets the flag to true.
		String rate = dbMgr.SelectSettingTable("Rated");
		if (rate == null || rate.equals("NO")) {
			String showNum = dbMgr.SelectSettingTable("ShowRate");
			if (showNum != null) {
				int num = Integer.parseInt(showNum);
				if (num % 6 == 0) {
					DataCenter.needShowRate = true;
				}
				dbMgr.UpdateSettingTable("ShowRate", (num + 1) + "");
			} else {
				dbMgr.UpdateSettingTable("ShowRate", "1");
			}

		}
		// Same counting scheme on ShowInvite, but needShowInvite is raised when the stored number
		// is a multiple of 10. For example, stored "10" raises it and "11" is saved.
		String invite = dbMgr.SelectSettingTable("Invite");
		if (invite == null || invite.equals("NO")) {

			String showNum1 = dbMgr.SelectSettingTable("ShowInvite");
			if (showNum1 != null) {
				int num = Integer.parseInt(showNum1);
				if (num % 10 == 0) {
					DataCenter.needShowInvite = true;
				}
				dbMgr.UpdateSettingTable("ShowInvite", (num + 1) + "");
			} else {
				dbMgr.UpdateSettingTable("ShowInvite", "1");
			}

		}

		// SessionStore.restore is handed this object before loadingFinish asks it isSessionValid
		// and reads its access token.
		mFacebook = new Facebook(APP_ID);
		SessionStore.restore(mFacebook, PKLoadingActivity.this);
		// Created here because loadingFinish reads the old login table from it on a later pass.
		oldDbMgr = new PKOldDatabaseManager(PKLoadingActivity.this);
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(),
				"YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		TapjoyConnect.getTapjoyConnectInstance()
				.enablePaidAppWithActionID("YOUR_TAPJOY_ACTION_ID");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task starts on every resume, so coming back to this screen runs the login decision
		// again.
		LodingFinishTask lodingFinishTask = new LodingFinishTask(this);
		lodingFinishTask.execute("login_finish", null);
		// Until onStop removes it, this activity receives onFinish and onFailed for every HTTP
		// task.
		HttpTaskLib.getInstance().addObserver(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		HttpTaskLib.getInstance().removeObserver(this);
	}

	/**
	 * Returns whether the active network is available. When it is not, a dialog offers the
	 * wireless settings screen (left button, request code 39392) or ends the process (right
	 * button).
	 */
	private boolean CheckNetwork() {
		boolean net = false;
		ConnectivityManager connecMng = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connecMng.getActiveNetworkInfo() != null) {

			net = connecMng.getActiveNetworkInfo().isAvailable();
		}
		if (!net) {
			// While an earlier dialog is still showing, no second one is stacked on top.
			if (dialog != null && dialog.isShowing) {
				
				return false;
			} else {
				dialog = new NormalDialog(this, "Network",
						"Network unavailable", "OK", "Cancel");
				dialog.setLeftListener(new OnLeftClickListener() {

					public void OnLeftClick(NormalDialog v) {
						v.dismissDialog();
						Intent mIntent = new Intent("/");
						ComponentName comp = new ComponentName(
								"com.android.settings",
								"com.android.settings.WirelessSettings");
						mIntent.setComponent(comp);
						mIntent.setAction("android.intent.action.VIEW");
						startActivityForResult(mIntent, 39392);
					}
				});
				dialog.setRightListener(new OnRightClickListener() {

					public void OnRightClick(NormalDialog v) {
						v.dismissDialog();
						android.os.Process
								.killProcess(android.os.Process.myPid());

					}
				});
				dialog.showDialog();
			}
		}
		return net;
	}

	/**
	 * doInBackground sleeps 100 ms and returns null; onPostExecute then calls loadingFinish.
	 */
	private class LodingFinishTask extends UserTask<Object, Object, View> {
		

		public LodingFinishTask(Context context) {
			super();
			
		}

		@Override
		public View doInBackground(Object... params) {
			try {

				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		public void onPostExecute(View view) {
			loadingFinish();
		}
	}

	private void loadingFinish() {

		loadingText.setText(getResources().getString(R.string.connected_service));
		
		// Anything other than "YES", including no row, runs the migration check. Upgrade is
		// written as "YES" before the migration login result is known, so later passes skip this
		// branch whatever that result is.
		String isUpgrade = dbMgr.SelectSettingTable("Upgrade");
		
		if(isUpgrade==null || !isUpgrade.equals("YES")){
			HashMap<String, String> dbUpgradeInfoMap = oldDbMgr.SelectLoginTable();
			String oldUserName = dbUpgradeInfoMap.get("UserName");
			oldPassword = dbUpgradeInfoMap.get("UserPassword");
			if(oldUserName!=null && oldPassword!=null){
				loginOldPswAPI.login(oldUserName, oldPassword, ActivityPositionUtil.getWidth(), ActivityPositionUtil.getHeight());
				dbMgr.UpdateSettingTable("Upgrade", "YES");
				// Returning here keeps the Facebook and stored-credential logins from starting
				// alongside the migration login.
				return;
			}else{
				dbMgr.UpdateSettingTable("Upgrade", "YES");
			}
		}
		// A valid Facebook session is tried before any stored email credentials.
		if (mFacebook.isSessionValid()) {
			
			loginFacebookAPI.login(mFacebook.getAccessToken(), ActivityPositionUtil.getWidth(), ActivityPositionUtil.getHeight());

		} else {
			String[] userInfo = dbMgr.SelectFromUserInfoTable();
			// Null covers an empty UserInfo table and a database error, which has also deleted the
			// database.
			if (userInfo == null) {

				jump2Activity(PKNewGuyActivity.class);
			} else {
				
				userInfo = dbMgr.SelectFromUserInfoTable();
				loadingText.setText(String.format(getResources().getString(R.string.login_as),userInfo[0]));
				// The getIsLogining check stops a second email login from starting when a resume
				// repeats this path while one is still in progress.
				if(!loginAPI.getIsLogining()){
					DataCenter.userEmail = userInfo[0];
					loginAPI.login(this, userInfo[0], userInfo[1],ActivityPositionUtil.getWidth(), ActivityPositionUtil.getHeight());
				}
			}

		}

	}

	@Override
	protected void onDestroy() {
		// 回收本activity中加载的图片
		recyleBitmap(loadingBitmap);
		super.onDestroy();

	}
    
	@Override
	public void onBackPressed() {
		// Back ends the whole process instead of returning to an earlier screen.
		System.exit(0);
	}

	/**
	 * Shows a single-button dialog. The button plays a sound, opens expireUrl through a chooser,
	 * and then ends the process.
	 */
	private void showVersionExpiredDialog(final String expireUrl) {
		NormalDialog dialog = new NormalDialog(this,
				getResources().getString(R.string.version_expired_title),
				getResources().getString(R.string.version_expired_content),
				getResources().getString(R.string.version_expired_btn));
		dialog.setCenterListener(new OnCenterClickListener() {

			public void OnCenterClick(NormalDialog v) {
				SoundManager.playButtonSound(PKLoadingActivity.this);
				v.dismissDialog();
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.setData(Uri.parse(expireUrl));
				it = Intent.createChooser(it, null);
				startActivity(it);
				System.exit(0);
			}

		});
		dialog.showDialog();
	}
	 /**
	  * Email and Facebook failures lead to the unable-to-connect dialog, which ends the process. A
	  * failed migration login goes to the new-user screen without a dialog.
	  */
	 public void onFailed(HttpTask task) {
	     if(task == loginAPI){
	    	 dismissLoading();
	    	 showUnableConnectDialog();
	    } else if(task == loginFacebookAPI){
	    	dismissLoading();
	    	showUnableConnectDialog();
	    } else if(task == loginOldPswAPI){
	    	jump2Activity(PKNewGuyActivity.class);
	    }
	    
	 }

	 /**
	  * For each API, result 1 leads to the main menu, result 3 to the version-expired dialog with
	  * that API's URL, and any other value to the login-failed dialog. Since one task matches at
	  * most one field, only one block runs.
	  */
	 public void onFinish(HttpTask task) {
		

		    /** 用户用email登录的返回信息 **/
	        if (task == loginAPI) {
	        	if (loginAPI.getLoginResult() == 1) {
					dismissLoading();
					jump2Activity(MainMenuActivity.class);
				} else if(loginAPI.getLoginResult() == 3){
					showVersionExpiredDialog(loginAPI.getExpireHttpUrl());
				} else {
					dismissLoading();
					showLoginFailedDialog();
				}
	        }
	        
	        /** 用户用facebook登录的返回信息 **/ 
	        if(task == loginFacebookAPI){
	        	if(loginFacebookAPI.getLoginFBResult() == 1) {  	
	        		// Tapjoy gets the action-complete call only on the Facebook success path.
	        		TapjoyConnect.getTapjoyConnectInstance().actionComplete("YOUR_TAPJOY_ACTION_ID");
					dismissLoading();
					jump2Activity(MainMenuActivity.class);
				} else if(loginFacebookAPI.getLoginFBResult() == 3){
					showVersionExpiredDialog(loginFacebookAPI.getExpireHttpUrl());
				} else {
					dismissLoading();
					showLoginFailedDialog();
				}
	        }
	        
	        if(task == loginOldPswAPI){
				if(loginOldPswAPI.getLoginResult()==1){
					dismissLoading();
					String userName = loginOldPswAPI.getLoginEmail();
					DataCenter.userEmail = userName;
					// Saving the returned email with the old password makes later launches take
					// the stored-credential path. The dialog shows both, and its OK button opens
					// the main menu.
					dbMgr.UpdateUserInfoTable(userName,oldPassword );
					NormalDialog dialog = new NormalDialog(this,"Thank you",
                            "We have update our game,please remember your new account: "+userName+" and password : "+
                            oldPassword,"OK");
					dialog.setCenterListener(new OnCenterClickListener() {
						public void OnCenterClick(NormalDialog v) {
							v.dismissDialog();
							jump2Activity(MainMenuActivity.class);
						}
					});
					dialog.showDialog();
			    }else if(loginOldPswAPI.getLoginResult() == 3){
					showVersionExpiredDialog(loginOldPswAPI.getExpireHttpUrl());
				} else{
					jump2Activity(PKNewGuyActivity.class);
				}
	        }
	    
	 }

	 /**
	  * 连接不上服务器
	  */
	 private void showUnableConnectDialog() {
			// The single button closes the dialog and ends the process.
			NormalDialog dialog = new NormalDialog(this, getResources()
					.getString(R.string.unable_to_connect_title), getResources()
					.getString(R.string.unable_to_connect_content),
					getResources().getString(R.string.ok));
			dialog.setCenterListener(new OnCenterClickListener() {
				public void OnCenterClick(NormalDialog v) {
					v.dismissDialog();
					System.exit(0);
				}
			});
			dialog.showDialog();
		}

		/**
		 * 登录失败
		 */
		private void showLoginFailedDialog() {
			// The single button closes the dialog and opens the new-user screen.
			NormalDialog dialog = new NormalDialog(this, getResources()
					.getString(R.string.login_failed_title), getResources()
					.getString(R.string.login_failed_content), getResources()
					.getString(R.string.login_failed_btn));
			dialog.setCenterListener(new OnCenterClickListener() {
				public void OnCenterClick(NormalDialog v) {
					v.dismissDialog();
					jump2Activity(PKNewGuyActivity.class);
				}
			});
			dialog.showDialog();
		}
}
