/*
 * Loads a server page for the current session in a WebView that fills the given FrameLayout, with
 * a centred large spinner shown while each page loads. show() builds this only on its first call;
 * until then getWebView returns null.
 */
package com.syderio.pokerking.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syderio.pokerking.api.HoldemServerApi;

public class MycardHold {
	private FrameLayout mycardView;
	private WebView webView = null;
	private Dialog dialog = null;
	private String offersURL = null;
	private ProgressBar progressBar;

	final String TAPJOY_OFFERS = "Offers";

	/**
	 * Set on the first show() call so later calls neither add another layout nor reload.
	 */
	private boolean showed = false;
	private Context activity;

	public MycardHold(Context activity,FrameLayout view) {
		this.activity=activity;
		this.mycardView=view;
	}

	public WebView getWebView(){
		return webView;
	}
	public void show() {
		if(!showed){
			showed=true;
			// The address is the mobile server base, the page path and the session query from
			// HoldemServerApi.
			offersURL=HoldemServerApi.getInstance().getMobileServer()+"mycard_list?"+HoldemServerApi.getInstance().getSessionUrl();
			webView = new WebView(activity);
			webView.setWebViewClient(new MycardWebViewClient());
	        webView.requestFocus(View.FOCUS_DOWN);
	        final WebSettings webSettings = webView.getSettings();
	        webSettings.setJavaScriptEnabled(true);
	        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
	        progressBar.setVisibility(View.VISIBLE);
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.addRule(RelativeLayout.CENTER_IN_PARENT);
	        progressBar.setLayoutParams(params);
	        RelativeLayout relativeLayout = new RelativeLayout(activity);
	        // The -1 width and height mean match-parent, so the WebView fills the relative layout.
	        relativeLayout.addView(webView, -1, -1);
	        // Added after the WebView, so the spinner is drawn on top of it.
	        relativeLayout.addView(progressBar);
	        mycardView.addView(relativeLayout, new FrameLayout.LayoutParams(
	                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
	        webView.loadUrl(offersURL);
		}
	}
	/**
	 * Shows the spinner and brings it to the front when each page starts, and removes it from
	 * layout with GONE when the page finishes.
	 */
	private class MycardWebViewClient extends WebViewClient {
		@Override 
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.bringToFront();
		}
		@Override 
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
		}
	}
}
