/*
 * Shows a payment page for one item in a WebView, loading the mobile server base plus
 * "paypalbuy/", the launching Intent's "id" extra and the session query string. The progress bar
 * hides when any page finishes loading, and a URL containing "/notify/cancel/" triggers back
 * handling. Back steps through WebView history first and otherwise returns to GetChipsActivity.
 */
package com.syderio.pokerking;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

public class PaypalActivity extends BaseMainActivity {
	private WebView _webView;
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after super.onCreate, no layout or WebView is
        // built.
        if(isFinishing())
        	return;
        setContentView(R.layout.paypal_go);
        
		final ViewGroup vg = (ViewGroup) findViewById(R.id.contentView);
		final ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar);
		Intent intent = getIntent();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 

		
		_webView = new WebView(this);
		vg.addView(_webView,layoutParams);
		WebSettings settings = _webView.getSettings();
		settings.setJavaScriptEnabled(true);
		_webView.setWebViewClient(new WebViewClient() {  
		      
		    @Override  
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		        Log.i("GetChips", url);
		        if (url.contains("/notify/cancel/")) {
		        	onBackPressed();
		        }
		        // Returning false lets the WebView load the URL itself, including a cancel URL
		        // after back handling has run.
		        return false;
		    }  
		    
		    @Override
		    public void onPageFinished(WebView view, String url) {
		    	pb.setVisibility(View.GONE);
		    }
		      
		});    

		_webView.loadUrl(HoldemServerApi.getInstance().getMobileServer() + "paypalbuy/" + intent.getStringExtra("id") + "?" + HoldemServerApi.getInstance().getSessionUrl());

		_webView.requestFocus(View.FOCUS_DOWN);
    } 
    
	@Override
  	public void onBackPressed() {
		if (_webView.canGoBack()) {  
			_webView.goBack();  
	    } else {
	    	goBack();
	    }
	}
	
	@Override
	public void onBackClick(View view) {
		goBack();
	}
	
	/**
	 * Opens GetChipsActivity explicitly before finishing, then fades out.
	 */
	private void goBack() {
		Utils.startActivity(this, GetChipsActivity.class);
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
