/*
 * Main lobby screen that builds its widgets in onCreate and then keeps them current from
 * asynchronous HoldemServerApi callbacks. The new-message badge (tip) is both a display and the
 * switch for the mail button. When it is visible, a click fetches the last message and refreshes
 * the count; when it is hidden, a click shows a no-message notice. A two-screen HorizontalPager
 * reports switches to onScreenSwitched, and reaching screen 1 loads the user's statistics through
 * GetUserInfoCallback, guarded by the isGettingUserInfo flag that onUpdateGPS also resets. Size
 * changes from the root layout arrive through onReceivingEvent, which resizes resources and
 * updates the socket's screen size.
 */
package com.syderio.pokerking;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.syderio.common.PkBitmapHolder;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.components.SizeDispatcherFrameLayout;
import com.syderio.pokerking.api.ConfUtil;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.billing.PkPaypalBill;
import com.syderio.pokerking.util.GPSUtil;
import com.syderio.pokerking.util.PopAdUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerking.widget.HorizontalPager;
import com.syderio.pokerking.widget.HorizontalPager.OnScreenSwitchListener;
import com.syderio.pokerking.widget.MainTab;
import com.syderio.pokerkingprovip.R;
import com.syderio.ui.PkResouceMng;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.SizeChangeEvent;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MainMenuActivity extends BaseMainActivity implements OnScreenSwitchListener, IEventListener {

	private MainTab mainTab;
	private Button lucky_btn;
	private Button blackjack_btn;
	private Button tip;
	private TextView onlineTv;
	private Button mailBtn;
	/**
	 * Static, so the version-expiry check and notification setup in onCreate run once per process,
	 * not once per activity instance.
	 */
	private static boolean checkVersion = false;
	private SizeDispatcherFrameLayout sizeDispatcherLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All setup is skipped if the activity is already finishing after the base onCreate, which
		// leaves every view field null.
		if (!isFinishing()) {
			this.setContentView(R.layout.main);
			sizeDispatcherLayout = (SizeDispatcherFrameLayout) findViewById(R.id.Splash);

			sizeDispatcherLayout.setKeepScreenOn(true);
			// Registers this activity for the layout's SIZE_CHANGED events, which onReceivingEvent
			// handles.
			sizeDispatcherLayout.addEventListener("SIZE_CHANGED", this);

			HorizontalPager mainSwitcher = (HorizontalPager) findViewById(R.id.mswx);
			// Screen switches call onScreenSwitched, which loads user info when screen 1 is
			// reached.
			mainSwitcher.setOnScreenSwitchListener(this);

			LinearLayout chipsFrame = (LinearLayout) findViewById(R.id.chips_frame);
			chipsFrame.setClickable(true);

			mainTab = new MainTab((HoldemApplication) this.getApplication(), this);
			mainTab.show();

			lucky_btn = (Button) findViewById(R.id.lucky_btn);
			blackjack_btn = (Button) findViewById(R.id.bj_btn);
			if (!ConfUtil.isEnabledBlackjack()) {
				blackjack_btn.setVisibility(View.GONE);
			}

			// The badge starts hidden at zero; getNewMessageCount below reveals it only when the
			// server reports unread messages.
			tip = (Button) findViewById(R.id.tip_btn);
			tip.setText("0");
			tip.setVisibility(View.INVISIBLE);
			mailBtn = (Button) findViewById(R.id.mail_btn);

			mailBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The badge's visibility decides the branch: a visible badge means there are
					// messages to fetch.
					if (tip.getVisibility() == View.VISIBLE) {
						final ProgressDialog pd = new ProgressDialog(MainMenuActivity.this);
						pd.show();
						// One handler serves as both handler arguments of showLastMessage. Both
						// outcomes dismiss the dialog and restore fullscreen, and a non-200 status
						// or an unparsable body is routed to onThrowable.
						QAsyncStringHandler msgCb = new QAsyncStringHandler() {
							@Override
							public void onThrowable(Throwable t, Object cookie) {
								Utils.post(new Runnable() {
									@Override
									public void run() {
										pd.dismiss();
										Utils.setFullscreen(MainMenuActivity.this);
									}
								});
							}

							@Override
							public void onCompleted(int statusCode, String Content, Object cookie) {
								if (statusCode != 200) {
									onThrowable(null, cookie);
									return;
								}
								final int count;
								try {
									JSONObject data = JSONObject.parseObject(Content);
									// fastjson's getIntValue yields 0 when count is absent, which
									// then hides the badge below.
									count = data.getIntValue("count");
								} catch (Exception e) {
									onThrowable(e, cookie);
									return;
								}
								Utils.post(new Runnable() {
									@Override
									public void run() {
										pd.dismiss();
										tip.setText(count + "");
										// A count of 0 or less hides the badge, so the next mail
										// click shows the no-message notice instead.
										if (count > 0) {
											tip.setVisibility(View.VISIBLE);
										} else {
											tip.setVisibility(View.INVISIBLE);
										}
										Utils.setFullscreen(MainMenuActivity.this);

									}
								});
							}

						};
						HoldemServerApi.getInstance().showLastMessage(MainMenuActivity.this, msgCb, msgCb);
					} else {
						Utils.showMessage(MainMenuActivity.this, Utils.getString(R.string.no_message_tip),
								new Runnable() {
									@Override
									public void run() {
										Utils.setFullscreen(MainMenuActivity.this);
									}
								}, null);

					}
				}
			});
			getNewMessageCount();

			ViewGroup frame = (ViewGroup) findViewById(R.id.card_frame);
			Utils.fillEmptyCards(frame);
			onlineTv = (TextView) findViewById(R.id.onlineCountTv);
			// -1 marks an unknown online count; the cached value is shown at once, and the text
			// stays unset until a real count exists.
			long count = HoldemServerApi.getInstance().getUserData().getOnlineCount();
			if (count != -1) {
				onlineTv.setText(count + "");
			}
			HoldemServerApi.getInstance().getOnlineCount(new QAsyncStringHandler() {
				@Override
				public void onThrowable(Throwable t, Object cookie) {
				}

				@Override
				public void onCompleted(int statusCode, String Content, Object cookie) {
					// The refreshed count is re-read from the cached user data rather than parsed
					// from Content; a failure leaves the existing text as it is.
					Utils.post(new Runnable() {
						@Override
						public void run() {
							long count = HoldemServerApi.getInstance().getUserData().getOnlineCount();
							if (count != -1) {
								onlineTv.setText(count + "");
							}
						}
					});

				}
			});

			if (!HoldemServerApi.showSlots) {
				View luckyBtn = findViewById(R.id.lucky_btn);
				luckyBtn.setVisibility(View.GONE);
			}
			PopAdUtil.showConnectFacebook(this);

			// Runs once per process, because checkVersion is static and is set before the calls.
			if (checkVersion == false) {
				checkVersion = true;
				Utils.checkVersionExpired(this);
				Utils.initNotify(this);
			}

			if (HoldemServerApi.showCheckout) {
				PkPaypalBill bill = HoldemApplication.get().createCheckout();
				// createCheckout can return null, in which case payment setup is skipped.
				if (bill != null) {
					bill.initPaymentEnv();
				}
			}

			if (ConfUtil.isEnabledSlotWithFirends()) {
				lucky_btn.setText(Utils.getString(R.string.slot_with_firends));
			}
		}
	}

	/**
	 * Fetches the unread count once at creation. Only result 1 with a positive count shows the
	 * badge, and other successful replies leave it as it is. A non-200 status or a thrown failure
	 * resets the badge to a hidden 0.
	 */
	private void getNewMessageCount() {
		HoldemServerApi.getInstance().getNewMessageCount(new QAsyncStringHandler() {
			@Override
			public void onThrowable(Throwable t, Object cookie) {
				Utils.post(new Runnable() {
					@Override
					public void run() {
						tip.setText("0");
						tip.setVisibility(View.INVISIBLE);
					}
				});
			}

			@Override
			public void onCompleted(int statusCode, String Content, Object cookie) {
				if (statusCode != 200) {
					onThrowable(null, cookie);
					return;
				}
				JSONObject data = JSONObject.parseObject(Content);
				int result = data.getIntValue("result");
				if (result == 1) {
					final int count = data.getIntValue("count");
					if (count > 0) {
						Utils.post(new Runnable() {
							@Override
							public void run() {
								tip.setText(count + "");
								tip.setVisibility(View.VISIBLE);
							}
						});
					}
				}

			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not just on creation, so returning to this screen calls
		// showDailyBonus again.
		HoldemServerApi.getInstance().showDailyBonus(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void onPlayNow(View view) {
		quickGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mainTab is null when onCreate skipped setup for a finishing activity, hence the check.
		if (mainTab != null) {
			mainTab.close();
		}
	}

	public void onClickTable(View view) {
		Utils.startActivity(this, HoldemTableActivity.class);
	}

	public void onClickTournament(View view) {
		Utils.startActivity(this, TournamentSelectActivity.class);
	}

	@Override
	public void onUserFrameClick(View view) {
		// Toggles the pager: screen 0 goes to 1, and any other screen goes back to 0. The local h
		// shadows the Handler field.
		HorizontalPager h = (HorizontalPager) this.findViewById(R.id.mswx);
		h.getChildCount();
		int screen = h.getCurrentScreen();
		if (screen == 0) {
			h.setCurrentScreen(1, true);
		} else {
			h.setCurrentScreen(0, true);
		}
	}

	/**
	 * Set while a user-info request is in flight. Success never clears it, so later visits to
	 * screen 1 do not refetch. Non-200 replies, onThrowable and onUpdateGPS reset it.
	 */
	private boolean isGettingUserInfo = false;
	/**
	 * Bound to the looper of the thread that constructs the activity, the main thread, so
	 * GetUserInfoCallback posts its view updates here.
	 */
	private Handler h = new Handler();

	/**
	 * Shows the user panel's progress bar and requests the current user's info; the bar is hidden
	 * again only on the success path of GetUserInfoCallback.
	 */
	private void loadUserInfo() {
		if (isGettingUserInfo) {
			return;
		}
		isGettingUserInfo = true;
		View v = this.findViewById(R.id.mainUser);
		ProgressBar pbar = (ProgressBar) v.findViewById(R.id.progressBar);
		pbar.setVisibility(View.VISIBLE);

		HoldemServerApi api = HoldemServerApi.getInstance();
		api.getUserInfo(api.getUserData().getUserId(), new GetUserInfoCallback());
	}

	@Override
	public void onScreenSwitched(int screen) {
		if (screen == 1) {
			loadUserInfo();
		}
	}

	@Override
	public void onBackPressed() {
		// Confirming finishes this activity and then calls HoldemSocketApi.exit; cancelling runs
		// Utils.nullRun.
		Utils.showMessage(this, Utils.getString(R.string.leave_game_title),
				Utils.getString(R.string.leave_game_content), Utils.getString(R.string.leave_game_ok),
				Utils.getString(R.string.leave_game_cancel), Utils.postToUI(new Runnable() {
					@Override
					public void run() {
						MainMenuActivity.this.finish();
						HoldemSocketApi.exit();
					}
				}), Utils.nullRun, null);
	}

	public void onUpdateGPS(View view) {

		try {
			// After the GPS update the in-flight flag is cleared first, so loadUserInfo is not
			// blocked by its own guard, and the stats reload with the new location.
			GPSUtil.updateGPS(MainMenuActivity.this, Utils.postToUI(new Runnable() {
				@Override
				public void run() {
					isGettingUserInfo = false;
					loadUserInfo();
				}
			}));
		} catch (Exception e) {
			// Failures are only logged, under the tag BaseMainActivity.
			Log.e("BaseMainActivity", e.getLocalizedMessage());
		}
	}

	@Override
	public boolean onReceivingEvent(Event event) {
		boolean handled;
		if ("SIZE_CHANGED".equals(event.getType())) {
			SizeChangeEvent sizeChangeEvent = (SizeChangeEvent) event;
			// The old width and height are truncated to int. The return value of
			// adjustOnSizeChange becomes this method's result, and events of any other type are
			// reported as unhandled.
			handled = PkResouceMng.getInst().adjustOnSizeChange((int) sizeChangeEvent.getOldWidth(),
					(int) sizeChangeEvent.getOldHeight(), true);
			HoldemSocketApi.getInst().updateScreenSize();
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * Receives the getUserInfo reply, parses it on the callback thread and posts the view updates
	 * to the Handler h; a parse failure is swallowed.
	 */
	private class GetUserInfoCallback implements QAsyncStringHandler {
		@Override
		public void onCompleted(int statusCode, String Content, Object cookie) {
			if (statusCode != 200) {
				MainMenuActivity.this.isGettingUserInfo = false;
				return;
			}

			try {
				final JSONObject userInfo = JSONObject.parseObject(Content);
				h.post(new Runnable() {
					@Override
					public void run() {
						View v = MainMenuActivity.this.findViewById(R.id.mainUser);
						ProgressBar pbar = (ProgressBar) v.findViewById(R.id.progressBar);
						pbar.setVisibility(View.GONE);

						ViewGroup frame = (ViewGroup) v.findViewById(R.id.card_frame);
						try {

							TextView handsPlayTv = (TextView) v.findViewById(R.id.hands_played);
							TextView handsWonTv = (TextView) v.findViewById(R.id.hands_won);
							TextView biggestPwTv = (TextView) v.findViewById(R.id.biggest_pot_won);
							TextView sitNgosTv = (TextView) v.findViewById(R.id.sit_ngos_won);

							TextView userCoinTv = (TextView) v.findViewById(R.id.user_coins);
							TextView userLocationTv = (TextView) v.findViewById(R.id.user_location);

							LinearLayout userVipView = (LinearLayout) v.findViewById(R.id.vip_view);
							// The VIP row appears only when the vip key exists, and its value is
							// formatted into the days string.
							if (userInfo.containsKey("vip")) {
								userVipView.setVisibility(View.VISIBLE);
								TextView userVipTv = (TextView) v.findViewById(R.id.user_vip);
								userVipTv.setText(Utils.getString(R.string.user_vip_days, userInfo.getString("vip")));
							} else {
								userVipView.setVisibility(View.GONE);
							}

							handsPlayTv.setText(userInfo.getString("played"));
							handsWonTv.setText(userInfo.getString("wined"));
							biggestPwTv.setText(Utils.formatCoin(userInfo.getIntValue("bestPotWin")));

							userLocationTv.setText(userInfo.getString("location"));
							userCoinTv.setText(NumberFormat.getNumberInstance().format(userInfo.getLong("coin")));

							// sitAGoRate is a fraction: 0.4567 is multiplied to 45.67 and shows as
							// 45.67%, while 0.5 shows as 50%.
							DecimalFormat f = new DecimalFormat("#.##");
							sitNgosTv.setText(f.format(userInfo.getDouble("sitAGoRate") * 100) + "%");

							// The string None means no best hand, which leaves the card frame as
							// filled by Utils.fillEmptyCards.
							String bestHand = userInfo.getString("bestHand");
							if (!"None".equals(bestHand)) {
								frame.removeAllViews();
								String[] hands = bestHand.split("\\|");
								float fPx = v.getResources().getDimension(R.dimen.layx30);
								int iPx = Math.round(fPx);
								// Fields 2 to 6 of the pipe-split string become the five card
								// images, so the string needs at least seven fields; for
								// a|b|c|d|e|f|g the cards are c through g.
								for (int i = 2; i < 7; i++) {
									ImageView iv = new ImageView(MainMenuActivity.this);
									PkBitmapHolder pb = HoldemApplication.app.getPokerCard().getCard(hands[i]);
									// requested() is called on each holder before its bitmap is
									// read, and the holder is kept as the view's tag.
									pb.requested();
									iv.setImageBitmap(pb.getBitmap());
									iv.setTag(pb);

									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iPx,
											LinearLayout.LayoutParams.WRAP_CONTENT);
									// Each card is layx30 wide with a 5-pixel left margin.
									params.setMargins(5, 0, 0, 0);

									frame.addView(iv, params);
								}
							}
						} catch (JSONException e) {
						}
					}
				});
			} catch (Exception ignore) {
			}
		}

		@Override
		public void onThrowable(Throwable t, Object cookie) {
			// Clearing the flag lets the next switch to screen 1 retry the request.
			isGettingUserInfo = false;
		}
	}

	private static boolean chartBoostShowed = false;

}
