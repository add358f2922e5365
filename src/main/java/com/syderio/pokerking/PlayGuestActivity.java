/*
 * Startup screen that signs the user in as a guest. onCreate passes the display size to the
 * application, builds the splash layout with its forgot-password link and contact view, and then
 * calls init. init clears cached cards, any connected socket session and the Facebook session, and
 * then asks HoldemServerApi.autoGuest for a guest login with this activity as the handler. Success
 * opens MainMenuActivity. A LoginException shows a message chosen from the server's error code,
 * and that message's action opens LoginActivity; any other failure shows a cannot-connect message.
 * The activity is also the Runnable given to that last message, and its run only calls finish.
 */
package com.syderio.pokerking;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syderio.common.StringUtils;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.components.SizeDispatcherFrameLayout;
import com.syderio.pokerking.api.FacebookUtil;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.util.FeedbackUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;
import com.syderio.ui.PkResouceMng;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.SizeChangeEvent;

import javax.security.auth.login.LoginException;

public class PlayGuestActivity extends PKActivity implements
		QAsyncStringHandler, Runnable, IEventListener {
	private SizeDispatcherFrameLayout sizeDispatcherLayout;
	private TextView loadingTv;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics m = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(m);
		HoldemApplication.app.initSize(m.widthPixels, m.heightPixels);
		
		setContentView(R.layout.startup);
		sizeDispatcherLayout = (SizeDispatcherFrameLayout) findViewById(R.id.Splash);
		sizeDispatcherLayout.setKeepScreenOn(true);
		// Size changes of the splash layout arrive in onReceivingEvent, which checks the same
		// "SIZE_CHANGED" type string, so the two strings must stay identical.
		sizeDispatcherLayout.addEventListener("SIZE_CHANGED", this);

		loadingTv = (TextView) findViewById(R.id.loading_lb);
		
		TextView forgot = (TextView)findViewById(R.id.forgotTv);
		SpannableStringBuilder sp = new SpannableStringBuilder(Html.fromHtml(Utils.getForgotHtml()));
		// Colors the whole link text amber; SPAN_EXCLUSIVE_INCLUSIVE makes any text appended at
		// the end take the color too.
		sp.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0xc0, 0x00)), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		forgot.setText(sp);
		forgot.setMovementMethod(LinkMovementMethod.getInstance());
		// The link always gets its text and click handling, and is then hidden when the server API
		// flag is off.
		if (!HoldemServerApi.showForgot){
			forgot.setVisibility(View.GONE);
		}

		TextView contact = (TextView) findViewById(R.id.contactUsTv);
		FeedbackUtil.initContact(this, contact);
		
		init();
	}

	@Override
	public boolean onReceivingEvent(Event event) {
		boolean handled = false;
		if ("SIZE_CHANGED".equals(event.getType())) {
			SizeChangeEvent sizeEvent = (SizeChangeEvent) event;
			// Resources are readjusted from the old width and height, and that result becomes the
			// return value; any other event type returns false.
			handled = PkResouceMng.getInst().adjustOnSizeChange(
					(int) sizeEvent.getOldWidth(),
					(int) sizeEvent.getOldHeight(), true);
			HoldemSocketApi.getInst().updateScreenSize();
		}
		return handled;
	}

	protected void init() {
		HoldemServerApi.needShowUpdate = true;
		HoldemApplication.app.getPokerCard().clearCache();
		// The user session is cleared and the socket disconnected only when it is connected, so
		// the guest login starts without the earlier session.
		if (HoldemSocketApi.getInst().isConnected()) {
			HoldemSocketApi.getInst().getUserData().clearSession();
			HoldemSocketApi.getInst().getGameSocket().disconnect();
		}

		HoldemServerApi.getInstance().setNeedUpdateInfo(false);
		FacebookUtil.clearSession();
		// This activity fills both arguments; as a QAsyncStringHandler, its onCompleted and
		// onThrowable below receive the outcome.
		HoldemServerApi.getInstance().autoGuest(this, this);
	}

	@Override
	public void onBackPressed() {
		finish();
		HoldemSocketApi.exit();
	}

	@Override
	public void onCompleted(int statusCode, String Content, Object cookie) {
		Utils.startActivity(this, MainMenuActivity.class);
	}

	@Override
	public void onThrowable(Throwable t, Object cookie) {
		// The socket is disconnected on every failure, before the error type is examined.
		HoldemSocketApi.getInst().getGameSocket().disconnect();

		if (t instanceof LoginException) {
			LoginException le = (LoginException) t;
			int err = -1;
			String msg = le.getMessage();
			// The exception message is read as JSON such as {"errorMsg":{"error":"111"}}; a null
			// parse result or a missing errorMsg both fall through to the generic signup error.
			JSONObject jo = JSONObject.parseObject(msg);
			JSONObject error = jo == null ? null : jo.getJSONObject("errorMsg");
			// Shared action for every login-error message: it opens LoginActivity.
			Runnable task=new Runnable() {

				@Override
				public void run() {
					Utils.startActivity(PlayGuestActivity.this,
							LoginActivity.class);
					
				}};
			if(error!=null){
			String code=error.getString("error");
			// A non-numeric code leaves err at -1, which reaches the default signup error; "111",
			// for example, becomes 111 and shows the banned-user text.
			if(StringUtils.isNumeric(code)){
				err=Integer.parseInt(code);}
				switch (err) {
				
				case 111:
					Utils.showMessage(this, Utils.getString(R.string.user_banned),task , null);
					break;
				case 115:
					Utils.showMessage(this, Utils.getString(R.string.udid_error),task , null);
					break;
				case 500:
					Utils.showMessage(this, Utils.getString(R.string.signup_error),task , null);
					break;
				case 501:
					Utils.showMessage(this, Utils.getString(R.string.signup_limit), task,null);
					break;
				default:
					Utils.showMessage(this, Utils.getString(R.string.signup_error),task, null);
					break;
				}}else{
					Utils.showMessage(this, Utils.getString(R.string.signup_error),task, null);
				}
			
		} else {
			// Non-login failures pass this activity as the last argument; its run method only
			// calls finish.
			Utils.showMessage(this,
					Utils.getString(R.string.cannot_connect_server), null, null,this);
		}
	}

	@Override
	public void run() {
		finish();
	}
}
