/*
 * Socket-backed poker server API, kept as a single lazily created instance. Its constructor wires
 * a GameSocketMng to the instance and the profile, makes it the global TXSocketManager, installs a
 * shutdown hook and an image-loading bridge, and records the screen size. Auto-login runs in
 * stages: select a server on a worker thread, connect, then choose guest or account login, with
 * each next stage wrapped by Utils.postToUI. Connection-loss and server notices show dialogs that
 * either reconnect and log in again or call exit. WELCOME notifications set serverVersion and
 * showSlots, which later decide the pong and re-login paths.
 */
package com.syderio.pokerking.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.casino.client.api.CMDManager;
import com.syderio.casino.client.api.GameEvent;
import com.syderio.casino.client.api.GameListener;
import com.syderio.casino.client.api.GameListenerAdapter;
import com.syderio.casino.client.holdem.GameSocketMng;
import com.syderio.casino.client.holdem.HoldemMessageCenter;
import com.syderio.common.PKApplication;
import com.syderio.common.PKUtils;
import com.syderio.common.ThreadUtil;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.network.TXSocketManager;
import com.syderio.pokerking.HoldemApplication;
import com.syderio.pokerking.IGame;
import com.syderio.pokerking.PKActivity;
import com.syderio.pokerking.util.DataCenter;
import com.syderio.pokerking.util.SlotsStaticsUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;
import com.syderio.ui.PkResouceMng;
import com.syderio.ui.utils.INetResLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HoldemSocketApi extends HoldemServerApi implements GameListener {
	/**
	 * Overlay text view created by debugView; stays null until then, so dLog only buffers.
	 */
	static TextView debug_tx;
	/**
	 * Shared exit action handed to several dialogs as their exit or cancel handler.
	 */
	private static final Runnable exitUIRun = Utils.postToUI(new Runnable() {

		@Override
		public void run() {
			exit();
		}
	});

	/**
	 * Rolling debug buffer trimmed to 20 entries by dLog; every access synchronizes on the list
	 * itself.
	 */
	private static List<String> debug_log = new ArrayList<String>();
	private boolean isChangeServer = false;
	/**
	 * Empty until a GETSLOTSCONF reply replaces the whole array.
	 */
	public int[] betTypes = new int[0];

	/**
	 * Protected, so instances come only through getInstance.
	 */
	protected HoldemSocketApi() {

		setAppVersion(Utils.getAppVersionName(PKApplication.app));

		GameSocketMng gMng = new GameSocketMng();
		gMng.setApi(this);
		gMng.setProfile(DataCenter.profile);

		// Registers the socket manager globally, so code that reaches sockets through
		// TXSocketManager gets this instance's manager.
		TXSocketManager.setInstance(gMng);
		// When the JVM shuts down, the hook disconnects the game socket of the existing singleton.
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			@Override
			public void run() {
				getInst().getGameSocket().disconnect();
			}
		}));

		// Image and gift-URL requests from the UI layer are forwarded to the singleton.
		INetResLoad.setInst(new INetResLoad() {

			@Override
			public void loadUserHeadImage(long userId,
					QAsyncHandler<Bitmap> callback) {
				HoldemSocketApi.getInst().loadUserHeadImage(userId, callback);
			}

			@Override
			public void loadGfitImage(int giftID, QAsyncHandler<Bitmap> callback) {
				HoldemSocketApi.getInst().loadGfitImage(giftID, callback);
			}

			@Override
			public String giftUrl(int giftId) {
				return HoldemSocketApi.getInst().giftUrl(giftId);
			}

		});
		// Screen size is recorded once at construction; call updateScreenSize again if it changes.
		updateScreenSize();
	};

	@Override
	public boolean isChangeServer() {
		return isChangeServer;
	}

	@Override
	public void setChangeServer(boolean isChangeServer) {
		this.isChangeServer = isChangeServer;
	}

	@Override
	public String getGameType() {
		return "Poker";
	}

	@Override
	protected boolean enablePong() {
		// Pong is enabled only after a WELCOME notice reports a version above 2000.
		return serverVersion > 2000;
	}

	/**
	 * A height of 0 from the resource manager falls back to the display metrics, and to getHeight2
	 * if that throws; the width always comes from getWidth2.
	 */
	public void updateScreenSize() {
		int h = PkResouceMng.getInst().getScreenHeight();
		if (h == 0) {
			try {
				h = PKApplication.app.getResources().getDisplayMetrics().heightPixels;
			} catch (Exception ex) {
				h = PKApplication.app.getHeight2();
			}
		}
		setScreenSize(PKApplication.app.getWidth2(), h);
	}

	/**
	 * The order matters: disconnect, clear the session, finish any current activity, then
	 * System.exit(0) ends the process, so nothing after it runs.
	 */
	public static void exit() {
		getInst().getGameSocket().disconnect();
		getInst().getUserData().clearSession();
		Activity active = Utils.getCurrentActivity();
		if (active != null) {
			active.finish();
		}
		System.exit(0);
	}

	/**
	 * Synchronized lazy creation into the inherited inst field.
	 */
	public static synchronized HoldemServerApi getInstance() {
		if (inst == null) {
			inst = new HoldemSocketApi();
		}
		return inst;
	}

	/**
	 * The cast assumes inst holds a HoldemSocketApi, which is what getInstance creates.
	 */
	public static HoldemSocketApi getInst() {
		return (HoldemSocketApi) getInstance();
	}

	/**
	 * 如果用户已经登陆就直接执行任务，否则就先登陆服务器第二登陆后执行任务
	 * 
	 * @param task
	 */
	@Override
	public void ifLoginedRun(final Runnable task) {
		// The one-shot LOGIN listener removes itself on its first event and then runs the task
		// without checking the event's result.
		if (!isConnected()) {
			getMessageCenter().pushcommand("LOGIN", null,
					new GameListener() {

						@Override
						public void on(GameEvent evt) {
							getInst().getGameSocket().removeListener(
									"LOGIN", this);
							task.run();
						}
					});
		} else {
			task.run();
		}
	}

	@Override
	public void logout(Activity context, final Runnable callback) {
		super.logout(context, callback);
		getInst().getGameSocket().disconnect();
		getInst().getUserData().clearSession();
		CacheUtil.clear();
		System.gc();
	}

	/**
	 * 自动登陆
	 * 
	 * @param activity
	 * @param callback
	 */
	@Override
	public void autoLogin(final PKActivity activity,
			final QAsyncHandler<String> callback) {
		// 连接成功返回
		final Runnable succ = Utils.postToUI(new Runnable() {
			@Override
			public void run() {
				autoLogin0(activity, callback);
			}
		});
		// 连接失败返回
		final Runnable fail = Utils.postToUI(new Runnable() {

			@Override
			public void run() {
				callback.onThrowable(null, null);
			}
		});
		// Server selection runs off the caller's thread. On success autoLogin0 continues; on
		// failure the callback gets onThrowable with a null throwable and a null cookie.
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				chageServer(null, succ, fail);
			}
		});
	}

	/**
	 * 先连接服务器然后再登陆
	 */
	@Override
	public void autoLogin0(final PKActivity activity,
			final QAsyncHandler<String> callback) {
		// Connecting runs on a worker; once checkAndConnect0 runs its task, autoLogin1 chooses the
		// login kind.
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				checkAndConnect0(Utils.postToUI(new Runnable() {

					@Override
					public void run() {
						autoLogin1(activity, callback);
					}
				}));
			}
		});
	};

	@Override
	public void signUp(final String email, final String pwd,
			final String screenName, final QAsyncHandler<String> callback) {
		// A non-null Looper means the current thread has a message loop, such as the UI thread, so
		// the superclass sign-up is moved to a ThreadUtil worker; on a thread without a loop it
		// runs inline.
		Looper looper = Looper.myLooper();
		if (looper != null) {
			ThreadUtil.execute(new Runnable() {
				@Override
				public void run() {
					HoldemSocketApi.super.signUp(email, pwd, screenName,
							callback);
				}
			});
		} else {
			super.signUp(email, pwd, screenName, callback);
		}
	}

	/**
	 * 修改服务器接口,异步方法必须在其它线程中执行
	 * 
	 * @param succ
	 * @param fail
	 */
	@Override
	public void chageServer(final String serverId, final Runnable succ,
			final Runnable fail) {
		// Same thread rule as signUp: a thread with a Looper hands the work to a worker.
		Looper looper = Looper.myLooper();
		if (looper != null) {
			ThreadUtil.execute(new Runnable() {
				@Override
				public void run() {
					HoldemSocketApi.super.chageServer(serverId, succ, fail);
				}
			});
		} else {
			super.chageServer(serverId, succ, fail);
		}
	}

	@Override
	public void chageServer(String gameType, String serverId,
			final Runnable succ, final Runnable fail) {
		// Drops any current connection before CMDManager resolves the server for gameType and
		// serverId.
		getGameSocket().disconnect();
		CMDManager cmdManager = new CMDManager(this);
		cmdManager.MakeCMD(gameType, serverId, new Runnable() {
			@Override
			public void run() {
				succ.run();
			}
		}, fail);
	}

	@Override
	public void checkAndConnect(final Runnable task) {
		// On success the socket is connected and the task runs; on failure a cannot-connect
		// message is shown whose action exits the app.
		Runnable succ = new Runnable() {
			@Override
			public void run() {
				checkAndConnect0(task);
			}
		};
		Runnable fail = Utils.postToUI(new Runnable() {

			@Override
			public void run() {
				Utils.showMessage(
						null,
						Utils.getString(R.string.cannot_connect_server),
						null,
						null,
						Utils.postToUI(new Runnable() {

							@Override
							public void run() {
								exit();
							}
						}));
			}
		});
		chageServer(null, succ, fail);
	}

	private void autoLogin1(PKActivity activity, QAsyncHandler<String> callback) {
		// Calls super.autoLogin0, not this class's override, because the override would connect
		// again and come back here in a loop.
		if (getUserData().isGuestLogin()) {
			autoGuest(activity, callback);
		} else {
			super.autoLogin0(activity, callback);
		}
	}

	@Override
	public synchronized void on(GameEvent evt) {
		super.on(evt);
		if (evt.isNotfiy()) {
			if ("WELCOME".equals(evt.getType())) {
				JSONObject obj = evt.getJsonObj();
				// showSlots can only stay true, never turn true: when true it is cleared and
				// restored only if "slot" is "1". For example, true with slot "0" becomes false,
				// and a later slot "1" leaves it false.
				if (showSlots) {
					showSlots = false;
					if (obj.containsKey("slot")) {
						String slotVal = obj.getString("slot");
						if ("1".equals(slotVal)) {
							showSlots = true;
						}
					}
				}
				// fastjson's getIntValue yields 0 for a missing key, which keeps pong and the
				// retrieve path off.
				serverVersion = obj.getIntValue("version");
			}
		}
	}

	@Override
	public void loginAnotherDevice() {
		// Confirming closes the socket system before exiting.
		Utils.showMessage(
				null,
				Utils.getString(R.string.login_another_device_title),
				Utils.getString(R.string.login_another_device_content),
				Utils.getString(R.string.login_another_device_ok),
				null,
				Utils.postToUI(new Runnable() {
					@Override
					public void run() {
						TXSocketManager.getInstance().closeSystem();
						exit();
					}
				}), null, null);
	}

	@Override
	public void onServerStop() {
		// The only action supplied to the dialog is exit.
		Utils.showMessage(
				null,
				Utils.getString(R.string.game_server_stop_title),
				Utils.getString(R.string.game_server_stop_content),
				Utils.getString(R.string.game_server_stop_ok),
				null,
				null, null, Utils.postToUI(new Runnable() {
					@Override
					public void run() {
						exit();
					}
				}));

	}

	@Override
	public void netCloseNotify() {
		// Shows the reconnect prompt only when there is no current activity or it does not
		// implement IGame.
		if ((Utils.currentActivity == null)
				|| !IGame.class.isInstance(Utils.currentActivity)) {
			Utils.showMessage(
					null,
					null,
					Utils.getString(R.string.lost_connection),
					Utils.getString(R.string.reconnect_server),
					Utils.getString(R.string.exit),
					Utils.postToUI(new Runnable() {

						@Override
						public void run() {
							if (Utils.getCurrentActivity() != null) {
								// The progress dialog stays up until the queued socket task finds
								// a connection or the reconnect task dismisses it.
								final ProgressDialog pd = new ProgressDialog(
										Utils.getCurrentActivity());
								pd.setTitle(Utils
										.getString(R.string.reconnecting_server));
								pd.show();

								// Queued on the game socket. If that connects before it runs, only
								// the dialog is closed; otherwise a network check leads to
								// checkAndConnect0 and then the re-login task.
								getInst().getGameSocket().addTask(new Runnable() {
									@Override
									public void run() {
										if (getInst().isConnected()) {
											if (pd.isShowing()) {
												pd.dismiss();
											}
										} else {
											final Runnable task = new Runnable() {

												@Override
												public void run() {
													if (pd.isShowing()) {
														try {
															pd.dismiss();
														} catch (Throwable e) {
														}
													}
													// Filters the four join and quick commands on the
													// message center before logging in again.
													HoldemMessageCenter messageCenter = getInst()
															.getMessageCenter();
													messageCenter
															.filter("JOIN");
													messageCenter
															.filter("JOINSITANDGO");
													messageCenter
															.filter("JOINTABLE");
													messageCenter
															.filter("QUICK");

													GameListener listener = new GameListener(){
														@Override
														public void on(GameEvent evt) {
															// A result other than 1 shows a lost-connection
															// message with the exit action; reLogin still
															// receives the event either way.
															if (evt.getResult() != 1) {
																Utils.showMessage(
																	null,
																	null,
																	Utils.getString(R.string.lost_connection),
																	null,
																	null,
																	exitUIRun);
															}
															getInst().reLogin.on(evt);
														}
													};

													// Servers above version 2000 use retrieve; older
													// ones log in again with the stored session id.
													if (serverVersion > 2000) {
														getInst().retrieve(listener);
													} else {
														getInst().loginSessid(getInst().getUserData().getSessid(),
															listener);
													}
												}
											};

											checkNetWorkAndRun(new Runnable() {

												@Override
												public void run() {
													getInst().checkAndConnect0(task);
												}
											});
										}
									}
								});
							}
						}
					}), exitUIRun, null);
		}
	}

	/**
	 * A null local IP counts as no network. Retry calls this method again, and exit uses
	 * exitUIRun. With a network, a task called from the main thread goes to ThreadUtil.run; from
	 * any other thread it runs inline.
	 */
	public static void checkNetWorkAndRun(final Runnable task) {

		if (Utils.getLocalIpAddress() == null) {
			Utils.showMessage(
					null,
					null,
					Utils.getString(R.string.network_not_available),
					Utils.getString(R.string.reconnect_server),
					Utils.getString(R.string.exit),
					new Runnable() {
						@Override
						public void run() {
							checkNetWorkAndRun(task);
						}
					}, exitUIRun, null);
		} else {
			if (ThreadUtil.isInMainThread()) {
				ThreadUtil.run(task);
			} else {
				task.run();
			}
		}
	}

	/**
	 * Does nothing unless DEBUG. It replays the buffered log into a 500 by 200 overlay at the top
	 * with a 20-pixel top margin, and casts the decor view to FrameLayout.
	 */
	public static void debugView(Activity activity) {
		if (DEBUG) {

			final LayoutInflater inflater = LayoutInflater.from(activity);
			View debugView = inflater.inflate(R.layout.debug_show, null);

			debugView.setClickable(false);

			debug_tx = (TextView) debugView.findViewById(R.id.debug_text);

			synchronized (debug_log) {
				for (String str : debug_log) {
					debug_tx.append(str + "\n");
				}
			}

			// Fully transparent background, so the overlay does not hide the screen under it.
			debug_tx.setBackgroundColor(Color.argb(0, 0, 0, 0));
			debug_tx.setClickable(true);

			android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
					500, 200);
			lp.leftMargin = 0;
			lp.topMargin = 20;
			lp.gravity = Gravity.TOP;

			View v = activity.getWindow().getDecorView();

			((FrameLayout) v).addView(debugView, lp);

			// Scrolls to the bottom so the newest entries are visible.
			ScrollView sv = (ScrollView) (debug_tx.getParent());

			if (sv != null)
				sv.scrollTo(0, debug_tx.getHeight() + 5);
		}
	}

	public static void dLog(final String log) {
		if (DEBUG) {
			synchronized (debug_log) {
				debug_log.add(log);
				// Drops the oldest entries: adding a 21st removes the first, so 20 remain.
				while (debug_log.size() > 20) {
					debug_log.remove(0);
				}
			}

			if (debug_tx != null) {

				// The nested post runs the scroll in a later message, after the append has been
				// handled.
				Utils.post(new Runnable() {

					@Override

					public void run() {

						debug_tx.append(log + "\n");

						Utils.post(new Runnable() {

							@Override

							public void run() {

								ScrollView sv = (ScrollView) (debug_tx
										.getParent());

								if (sv != null)
									sv.scrollTo(0, debug_tx.getHeight() + 5);
							}
						});
					}
				});
			}
		}
	}

	@Override
	public void onRecvStarterBonus(String title, String content, int chips) {
		// Extracts a count pair such as "3 of 7" or "3 / 7", giving n1 "3" and n2 "7". Text like
		// "3/7" without spaces does not match, so both stay empty.
		Pattern pattern = Pattern.compile("(\\d+) (of|/) (\\d+)");
		Matcher m = pattern.matcher(content);
		String n1 = "";
		String n2 = "";
		if (m.find()) {
			n1 = m.group(1);
			n2 = m.group(3);
		}
		Log.e("n1+n2", n1 + " " + n2);
		String cString = String.format(HoldemApplication.app.getResources()
				.getString(R.string.recv_content), chips + "", n1, n2);
		Utils.showMessage(null, cString, null, null);
	}

	@Override
	protected String getPackageName() {
		// Trimmed so stray spaces do not reach the server.
		return HoldemApplication.app.getPackageName().trim();
	}

	@Override
	public void onCmdServersIsEmpty() {
		// Shows the message only when the configuration loaded; otherwise it does nothing.
		if (ConfUtil.isConfOk()) {
			Utils.showMessage(
					null,
					Utils.getString(R.string.cannot_connect_server),
					null,
					null,
					Utils.postToUI(new Runnable() {

						@Override
						public void run() {
							exit();
						}
					}));
		}
	}

	public void getSlotsConfig(final QAsyncStringHandler callback) {
		QAsyncStringHandler wrapCallback = new QAsyncStringHandler() {

			@Override
			public void onThrowable(Throwable t, Object cookie) {
				callback.onThrowable(t, cookie);
			}

			@Override
			public void onCompleted(int statusCode, String Content,
					Object cookie) {
				// Reply bets such as [10,50,100] become the int array {10,50,100}.
				JSONObject obj = JSON.parseObject(Content);
				JSONArray bets = obj.getJSONArray("bets");
				int[] bTypes = new int[bets.size()];

				for (int i = 0; i < bets.size(); i++) {
					bTypes[i] = bets.getIntValue(i);
				}

				// Replaced as a whole array, and the raw Content is then forwarded to the caller.
				HoldemSocketApi.this.betTypes = bTypes;

				callback.onCompleted(statusCode, Content, cookie);
			}
		};

		getMessageCenter().pushcommand("GETSLOTSCONF",
				new GameListenerAdapter(wrapCallback));

	}

	public void spin(int bet, final int line,
			final QAsyncHandler<JSONObject> callback) {
		QAsyncStringHandler wrapCallback = new QAsyncStringHandler() {
			@Override
			public void onThrowable(Throwable t, Object cookie) {
				callback.onThrowable(t, cookie);
			}

			@Override
			public void onCompleted(int statusCode, String Content,
					Object cookie) {
				// Only a result of 1 updates the coin balance. The callback receives the parsed
				// object and gets the line number as its cookie, not the original cookie.
				JSONObject obj = JSON.parseObject(Content);
				if (obj.getIntValue("result") == 1) {
					long amount = obj.getLongValue("amount");
					getUserData().setCoin(amount);
				}
				callback.onCompleted(statusCode, obj, line);
			}
		};
		Map<String, String> map = new HashMap<String, String>();
		// Bet and line are sent as the parameters "b" and "l".
		map.put("b", bet + "");
		map.put("l", line + "");
		getMessageCenter().pushcommand("SPIN", map,
				new GameListenerAdapter(wrapCallback));
	}

	@Override
	public void verifyGoogleInappHttp2(final String signedData,
			final String signature, final QAsyncHandler callback) {
		// Must be logged in; otherwise IllegalStateException is thrown before any request.
		if (!getUserData().isLogin()) {
			throw new IllegalStateException();
		}
		// With checkoutUrlAuto, the API base URL is put in front of checkoutUrl; otherwise
		// checkoutUrl is used as it is.
		String s = (ConfUtil.checkoutUrlAuto ? getApiurl() + ConfUtil.checkoutUrl
				: ConfUtil.checkoutUrl);
		Map<String, String> map = new HashMap<String, String>();
		map.put("d", signedData);
		map.put("s", signature);
		getHttpClient().httpPost(s, map, callback, null, 1);
	}

	@Override
	protected String getImei() {
		return PKUtils.getImei(PKApplication.app);
	}

	@Override
	protected void finishLogin(String Content, String email, String pwd)
			throws Exception {

		super.finishLogin(Content, email, pwd);

		// Slots statistics start on a background thread only after the superclass finishes the
		// login without throwing.
		ThreadUtil.backRun(new Runnable() {

			@Override
			public void run() {
				SlotsStaticsUtil.initAndTestPushData();
			}
		});
	}
}
