/*
 * Shows the player's message list as a remote web page in a WebView, drawn over two background
 * images, with the session and user id in the query string. MessageWebViewClient shows a loading
 * dialog when the list address itself loads as a resource, and hides it when that same page
 * finishes. It also takes every navigation and acts on in-app links. A userinfo link opens
 * UserInfoDialog, and a follow or unfollow there clears two cached responses before calling
 * FriendFollowAPI. A jointable link starts GameTableActivity, and a payment link opens
 * GetChipsActivity. The back key and cancelling the loading dialog both return to the main menu.
 */
package com.syderio.pokerkingvip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.syderio.pokerking.MainMenuActivity;
import com.syderio.pokerking.GetChipsActivity;
import com.syderio.pokerkingvip.api.FriendFollowAPI;
import com.syderio.pokerkingvip.dialog.UserInfoDialog;
import com.syderio.pokerkingvip.util.ActivityPositionUtil;
import com.syderio.pokerkingvip.util.DataCenter;

public class PKMailActivity extends PKActivity 
{
	/**
	 * Base page address; sessid and uid are appended, and the client rebuilds the same full string
	 * to recognise the list page.
	 */
	private final static String DOMAIN = "http://game.example:8181/mobile/message_list.php";
	
	//ui
	private Bitmap pokerKingBackgroundBitmap;
	private Bitmap friendsBackgroundBitmap;

	private WebView webView;

	//api
	private FriendFollowAPI friendFollowAPI = new FriendFollowAPI();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// friend dialog background
		friendsBackgroundBitmap = ActivityPositionUtil.getImageFromAssets(this,"list_rect.png");
		pokerKingBackgroundBitmap = ActivityPositionUtil.getImageFromAssets(this,"background.png");
		
		ImageView pokerKingBg = new ImageView(this);
		// Both background views use the same layout, and list_rect is added second, so it draws
		// over the full background.
		pokerKingBg.setBackgroundDrawable(new BitmapDrawable(pokerKingBackgroundBitmap));
		baseLayout.addView(pokerKingBg, ActivityPositionUtil.getMenuFriendsDialogLayout());
		
		// background
		View dialogView = newView();
		dialogView.setBackgroundDrawable(new BitmapDrawable(friendsBackgroundBitmap));
		baseLayout.addView(dialogView, ActivityPositionUtil.getMenuFriendsDialogLayout());

		webView = new WebView(this);
		// Loads the list for the current DataCenter session and user; the equality checks in the
		// client must build this exact string to match.
		webView.loadUrl(DOMAIN + "?sessid="+ DataCenter.session + "&uid=" + DataCenter.profile.userID);
		// History, form data and cache are all cleared and caching is turned off, so the list is
		// fetched from the network each time.
		webView.clearHistory();
		webView.clearFormData();
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		Log.e("url", DOMAIN + "?uid=" + DataCenter.profile.userID);
		
		// Routes resource, page-finish and link events to the client below; the loading dialog
		// depends on it.
		webView.setWebViewClient( new MessageWebViewClient() );
		
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setJavaScriptEnabled(true);
		baseLayout.addView(webView, ActivityPositionUtil.getMessageLayout());
	}

	@Override
	protected void onLoadingDialogBack(ProgressDialog dialog) 
	{
		// Cancelling the loading dialog both closes it and leaves the screen.
		dialog.dismiss();
		jump2ActivityWithAnimation(MainMenuActivity.class, R.anim.push_up_out);
	}

	@Override
	protected void onDestroy() 
	{
		recyleBitmap(pokerKingBackgroundBitmap);
		recyleBitmap(friendsBackgroundBitmap);
		// Stops any pending load and drops cached pages before the activity is torn down.
		webView.stopLoading();
		webView.clearCache(true);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() 
	{
		jump2ActivityWithAnimation(MainMenuActivity.class, R.anim.push_up_out);
	}
	
	class MessageWebChromeClient extends WebChromeClient 
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress) 
		{
			super.onProgressChanged(view, newProgress);
			changeLoadingDialogMessage(getResources().getString(R.string.web_loading) + " ... " + view.getProgress() + "%");
		}
	}
	
	class MessageWebViewClient extends WebViewClient 
    {
		@Override
		public void doUpdateVisitedHistory(
				WebView view, String url, boolean isReload) 
		{
			super.doUpdateVisitedHistory(view, url, isReload);
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) 
		{
			super.onFormResubmission(view, dontResend, resend);
		}

		@Override
		public void onLoadResource(WebView view, String url) 
		{
			// Only the list address triggers the dialog; images or scripts loaded by the page do
			// not match, so the dialog is not shown again for them.
			if(url.equals(DOMAIN + "?sessid="+ DataCenter.session + "&uid=" + DataCenter.profile.userID))
			{
				showLoadingDialog(getResources().getString(R.string.web_loading) + " ... 0%");
			}
			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) 
		{
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
		public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);
			// Uses the same exact string as onLoadResource, so the dialog opened there is the one
			// closed here.
			if(url.equals(DOMAIN + "?sessid="+ DataCenter.session + "&uid=" + DataCenter.profile.userID))
			{
				dismissLoadingDialog();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) 
		{
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) 
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) 
		{
			super.onScaleChanged(view, oldScale, newScale);
		}

		@Override
		public void onTooManyRedirects(WebView view, Message cancelMsg,
				Message continueMsg) 
		{
			super.onTooManyRedirects(view, cancelMsg, continueMsg);
		}

		@Override
		public void onUnhandledKeyEvent(WebView view, KeyEvent event) 
		{
			super.onUnhandledKeyEvent(view, event);
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) 
		{
			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public boolean shouldOverrideUrlLoading( WebView view, String url ) 
        {
			// pokerking:// links are handled in the app; every URL is consumed here
			if(url.startsWith("pokerking://userinfo"))
			{
				// A link without a uid does nothing, and a uid that is not a number makes
				// Integer.parseInt throw NumberFormatException.
				Uri myURI = Uri.parse(url);
				String uid = null;
				if(myURI != null)
				{
					uid = myURI.getQueryParameter("uid");
				}
				
				if(uid != null)
				{
					UserInfoDialog userInfoDialog = new UserInfoDialog(PKMailActivity.this, Integer.parseInt(uid), 1);
					userInfoDialog.setDelegate(new UserInfoDialog.UserInfoDialogDelegate() 
					{
						@Override
						public void onFollow(UserInfoDialog dialog, int userID) 
						{
							// The dialog is closed first. The cached friend list and this user's
							// info are then deleted before the request is sent, so the next fetch
							// of either reflects the change.
							dialog.dismissDialog();
							
							//delete friend list and userinfo cache
							String url = "http://game-server.example:8181/api/get_friend_list.json?sessid="+ DataCenter.session + "&uid="+ DataCenter.profile.userID + "&p=10000";
							FriendFollowAPI.deleteCache(url);
							String userInfoUrl = "http://api-server.example:8181/api/userinfo.json?sessid="+ DataCenter.session + "&uid="+ DataCenter.profile.userID + "&user="+ userID;
							FriendFollowAPI.deleteCache(userInfoUrl);

							friendFollowAPI.follow(DataCenter.session, DataCenter.profile.userID, userID);
						}

						@Override
						public void onUnfollow(UserInfoDialog dialog, int userID) 
						{
							// Same order as onFollow: close the dialog, clear both cached
							// responses, then send the request.
							dialog.dismissDialog();
							
							//delete friend list and userinfo cache
							String url = "http://game-server.example:8181/api/get_friend_list.json?sessid="+ DataCenter.session + "&uid="+ DataCenter.profile.userID + "&p=10000";
							FriendFollowAPI.deleteCache(url);
							String userInfoUrl = "http://api-server.example:8181/api/userinfo.json?sessid="+ DataCenter.session + "&uid="+ DataCenter.profile.userID + "&user="+ userID;
							FriendFollowAPI.deleteCache(userInfoUrl);

							friendFollowAPI.unfollow(DataCenter.session, DataCenter.profile.userID, userID);
						}
						
						@Override
						public void onBuyGift(UserInfoDialog dialog, int userID) 
						{

						}
					});
					userInfoDialog.showDialog();
				}
			}
			else if(url.startsWith("pokerking://jointable"))
			{
				Uri myURI = Uri.parse(url);
				String table_id = null;
				String port = null;
				String ip = null;
				String table_style = null;
				if(myURI != null)
				{
					table_id = myURI.getQueryParameter("table_id");
					port = myURI.getQueryParameter("port");
					ip = myURI.getQueryParameter("ip");
					table_style = myURI.getQueryParameter("table_style");
				}
				
				// All four parameters must be present, otherwise the link is ignored; a port or
				// table id that is not a number makes parseInt throw.
				if(table_id != null && port != null && ip != null && table_style != null)
				{
					Bundle bundle = new Bundle();
					// GameTableActivity receives the type "game", the port and table id as ints,
					// and the ip as a string.
					bundle.putString("type", "game");
					bundle.putInt("port", Integer.parseInt(port));
					bundle.putString("ip", ip);
					bundle.putInt("tableID", Integer.parseInt(table_id));
					Intent intent = new Intent(PKMailActivity.this, GameTableActivity.class);
					intent.putExtras(bundle);
					PKMailActivity.this.startActivity(intent);
				}
			}
			else if(url.startsWith("pokerking://payment"))
			{
                // Payment links carry no parameters and just open the chip store with a push-up
                // animation.
                jump2ActivityWithAnimation(GetChipsActivity.class, R.anim.push_up_in);
			}

            return true;
        }
    }
}
