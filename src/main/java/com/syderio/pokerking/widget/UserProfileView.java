/*
 * Shows one player's profile card in a FrameLayout built from the user_profile layout, with a
 * poker, blackjack or slots stats section. setUserId, showSlots and showBlackjackInfo each record
 * the id, raise the loading flag, notify the LoadingListener and load the shared user info from
 * CacheUtil or the server. onCompleted parses that reply and queues fillUserInfo; the
 * game-specific stats come from separate message-center requests that feed fillSlotInfo or
 * fillBlackjackInfo. Button clicks send friend and avatar-report requests, and the avatar's
 * "avatar_update" event reveals the report button through onReceivingEvent.
 */
package com.syderio.pokerking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.syderio.casino.client.api.GameEvent;
import com.syderio.casino.client.api.GameListener;
import com.syderio.common.CrashHandler;
import com.syderio.common.PKUtils;
import com.syderio.common.PkBitmapHolder;
import com.syderio.common.WrapHandler;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.HoldemApplication;
import com.syderio.pokerking.api.CacheUtil;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

public class UserProfileView extends FrameLayout implements QAsyncStringHandler,
		OptionButton, Loadingable, IEventListener {
	private ViewGroup upView;
	private Button addBtn;
	private Button removeBtn;
	private Button reportAvatarBtn;

	/**
	 * Id of the profile being shown; set by each entry method and overwritten by every fill method
	 * with the userId found in the reply.
	 */
	private long userId;

	private ViewGroup frame;
	private MyProgressBar level;
	private TextView levelNum;
	private TextView handsPlayTv;
	private TextView handsWonTv;
	private TextView biggestPwTv;
	private TextView sitNgosTv;
	private TextView userCoinTv;
	private TextView userNameTv;
	private TextView userIdTv;
	private TextView userLocationTv;
	private TableRow userIdRow;

	private AvatarWidget avatarWidget;
	/**
	 * Run right after the add or remove friend request is sent, without waiting for the server
	 * reply.
	 */
	private Runnable closeFun;

	/**
	 * Set by the three entry methods and cleared only through onCompleted or onThrowable, so the
	 * game-stats requests never change it.
	 */
	private Boolean isLoading = false;
	private LoadingListener loadingListener;

	private boolean onlyAvatar;

	public UserProfileView(Context context) {
		super(context);
		init();
	}

	public UserProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setCloseFun(Runnable closeFun) {
		this.closeFun = closeFun;
	}

	private void init() {
		// Inflating with a null root means the layout root's own layout_ attributes are not
		// applied; addView then gives it default FrameLayout parameters.
		upView = (ViewGroup) LayoutInflater.from(getContext()).inflate(
				R.layout.user_profile, null);

		addView(upView);

		View poker_info = upView.findViewById(R.id.poker_info);
		View blackjack_info = upView.findViewById(R.id.blackjack_info);
		View slots_info = upView.findViewById(R.id.slots_info);

		// The poker section is the default; showSlots and showBlackjackInfo switch sections later.
		poker_info.setVisibility(View.VISIBLE);
		blackjack_info.setVisibility(View.GONE);
		slots_info.setVisibility(View.GONE);

		addBtn = (Button) upView.findViewById(R.id.addFriend);
		removeBtn = (Button) upView.findViewById(R.id.removeFriend);
		reportAvatarBtn = (Button) upView.findViewById(R.id.reportAvatar);

		// Shared by the remove and report actions: it shows a success toast on any completed reply
		// without checking the status or body, and a failure toast on an error, both posted
		// through Utils.post.
		QAsyncStringHandler handle = new QAsyncStringHandler() {

			@Override
			public void onThrowable(Throwable t, Object cookie) {
				Utils.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getContext(), R.string.failure, 500)
								.show();
					}
				});
			}

			@Override
			public void onCompleted(int statusCode, String Content,
					Object cookie) {
				Utils.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getContext(), R.string.success, 500)
								.show();
					}
				});
			}
		};

		removeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The card is closed as soon as the request is sent, so the toast from the handler
				// appears after the view is gone.
				HoldemServerApi.getInstance().removeFriend(userId, handle);
				if (closeFun != null) {
					closeFun.run();
				}
			}
		});

		addBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HoldemServerApi.getInstance().requestFriend(userId,
						new QAsyncStringHandler() {
							@Override
							public void onThrowable(Throwable t, Object cookie) {
								Utils.post(new Runnable() {

									@Override
									public void run() {
										Toast.makeText(getContext(),
												R.string.failure, 500).show();
									}
								});
							}

							// Only result 1 and result 2 get feedback; any other result shows
							// nothing. For result 2, an errorMsg code equal to "1006" also opens a
							// dialog built from the friends-limit strings before the failure
							// toast.
							@Override
							public void onCompleted(int statusCode,
									String Content, Object cookie) {
								JSONObject obj = JSONObject.parseObject(Content);
								int result = obj.getIntValue("result");
								if (result == 1) {
									Utils.post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(getContext(),
													R.string.success, 500)
													.show();
										}
									});
								}
								if (result == 2) {
									JSONObject errorMsg = obj
											.getJSONObject("errorMsg");

									if (errorMsg != null
											&& errorMsg.containsKey("code")) {
										String code = errorMsg
												.getString("code");
										if ("1006".equals(code)) {
											Utils.showMessage(
													getContext(),
													Utils.getString(R.string.friends_limit_title),
													Utils.getString(R.string.friends_number_limit),
													Utils.getString(R.string.ok),
													null, null, null,
													Utils.nullRun);
										}
									}
									Utils.post(new Runnable() {

										@Override
										public void run() {
											Toast.makeText(getContext(),
													R.string.failure, 500)
													.show();
										}
									});
								}
							}
						});
				if (closeFun != null) {
					closeFun.run();
				}
			}
		});
		reportAvatarBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for confirmation with a preview of the reported avatar; cancelling does
				// nothing, while confirming hides the button and sends the report with the shared
				// handler.
				PKDialog msg = new PKDialog(getContext());

				msg.setTitle(Utils.getString(R.string.report_avatar_title));
				msg.setMessage(Utils.getString(R.string.report_avatar_message));
				AvatarWidget aw = new AvatarWidget(getContext());
				aw.setAvatarId(userId);
				msg.setMessageView(aw);
				msg.setCancelCk(new Runnable() {

					@Override
					public void run() {

					}
				});
				msg.setYesCk(new Runnable() {

					@Override
					public void run() {
						reportAvatarBtn.setVisibility(View.GONE);
						HoldemServerApi.getInstance().reportAvatar(userId,
								handle);
					}
				});
				msg.show();
			}
		});
		ViewGroup v = upView;
		userNameTv = (TextView) v.findViewById(R.id.user_name);
		avatarWidget = (AvatarWidget) v.findViewById(R.id.user_head);
		level = (MyProgressBar) v.findViewById(R.id.level_progress);
		levelNum = (TextView) v.findViewById(R.id.level_num);
		handsPlayTv = (TextView) v.findViewById(R.id.hands_played);
		handsWonTv = (TextView) v.findViewById(R.id.hands_won);
		biggestPwTv = (TextView) v.findViewById(R.id.biggest_pot_won);
		sitNgosTv = (TextView) v.findViewById(R.id.sit_ngos_won);
		userCoinTv = (TextView) v.findViewById(R.id.user_coins);
		userLocationTv = (TextView) v.findViewById(R.id.user_location);
		frame = (ViewGroup) v.findViewById(R.id.card_frame);

		// The id row is looked up only under the develop flag, and fillUserInfo touches these
		// fields only under the same flag, so they stay null otherwise.
		if (HoldemServerApi.develop) {
			userIdRow = (TableRow) v.findViewById(R.id.user_id_row);
			userIdTv = (TextView) v.findViewById(R.id.user_id);
		}

	}

	/**
	 * Empties the container holding removeBtn and detaches that container from its parent, so the
	 * returned add and remove buttons have no parent and the caller can place them elsewhere.
	 */
	@Override
	public Button[] getButtons() {
		ViewGroup vg = (ViewGroup) removeBtn.getParent();
		vg.removeAllViews();
		((ViewGroup) vg.getParent()).removeView(vg);

		return new Button[] { addBtn, removeBtn };
	}


	/**
	 * Entry point for the poker profile. Hiding the report button and clearing the avatar's
	 * listeners first keeps an update for a previously shown user from revealing the button.
	 */
	public void setUserId(final long userId) {
		this.userId = userId;
		this.onlyAvatar = false;
		this.isLoading = true;
		if (this.loadingListener != null)  {
			this.loadingListener.onLoadStart();
		}
		reportAvatarBtn.setVisibility(View.GONE);
		avatarWidget.removeAllListeners();

		// The cache key is the decimal id as a string, for example 42 becomes "42".
		CacheUtil.CacheVal cv = CacheUtil.get(userId+"");

		if(cv == null){
		
			WrapHandler<String> wh = new WrapHandler<String>(this) {

				@Override
				public void doSuccess(String Content, Object cookie)
						throws Exception {
					CacheUtil.put(userId + "", Content);
				}
			};

			HoldemServerApi.getInstance().getUserInfo(userId, wh);
		}else{
			// A cache hit skips the network and calls onCompleted directly with status 200 and the
			// stored body, so both paths end in the same parse and fill code.
			onCompleted(200, (String) cv.getValue(), userId);
		}
	}
	
	/**
	 * Switches the card to the slots section with the friend buttons hidden, asks for slot stats
	 * keyed by "u", and loads the header through getUserInfo. Stats are filled only when the event
	 * result is 1, on the thread Utils.post targets.
	 */
	public void showSlots(long userId){
		this.userId = userId;
		this.onlyAvatar = true;
		this.isLoading = true;
		if (this.loadingListener != null)  {
			this.loadingListener.onLoadStart();
		}
		
		reportAvatarBtn.setVisibility(View.GONE);
		avatarWidget.removeAllListeners();
		
		addBtn.setVisibility(View.GONE);
		removeBtn.setVisibility(View.GONE);
		
		View poker_info = upView.findViewById(R.id.poker_info);
		View slots_info = upView.findViewById(R.id.slots_info);
		View blackjack_info = upView.findViewById(R.id.blackjack_info);
		
		poker_info.setVisibility(View.GONE);
		blackjack_info.setVisibility(View.GONE);
		slots_info.setVisibility(View.VISIBLE);
		
			
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("u", userId+"");
		HoldemServerApi.getInstance().getMessageCenter().askSlotGetUserStats(map, new GameListener(){
			@Override
			public void on(final GameEvent gameEvent) {
				if(gameEvent.getResult() == 1){
					Utils.post(new Runnable(){

						@Override
						public void run() {
							fillSlotInfo(gameEvent.getJsonObj());
						}
						
					});
				}
			}
		});
		
		getUserInfo();
	}
	/**
	 * Same flow as showSlots, but shows the blackjack section and asks the message center for
	 * blackjack stats.
	 */
	public void showBlackjackInfo(long userId){
		this.userId = userId;
		this.onlyAvatar = true;
		this.isLoading = true;
		if (this.loadingListener != null)  {
			this.loadingListener.onLoadStart();
		}
		
		reportAvatarBtn.setVisibility(View.GONE);
		avatarWidget.removeAllListeners();
		
		addBtn.setVisibility(View.GONE);
		removeBtn.setVisibility(View.GONE);
		
		View poker_info = upView.findViewById(R.id.poker_info);
		View blackjack_info = upView.findViewById(R.id.blackjack_info);
		View slots_info = upView.findViewById(R.id.slots_info);
		
		poker_info.setVisibility(View.GONE);
		blackjack_info.setVisibility(View.VISIBLE);
		slots_info.setVisibility(View.GONE);
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("u", userId+"");
		// As in the slots path, the JSON is passed to fillBlackjackInfo only when the result is 1.
		HoldemServerApi.getInstance().getMessageCenter().askBlackjackGetUserStats(map, new GameListener(){

			@Override
			public void on(final GameEvent gameEvent) {
				if(gameEvent.getResult() == 1){
					Utils.post(new Runnable(){
						@Override
						public void run() {
							fillBlackjackInfo(gameEvent.getJsonObj());
						}
					});
				}
				
			}
			
		});
		
		getUserInfo();
	}
	
	/**
	 * Shared header loader for the slots and blackjack paths; it behaves like the cache and
	 * request part of setUserId.
	 */
	private void getUserInfo(){
		final long id = userId;
		CacheUtil.CacheVal cv = CacheUtil.get(id + "");

		if (cv == null) {

			WrapHandler<String> wh = new WrapHandler<String>(this) {
				@Override
				public void doSuccess(String Content, Object cookie)
						throws Exception {
					// This uses the id captured when the request was made, so the reply is cached
					// under the id it belongs to.
					CacheUtil.put(id + "", Content);
				}
			};

			HoldemServerApi.getInstance().getUserInfo(userId, wh);
		} else {
			onCompleted(200, (String) cv.getValue(), userId);
		}
	}
	public long getUserId() {
		return this.userId;
	}

	/**
	 * A non-200 status or a result other than 1 both end in onThrowable. On success the fill is
	 * queued through Utils.post while the flag and listener are updated at once, so onLoadComplete
	 * can run before fillUserInfo does.
	 */
	@Override
	public void onCompleted(int statusCode, String Content, Object cookie) {
		if (statusCode != 200) {
			onThrowable(null, cookie);
		} else {
			final JSONObject obj = JSONObject.parseObject(Content);
			int result = obj.getIntValue("result");
			if (result != 1) {
				onThrowable(null, cookie);
			} else {
				Utils.post(new Runnable() {
					@Override
					public void run() {
						fillUserInfo(obj);
					}
				});
				isLoading = false;
				if (loadingListener != null) {
					this.loadingListener.onLoadComplete();
				}
			}
		}
	}

	@Override
	public void onThrowable(Throwable t, Object cookie) {
		isLoading = false;
		if (loadingListener != null) {
			this.loadingListener.onLoadComplete();
		}
	}

	@Override
	public boolean isInLoading() {
		return isLoading;
	}

	@Override
	public void setLoadingListener(LoadingListener callback) {
		loadingListener = callback;
	}

	/**
	 * Fills the poker header and stats from a user-info object; any exception, including a missing
	 * field, is logged through CrashHandler and leaves later fields unchanged.
	 */
	public void fillUserInfo(JSONObject obj) {
		ViewGroup upView = this.upView;
		try {
			long userId = obj.getLong("userId");
			this.userId = userId;
			boolean isFriend = obj.getBooleanValue("friend");

			userNameTv.setText(obj.getString("screenName").trim());

			avatarWidget.setImageResource(R.drawable.person);
			// Subscribes this view to the avatar's "avatar_update" event, which is what later
			// makes onReceivingEvent show the report button.
			avatarWidget.addEventListener("avatar_update", this);
			avatarWidget.setAvatarId(userId);

			double lv = obj.getDouble("level");
			int lvI = (int) lv;

			// The bar gets the tenths digit of the level after rounding to hundredths: for level
			// 12.37, round(1237.0) is 1237, divided by 10 gives 123, and 123 % 10 gives 3, while
			// the label reads "Lv.12".
			level.setProgress((int) (Math.round(lv * 100) / 10 % 10));
			levelNum.setText("Lv." + lvI);

			handsPlayTv.setText(obj.getString("played"));

			handsWonTv.setText(obj.getString("wined"));

			biggestPwTv.setText(Utils.formatCoin(obj.getIntValue("bestPotWin")));

			userLocationTv.setText(obj.getString("location"));
			userCoinTv.setText(NumberFormat.getNumberInstance().format(
					obj.getLong("coin")));

			if (HoldemServerApi.develop) {
				userIdRow.setVisibility(View.VISIBLE);
				userIdTv.setText(userId + "");
			}

			// The rate is a fraction shown as a percent with at most two decimals: 0.1234 gives
			// "12.34%" and 0.5 gives "50%".
			DecimalFormat f = new DecimalFormat("#.##");
			sitNgosTv.setText(f.format(obj.getDouble("sitAGoRate") * 100)
					+ "%");

			String bestHand = obj.getString("bestHand");
			// Walks the children from last to first so removeViewAt never shifts a child not yet
			// visited, and releases each card bitmap holder kept in the tag to balance the
			// requested() call made when it was added.
			int cCount = frame.getChildCount();
			for (int i = cCount - 1; i >= 0; i--) {
				View cv = frame.getChildAt(i);
				PkBitmapHolder pb = (PkBitmapHolder) cv.getTag();
				frame.removeViewAt(i);
				if (pb != null) {
					pb.released();
				}
			}
			// The hand string is split on '|', and pieces 2 to 6 are drawn as five cards, so it
			// must have at least seven pieces; fewer throws, and the catch below logs it.
			if (!"None".equals(bestHand)) {
				String[] hands = bestHand.split("\\|");

				int iPx = (int) getResources().getDimension(R.dimen.layx30);

				for (int i = 2; i < 7; i++) {
					ImageView iv = new ImageView(getContext());
					PkBitmapHolder pb = HoldemApplication.app.getPokerCard()
							.getCard(hands[i]);
					iv.setTag(pb);
					iv.setImageBitmap(pb.getBitmap());
					pb.requested();

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							iPx, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(5, 0, 0, 0);
					frame.addView(iv, params);
				}

			}
			// Both buttons are hidden first; the player's own profile keeps them hidden, a friend
			// gets only the remove button and anyone else gets only the add button.
			this.addBtn.setVisibility(View.GONE);
			this.removeBtn.setVisibility(View.GONE);
			long ownId = HoldemServerApi.getInstance().getUserData()
					.getUserId();
			if (ownId == userId) {
				this.addBtn.setVisibility(View.GONE);
				this.removeBtn.setVisibility(View.GONE);
				return;
			}

			if (isFriend) {
				this.addBtn.setVisibility(View.GONE);
				this.removeBtn.setVisibility(View.VISIBLE);
				return;
			}
			this.removeBtn.setVisibility(View.GONE);
			this.addBtn.setVisibility(View.VISIBLE);

		} catch (Throwable e) {
			CrashHandler.getInstance().logException(e);
		}
	}

	/**
	 * Fills the blackjack counters from a stats object; a JSONException is dropped silently and
	 * leaves the fields already set.
	 */
	public void fillBlackjackInfo(JSONObject obj){
		View v = upView;
		try{
			long userId = obj.getLong("userId");
			this.userId = userId;
			
			TextView bj_hands_played = (TextView) v.findViewById(R.id.bj_hands_played);
			TextView bj_blackjacks = (TextView) v.findViewById(R.id.bj_blackjacks);
			TextView bj_hands_pushed = (TextView) v.findViewById(R.id.bj_hands_pushed);
			TextView bj_hands_won = (TextView) v.findViewById(R.id.bj_hands_won);
			TextView bj_hands_lost = (TextView) v.findViewById(R.id.bj_hands_lost);
			
			bj_hands_played.setText(PKUtils.formatCoinAll(obj.getLong("played")));
			bj_blackjacks.setText(PKUtils.formatCoinAll(obj.getLong("blackjacks")));
			bj_hands_pushed.setText(PKUtils.formatCoinAll(obj.getLong("pushed")));
			bj_hands_won.setText(PKUtils.formatCoinAll(obj.getLong("won")));
			bj_hands_lost.setText(PKUtils.formatCoinAll(obj.getLong("lost")));
		}catch(JSONException e){
		}
	}
	
	/**
	 * Slot replies may wrap their fields in a "stats" object, which is unwrapped when present
	 * before the fields are read.
	 */
	public void fillSlotInfo(JSONObject obj){
		View v = upView;
		try{
			if(obj.containsKey("stats")){
				obj = obj.getJSONObject("stats");
			}
			long userId = obj.getLong("userId");
			this.userId = userId;
			
			TextView slot_total_winnings = (TextView) v.findViewById(R.id.slot_total_winnings);
			TextView slot_biggest_win = (TextView) v.findViewById(R.id.slot_biggest_win);
			TextView slot_spins_won = (TextView) v.findViewById(R.id.slot_spins_won);
			TextView slot_total_spins = (TextView) v.findViewById(R.id.slot_total_spins);
			
			slot_total_winnings.setText(PKUtils.formatCoinAll(obj.getLong("totalWinnings")));
			slot_biggest_win.setText(PKUtils.formatCoinAll(obj.getLong("biggestWin")));
			slot_spins_won.setText(PKUtils.formatCoinAll(obj.getLong("spinsWon")));
			slot_total_spins.setText(PKUtils.formatCoinAll(obj.getLong("totalSpins")));
		}catch(JSONException e){
		}
	}

	/**
	 * Called for the "avatar_update" event registered in fillUserInfo; it reveals the report
	 * button only when the shown profile is not the player's own, and returns true.
	 */
	@Override
	public boolean onReceivingEvent(Event event) {

		long ownId = HoldemServerApi.getInstance().getUserData().getUserId();
		if (ownId != userId) {
			reportAvatarBtn.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
