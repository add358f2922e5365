/*
 * Email-and-password sign-in screen. onCreate prefills the account email, wires both the button
 * and the keyboard action to onLogin, and shows the forgot-password and contact views. onLogin
 * shows a progress dialog and runs HoldemServerApi.login on a worker thread through ThreadUtil. A
 * LoginHandler receives the result, clears the in-progress flag and posts UI work to the Handler
 * created in onCreate. On success it opens MainMenuActivity; otherwise it shows a failure message
 * and disconnects the game socket. Back and onCancel both return to LoginActivity.
 */
package com.syderio.pokerking;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syderio.common.ThreadUtil;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.util.FeedbackUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

public class SignInActivity extends PKActivity {
	private EditText userText;
	private EditText pwdText;
	private Dialog progressBarDialog;
	/**
	 * Guards against double submission: onLogin sets it and only the LoginHandler callbacks clear
	 * it, so taps in between are ignored.
	 */
	private boolean processLongining = false;
	private Handler handle;
	protected TextView forgot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signin2);
		userText = (EditText) findViewById(R.id.et_email);
		pwdText = (EditText) findViewById(R.id.et_pwd);

		String ownEmail = Utils.getAccountEmail(this);
		// The email field stays empty when no account email is found.
		if (ownEmail != null) {
			userText.setText(ownEmail);
		}

		View btn = findViewById(R.id.lg_signin_btn);
		pwdText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				onLogin();
				// Any editor action starts login; returning false leaves the event unconsumed so
				// default handling still runs.
				return false;
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onLogin();

			}
		});
		// Created on the thread running onCreate, so the LoginHandler posts run on the main
		// thread, where the dialog and activities may be touched.
		handle = new Handler();

		forgot = (TextView) findViewById(R.id.forgotTv);
		SpannableStringBuilder sp = new SpannableStringBuilder(
				Html.fromHtml(Utils.getForgotHtml()));
		sp.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0xc0, 0x00)), 0,
				sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		forgot.setText(sp);
		forgot.setMovementMethod(LinkMovementMethod.getInstance());
		if (!HoldemServerApi.showForgot) {
			forgot.setVisibility(View.GONE);
		}

		TextView contact = (TextView) findViewById(R.id.contactUsTv);
		FeedbackUtil.initContact(this, contact);

	}

	private void onLogin() {
		if (!processLongining) {
			processLongining = true;

			// The dialog is built once and reused for later attempts; its cancel listener does
			// nothing.
			if (progressBarDialog == null) {
				progressBarDialog = new Dialog(this, R.style.dialog);
				progressBarDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
				progressBarDialog.getWindow().setBackgroundDrawable(null);
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(
						R.layout.progressbar_dialog, null);
				progressBarDialog.setContentView(view);
			}
			progressBarDialog.show();

			ThreadUtil.execute(new Runnable() {

				@Override
				public void run() {
					// The field text is read inside the worker Runnable when the login starts.
					HoldemServerApi.getInstance().login(
							userText.getText().toString(),
							pwdText.getText().toString(), new LoginHandler());

				}
			});

		}

	}

	@Override
	public void onBackPressed() {
		Utils.startActivity(this, LoginActivity.class);
	}

	private class LoginHandler implements QAsyncStringHandler {

		@Override
		public void onThrowable(Throwable t, Object cookie) {
			// The flag is cleared before the UI work is posted, so a new attempt is allowed as
			// soon as the result arrives.
			processLongining = false;
			SignInActivity.this.handle.post(new Runnable() {
				@Override
				public void run() {
					// The user may already have cancelled the dialog, so it is cancelled only
					// while it is still showing.
					if (progressBarDialog.isShowing()) {
						progressBarDialog.cancel();
					}
					Utils.showMessage(SignInActivity.this,
							Utils.getString(R.string.signin_failed), null, null);
					HoldemSocketApi.getInst().getGameSocket().disconnect();

				}
			});
		}

		@Override
		public void onCompleted(int statusCode, String Content, Object cookie) {
			processLongining = false;
			SignInActivity.this.handle.post(new Runnable() {
				@Override
				public void run() {
					if (progressBarDialog.isShowing()) {
						progressBarDialog.cancel();
					}
					Utils.startActivity(SignInActivity.this,
							MainMenuActivity.class);
					// Finishing after starting the main menu removes this screen from the back
					// stack.
					finish();
				}
			});
		}

	}

	public void onCancel(View view) {
		Utils.startActivity(this, LoginActivity.class);
	}

}
