/*
 * Android client layer over the holdem socket API. It keeps one shared instance, keeps feature
 * switches in public static fields, and runs the login flows: saved email and password, a Facebook
 * session, or a guest login by device id. After login it handles a chained run of server messages
 * and the Tapjoy set-up, and it loads head and gift images through a RemoteImageManager. User
 * choices such as tour type, table type, card style and table style live in one shared-preferences
 * file, which logout wipes. The constructor swaps in HoldemUserData, starts a cache-purge thread
 * and applies the saved table style, and getInstance runs it on its first call.
 */
package com.syderio.pokerking.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.Session;
import com.syderio.casino.client.holdem.PKHoldemSocketApi;
import com.syderio.common.StringUtils;
import com.syderio.common.WrapHandler;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.common.math.RandomUtils;
import com.syderio.pokerking.HoldemApplication;
import com.syderio.pokerking.PKActivity;
import com.syderio.pokerking.PokerKingActivity;
import com.syderio.pokerking.api.dto.MessageInfo;
import com.syderio.pokerking.util.PopAdUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerking.widget.PaypalDialog;
import com.syderio.pokerking.widget.TableStyleSelector;
import com.syderio.pokerkingprovip.R;
import com.syderio.ui.HoldemUi;
import com.tapjoy.TapjoyConnect;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.MalformedURLException;
import java.net.URL;

import javax.security.auth.login.LoginException;

public class HoldemServerApi extends PKHoldemSocketApi {

	/**
	 * Name of the shared-preferences file that every preference getter and setter below reads and
	 * writes, and that logout clears entirely.
	 */
	public static final String SHARED_KEY = "pokerKing";
	private static final String TAG = "PKAPI";

	public static boolean DEBUG= false;

	public static String chartboost_appId = "YOUR_CHARTBOOST_APP_ID";
	public static String chartboost_appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
	public static String FACEBOOK_API = "YOUR_FACEBOOK_APP_ID";
	
	private static String PayPal_url_sufix = "paypalbuy/";
	
	public static boolean showCheckout = false;
	public static boolean showPaypal = false;
	public static boolean showMyCard = false;
	
	public static boolean showTapjoy = false;
	public static boolean enShowTapjoy = false;
	
	public static boolean showSponsor = false;
	
	public static boolean showForgot = true;
	public static boolean showSlots = true;
	
	public static boolean showMainAds = false;

	public static boolean showFyber = false;
	public static boolean showSupersonic = false;

		
	public static boolean fyberInit = false;
	public static boolean appFloodInit = false;
	public static boolean develop = false;
	public static boolean amazon = false;
	public static boolean slot_with_friends =false;
	public static boolean blackjack = false;
	public static int guest_pop_rate = 20;
	/**
	 * When true, calShowPaypal can also turn PayPal on from the play count once the level test
	 * fails.
	 */
	public static boolean enablePlayCountToShowPaypal = false;
	public static int minPlayCountToShowPaypal = 20;
	/**
	 * Level threshold for calShowPaypal; the tests are strict, so a level equal to this value does
	 * not qualify.
	 */
	public static float minLevelToShow = 3 ;
	protected static HoldemServerApi inst;
	public static boolean needShowUpdate = true;

	public static int availableVersionCode = -1;

	public static int lastVersionCode = -1;

	public static int serverVersion = -1;
	/**
	 * Read only in finishLogin: zero or below sets up Tapjoy on every login, and a positive value
	 * lets only a random share of logins through.
	 */
	public static int tapjoyThreshold = -1;
	public static String tag = "";

	
	/**
	 * Fallback returned by getTableStyle when no "table_style" has been saved yet.
	 */
	public static int DEFAULT_TABLE_TYPE = 0;
	
	/**
	 * Supplies head and gift bitmaps; its expired cache entries are purged on a background thread
	 * started in the constructor.
	 */
	private RemoteImageManager imageManager = new RemoteImageManager();

	/**
	 * Makes showDailyBonus run at most once per login; finishLogin resets it to false.
	 */
	private boolean dailyBonusShow = false;
	private boolean needUpdateInfo=false;
	/**
	 * Replaces the user-data object before anything else reads it, because getUserData casts to
	 * HoldemUserData. The cache purge runs off the calling thread so construction does not wait on
	 * it.
	 */
	protected HoldemServerApi() {
		super();
		setUserData(new HoldemUserData());
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				imageManager.removeExpiredCache();
			}
		}).start();
		
		this.autoSetTableStyle();
	}
	private boolean gameBackShowTable= false;
	public boolean isGameBackShowTable() {
		return gameBackShowTable;
	}
	public void setGameBackShowTable(boolean gameBackShowTable) {
		this.gameBackShowTable = gameBackShowTable;
	}
	public void setNeedUpdateInfo(boolean needUpdateInfo) {
		this.needUpdateInfo = needUpdateInfo;
	}
	public boolean isNeedUpdateInfo() {
		return needUpdateInfo;
	}
	/**
	 * Lazily creates the shared instance as a HoldemSocketApi; synchronized so concurrent first
	 * calls do not build two instances.
	 */
	public static synchronized HoldemServerApi getInstance() {
		if (inst == null) {
			inst = new HoldemSocketApi();
		}

		return inst;
	}

	public final boolean post(Runnable r) {
		return Utils.post(r);
	}

	public HoldemUserData getUserData() {
		// The cast holds only because the constructor installed a HoldemUserData.
		HoldemUserData ud = (HoldemUserData) super.getUserData();
		return ud;
	}

	/**
	 * Does nothing when not logged in or already shown since the last login. With no messages it
	 * goes straight to the rate prompt. Otherwise each message is shown one at a time, and the
	 * rate prompt comes after the last one.
	 */
	public void showDailyBonus(final Activity activity) {
		if (dailyBonusShow ||!getUserData().isLogin())
			return;

		dailyBonusShow = true;

		final JSONArray msgs = getUserData().getMessages();
		if (msgs == null || msgs.size() == 0) {
			PopAdUtil.showRate(activity);
		} else {
			// The counter lives in this one Runnable, which passes itself on to each dialog. With
			// two messages: message 0 is shown, the first run sets i to 1 and shows message 1, and
			// the next run sets i to 2, and since 2 <= 2 it posts the rate prompt.
			Runnable nextTask = new Runnable() {
				private int i = 0;
				public void run() {
					i++;
					if (msgs.size() <= i) {
						Utils.post(new Runnable() {
							@Override
							public void run() {
								PopAdUtil.showRate(activity);
							}
						});
						return;
					}
					JSONObject msg = msgs.getJSONObject(i); 
					Utils.showMessage(activity, msg.getString("title"), msg.getString("text"), null, null, this);
				}
			};
			
			JSONObject msg = msgs.getJSONObject(0);
			Utils.showMessage(activity, msg.getString("title"), msg.getString("text"), null, null, nextTask);
			
		}
	}

	public void logout(final Activity context, final Runnable callback) {
		// Only a stored Facebook token with a positive expiry takes the slower path that closes
		// the Facebook session behind a progress dialog.
		if (getUserData().getAccessToken()!=null&&getUserData().getAccessExpires()>0) {
			final ProgressDialog pd = new ProgressDialog(context);
			pd.show();
			// The session close and the callback are posted, so the preference wipe and
			// clearSession below have already run by the time the callback fires.
			Utils.post(new Runnable() {
				@Override
				public void run() {
					try{
						// Any failure while closing the session is swallowed, so the dialog is
						// still dismissed and the callback still runs.
						Session.getActiveSession().closeAndClearTokenInformation();
					}catch(Throwable e){}
					if(pd.isShowing())
						pd.dismiss();
					if(callback!=null)
						callback.run();
				}
			});
				
		}
		else
		{
			// On this path the callback runs before the preferences and session are cleared.
			if(callback!=null)
				callback.run();	
		}
		
		SharedPreferences mPrefs = HoldemApplication.app.getSharedPreferences(SHARED_KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.clear();
		editor.commit();
		getUserData().clearSession();
	}

	protected void finishLogin(String Content, String email, String pwd) throws Exception {
		super.finishLogin(Content, email, pwd);
		
		Object obj = RefUtil.getFieldValue(getUserData(), "user");
		if (obj != null) {
			JSONObject object = (JSONObject) obj;
			StringUtils.split(getUserData().getHeadImageServer(), "/");
		}
		
		// Lets showDailyBonus show messages again for this new login.
		dailyBonusShow = false;
		
		try{
			// A failure while tagging crash reports with the user id is itself reported rather
			// than rethrown, so login still completes.
			CrashReport.setUserId(getUserData().getUserId()+"");
		}catch (Throwable tr){
			CrashReport.postCatchedException(tr);
		}

		// with a positive threshold, Tapjoy is set up only for a random share of logins
		if(tapjoyThreshold>0&& !(RandomUtils.nextInt(100) <=tapjoyThreshold)){
			return;
		}
		
		// Tapjoy set-up errors are ignored, so they cannot fail the login.
		try{
			HoldemApplication.initTapjoyOnce();
			TapjoyConnect.getTapjoyConnectInstance().setUserID(getUserData().getUserId()+"");
		}catch(Throwable tr){
			
		}		
	};

	public void autoLogin(final PKActivity activity, final QAsyncHandler<String> callback) {
		autoLogin0(activity, callback);
	}
	
	public void autoGuest(final PKActivity activity, final QAsyncHandler<String> callback) {
		// The loading label is optional in the layout, so it is updated only if present.
		final TextView text = (TextView) activity.findViewById(R.id.loading_lb);
		if (text != null)
			text.setText(Utils.getString(R.string.login_as, "Guest"));
		// With no device id, no login is attempted and the callback is never called.
		if (Utils.getUDID() != null) {
			loginGuest(Utils.getUDID(), Utils.getModel(), callback);
		}
	}
	
	public void autoLogin0(final PKActivity activity, final QAsyncHandler<String> callback) {
		final String email = getUserData().getEmail();
		final String passwd = getUserData().getPasswd();
		final String access_token = getUserData().getAccessToken();
		// A stored Facebook token takes precedence over a saved email and password.
		if(access_token != null) {
			final TextView text = (TextView) activity.findViewById(R.id.loading_lb);
			if(text != null)
				text.setText(Utils.getString(R.string.login_as, "Facebook Account"));
			
			FacebookUtil.setFacebookId(activity, FACEBOOK_API);
			Session session = Session.getActiveSession();
			FacebookUtil.setSession(session);
			
			// A missing or closed session is first restored from the activity's saved state, if
			// any, and then handed to the Facebook start flow.
			if(session == null || session.isClosed()){
					if(activity.savedInstanceState != null){
						session = Session.restoreSession(activity, null, 
								new FacebookUtil.FBStatusLoginCallback(callback), activity.savedInstanceState);
					}
					FacebookUtil.startFacebook(activity, session, callback, null);
					return;
				
				
			}
		} else {
			// Password login needs both values to be non-blank; otherwise the caller gets a
			// LoginException through onThrowable.
			if(!StringUtils.isBlank(email) && !StringUtils.isBlank(passwd)) {
				final TextView text = (TextView) activity.findViewById(R.id.loading_lb);
				if(text != null)
					text.setText(Utils.getString(R.string.login_as, email));
				
				login(email, passwd, callback);
				return;
			}
			else
			 callback.onThrowable(new LoginException(), null);
		}
	}

	
	public void startFacebookLogin(final PKActivity activity, final QAsyncHandler<String> callback) {		
		FacebookUtil.setFacebookId(activity, FACEBOOK_API);
		
		Session session = Session.getActiveSession();
		FacebookUtil.setSession(session);
		
		final TextView text = (TextView) activity.findViewById(R.id.loading_lb);
		
		
		// A progress dialog is shown only when the activity has no loading label; if creating or
		// showing it throws, pd stays null and later dismiss calls are skipped.
		ProgressDialog pd=null;
		if(text != null)
			text.setText(Utils.getString(R.string.login_as, "Facebook Account"));
		else{
			try{
				pd = new ProgressDialog(activity);
				pd.setTitle(Utils.getString(R.string.login_as, "Facebook Account"));
				pd.show();
			}catch(Throwable tr){
				pd = null;
			}
		}
		
		// For a missing or closed session, the saved state is used to restore it when available,
		// and the Facebook start flow finishes the login.
		if(session==null || session.isClosed()) {
			if(activity.savedInstanceState != null){
				session= Session.restoreSession(activity, null, 
						new FacebookUtil.FBStatusLoginCallback(callback, pd), activity.savedInstanceState);
			}
			
			FacebookUtil.startFacebook(activity, session, callback, pd);
		}
		else{ 
			// Final copies so the anonymous handler below can capture the session and dialog.
			final Session tmpSession = session;
			final ProgressDialog tmpPd = pd;
			final WrapHandler<String> h = new WrapHandler<String>(callback) {
				@Override
				public void doSuccess(String Content, Object cookie) throws Exception {
					if(tmpPd!=null)
						tmpPd.dismiss();
				}

				@Override
				public void onThrowable(Throwable t, Object cookie) {
					// A LoginException message is parsed as the server's JSON reply. Any result
					// other than 1 clears the cached Facebook token and restarts the Facebook flow
					// with a null session. For other failures the progress dialog is
					// dismissed and the caller's callback is told.
					if(t instanceof LoginException){
						String Content = ((LoginException)t).getMessage();
						JSONObject ret = JSONObject.parseObject(Content);
						
						int result = ret.getIntValue("result");
						if(result != 1) {
							tmpSession.closeAndClearTokenInformation();
							Utils.post(new Runnable() {
								@Override
								public void run() {
									FacebookUtil.startFacebook(activity, null, callback, tmpPd);
								}
							});
						}
					}else{
						if(tmpPd!=null)
							tmpPd.dismiss();
						callback.onThrowable(t, cookie);
					}
				}
			};
			// An open session goes straight to the server login with its access token, wrapped so
			// the dialog is dismissed on success.
			loginFacebook(session.getAccessToken(), h);
		}
	}

	/**
	 * The URL is the head-image server string with the user id appended, and the id alone is the
	 * cache key. For userId 42 the key is "42" and the URL ends in "42".
	 */
	public void loadUserHeadImage(long userId, ImageView imageView) {
		String url = getUserData().getHeadImageServer() + userId;
		imageManager.loadImage(imageView, url, String.valueOf(userId), true);
	}

	
	/**
	 * Fetches the newest server message and shows it by type. Nothing is shown if the reply lacks
	 * a "msg" key, and a null "msg" shows the no-message tip.
	 */
	public void showLastMessage(final Context activity, final QAsyncStringHandler callback, final QAsyncStringHandler readMsgCall) {
		getLastMessage(new WrapHandler<String>(callback) {
			public void onThrowable(Throwable t, Object cookie) {
				Log.e(TAG, t.getMessage(), t);
				super.onThrowable(t, cookie);
			};
			
			@Override
			public void doSuccess(String Content, Object cookie) throws Exception {
				JSONObject data = JSONObject.parseObject(Content);
				if (data.containsKey("msg")) {
					String msgStr = data.getString("msg");
					
					if(msgStr == null) {
						Utils.showMessage(activity, Utils.getString(R.string.no_message_tip), null, null);
						return;
					}
					
					final MessageInfo msg = JSONObject.parseObject(msgStr, MessageInfo.class);
					
					// Marks the message as read on the server; each branch below runs it when the
					// user responds.
					final Runnable readTask = new Runnable() {
						public void run() {
							readMessage(msg.getId(), readMsgCall);
						}
					};
					
					switch(msg.getType()) {
					case 1:
						// Type 1: bonus notice, which falls back to the bonus title when the
						// content is null.
						Utils.showMessage(activity, (msg.getContent() == null)? 
								Utils.getString(R.string.bonus_title) : Html.fromHtml(msg.getContent()), null, null, readTask);
						break;
					case 3:
						// Type 3: friend request with accept and reject choices.
						Utils.showUserInfoMessage(activity, msg.getFromUser(), Utils.getString(R.string.request_friend), 
								Utils.getString(R.string.accept), Utils.getString(R.string.reject),
								new Runnable () {
									public void run() {
										HoldemSocketApi.getInst().acceptFriend(msg.getFromUser(), new QAsyncStringHandler(){

											@Override
											public void onCompleted(int statusCode, String Content, Object cookie) {
												// The message is marked read on any completed reply,
												// before the result is checked.
												readTask.run();
												
												JSONObject obj = JSONObject.parseObject(Content);
												int result = obj.getIntValue("result");
												// Result 2 with code "1006" or "1007" shows one of
												// two friend-limit notices; other codes show
												// nothing.
												if(result == 2){
													JSONObject errorMsg = obj.getJSONObject("errorMsg");
													if(errorMsg != null && errorMsg.containsKey("code")){
														String code = errorMsg.getString("code");
														if("1006".equals(code)){
															Utils.showMessage(activity,
																	Utils.getString(R.string.friends_limit_title), 
																	Utils.getString(R.string.friends_number_limit), 
																	Utils.getString(R.string.ok), null, 
																	null, null, Utils.nullRun);
														}else if("1007".equals(code)){
															Utils.showMessage(activity,
																	Utils.getString(R.string.friends_limit_title), 
																	Utils.getString(R.string.friends_number_of_friend_limit), 
																	Utils.getString(R.string.ok), null, 
																	null, null, Utils.nullRun);
														}
													}
												}
											}
											
											@Override
											public void onThrowable(Throwable t, Object cookie) {
												// A failed accept request is ignored, and in that
												// case the message is not marked read.
												;
											}
											
										});
									}
								},
								new Runnable () {
									public void run() {
										// Reject sends the rejection and marks the message read
										// without waiting for a reply.
										HoldemServerApi.this.rejectFriend(msg.getFromUser());
										readTask.run();
									}
								}
								);
						break;
					case 5:
						// Type 5: notice that a friend request was accepted.
						Utils.showUserInfoMessage(activity, msg.getFromUser(), Utils.getString(R.string.friend_accepted), 
								Utils.getString(R.string.ok), null, readTask, null);
						break;
					default:
						// Any other type shows its content as HTML.
						Utils.showMessage(activity, Html.fromHtml(msg.getContent()), readTask, null);
						break;
					}
				}
			}
		});
	}
	
	
	public void loginGuest(String udid, String deviceName, QAsyncHandler<String> callback) {
		super.loginGuest(udid, deviceName, callback);
	}


	/**
	 * Opens the PayPal purchase dialog for the item whose id is the "id" field of data.
	 */
	public void buyChips(Activity context, JSONObject data) {
		PaypalDialog pd = new PaypalDialog(context);
		pd.setPayId(data.getString("id"));
		pd.show();
	}
	
	
	public void gotoStart(Activity activity) {
		Intent intent = new Intent(activity, PokerKingActivity.class);
		// CLEAR_TOP finishes any activities above an existing PokerKingActivity in the task, so
		// the user returns to that start screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
	
	public void loadUserHeadImage(long userId, QAsyncHandler<Bitmap> callback) {
		String url = getUserData().getHeadImageServer() + userId;
		imageManager.loadImage(callback, url, String.valueOf(userId), true);
	}
	
	public void loadGfitImage(int giftID, QAsyncHandler<Bitmap> callback) {
		// Unlike head images, the cache key here is the full URL, made from the gift-image server
		// plus the id plus ".png".
		String url = getUserData().getGiftImageServer() + giftID + ".png";
		imageManager.loadImage(callback, url, url, true);
	}
	
	/**
	 * Throws IllegalStateException when not logged in. Builds the request from the scheme, host
	 * and port of the upload URL, with the path "/report/" plus the id, so userId 7 gives
	 * "/report/7". A malformed upload URL reaches the callback as a NullPointerException.
	 */
	public void reportAvatar(long userId, QAsyncHandler callback){
		if(!getUserData().isLogin())
			throw new IllegalStateException();
		String upurl = getUserData().getUploadHeadUrl();
		URL u;
		try {
			u = new URL(upurl);
			URL u2 = new URL(u.getProtocol(), u.getHost(), u.getPort(), "/report/"+ userId); 
			getHttpClient().httpGet(u2.toString(), null, callback,null);
		} catch (MalformedURLException e) {
			callback.onThrowable(new NullPointerException(),null);
		}
	
	}
	
	public void calShowPaypal(){
		// When neither PayPal nor the play-count rule is on, only MyCard is reconsidered. It can
		// stay on or turn off, never turn on: it stays on if the level is over minLevelToShow or
		// the play count is over minPlayCountToShowPaypal.
		if (!HoldemSocketApi.showPaypal&&!enablePlayCountToShowPaypal) {
			if (showMyCard) {
				showMyCard = (getUserData().getLevel() > minLevelToShow);
				if (!showMyCard) {
					showMyCard = (getUserData().getPlayCount() > minPlayCountToShowPaypal);
				}
			}
			return;
		}
		
		// Example: with level 2, a play count of 25 and enablePlayCountToShowPaypal true, 2 > 3
		// fails and 25 > 20 turns PayPal on. MyCard, if it was on, then takes the same value.
		HoldemSocketApi.showPaypal = (getUserData().getLevel() > minLevelToShow);
		if (!showPaypal && enablePlayCountToShowPaypal) {
			HoldemSocketApi.showPaypal = (getUserData().getPlayCount() > minPlayCountToShowPaypal);
		}
		
		if (showMyCard) {
			showMyCard = showPaypal;
		}
	}
	

	/**
	 * Each setter commits at once, so the value is on disk before the method returns.
	 */
	public void setSelectTourType(int typeId) {
		SharedPreferences sp = HoldemApplication.app.getSharedPreferences(SHARED_KEY, Context.MODE_PRIVATE);
		sp.edit().putInt("select_tour_type", typeId).commit();
	}
	public int getSelectTourType() {
		SharedPreferences sp = HoldemApplication.app.getSharedPreferences(SHARED_KEY, Context.MODE_PRIVATE);
		return sp.getInt("select_tour_type", 0);
	}

	
	public void setHideFull(boolean hidefull) {
		SharedPreferences sp = HoldemApplication.app.getSharedPreferences(SHARED_KEY, Context.MODE_PRIVATE);
		sp.edit().putBoolean("hidefull", hidefull).commit();
	}
	
	public boolean isHideFull() {
		SharedPreferences sp = HoldemApplication.app.getSharedPreferences(SHARED_KEY, Context.MODE_PRIVATE);
		return sp.getBoolean("hidefull", false);
	}

	public void setSelectTableType(int typeId) {
		SharedPreferences sp = HoldemApplication.app.getSharedPreferences(SHARED_KEY, Context.MODE_PRIVATE);
		sp.edit().putInt("select_table_type", typeId).commit();
	}
	
	public int getSelectTableType() {
		SharedPreferences sp = HoldemApplication.app.getSharedPreferences(SHARED_KEY, Context.MODE_PRIVATE);
		return sp.getInt("select_table_type", 0);
	}
	
	public int getCardStyle() {
		SharedPreferences sp = HoldemApplication.app.getSharedPreferences(SHARED_KEY, Context.MODE_PRIVATE);
		return sp.getInt("card_style", 0);
	}
	
	public void setCardStyle(int style) {
		SharedPreferences sp = HoldemApplication.app.getSharedPreferences(SHARED_KEY, Context.MODE_PRIVATE);
		sp.edit().putInt("card_style", style).commit();
	}
	
	public int getTableStyle() {
		SharedPreferences sp = HoldemApplication.app.getSharedPreferences(SHARED_KEY, Context.MODE_PRIVATE);
		return sp.getInt("table_style", DEFAULT_TABLE_TYPE);
	}
	
	public void setTableStyle(int style) {
		SharedPreferences sp = HoldemApplication.app.getSharedPreferences(SHARED_KEY, Context.MODE_PRIVATE);
		sp.edit().putInt("table_style", style).commit();
	}
	
	/**
	 * Called from the constructor, so the saved table style is applied to the UI on the first
	 * getInstance.
	 */
	public void autoSetTableStyle(){
		final int style = this.getTableStyleId();
		HoldemUi.setTableStyleSelector(TableStyleSelector.TABLESTYLES[style]);
	}
	
	public int getTableStyleId(){
		int style = this.getTableStyle();
		// A stored value outside the TABLESTYLES range, such as -1 or the array length, falls back
		// to 0, so the index used in autoSetTableStyle stays valid.
		if (style < 0 || style >= TableStyleSelector.TABLESTYLES.length) {
			style = 0;
		}
		return style;
	}
	
}
