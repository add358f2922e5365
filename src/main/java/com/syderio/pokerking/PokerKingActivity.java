/*
 * Launch screen that checks the network and server configuration and then tries an automatic
 * login. onCreate passes the display size to the application, builds the splash layout with
 * forgot-password and contact views, and calls init. init starts a CheckNetWork task and resets
 * cached cards and any connected socket session. The task turns connectivity and ConfUtil state
 * into a status code. Its onPostExecute then does one of three things: runs the forced-update
 * check, calls HoldemServerApi.autoLogin with this activity as handler, or posts a message for the
 * failing status. Login success opens MainMenuActivity and a LoginException opens LoginActivity;
 * the activity is also the Runnable given to error messages, and its run only finishes it.
 */
package com.syderio.pokerking;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.syderio.common.PKAsyncTask;
import com.syderio.common.StringUtils;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.components.SizeDispatcherFrameLayout;
import com.syderio.pokerking.api.ConfUtil;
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

public class PokerKingActivity extends PKActivity implements
		QAsyncStringHandler, Runnable, IEventListener {
	private SizeDispatcherFrameLayout sizeDispatcherLayout;
	private TextView loadingTv;
	/**
	 * Static field; each init replaces it with a new task bound to the activity that created it.
	 */
	private static CheckNetWork checkN;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics m = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(m);
		HoldemApplication.app.initSize(m.widthPixels, m.heightPixels);
		
		setContentView(R.layout.startup);
		sizeDispatcherLayout = (SizeDispatcherFrameLayout) findViewById(R.id.Splash);
		sizeDispatcherLayout.setKeepScreenOn(true);
		sizeDispatcherLayout.addEventListener("SIZE_CHANGED", this);

		loadingTv = (TextView) findViewById(R.id.loading_lb);
		
		TextView forgot = (TextView)findViewById(R.id.forgotTv);
		SpannableStringBuilder sp = new SpannableStringBuilder(Html.fromHtml(Utils.getForgotHtml()));
		sp.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0xc0, 0x00)), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		forgot.setText(sp);
		forgot.setMovementMethod(LinkMovementMethod.getInstance());
		if (!HoldemServerApi.showForgot){
			forgot.setVisibility(View.GONE);
		}

		TextView contact = (TextView) findViewById(R.id.contactUsTv);
		FeedbackUtil.initContact(this, contact);
		Log.i("CheckNetWork", "CheckNetWork" + this);
		init();
	}

	@Override
	public void finish() {
		// Logs each finish with the activity instance before delegating to the platform.
		Log.i("finish", "finish" + this);
		super.finish();
	}

	@Override
	public boolean onReceivingEvent(Event event) {
		boolean handled = false;
		if ("SIZE_CHANGED".equals(event.getType())) {
			SizeChangeEvent sizeEvent = (SizeChangeEvent) event;
			// Old width and height drive the resource readjustment; any other event type returns
			// false.
			handled = PkResouceMng.getInst().adjustOnSizeChange(
					(int) sizeEvent.getOldWidth(),
					(int) sizeEvent.getOldHeight(), true);
			HoldemSocketApi.getInst().updateScreenSize();
		}
		return handled;
	}

	protected void init() {
		checkN = new CheckNetWork();
		// The activity must be set before execute, because doInBackground reads the connectivity
		// service from it and onPostExecute reports through it.
		checkN.setActivity(this);
		if (checkN.getStatus() != PKAsyncTask.Status.RUNNING) {
			checkN.execute();
		}
		HoldemServerApi.needShowUpdate = true;
		HoldemApplication.app.getPokerCard().clearCache();
		// The user session is cleared and the socket disconnected only when it is connected.
		if (HoldemSocketApi.getInst().isConnected()) {
			HoldemSocketApi.getInst().getUserData().clearSession();
			HoldemSocketApi.getInst().getGameSocket().disconnect();
		}

		HoldemServerApi.getInstance().setNeedUpdateInfo(false);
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
		// The socket is disconnected before branching; a LoginException sends the user to manual
		// sign-in, and other errors show cannot-connect with this activity, whose run finishes it.
		HoldemSocketApi.getInst().getGameSocket().disconnect();

		if (t instanceof LoginException) {
			Utils.startActivity(PokerKingActivity.this,
					LoginActivity.class);
		} else {
			Utils.showMessage(this,
					Utils.getString(R.string.cannot_connect_server), null, null,this);
		}
	}

	@Override
	public void run() {
		finish();
	}

	protected static class CheckNetWork extends
			PKAsyncTask<Object, Object, Integer> {
		/**
		 * Serves both as the source of the system connectivity service and as the context and
		 * handler for results.
		 */
		PokerKingActivity activity;

		public void setActivity(PokerKingActivity activity) {
			this.activity = activity;
		}

		// 0 ok, 1 no network, 2 not connected, 3 maintenance, 4 server unreachable
		@Override
		protected Integer doInBackground(Object... params) {
			Integer status=0;
			
			ConnectivityManager nw = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo netinfo = nw.getActiveNetworkInfo();
			// Checks go from outer to inner: a missing or unavailable network gives 1, an
			// available but unconnected one gives 2, and only a connected one reaches
			// ConfUtil.getConf.
			if (null != netinfo && netinfo.isAvailable()) {
				if (netinfo.isConnected()) {
					long p = ConfUtil.getConf();
					// getConf's result decides first: -2 gives 3 and -3 gives 4; any other value
					// falls back on ConfUtil.maintenance, so a normal value with maintenance set
					// still yields 3.
					if (p == -2) {
						// maintenance
						status=3;
					}else if(p==-3){
						status=4;
					} else if (ConfUtil.maintenance) {
						// maintenance
						status=3;
						} else {
							status=0;
					}
				} else {
					status=2;
				}
			} else {
				status=1;
			}
			return status;
		}
		@Override
		protected void onPostExecute(final Integer result) {
			// A forced update takes precedence over the status: when it holds, only the version
			// check runs, with neither login nor status message.
			if(Utils.isForceUpdate(activity)){
				Utils.checkVersionExpired(activity);
			}else{
			
			if(result==0){
				// Only status 0 starts auto-login; the activity fills both arguments and its
				// onCompleted and onThrowable receive the outcome.
				HoldemServerApi.getInstance().autoLogin(activity,
						activity);
			}else{
				// result is declared final so this anonymous Runnable can capture it.
				Utils.post(new Runnable() {
					
					@Override
					public void run() {
						// Status 0 never reaches this switch, and a value outside 1 to 4 shows
						// nothing.
						switch(result){
						case 1:
							Utils.showMessage(activity, Utils.getString(R.string.network_not_available), activity, null);
							break;
						case 2:
							Utils.showMessage(activity, Utils.getString(R.string.network_not_connected),activity, null);
							break;
						case 3:
							// When ConfUtil.notify holds non-blank HTML, it is rendered amber and
							// shown with the maintenance title; otherwise the title is shown
							// alone.
							if(StringUtils.isNotBlank(ConfUtil.notify))
							{	
								SpannableStringBuilder sp = new SpannableStringBuilder(Html.fromHtml(ConfUtil.notify));
							sp.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0xc0, 0x00)), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							Utils.showMessage(activity, Utils.getString(R.string.server_maintenance), sp,null,null, activity);
							}else{
								Utils.showMessage(activity, Utils.getString(R.string.server_maintenance), null,null, activity);
							}
							break;
						case 4:
							Utils.showMessage(activity, Utils.getString(R.string.cannot_connect_server), null,null,activity);
							break;
						}
					}
				});			}
			}
		}
	}
}
