/*
 * Runs the poker table screen: it lays out the table art and seat views, opens a game-server
 * connection and turns server callbacks into on-screen changes. A background thread calls
 * TXSocketManager.update every 100 ms, and most callbacks post their work to uiHandler so that
 * views are touched only on the main thread. OnGetGameTableInfo builds the seat views, card, chip,
 * gift and chat managers once and sets tableInited; every other table callback does nothing until
 * that flag is true. Seats are rotated on screen through seatOffset so the local player sits at a
 * fixed position. Delayed effects run on taskExecutor and then hop back to uiHandler.
 */
package com.syderio.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syderio.data.CProfileData;
import com.syderio.data.Hand;
import com.syderio.data.PokerCard;
import com.syderio.gengine.CCCircleLabel;
import com.syderio.gengine.CCLabel;
import com.syderio.gengine.CCSprite;
import com.syderio.gengine.NetworkThumbView;
import com.syderio.gengine.ResManager;
import com.syderio.gengine.SoundManager;
import com.syderio.net.NetImageLib;
import com.syderio.network.ITXSocketManager;
import com.syderio.network.TXNetworkObserver;
import com.syderio.network.TXSocketManager;
import com.syderio.pokerking.util.DataCenter;
import com.syderio.pokerking.util.PKUtility;
import com.syderio.pokerking.util.PositionUtil;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the network observer for TXSocketManager, and as the click target for seat views, the
 * camera tips bar and the gift manager.
 */
public class GameTableActivity extends Activity implements TXNetworkObserver,
		UserInfoClickObserver, CameraTipsObserver,GiftObserver {
	/**
	 * Game-server address from the launching Intent. When ip is set, init connects to this server
	 * instead of choosing one by game_type.
	 */
	private String ip;
	private int port;

	// 桌子的背景图
	private CCSprite table = null;
	/**
	 * Screen-sized layer that holds every table view. Its margins centre it inside __svg when the
	 * layout width is larger than the screen.
	 */
	private RelativeLayout contentLayout = null;
	protected RelativeLayout __svg = null;
	private PublicPokerMgr pokerMgr = null;// 公共牌（5张）管理器
	private ChipsMgr chipsMgr = null;// 筹码管理器
	/**
	 * One view per seat, indexed by server seat ID. It is created in OnGetGameTableInfo and stays
	 * null until then.
	 */
	protected UserInfo[] userInfo = null;// 用户信息

	// 更新Socket的线程,没100ms更新一次
	private Thread updateThread = null;

	/**
	 * Created on the main thread while the activity is constructed, so posts to it run on the UI
	 * thread. Network callbacks rely on this when they update views.
	 */
	private Handler uiHandler = new Handler();

	/**
	 * Runs the delayed parts of showCMDTips, showKindLabel and showCameraBar. doAllTaskNow passes
	 * this executor to PKUtility.clearAndRun at the start of each hand.
	 */
	private ScheduledThreadPoolExecutor taskExecutor = (ScheduledThreadPoolExecutor) Executors
			.newScheduledThreadPool(1);

	/**
	 * Used only to retry OnRequestBuyin after waitingTime. It is kept apart from taskExecutor, so
	 * doAllTaskNow never touches a pending buy-in retry.
	 */
	private ScheduledExecutorService scheduledExecutor = Executors
			.newScheduledThreadPool(1);

	// 本手是否第一次请求操作
	private boolean isFirst = false;

	// 显示牌型在屏幕中间
	private CCCircleLabel kindBg = null;
	/**
	 * Text drawn over kindBg at the kind-bar position. showKindLabel shows and hides both views
	 * together.
	 */
	private CCLabel kindLabel = null;

	// 荷官图标
	private CCSprite dealer = null;

	// 滑动条
	private SliderBar sliderBar = null;
	// 命令按钮条（包括等待，补充筹码，弃牌、后跟、加注、预操作按钮
	private CCommandBar cmdbar = null;

	// 座位偏移
	private int seatOffset = 0;

	// 庄家座位号
	private int hostSeatID = 0;

	// 玩家在桌子上的id
	private int mySeatID = -1;
	// 最小盲注
	private int minBlinds = 0;
	// 小盲注
	private int _minBlinds=0;
	// 最大盲注
	private int maxBlinds = 0;
	// 最后一次提供的拿来call的Chips
	private int lastBetChips = 0;

	// CMD tips
	private CCCircleLabel cmdTips = null;
	/**
	 * Created together with cmdTips in the first OnGetGameTableInfo. showCMDTips sizes cmdTips
	 * from this label's measured width.
	 */
	private CCLabel cmdTipsLabel = null;

	// loading view
	protected LoadingView loadingView = null;

	// 等待时间
	private int waitingTime = 0;

	// 游戏类型
	protected String game_type = "quick";
	/**
	 * Set from the "just_view" extra. It sends the connection to the normal game server and
	 * joinTable even when game_type would pick Sit&Go.
	 */
	private boolean justView = false;
	/**
	 * Passed to joinSitNGo. init keeps the extra only when it is zero or positive.
	 */
	private int tour_type_value = 0;

	/**
	 * Created only for 5-seat tables, so showCameraBar checks it for null.
	 */
	private CameraTipsBar cameraTipsBar = null;

	/**
	 * Scrolling chat log. It is registered in needTempOpenCloses so the back key and the player's
	 * turn can close it.
	 */
	protected ChatTextLayout chatTextLayout = null;

	/**
	 * Shows chat from users who are not seated. It gets seat ID 10, outside every seat index used
	 * here.
	 */
	private ChatTextView otherChatText = null;

	private BlockChatLayout blockChatLayout = null;
	
	protected GiftMgr giftMgr = null;
	
	private ChatViewMgr chatMgr = null;

	// camera flash view.
	private View cameraLightView = null;

	// 设置菜单
	private SettingLayout settingLayout = null;

	private CCSprite table_logo = null;

	/**
	 * Overlays that can be open over the table. onBackPressed closes them, and the player's turn
	 * closes them for a while and reopens them afterwards. Entries whose view has been detached
	 * are removed during iteration.
	 */
	protected ArrayList<CheckIfNeedTempOpenClose> needTempOpenCloses = new ArrayList<CheckIfNeedTempOpenClose>();

	/**
	 * Table to join when game_type is "normal" or the activity is only watching. It comes from the
	 * "tableID" extra.
	 */
	protected int tableID = 0;
	/**
	 * When true, OnNetConnected asks the server to reconnect to the current game instead of
	 * joining or quick-joining.
	 */
	private boolean reconnect = false;

	/**
	 * Stops the polling thread before leaving the table and closing the socket system.
	 * Interrupting it makes Thread.sleep throw, so its loop returns. It then releases every sprite
	 * and manager that was created; managers that are never built stay null and are skipped.
	 * Finally shutdownNow drops all pending delayed tasks so none of them touch released views.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetImageLib.getInstance().clear();
		if (updateThread != null) {
			updateThread.interrupt();
			updateThread = null;
		}
		TXSocketManager.getInstance().unregisterDelegate(this);
		TXSocketManager.getInstance().userLeaveTable();
		TXSocketManager.getInstance().closeSystem();
		if (table != null) {
			table.release();
		}
		if (pokerMgr != null) {
			pokerMgr.release();
		}
		if (userInfo != null) {
			// userInfo may be shorter than the current maximum player count, so the length is
			// checked for each index.
			for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
				if (userInfo.length > i && userInfo[i] != null) {
					userInfo[i].release();
				}
			}
		}
		if (chipsMgr != null) {
			try {
				chipsMgr.release();
			} catch (Exception e) {
			}
		}
		if (dealer != null) {
			dealer.release();
		}
		if (sliderBar != null) {
			sliderBar.release();
		}
		if (cameraTipsBar != null) {
			cameraTipsBar.release();
		}
		if(giftMgr!=null){
			giftMgr.release();
		}
		if(chatMgr!=null){
			chatMgr.release();
		}
		if(table_logo!=null){
			table_logo.release();
		}
		if(taskExecutor!=null){
			taskExecutor.shutdownNow();
		}
		if(scheduledExecutor!=null){
			scheduledExecutor.shutdownNow();
		}
	}

	/**
	 * Delegates to PKUtility.clearAndRun on the executor that holds delayed tip, kind-label and
	 * camera-bar tasks. OnGameBegin calls it before resetting the table.
	 */
	public void doAllTaskNow() {
		PKUtility.clearAndRun(taskExecutor);
	}

	/**
	 * Builds the static table views and starts the connection. Called from onCreate after
	 * super.onCreate; the full-screen and no-title requests must come before setContentView, which
	 * the Android window API requires. Seat views and managers are not built here, because their
	 * number depends on the table size the server sends later in OnGetGameTableInfo.
	 */
	protected void init(Bundle savedInstanceState) {
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// 初始化音乐播放器
		SoundManager.init(this);

		// requestWindowFeature must run before any content is set, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 从Intent中获取参数
		boolean isVIPTable = false;
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String type = bundle.getString("game_type");
				bundle.getInt("seat_max", 5);
				justView = bundle.getBoolean("just_view", false);
				if (type != null) {
					game_type = type;
				}
				int value = bundle.getInt("tour_type_value");
				// getInt returns 0 for a missing key, so a missing extra still keeps the value 0.
				if (value >= 0) {
					this.tour_type_value = value;
				}
				int port = bundle.getInt("port");
				// A missing or zero "port" leaves the field at its default, 0.
				if (port != 0) {
					this.port = port;
				}
				String ip = bundle.getString("ip");
				if (ip != null) {
					this.ip = ip;
				}
				reconnect = bundle.getBoolean("reconnect", false);
				tableID = bundle.getInt("tableID");
				isVIPTable = bundle.getBoolean("vip", false);
			}
		}

		// init resources
		ResManager.getInstance().init(this);
		NetImageLib.getInstance().initLocalPath(this,
				"/syderio/pk/"+PositionUtil.getFileSystemTag()+"/");
		NetworkThumbView.init(this);

		// contentLayout is sized to the screen and placed inside __svg. All later addToScreen
		// calls add to this layer.
		contentLayout = new RelativeLayout(this);

		// 设置background image
		table = CCSprite.sprite(PositionUtil.getResourcePath("table"), this);
		__svg = new RelativeLayout(this);

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				PositionUtil.getScreenWidth(), PositionUtil.getScreenHeight());
		// Example: with a layout width (getOw) of 1280 and a screen width of 1200, the left margin
		// is 40, so the screen-sized content is centred.
		if (PositionUtil.getOw() > PositionUtil.getScreenWidth()) {
			//在这此处将屏幕大小切分处理
			rl.leftMargin = (PositionUtil.getOw() - PositionUtil.getScreenWidth()) / 2;
			rl.topMargin = (PositionUtil.getOh() - PositionUtil.getScreenHeight()) / 2;
		}
		// The table sprite lives in __svg, not in contentLayout, so its y position adds the top
		// margin by hand to line up with the centred content.
		table.setPosition(PositionUtil.getOw() / 2, PositionUtil.getScreenHeight() / 2
				+ rl.topMargin);
		__svg.addView(table);

		FrameLayout.LayoutParams sl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		__svg.addView(contentLayout, rl);
		__svg.setLayoutParams(sl);
		setContentView(__svg);
		// Picks the logo art: the VIP flag wins, then a "tour" game, and any other case uses the
		// normal logo.
		if(isVIPTable){
			table_logo = CCSprite.sprite(PositionUtil.getResourcePath("table_logo_vip"),this);
		}else if (game_type.equals("tour")) {
			table_logo = CCSprite.sprite(PositionUtil.getResourcePath("table_logo_sit"),this);
		}else {
			table_logo = CCSprite.sprite(PositionUtil.getResourcePath("table_logo_normal"),this);
		}
		table_logo.setPosition((int)PositionUtil.getTableX(), (int)PositionUtil.getTableY());
		contentLayout.addView(table_logo);

		// 启动读取Socket数据的线程
		updateThread = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
					TXSocketManager.getInstance().update();
				}
			}
		});
		updateThread.start();

		// kindBg初始化
		kindBg = CCCircleLabel.circleLabel(this, PositionUtil.getKindLabelWidth(),
				PositionUtil.getKindLabelHeight());
		kindBg.setColor(Color.BLACK);
		kindBg.setAlpha(150);
		kindBg.setVisible(false);

		kindLabel = CCLabel.label(this, "",
				Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), PositionUtil.getFontSize());
		kindLabel.setColor(Color.WHITE);
		kindLabel.setVisible(false);

		// 荷官
		dealer = CCSprite.sprite(PositionUtil.getResourcePath("dealer"), this);
		dealer.setPosition((int) PositionUtil.getDealerX(0), (int) PositionUtil.getDealerY(0));
		dealer.setVisible(true);

		contentLayout.addView(kindBg);
		contentLayout.addView(kindLabel);
		contentLayout.addView(dealer);

		// 操作按钮
		cmdbar = new CCommandBar(this);
		// When the layout height is greater than the screen height, the command bar moves down by
		// the difference. This matches how the content layer is offset.
		int cmdBarY = (int)PositionUtil.getSliderBarY();
		if(PositionUtil.getOh()>PositionUtil.getScreenHeight()){
			cmdBarY +=(PositionUtil.getOh()-PositionUtil.getScreenHeight());
		}
		cmdbar.setPosition(PositionUtil.getOw() / 2, cmdBarY);
		this.addToScreen(cmdbar);

		// 提示先等待后端认证
		loadingView
				= new LoadingView(this);
		// The tour text is set first and then replaced by the general connecting text on the next
		// line, so the general text is what shows.
		if (game_type.equals("tour")) {
			loadingView.setString(getResources().getString(
					R.string.gametable_status_connectingt));
		}
		loadingView
				.setString(getResources().getString(R.string.gametable_status_connecting));
		this.addToScreen(loadingView);

		// The white flash view for the camera button exists only on 5-seat tables.
		// onCameraButtonClick does nothing when it is null.
		if(PositionUtil.getTableMaxPlayer()==5){
			cameraLightView = new View(this);
			cameraLightView.setBackgroundColor(Color.WHITE);
			cameraLightView.setVisibility(View.INVISIBLE);
			this.addToScreen(cameraLightView);
		}

		// Every creation, including one after a restore, opens a new connection, because a
		// previous instance closes its connection when it is destroyed.
		TXSocketManager.ifClose();
		TXSocketManager.getInstance().initalManager();
		TXSocketManager.getInstance().registerDelegate(this);
		// Picks the server: an explicit ip/port wins, then the normal server for "normal", "quick"
		// or watch-only, and any other game type uses the Sit&Go server.
		if(this.ip!=null){
			TXSocketManager.getInstance().connectFriendGameServer(ip, port);
		}else if(game_type.equals("normal")||game_type.equals("quick")||justView){
			TXSocketManager.getInstance().connectNormalGameServer();
		}else{
			TXSocketManager.getInstance().connectSitNGoServer();
		}
	}

	/**
	 * Adds a view to the table layer. Because the view is added last, it draws above the views
	 * already there.
	 */
	protected void addToScreen(View v) {
		contentLayout.addView(v);
	}

	protected void removeToScreen(View v) {
		contentLayout.removeView(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SoundManager.allow();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SoundManager.denny();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Menu actions are chosen by item order, which onCreateOptionsMenu sets to 0–4. Orders 2
		// and 3 have no action.
		if (item.getOrder() == 0) {
			TXSocketManager.getInstance().userLeaveSeat();
		} else if (item.getOrder() == 1) {
			clickBlock();
		} else if (item.getOrder() == 2) {
		} else if (item.getOrder() == 3) {
		} else if (item.getOrder() == 4) {
			if (chatTextLayout != null) {
				chatTextLayout.disappearChatTextLayout();
			}
			if (blockChatLayout != null) {
				blockChatLayout.disappearBlockChatTextLayout();
			}
			// The chat and block overlays are closed before the settings overlay opens, so only
			// one of them is open at a time.
			if (settingLayout != null) {
				settingLayout.appearSettingLayout();
			}
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, getResources().getString(
				R.string.gametable_menu_standup));
		menu.add(0, 1, 1, getResources().getString(
				R.string.gametable_menu_block));
		menu.add(0, 2, 2, getResources().getString(
				R.string.gametable_menu_getchips));
		menu.add(0, 3, 3, getResources().getString(
				R.string.gametable_menu_invite));
		menu.add(0, 4, 4, getResources().getString(
				R.string.gametable_menu_settings));

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The stand-up entry (order 0) is enabled only while the profile holds a seat; seat ID -1
	 * means the player is not seated.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (DataCenter.profile.seatID == -1) {
			menu.getItem(0).setEnabled(false);
		} else {
			menu.getItem(0).setEnabled(true);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * 设置座位偏移
	 * 
	 * @param offset
	 *            偏移信息
	 */
	private void setSeatOffset(int offset) {
		// Rotates every seat-based view by offset and keeps the total offset modulo the seat
		// count. Example on a 5-seat table: a current offset of 4 plus a new offset of 4 gives 3.
		// Chips, gifts and chat bubbles move by the same step, so they stay next to their seat
		// views.
		this.seatOffset = (this.seatOffset + offset)%PositionUtil.getTableMaxPlayer();
		for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
			userInfo[i].moveSeatPos(offset, true);
		}
		chipsMgr.setOffsetPos(offset);
		giftMgr.setOffsetPos(offset);
		chatMgr.setOffsetPos(offset);
		
		// The dealer button moves to where the dealer's seat now appears. Since fillAfter is
		// false, onAnimationEnd sets the final position, so the button does not snap back.
		int pos_host = (hostSeatID + seatOffset) % PositionUtil.getTableMaxPlayer();
		if (pos_host < 0) {
			pos_host = PositionUtil.getTableMaxPlayer() - pos_host;
		}
		TranslateAnimation a = new TranslateAnimation(0,
				(int) PositionUtil.getDealerX(pos_host)
						- dealer.x, 0, (int) PositionUtil
						.getDealerY(pos_host)
						- dealer.y);
		a.setDuration(200);
		a.setFillAfter(false);
		a.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				dealer.setPosition(
						(int) PositionUtil.getDealerX((hostSeatID + seatOffset)
								% PositionUtil.getTableMaxPlayer()),
						(int) PositionUtil.getDealerY((hostSeatID + seatOffset)
								% PositionUtil.getTableMaxPlayer()));
			}
			
		});
		dealer.startAnimation(a);
	}

	/**
	 * Walks the overlays from last to first so that removing a detached one does not skip the next
	 * entry. Every open overlay is closed. The activity only goes back (and finishes) when no
	 * overlay was open.
	 */
	@Override
	public void onBackPressed() {
		int len = needTempOpenCloses.size();
		boolean notRealBack = false;
		for (int i = len - 1; i > -1; i--) {
			CheckIfNeedTempOpenClose v = needTempOpenCloses.get(i);
			if (v instanceof View && (((View) v).getParent() == null)) {
				needTempOpenCloses.remove(v);
			} else if (v.isOpen()) {
				v.close();
				notRealBack = true;
			}
		}
		if (!notRealBack) {
			super.onBackPressed();
		}
	}

	/**
	 * With a positive delay, the task waits on taskExecutor and then re-enters on the UI thread
	 * with delay 0. With delay 0, it posts straight to uiHandler. cmdTips and cmdTipsLabel are
	 * created in OnGetGameTableInfo, so this must only be reached after the table is initialised.
	 */
	private void showCMDTips(final boolean show, final String content,
			final int delay) {
		if (delay > 0) {
			PKUtility.safeSchedule(taskExecutor, new Runnable() {
				public void run() {
					uiHandler.post(new Runnable() {
						public void run() {
							int d = 0;
							showCMDTips(show, content, d);
						}
					});
				}
			}, delay, TimeUnit.MILLISECONDS);
		} else {
			// UPDATA UI
			uiHandler.post(new Runnable() {
				public void run() {
					if (show) {
						cmdTipsLabel.setString(content);
						// The background is made wider than the text by two circle-label widths,
						// which leaves room for the rounded ends.
						cmdTips.setWidth(cmdTipsLabel.getLabelWidth()
								+ PositionUtil.getCircleLabelWidth() * 2);
						cmdTips.setVisible(true);
						cmdTipsLabel.setVisible(true);
					} else {
						cmdTips.setVisible(false);
						cmdTipsLabel.setVisible(false);
					}
				}
			});
		}
	}

	/**
	 * Unlike showCMDTips, the delay-0 branch changes views directly without posting. It must
	 * therefore be called on the UI thread; every caller here already runs inside a uiHandler
	 * runnable.
	 */
	private void showKindLabel(final boolean show, final String content,
			final int delay) {
		if (delay > 0) {
			PKUtility.safeSchedule(taskExecutor, new Runnable() {
				public void run() {
					uiHandler.post(new Runnable() {
						public void run() {
							int d = 0;
							showKindLabel(show, content, d);
						}
					});
				}
			}, delay, TimeUnit.MILLISECONDS);
		} else {
			if (show) {
				kindLabel.setString(content);
				kindBg.setVisible(true);
				kindLabel.setVisible(true);
			} else {
				kindBg.setVisible(false);
				kindLabel.setVisible(false);
			}

		}
	}

	/**
	 * Same delay scheme as showKindLabel: a positive delay goes through taskExecutor and then
	 * uiHandler, and delay 0 acts at once on the calling thread. Appear and disappear are called
	 * only when visibility actually changes.
	 */
	public void showCameraBar(final boolean show, final int delay) {
		if (delay > 0) {
			PKUtility.safeSchedule(taskExecutor, new Runnable() {
				public void run() {
					uiHandler.post(new Runnable() {
						public void run() {
							int d = 0;
							showCameraBar(show, d);
						}
					});
				}
			}, delay, TimeUnit.MILLISECONDS);
		} else {
			if (cameraTipsBar != null) {
				if (show) {
					if (!cameraTipsBar.isVisible())
						cameraTipsBar.appearCameraTipsBar();
				} else {
					if (cameraTipsBar.isVisible())
						cameraTipsBar.disappearCameraTipsBar();
				}
			}
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void OnJoinTable(final int result, final String error) {
		uiHandler.post(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Handles the reply to the local player's seat request. It is ignored before the table is
	 * initialised or when result is not 1. On success, the player takes the seat and all
	 * empty-seat buttons are hidden. The table then rotates so the player's seat shows at display
	 * position 3 on 5-seat tables and at position 6 otherwise.
	 */
	@Override
	public void OnJoinSeat(final int result,final int seatID, final String error) {
		uiHandler.post(new Runnable() {
			public void run() {
				if (!tableInited
						|| result!=1) {
					return;
				}

				mySeatID = seatID;
				DataCenter.profile.seatID = seatID;
				int i = 0;
				if (seatID != -1) {
					for (i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
						userInfo[i].disableShowSit();
					}
					userInfo[DataCenter.profile.seatID].playerSitDown(
							DataCenter.profile, 0);
					userInfo[DataCenter.profile.seatID].setNotOnGame();
					giftMgr.setVisible(DataCenter.profile.seatID, true);
					giftMgr.setGift(DataCenter.profile.seatID, DataCenter.profile.giftID);

					if (blockChatLayout != null) {
						blockChatLayout.addUser(DataCenter.profile.seatID,
								DataCenter.profile.userName,
								DataCenter.profile.userID);
					}

					int offset=0;
					// Example on a 5-seat table with seat 4 and offset 0: 3 - 4 = -1, which the
					// next step turns into 5 + (-1 % 5) = 4. setSeatOffset(4) then shows seat 4 at
					// (4 + 4) % 5 = 3.
					if(PositionUtil.getTableMaxPlayer()==5){
						offset = 3 - ((DataCenter.profile.seatID + seatOffset)
								% PositionUtil.getTableMaxPlayer());
					}else{
						offset = 6 - ((DataCenter.profile.seatID + seatOffset)
								% PositionUtil.getTableMaxPlayer());
					}
					if (offset < 0) {
						offset = PositionUtil.getTableMaxPlayer()+offset % PositionUtil.getTableMaxPlayer();
					}
					// No rotation is needed when the seat already shows at the target position,
					// that is, when the offset is a multiple of the seat count.
					if (offset % PositionUtil.getTableMaxPlayer() != 0) {
						setSeatOffset(offset % PositionUtil.getTableMaxPlayer());
					}
				}
			}
		});
	}

	/**
	 * Shows the buy-in bar. The 50 ms sleep blocks the calling thread before deciding. If a result
	 * animation is still running (waitingTime > 0), the request is retried after that many
	 * milliseconds on scheduledExecutor with waitingTime cleared, so the bar appears only after
	 * winners have been shown.
	 */
	@Override
	public void OnRequestBuyin(final int minBuyin,final int maxBuyin,final long coins) {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
		}

		if (waitingTime > 0) {
			PKUtility.safeSchedule(scheduledExecutor, new Runnable() {
				public void run() {
					uiHandler.post(new Runnable() {
						public void run() {
							waitingTime = 0;
							OnRequestBuyin(minBuyin, maxBuyin, coins);
						}
					});
				}
			}, waitingTime, TimeUnit.MILLISECONDS);
		} else {
			uiHandler.post(new Runnable() {
				public void run() {
					// The bar's upper limit is the lower of the player's coins and maxBuyin.
					// Example: with 3000 coins and a maximum of 2000 the limit is 2000; with 800
					// coins it is 800.
					if (coins > maxBuyin) {
						cmdbar.showBuyinBar(minBuyin, maxBuyin, minBlinds);
					} else {
						cmdbar.showBuyinBar(minBuyin, (int) coins, minBlinds);
					}
				}
			});
		}
	}

	@Override
	public void OnRequestBuyinResult(final int seatID,final int chips,final long coins,
			final int userID) {
		uiHandler.post(new Runnable() {
			public void run() {
				// The result is dropped when the seat now holds a different user. This guards
				// against a late reply for someone who already left.
				if(!tableInited
						||userInfo[seatID].getUserID()!=userID){
					return;
				}
				if (game_type.equals("tour"))
					userInfo[seatID].addChips(chips, 1000, 0);
				else
					userInfo[seatID].addChips(chips, 0, 0);

				if (userID == DataCenter.profile.userID) {
					if (game_type.equals("tour"))
						cmdbar.showTips(getResources().getString(
								R.string.gametable_tips_pleasewaitfortour));
					else
						cmdbar.showTips(getResources().getString(
								R.string.gametable_tips_pleasewaitfornexthand));
				}
			}
		});
	}
	
	/**
	 * Empty hook. It is called right after giftMgr is created and added, so it runs with the gift
	 * manager ready.
	 */
	protected void initGiftMng(){
		
	}
	
	/**
	 * Written on the UI thread and read by network callbacks before they post. It is volatile so
	 * those threads see the change.
	 */
	private volatile boolean tableInited=false;
	public boolean isTableInited(){
		return tableInited;
	}

	/**
	 * The first call builds the seat views and all per-table managers for the server's seat count,
	 * with a minimum of 5. Later calls reset the existing views instead. Both paths then bind
	 * blinds, public cards, seated players, the pot and the dealer position. Last, the code looks
	 * for the local user in the player list and, if found, seats them again, shows their hole
	 * cards and rotates the table.
	 */
	@Override
	public void OnGetGameTableInfo(final ITXSocketManager.GameTable gameTable) {
		uiHandler.post(new Runnable() {
			public void run() {
				int i = 0;
				if(!tableInited){
					int maxplayer = gameTable.supportMaxPlayer;
					if(maxplayer<5){
						maxplayer=5;
					}
					// Every later use of getTableMaxPlayer sees this value, so it is set before
					// any seat array is created or indexed.
					PositionUtil.setTableMaxPlayer(maxplayer);
					userInfo = new UserInfo[PositionUtil.getTableMaxPlayer()];
					for (i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
						// The server's waiting time is in milliseconds; each seat view takes it in
						// seconds.
						userInfo[i] = new UserInfo(GameTableActivity.this, gameTable.waitingTime/1000);
						userInfo[i].setSeatID(i);
						userInfo[i].setObserver(GameTableActivity.this);
						if (!game_type.equals("normal")) {
							userInfo[i].disableShowSit();
						}
						contentLayout.addView(userInfo[i]);
					}
					
					// A 9-seat table swaps in different table art. The sprite is moved again using
					// the content layer's top margin and is only invalidated when the load
					// succeeds.
					if(maxplayer==9){
						boolean flag = table.load(PositionUtil.getResourcePath("table9"));
						if(flag){
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
							table.setPosition(PositionUtil.getOw() / 2, PositionUtil.getScreenHeight() / 2
									+ lp.topMargin-3);
							table.postInvalidate();
						}
					}
					
					pokerMgr = new PublicPokerMgr(GameTableActivity.this);
					contentLayout.addView(pokerMgr);
					chipsMgr = new ChipsMgr(GameTableActivity.this);
					contentLayout.addView(chipsMgr);
					kindLabel.setPosition((int) PositionUtil.getKindBarX(),
							(int) PositionUtil.getKindBarY());
					kindBg.setPosition((int) PositionUtil.getKindBarX(), (int) PositionUtil
							.getKindBarY());
					cmdTips = CCCircleLabel.circleLabel(GameTableActivity.this, 0,
							PositionUtil.getKindLabelHeight());
					cmdTips.setColor(Color.BLACK);
					cmdTips.setAlpha(150);
					cmdTips.setPosition((int) PositionUtil.getKindBarX(),
							(int) PositionUtil.getKindBarY());
					cmdTips.setVisible(false);

					cmdTipsLabel = CCLabel.label(GameTableActivity.this, "",
							Typeface.create(Typeface.DEFAULT, Typeface.NORMAL),
							PositionUtil.getFontSize());
					cmdTipsLabel.setColor(Color.WHITE);
					cmdTipsLabel.setPosition((int) PositionUtil.getKindBarX(),
							(int) PositionUtil.getKindBarY());
					cmdTipsLabel.setVisible(false);

					contentLayout.addView(cmdTips);
					contentLayout.addView(cmdTipsLabel);
					
					giftMgr = new GiftMgr(GameTableActivity.this);
					giftMgr.giftObserver = GameTableActivity.this;
					contentLayout.addView(giftMgr);
					
					initGiftMng();

					chatMgr = new ChatViewMgr(GameTableActivity.this);
					contentLayout.addView(chatMgr);
					otherChatText = new ChatTextView(GameTableActivity.this);
					otherChatText.setVisible(false);
					otherChatText.setTextSize(PositionUtil.getChatLabelTextSize());
					otherChatText.setPosition(PositionUtil.getOtherChatX(),
							PositionUtil.getOtherChatY());
					otherChatText.setSeatID(10);
					otherChatText.setChatMaxWidth(PositionUtil.getOtherChatMaxWidth());
					contentLayout.addView(otherChatText);

					chatTextLayout = new ChatTextLayout(GameTableActivity.this);
					chatTextLayout.setVisible(false);
					addToScreen(chatTextLayout);
					needTempOpenCloses.add(chatTextLayout);

					blockChatLayout = new BlockChatLayout(GameTableActivity.this);
					blockChatLayout.setVisible(false);
					contentLayout.addView(blockChatLayout);
					needTempOpenCloses.add(blockChatLayout);

					settingLayout = new SettingLayout(GameTableActivity.this);
					settingLayout.setVisible(false);
					contentLayout.addView(settingLayout);
					needTempOpenCloses.add(settingLayout);
					
					
					if(PositionUtil.getTableMaxPlayer()==5){
						cameraTipsBar = new CameraTipsBar(GameTableActivity.this,
								GameTableActivity.this);
						contentLayout.addView(cameraTipsBar);
					}

					// Set only after every manager exists, because the other callbacks use this
					// flag to decide whether those managers can be used.
					tableInited=true;
				}else{
					// On a later table snapshot the rotation is cleared back to 0, and seat-based
					// managers return to their unrotated positions before data is bound again.
					seatOffset=0;
					chipsMgr.initOffsetPos();
					chatMgr.initOffsetPos();
					cmdbar.closeCommandButton();
					cmdbar.closePreCommandButton();
					chipsMgr.clear();
					pokerMgr.clear();
					for (i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
						userInfo[i].clear();
						userInfo[i].bindData(null);
						giftMgr.setVisible(i, false);
					}					
				}

				minBlinds = gameTable.minBlind;
				maxBlinds=gameTable.maxBlind;
				cmdbar.setMaxWaitingTime(gameTable.waitingTime / 1000);

				if (gameTable.pokerList.size() > 0) {
					pokerMgr.bindData(gameTable.pokerList);
				}

				for (CProfileData t : gameTable.userList) {
					// 获取其他人的信息
					userInfo[t.seatID].bindData(t);
					chipsMgr.addChips(t.seatID, t.betChips, 0);
					if(blockChatLayout!=null){
						blockChatLayout.addUser(t.seatID,
								t.userName,
								t.userID);
					}
					giftMgr.setVisible(t.seatID, true);
					giftMgr.setGift(t.seatID, t.giftID);
				}

				//chips
				if(gameTable.totalCoinInTable>0){
					chipsMgr.setTotalChips(gameTable.totalCoinInTable);
				}
				hostSeatID = gameTable.dealerSeatID;
				// A dealer seat outside the range checked here falls back to seat 0.
				if(hostSeatID>PositionUtil.getTableMaxPlayer()
						||hostSeatID<0){
					hostSeatID=0;
				}
				dealer.setVisible(true);
				int pos_host = (hostSeatID + seatOffset) % PositionUtil.getTableMaxPlayer();
				if (pos_host < 0) {
					pos_host = PositionUtil.getTableMaxPlayer() - pos_host;
				}
				dealer.setPosition((int) PositionUtil.getDealerX(pos_host),
						(int) PositionUtil.getDealerY(pos_host));

				loadingView.setVisible(false);
				// The "select a seat" tip is shown by default. It is closed further down when the
				// local user already appears in the player list.
				cmdbar.showTips(getResources().getString(
						R.string.please_select_seat));
				
				boolean hasMe = false;
				for (CProfileData t : gameTable.userList) {
					if (t.userID == DataCenter.profile.userID) {
						DataCenter.profile.seatID = t.seatID;
						hasMe = true;
						break;
					}
				}
				
				if (hasMe) {
					mySeatID = DataCenter.profile.seatID;
					for (i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
						userInfo[i].disableShowSit();
					}
					cmdbar.closeTips();
					userInfo[DataCenter.profile.seatID].playerSitDown(
							DataCenter.profile, 0);

					// poker1 is non-null only when the local player already holds cards in a
					// running hand, so the card backs are replaced by their face values.
					if (gameTable.poker1 != null) {
						cmdbar.showPreCommandButton();
						userInfo[mySeatID].discardBackPoker();
						userInfo[mySeatID].showMyPrivatePoker(gameTable.poker1,
								gameTable.poker2, 0);
					}
					giftMgr.setVisible(DataCenter.profile.seatID, true);
					giftMgr.setGift(DataCenter.profile.seatID, DataCenter.profile.giftID);
					
					// This always aims at display position 3, whatever the table size, unlike
					// OnJoinSeat.
					int offset = 3 - ((DataCenter.profile.seatID + seatOffset)
							% PositionUtil.getTableMaxPlayer());
					if (offset < 0) {
						offset = PositionUtil.getTableMaxPlayer()+offset % PositionUtil.getTableMaxPlayer();
					}
					if (offset % PositionUtil.getTableMaxPlayer() != 0) {
						setSeatOffset(offset % PositionUtil.getTableMaxPlayer());
					}
				}
				
			}
		});
	}

	@Override
	public void OnJoinSeatS2All(final CProfileData player) {
		uiHandler.post(new Runnable() {
			public void run() {
				if(!tableInited){
					return;
				}

				if (player != null) {
					userInfo[player.seatID].playerSitDown(player, 0);
					userInfo[player.seatID].setNotOnGame();
					giftMgr.setVisible(player.seatID, true);
					giftMgr.setGift(player.seatID, player.giftID);
					if(blockChatLayout!=null){
						blockChatLayout.addUser(player.seatID,
								player.userName,
								player.userID);
					}
				}

			}
		});
	}

	/**
	 * Each Byte in the list is unboxed for the comparison with num. A null list returns false.
	 */
	private boolean checkIfInList(int num, ArrayList<Byte> seatIDList) {
		if (seatIDList != null) {
			for (int i = 0; i < seatIDList.size(); i++) {
				if (num == seatIDList.get(i)) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	private boolean checkIfInList(int num, int[] seatIDList) {
		if (seatIDList != null) {
			for (int i = 0; i < seatIDList.length; i++) {
				if (num == seatIDList[i]) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}
	

	/**
	 * Starts a hand. Before posting, it clears waitingTime, runs pending delayed tasks through
	 * doAllTaskNow, and sleeps 200 ms on the calling thread. On the UI thread it then resets every
	 * seat, marks the listed seats as playing, and deals the local player's cards face up and the
	 * others face down. In a tour game it also posts the blinds, and it animates the dealer
	 * button.
	 */
	@Override
	public void OnGameBegin(ArrayList<Byte> seatIDList,
			final ITXSocketManager.Poker poker1final, final ITXSocketManager.Poker poker2final, byte hostSeatID,
			int bigBlind,int smallBlind, byte bigBlindSeatID, byte smallBlindSeatID) {
		System.gc();
		if(!this.isTableInited()){
			return;
		}
		
		final byte upSeatID = bigBlindSeatID;
		final byte downSeatID=smallBlindSeatID;

		// The first action request of this hand gets a 2000 ms start delay in OnRequestACMD,
		// giving the deal animation time to finish.
		isFirst = true;

		// The big blind is the amount to call until a raise, bet or all-in changes it in
		// OnForwardACMD.
		lastBetChips = bigBlind;
		_minBlinds = smallBlind;
		maxBlinds = bigBlind;

		waitingTime = 0;
		
		doAllTaskNow();

		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			return;
		}
		final byte _hostSeatID = hostSeatID;
		uiHandler.post(new Runnable() {
			public void run() {
				if(!tableInited){
					return;
				}
				boolean tour = false;
				if (game_type != null) {
					if (game_type.equals("tour")) {
						tour = true;
					}
				}
				
				if(DataCenter.show_snap_button){
					showCameraBar(false, 0);
				}
				showKindLabel(false, "", 0);
				
				// Tour games clear the chip area here. Other games do it in onNewHand or onAnte.
				if(tour){
					chipsMgr.doAllTaskNow();
					chipsMgr.reset(0);
				}
				for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
					userInfo[i].doAllTaskNow();
					userInfo[i].reset(0);
					if (checkIfInList(i, seatIDList)) {
						userInfo[i].setOnGame();
						if (i == mySeatID) {
							cmdbar.showPreCommandButton();
							userInfo[mySeatID].showMyPrivatePoker(poker1final,
									poker2final, 10);
						} else {
							userInfo[i].showBackPoker();
						}
					}
				}
				pokerMgr.doAllTaskNow();
				pokerMgr.reset(0);
				// Tour blinds are staged one after another: the small blind's chips go in at 0 ms
				// with its seat highlighted until 1000 ms, then the big blind's chips go in at
				// 1000 ms with its seat highlighted from 1000 to 2000 ms.
				if(tour){
					chipsMgr.addChips(downSeatID, smallBlind, 0);
					userInfo[downSeatID].setSmallBlind(smallBlind);
					userInfo[downSeatID].select(0);
					userInfo[downSeatID].unselect(1000);
					chipsMgr.addChips(upSeatID, bigBlind, 1000);
					userInfo[upSeatID].setBigBlind(bigBlind);
					userInfo[upSeatID].select(1000);
					userInfo[upSeatID].unselect(2000);
				}
				TranslateAnimation a = new TranslateAnimation(
						0,
						(int) PositionUtil.getDealerX((_hostSeatID + seatOffset)
								% PositionUtil.getTableMaxPlayer()) - dealer.x,
						0,
						(int) PositionUtil.getDealerY((_hostSeatID + seatOffset)
								% PositionUtil.getTableMaxPlayer()) - dealer.y);

				a.setDuration(500);
				a.setFillAfter(false);
				a.setStartOffset(0);
				a.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						dealer.clearAnimation();
						dealer.setPosition(
								(int) PositionUtil
										.getDealerX((_hostSeatID + seatOffset)
												% PositionUtil.getTableMaxPlayer()),
								(int) PositionUtil
										.getDealerY((_hostSeatID + seatOffset)
												% PositionUtil.getTableMaxPlayer()));
						
					}
				});
				dealer.startAnimation(a);

			}
		});
	}

	/**
	 * Handles a player standing up, ignoring stale events whose user no longer matches the seat.
	 * When the local player leaves, mySeatID is cleared and the command buttons are closed; in
	 * cash games ("normal" or "quick") the empty-seat buttons and the "select a seat" tip also
	 * come back.
	 */
	@Override
	public void OnUserLeaveSeat(final int seatID, final int userID) {
		uiHandler.post(new Runnable() {
			public void run() {
				if(!tableInited
						||userInfo[seatID].getUserID()!=userID){
					return;
				}
				if (userInfo[seatID].getUserID() == DataCenter.profile.userID) {
					mySeatID = -1;
					if (game_type.equals("normal")||game_type.equals("quick")) {
						for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
							userInfo[i].allowShowSit();
						}
						showCMDTips(false, "", 0);
						cmdbar.showTips(getResources().getString(
								R.string.gametable_tips_pleaseselectaseat));
					}
					cmdbar.closeCommandButton();
					cmdbar.closePreCommandButton();
				}
				userInfo[seatID].playerSitUp(0);
				giftMgr.setVisible(seatID, false);
				chatMgr.setVisible(seatID, false);
				if(blockChatLayout!=null){
					blockChatLayout.removeUser(seatID);
				}
			}
		});
	}

	/**
	 * Finds a card by rank and suit, not by object identity. It returns the first matching index,
	 * or -1.
	 */
	private int cardInListIndexOf(ArrayList<PokerCard> pokerList, PokerCard card) {
		int i = 0;
		for (PokerCard p : pokerList) {
			if (p.getCard() == card.getCard()
					&& (card.getSuit() == p.getSuit())) {
				return i;
			}
			i++;
		}
		return -1;
	}

	/**
	 * Adds new public cards. pokerType 1 carries exactly three cards for slots 0–2; any other type
	 * carries one card for slot pokerType - 1. A wrong card count drops the update. The cards are
	 * added to pokerMgr on the calling thread, while the reveal and pot collection are posted to
	 * the UI thread.
	 */
	@Override
	public void OnNewPoker(final byte pokerType, final int totalCoinInTable,
			final ArrayList<ITXSocketManager.Poker> pokerList) {
		if (!tableInited)
			return;
		if (pokerType == 1) {
			if (pokerList.size() != 3) {
				return;
			}
			pokerMgr.addPoker(0, pokerList.get(0));
			pokerMgr.addPoker(1, pokerList.get(1));
			pokerMgr.addPoker(2, pokerList.get(2));
		} else {
			if (pokerList.size() != 1) {
				return;
			}
			pokerMgr.addPoker(pokerType - 1, pokerList.get(0));
		}
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
					userInfo[i].newRound(false);
					chipsMgr.newRound(i, totalCoinInTable, 10);
				}
				if (pokerType == 1) {
					if (pokerList.size() != 3) {
						return;
					}
					pokerMgr.showPoker(0, pokerList.get(0), 500);
					pokerMgr.showPoker(1, pokerList.get(1), 700);
					pokerMgr.showPoker(2, pokerList.get(2), 900);

				} else {
					if (pokerList.size() != 1) {
						return;
					}
					// The reveal delay grows with the slot. Example: pokerType 4 goes to slot 3
					// and shows after (4 - 3) * 200 + 900 = 1100 ms; pokerType 5 shows after 1300
					// ms.
					pokerMgr.showPoker(pokerType - 1, pokerList.get(0),
							(pokerType - 3) * 200 + 900);
				}
			}

		});
		
		// Poker helper: when it is enabled and the local player holds two cards, the best hand
		// from their cards plus the board is computed and its name is shown. For any hand above
		// type 0, the cards that form it are then highlighted and the rest dimmed.
		try {
			Hand hand = new Hand();
			ArrayList<PokerCard> pc;
			int kind;
			final ArrayList<PokerCard> showPokerList = new ArrayList<PokerCard>();
			final int sid = mySeatID;
			
			if (DataCenter.poker_helper && sid >= 0
					&& sid < PositionUtil.getTableMaxPlayer()
					&& userInfo[sid].getUserID() == DataCenter.profile.userID
					&& userInfo[sid].getMyCard().size() == 2) {
				pc = new ArrayList<PokerCard>();
				pc.addAll(userInfo[sid].getMyCard());
				pc.addAll(pokerMgr.getPokerList());
				hand.setHandCards(pc);
				hand.compute();
				// The hand type's ordinal picks the text in pokerKind; for example, ordinal 1
				// shows the one-pair text.
				userInfo[sid].showMyPokerTips(true,pokerKind(hand.getType().ordinal()), 0);
				kind = hand.getType().ordinal();
				showPokerList.clear();
				showPokerList.addAll(hand.getMaxCards());

			if (DataCenter.poker_helper && DataCenter.poker_helper && sid >= 0
						&& sid < PositionUtil.getTableMaxPlayer()
						&& userInfo[sid].getUserID() == DataCenter.profile.userID
						&& userInfo[sid].getMyCard().size() == 2
						) {
						if(kind!=0){
							uiHandler.post(new Runnable() {
								public void run() {
									if (mySeatID == -1) {
										return;
									}
		
									// show private poker.
									int pos = 0;
									for (PokerCard p : userInfo[mySeatID].getMyCard()) {
										int i = cardInListIndexOf(showPokerList, p);
										if (i != -1) {
											userInfo[mySeatID].selectMyPrivatePoker(
													pos, 0);
										} else {
											userInfo[mySeatID]
													.unselectMyPrivatePoker(pos, 0);
										}
										pos++;
									}
		
									// show public poker.
									ArrayList<PokerCard> pc = new ArrayList<PokerCard>();
									pc.addAll(pokerMgr.getPokerList());
									pos = 0;
									for (PokerCard p : pc) {
										int i = cardInListIndexOf(showPokerList, p);
										if (i != -1) {
											// Public cards in the best hand are highlighted after
											// 1500 ms, giving the newly dealt card time to reveal
											// first.
											pokerMgr.selectPoker(pos, 1500);
										} else {
											pokerMgr.unselectPoker(pos, 0);
										}
										pos++;
									}
		
								}
		
							});
						}
					}
				
			}
		} catch (Exception e) {
			Log.e("GAME",e.getMessage(), e);
		}
	}

	/**
	 * Marks whose turn it is. If the turn is the local player's, it also either shows the action
	 * buttons or, when a pre-action was chosen in advance, sends that choice at once without
	 * showing buttons. A pre-fold is checked first for every cmdType. The remaining pre-actions
	 * depend on cmdType, and each branch sets its own tip text.
	 */
	@Override
	public void OnRequestACMD(final int seatID, final int userID,
			final int totalChips, final int chips, final byte cmdType,final int minValue,
			final int maxValue) {
		uiHandler.post(new Runnable() {
			public void run() {
				if(!tableInited){
					return;
				}
				for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
					userInfo[i].closeRequest();
					userInfo[i].unselect(0);
				}
				// Seats are cleared before this check, so a stale request still removes the old
				// turn highlight.
				if(userInfo[seatID].getUserID()!=userID){
					return;
				}
				userInfo[seatID].setChips(chips);
				userInfo[seatID].startRequest(isFirst?2000:0);
				isFirst = false;
				if (userID == DataCenter.profile.userID&&seatID==mySeatID) {
					cmdbar.closeTips();
					cmdbar.closePreCommandButton();
					// Overlays are closed for the player's turn. OnForwardACMD reopens them once
					// the player has acted.
					int len = needTempOpenCloses.size();
					for (int i = len - 1; i > -1; i--) {
						CheckIfNeedTempOpenClose v = needTempOpenCloses.get(i);
						if (v instanceof View
								&& (((View) v).getParent() == null)) {
							needTempOpenCloses.remove(v);
						} else {
							v.checkIfNeedTempClose();
						}
					}
					// A pre-selected fold sends code 1 and returns before any button is shown.
					if (cmdbar.isPreFold()) {
						TXSocketManager.getInstance().postACMD(
								(byte) 1, 0);
						return;
					}
					if (cmdType == 1) {
						if (cmdbar.isPreCallAny()) {
							TXSocketManager.getInstance().postACMD(
									(byte) 4, 0);
							return;
						}
						if (cmdbar.isPreCheckFold()) {
							TXSocketManager.getInstance().postACMD(
									(byte) 1, 0);
							return;
						}
						showCMDTips(
								true,
								getResources().getString(
										R.string.gametable_cmdtips_callto)
										+ PKUtility
												.getDollarString(lastBetChips)
										+ getResources()
												.getString(
														R.string.gametable_cmdtips_orraise),
								0);
						cmdbar.showCommandButton(cmdType, minValue, maxValue,
								minBlinds, lastBetChips);
					} else if (cmdType == 2) {
						if (cmdbar.isPreCallAny()) {
							TXSocketManager.getInstance().postACMD(
									(byte) 4, 0);
							return;
						}
						if (cmdbar.isPreCheckFold()) {
							TXSocketManager.getInstance().postACMD(
									(byte) 1, 0);
							return;
						}
						showCMDTips(
								true,
								getResources().getString(
										R.string.gametable_cmdtips_callto)
										+ PKUtility
												.getDollarString(lastBetChips)
										+ "?", 0);
						cmdbar.showCommandButton(cmdType, minValue, maxValue,
								minBlinds, lastBetChips);
					} else if (cmdType == 3) {
						if (cmdbar.isPreCheckFold()) {
							TXSocketManager.getInstance().postACMD(
									(byte) 1, 0);
							return;
						}
						cmdbar.showCommandButton(cmdType, minValue, maxValue,
								minBlinds, lastBetChips);
					} else if (cmdType == 4) {
						// For these request types, a pre-selected check or check/fold sends code
						// 2.
						if (cmdbar.isPreCheck() || cmdbar.isPreCheckFold()) {
							TXSocketManager.getInstance().postACMD(
									(byte) 2, 0);
							return;
						}
						showCMDTips(
								true,
								getResources().getString(
										R.string.gametable_cmdtips_betorcheck),
								0);
						cmdbar.showCommandButton(cmdType, minValue, maxValue,
								minBlinds, lastBetChips);
					} else if (cmdType == 5) {
						if (cmdbar.isPreCheck() || cmdbar.isPreCheckFold()) {
							TXSocketManager.getInstance().postACMD(
									(byte) 2, 0);
							return;
						}
						showCMDTips(
								true,
								getResources().getString(
										R.string.gametable_cmdtips_raiseorcheck),
								0);
						cmdbar.showCommandButton(cmdType, minValue, maxValue,
								minBlinds, lastBetChips);
					} else if (cmdType == 6) {
						if (cmdbar.isPreCheck() || cmdbar.isPreCheckFold()) {
							TXSocketManager.getInstance().postACMD(
									(byte) 2, 0);
							return;
						}
						cmdbar.showCommandButton(cmdType, minValue, maxValue,
								minBlinds, lastBetChips);
					} else if (cmdType == 7) {
						if (cmdbar.isPreCallAny()) {
							TXSocketManager.getInstance().postACMD(
									(byte) 4, 0);
							return;
						}
						if (cmdbar.isPreCheckFold()) {
							TXSocketManager.getInstance().postACMD(
									(byte) 1, 0);
							return;
						}
						showCMDTips(
								true,
								getResources().getString(
										R.string.gametable_cmdtips_callto)
										+ PKUtility
												.getDollarString(lastBetChips)
										+ "?", 0);
						cmdbar.showCommandButton(cmdType, minValue, maxValue,
								minBlinds, lastBetChips);
					}
				}
			}
		});
	}

	/**
	 * Applies a player's action to their seat, their chips and the last bet. Stale events for a
	 * user no longer in the seat are ignored. Codes 1–6 call setFold, setCheck, setRaise, setCall,
	 * setBet and setAllin. Raise and bet replace lastBetChips; an all-in replaces it only when
	 * larger. Example: with a last bet of 200, an all-in of 150 leaves 200.
	 */
	@Override
	public void OnForwardACMD(final byte cmdID, final int coin, final int seatID,
			final int userID,final int leftChip) {
		uiHandler.post(new Runnable() {
			public void run() {
				if(!tableInited){
					return;
				}
				if(seatID<0||seatID>=PositionUtil.getTableMaxPlayer()
						||userInfo[seatID].getUserID()!=userID){
					return;
				}
				for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
					userInfo[i].closeRequest();
					userInfo[i].unselect(0);
				}
				if (cmdID == 1) {
					userInfo[seatID].setFold();
					if (userInfo[seatID].getUserID() == DataCenter.profile.userID) {
						cmdbar.showTips(getResources().getString(
								R.string.gametable_tips_pleasewaitfornexthand));
					}
					if (DataCenter.playingSound) {
						SoundManager.play(R.raw.desk_player_fold);
					}
				} else if (cmdID == 2) {
					userInfo[seatID].setCheck();
					if (DataCenter.playingSound) {
						SoundManager.play(R.raw.desk_player_check);
					}
				} else if (cmdID == 3) {
					lastBetChips = coin;
					userInfo[seatID].setRaise(coin, leftChip);
					chipsMgr.addChips(seatID, coin, 0);
				} else if (cmdID == 4) {
					userInfo[seatID].setCall(coin, leftChip);
					chipsMgr.addChips(seatID, coin, 0);
				} else if (cmdID == 5) {
					lastBetChips = coin;
					userInfo[seatID].setBet(coin, leftChip);
					chipsMgr.addChips(seatID, coin, 0);
				} else if (cmdID == 6) {
					if(lastBetChips<coin){
						lastBetChips = coin;
					}
					userInfo[seatID].setAllin(coin);
					chipsMgr.addChips(seatID, coin, 0);
				}

				// After the local player acts, the pre-action buttons come back only if they did
				// not fold and still have chips. The overlays closed by OnRequestACMD are reopened
				// here.
				if (userInfo[seatID].getUserID() == DataCenter.profile.userID) {
					showCMDTips(false, "", 0);
					if(cmdID!=1){
						if(userInfo[seatID].userData.getChips()>0){
							cmdbar.showPreCommandButton();
						}
					}
					for (CheckIfNeedTempOpenClose v : needTempOpenCloses) {
						v.checkIfNeedTempOpen();
					}
				}
			}

		});
	}
	
	/**
	 * Maps a hand-type ordinal from 0 to 9 to its text. Any other value, including 10, returns the
	 * literal "null".
	 */
	private String pokerKind(int typeId){
		String string0="null";
		switch (typeId) {
		case 0:
			string0 = getResources().getString(
					R.string.gametable_poker_type_high_card);
			break;
		case 1:
			string0 = getResources().getString(
					R.string.gametable_poker_type_one_pairs);
			break;
		case 2:
			string0 = getResources().getString(
					R.string.gametable_poker_type_two_pairs);
			break;
		case 3:
			string0 = getResources()
					.getString(
							R.string.gametable_poker_type_three_of_a_kind);
			break;
		case 4:
			string0 = getResources()
					.getString(R.string.gametable_poker_type_straight);
			break;
		case 5:
			string0 = getResources().getString(
					R.string.gametable_poker_type_flush);
			break;
		case 6:
			string0 = getResources().getString(
					R.string.gametable_poker_type_full_house);
			break;
		case 7:
			string0 = getResources().getString(
					R.string.gametable_poker_type_four_of_a_kind);
			break;
		case 8:
			string0 = getResources().getString(
					R.string.gametable_poker_type_straight_flush);
			break;
		case 9:
			string0 = getResources().getString(
					R.string.gametable_poker_type_royal_flush);
			break;
		case 10:
			break;
		}
		return string0;
	}

	/**
	 * Shows the showdown for each winner in turn. Each winner with chips gets a 5000 ms slot,
	 * offset by a = 1500 ms. The loops are scheduled with these values: for the winner at index t,
	 * the winner marker shows at t*5000+1500, chips move at +1000 more, and everything is cleared
	 * at (t+1)*5000+1500. Example with two winners: the second winner's marker shows at 6500 and
	 * clears at 11500. The chip area resets at 11700, and the seats and board close at 11500.
	 */
	@Override
	public void OnGameResult(final ITXSocketManager.GameResult gameResult) {
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			return;
		}
		uiHandler.post(new Runnable() {
			public void run() {
				if(!tableInited){
					return;
				}
				
				int interval_time = 5000;
				
				if (DataCenter.poker_helper && mySeatID >= 0
						&& mySeatID < PositionUtil.getTableMaxPlayer()
						&& userInfo[mySeatID].getUserID() == DataCenter.profile.userID
						&& userInfo[mySeatID].getMyCard().size() == 2) {
					// hide tips and unselect the card
					userInfo[mySeatID].showMyPokerTips(false, "", 200);
					pokerMgr.doAllSelectTaskNow();
					for(int i=0;i<PositionUtil.getTableMaxPlayer();i++){
						pokerMgr.unselectPoker(i, 10);
					}
					userInfo[mySeatID].unselectMyPrivatePoker(0, 10);
					userInfo[mySeatID].unselectMyPrivatePoker(1, 10);
				}

				// The pot is collected before any winner is shown.
				for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
					chipsMgr.newRound(i, gameResult.totalChip, 10);
				}

				int t = 0;
				int a = 1500;
				int b = 1000;
				int c = 1200;
				int DA = 200;

				for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
					userInfo[i].newRound(true);
					userInfo[i].closeRequest();
					userInfo[i].unselect(0);
				}

				boolean hasMeWinner = false;
				boolean hasMeIn = false;
				for (final ITXSocketManager.Winner p : gameResult.winners) {
					int seatID = p.seatID;
					int winChips = p.winChip;
						if (seatID == mySeatID) {
							hasMeIn=true;
						}
						if (winChips > 0) {
							if (seatID == mySeatID) {
								hasMeWinner = true;
							}

							chipsMgr.chipsMoveToPlayer(p.seatID, p.winChip,t * interval_time + a + b);

							userInfo[seatID].showWinner(true, t * interval_time + a);
							userInfo[seatID]
									.showWinner(false, (t + 1) * interval_time + a);
							userInfo[seatID].addChips(p.winChip, p.leftChip,
									t * interval_time + a + b);

							if (p.poker1 != null && p.poker2 != null) {
								userInfo[seatID]
										.showWinPoker(p.poker1, p.poker2, a);
							}

							// Only when cards are shown down, the winner's best five cards are
							// found by recomputing the hand. In the list pc, indexes 0–1 are the
							// winner's hole cards and 2–6 are the board. Those five cards are
							// highlighted, and the cards listed by getUnusedTwoPoker are dimmed to
							// alpha 70 for that winner's slot.
							if (gameResult.isNeedShowPoker == 1) {
								showKindLabel(true, pokerKind(p.kind),
										t * interval_time + a + 100);

								showKindLabel(false, "", (t + 1)
										* interval_time + a);
								
								ArrayList<Integer> ids = getUnusedTwoPoker(p.selectPokerIDs);
								final ArrayList<PokerCard> showPokerList = new ArrayList<PokerCard>();
								ArrayList<PokerCard> pc = new ArrayList<PokerCard>();
								
								PokerCard pp1 = new PokerCard(
										p.poker1.pokerNum,
										p.poker1.pokerStyle);
								PokerCard pp2 = new PokerCard(
										p.poker2.pokerNum,
										p.poker2.pokerStyle);
								pc.add(pp1);
								pc.add(pp2);
								pc.addAll(pokerMgr.getPokerList());
								
								Hand hand = new Hand();
								hand.setHandCards(pc);
								hand.compute();
								// A mismatch between the server's hand kind and the locally
								// computed one is only logged; the display still follows the local
								// result.
								if(p.kind!=hand.getType().ordinal()){
									Log.e(""+p.kind, "+"+hand.getType().ordinal());
									for(PokerCard card:pc){
										Log.e("aaa", card.toString());
									}
								}
								
								showPokerList.addAll(hand.getMaxCards());

								ArrayList<Integer> selectIDs = new ArrayList<Integer>();
								for(PokerCard tt:showPokerList){
									int ii = cardInListIndexOf(pc, tt);//select id
									if(ii!=-1){
										selectIDs.add(ii);
									}
								}
								
								for (int ID : selectIDs) {
									// Indexes 2–6 address board slots 0–4 in pokerMgr, which is
									// why 2 is subtracted.
									if (ID >= 2 && ID < 7) {
										pokerMgr.selectPoker(ID - 2,
												t * interval_time + a + DA);

										pokerMgr.unselectPoker(
												ID - 2,
												(t + 1)
														* interval_time
														+ a-100);
									} else if (ID == 0) {
										userInfo[seatID].selectWinPoker(0,
												t * interval_time + a + DA);

										userInfo[seatID].unselectWinPoker(0,
												(t + 1)
														* interval_time
														+ a-100);
									} else if (ID == 1) {
										userInfo[seatID].selectWinPoker(1,
												t * interval_time + a + DA);

										userInfo[seatID].unselectWinPoker(1,
												(t + 1)
														* interval_time
														+ a-100);
									}
								}

								for (int ID : ids) {
									if (ID >= 2 && ID < 7) {
										pokerMgr.setAlpha(ID - 2, 70,
												t * interval_time + a + DA);

										pokerMgr.setAlpha(
												ID - 2,
												255,
												(t + 1)
														* interval_time
														+ a-100);
									} else if (ID == 0) {
										userInfo[seatID].setShowPokerAlpha(0,
												70, t * interval_time + a + DA);

										userInfo[seatID].setShowPokerAlpha(0,
												255, (t + 1) * interval_time
														+ a-100);
									} else if (ID == 1) {
										userInfo[seatID].setShowPokerAlpha(1,
												70, t * interval_time + a + DA);

										userInfo[seatID].setShowPokerAlpha(1,
												255, (t + 1) * interval_time
														+ a-100);
									}
								}
							}
							t++;
						}
				}
				chipsMgr.reset(t * interval_time + a + c);

				for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
					userInfo[i].reset((t - 1 + 1) * interval_time + a);
				}
				// The board cards close one after another, 200 ms apart, starting when the last
				// winner's slot ends.
				for (int i = 0; i < 5; i++) {
					pokerMgr.closePoker(i, (t - 1 + 1) * interval_time + a + i
							* DA);
				}

				if (mySeatID>=0&&(DataCenter.profile.getChips() > 0 || hasMeWinner)) {
					cmdbar.showTips(getResources().getString(
							R.string.gametable_tips_pleasewaitfornexthand));
				}
				// waitingTime holds a buy-in request back until the showdown has played out.
				// Example: with one winner, 0 + 1 slot * 5000 + 1500 + 1000 = 7500 ms. It only
				// applies when the local player is seated and appears among the winners.
				if (mySeatID>=0&&hasMeIn) {
					waitingTime = t * interval_time + a + 1000;
				} else {
					waitingTime = 0;
				}
				
				if(DataCenter.show_snap_button){
					if (gameResult.isNeedShowPoker == 1) {
						showCameraBar(true, 0);
					}
				}
				
				
			}
		});
	}

	/**
	 * Returns the indexes 0–6 that are not in ids, using the same layout as pc in OnGameResult
	 * (0–1 hole cards, 2–6 board). Example: ids {0, 2, 3, 4, 5} gives {1, 6}.
	 */
	private ArrayList<Integer> getUnusedTwoPoker(ArrayList<Integer> ids) {
		ArrayList<Integer> unusedIds = new ArrayList<Integer>();
		for (int i = 0; i < 7; i++) {
			if (!ids.contains(i))
				unusedIds.add(i);
		}
		return unusedIds;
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

	/**
	 * Closes the socket system when the server confirms that the user left the table.
	 */
	@Override
	public void OnUserLeaveTable() {
		TXSocketManager.getInstance().closeSystem();
	}

	@Override
	public void OnBuyCredit(String htmlUri) {

	}

	/**
	 * Chat from a user seated at the given seat appears as a bubble at that seat; other chat goes
	 * to the spectator line unless spectator chat is blocked. Every message that is not blocked is
	 * also added to the chat log. Blocking all chat, or blocking this user, drops the message
	 * before either happens.
	 */
	@Override
	public void OnChat(final int userID, final int seatID, final String data,final String name) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if(!tableInited){
					return;
				}
	            if (DataCenter.blockAllChat || DataCenter.blockList.contains(userID)){
	                return;
	            }
				if (seatID < PositionUtil.getTableMaxPlayer() && seatID >= 0
						&& userInfo[seatID].getUserID()==userID) {
					chatMgr.addChatContent(seatID, data);
				} else {
					if (DataCenter.blockSpecator) {
						return;
					}
					otherChatText.addChatContent(name, data);
				}
				if (chatTextLayout != null) {
					if (userID == DataCenter.profile.userID) {
						// The local user's own lines are shown in green. The text is HTML-escaped
						// first, so markup in a name or message shows as text and is not parsed.
						CharSequence txt = Html
								.fromHtml("<font color='#30ff43'>"
										+ TextUtils.htmlEncode(name + ":" + data)
										+ "</font>");
						chatTextLayout
								.appendChatText(txt);
					} else {
						chatTextLayout.appendChatText(name + ":" + data);
					}
				}
			}
		});
	}

	@Override
	public void OnQuickJoin(int result, int seatID) {
	}

	@Override
	public void OnGetUserInfo(String nickName, int userID, float level,
			long coins, int handsPlayed, int handsWon, int sitWon,
			String regTime, int biggestPotWon, String gps, int currentGift,ArrayList<ITXSocketManager.Poker> pokerList) {
	}

	@Override
	public void onAddFriendResult(int result, String error) {
	}

	/**
	 * Sit&Go seating: on success (result 1, table ready), the local player takes the seat and the
	 * table rotates so that the seat shows at display position 3, as in OnJoinSeat.
	 */
	@Override
	public void onJoinSitNGo(final byte result, final int seatID, String error) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if(result==1){
					if(!tableInited){
						return;
					}
					mySeatID = seatID;
					DataCenter.profile.seatID = seatID;
					userInfo[DataCenter.profile.seatID]
							.playerSitDown(DataCenter.profile, 0);
					userInfo[DataCenter.profile.seatID].setNotOnGame();
					giftMgr.setVisible(DataCenter.profile.seatID, true);
					giftMgr.setGift(DataCenter.profile.seatID, DataCenter.profile.giftID);
					if(blockChatLayout!=null){
						blockChatLayout.addUser(DataCenter.profile.seatID,
								DataCenter.profile.userName,
								DataCenter.profile.userID);
					}

					int offset = 3 - ((seatID + seatOffset)
							% PositionUtil.getTableMaxPlayer());
					if (offset < 0) {
						offset = PositionUtil.getTableMaxPlayer()+offset % PositionUtil.getTableMaxPlayer();
					}
					if (offset % PositionUtil.getTableMaxPlayer() != 0) {
						setSeatOffset(offset % PositionUtil.getTableMaxPlayer());
					}

				}
			}
		});
	}

	/**
	 * Runs on the calling thread without posting. The gift animation only starts when both seats
	 * still hold the expected users.
	 */
	@Override
	public void onBuyGiftS2All(int senderUserID, int senderSeatID,
			int getUserID,int getSeatID, int giftID) {
		if(isTableInited()&&userInfo[senderSeatID].getUserID() == senderUserID
				&& userInfo[getSeatID].getUserID()==getUserID){
			giftMgr.sendGift(senderSeatID,getSeatID, giftID);
		}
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

	protected boolean isNetAvailable() {
		return true;
	}

	/**
	 * The loading text changes on the UI thread. The join request goes out right away, and its
	 * kind depends on the launch options: reconnect first, then quick-join for "quick", a table
	 * join for "normal" or watch-only, and Sit&Go for everything else.
	 */
	@Override
	public void OnNetConnected() {
		uiHandler.post(new Runnable() {
			public void run() {
				if (game_type.equals("normal")||game_type.equals("quick")) {
					loadingView.setString(getResources().getString(
							R.string.gametable_status_joining));
				} else {
					loadingView.setString(getResources().getString(
							R.string.gametable_status_joiningt));
				}
			}
		});
		if(reconnect){
			TXSocketManager.getInstance().reconnect();
		}else if(game_type.equals("quick")){
			TXSocketManager.getInstance().quickJoin(0, (byte)PositionUtil.getMaxSupportPlayer());
		}else if(game_type.equals("normal") ||justView){
			TXSocketManager.getInstance().joinTable(tableID);
		}else{
			TXSocketManager.getInstance().joinSitNGo(tour_type_value);
		}
	}

	@Override
	public void OnNetConnecting() {

	}

	@Override
	public void OnNetReconnecting() {
		if (loadingView != null) {
			loadingView.setString(getResources().getString(
					R.string.gametable_status_reconnecting));
			loadingView.setVisible(true);
		}
	}

	/**
	 * After the connection comes back, the loading view is hidden and the server is always asked
	 * to restore this session, whatever reconnect was set to at launch.
	 */
	@Override
	public void OnNetReconnected() {
		if (loadingView != null) {
			loadingView.setVisible(false);
		}
		TXSocketManager.getInstance().reconnect();
	}

	@Override
	public void OnNetUnconnected() {

	}

	@Override
	public void OnPacketError() {

	}

	@Override
	public void onUserInfoClick(int id) {
	}

	@Override
	public void onSitDownClick(int id) {
		TXSocketManager.getInstance().joinSeat(id);
	}

	/**
	 * Camera feedback: the full-screen white view fades from opaque to transparent over 1000 ms
	 * and then hides again. The shutter sound plays when sound is on. This only happens on 5-seat
	 * tables, where the flash view exists.
	 */
	@Override
	public void onCameraButtonClick() {
		if (cameraLightView != null) {
			cameraLightView.setVisibility(View.VISIBLE);

			AlphaAnimation aa = new AlphaAnimation(1, 0);
			aa.setDuration(1000);
			aa.setFillAfter(true);
			aa.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					cameraLightView.clearAnimation();
					cameraLightView.setVisibility(View.INVISIBLE);
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
				}
			});

			cameraLightView.startAnimation(aa);

			if (DataCenter.playingSound) {
				SoundManager.play(R.raw.photo_shutter);
			}
		}
	}
	
	
	@Override
	public void onGiftClick(int seatId) {
	}
	
	@Override
	public void onMessage(int unreadCount) {
	}

	public void clickChat() {
		if (chatTextLayout != null) {
			if (chatTextLayout.isVisible()) {
				chatTextLayout.disappearChatTextLayout();
			} else {
				chatTextLayout.appearChatTextLayout();
			}
		}
	}

	/**
	 * The block list opens only when the chat log is not open and the block list exists and is not
	 * already showing.
	 */
	public void clickBlock() {
		if ((chatTextLayout == null || !chatTextLayout.isVisible())
				&& (blockChatLayout != null && !blockChatLayout.isVisible())) {
			blockChatLayout.appearBlockChatTextLayout();
		}
	}

	/**
	 * Starts a new hand. hostSeatID is set on the calling thread before the UI work is posted. The
	 * chip area, seats and board are reset, the seats in players are marked as playing, and the
	 * dealer button slides to the new dealer's displayed seat over 500 ms.
	 */
	@Override
	public void onNewHand(final int dealerId,final int[] players) {
		hostSeatID = dealerId;
		uiHandler.post(new Runnable(){
			@Override
			public void run() {
				if(!tableInited){
					return;
				}

				if(DataCenter.show_snap_button){
					showCameraBar(false, 0);
				}
				showKindLabel(false, "", 0);
				
				chipsMgr.doAllTaskNow();
				chipsMgr.reset(0);
				for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
					userInfo[i].doAllTaskNow();
					userInfo[i].reset(0);
					if(checkIfInList(i, players)){
						userInfo[i].setOnGame();
					}
				}
				pokerMgr.doAllTaskNow();
				pokerMgr.reset(0);
				
				TranslateAnimation a = new TranslateAnimation(
						0,
						(int) PositionUtil
								.getDealerX((dealerId + seatOffset)
										% PositionUtil.getTableMaxPlayer())
								- dealer.x,
						0,
						(int) PositionUtil
								.getDealerY((dealerId + seatOffset)
										% PositionUtil.getTableMaxPlayer())
								- dealer.y);

				a.setDuration(500);
				a.setFillAfter(false);
				a.setStartOffset(0);
				a.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						dealer.clearAnimation();
						dealer.setPosition(
								(int) PositionUtil
										.getDealerX((dealerId + seatOffset)
												% PositionUtil.getTableMaxPlayer()),
								(int) PositionUtil
										.getDealerY((dealerId + seatOffset)
												% PositionUtil.getTableMaxPlayer()));

					}
				});
				dealer.startAnimation(a);

			}
			
		});
	}

	/**
	 * Highlights the seat that must post a blind or ante, with a countdown of time. Requests for
	 * the local user are skipped, so they never get the highlight.
	 */
	@Override
	public void onReuqestAnte(final int userID, final int seatID, final int time,final int timestamp) {
		uiHandler.post(new Runnable(){

			@Override
			public void run() {
				if(!tableInited||DataCenter.profile.userID==userID){
					return;
				}

				for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
					userInfo[i].closeRequest();
					userInfo[i].unselect(0);
				}
				userInfo[seatID].startRequest(0);
				userInfo[seatID].setDuration(time);
			}
			
		});
	}

	/**
	 * Posts a blind. type 1 first clears the chip area, so the small blind starts a fresh pot
	 * display; type 2 adds the big blind on top of it. The turn highlight is cleared only when the
	 * user still matches the seat.
	 */
	@Override
	public void onAnte(final int userID, final int seatID, final int chip, final int type) {
		uiHandler.post(new Runnable(){

			@Override
			public void run() {
				if(!tableInited){
					return;
				}

				if(seatID>=0&&seatID<PositionUtil.getTableMaxPlayer()
						&& userInfo[seatID].getUserID() == userID){
					for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
						userInfo[i].closeRequest();
						userInfo[i].unselect(0);
					}
				}
				
				if(type==1){
					chipsMgr.doAllTaskNow();
					chipsMgr.reset(0);
					chipsMgr.addChips(seatID,chip,0);
					userInfo[seatID].setSmallBlind(chip);
				}else if(type==2){
					chipsMgr.addChips(seatID,chip,0);
					userInfo[seatID].setBigBlind(chip);
				}
			}
		});
	}

	@Override
	public void onNetStateChange(int status) {
		
	}
}
