/*
 * Hosts a hold'em table screen. initGame builds a SurfaceView-backed HoldemUi and reads the table
 * settings from the launching Intent's extras. It then subscribes to HoldemApplication for
 * DataObjects and registers a composite network observer with TXSocketManager, after which
 * connectToGame asks the server to join. Incoming DataObjects pass through dataObjectReceiver,
 * which tries a pre hook, the UI and a post hook in turn. Those hooks, the click handlers and all
 * of the network callbacks overridden here are empty, so a subclass supplies behaviour by
 * overriding them. connectToGame and onResume both use gameUi, which only initGame sets.
 */
package com.syderio.pokerengin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.syderio.common.PKUtils;
import com.syderio.data.CProfileData;
import com.syderio.holdem.vo.GameLog;
import com.syderio.holdem.vo.GameLogic;
import com.syderio.network.ITXSocketManager;
import com.syderio.network.TXNetworkObserver;
import com.syderio.network.TXSocketManager;
import com.syderio.ui.CameraTipsBar;
import com.syderio.ui.HoldemUi;
import com.syderio.ui.PkResouceMng;
import com.syderio.ui.event.DataObject;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.GiftClickEvent;
import com.syderio.ui.event.IDataListener;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.PlayerClickEvent;
import com.syderio.ui.utils.ListTXNetworkObserver;
import com.syderio.ui.utils.PokerSoundMng;
import com.syderio.utils.UILog;

import java.util.ArrayList;

public class PokerGameActivity extends Activity implements IDataListener, TXNetworkObserver, IEventListener {


	/**
	 * Game-type values compared with gameUi.getGameType() in connectToGame; any type other than
	 * quick or normal, such as tour, ends in joinSitNGo unless justView is set.
	 */
	public static final String TYPE_NORMAL = "normal";
	public static final String TYPE_QUICK = "quick";
	public static final String TYPE_TOUR = "tour";

	protected HoldemUi gameUi;
	protected RelativeLayout _cv;
	protected int tour_type_value = 0;
	protected boolean justView = false;
	protected boolean reconnect = false;

	protected String tableId;
	private ListTXNetworkObserver observerList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_cv = new RelativeLayout(this);
		setContentView(_cv);
	}

	protected void initGame() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		SurfaceView surfaceView = new SurfaceView(this);
		gameUi = new HoldemUi(surfaceView);
		gameUi.activity = this;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Raw display pixels; the surface is narrowed only when the screen is wider than 1.85:1.
		float mSurfaceViewWidth = dm.widthPixels;
		float mSurfaceViewHeight = dm.heightPixels;
		// For example, 2400x1080 gives a ratio of about 2.22, so the width becomes 1.85*1080 =
		// 1998; a 1920x1080 screen (about 1.78) leaves the UI's own size untouched.
		if (mSurfaceViewWidth / mSurfaceViewHeight > 1.85) {
			mSurfaceViewWidth = (float)1.85 * mSurfaceViewHeight;
			gameUi.setScreenHeight((int)mSurfaceViewHeight);
			gameUi.setScreenWidth((int)mSurfaceViewWidth);
		}
		gameUi.initUI();

		_cv.addView(surfaceView,0,lp);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras is dereferenced directly, so the activity must be started with extras.
		String type = bundle.getString("game_type");

		// Prefers the string "table_id"; otherwise the int "tableID" is turned into text, which
		// gives "0" when that key is absent too.
		tableId = bundle.containsKey("table_id") ? bundle.getString("table_id") : ""+bundle.getInt("tableID");

		int value = bundle.getInt("tour_type_value");
		// A negative tour_type_value is ignored, leaving the field at 0.
		if (value >= 0)
			tour_type_value = value;
		justView = bundle.getBoolean("just_view", false);
		reconnect = bundle.getBoolean("reconnect", false);
		boolean isVIPTable = bundle.getBoolean("vip", false);

		gameUi.setGameType(type);
		gameUi.setVip(isVIPTable);

		// Configure EventHandler to Handle Network Message;
		HoldemApplication.getInst().subscribeListener(this);
		// One TXSocketManager delegate fans each callback out to GameLog, GameLogic and this
		// activity, in that order of registration.
		observerList = new ListTXNetworkObserver();
		observerList.addObserver(new GameLog());
		observerList.addObserver(new GameLogic());
		observerList.addObserver(this);

		// Clears whatever delegate is currently registered before this table's observer list is
		// installed, then initialises the manager.
		TXSocketManager.getInstance().unregisterDelegate(null);
		TXSocketManager.getInstance().registerDelegate(observerList);
		TXSocketManager.getInstance().initalManager();

		gameUi.addEventListener(
				"GIFT_CLICK", this);
		gameUi.addEventListener(
				"PLAYER_CLICK", this);

	}

	protected boolean validRes()
	{
		// False until PkResouceMng knows the screen resolution, which connectToGame's quick-join
		// branch switches on.
		if (PkResouceMng.getInst().getScreenRes() == null)
		{
			return false;
		}
		return true;
	}

	protected void connectToGame() {
		PKUtils.post(new Runnable() {

			@Override
			public void run() {
				// Quick join asks for a table of at most 5 seats on a SMALL resolution and 9
				// otherwise; normal games and spectating join tableId, which must parse as an int;
				// the remaining types join a sit-and-go with tour_type_value.
				if (TYPE_QUICK.equals(gameUi.getGameType())) {

					byte supportMax;
					PkResouceMng.ScreenResolution resolution = PkResouceMng.getInst().getScreenRes();
					switch (resolution)
					{
						case SMALL:
							supportMax = 5;
							break;
						default:
							supportMax = 9;
							break;
					}

					TXSocketManager.getInstance().quickJoin(0, supportMax);
				} else if (TYPE_NORMAL.equals(gameUi.getGameType()) || justView) {
					TXSocketManager.getInstance().joinTable(Integer.parseInt(tableId));
				} else {
					TXSocketManager.getInstance().joinSitNGo(tour_type_value);
				}
			}
		});
	}
	/**
	 * Hooks for the UI click events; empty here.
	 */
	public void onGiftClick(int seatId, int userId) {
	}

	public void onPlayerClick(int seatId, int userId) {
	}

	// Event
	@Override
	public boolean onReceivingEvent(Event event) {
		boolean ret = true;

		if ("GIFT_CLICK".equals(event.getType())) {
			GiftClickEvent gevt = (GiftClickEvent) event;
			onGiftClick(gevt.seatId, gevt.userId);
		} else if ("PLAYER_CLICK".equals(event.getType())) {
			PlayerClickEvent gevt = (PlayerClickEvent) event;
			onPlayerClick(gevt.seatId, gevt.userId);
		} else {
			// Only GIFT_CLICK and PLAYER_CLICK are claimed; anything else returns false as
			// unhandled.
			ret = false;
		}

		return ret;
	}

	/**
	 * Override to consume a DataObject before the UI sees it, by returning true.
	 */
	protected boolean preGameViewGettingData(DataObject dataObject)
	{
		return false;
	}

	protected boolean postGameViewGettingData(DataObject dataObject)
	{
		return false;
	}


	@Override
	public boolean dataObjectReceiver(DataObject dataObject)
	{
		// Short-circuits: once one stage returns true the later stages are skipped, and the UI
		// stage is passed over while gameUi is still null.
		return preGameViewGettingData(dataObject) ||
				gameUi != null && gameUi.dataObjectReceiver(dataObject) ||
				postGameViewGettingData(dataObject);
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameUi.onResume();
		// Sound is allowed only while the activity is in the foreground; onPause blocks it again.
		PokerSoundMng.allow();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PokerSoundMng.denny();
	}

	protected void closeGame() {
		// Leaves the table first, then shuts down the socket system.
		TXSocketManager.getInstance().userLeaveTable();
		TXSocketManager.getInstance().closeSystem();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only this table's own subscriptions are dropped; a table opened in its place keeps its own.
		HoldemApplication.getInst().unSubscribeListener(this);
		// Removes only this activity's observer list, so delegates registered by other screens
		// stay in place.
		TXSocketManager.getInstance().unregisterDelegate(observerList);
		if (gameUi != null) {
			gameUi.dispose();
		}
		// Releases the shared resource cache once the UI has been disposed.
		PkResouceMng.getInst().getCache().dispose();
		System.gc();
	}

	/**
	 * The network callbacks from here on are empty; this activity receives them as the last member
	 * of observerList, after GameLog and GameLogic.
	 */
	@Override
	public void OnJoinTable(int result, String error) {

	}

	@Override
	public void OnJoinSeat(int result, int seatID, String error) {

	}

	@Override
	public void OnRequestBuyin(int minBuyin, int maxBuyin, long coins) {

	}

	@Override
	public void OnRequestBuyinResult(int seatID, int chips, long coins, int userID) {

	}

	@Override
	public void OnGetGameTableInfo(ITXSocketManager.GameTable gameTable) {

	}

	@Override
	public void OnJoinSeatS2All(CProfileData player) {

	}

	@Override
	public void OnGameBegin(ArrayList<Byte> seatIDList, ITXSocketManager.Poker poker1, ITXSocketManager.Poker poker2, byte hostSeatID, int bigBlind, int smallBlind, byte bigBlindSeatID, byte smallBlindSeatID) {

	}

	@Override
	public void OnUserLeaveSeat(int seatID, int userID) {

	}

	@Override
	public void OnNewPoker(byte pokerType, int totalCoinInTable, ArrayList<ITXSocketManager.Poker> pokerList) {

	}

	@Override
	public void OnRequestACMD(int seatID, int userID, int totalChips, int chips, byte cmdType, int minValue, int maxValue) {

	}

	@Override
	public void OnForwardACMD(byte cmdID, int coin, int seatID, int userID, int leftChip) {

	}

	@Override
	public void OnGameResult(ITXSocketManager.GameResult gameResult) {

	}

	@Override
	public void OnSessionExpire() {

	}

	@Override
	public void OnErrorMessage(byte type, String description) {

	}

	@Override
	public void OnLoginInAnotherDevice() {

	}

	@Override
	public void OnReconnect(byte result, int seatId) {

	}

	@Override
	public void OnUserLeaveTable() {

	}

	@Override
	public void OnBuyCredit(String htmlUri) {

	}

	@Override
	public void OnChat(int userID, int seatID, String data, String name) {

	}

	@Override
	public void OnQuickJoin(int result, int seatID) {

	}

	@Override
	public void OnGetUserInfo(String nickName, int userID, float level, long coins, int handsPlayed, int handsWon, int sitWon, String regTime, int biggestPotWon, String gps, int currentGift, ArrayList<ITXSocketManager.Poker> pokerList) {

	}

	@Override
	public void onAddFriendResult(int result, String error) {

	}

	@Override
	public void onJoinSitNGo(byte result, int seatID, String error) {

	}

	@Override
	public void onBuyGiftS2All(int senderUserID, int senderSeatID, int getUserID, int getSeatID, int giftID) {

	}

	@Override
	public void onGetMyCoinInfo(long coins) {

	}

	@Override
	public void onSitNGoResult(byte result, byte prizeNum, int prize) {

	}

	@Override
	public void OnHtmlMessage(String uri) {

	}

	@Override
	public void onRecvStarterBonus(String title, String content, int chips) {

	}

	@Override
	public void onNewNotification(int count) {

	}

	@Override
	public void onGameServerStopMessage(String reason) {

	}

	@Override
	public void OnNetLostConnection() {

	}

	@Override
	public void OnNetConnected() {

	}

	@Override
	public void OnNetConnecting() {

	}

	@Override
	public void OnNetReconnecting() {

	}

	@Override
	public void OnNetReconnected() {

	}

	@Override
	public void OnNetUnconnected() {

	}

	@Override
	public void OnPacketError() {

	}

	@Override
	public void onMessage(int unreadCount) {

	}

	@Override
	public void onAnte(int uid, int sid, int chip, int type)
	{

	}

	@Override
	public void onReuqestAnte(int uid, int sid, int time, int timestamp) {

	}

	@Override
	public void onNewHand(int dealer, int[] players) {

	}

	@Override
	public void onNetStateChange(int status) {

	}

	/**
	 * Request code for the snapshot permission; it is matched in onRequestPermissionsResult.
	 */
	public static final int PERMISSIONS_REQUEST_SNAPSHOOT = 998;

	@Override
	public void onRequestPermissionsResult(int requestCode,	String permissions[], int[] grantResults) {
		switch (requestCode) {

			case PERMISSIONS_REQUEST_SNAPSHOOT: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0	&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					try
					{
						// Runs only when the first requested permission was granted; any failure
						// while taking the snapshot is logged rather than propagated.
						CameraTipsBar.SnapShoot(gameUi);
					} catch (Throwable e)
					{
						UILog.e(e);
					}
				}

			}
		}
	}
}
