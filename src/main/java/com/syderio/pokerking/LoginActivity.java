/*
 * Login screen that wires four buttons to their next steps. Sign-in, sign-up and guest play each
 * open their own activity. The Facebook button starts a Facebook login through HoldemServerApi,
 * with this activity as the result handler. When that login reports completion through
 * onCompleted, the screen moves on to the main menu, and failures reported to onThrowable are
 * ignored. onCreate also fills in a styled, tappable forgot-password link and the contact view.
 */
package com.syderio.pokerking;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.FeedbackUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

public class LoginActivity extends PKActivity implements QAsyncStringHandler {

	protected View signInBtn;
	protected View signUpBtn;
	protected View playGuestBtn;
	protected View facebookBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_ch);
		signInBtn = findViewById(R.id.lg_signin_btn);
		signInBtn.setClickable(true);
		signInBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.startActivity(LoginActivity.this, SignInActivity.class);
			}
		});
		signUpBtn = findViewById(R.id.lg_signup_btn);
		signUpBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.startActivity(LoginActivity.this, SignUpActivity.class);
			}
		});
		playGuestBtn = findViewById(R.id.lg_guest_btn);
		playGuestBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.startActivity(LoginActivity.this, PlayGuestActivity.class);
			}
		});
		facebookBtn = findViewById(R.id.facebook_btn);
		facebookBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Facebook call is handed to Utils.post rather than run directly inside the
				// click handler.
				Utils.post(new Runnable() {
					@Override
					public void run() {
						HoldemServerApi.getInstance().startFacebookLogin(LoginActivity.this,
								LoginActivity.this);
					}
				});

			}
		});

		TextView forgot = (TextView) findViewById(R.id.forgotTv);
		// The forgot text is parsed from HTML and tinted amber over its full length;
		// EXCLUSIVE_INCLUSIVE means text appended at the end takes on the same color.
		SpannableStringBuilder sp = new SpannableStringBuilder(Html.fromHtml(Utils.getForgotHtml()));
		sp.setSpan(new ForegroundColorSpan(Color.rgb(0xFF, 0xC0, 0x00)), 0, sp.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		forgot.setText(sp);
		// Without LinkMovementMethod the links inside the parsed HTML would render but would not
		// respond to taps.
		forgot.setMovementMethod(LinkMovementMethod.getInstance());

		if (!HoldemServerApi.showForgot) {
			forgot.setVisibility(View.GONE);
		}
		TextView contact = (TextView) findViewById(R.id.contactUsTv);
		FeedbackUtil.initContact(this, contact);
	}

	@Override
	public void onCompleted(int statusCode, String Content, Object cookie) {
		// Any completion leads to the main menu, whatever statusCode is.
		Utils.startActivity(LoginActivity.this, MainMenuActivity.class);
	}

	@Override
	public void onThrowable(Throwable t, Object cookie) {

	}
}
