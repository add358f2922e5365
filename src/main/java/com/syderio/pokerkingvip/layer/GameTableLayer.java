/*
 * Runs the poker table screen as a cocos2d layer. The scene factories store their join parameters
 * in static fields and then build the one layer instance, so the constructor can read them. A tick
 * about 30 times a second pumps the socket manager and the table model. The On-prefixed handlers
 * apply server events to the CGameTable and open or close the command bar and the slider. The
 * button callbacks turn the player's choices into action codes sent through TXSocketManager.
 * m_iMySeatID, lastChips, m_pControl and m_pSlider carry state between these handlers.
 */
package com.syderio.pokerkingvip.layer;

import android.os.Looper;
import android.util.Log;

import com.syderio.pokerkingvip.R;
import com.syderio.pokerkingvip.api.FriendFollowAPI;
import com.syderio.pokerkingvip.api.GetFriendListAPI;
import com.syderio.pokerkingvip.common.PKUtility;
import com.syderio.pokerkingvip.dialog.GiftDialog;
import com.syderio.pokerkingvip.dialog.NormalDialog;
import com.syderio.pokerkingvip.dialog.UserInfoDialog;
import com.syderio.pokerkingvip.network.TXSocketManager;
import com.syderio.pokerkingvip.object.CGameTable;
import com.syderio.pokerkingvip.object.CProfileData;
import com.syderio.pokerkingvip.ui.CommandControl;
import com.syderio.pokerkingvip.ui.CommandControlObserver;
import com.syderio.pokerkingvip.ui.SliderControl;
import com.syderio.pokerkingvip.ui.SliderControlObserver;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.util.PositionUtil;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class GameTableLayer extends CCLayer implements SliderControlObserver,
		CommandControlObserver {

	/**
	 * Set by each scene() call and cleared in onExit, so getGameTableLayer returns null before a
	 * scene is built and after the layer exits.
	 */
	private static GameTableLayer m_pLayer = null;

	public CGameTable m_pGameTable = null;
	/**
	 * -1 means the local player has no seat. It is set from the profile on a successful join,
	 * reset on leaving, and used as the index into m_cSeats.
	 */
	public int m_iMySeatID = -1;

	/**
	 * Static so that scene() can set it before the constructor passes it to CGameTable.init.
	 */
	private static int m_iMaxPlayer = 0;
	public static String m_strType = null;
	public static int m_iValue;

	/**
	 * OnNetConnected reads this to choose between the quick-join/SitNGo request and a join of a
	 * specific table.
	 */
	private static int m_iJoinTableType = 1;  // 1.quickjoin, 2.join_table
	private static String m_strJoinTableIP;
	private static int m_iJoinTablePort;
	private static int m_iJoinTableID;

	private CommandControl m_pControl = null;
	private SliderControl m_pSlider = null;

	/**
	 * Lets the first buy-in bar appear with no delay; later buy-ins wait for the table's
	 * m_fWaitingTime.
	 */
	private boolean m_bIsFirstBuyin = true;

	/**
	 * Largest bet seen this hand. OnGameBegin starts it at the big blind and OnForwardACMD raises
	 * it; it is passed to openCalltoBar.
	 */
	private int lastChips = 0;

	private FriendFollowAPI friendFollowAPI = new FriendFollowAPI();
	private GetFriendListAPI getFriendListAPI = new GetFriendListAPI();

	/**
	 * Reads the static fields, so it must only run through scene(). 0.033333335 seconds gives
	 * roughly 30 ticks per second.
	 */
	protected GameTableLayer() {
		this.setIsTouchEnabled(true);
		m_pGameTable = new CGameTable(this, m_strType);
		m_pGameTable.init(m_iMaxPlayer);
		this.schedule("tick", 0.033333335f);
	}

	/**
	 * Quick-join entry. m_iValue becomes the argument of quickJoin or joinSitNGo once the
	 * connection is up.
	 */
	public static CCScene scene(int maxPlayer, String type, int value) {
		m_iMaxPlayer = maxPlayer;
		m_strType = type;
		m_iValue = value;
		m_iJoinTableType = 1;
		CCScene scene = CCScene.node_2();
		m_pLayer = new GameTableLayer();
		scene.addChild(m_pLayer);
		return scene;
	}

	/**
	 * Specific-table entry. m_iValue is not written here, so it keeps whatever an earlier call
	 * stored.
	 */
	public static CCScene scene(int maxPlayer, String type, int tableID,String ip,
			int port) {
		m_iMaxPlayer = maxPlayer;
		m_strType = type;
		m_iJoinTableType = 2;
		m_strJoinTableIP = ip;
		m_iJoinTablePort = port;
		m_iJoinTableID = tableID;
		CCScene scene = CCScene.node_2();
		m_pLayer = new GameTableLayer();
		scene.addChild(m_pLayer);
		return scene;
	}

	public static GameTableLayer getGameTableLayer() {
		return m_pLayer;
	}

	@Override
	public void onEnter() {
		try {
			// Prepares a Looper on the calling thread so that code on this thread which needs one
			// can run.
			Looper.prepare();
		} catch (Exception e) {
			/**
			 * 当前线程已有 Looper 时会抛出异常：
			 * java.lang.RuntimeException: Only one Looper may be created per thread
			 */
		}
		CCDirector.sharedDirector().setProjection(1);
		super.onEnter();
	}

	@Override
	public void onExit() {
		// Stops tick before the table is released, so update never runs against a released
		// CGameTable.
		this.unschedule("tick");
		try {
			// Exceptions from the parent exit are swallowed so the bar, slider and table cleanup
			// below still runs.
			super.onExit();
		} catch (Exception e) {

		}
		closeCMDBar();
		closeSliderBar();
		m_pGameTable.release();

		m_pLayer = null;
	}

	private void createCMDBar() {
		// Closing first keeps at most one CommandControl attached. The bar sits at z 4, below the
		// slider at z 5.
		closeCMDBar();
		m_pControl = new CommandControl(this, m_pGameTable.m_iPlayerThinkTime);
		m_pControl.setPosition(PositionUtil.getCMDBarX(), PositionUtil.getCMDBarY());
		addChild(m_pControl, 4);
	}

	public void showSliderBar(String strType, int min, int max, int initial) {
		// The slider's title ("BuyIn", "Raise" or "Bet") is what buttonOkClick and
		// buttonCancelClick later check to decide what the slider was for.
		closeSliderBar();
		m_pSlider = new SliderControl(strType, min, max, initial, this);
		m_pSlider.setPosition(PositionUtil.getCMDBarX(), PositionUtil.getCMDBarY());
		addChild(m_pSlider, 5);
	}

	public void closeCMDBar() {
		if (m_pControl != null) {
			m_pControl.release();
			removeChild(m_pControl, true);
			m_pControl = null;
		}

		// The table's call-to bar is closed even when no command control exists.
		if (m_pGameTable != null) {
			m_pGameTable.closeCalltoBar();
		}
	}

	public void closeSliderBar() {
		if (m_pSlider != null) {
			m_pSlider.release();
			removeChild(m_pSlider, true);
			m_pSlider = null;

		}
	}

	public void tick(float dt) {
		// Socket events are processed first, so the table update below sees their effects in the
		// same frame.
		TXSocketManager.getInstance().update();
		m_pGameTable.update(System.currentTimeMillis());
		if (m_pControl != null)
			m_pControl.update();
	}


	private GiftDialog giftDialog;
	/**
	 * Keeps the open gift dialog so a second click does not stack another one while it is still
	 * showing.
	 */
	public void giftButtonClick(Object sender) {
		CCMenuItemSprite button = (CCMenuItemSprite) sender;
		// The button's tag holds the recipient's user ID.
		final int sendGiftUserID = button.getTag();
		Log.e("DataCenter.profile.seatID", "DataCenter.profile.seatID="
				+ DataCenter.profile.seatID);
		// A seatID of -1 means the viewer is not seated; such viewers get an error dialog instead
		// of the gift picker.
		if (DataCenter.profile.seatID == -1) {
			NormalDialog dialog = new NormalDialog(CCDirector.sharedDirector().getActivity(), CCDirector.sharedDirector().getActivity()
					.getResources().getString(R.string.buy_gift_title),
					CCDirector.sharedDirector().getActivity()
							.getResources().getString(R.string.buy_gift_error),
					CCDirector.sharedDirector().getActivity().getResources()
							.getString(R.string.buy_gift_ok));
			dialog.setCenterListener(new NormalDialog.OnCenterClickListener() {
				@Override
				public void OnCenterClick(NormalDialog v) {
					v.dismissDialog();
				}
			});
			dialog.showDialog();
		} else {
			if (giftDialog==null||!giftDialog.isShowing) {
				giftDialog = new GiftDialog(CCDirector.sharedDirector().getActivity());
				giftDialog.setOnBuyClickListener(new GiftDialog.OnBuyGiftClickListener() {
					@Override
					public void OnBuyClick(GiftDialog v, int giftID) {
						v.dismissDialog();
						TXSocketManager.getInstance().buyGift(
								sendGiftUserID, giftID);
					}
				});
				giftDialog.showDialog();
			}
		}
	}

	public void userInfoButtonClick(Object sender) {
		CCMenuItemSprite button = (CCMenuItemSprite) sender;
		int userID = button.getTag();
		UserInfoDialog dialog;

		// Dialog mode: 0 for the viewer's own profile, 1 when the viewer is not seated, 2 when the
		// viewer is seated.
		if (userID == DataCenter.profile.userID) {
			dialog = new UserInfoDialog(CCDirector.sharedDirector().getActivity(), userID, 0);
		} else if (DataCenter.profile.seatID == -1) {
			dialog = new UserInfoDialog(CCDirector.sharedDirector().getActivity(), userID, 1);
		} else {
			dialog = new UserInfoDialog(CCDirector.sharedDirector().getActivity(), userID, 2);
		}
		dialog.setDelegate(new UserInfoDialog.UserInfoDialogDelegate() {
			@Override
			public void onBuyGift(final UserInfoDialog userInfoDialog, final int userID) {
				userInfoDialog.dismissDialog();
				final int sendGiftUserID = userID;
				GiftDialog giftDialog = new GiftDialog(CCDirector.sharedDirector()
						.getActivity());
				giftDialog
						.setOnBuyClickListener(new GiftDialog.OnBuyGiftClickListener() {
							@Override
							public void OnBuyClick(GiftDialog v, int giftID) {
								v.dismissDialog();
								TXSocketManager.getInstance().buyGift(
										sendGiftUserID, giftID);
							}
						});
				giftDialog.showDialog();
			}

			@Override
			public void onFollow(UserInfoDialog userInfoDialog, int userID) {
				userInfoDialog.dismissDialog();
				// Drops the cached friend-list and user-info responses before following, so the
				// next fetch reflects the new relation.
				String url = "http://game-server.example:8181/api/get_friend_list.json"
						+ "?sessid=" + DataCenter.session
						+ "&uid=" + DataCenter.profile.userID
						+ "&p=" + 10000;
				getFriendListAPI.deleteCache(url);

				String userInfoURL = "http://game-server.example:8181/api/userinfo.json" + "?sessid="
						+ DataCenter.session + "&uid="
						+ DataCenter.profile.userID + "&user=" + userID;
				GetFriendListAPI.deleteCache(userInfoURL);

				friendFollowAPI.follow(DataCenter.session, DataCenter.profile.userID, userID);
			}

			@Override
			public void onUnfollow(UserInfoDialog userInfoDialog, int userID) {
				userInfoDialog.dismissDialog();
				// Same cache invalidation as onFollow, done before unfollowing.
				String url = "http://game-server.example:8181/api/get_friend_list.json"
						+ "?sessid=" + DataCenter.session
						+ "&uid=" + DataCenter.profile.userID
						+ "&p=" + 10000;
				getFriendListAPI.deleteCache(url);

				String userInfoURL = "http://game-server.example:8181/api/userinfo.json" + "?sessid="
						+ DataCenter.session + "&uid="
						+ DataCenter.profile.userID + "&user=" + userID;
				GetFriendListAPI.deleteCache(userInfoURL);

				friendFollowAPI.unfollow(DataCenter.session, DataCenter.profile.userID, userID);
			}

		});

		dialog.showDialog();
	}

	public void OnRequestBuyin(int min, int max, long chips) {
		float times = m_pGameTable.m_fWaitingTime;
		if (m_bIsFirstBuyin) {
			times = 0;
			m_bIsFirstBuyin = false;
		}

		// The bar's upper bound is the smaller of max and the player's chips. For example, min
		// 100, max 2000 and chips 500 give a bar from 100 to 500. The int cast only runs when
		// chips is not above max, so the value fits.
		if (chips > max) {
			m_pGameTable.actionShowBuyinBar(min, max, this, times);
		} else {
			m_pGameTable.actionShowBuyinBar(min, (int) chips, this, times);
		}

	}

	public void OnRequestBuyinResult(int result, int chips, long coins, int userId) {
		m_pGameTable.BuyInChips(result, chips, coins,userId);
	}

	public void OnGetGameTableInfo(final TXSocketManager.GameTable gameTable) {
		m_pGameTable.ParseGameTableData(gameTable);
	}

	public void OnJoinSeat(int results) {
		// Result 1 is success. The seat comes from the profile, the local player is placed there
		// with the third flag true, and the table offset is set from that seat.
		if (results == 1) {
			m_pGameTable.showTips(CCDirector.sharedDirector().getActivity().getResources()
					.getString(R.string.please_wait_next_hand));
			m_pGameTable.disableSit();

			m_iMySeatID = DataCenter.profile.seatID;
			m_pGameTable.m_cSeats[m_iMySeatID].setPlayer(
					DataCenter.profile, true, true);
			m_pGameTable.setSeatOffset(m_iMySeatID);
		}
	}

	// SitNGo join result
	public void onJoinSitNGo(byte result, int seatID) {
		if (result == 1) {
			m_pGameTable.showTips(CCDirector.sharedDirector().getActivity().getResources()
					.getString(R.string.please_wait_tournament));
			m_pGameTable.disableSit();

			m_iMySeatID = DataCenter.profile.seatID;
			m_pGameTable.m_cSeats[m_iMySeatID].setPlayer(DataCenter.profile,
					true, true);
			m_pGameTable.setSeatOffset(m_iMySeatID);
		}
	}

	public void OnJoinSeatS2All(CProfileData profile) {
		// Places another player; the third flag is false here, whereas the local join passes true.
		m_pGameTable.m_cSeats[profile.seatID].setPlayer(profile, true, false);
	}

	public void OnGameBegin(final ArrayList<Byte> seatIDList, final TXSocketManager.Poker poker1, final TXSocketManager.Poker poker2,
							final byte hostSeatID, final int bigBlindChips,
							final int smallBlindChips, final byte bigBlindSeatID,
							final byte smallBlindSeatID) {
		// The command bar with pre-action buttons is created only when the local seat is among the
		// dealt-in seats; spectators just watch.
		if (seatIDList.contains((byte) m_iMySeatID)) {
			m_pGameTable.closeTips();
			createCMDBar();
			m_pControl.show_pre_button();
		}

		lastChips = bigBlindChips;

		// Reset must precede GameBegin so the new hand's cards and blinds are drawn on a cleared
		// table.
		m_pGameTable.Reset();
		m_pGameTable.GameBegin(seatIDList, poker1, poker2, hostSeatID,
				bigBlindChips, smallBlindChips, bigBlindSeatID, smallBlindSeatID);
	}

	public void OnUserLeaveSeat(int seatID, int userID) {
		// When the leaving user is the local one, the bars are removed, the seat ID is reset to -1
		// and the waiting time is zeroed so the next buy-in is not delayed. The seat is cleared
		// for every user.
		if (userID == DataCenter.profile.userID) {
			m_pGameTable.enableSit();
			m_pGameTable.closeTips();
			m_iMySeatID = -1;
			closeCMDBar();
			closeSliderBar();

			m_pGameTable.m_fWaitingTime = 0;
			m_pGameTable.showTips(CCDirector.sharedDirector().getActivity().getResources()
					.getString(R.string.please_join_seat));
		}
		m_pGameTable.m_cSeats[seatID].setUserLeave();
	}

	public void OnNewPoker(byte pokerType, int total,
						   final ArrayList<TXSocketManager.Poker> pokerList) {

		m_pGameTable.m_iChipsInTable = total;
		// Type 1 carries three cards at list indices 0 to 2. Any other type carries one card
		// placed at index pokerType-1; for example, type 3 goes to index 2.
		if (pokerType == 1) {
			TXSocketManager.Poker poker1 = pokerList.get(0);
			TXSocketManager.Poker poker2 = pokerList.get(1);
			TXSocketManager.Poker poker3 = pokerList.get(2);
			m_pGameTable.set3PublicPoker(poker1.pokerStyle, poker1.pokerNum, poker2.pokerStyle, poker2.pokerNum, poker3.pokerStyle, poker3.pokerNum);
		
		} else {
			TXSocketManager.Poker poker = pokerList.get(0);
			m_pGameTable.setPublicPoker(pokerType - 1, poker.pokerStyle, poker.pokerNum);
		}

		// false here, whereas OnGameResult passes true when the hand ends.
		m_pGameTable.NewRound(false);
	}

	public void OnRequestACMD(final int seatID, int userID,int chipTotal, int chips,
			final byte cmdType, int callToChips, int maxRaiseChips) {
		// The table always shows whose turn it is. The sound, vibration and buttons below apply
		// only when the turn is the local player's.
		m_pGameTable.RequestCMD(seatID, userID, chips);

		if (seatID == m_iMySeatID) {
			if (m_pGameTable.m_cSeats[m_iMySeatID].isMyself()) {
				
				if (DataCenter.playingSound) {
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.desk_player_turn);
				}
				if (DataCenter.verbit) {
					PKUtility.vibrate(CCDirector.sharedDirector().getActivity());
				}
				
				// A pre-selected fold wins over every command type. Other pre-selections are read
				// from the existing control before closeCMDBar discards it.
				if (m_pControl != null && m_pControl.isPreFold()) {
					buttonFoldClick();
				} else if (cmdType == 1) { // Raise, Call, Fold
					// Call-any answers automatically with a call. Check/fold becomes a fold here,
					// because checking is not offered in this command type.
					if (m_pControl != null && m_pControl.isPreCallAny()) {
						buttonCallClick();
					} else if (m_pControl != null && m_pControl.isPreCheckFold()) {
						buttonFoldClick();
					} else {
						closeCMDBar();
						createCMDBar();
						m_pControl.show_fold_raise_call_button(callToChips, maxRaiseChips);
						m_pGameTable.openCalltoBar(lastChips);
					}
				} else if (cmdType == 2) { // All-in, Call, Fold
					if (m_pControl != null && m_pControl.isPreCallAny()) {
						buttonCallClick();
					} else if (m_pControl != null && m_pControl.isPreCheckFold()) {
						buttonFoldClick();
					} else {
						closeCMDBar();
						createCMDBar();
						m_pControl.show_fold_allin_call_button();
						m_pGameTable.openCalltoBar(lastChips);
					}
				} else if (cmdType == 3) { // All-in, Fold
					// createCMDBar closes any existing bar itself, so no separate close is needed
					// here.
					createCMDBar();
					m_pControl.show_fold_allin_button();
				} else if (cmdType == 4) { // Bet, Check, Fold
					// When checking is allowed, both the check and the check/fold pre-selections
					// resolve to a check.
					if (m_pControl != null && (m_pControl.isPreCheck() || m_pControl.isPreCheckFold())) {
						buttonCheckClick();
					} else {
						closeCMDBar();
						createCMDBar();
						m_pControl.show_fold_bet_check_button(callToChips, maxRaiseChips);
					}
					
				} else if (cmdType == 5) { // Raise, Check, Fold
					if (m_pControl != null && (m_pControl.isPreCheck() || m_pControl.isPreCheckFold())) {
						buttonCheckClick();
					} else {
						closeCMDBar();
						createCMDBar();
						m_pControl.show_fold_raise_check_button(callToChips, maxRaiseChips);
					}

				} else if (cmdType == 6) { // All-in, Check, Fold
					if (m_pControl != null && (m_pControl.isPreCheck() || m_pControl.isPreCheckFold())) {
						buttonCheckClick();
					} else {
						closeCMDBar();
						createCMDBar();
						m_pControl.show_fold_allin_check_button();
					}

				} else if (cmdType == 7) { // Call, Fold
					// Unlike types 1 and 2, check/fold is tested before call-any, so it wins if
					// both are set.
					if (m_pControl != null && m_pControl.isPreCheckFold()) {
						buttonFoldClick();
					} else if (m_pControl != null && m_pControl.isPreCallAny()) {
						buttonCallClick();
					} else {
						closeCMDBar();
						createCMDBar();
						m_pControl.show_fold_call_button();
						m_pGameTable.openCalltoBar(lastChips);
					}

				}

			}
		}
	}

	public void OnForwardACMD(final byte cmdType, int chipsBet, final int seatID,int userID,
			final int leftTotalChips) {
		m_pGameTable.DealCMD(userID,seatID, cmdType, chipsBet, leftTotalChips);

		if (seatID == m_iMySeatID) {
			// Codes 1 (fold) and 6 (all-in) leave the player no further choices this hand, so both
			// bars close. Any other action brings back the pre-action buttons.
			if (cmdType == 1 || cmdType == 6) {
				closeCMDBar();
				closeSliderBar();
			} else {
				createCMDBar();
				m_pControl.show_pre_button();
			}
		}
		// Keeps the hand's maximum bet. For example, with lastChips at 200, a 600 bet raises it to
		// 600, while a later 400 bet leaves it at 600.
		if (chipsBet > lastChips) {
			lastChips = chipsBet;
		}
		m_pGameTable.closeCalltoBar();
	}

	public void OnGameResult(TXSocketManager.GameResult gameResult) {
		// Clear table
		m_pGameTable.NewRound(true);
		m_pGameTable.PokerResult(gameResult);
		closeCMDBar();

		// Only seated players are told to wait for the next hand.
		if (DataCenter.profile.seatID >= 0) {
			m_pGameTable.showTips(CCDirector.sharedDirector().getActivity()
					.getResources()
					.getString(R.string.please_wait_next_hand));
		}
	}

	public void onBuyGiftS2All(int sendUserID, int sendSeatID, int getUserID,
							   int getSeatID, int giftID) {
		if (DataCenter.profile.seatID == -1) {
			NormalDialog dialog = new NormalDialog(CCDirector.sharedDirector().getActivity(), CCDirector.sharedDirector().getActivity()
					.getResources().getString(R.string.buy_gift_title),
					CCDirector.sharedDirector().getActivity()
							.getResources().getString(R.string.buy_gift_error),
					CCDirector.sharedDirector().getActivity().getResources()
							.getString(R.string.buy_gift_ok));
			dialog.setCenterListener(new NormalDialog.OnCenterClickListener() {
				@Override
				public void OnCenterClick(NormalDialog v) {
					v.dismissDialog();
				}
			});
		} else {
			// For a seated viewer, the table animates the gift between the sender's and receiver's
			// seats.
			m_pGameTable.sendGift(sendSeatID, sendUserID, getSeatID, getUserID,
					giftID);
		}

	}

	public void OnNetLostConnection() {
		

	}

	public void OnNetConnected() {
		// Join type 1 with the type "game" quick-joins using m_iValue and the byte 5; any other
		// type joins a SitNGo. Join type 2 joins the stored table ID.
		if (m_iJoinTableType == 1) {
			if (m_strType.equals("game")) {
				TXSocketManager.getInstance().quickJoin(m_iValue, (byte) 5);
			} else {
				TXSocketManager.getInstance().joinSitNGo(m_iValue);
			}
		} else {
			TXSocketManager.getInstance().joinTable(m_iJoinTableID);
		}

	}

	public void OnNetConnecting() {
	}

	public void OnNetReconnecting() {
		
	}

	public void OnNetReconnected() {
		
	}

	public void OnNetUnconnected() {
		
	}

	@Override
	public void buttonRaiseClick(int minValue, int maxValue) {
		// Scale 0 hides the control without removing it, so buttonCancelClick can bring it back
		// with scale 1.
		if (m_pControl != null)
			m_pControl.setScale(0f);
		if (m_pGameTable.m_cSeats[m_iMySeatID] != null
				&& m_pGameTable.m_cSeats[m_iMySeatID].isMyself()) {
			// The slider starts at the table's small blind.
			showSliderBar(
					"Raise", minValue, maxValue, m_pGameTable.m_iSmallBlind);
		}
	}

	@Override
	public void buttonFoldClick() {
		// Action codes sent by these buttons: 1 fold, 6 all-in, 2 check, 4 call, all with amount
		// 0. Raise (3) and bet (5) send the slider value from buttonOkClick.
		TXSocketManager.getInstance().postACMD((byte) 1, 0);
	}

	@Override
	public void buttonAllInClick() {
		TXSocketManager.getInstance().postACMD((byte) 6, 0);
	}

	@Override
	public void buttonCheckClick() {
		TXSocketManager.getInstance().postACMD((byte) 2, 0);
	}

	@Override
	public void buttonCallClick() {
		TXSocketManager.getInstance().postACMD((byte) 4, 0);
	}

	@Override
	public void buttonBetClick(int minValue, int maxValue) {
		if (m_pControl != null)
			m_pControl.setScale(0f);
		// Betting also requires chips left on the local seat; otherwise no slider opens.
		if (m_pGameTable.m_cSeats[m_iMySeatID] != null
				&& m_pGameTable.m_cSeats[m_iMySeatID].isMyself()
				&& m_pGameTable.m_cSeats[m_iMySeatID].getLeftChips() > 0) {
			showSliderBar("Bet", minValue, maxValue, m_pGameTable.m_iSmallBlind);
		}
	}

	@Override
	public void buttonOkClick(int value) {
		closeCMDBar();
		// The slider's title decides the request. closeSliderBar runs only afterwards, because it
		// sets m_pSlider to null.
		if (m_pSlider != null && m_pSlider.getTitle().equals("BuyIn")) {
			TXSocketManager.getInstance().requestBuyin(value);
		} else if (m_pSlider != null && m_pSlider.getTitle().equals("Raise")) {
			TXSocketManager.getInstance().postACMD((byte) 3, value);
		} else if (m_pSlider != null && m_pSlider.getTitle().equals("Bet")) {
			TXSocketManager.getInstance().postACMD((byte) 5, value);
		}
		closeSliderBar();
	}

	@Override
	public void buttonCancelClick() {
		// close slider bar
		if (m_pSlider == null || m_pSlider.getTitle().equals("BuyIn")) {
			// Cancelling a buy-in, or cancelling with no slider, gives up the seat.
			closeCMDBar();
			TXSocketManager.getInstance().userLeaveSeat();
		} else if (m_pControl != null) {
			// Cancelling a raise or bet shows the hidden control again, or rebuilds a pre-action
			// bar if the control is gone.
			m_pControl.setScale(1.0f);
		} else {
			createCMDBar();
			m_pControl.show_pre_button();
		}
		closeSliderBar();
	}

	public void buttonSitDown(Object sender) {
		CCMenuItemImage button = (CCMenuItemImage) sender;
		// The sit-down button's tag is the seat ID requested from the server.
		int iID = button.getTag();
		TXSocketManager.getInstance().joinSeat(iID);
	}

}
