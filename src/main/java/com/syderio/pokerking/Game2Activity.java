/*
 * Runs a poker table screen on top of PokerGameActivity: onCreate copies the logged-in user's data
 * into the shared DataCenter profile, builds buttons and overlay panels on _cv, then starts the
 * game and socket session. Server callbacks (join results, chat, turns, connection loss,
 * reconnect) arrive as the On... methods and open dialogs or panels, with view work posted through
 * handler. Panels are kept in needTempOpenCloses so Back closes them first and they hide on the
 * user's turn. game_status, wait_reconnect and num_reconnect decide whether a lost connection is
 * retried or ends the table, and realBack is the main exit.
 */
package com.syderio.pokerking;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syderio.common.StringUtils;
import com.syderio.common.ThreadUtil;
import com.syderio.data.CProfileData;
import com.syderio.gengine.SoundManager;
import com.syderio.network.ITXSocketManager;
import com.syderio.network.TXSocketManager;
import com.syderio.pokerengin.PokerGameActivity;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.slots.SlotsWidget;
import com.syderio.pokerking.util.DataCenter;
import com.syderio.pokerking.util.PayUtil;
import com.syderio.pokerking.util.PositionUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerking.widget.CheckIfNeedTempOpenCloseAdapter;
import com.syderio.pokerking.widget.GetChipsTab;
import com.syderio.pokerking.widget.GiftListView;
import com.syderio.pokerking.widget.MessageTip;
import com.syderio.pokerking.widget.NetSlowTip;
import com.syderio.pokerking.widget.UserProfileView;
import com.syderio.pokerkingprovip.R;
import com.syderio.test.BlockChatLayout;
import com.syderio.test.ChatTextLayout;
import com.syderio.test.CheckIfNeedTempOpenClose;
import com.syderio.test.LoadingView;
import com.syderio.test.SettingLayout;
import com.syderio.ui.PkResouceMng;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class Game2Activity extends PokerGameActivity implements GiftListView.BuyGiftObserver, IGame,ActivityForResultable{
	private static final String TAG = "GameActivity";
	
	public static final int RESULT_LOW_CHIPS = 3;
		
	/**
	 * Connection states. SHUTDOWN is set on leaving or on a login elsewhere, and LOST when the
	 * server refuses a reconnect; OnNetLostConnection retries only in NORMAL.
	 */
	public static final int STATUS_NORMAL=1;
	public static final int STATUS_SHUTDOWN=2;
	public static final int STATUS_LOST=3;
	private int game_status=STATUS_NORMAL;
	
	/**
	 * True while a background retry started by OnNetLostConnection is pending; OnNetUnconnected
	 * reads it together with num_reconnect.
	 */
	private boolean wait_reconnect=false;
	/**
	 * Counts reconnect attempts since the last success; OnNetReconnected resets it to 0, and
	 * OnNetUnconnected gives up once it exceeds 3.
	 */
	private int num_reconnect=0;
	
	private BlockChatLayout blockChatLayout=null;
	private SettingLayout settingLayout=null;
	protected ChatTextLayout chatTextLayout=null;
	/**
	 * Overlay panels that Back should close first and that a turn prompt should hide; entries
	 * whose view has been detached are pruned lazily by onBackPressed and OnRequestACMD.
	 */
	protected ArrayList<CheckIfNeedTempOpenClose> needTempOpenCloses;
	/**
	 * Created when the activity is constructed, so runnables posted here run on that thread, where
	 * the views live.
	 */
	private Handler handler=new Handler();
	protected LoadingView loadingView=null;
	private MessageTip messageTip;
	
	private ImageView backBtn;
	private ImageView standupBtn;
	private NetSlowTip slowtip;
	
	private boolean leaving=false;
	/**
	 * Guards realBack so that closing the socket, finishing and starting the next screen happen at
	 * most once, even if several callbacks ask to leave.
	 */
	private boolean __backing=false;
	
	/**
	 * Panels are created on first use and then reused; each may be detached later and is re-added
	 * to _cv when shown again.
	 */
	private CheckIfNeedTempOpenCloseAdapter getChipsView;
	private CheckIfNeedTempOpenCloseAdapter userProfile;
	private CheckIfNeedTempOpenCloseAdapter giftView;
	public Game2Activity(){
		needTempOpenCloses=new ArrayList<CheckIfNeedTempOpenClose>();
	}
	
	/**
	 * Called from onCreate only after the login check passes; it relies on _cv already existing.
	 */
	protected void init(Bundle savedInstanceState){
		HoldemServerApi hsm=HoldemServerApi.getInstance();
		game_status=STATUS_NORMAL;

		DataCenter.profileImageServer=hsm.getUserData().getHeadImageServer();
		DataCenter.session=hsm.getUserData().getSessid();
		DataCenter.giftImageServer=hsm.getUserData().getGiftImageServer();
		// Table money and seat start cleared for each table; seatID -1 marks the user as not
		// seated, which onPrepareOptionsMenu uses to disable Stand Up.
		DataCenter.profile.buyin=0;
		DataCenter.profile.betChips=0;
		DataCenter.profile.setChips(0);
		DataCenter.profile.coins=hsm.getUserData().getCoin();
		DataCenter.profile.device=1;
		DataCenter.profile.giftID=hsm.getUserData().getGifId();
		DataCenter.profile.isMySelf=true;
		DataCenter.profile.level=(float)hsm.getUserData().getLevel();
		DataCenter.profile.userName=hsm.getUserData().getScreenName();
		DataCenter.profile.status=0;
		DataCenter.profile.userID=hsm.getUserData().getUserId().intValue();
		DataCenter.profile.isVIP=hsm.getUserData().isVip();
		// DataCenter holds these values while the table is open; onDestroy copies the chat, sound
		// and snap settings back into the user data.
		DataCenter.profile.seatID=-1;
		DataCenter.blockAllChat=hsm.getUserData().getBlockAllChat();
		DataCenter.blockSpecator=hsm.getUserData().getBlockSpecator();
		DataCenter.playingSound=hsm.getUserData().getPlayingSound() ;
		DataCenter.verbit=hsm.getUserData().getVerbit();
		DataCenter.show_snap_button=hsm.getUserData().getShowSnapButton();
		wait_reconnect=false;
		
		messageTip = new MessageTip(this);
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		getResources().getDisplayMetrics();
		lp.leftMargin=(int)getResources().getDimension(R.dimen.game_msgbtn_left);
		lp.topMargin=(int)getResources().getDimension(R.dimen.layx5);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		_cv.addView(messageTip,lp);
		overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down); 
		if(HoldemServerApi.DEBUG){						
			HoldemSocketApi.debugView(this);
			HoldemSocketApi.dLog(HoldemSocketApi.getInst().getIp()+":"+HoldemSocketApi.getInst().getPort());
		}
		
		
		// Stays on screen with a connecting message until OnGetGameTableInfo hides it.
		loadingView=new LoadingView(this);
		loadingView.setString(getResources().getString(R.string.gametable_status_connecting));
		addToScreen(loadingView);
		
		connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);		
		
		showBackButton();
		showChatButton();
		// Throws if the starting intent carries no extras; tournament tables skip the slots
		// widget.
		String type=this.getIntent().getExtras().getString("game_type");
		if(!"tour".equals(type))
			showSlots();
		
		chatTextLayout=new ChatTextLayout(this);
		chatTextLayout.setVisible(false);
		addToScreen(chatTextLayout);
		needTempOpenCloses.add(chatTextLayout);
		// Closing chat may leave the system bars visible, so fullscreen is restored and the layout
		// is refreshed on a later pass.
		chatTextLayout.setOnClosed(new Runnable(){
			@Override
			public void run() {
				Utils.setFullscreen(Game2Activity.this);
				 Utils.post(new Runnable(){
					 @Override
					public void run() {
						_cv.invalidate();
						_cv.getParent().requestLayout();
					}
				 });
			}});
		
		settingLayout=new SettingLayout(this);
		settingLayout.setVisible(false);
		addToScreen(settingLayout);
		needTempOpenCloses.add(settingLayout);
		
	}
	protected void addToScreen(View v){
		_cv.addView(v);
	}
	private ConnectivityManager connectivityManager;
	/**
	 * Lazy getter so isNetAvailable works even if called before init has set the field.
	 */
	private  ConnectivityManager getConnectivityManager(){
		if(connectivityManager==null){
			connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);		
		}
		return connectivityManager;		
	}
	/**
	 * Needs an active network that is both available and connected; for a Wi-Fi network, Wi-Fi
	 * must also still be enabled, otherwise the result is false.
	 */
	protected boolean isNetAvailable(){
		boolean ok=false;
		NetworkInfo netinfo=getConnectivityManager().getActiveNetworkInfo();
		if(netinfo!=null&&netinfo.isAvailable()&&netinfo.isConnected()){
			ok=true;
		}
		if(ok&&"WIFI".equalsIgnoreCase(netinfo.getTypeName())){
			WifiManager mWm = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			ok=mWm.isWifiEnabled();
		}	
		return ok;
	}
	/**
	 * Synchronized with null checks so the back and menu buttons are created and added once.
	 */
	private synchronized void showBackButton(){
		// Buttons are square at 1.075 times the dimension resource.
		int width=(int) (getResources().getDimension(R.dimen.back_button_width) * 1.075);
		if(backBtn==null){
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width,width);
			lp.rightMargin=5;
			lp.topMargin=(int)getResources().getDimension(R.dimen.layx2);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			backBtn=new ImageView(this);
			 	backBtn.setImageResource(R.drawable.red_state_btn_back);

			 backBtn.setClickable(true);
			 backBtn.setLayoutParams(lp);
			_cv.addView(backBtn);
			backBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					onBackPressed();
				}});
			if(standupBtn==null){
				RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(width,width);
				// Places the menu button to the left of the back button with a gap of a third of a
				// button; for width 60 this gives 60+5+20 = 85 pixels from the right edge.
				lp2.rightMargin=width+5+width/3;
				lp2.topMargin=(int)getResources().getDimension(R.dimen.layx2);
				lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				standupBtn=new ImageView(this);
				standupBtn.setImageResource(R.drawable.red_state_btn_menu);
				standupBtn.setClickable(true);
				standupBtn.setLayoutParams(lp2);
				_cv.addView(standupBtn);
				standupBtn.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// This button opens the same options menu that onCreateOptionsMenu builds.
						openOptionsMenu();
					}});
			}
		}
		
	}
	
	
	private void showChatButton(){
		int width=(int) (getResources().getDimension(R.dimen.back_button_width) * 1.075);
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width,width);
		lp.leftMargin=5;
		lp.topMargin=(int)getResources().getDimension(R.dimen.layx2);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ImageView chatBtn=new ImageView(this);
		chatBtn.setImageResource(R.drawable.chat_btn);
		chatBtn.setClickable(true);
		chatBtn.setLayoutParams(lp);
		_cv.addView(chatBtn);
		chatBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				clickChat();
			}});
	}
	
	private void showSlots(){
		SlotsWidget.showSlots(this, _cv);
	}
	
	@Override
	public void onCreate(Bundle saveInstanceState){	
		Utils.currentActivity=this;
		super.onCreate(saveInstanceState);
		HoldemServerApi hsm=HoldemServerApi.getInstance();
		// Without a login or valid resources the table is not built; the user is sent to the start
		// screen, and super.finish skips the leave-confirmation dialog.
		if(hsm.getUserData().isLogin()&&validRes()){
			PayUtil.onCreate(this);
			PositionUtil.setScreenWidth(PkResouceMng.getInst().getScreenWidth());
			PositionUtil.setScreenheight(PkResouceMng.getInst().getScreenHeight());
			init(saveInstanceState);
			initGame();
			connectToGame();
		}
		else{
		    
			HoldemServerApi.getInstance().gotoStart(this);

			super.finish();
		}
	}
	@Override
	protected void onResume(){
		super.onResume();
		SlotsWidget.resume(_cv);
		// Sound and slots run only while the activity is in the foreground; onPause reverses each
		// step.
		SoundManager.allow();
		MobclickAgent.onResume(this);
		PayUtil.onResume(this);
		Utils.setFullscreen(this);
		
	}
	@Override
	protected void onPause(){
		super.onPause();
		SlotsWidget.pause(_cv);
		MobclickAgent.onPause(this);
		SoundManager.denny();
		PayUtil.onPause(this);
	}
	@Override
	protected void closeGame(){
		TXSocketManager.getInstance().closeSystem();	
	}
	@Override
	public void finish(){
		if(this.isFinishing())
			return;
		Utils.showMessage(
				this, 
				Utils.getString(R.string.areYouSureLeaveTable),
				new Runnable(){
					@Override
					public void run() {		
						leaveTable();
					}},
				new Runnable(){
					@Override
					public void run() {
						Utils.setFullscreen(Game2Activity.this);
					}},null);		
	}
	
	/**
	 * Tells the server the user left, then runs the shared exit.
	 */
	protected void leaveTable(){
		TXSocketManager.getInstance().userLeaveTable();
		realBack();
	}
	/**
	 * game_status is set before the guard so that a connection drop during shutdown does not start
	 * a retry. The next screen depends on whether the game was entered from the table list.
	 */
	private void realBack(){
		game_status=STATUS_SHUTDOWN;
		if(!__backing){
			__backing=true;
			closeGame();			
			HoldemServerApi.getInstance().setNeedUpdateInfo(true);
			super.finish();
			HoldemApplication.app.getPokerCard().clearRef();
			if(HoldemServerApi.getInstance().isGameBackShowTable())
				Utils.startActivity(this, HoldemTableActivity.class);
			else
				Utils.startActivity(this,MainMenuActivity.class);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out); 
			HoldemSocketApi.getInst().getUserData().clearTableId();
		}
		
	}
	@Override
	public void onBackPressed(){
		int len=needTempOpenCloses.size();
		boolean notRealBack=false;
		for(int i=len-1;i>-1;--i){
			CheckIfNeedTempOpenClose v=needTempOpenCloses.get(i);
			if(((View)v).getParent()==null){
				needTempOpenCloses.remove(v);//for remove avoild memory leak.
			}else{
				if(v.isOpen()){
					v.close();
					notRealBack=true;
				}
			}
		}
		if(!notRealBack)
			super.onBackPressed();
	}
	@Override
	 protected void onDestroy() {
		 super.onDestroy();
		 SlotsWidget.destroy(_cv);
		 PayUtil.onDestroy(this);
		  if(HoldemServerApi.getInstance().getUserData().isLogin()){
			  HoldemServerApi api =HoldemServerApi.getInstance();
			  api.getUserData().setBlockAllChat(DataCenter.blockAllChat) ;
			  api.getUserData().setBlockSpecator(DataCenter.blockSpecator);
			  api.getUserData().setVerbit(DataCenter.verbit);
			  api.getUserData().setPlayingSound(DataCenter.playingSound);
			  api.getUserData().setShowSnapButton(DataCenter.show_snap_button);
		  }
		  
	 }

	/* (non-Javadoc)
	 * @see android.app.Activity#onMenuItemSelected(int, android.view.MenuItem)
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		 // Items are told apart by order, which matches the ids set in onCreateOptionsMenu: 0
		 // stand up, 1 block, 2 get chips, 3 invite, 4 settings.
		 if(item.getOrder()!= 1){			 
			 if(item.getOrder() == 2){
				 showGitChips();
			 }else if(item.getOrder() == 3){
				// normalBack is set before opening the invite screen; what that flag changes is
				// handled inside PKActivity.
				PKActivity.normalBack = true;
				Intent intent = new Intent(Game2Activity.this,InviteFriendActivity.class);				
				startActivity(intent);
			 }
		 }
		 if(item.getOrder() == 0){
			 TXSocketManager.getInstance().userLeaveSeat();
		 }else if(item.getOrder() == 1){
			 clickBlock();
		 }else if(item.getOrder() == 4){
			// Chat and block panels are hidden first so the settings panel shows alone.
			if(chatTextLayout != null){
				 	chatTextLayout.disappearChatTextLayout();
			}
			if(blockChatLayout != null){
					blockChatLayout.disappearBlockChatTextLayout();
			}			
			if(settingLayout!=null){
				settingLayout.appearSettingLayout();
			}
		 }
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	public void onOptionsMenuClosed(Menu menu) {
			Utils.setFullscreen(this);
		super.onOptionsMenuClosed(menu);
	}
	
	public void clickBlock(){
		 // The block list opens only when chat is hidden and the panel exists, which happens after
		 // OnGetGameTableInfo. It is refilled from a copy of the table's user list on each
		 // opening.
		 if(chatTextLayout==null||!chatTextLayout.isVisible()){
			 if(blockChatLayout!=null&&!blockChatLayout.isVisible()){
				 ArrayList<CProfileData> list=new ArrayList<CProfileData>(gameUi.getTableData().gameTable.userList);
				 blockChatLayout.removeAllUser();
				 for(CProfileData p:list){
					 blockChatLayout.addUser(p.seatID, p.userName, p.userID);
				 }
				 blockChatLayout.appearBlockChatTextLayout();
			 }
		 }
	}
	

	/* (non-Javadoc)
	 * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		 // Item 0 (Stand Up) is usable only while seated; seatID stays -1 from init until a seat
		 // is taken.
		 if(DataCenter.profile.seatID== -1){
			 menu.getItem(0).setEnabled(false);
		 }else{
			 menu.getItem(0).setEnabled(true);
		 }
		return super.onPrepareOptionsMenu(menu);
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0,0,0,getResources().getString(R.string.gametable_menu_standup));
		menu.add(0,1,1,getResources().getString(R.string.gametable_menu_block));
		menu.add(0,2,2,getResources().getString(R.string.gametable_menu_getchips));
		menu.add(0,3,3,getResources().getString(R.string.gametable_menu_invite));
		menu.add(0,4,4,getResources().getString(R.string.gametable_menu_settings));
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void showGitChips(){
		
		// Reuse path: re-attach the panel if it was detached and add it back to the list in case a
		// prune removed it.
		if(getChipsView!=null){
			if(getChipsView.getParent()!=null)
				getChipsView.setVisibility(View.VISIBLE);
			else{
				RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				_cv.addView(getChipsView, lp);
			}
			getChipsView.show();
			if(!needTempOpenCloses.contains(getChipsView)){
				needTempOpenCloses.add(getChipsView);
			}
		}
		else{
			// First use: inflate the chips layout inside a sized wrapper. The GetChipsTab
			// controller is stored as the view's tag so the panel keeps a reference to it.
			View v=LayoutInflater.from(this).inflate(R.layout.get_chips, null);
			float width=getResources().getDimension(R.dimen.game_chips_width);
			float height=getResources().getDimension(R.dimen.game_chips_height);
			CheckIfNeedTempOpenCloseAdapter vg=new CheckIfNeedTempOpenCloseAdapter(this,width,height);
			vg.addContentView(v);
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			_cv.addView(vg, lp);
			vg.show();
			
			GetChipsTab holde = new GetChipsTab(Game2Activity.this,v);
			holde.show();
			vg.setTag(holde);
			
			getChipsView=vg;
			needTempOpenCloses.add(vg);
		}
	}
	private void showUserProfile(long userId){
		// Same reuse scheme as showGitChips; the cached profile view is pointed at the new user
		// before it is seen.
		if(userProfile!=null){
			if(userProfile.getParent()!=null)
				userProfile.setVisibility(View.VISIBLE);
			else{
				RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				_cv.addView(userProfile, lp);
			}
			userProfile.show();
			UserProfileView v=(UserProfileView)userProfile.getWrapView();
			v.setUserId(userId);
			if(!needTempOpenCloses.contains(userProfile)){
				needTempOpenCloses.add(userProfile);
			}
		}else{
			
			UserProfileView v=new UserProfileView(this);
			v.setUserId(userId);
			final CheckIfNeedTempOpenCloseAdapter vg=new CheckIfNeedTempOpenCloseAdapter(this);
			vg.addContentView(v);
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			_cv.addView(vg, lp);
			vg.show();					
			// The profile view's close action closes the wrapper, keeping the panel's open state
			// consistent for onBackPressed.
			v.setCloseFun(new Runnable(){
				@Override
				public void run() {
					vg.close();
				}});
			userProfile=vg;
			needTempOpenCloses.add(vg);
		}
	}
	public void clickChat(){
		 if(chatTextLayout==null){
		 }else{
			 if(chatTextLayout.isVisible()){
				 chatTextLayout.disappearChatTextLayout();
			 }
			 else{
				 chatTextLayout.appearChatTextLayout();
			 }
		 }
	}
	@Override
	public void OnChat(final int userID,final int seatID,final String data,final String name){
		// Messages from blocked users, or all messages when blockAllChat is set, are dropped
		// before anything is posted.
		if(DataCenter.blockAllChat||DataCenter.blockList.contains(userID))
			return;
			
		handler.post(new Runnable(){
			@Override
			public void run() {
				if(chatTextLayout!=null){
					if(userID==DataCenter.profile.userID){
						// The user's own lines are shown in green through HTML; other users' lines
						// are appended as plain text.
						Spanned txt=Html.fromHtml("<font color='#30ff43'>"+name+":"+data+"</font>");
						chatTextLayout.appendChatText(txt);
					}else{
						chatTextLayout.appendChatText(name+":"+data);
					}
				}
			}});
	}
	@Override
	public void onMessage(final int unreadCount) {
		handler.post(new Runnable(){

			@Override
			public void run() {
				messageTip.setMessageCount(unreadCount);
				
			}});
	
	}

	@Override
	public void OnJoinTable(int result,String error){
		// Any result other than 1 is a failure. Error code "00033" gets the VIP dialog, whose
		// buttons lead to the chips shop or to the main menu; every other failure uses the
		// table-full dialog.
		if(result!=1){
			if("00033".equals(error)){
				Utils.showMessage(this, Utils.getString(R.string.vip_title), Utils.getString(R.string.vip_limit),Utils.getString(R.string.vip_get_chips), 
						Utils.getString(R.string.vip_cancel), Utils.postToUI(new Runnable(){

							@Override
							public void run() {
								HoldemServerApi.getInstance().setNeedUpdateInfo(true);
								Game2Activity.super.finish();
								Intent intent = new Intent(Game2Activity.this,GetChipsActivity.class);
								startActivity(intent);								
							}}), 
							Utils.postToUI(new Runnable(){
							@Override
							public void run() {
								Game2Activity.super.finish();								
								Utils.startActivity(Game2Activity.this,MainMenuActivity.class);						
							}}), null);
				
			}else{
				tableIsFull();
			}
			
		}	
	}
	

	@Override
	public void onSitNGoResult(byte result,byte prizeNum,int prize){
		String title=Utils.getString(R.string.sitngo_result_other_title);
		String watchLb=Utils.getString(R.string.sitngo_result_button_watch);
		String backLb=Utils.getString(R.string.sitngo_result_button_back);		
		String content=null;
		// By default Back leaves the table and dismissing does nothing. First place swaps these:
		// there is no Watch button, dismissing leaves, and Back does nothing.
		Runnable backRl=Utils.postToUI(new Runnable(){
			@Override
			public void run() {
				realBack();
			}});
		Runnable watchRl=null;
		Runnable dismRl=Utils.nullRun;
		
		// prizeNum values outside 1 to 5 keep the generic title and a null content.
		switch(prizeNum){
		case 1:
			title=Utils.getString(R.string.sitngo_result_first_title);
			content=Utils.getString(R.string.sitngo_result_1st_content,Utils.formatCoinAll(prize));		
			watchLb=null;
			dismRl=backRl;
			backRl=Utils.nullRun;
			break;
		case 2:
			content=Utils.getString(R.string.sitngo_result_2nd_content);
			break;
		case 3:
			content=Utils.getString(R.string.sitngo_result_3rd_content);
			break;
		case 4:
			content=Utils.getString(R.string.sitngo_result_4th_content);
			break;
		case 5:
			content=Utils.getString(R.string.sitngo_result_5th_content);
			break;
		}
		Utils.showMessage(this, title, content, watchLb, backLb, 
				watchRl, 
				backRl,
				dismRl);
		
	}
	

	
	@Override 
	public void onJoinSitNGo(byte result,int seatID,String error){
		// Join result codes used here: 2 means the table is full and 3 means not enough chips;
		// other values are ignored.
		if(result==2)			
			tableIsFull();
		else if(result==3)
			showNotEnoughChips(false);
	}
	
	@Override
	public void OnQuickJoin(int result,int seatID){
		if(result==3)
			showNotEnoughChips(false);
		else if(result==2)
			tableIsFull();
	}
	
	private void tableIsFull(){
		Utils.showMessage(this, Utils.getString(R.string.join_table_title), Utils.getString(R.string.join_table_fail), Utils.getString(R.string.ok), null, null, null, 
				Utils.postToUI(new Runnable(){
					@Override
					public void run() {
						realBack();						
					}}));
	}
	@Override
	public void OnJoinSeat(int result,int seatID,String error){
		// When sitting fails for lack of chips, the in-table chips panel opens instead of leaving.
		// Error "1003" on result 2 shows the join-limit message and keeps the user at the table.
		if(result==3)
			showNotEnoughChips(true);
		else if(result==2){
			if(StringUtils.isNotBlank(error)&&"1003".equals(error)){
				Utils.showMessage(this, Utils.getString(R.string.join_table_title), Utils.getString(R.string.join_limit), Utils.getString(R.string.ok), null, null, null,Utils.nullRun);					
			}
			else
				tableIsFull();
		}
	}
	/**
	 * interShow true opens the chips panel over the table. False leaves the table, flags user info
	 * for refresh and opens the chips screen.
	 */
	private void showNotEnoughChips(boolean interShow){
		Runnable call;
		if(interShow)
			call=Utils.postToUI(new Runnable(){
				@Override
				public void run() {								
					showGitChips();
				}});
		else call=Utils.postToUI(new Runnable(){
				@Override
				public void run() {								
					HoldemServerApi.getInstance().setNeedUpdateInfo(true);
					Game2Activity.super.finish();
					Intent intent = new Intent(Game2Activity.this,GetChipsActivity.class);
					startActivity(intent);
				}});							
		Utils.showMessage(this, Utils.getString(R.string.chips_not_enough_title),
				Utils.getString(R.string.chips_not_enough_content), 
				Utils.getString(R.string.chips_not_enough_ok), 
				Utils.getString(R.string.chips_not_enough_cancel), 
				call,
				Utils.nullRun, null);
		
	}	
	
	@Override 
	public void OnNetUnconnected(){
		// While a retry is pending and fewer than 4 attempts were made, the lost-connection flow
		// runs again. After 4 or more attempts the user is told and sent back. With no retry
		// pending and 3 or fewer attempts, nothing happens.
		if(wait_reconnect&&num_reconnect<4)
			OnNetLostConnection();
		else 
		if(num_reconnect>3){
			Runnable call=Utils.postToUI(new Runnable(){
				@Override
				public void run() {								
					realBack();
				}});
			Utils.showMessage(this, "You have lost connection!", null, null, call);	
		}
	}
	@Override
	public void OnNetReconnected(){
		// Clears the retry state so a later loss starts counting from zero, then asks the socket
		// layer to resume the table.
		super.OnNetReconnected();
		num_reconnect=0;
		wait_reconnect=false;	
		if(loadingView!=null)
			loadingView.setVisible(false);
		
		TXSocketManager.getInstance().reconnect();
			
	}
    
	@Override
	public void OnLoginInAnotherDevice() {
		// With SHUTDOWN set, the next lost connection leads straight back unless realBack is
		// already running.
		game_status=STATUS_SHUTDOWN;		
	}
	@Override
	public void OnBuyCredit(String htmlUri){
		showNotEnoughChips(true);
	}
	
	private boolean isAtSeate(){
		// Seated means the game UI has a player object for this user.
		return gameUi.getMyPlayerOnTable()!=null;
	}
	
	@Override
	public void OnNetLostConnection() {
		// Spectators (unless already leaving), games the server refused to restore and logins on
		// another device are sent back at once. Seated players in normal status wait for the
		// network and retry.
		if((!isAtSeate()&&game_status!=STATUS_SHUTDOWN)||game_status==STATUS_LOST||(game_status==STATUS_SHUTDOWN&&!__backing)){
			Utils.showMessage(this, Utils.getString(R.string.lost_connection), null, null, 
			Utils.postToUI(new Runnable(){

				@Override
				public void run() {
					realBack();
						
				}}));
			return;
		}
		// Only the NORMAL state retries. The wait runs on a background thread so polling and
		// sleeping never block the UI.
		if(game_status==STATUS_NORMAL){
			wait_reconnect=true;
			ThreadUtil.backRun(new Runnable(){
				@Override
				public void run() {
					long time=System.currentTimeMillis();
					// Deadline is five minutes from now, for example start + 300000 ms.
					long timeout=5*60*1000+time;
					boolean lost=false;
					// wait up to five minutes for the network to come back
					while (true)
					{
						try
						{
							if (isNetAvailable()||System.currentTimeMillis()>=timeout)
							{
								break;
							}
							else
							{
								Thread.sleep(1000);
								Log.i(TAG, "wating for net work to retry connect.");
							}
						}
						catch (InterruptedException e)
						{
							return;
						}
						catch (Exception e)
						{
							lost=true;
							break;
						}
					}
					// If the deadline passed or the check failed, the user is told and sent to the
					// main menu. Otherwise a reconnect is announced, one more second passes, the
					// attempt is counted and the server connection is retried.
					if (lost||System.currentTimeMillis()>timeout){
						Utils.showMessage(Game2Activity.this, 
								Utils.getString(R.string.lost_connection), null, null, 
								Utils.postToUI(new Runnable(){
	
									@Override
									public void run() {
										Game2Activity.super.finish();
										Utils.startActivity(Game2Activity.this,MainMenuActivity.class);
									}}));
					}					
					
					else{
						OnNetReconnecting();
						Log.i(TAG, "retry to connect.");
						try
						{
							Thread.sleep(1000);
						}
						catch (InterruptedException e)
						{
							return;
						}

						// Incremented before each retry so OnNetUnconnected can stop after the
						// fourth failure.
						num_reconnect++;
						TXSocketManager.getInstance().reConnectServer();
					}
				}
			});

			// The waiting message is shown right away, while the background loop runs.
			loadingView.setString(Utils.getString(R.string.wait_network));
			loadingView.setVisible(true);

		}
		
	}
	@Override
	public void OnGetGameTableInfo(ITXSocketManager.GameTable gameTable){
		// Table info arriving ends the connecting phase; the maximum seat count sets the seat
		// layout in PositionUtil.
		loadingView.setVisible(false);
		PositionUtil.setTableMaxPlayer(gameTable.supportMaxPlayer);
		if(blockChatLayout==null){
			blockChatLayout=new BlockChatLayout(this);
			blockChatLayout.setVisible(false);
			// The block panel is created once, but adding it, raising it and tracking it are
			// posted to the handler thread.
			handler.post(new Runnable(){
				@Override
				public void run() {
					addToScreen(blockChatLayout);
					blockChatLayout.bringToFront();
					needTempOpenCloses.add(blockChatLayout);
				}});
			
		}
	}
	@Override
	public void OnNetConnected(){
		final String game_type=gameUi.getGameType();
		handler.post(new Runnable(){
			@Override
			public void run() {
				// The text says joining a table for "normal" and "quick" games and joining a
				// tournament otherwise.
				if(game_type.equals("normal")||game_type.equals("quick"))
					loadingView.setString(getResources().getString(R.string.gametable_status_joining));
				else
					loadingView.setString(getResources().getString(R.string.gametable_status_joiningt));	
					
			}});
		// After a reconnect, the existing session is resumed. A fresh connection joins by game
		// type: quick join, a named table (tableId must parse as an int), or a sit-and-go of
		// tour_type_value.
		if(reconnect)
			TXSocketManager.getInstance().reconnect();
		else{
			if(game_type.equals("quick")){
				TXSocketManager.getInstance().quickJoin(0,(byte)PositionUtil.getMaxSupportPlayer());				
			}else if (game_type.equals("normal")||justView) 
				TXSocketManager.getInstance().joinTable(Integer.parseInt(tableId));
			else{
				TXSocketManager.getInstance().joinSitNGo(tour_type_value);
			}
		}		
	}

	@Override
	public void onGiftClick(int seatId,int userId) {
			// Only seated players may send gifts; spectators get a notice.
			if(!isAtSeate())
				Utils.showMessage(this, Utils.getString(R.string.buy_gift_title), 
						Utils.getString(R.string.buy_gift_not_at_seat), null, null, null);
			else{
				createGiftView(userId,this);
				giftView.show();
			}			
	}
	private void createGiftView(long userId,GiftListView.BuyGiftObserver observer) {
		
		// The reuse path only re-attaches the panel and retargets it. onGiftClick calls show
		// afterwards in both cases.
		if(giftView!=null){
			if(giftView.getParent()!=null)
				giftView.setVisibility(View.VISIBLE);
			else{
				RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				_cv.addView(giftView, lp);
			}
			GiftListView v=(GiftListView)giftView.getWrapView();
			v.setUserId(userId);
			if(!needTempOpenCloses.contains(giftView)){
				needTempOpenCloses.add(giftView);
			}
		}
		else{
			
			final CheckIfNeedTempOpenCloseAdapter vg=new CheckIfNeedTempOpenCloseAdapter(this);
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			_cv.addView(vg, lp);
			GiftListView v=new GiftListView(this);
			v.setUserId(userId);
			v.setObserver(observer);
			v.setCloseFunc(new Runnable(){
				@Override
				public void run() {
					closeGiftView();
				}});
			vg.addContentView(v);
			giftView=vg;
			needTempOpenCloses.add(vg);
		}
	}
	private void closeGiftView() {
		if(giftView!=null)
			giftView.close();
	}
	@Override
	public void onPlayerClick(int seatId,int userId){
		showUserProfile(userId);
	}
	@Override
	public void OnForwardACMD(byte cmdID,int coin,int seatID,int userID,int leftChip){
		// Runs only for this user's own action: panels hidden when the turn began may reopen.
		if(userID==DataCenter.profile.userID){
			handler.post(new Runnable(){
				@Override
				public void run() {
					for(CheckIfNeedTempOpenClose v:needTempOpenCloses){
						v.checkIfNeedTempOpen();
					}	
				}});
			
		}
	}
	@Override
	public void OnRequestACMD(int seatID,int userID,int totalChips,int chips,byte cmdType,int minValue,int maxValue){
		// A turn prompt for this user hides open panels and the slots widget so the action buttons
		// stay reachable; detached panels are pruned on the way.
		if(userID==DataCenter.profile.userID){
			handler.post(new Runnable(){
				@Override
				public void run() {
					int len=needTempOpenCloses.size();
					for(int i=len-1;i>-1;--i){
						CheckIfNeedTempOpenClose v=needTempOpenCloses.get(i);
						if(((View)v).getParent()==null){
							needTempOpenCloses.remove(v);//for remove avoild memory leak.
						}else{
							v.checkIfNeedTempClose();
						}
					}	
					SlotsWidget.checkClose(_cv);
				}});
			
		}
	}

	@Override
	public void coinNotEnough() {
		showNotEnoughChips(true);
	}
	@Override
	public void onBuyGift(long toUserId, int giftId) {
		// The id is cast to int for the socket call, so it must fit in an int.
		TXSocketManager.getInstance().buyGift((int)toUserId, giftId);
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		SlotsWidget.windowFocusChanged(_cv, hasFocus);
	}
	private ActivityForResultListener activityForResultListener;
	@Override
	public void addListener(ActivityForResultListener listener) {
		activityForResultListener=listener;
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to the registered listener, and nothing happens when none is set.
		if(activityForResultListener!=null)
			activityForResultListener.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void OnUserLeaveTable() {
		
	}
	@Override
	public void OnReconnect(byte result, int seatId) {
		// Result 2 means the server refused to restore the session; STATUS_LOST makes the next
		// connection loss leave the table instead of retrying.
		if(result==2)
			this.game_status=STATUS_LOST;
		
	}
	
}
