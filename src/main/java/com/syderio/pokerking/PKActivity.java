/*
 * Base activity that switches the window to immersive fullscreen, forwards resume and pause to
 * MobclickAgent and PayUtil and destroy to PayUtil, and routes activity results to the Facebook
 * Session and an optional listener. Back navigation reads two static fields shared by all
 * instances: backActivity names a screen to open once, and normalBack skips all redirection for
 * the next back press. Each game launcher builds an Intent for Utils.getGameClass() with a game
 * type and the server ip and port, clears the poker card references, and starts it through
 * Utils.startGame.
 */
package com.syderio.pokerking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.android.Facebook;
import com.syderio.common.PKApplication;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.util.PayUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;
import com.umeng.analytics.MobclickAgent;

public class PKActivity extends Activity implements ActivityForResultable {
	public final String TAG = "PKActivity";
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	public Bundle savedInstanceState;
	/**
	 * Static, so shared by every instance; onBackPressed always resets it to false, which makes it
	 * a one-shot flag.
	 */
	public static boolean normalBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		Utils.currentActivity = this;
		int inId = R.anim.slide_in_down;
		int outId = R.anim.slide_out_down;
		// The main menu slides up only when entered by a logged-in user; any other case, the main
		// menu before login included, slides down.
		if (this instanceof MainMenuActivity && HoldemServerApi.getInstance().getUserData().isLogin()) {
			inId = R.anim.slide_in_up;
			outId = R.anim.slide_out_up;
		}
		overridePendingTransition(inId, outId);
		if (HoldemSocketApi.DEBUG)
			HoldemSocketApi.debugView(this);
		PayUtil.onCreate(this);
		View decorView = getWindow().getDecorView();
		// Hides the status and navigation bars; with IMMERSIVE_STICKY a swipe shows them briefly
		// before they hide again.
		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		decorView.setSystemUiVisibility(uiOptions);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		PayUtil.onResume(this);
		Utils.setFullscreen(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		PayUtil.onPause(this);
	}

	@Override
	public void onBackPressed() {
		int inId = R.anim.slide_in_down;
		int outId = R.anim.slide_out_down;
		if (!normalBack) {
			if (backActivity != null) {
				Utils.startActivity(this, backActivity);
				backActivity = null;
			} else {
				if (!(this instanceof MainMenuActivity) && HoldemServerApi.getInstance().getUserData().isLogin()) {
					Utils.startActivity(this, MainMenuActivity.class);
					inId = R.anim.slide_in_up;
					outId = R.anim.slide_out_up;
				}
			}
		}
		normalBack = false;
		super.onBackPressed();

		// Comes after super.onBackPressed finishes the activity, so the transition applies to that
		// exit.
		overridePendingTransition(inId, outId);
	}

	public void setFacebook(Facebook facebook) {
		this.facebook = facebook;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PayUtil.onDestroy(this);
	}

	public void startGame(int tableID, int seatMax, boolean vip) {

		HoldemServerApi.getInstance().setGameBackShowTable(false);
		Intent intent = new Intent(this, Utils.getGameClass());
		intent.putExtra("game_type", "normal");
		intent.putExtra("seat_max", seatMax);
		intent.putExtra("tableID", tableID);
		intent.putExtra("ip", HoldemServerApi.getInstance().getIp());
		intent.putExtra("port", HoldemServerApi.getInstance().getPort());
		intent.putExtra("vip", vip);
		// Card references on PKApplication are cleared before every game launch in this class.
		clearCardRef();
		Utils.startGame(this, intent);
	}

	/**
	 * Does nothing while this activity is finishing. style 1 maps to "normal" and any other value
	 * to "tour", so style 2 rejoins a tournament; unlike startGame no seat_max is sent, and
	 * "reconnect" is true.
	 */
	public void reconnectGame(int tableID, int seatId, int style, boolean vip) {
		if (!isFinishing()) {
			HoldemServerApi.getInstance().setGameBackShowTable(false);
			Intent intent = new Intent(this, Utils.getGameClass());
			if (style == 1)
				intent.putExtra("game_type", "normal");
			else
				intent.putExtra("game_type", "tour");
			intent.putExtra("tableID", tableID);
			intent.putExtra("vip", vip);
			intent.putExtra("reconnect", true);
			intent.putExtra("ip", HoldemServerApi.getInstance().getIp());
			intent.putExtra("port", HoldemServerApi.getInstance().getPort());
			clearCardRef();
			Utils.startGame(this, intent);
		}
	}

	public void quickGame() {
		HoldemServerApi.getInstance().setGameBackShowTable(false);
		Intent intent = new Intent(this, Utils.getGameClass());
		intent.putExtra("game_type", "quick");
		intent.putExtra("ip", HoldemServerApi.getInstance().getIp());
		intent.putExtra("port", HoldemServerApi.getInstance().getPort());
		clearCardRef();
		Utils.startGame(this, intent);
	}

	public void startTournmentGame(int type) {
		HoldemServerApi.getInstance().setGameBackShowTable(false);
		Intent intent = new Intent(this, Utils.getGameClass());
		intent.putExtra("game_type", "tour");
		intent.putExtra("tour_type_value", type);
		intent.putExtra("ip", HoldemServerApi.getInstance().getIp());
		intent.putExtra("port", HoldemServerApi.getInstance().getPort());
		clearCardRef();
		Utils.startGame(this, intent);
	}

	private void clearCardRef() {
		PKApplication.app.getPokerCard().clearRef();
	}

	private Facebook facebook;

	public Session.StatusCallback statusCallback = new SessionStatusCallback();

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {

		}
	}

	private ActivityForResultListener activityForResultListener;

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

	/**
	 * Public and static: whatever class is stored here is opened by the next back press from any
	 * PKActivity, unless normalBack is set, and then cleared.
	 */
	public static Class<? extends Activity> backActivity;

	@SuppressWarnings("deprecation")
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Session session = Session.getActiveSession();
		if (session != null)
			Session.saveSession(session, outState);
	}

}
