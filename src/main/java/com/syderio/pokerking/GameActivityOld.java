/*
 * Runs a poker table screen on top of GameTableActivity: it copies the logged-in user's data into
 * DataCenter, lays extra overlays (message tip, slots, chat and back buttons, profile, gift and
 * chip panels) onto the shared __svg container, and turns socket callbacks into dialogs or
 * navigation. The fields game_status, wait_reconnect and num_reconnect are shared by the
 * connection-loss, reconnect and shutdown callbacks and decide whether a lost connection starts a
 * wait-and-reconnect loop or ends the visit. Leaving goes through realBack, which marks the table
 * shut down, finishes and opens the next screen. The overridden finish only asks for confirmation,
 * so paths that must leave call super.finish or realBack directly. Overlay panels are built once,
 * cached in fields and registered in needTempOpenCloses.
 */
package com.syderio.pokerking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.syderio.common.ThreadUtil;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.network.ITXSocketManager;
import com.syderio.network.TXSocketManager;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.slots.SlotsWidget;
import com.syderio.pokerking.util.DataCenter;
import com.syderio.pokerking.util.PositionUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerking.widget.CheckIfNeedTempOpenCloseAdapter;
import com.syderio.pokerking.widget.GetChipsTab;
import com.syderio.pokerking.widget.GiftListView;
import com.syderio.pokerking.widget.MessageTip;
import com.syderio.pokerking.widget.NetSlowTip;
import com.syderio.pokerking.widget.UserProfileView;
import com.syderio.pokerkingprovip.R;
import com.syderio.test.CheckIfNeedTempOpenClose;
import com.syderio.test.GameTableActivity;
import com.syderio.test.GiftMgr;
import com.syderio.test.UserInfo;
import com.syderio.ui.PkResouceMng;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GameActivityOld extends GameTableActivity implements GiftListView.BuyGiftObserver,GiftMgr.DownloadGift,ActivityForResultable,IGame
{
	private final static String TAG = "GameActivity";
	
	private MessageTip messageTip;
	private NetSlowTip slowtip;
	/**
	 * Cached wrapper around the profile panel, built on first use by showUserProfile and reused
	 * afterwards; the gift and chip fields below follow the same pattern.
	 */
	private CheckIfNeedTempOpenCloseAdapter userProfile;
	private CheckIfNeedTempOpenCloseAdapter giftView;
	private CheckIfNeedTempOpenCloseAdapter getChipsView;
	public final static int RESULT_LOW_CHIPS = 3;
	
	/**
	 * Only one listener is held; each addListener call replaces the previous one.
	 */
	private ActivityForResultListener activityForResultListener;
	
	private ConnectivityManager connectivityManager ;
	
	/**
	 * Becomes STATUS_SHUTDOWN in realBack, on a server stop message or on a login from another
	 * device; once set, it is never set back to STATUS_NORMAL in this class outside init.
	 */
	private  int game_status = STATUS_NORMAL;
	
	public final static int STATUS_NORMAL = 1;
	public final static int STATUS_SHUTDOWN = 2;
	/**
	 * True while a reconnect loop is pending; OnNetUnconnected uses it to decide whether to start
	 * another attempt, and OnNetReconnected clears it.
	 */
	private boolean wait_reconnect = false;
	/**
	 * Counts reconnect attempts since the last successful reconnect; OnNetUnconnected allows
	 * attempts while it is below 4 and gives up once it exceeds 3.
	 */
	private int num_reconnect = 0;
	@Override
	protected void init(Bundle savedInstanceState)
	{
		HoldemServerApi api = HoldemServerApi.getInstance();
		// Without a login session the table cannot be set up, so the user is sent back to the
		// start flow and super.finish is used to skip the leave-table confirmation of the
		// overridden finish.
		if(!api.getUserData().isLogin())
		{
			HoldemServerApi.getInstance().gotoStart(this);
			super.finish();
		}
		else
		{
			PositionUtil.setScreenWidth(PkResouceMng.getInst().getScreenWidth());
			PositionUtil.setScreenheight(PkResouceMng.getInst().getScreenHeight());
			PositionUtil.setScreenSize(PkResouceMng.getInst().getScreenWidth(), PkResouceMng.getInst().getScreenHeight());
			game_status = STATUS_NORMAL;
			//初始化profile数据
			DataCenter.profileImageServer = api.getUserData().getHeadImageServer();
			DataCenter.session = api.getUserData().getSessid();
			DataCenter.giftImageServer = api.getUserData().getGiftImageServer();
			
			
			// Per-table counters start at zero; only coins, gift, level, name, id and VIP come
			// from the stored user data.
			DataCenter.profile.buyin = 0;
			DataCenter.profile.betChips = 0;
			DataCenter.profile.setChips(0);
			DataCenter.profile.coins = api.getUserData().getCoin();
			DataCenter.profile.device = 1;
			DataCenter.profile.giftID = api.getUserData().getGifId();
			DataCenter.profile.isMySelf = true;
			DataCenter.profile.level = (float) api.getUserData().getLevel();
			DataCenter.profile.userName = api.getUserData().getScreenName();
			DataCenter.profile.status = 0;
			DataCenter.profile.userID = api.getUserData().getUserId().intValue();
			DataCenter.profile.isVIP = api.getUserData().isVip();
			//聊天限制设置
			DataCenter.blockAllChat = api.getUserData().getBlockAllChat();
			DataCenter.blockSpecator = api.getUserData().getBlockSpecator();
			DataCenter.playingSound = api.getUserData().getPlayingSound();
			DataCenter.verbit = api.getUserData().getVerbit();
			DataCenter.show_snap_button = api.getUserData().getShowSnapButton();
			wait_reconnect = false;
			
			
			super.init(savedInstanceState);
			messageTip = new MessageTip(this);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// applyDimension converts density-independent units to pixels, e.g. at a density of
			// 2.0 the 33dp left margin becomes 66 pixels.
			lp.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, metrics);
			lp.topMargin =  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			__svg.addView(messageTip,lp);
			overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
			if(HoldemServerApi.DEBUG)
			{
				HoldemSocketApi.debugView(this);
			}
			
			connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
			
			ImageView img = new ImageView(this);
			img.setImageResource(R.drawable.background_loadingscreen);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.leftMargin = 0;
			params.topMargin  = 0;
			// Inserting at index 0 makes the loading background the first child of __svg, so it is
			// drawn beneath every overlay added before or after it.
			__svg.addView(img,0,params);
			
			// 检测游戏中显示slots游戏的时机	
			needTempOpenCloses.add(new CheckIfNeedTempOpenClose() {
				
				@Override
				public void checkIfNeedTempOpen() {
					
				}
				
				@Override
				public void checkIfNeedTempClose() {
					SlotsWidget.checkClose(__svg);
				}

				@Override
				public boolean isOpen() {
					return false;
				}

				@Override
				public void close() {
					SlotsWidget.checkClose(__svg);
				}
			});
			
		}

	}
	
	@Override
	protected void addToScreen(View v)
	{
		__svg.addView(v);
	}
	
	/**
	 * Lazily fetches the system service in case it is needed before init has stored it.
	 */
	private ConnectivityManager getConnectivityManager()
	{
		if(connectivityManager == null)
			connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
		return connectivityManager;
	}
	
	//网络是否可用
	@Override
	protected boolean isNetAvailable()
	{
		// The result is true only when an active network exists and is both available and
		// connected; for a WIFI connection the Wi-Fi radio must also be enabled.
		ConnectivityManager conn = getConnectivityManager();
		NetworkInfo netinfo = conn.getActiveNetworkInfo();
		boolean result = netinfo != null && netinfo.isAvailable() && netinfo.isConnected();
		
		if(result && "WIFI".equalsIgnoreCase(netinfo.getTypeName()))
		{
			WifiManager mWm = (WifiManager) getSystemService(WIFI_SERVICE);  
			result = mWm.isWifiEnabled();
		}
		
		return result;
	}
	
	//丢失网络连接了
	@Override
	public void OnNetLostConnection()
	{
		// 在座位上或服务器已关闭时不直接返回，仅在正常状态下等待重连
		if (isAtSeate() || game_status == STATUS_SHUTDOWN)
		{
			// A table already in STATUS_SHUTDOWN skips the reconnect loop: after a server stop or a
			// login on another device the user is told the connection is lost and leaves.
			if(game_status == STATUS_NORMAL)
			{
				// Marks a pending reconnect so that a later OnNetUnconnected callback can start
				// another attempt.
				wait_reconnect = true;
				
				// The wait runs on a background thread so that polling and sleeping never block
				// the screen.
				ThreadUtil.backRun(new Runnable(){
					@Override
					public void run() {
						
						long time = System.currentTimeMillis();
						boolean lost = false;
						// The deadline is five minutes away: 60000 ms × 5 = 300000 ms.
						long timeout = time + 60000 * 5;
						try {
							// Polls the network once a second until it returns or the deadline
							// passes; an interrupt ends the task quietly with no message.
							while(!isNetAvailable() && System.currentTimeMillis() < timeout)
							{
								try {
									Thread.sleep(1000);
									Log.i(TAG, "wating for net work to retry connect.");
								} catch (InterruptedException e) {
									return;
								}
							}
						} catch (Exception e) {
							// An exception from the network check is treated like a timeout and
							// leads to the lost-connection message.
							lost = true;
						}

						if(lost || System.currentTimeMillis() > timeout )//超时退出
						{
							// Giving up finishes through super.finish, so no leave-table
							// confirmation is shown, and opens the main menu.
							Utils.showMessage(GameActivityOld.this, Utils.getString(R.string.lost_connection)
								, null, null, Utils.postToUI(new Runnable(){
									@Override
									public void run() {
										GameActivityOld.super.finish();
										Utils.startActivity(GameActivityOld.this, MainMenuActivity.class);
									}
								}));
						}
						else
						{
							// Once the network is back, the reconnecting state is announced, the
							// thread waits one more second, and the attempt is counted before the
							// socket reconnect is requested.
							OnNetReconnecting();
							Log.i(TAG, "retry to connect.");
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								return;
							}
							num_reconnect++;
							TXSocketManager.getInstance().reConnectServer();
						}
						
					}
				});
				
				// The loading view with the waiting text covers the table while the background
				// task runs.
				loadingView.setString(Utils.getString(R.string.wait_network));
				loadingView.setVisible(true);
				
			}
			else if(game_status == STATUS_SHUTDOWN && !isFinishing())
			{
				// The !isFinishing check keeps the message from being shown again while the
				// activity is already closing.
				Utils.showMessage(this, Utils.getString(R.string.lost_connection), null, null,Utils.postToUI(new Runnable()
				{
					@Override
					public void run() {
						realBack();
					}
				}));
			}
			
		}else{
			// Not seated and not shut down: nothing is held at the table, so the user is told and
			// leaves without a reconnect attempt.
			Utils.showMessage(this, Utils.getString(R.string.lost_connection), null, null,Utils.postToUI(new Runnable()
			{
				@Override
				public void run() {
					realBack();
				}
			}));
		}
	}
	
	private void showSlots() {
		SlotsWidget.showSlots(this, __svg);
	}
	
	/**
	 * Adds a 40dp square back button at the top right; a click goes through onBackPressed.
	 */
	private void showBackButton()
	{
		Button btn = new Button(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int bw = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bw, bw);
		lp.rightMargin = 0;
		lp.topMargin  = 0;
		
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		btn.setBackgroundResource(R.drawable.red_state_btn_back);
		int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
		int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, metrics);
		int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
		btn.setPadding(left, 0, right, bottom);
		btn.setTextColor(getResources().getColorStateList(R.color.text_color));
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		// Background alpha is on a 0–255 scale, so 150 makes the button partly transparent.
		btn.getBackground().setAlpha(150);
		btn.setLayoutParams(lp);
		__svg.addView(btn);
		
		btn.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	/**
	 * Synchronized so that concurrent first calls create and add only one tip; margins here are
	 * raw pixels, not dp.
	 */
	private synchronized void showNetSlow(boolean show)
	{
		if(slowtip == null)
		{
			slowtip = new NetSlowTip(this);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lp.topMargin = 5;
			lp.leftMargin = 80;
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			__svg.addView(slowtip,lp);
		}
		
		if(show)
		{
			slowtip.setVisibility(View.VISIBLE);
		}
		else
		{
			slowtip.setVisibility(View.GONE);
		}
	}
	
	//网络延迟变化
	@Override
	public void onNetStateChange(final int status)
	{
		// The visibility change is handed to Utils.post instead of touching the view from the
		// calling thread.
		Utils.post(new Runnable()
		{

			@Override
			public void run() {
				// Status 1 shows the slow-network tip; any other value hides it.
				showNetSlow(status == 1);
				
			}
			
		});
		
	}
	
	private void showNetButton()
	{
		final Button btn = new Button(this);
		btn.setBackgroundResource(R.drawable.red_state_btn);
		btn.setText("Wifi clos");
		// Toggles the Wi-Fi radio and relabels the button with the action the next click will
		// perform.
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WifiManager mWm = (WifiManager) getSystemService(WIFI_SERVICE);  
				if(mWm.isWifiEnabled())
				{
					mWm.setWifiEnabled(false);
					btn.setText("Wifi open");
				}
				else
				{
					mWm.setWifiEnabled(true);
					btn.setText("Wifi close");
				}
				
			}
		});
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.rightMargin = 10;
		lp.topMargin  = 2;
		
		__svg.addView(btn,lp);
	}
	
	private void showChatButton()
	{
		ImageButton btn = (ImageButton) LayoutInflater.from(this).inflate(R.layout.chat_btn, null);
		btn.getBackground().setAlpha(150);
		btn.getDrawable().setAlpha(200);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickChat();
			}
		});
		__svg.addView(btn);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate so it is already in place during whatever that call runs.
		Utils.currentActivity = this;
		super.onCreate(savedInstanceState);

	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		SlotsWidget.resume(__svg);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		SlotsWidget.pause(__svg);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void finish()
	{
		// Any ordinary finish call becomes a confirmation; only the positive answer runs realBack,
		// and the negative answer runs Utils.nullRun.
		if(!isFinishing())
		{
			Utils.showMessage(this, Utils.getString(R.string.areYouSureLeaveTable),   new Runnable() { 
		        @Override
		        public void run() {
		    		realBack();
		        } 
			}, Utils.nullRun
			, null);
		}
	}
	
	@Override
	public void OnReconnect(byte result, int seatId)
	{	
		// Any result other than 1 means re-entering the table failed, so the user is returned; a
		// result of 1 needs no action here.
		if(result != 1)
		{
			//再次进入房间失败 返回到大厅
			Utils.post(new Runnable()
			{
				@Override
				public void run() {
					realBack();
					
				}
			});	
		}

	}
	
	private void realBack()
	{
		// Setting the shutdown state first makes connection-loss callbacks that arrive during
		// teardown take the shutdown branch instead of starting a reconnect.
		game_status = STATUS_SHUTDOWN;
		HoldemServerApi.getInstance().setNeedUpdateInfo(true);
		super.finish();
		HoldemApplication.app.getPokerCard().clearRef();
		
		// The next screen depends on isGameBackShowTable: the table list, or otherwise the main
		// menu.
		if(HoldemServerApi.getInstance().isGameBackShowTable())
		{
			Utils.startActivity(this, HoldemTableActivity.class);
		}
		else
		{
			Utils.startActivity(this, MainMenuActivity.class);
		}
		HoldemSocketApi.getInst().getUserData().clearTableId();
	}
	
	@Override
	public void onUserInfoClick(int seatId) 
	{
		// seatId must be a valid index into userInfo; empty seats are ignored.
		UserInfo user = userInfo[seatId];
		 if( user.hasPlayer())
		 {
			 showUserProfile(user.getUserID());
		 }	
	}
	
	private void showUserProfile(long userId)
	{
		// The cached wrapper is reused: it is re-attached to __svg if it was removed, shown,
		// pointed at the new user, and put back in needTempOpenCloses if it had been dropped from
		// it.
		if(userProfile != null)
		{
			if(userProfile.getParent() != null)
			{
				userProfile.setVisibility(View.VISIBLE);
			}
			else
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				__svg.addView(userProfile,lp);
			}
			userProfile.show();
			UserProfileView v = (UserProfileView) userProfile.getWrapView();
			v.setUserId(userId);
			if(!needTempOpenCloses.contains(userProfile))
			{
				needTempOpenCloses.add(userProfile);
			}
		}
		else
		{
			//创建view
			final UserProfileView v = new UserProfileView(this);
			v.setUserId(userId);
			final CheckIfNeedTempOpenCloseAdapter vg = new CheckIfNeedTempOpenCloseAdapter(this);
			vg.addContentView(v);
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			__svg.addView(vg,lp);
			vg.show();
			
			// The profile view's own close action closes the wrapper, so the same object can be
			// shown again later.
			v.setCloseFun(new Runnable(){

				@Override
				public void run() {
					vg.close();
				}});
			userProfile = vg;
			needTempOpenCloses.add(vg);
		}

	}
	
	@Override
	public void showGitChips()
	{
		if(getChipsView != null)
		{
			if(getChipsView.getParent() != null)
			{
				getChipsView.setVisibility(View.VISIBLE);
			}
			else
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				__svg.addView(getChipsView,lp);
			}
			getChipsView.show();
			if(!needTempOpenCloses.contains(getChipsView))
			{
				needTempOpenCloses.add(getChipsView);
			}
		}
		else
		{
			// Builds the chip panel once: the inflated layout goes into a wrapper, and a
			// GetChipsTab driving it is kept in the wrapper's tag.
			View v = LayoutInflater.from(this).inflate(R.layout.get_chips, null);
			final CheckIfNeedTempOpenCloseAdapter vg = new CheckIfNeedTempOpenCloseAdapter(this);
			
			vg.addContentView(v);
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			__svg.addView(vg,lp);
			vg.show();
			
			GetChipsTab holde = new GetChipsTab(this,v);
			holde.show();
			vg.setTag(holde);
			getChipsView = vg;
			needTempOpenCloses.add(vg);
		}
	}
	
	private void closeGiftVie()
	{
		if(giftView != null)
		{
			giftView.close();
		}
	}
	
	/**
	 * Attaches or reuses the gift panel but does not show it; the caller must call show. The
	 * observer is applied only when the view is first built, so later calls keep the first
	 * observer.
	 */
	private void createGiftView(long userId,GiftListView.BuyGiftObserver observer)
	{
		if(giftView != null)
		{
			if(giftView.getParent() != null)
			{
				giftView.setVisibility(View.VISIBLE);
			}
			else
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				__svg.addView(giftView,lp);
			}
			GiftListView v = (GiftListView) giftView.getWrapView();
			v.setUserId(userId);
			if(!needTempOpenCloses.contains(giftView))
			{
				needTempOpenCloses.add(giftView);
			}
		}
		else
		{
			//创建view
			final CheckIfNeedTempOpenCloseAdapter vg = new CheckIfNeedTempOpenCloseAdapter(this);
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			__svg.addView(vg,lp);
			GiftListView v = new GiftListView(this);
			v.setUserId(userId);
			v.setObserver(observer);
			
			// Closing from inside the list closes the wrapper through closeGiftVie.
			v.setCloseFunc(new Runnable()
			{
				@Override
				public void run() {
					closeGiftVie();
				}
			});
			vg.addContentView(v);
			giftView = vg;
			needTempOpenCloses.add(vg);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onGiftClick(int seatId) 
	{
		// Buying a gift requires the user to be seated; otherwise only an explanatory message
		// appears.
		if(!isAtSeate())
		{
			Utils.showMessage(this, Utils.getString(R.string.buy_gift_title), Utils.getString(R.string.buy_gift_not_at_seat),null, null, null);
		}
		else
		{
			UserInfo user = userInfo[seatId];
			 if( user.hasPlayer())
			 {
				 createGiftView(user.getUserID(),this);
				 giftView.show();
			 }
		}
	}
	
	/**
	 * Scans every seat for the player's own user id; a match in any seat counts as seated, and no
	 * match returns false.
	 */
	private boolean isAtSeate()
	{
		boolean result = false;
		int meId = DataCenter.profile.userID;
		for(UserInfo u : userInfo)
		{
			if(u.getUserID() == meId)
			{
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public void onBuyGift(long toUserId,int giftId) {
		// The recipient id is narrowed from long to int for the socket call.
		TXSocketManager.getInstance().buyGift((int)toUserId, giftId);
	}
	
	@Override
	public void onBuyGiftS2All(int senderUserID,int senderSeatID,int getUserID,int getSeatID,int giftID) {
		super.onBuyGiftS2All(senderUserID, senderSeatID, getUserID, getSeatID, giftID);
		
		// When the gift is for this user, the shown gift id is stored both in DataCenter and in
		// the server user data so the two agree.
		if(getUserID == DataCenter.profile.userID)
		{
			DataCenter.profile.giftID = giftID;
			HoldemServerApi.getInstance().getUserData().setGifId(giftID);
		}
	}
	
	@Override
	public void onMessage(final int unreadCount)
	{
		Utils.post(new Runnable()
		{
           @Override
           public void run() {
        	   // The unread count is applied to the message tip through Utils.post.
        	   messageTip.setMessageCount(unreadCount);
   			
           }
		});
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		SlotsWidget.destroy(__svg);
		// Settings are written back only while a login session exists, mirroring the values read
		// in init.
		if (HoldemServerApi.getInstance().getUserData().isLogin()) {
			HoldemServerApi api = HoldemServerApi.getInstance();
			api.getUserData().setBlockAllChat(DataCenter.blockAllChat);
			api.getUserData().setBlockSpecator(DataCenter.blockSpecator);
			api.getUserData().setVerbit(DataCenter.verbit);
			api.getUserData().setPlayingSound(DataCenter.playingSound);
			api.getUserData().setShowSnapButton(DataCenter.show_snap_button);
		}
		
	}

	@Override
	public void OnJoinTable(int result,String error_code)
	{
		// Only this one failure code is answered here; every other join result is left without
		// action by this method.
		if(result != 1 && "00033".equals(error_code))
		{
			// The confirm button finishes and opens GetChipsActivity, and the cancel button
			// finishes and opens the main menu; both use super.finish to skip the confirmation.
			Utils.showMessage(this, Utils.getString(R.string.vip_title), Utils.getString(R.string.vip_limit), 
					Utils.getString(R.string.vip_get_chips), Utils.getString(R.string.vip_cancel), Utils.postToUI(new Runnable(){
						@Override
						public void run() {
							HoldemServerApi.getInstance().setNeedUpdateInfo(true);
							GameActivityOld.super.finish();
							Intent intent = new Intent(GameActivityOld.this,GetChipsActivity.class);
							GameActivityOld.this.startActivity(intent);
						}
					}), Utils.postToUI(new Runnable(){
						@Override
						public void run() {
							 GameActivityOld.super.finish();
								Utils.startActivity(GameActivityOld.this, MainMenuActivity.class);
						}
					}), null);
		}
	}

	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Order 1 and unknown orders are left to the superclass alone; order 2 opens the chip
		// panel and order 3 opens the invite screen, and every item is still passed to super.
		if(item.getOrder() != 1)
		{
			if(item.getOrder() == 2)
			{
				showGitChips();
			}
			else if(item.getOrder() == 3)
			{
				PKActivity.normalBack = true;
				Intent intent = new Intent(this,InviteFriendActivity.class);
				startActivity(intent);
				
			}
		}
		return super.onMenuItemSelected(featureId, item);
		
	}

	@Override
	public void onSitNGoResult(byte result,byte prizeNum,int prize) {
	
		
		// Defaults serve places 2 to 5: a generic title, a watch label with no watch action, a
		// back button that runs realBack, and a dismiss action that does nothing.
		String title = Utils.getString(R.string.sitngo_result_other_title);
		String content = null;
		String backLb = Utils.getString(R.string.sitngo_result_button_back);
		String watchLb = Utils.getString(R.string.sitngo_result_button_watch);
		Runnable backRl = Utils.postToUI(new Runnable(){
			@Override
			public void run() {
				realBack();
			}
		});
		Runnable watchRl = null;
		Runnable dismRl = Utils.nullRun;
		
		switch(prizeNum)
		{
		// First place drops the watch button, shows the formatted prize, and moves the leave
		// action from the back button to the dismiss action.
		case 1:
			title = Utils.getString(R.string.sitngo_result_first_title);
			watchLb = null;
			content = Utils.getString(R.string.sitngo_result_1st_content, Utils.formatCoinAll(prize));
			dismRl = backRl;
			backRl = Utils.nullRun;
			break;
		case 2:
			content = Utils.getString(R.string.sitngo_result_2nd_content);
			break;
		case 3:
			content = Utils.getString(R.string.sitngo_result_3rd_content);
			break;
		case 4:
			content = Utils.getString(R.string.sitngo_result_4th_content);
			break;
		case 5:
			content = Utils.getString(R.string.sitngo_result_5th_content);
			// Any other place leaves content null, so only the title and buttons are shown.
			break;
		}
		//result 提示本局游戏的结果
		Utils.showMessage(this, title, content, watchLb, backLb, watchRl, backRl, dismRl);
	}

	@Override
	public void onJoinSitNGo(byte result, int seatID, String errorCode) {
				
		// Result 2 is treated as a full table and result 3 as not enough chips, which leaves the
		// table for GetChipsActivity; other results go to the superclass.
		if(result == 2)
		{
			tableIsFull();
		}
		else if(result == 3)
		{
			showNotEnoughChips(false);
		}
		else
		{
			super.onJoinSitNGo(result, seatID, errorCode);
		}
	}

	@Override
	public void OnQuickJoin(int result, int seatID) {
		// Same mapping as onJoinSitNGo, but any other result is not passed on to the superclass.
		if(result == 3)
		{
			showNotEnoughChips(false);
		} else if (result == 2) {
			tableIsFull();
		}
	}
	
	private void tableIsFull() {
		// The runnable that leaves the table sits in the position that onSitNGoResult uses for its
		// dismiss action.
		Utils.showMessage(this, "Join table", "Join table failed!", "Ok", null, null,
				null, Utils.postToUI(new Runnable() {

					@Override
					public void run() {
						realBack();
					}
				}));
	}

	@Override
	public void onGameServerStopMessage(String reason) {
		// Only the state changes here; the reason is not shown to the user by this method.
		if(game_status != STATUS_SHUTDOWN)
		{
			game_status = STATUS_SHUTDOWN;
		}
	}

	@Override
	public void download(final String giftId,final String cookie) {

		// The image URL is the gift image server followed by the id and ".png", e.g. id "12"
		// becomes server + "12.png"; the cookie is passed along and returned to giftMgr to
		// identify the request.
		HoldemApplication.app.getImageManager().loadImage(new QAsyncHandler<Bitmap>(){
			
			@Override
			public void onThrowable(Throwable t, Object cookie)
			{
				Utils.post(new Runnable()
				{
					@Override
					public void run() {
						// Errors and successful loads reach giftMgr through Utils.post, while a
						// non-200 status calls onFailed directly from the handler.
						giftMgr.onFailed((String) cookie);
					}
				});
			}
			
			@Override
			public void onCompleted(int statusCode, final Bitmap Content,Object cookie)
			{
				if(statusCode != 200)
				{
					giftMgr.onFailed((String) cookie);
				}
				else
				{
					Utils.post(new Runnable()
					{
						@Override
						public void run() {
							giftMgr.onFinish((String) cookie, Content);
						}
					});
					
				}
			
			}
		}, HoldemServerApi.getInstance().getUserData().getGiftImageServer() + giftId + ".png",cookie);
	}
	
	@Override
	public void OnJoinSeat(int result,int seatID, String errorCode)
	{
		// A seat join short of chips opens the in-table chip panel (interShow true) instead of
		// leaving.
		if(result == 3)
		{
			showNotEnoughChips(true);
		} else if (result == 2) {
			tableIsFull();
		} else {
			super.OnJoinSeat(result, seatID, errorCode);

		}
	
	}
	
	/**
	 * With interShow true, confirming opens the chip panel in place; with false, confirming
	 * refreshes user info, finishes without confirmation and opens GetChipsActivity. Cancel always
	 * does nothing.
	 */
	private void showNotEnoughChips(boolean interShow)
	{
		Runnable call;
		if(interShow)
		{
			call = Utils.postToUI(new Runnable(){
				@Override
				public void run() {
					showGitChips();
				}
			});
		}
		else
		{
			call = Utils.postToUI(new Runnable(){
				@Override
				public void run() {
					HoldemServerApi.getInstance().setNeedUpdateInfo(true);
					GameActivityOld.super.finish();
					Intent intent = new Intent(GameActivityOld.this,GetChipsActivity.class);
					GameActivityOld.this.startActivity(intent);
				}
			});
		}
		Utils.showMessage(this, Utils.getString(R.string.chips_not_enough_title), Utils.getString(R.string.chips_not_enough_content),
				Utils.getString(R.string.chips_not_enough_ok), Utils.getString(R.string.chips_not_enough_cancel)
				,call,Utils.nullRun,null);
	}

	@Override
	public void coinNotEnough() 
	{
		showNotEnoughChips(true);
	}

	@Override
	public void OnNetUnconnected() {

		// While a reconnect is pending and fewer than 4 attempts were made, a new
		// wait-and-reconnect cycle starts; after 4 failures (num_reconnect 4) the next callback
		// gives up, and with no pending reconnect and at most 3 attempts nothing happens.
		if(wait_reconnect && num_reconnect < 4)
		{
			OnNetLostConnection();
		}
		else if(num_reconnect > 3)
		{
			Runnable call = Utils.postToUI(new Runnable(){
				@Override
				public void run() {
					realBack();
				}
			});
			Utils.showMessage(this, "You have lost connection!",null,null,call);
		}
	}

	@Override
	public void OnNetReconnected() {
		super.OnNetReconnected();
		// A successful reconnect resets the counters, so later losses get a full set of attempts
		// again.
		num_reconnect = 0;
		wait_reconnect = false;
	}
	@Override
	public void OnLoginInAnotherDevice() {

		// Marking shutdown makes the next connection loss end the visit instead of reconnecting.
		game_status = STATUS_SHUTDOWN;

	}
	@Override
	public void addListener(ActivityForResultListener listener) {
		activityForResultListener = listener;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Results go only to the registered listener; without one they are dropped, and
		// super.onActivityResult is not called.
		if(activityForResultListener != null)
			activityForResultListener.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void OnGameBegin(ArrayList<Byte> idList,
			ITXSocketManager.Poker poker1,
			ITXSocketManager.Poker poker2,
			byte endSeat,
			int bigBlindsChip,
			int smallBlindsChip,
			byte bigBlindSeatID,
			byte smallBlindsSeatID)
	{
		super.OnGameBegin(idList,poker1,poker2,endSeat,bigBlindsChip,
				smallBlindsChip,bigBlindSeatID,smallBlindsSeatID);
		
	}

	@Override
	public void OnBuyCredit(String htmlUri) {
		showNotEnoughChips(true);
		
	}
	
	@Override
	protected void initGiftMng() {
		giftMgr.setDownloadGift(this);
	}
	
	@Override
	public void OnGetGameTableInfo(final ITXSocketManager.GameTable table) {

		// Tables seating more players than the layout supports are refused, and the user is sent
		// back.
		if(table.supportMaxPlayer > PositionUtil.getMaxSupportPlayer())
		{
			Utils.showMessage(this, Utils.getString(R.string.not_support_talbe), null, null, new Runnable() {
				@Override
				public void run() {
					realBack();
				}
			});
		}
		else
		{
			// Whether the table was set up is read before super.OnGetGameTableInfo changes it, so
			// the one-time overlays are added only for the first table info.
			final boolean flag = isTableInited();
			super.OnGetGameTableInfo(table);

			Utils.post(new Runnable()
			{
				@Override
				public void run() {
					
					if (flag == false) {
						showChatButton();
						showBackButton();
						// Tournament tables get no slots widget.
						if (!"tour".equals(game_type)) {
							showSlots();
						}
						
						// A view can have only one parent, so chatTextLayout is detached before
						// being re-added; re-adding makes it the last child of __svg and draws it
						// above the overlays added just before.
						ViewGroup p = (ViewGroup)chatTextLayout.getParent();
						if(p != null)
							p.removeView(chatTextLayout);
						
						addToScreen(chatTextLayout);

					}
				}
			});
		}
		

	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus changes are forwarded to the slots widget, as are resume, pause and destroy.
		SlotsWidget.windowFocusChanged(__svg, hasFocus);
	}
}
