/*
 * Client-side base for a casino game service that keeps one game socket and a message center, and
 * turns each user action into a request through that center. The actions include sign-up, the
 * login variants, friends, messages, gifts, coins and profile edits. Most results come back as
 * events that GameListenerAdapter forwards to async handlers. WrapHandler subclasses update the
 * shared user data before the caller's handler sees the reply. Login-type calls connect lazily:
 * when the socket is down they connect first, then call themselves again. The socket's notify
 * events run through on(), which keeps the close and login-elsewhere flags and calls the
 * overridable hooks. A few calls skip the socket and use the shared HTTP client with the session
 * query string.
 */
package com.syderio.casino.client.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.casino.client.StringUtils;
import com.syderio.casino.client.util.WrapHandler;
import com.syderio.casino.client.util.WrapResultHandler;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.common.http.QAsyncHttpClient;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.common.http.QBytesParameter;
import com.syderio.common.http.QHttpUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.LoginException;

public abstract class BaseSocketApi extends CmdResultImpl implements GameListener, ICmdResult {
	private String appVersion;
	/**
	 * -1 marks a size that setScreenSize has not set yet, and checkConfigure rejects it.
	 */
	private int screenWidth = -1;
	private int screenHeight = -1;
	private boolean isChangeServer = false;
	protected boolean loginAnother = false;
	protected boolean closeNotify = false;
	/**
	 * Rebuilt on each successful finishLogin from the user data's sit-and-go types, sorted
	 * ascending by their type field.
	 */
	private List<JSONObject> sitAndGoTypeList = new ArrayList<JSONObject>();

	private QAsyncHttpClient httpClient = QHttpUtil.getAsycHttpClient();

	// resends queued commands once a re-login succeeds
	protected GameListener reLogin = new GameListener() {
		@Override
		public void on(GameEvent evt) {
			// Only a result of 1 counts as a successful re-login, and only then is the queue
			// replayed; any other result leaves the queued commands where they are.
			if (evt.getResult() == 1) {
				messageCenter.resendCommands();
			}
		}
	};

	/**
	 * Field initializers, including gameSocket and userData, have run before this body, so the
	 * socket exists when init() is called. createMesssageCenter must be overridden, because the
	 * base version throws IllegalStateException. The shutdown hook disconnects the socket when the
	 * JVM exits.
	 */
	public BaseSocketApi() {
		gameSocket.init();
		messageCenter = createMesssageCenter();
		messageCenter.setSocketApi(this);
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			@Override
			public void run() {
				gameSocket.disconnect();
			}
		}));
	}

	public void setScreenSize(int width, int height) {
		this.screenWidth = width;
		this.screenHeight = height;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	@Override
	public abstract String getGameType();

	public String getApiServer() {
		return getApiurl() + "/api/";
	}

	public String getMobileServer() {
		return getApiurl() + "/mobile/";
	}

	public String getPaypalUrl() {
		return getMobileServer() + "paypalbuy/";
	}

	/**
	 * Returns a new buffer each call, so callers such as inviteFriends and uploadHead can append
	 * their own parameters to it, for example uid=42&sessid=abc&email=....
	 */
	public StringBuffer getSessionQuery() {
		StringBuffer query = new StringBuffer();
		query.append("uid=").append(getUserData().getUserId());
		query.append("&sessid=").append(getUserData().getSessid());
		return query;
	}

	public String getSessionUrl() {
		return "sessid=" + getUserData().getSessid();
	}

	public QAsyncHttpClient getHttpClient() {
		return httpClient;
	}

	private IUserData userData = createUserData();

	public IUserData getUserData() {
		return userData;
	}

	/**
	 * The socket also gets the new session id, so later frames use the replacement user's session.
	 */
	public void setUserData(IUserData userData) {
		this.userData = userData;
		this.gameSocket.setSessid(this.userData.getSessid());
	}

	public boolean isChangeServer() {
		return isChangeServer;
	}

	public void setChangeServer(boolean isChangeServer) {
		this.isChangeServer = isChangeServer;
	}

	protected IUserData createUserData() {
		return new DefaultUserData();
	}

	/**
	 * Subclasses must return their own center; the constructor calls this and fails with
	 * IllegalStateException otherwise.
	 */
	protected BaseMessageCenter createMesssageCenter() {
		throw new IllegalStateException();
	}

	private BaseMessageCenter messageCenter;

	public BaseMessageCenter getMessageCenter() {
		return messageCenter;
	}

	private final GameSocket gameSocket = new GameSocket();

	public GameSocket getGameSocket() {
		return gameSocket;
	}

	public boolean isConnected() {
		return gameSocket.isConnected();
	}

	/**
	 * When the socket is down, a LOGIN command is pushed and the task waits for its reply. The
	 * listener removes itself from the socket's LOGIN listeners before running the task. When the
	 * socket is up, the task runs at once on the calling thread.
	 */
	public void ifLoginedRun(final Runnable task) {
		if (!isConnected()) {
			messageCenter.pushcommand("LOGIN", null, new GameListener() {
				@Override
				public void on(GameEvent evt) {
					BaseSocketApi.this.getGameSocket().removeListener("LOGIN", this);
					task.run();
				}
			});
		} else {
			task.run();
		}
	}

	/**
	 * Server selection goes through a new CMDManager each call. succ and fail are handed to it and
	 * run by it.
	 */
	public void chageServer(final String gameType, final String serverId, final Runnable succ, final Runnable fail) {
		CMDManager cm = new CMDManager(this);
		cm.MakeCMD(gameType, serverId, succ, fail);
	}

	public void chageServer(final String serverId, final Runnable succ, final Runnable fail) {
		chageServer(getGameType(), serverId, succ, fail);
	}

	/**
	 * Goes through server selection with a null server id; the success path connects via
	 * checkAndConnect0 and then runs the task. The failure path does nothing.
	 */
	public void checkAndConnect(final Runnable task) {
		Runnable succ = new Runnable() {
			public void run() {
				checkAndConnect0(task);
			}
		};
		Runnable fail = new Runnable() {
			public void run() {

			}
		};
		chageServer(null, succ, fail);
	}

	/**
	 * Synchronized, so concurrent connect attempts do not interleave the disconnect, address and
	 * listener setup below.
	 */
	public synchronized void checkAndConnect0(final Runnable task) {
		// Reuses the connection only when it points at the currently configured ip and port; a
		// connected socket on another host still goes through the full reconnect.
		if (gameSocket.isConnected() && getIp().equals(gameSocket.getHost())
		        && getPort() == gameSocket.getPort()) {
			if (task != null)
				task.run();
			return;
		}
		gameSocket.disconnect();
		// Resets the salt to a fixed starting value before connecting; the WELCOME handler in on()
		// replaces it with the salt the server sends.
		AES.my_salt = "astrophotography";
		gameSocket.setAddress(getIp(), getPort());
		gameSocket.addListener("CONNECT", this);
		gameSocket.addListener("CLOSE", this);
		gameSocket.addListener("IO_ERROR", this);

		// The notifications are dropped first and then asked for again, so each reconnect
		// registers this object afresh for message, welcome, server-stop, login-elsewhere and ping
		// events.
		messageCenter.dropNotify(this);
		messageCenter.askMessageNotify(this);
		messageCenter.askNewMessageNotify(this);
		messageCenter.askWellcomeNotify(this);
		messageCenter.askServerStopNotify(this);
		messageCenter.askLoginAnotherNotify(this);
		messageCenter.askPingNotify(this);
		// The task is tied to WELCOME rather than CONNECT, so it runs only after the server has
		// greeted the client and the salt has been set.
		if (task != null)
			gameSocket.addListener("WELCOME", new GameListenerOnce(this) {
				@Override
				public void doOn(GameEvent evt) {
					task.run();
				}
			});
		gameSocket.connect();
		if (gameSocket.isConnected()) {
			if (task != null)
				setProtocol();
		}
	}

	@Override
	synchronized public void on(GameEvent evt) {
		// Events without the notify flag are ignored, so command replies that reach this listener
		// do not change the flags.
		if (!evt.isNotfiy())
			return;
		if ("WELCOME".equals(evt.getType())) {
			// A WELCOME starts a fresh session state: the close, login-elsewhere and server-change
			// flags all go back to false.
			loginAnother = false;
			closeNotify = false;
			isChangeServer = false;
			AES.my_salt = evt.getJsonObj().getString("salt");
		} else if ("MESSAGE".equals(evt.getType())) {
			JSONObject obj = evt.getJsonObj();
			String title = obj.getString("title");
			String content = obj.getString("text");
			Byte type = obj.getByte("type");
			int chips = obj.getIntValue("chip");
			// Only message type 1 is passed on, as a starter bonus. For example,
			// {"type":1,"chip":500} calls onRecvStarterBonus with 500 chips.
			if (type == 1)
				this.onRecvStarterBonus(title, content, chips);
		} else if ("SERVERSTOP".equals(evt.getType())) {
			onServerStop();
		} else if ("LOGININANOTHER".equals(evt.getType())) {
			loginAnother = true;
		} else if (evt.getType().equals("CLOSE")) {
			// A close during a server change is expected, so it does not raise the close flag; an
			// IO error always does.
			closeNotify = !isChangeServer() ? true : false;
		} else if (evt.getType().equals("IO_ERROR")) {
			closeNotify = true;
		} else if (evt.getType().equals("PING")) {
			if (enablePong())
				messageCenter.askPong();
		}
		// The flags persist until the next WELCOME, so these checks run after every notify event.
		// A lost connection is reported only for a logged-in user who was not logged in elsewhere,
		// and login elsewhere takes precedence.
		if (!loginAnother && closeNotify && getUserData().isLogin()) {
			netCloseNotify();
		}
		if (loginAnother)
			loginAnotherDevice();

	}

	/**
	 * Subclasses return true to answer server PING events with a pong.
	 */
	protected boolean enablePong() {
		return false;
	}

	public void onServerStop() {

	}

	public void onRecvStarterBonus(String title, String content, int chips) {

	}

	public void netCloseNotify() {

	}

	public void loginAnotherDevice() {

	}

	/**
	 * When the socket is down, this returns at once and calls itself again from the connect task,
	 * so the request is sent only once connected. Only the screen name is URL-encoded here. The
	 * entered email and password are stored on a successful reply.
	 */
	public void signUp(final String email, final String pwd, final String screenName, final QAsyncHandler<String> callback) {
		if (!isConnected()) {
			checkAndConnect(new Runnable() {
				@Override
				public void run() {
					signUp(email, pwd, screenName, callback);
				}
			});
			return;
		}
		String encodeNick = URLEncoder.encode(screenName);
		String imei = getImei();
		Map<String, String> map = new HashMap<String, String>();
		map.put("u", email);
		map.put("l", "1");
		map.put("p", pwd);
		map.put("d", "1");
		map.put("v", appVersion);
		map.put("i", imei);
		map.put("n", encodeNick);
		WrapHandler<String> h = new WrapHandler<String>(callback) {
			@Override
			public void doSuccess(String Content, Object cookie) throws Exception {
				BaseSocketApi.this.getUserData().setEmail(email);
				BaseSocketApi.this.getUserData().setPasswd(pwd);
			}
		};
		messageCenter.askSignup(map, new GameListenerAdapter(h));
	}

	/**
	 * Throws IllegalStateException unless setScreenSize, setAppVersion, the api url, ip, a
	 * non-zero port and a server id have all been provided.
	 */
	protected void checkConfigure() {
		if (screenWidth == -1 || screenHeight == -1) {
			throw new IllegalStateException();
		}
		if (appVersion == null || getApiurl() == null || getIp() == null || getPort() == 0 || getServerId() == null) {
			throw new IllegalStateException();
		}
	}

	/**
	 * Runs checkConfigure only after a connection exists, because the unconnected branch defers
	 * the whole call to the connect task. Screen sizes go as decimal strings, e.g. 720 becomes
	 * "720".
	 */
	public void login(final String email, final String pwd, final QAsyncHandler<String> callback) {
		if (!isConnected()) {
			checkAndConnect(new Runnable() {
				@Override
				public void run() {
					login(email, pwd, callback);
				}
			});
			return;
		}
		checkConfigure();
		String imei = getImei();
		Map<String, String> map = new HashMap<String, String>();
		map.put("u", email);
		map.put("l", "1");
		map.put("p", pwd);
		map.put("d", "1");
		map.put("w", "" + screenWidth);
		map.put("h", "" + screenHeight);
		map.put("v", appVersion);
		map.put("i", imei);
		map.put("o", "2");
		WrapHandler<String> h = new WrapHandler<String>(callback) {
			@Override
			public void doSuccess(String Content, Object cookie) throws Exception {
				finishLogin(Content, email, pwd);
			}
		};
		messageCenter.askLogin(map, new GameListenerAdapter(h));
	}

	/**
	 * Guest login sends the device id and the URL-encoded model name. It passes null credentials
	 * to finishLogin, so any stored email and password stay as they were.
	 */
	public void loginGuest(final String udid, final String modelName, final QAsyncHandler<String> callback) {
		if (!isConnected()) {
			checkAndConnect(new Runnable() {
				@Override
				public void run() {
					loginGuest(udid, modelName, callback);
				}
			});
			return;
		}
		checkConfigure();
		String imei = getImei();
		Map<String, String> map = new HashMap<String, String>();
		map.put("u", udid);
		map.put("l", "1");
		map.put("d", "1");
		map.put("n", GameUtil.urlEncode(modelName));
		map.put("w", "" + screenWidth);
		map.put("h", "" + screenHeight);
		map.put("v", appVersion);
		map.put("i", imei);
		map.put("o", "2");
		WrapHandler<String> h = new WrapHandler<String>(callback) {
			@Override
			public void doSuccess(String Content, Object cookie) throws Exception {
				finishLogin(Content, null, null);
			}
		};
		messageCenter.askLoginGuest(map, new GameListenerAdapter(h));
	}

	/**
	 * Unlike the login calls, the raw listener gets the reply directly, and no user data is
	 * updated here.
	 */
	public void retrieve(final GameListener callback) {
		if (!isConnected()) {
			checkAndConnect(new Runnable() {
				@Override
				public void run() {
					retrieve(callback);
				}
			});
			return;
		}
		checkConfigure();
		String imei = getImei();
		Map<String, String> map = new HashMap<String, String>();
		map.put("l", "1");
		map.put("d", "1");
		map.put("v", appVersion);
		map.put("i", imei);
		map.put("o", "2");
		messageCenter.askRetrieve(map, callback);
	}

	/**
	 * Needs an existing connection, because this method does not connect first. A result other
	 * than 1 throws LoginException, which WrapHandler presumably routes to the callback. On
	 * success the user data is updated, the token stored and the possibly new session id pushed to
	 * the socket.
	 */
	public void bindFacebook(final String accessToken, final QAsyncHandler<String> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", accessToken);
		WrapHandler<String> h = new WrapHandler<String>(callback) {
			@Override
			public void doSuccess(String Content, Object cookie) throws Exception {
				JSONObject data = JSONObject.parseObject(Content);
				if (data.getIntValue("result") != 1) {
					throw new LoginException(Content);
				}
				userData.updateForBind(data);
				userData.setAccessToken(accessToken);

				gameSocket.setSessid(userData.getSessid());
			}

		};
		messageCenter.askBindFacebook(map, new GameListenerAdapter(h));
	}

	/**
	 * Shared by every login path. A result other than 1 throws LoginException carrying the raw
	 * reply. On success the user record is replaced and the socket takes the new session id before
	 * anything else uses it.
	 */
	protected void finishLogin(String Content, final String email, final String pwd) throws Exception {
		JSONObject data = JSONObject.parseObject(Content);
		if (data.getIntValue("result") != 1) {
			throw new LoginException(Content);
		}
		userData.setUser(data);

		gameSocket.setSessid(userData.getSessid());

		JSONArray sitNgoTyps = userData.getSitNGoTypes();
		sitAndGoTypeList.clear();
		if (sitNgoTyps != null)
			for (int i = 0; i < sitNgoTyps.size(); i++) {
				sitAndGoTypeList.add(sitNgoTyps.getJSONObject(i));
			}
		// Sorts ascending by type: types 3, 1, 2 become 1, 2, 3. A missing type reads as 0 and
		// sorts first.
		Collections.sort(sitAndGoTypeList, new Comparator<JSONObject>() {
			public int compare(JSONObject o1, JSONObject o2) {
				return o1.getIntValue("type") - o2.getIntValue("type");
			}
		});
		// Only a credential login passes both values. It stores them and clears the access token
		// and sets its expiry to 0, so the two login kinds do not coexist in the user data.
		if (email != null && pwd != null) {
			getUserData().setEmail(email);
			getUserData().setPasswd(pwd);
			getUserData().setAccessToken(null);
			getUserData().setAccessExpires(0L);
		}
	}

	public List<JSONObject> getSitAndGoTypeList() {
		return sitAndGoTypeList;
	}

	/**
	 * Same connect-then-retry flow as login, but it authenticates with the access token and keeps
	 * stored credentials untouched by passing nulls to finishLogin.
	 */
	public void loginFacebook(final String access_token, final QAsyncHandler<String> callback) {
		if (!isConnected()) {
			checkAndConnect(new Runnable() {
				@Override
				public void run() {
					loginFacebook(access_token, callback);
				}
			});
			return;
		}
		checkConfigure();
		String imei = getImei();
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", access_token);
		map.put("l", "1");
		map.put("d", "1");
		map.put("w", "" + screenWidth);
		map.put("h", "" + screenHeight);
		map.put("v", appVersion);
		map.put("i", imei);
		map.put("o", "2");
		WrapHandler<String> h = new WrapHandler<String>(callback) {
			@Override
			public void doSuccess(String Content, Object cookie) throws Exception {
				finishLogin(Content, null, null);
			}

		};
		messageCenter.askLoginFB(map, new GameListenerAdapter(h));
	}

	/**
	 * Both return empty strings here; subclasses supply platform values that go into login and
	 * purchase requests.
	 */
	protected String getPackageName() {
		return "";
	}

	protected String getImei() {
		return "";
	}

	public void getLastMessage(QAsyncHandler callback) {
		messageCenter.askLastMessage(new GameListenerAdapter(callback));
	}

	public void getNewMessageCount(QAsyncHandler callback) {
		messageCenter.askNewMessageCount(new GameListenerAdapter(callback));
	}

	/**
	 * Latitude and longitude are sent as their Java string forms, e.g. 51.5 becomes "51.5".
	 */
	public void postGPG(double latitude, double longitude, QAsyncHandler callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", "" + latitude);
		map.put("n", "" + longitude);
		messageCenter.askPostGPS(map, new GameListenerAdapter(callback));
	}

	public void clearGPS(QAsyncHandler<?> callback) {
		messageCenter.askClearGps(new GameListenerAdapter(callback));
	}

	public void tournamentGettourtypes(int max, QAsyncHandler<?> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("m", "" + max);
		messageCenter.askTournamentGettourtypes(map, new GameListenerAdapter(callback));
	}

	/**
	 * On success the user's gift id is set to 0.
	 */
	public void clearUserGift(QAsyncHandler<String> callback) {
		WrapHandler<String> wh = new WrapHandler<String>(callback) {
			@Override
			public void doSuccess(String Content, Object cookie) throws Exception {
				userData.setGifId(0);
			}
		};
		messageCenter.askClearGift(new GameListenerAdapter(wh));
	}

	public void getOnlineCount(QAsyncStringHandler handle) {
		WrapHandler<String> wh = new WrapHandler<String>(handle) {
			@Override
			public void doSuccess(String Content, Object cookie) throws Exception {
				JSONObject obj = JSONObject.parseObject(Content);
				userData.setOnlineCount(obj.getLongValue("count"));
			}
		};
		messageCenter.askGetOnline(new GameListenerAdapter(wh));
	}

	public void getPaypalList(QAsyncHandler callback) {
		messageCenter.askPaypalList(new GameListenerAdapter(callback));
	}

	/**
	 * Sent with no listener, so any reply is not passed to a callback.
	 */
	public void setProtocol() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("o", "2");
		messageCenter.askProtocol(map, null);
	}

	public void getTableInfo(String tableId, QAsyncHandler callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("t", tableId);
		messageCenter.askTableInfo(map, new GameListenerAdapter(callback));
	}

	/**
	 * Sends no connect check and runs on the current socket. The listener always forwards the
	 * reply event, whether finishLogin succeeded or threw, so the caller must inspect the event
	 * itself.
	 */
	public void loginSessid(String sessid, final GameListener callback) {
		checkConfigure();
		String imei = getImei();
		Map<String, String> map = new HashMap<String, String>();
		map.put("l", "1");
		map.put("d", "1");
		map.put("w", "" + screenWidth);
		map.put("h", "" + screenHeight);
		map.put("v", appVersion);
		map.put("i", imei);
		map.put("s", sessid);
		map.put("o", "2");
		GameListener l = new GameListener() {
			@Override
			public void on(GameEvent evt) {
				try {
					// If finishLogin fails, the callback still gets the reply event, so the caller
					// sees the failure.
					finishLogin(evt.getJson(), null, null);
				} catch (Exception e) {
					callback.on(evt);
					return;
				}
				callback.on(evt);
			}

		};
		messageCenter.askLogin(map, l);
	}

	public void readMessage(Long messageId, QAsyncHandler callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("m", "" + messageId);
		messageCenter.askReadMessage(map, new GameListenerAdapter(callback));
	}

	public void rejectFriend(long friendId) {
		removeFriend(friendId, null);
	}

	/**
	 * The success hook is empty; the wrapper only passes the reply through to the callback, which
	 * rejectFriend leaves null.
	 */
	public void removeFriend(long friendId, QAsyncHandler<String> callback) {
		WrapHandler<String> w = new WrapHandler<String>(callback) {
			@Override
			public void doSuccess(String Content, Object cookie) throws Exception {

			}
		};
		Map<String, String> map = new HashMap<String, String>();
		map.put("f", new Long(friendId).toString());
		messageCenter.askRemoveFriend(map, new GameListenerAdapter(w));
	}

	public void requestFriend(long friendId, QAsyncHandler<String> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("f", new Long(friendId).toString());
		messageCenter.askRequestFriend(map, new GameListenerAdapter(callback));
	}

	public void acceptFriend(long friendId, QAsyncHandler<String> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("f", new Long(friendId).toString());
		messageCenter.askAcceptFriend(map, new GameListenerAdapter(callback));
	}

	protected void acceptedFriend(long friendId) {
		acceptFriend(friendId, null);
	}

	public void getTime(QAsyncStringHandler callback) {
		messageCenter.askGetTime(new GameListenerAdapter(callback));
	}

	/**
	 * The handler turns the reply into a Long: the coin field is cached in user data and that
	 * value goes to the callback, e.g. {"coin":1200} yields 1200.
	 */
	public void getMyCoin(QAsyncHandler<Long> callback) {
		WrapResultHandler<String, Long> wh = new WrapResultHandler<String, Long>(callback) {
			@Override
			public Long doSuccess(String Content, Object cookie) throws Exception {
				JSONObject obj = JSONObject.parseObject(Content);
				long coin = obj.getLongValue("coin");
				userData.setCoin(coin);
				return coin;
			}
		};
		messageCenter.askGetMyCoin(new GameListenerAdapter(wh));
	}

	/**
	 * Gift data is cached in user data after the first fetch. Later calls answer at once with
	 * status 200 and a null cookie and send no request. Nothing in this class clears the cache.
	 */
	public void getGiftList(QAsyncHandler<JSONObject> callback) {
		if (userData.getGiftData() != null) {
			callback.onCompleted(200, userData.getGiftData(), null);
		} else {
			WrapResultHandler<String, JSONObject> cb = new WrapResultHandler<String, JSONObject>(callback) {
				@Override
				public JSONObject doSuccess(String Content, Object cookie) throws Exception {
					userData.setGiftData(JSONObject.parseObject(Content));
					return userData.getGiftData();
				}
			};
			messageCenter.askGetGiftList(new GameListenerAdapter(cb));
		}

	}

	/**
	 * A non-blank screen name is URL-encoded; a blank or null one is sent as it is. When a new
	 * password is given, the callback is wrapped so a result of 1 with a non-blank password stores
	 * it before the caller is told.
	 */
	public void modifyUserInfo(final String newScreenName, final String oldPassword, final String newPassword, QAsyncHandler<String> callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("n", StringUtils.isNotBlank(newScreenName) ? URLEncoder.encode(newScreenName) : newScreenName);
		if (oldPassword != null)
			map.put("o", oldPassword);
		if (newPassword != null)
			map.put("p", newPassword);
		if (newPassword != null) {
			callback = new WrapHandler<String>(callback) {
				@Override
				public void doSuccess(String Content, Object cookie) throws Exception {
					if (JSONObject.parseObject(Content).getIntValue("result") == 1 && com.syderio.common.StringUtils.isNotBlank(newPassword))
						getUserData().setPasswd(newPassword);
				}
			};
		}
		messageCenter.askModifyUserInfo(map, new GameListenerAdapter(new ModifyUserInfoHandler(callback, newPassword)));
	}

	public void getUserInfo(long userId, QAsyncHandler callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("u", userId + "");
		this.getMessageCenter().askGetUserInfo(map, new GameListenerAdapter(callback));
	}

	/**
	 * Refreshes the local user's screen name, level and coin by requesting the user's own profile
	 * through getUserInfo.
	 */
	public void updateUserInfo(QAsyncStringHandler handle) {
		WrapHandler<String> wh = new WrapHandler<String>(handle) {
			@Override
			public void doSuccess(String Content, Object cookie) throws Exception {
				JSONObject obj = JSONObject.parseObject(Content);
				getUserData().setScreenName(obj.getString("screenName"));
				getUserData().setLevel(obj.getDoubleValue("level"));
				getUserData().setCoin(obj.getLongValue("coin"));
			}
		};
		this.getUserInfo(getUserData().getUserId(), wh);
	}

	/**
	 * Builds the image path from the gift image server in user data, e.g. a prefix ending in a
	 * slash plus 12 gives .../12.png.
	 */
	public String giftUrl(int giftId) {
		return getUserData().getGiftImageServer() + giftId + ".png";
	}

	/**
	 * Sent over plain HTTP rather than the socket, with the session query plus one email parameter
	 * per address, each URL-encoded.
	 */
	public void inviteFriends(List<String> emails, QAsyncHandler<?> callback) {
		String url = getApiServer() + "invite_friends.json";
		StringBuffer query = getSessionQuery();
		for (String el : emails) {
			query.append("&email=").append(el == null ? el : URLEncoder.encode(el));
		}
		httpClient.httpPost(url, query.toString(), callback, null);
	}

	/**
	 * Requires a logged-in user and throws IllegalStateException otherwise. Goes over HTTP with
	 * the user id, signed data, signature and package name.
	 */
	public void verifyGoogleInappHttp(String signedData, String signature, QAsyncHandler callback) {
		if (!getUserData().isLogin())
			throw new IllegalStateException();
		String url = "https://pay.cardroom.example/checkout/verify";
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", getUserData().getUserId().toString());
		map.put("d", signedData);
		map.put("s", signature);
		map.put("p", getPackageName());
		httpClient.httpPost(url, map, callback, null, 1);
	}

	/**
	 * Same login precondition, but only the signed data and signature are sent.
	 */
	public void verifyGoogleInappHttp2(String signedData, String signature, QAsyncHandler callback) {
		if (!getUserData().isLogin())
			throw new IllegalStateException();
		String url = "https://pay.cardroom.example/checkout/verify2";
		Map<String, String> map = new HashMap<String, String>();
		map.put("d", signedData);
		map.put("s", signature);
		httpClient.httpPost(url, map, callback, null, 1);
	}

	/**
	 * Routes through the socket instead of HTTP; signed data and signature are URL-encoded first.
	 */
	public void verifyGoogleInapp(String signedData, String signature, QAsyncHandler callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("d", URLEncoder.encode(signedData));
		map.put("s", URLEncoder.encode(signature));
		map.put("p", getPackageName());
		getMessageCenter().askGoogleInApp(map, new GameListenerAdapter(callback));
	}

	/**
	 * Applies a successful profile change locally and then forwards every outcome to the wrapped
	 * handler. Status 200 with result 1 sets the screen name from the reply's name field. It also
	 * stores the trimmed new password when one was given. A null wrapped handler is skipped.
	 */
	protected class ModifyUserInfoHandler implements QAsyncStringHandler {
		public ModifyUserInfoHandler(QAsyncHandler<String> h, String newPassword) {
			this.h = h;
			this.newPassword = newPassword;
		}

		private QAsyncHandler<String> h;
		private String newPassword;

		@Override
		public void onCompleted(int statusCode, String Content, Object cookie) {
			if (statusCode == 200) {
				JSONObject obj = JSONObject.parseObject(Content);
				if (obj.getIntValue("result") == 1) {
					getUserData().setScreenName(obj.getString("name"));
					if (newPassword != null)
						getUserData().setPasswd(newPassword.trim());
				}
			}
			if (h != null)
				h.onCompleted(statusCode, Content, cookie);
		}

		@Override
		public void onThrowable(Throwable t, Object cookie) {
			if (h != null)
				h.onThrowable(t, cookie);
		}
	}

	@Override
	public void onCmdServersIsEmpty() {
		
	}
	/**
	 * Uploads the image as one multipart part named upfile to the upload URL from user data, with
	 * the session query as the form fields.
	 */
	public void uploadHead(byte[] imageData, QAsyncStringHandler callback) {
		String url=getUserData().getUploadHeadUrl();
		StringBuffer query = getSessionQuery();
		List<QBytesParameter> fileList = new ArrayList<QBytesParameter>();
		fileList.add(new QBytesParameter("upfile", imageData));
		httpClient.httpPostWithFile2(url,query.toString(), fileList, callback, null);
	}


}
