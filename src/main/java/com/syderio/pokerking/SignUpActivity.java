/*
 * Collects an email, password and screen name, checks them locally, sends them with
 * HoldemServerApi.signUp and reads the JSON reply in onCompleted. A rejection is turned into a
 * message by its error code or key, while success starts HoldemServerApi.autoLogin, whose
 * LoginHandler opens MainMenuActivity. The processLongining flag blocks a second submission until
 * a reply or failure arrives. The shared mSpinner stays up from sending until one of these paths
 * dismisses it.
 */
package com.syderio.pokerking;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syderio.common.StringUtils;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.EmojiFilter;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

public class SignUpActivity extends PKActivity implements QAsyncStringHandler 
{

	private ProgressDialog mSpinner;
	/**
	 * Set when a submission starts and cleared by every validation failure, onCompleted and
	 * onThrowable, so taps while a request is pending do nothing.
	 */
	private boolean processLongining = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup2);
        mSpinner = new ProgressDialog(this);
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage(Utils.getString(R.string.loading_d));
		EditText editText;
		
		editText = (EditText) findViewById(R.id.email);
		String email = Utils.getAccountEmail(this);
		if (email != null) editText.setText(email);

		final EditText name = (EditText) findViewById(R.id.screen_name);
		// Any editor action on the screen-name field, such as the keyboard's done key, submits the
		// form; returning false leaves the event to default handling too.
		name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				onSignup(name);
				return false;
			}
		});
		
		EditText password = (EditText)findViewById(R.id.password);
		password.addTextChangedListener(new CurrencyTextWatcher());
		name.addTextChangedListener(new UserNameTextWatcher());
	}

	public void onCancel(View view) 
	{
		Utils.startActivity(this, LoginActivity.class);
	}
	
	/**
	 * Checks email, then password, then screen name, and stops at the first failure with an inline
	 * error and focus on that field; the view argument is not used.
	 */
	public void onSignup(View view) {
		if(processLongining)return;
		processLongining = true;
		
		EditText editText;
		
		editText = (EditText) findViewById(R.id.email);
		String email = editText.getText().toString().trim();
		EditText passwordText = (EditText) findViewById(R.id.password);
		String password = passwordText.getText().toString();
		EditText name = (EditText) findViewById(R.id.screen_name);
		String sName =  name.getText().toString();
		// Each error text is wrapped in a font tag so Html.fromHtml shows it colored in the
		// field's error popup.
		String error_fm="<font color=#c10000>%s</font>";
		
		if (StringUtils.isBlank(email)) 
		{
			editText.setError(Html.fromHtml(String.format(error_fm, Utils.getString(R.string.email_not_invalid))));
			editText.requestFocus();
			this.processLongining = false;
			return;
		}
		
		if (!Utils.isEmail(email)){
			
			editText.setError(Html.fromHtml(String.format(error_fm, Utils.getString(R.string.email_not_invalid))));
			editText.requestFocus();
			this.processLongining = false;
			return;
		}
		
		// E.g. a 21-character password or one containing a space is rejected.
		if (StringUtils.isBlank(password) || password.length()> 20 || password.indexOf(' ')!= -1) 
		{
			passwordText.setError(Html.fromHtml(String.format(error_fm, Utils.getString(R.string.password_invalid))));
			passwordText.requestFocus();
			this.processLongining = false;
			return;
		}
		
		// Length comes from StringUtils.getStrLength rather than String.length and must be at most
		// 10.
		if (StringUtils.isBlank(sName) || StringUtils.getStrLength(sName) > 10 ) 
		{
			name.setError(Html.fromHtml(String.format(error_fm, Utils.getString(R.string.username_invalid))));
			name.requestFocus();
			this.processLongining = false;
			return;
		}
		
        mSpinner.show();
        
		HoldemServerApi.getInstance().signUp(email, password, sName, this);
		
	}	
    @Override
    public void onCompleted(final int statusCode, final String Content, Object cookie) 
    {
    	// Cleared before parsing, so any reply, even an error, allows another submission.
    	this.processLongining = false;
        if (statusCode != 200) 	{
        	onThrowable(null, cookie);
            return;
        }
        // An empty body falls back to the generic failure; only result 1 counts as success.
        JSONObject data = JSONObject.parseObject(Content);
        if (data == null) {
        	onThrowable(null, cookie);
        	return;
        }
        // A numeric code in errorMsg takes priority over the email and user keys; each of these
        // three paths dismisses the spinner before showing its dialog.
        if(data.getIntValue("result")!=1)
        {
        	JSONObject err_o=data.getJSONObject("errorMsg");
        	if(err_o==null)
        	{
        		onThrowable(null, cookie);
                return;
        	}
        	if(err_o.containsKey("code"))
        	{
        		mSpinner.dismiss();
        		switch(err_o.getIntValue("code"))
        		{
        		// Code 1 gets the same email-already-registered message as the email and user
        		// keys; 501 and 502 share the sign-up limit message, and other codes get the
        		// generic error.
        		case 1:
    				Utils.showMessage(this, Utils.getString(R.string.email_existed), null, null);
        			break;
        		case 501:
        		case 502:
        			Utils.showMessage(this, Utils.getString(R.string.signup_limit), null, null);
        			break;
        		default:
        			Utils.showMessage(this, Utils.getString(R.string.signup_error), null, null);
        			break;
        		}
        	}
        	else if(err_o.containsKey("email"))
        	{
        		mSpinner.dismiss();
        		Utils.showMessage(this, Utils.getString(R.string.email_existed), null, null);        		
        	}
        	else if(err_o.containsKey("user"))
        	{
        		mSpinner.dismiss();
        		Utils.showMessage(this, Utils.getString(R.string.email_existed), null, null);        		
        	}
        	else
        		onThrowable(null, cookie);
			return;
        }
        // The spinner stays up here; LoginHandler dismisses it when login ends either way.
        HoldemServerApi.getInstance().autoLogin(this, new LoginHandler());
    }

    /**
     * Runs after a successful sign-up and does its UI work in Runnables given to Utils.post; a
     * failure shows the throwable's localized message, or "Error" when there is none.
     */
    private class LoginHandler implements QAsyncStringHandler 
    {
		@Override
		public void onThrowable(final Throwable t, Object cookie) {
			Utils.post(new Runnable() {
				@Override
				public void run() {
					mSpinner.dismiss();
					Utils.showMessage(SignUpActivity.this, t == null ? "Error" : t.getLocalizedMessage(), null, null);
				}
			});
		}

		@Override
		public void onCompleted(int statusCode, String Content, Object cookie) {
			Utils.post(new Runnable() {
				@Override
				public void run() {
					mSpinner.dismiss();
					Utils.startActivity(SignUpActivity.this, MainMenuActivity.class);
				}
			});
		}
	}

	@Override
	public void onThrowable(Throwable t, Object cookie) 
	{
		this.processLongining = false;
    	mSpinner.dismiss();
		Utils.showMessage(this, Utils.getString(R.string.signup_faild), null, null);
		return;		
	}

	/**
	 * Keeps only characters from U+0000 to U+00FF and removes spaces, so "pa ss€" becomes "pass";
	 * mEditing stops the replace call from re-entering this method through the same watcher.
	 */
	class CurrencyTextWatcher implements TextWatcher
    {
		boolean mEditing;

		public CurrencyTextWatcher() {
		    mEditing = false;
		}

		public synchronized void afterTextChanged(Editable s) 
		{
		    if(!mEditing) 
		    {
		        mEditing = true;
		        String clean = s.toString().replaceAll("[^\\x00-\\xFF]", "");
		        clean = clean.replaceAll(" ", "");
	            s.replace(0,s.length(), clean);    

		        mEditing = false;
		    }
		}
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		public void onTextChanged(CharSequence s, int start, int before, int count) { }     
	}

	/**
	 * Runs the name through EmojiFilter.filter and writes the result over the whole field, with
	 * the same mEditing guard against re-entry.
	 */
	class UserNameTextWatcher implements TextWatcher
    {
		boolean mEditing;

		public UserNameTextWatcher() {
		    mEditing = false;
		}

		public synchronized void afterTextChanged(Editable s) 
		{
		    if(!mEditing) 
		    {
		        mEditing = true;
		        
		        String str = EmojiFilter.filter(s.toString());
	            s.replace(0,s.length(), str);
	        
		        mEditing = false;
		    }
		}
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		public void onTextChanged(CharSequence s, int start, int before, int count) { }     
	}
}
