/*
 * Reuses the startup layout as a waiting screen: the forgot-password and contact links are hidden,
 * and the label reads "Facebook Account". It then starts FacebookUtil.facebookConnect. On success
 * the main menu opens; on failure the screen backs out.
 */
package com.syderio.pokerking;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.api.FacebookUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

public class BindFacebookActivity extends PKActivity {
	private TextView loadingTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.startup);
		// 隐藏“忘记密码”和“联系我们”
		TextView forgotTv = (TextView)findViewById(R.id.forgotTv);
		forgotTv.setVisibility(View.GONE);
		
		
		TextView contactUsTv = (TextView)findViewById(R.id.contactUsTv);
		contactUsTv.setVisibility(View.GONE);//CONTACT US!
		
		loadingTv = (TextView)findViewById(R.id.loading_lb);
		loadingTv.setText(Utils.getString(R.string.login_as,"Facebook Account"));
			
		init();		
	}
	
	protected void init()
	{		
		FacebookUtil.facebookConnect(this, new QAsyncStringHandler(){

			@Override
			public void onThrowable(Throwable t, Object cookie) {
				// A null Throwable backs out at once with no message; a real error first shows a
				// "fail" dialog, whose callback then backs out.
				if (t==null){
				BindFacebookActivity.this.onBackPressed();}
				else
					Utils.showMessage(BindFacebookActivity.this,"fail", "fail", null, null,new Runnable(){

						@Override
						public void run() {
							BindFacebookActivity.this.onBackPressed();
						}});
				
			}

			@Override
			public void onCompleted(int statusCode, String content,
					Object cookie) {
				// statusCode and content are ignored, and this activity is not finished, so it
				// stays on the back stack under the main menu.
				Utils.startActivity(BindFacebookActivity.this,MainMenuActivity.class);									
			}});
		
	}
	
}
