/*
 * Drives the on-screen poker table: it builds the seats, five board cards, pot chips and table
 * art, then turns server messages into seat updates and timed animations. A hand usually runs init
 * once, then ParseGameTableData for a snapshot or GameBegin for a new deal. RequestCMD and DealCMD
 * follow for each turn, NewRound between betting rounds, set3PublicPoker and setPublicPoker for
 * the board, and PokerResult to pay the winners. Each action method takes a delay in seconds: zero
 * applies the change at once, otherwise a private task holding the same arguments is queued and
 * later calls the method again with zero. m_iSeatOffset rotates every seat, the pot and the dealer
 * button on screen.
 */
package com.syderio.pokerkingvip.object;

import android.widget.Toast;

import com.syderio.pokerkingvip.GameTableActivity;
import com.syderio.pokerkingvip.R;
import com.syderio.pokerkingvip.common.PKUtility;
import com.syderio.pokerkingvip.layer.GameTableLayer;
import com.syderio.pokerkingvip.network.TXSocketManager;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.util.PositionUtil;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class CGameTable extends CObjectBase {
	/**
	 * Indexed by server seat ID and sized in init to the table's maximum player count; most loops
	 * use PositionUtil.getTableMaxPlayer() as their bound, so the two must agree.
	 */
	public CSeat[] m_cSeats = null;
	/**
	 * Board cards in deal order: indexes 0 to 2 are the flop, 3 the turn and 4 the river.
	 */
	private CPublicPoker[] m_cPublicPokers = new CPublicPoker[5];
	private CCSprite m_pTableSpr = null;

	private CCSprite m_pKindBarSpr = null;
	private CCLabel m_pKindBarLabel = null;
	private CPublicChips m_pPublicChip = null;
	/**
	 * Pot total from the last table snapshot; NewRound passes it to the pot display.
	 */
	public int m_iChipsInTable = 0;

	/**
	 * Set by GameBegin and cleared by the first RequestCMD of that hand, which then opens its
	 * request bar 2 seconds late.
	 */
	public boolean m_bIsFirstCMD = false;

	private CCSprite m_pTipsSpr = null;
	private CCLabel m_pTipsLabel = null;
	/**
	 * Length in seconds of the result animation that PokerResult lays out; GameBegin sets it back
	 * to zero.
	 */
	public float m_fWaitingTime = 0;
	public int m_iPlayerThinkTime = 0;
	private int m_iBBId; // 大盲注座位号
	private int m_iSBId;// 小盲注座位号
	private int m_iDealerID;
	public int m_iBigBlind;
	public int m_iSmallBlind;
	public String m_strType = null;
	private CCSprite m_pBlackSpr = null;
	private CCLabel m_pConnectLabel = null;

	/**
	 * Rotation from 0 to 4 set by setSeatOffset so that the player's own seat is drawn at screen
	 * position 3.
	 */
	private int m_iSeatOffset = 0;
	private CCSprite m_pDealer = null;
	private CCSprite m_pCalltoBar = null;
	private CCLabel m_pCalltoBarLabel = null;

	public CGameTable(CCLayer scene, String strType) {
		super(scene);
		m_strType = strType;
	}

	/**
	 * 显示计时买入条
	 * 
	 * @param gap
	 *            延迟gap秒
	 */
	public void actionShowBuyinBar(int minBuyin, int maxBuyin,
			GameTableLayer layer, double gap) {
		// With a zero delay the slider opens only when a layer is given and the player holds a
		// seat (m_iMySeatID is not -1). Any open command or slider bar is closed first, and the
		// small blind is passed as the slider's last argument.
		if (gap == 0) {
			if (layer != null && layer.m_iMySeatID != -1) {
				layer.closeCMDBar();
				layer.closeSliderBar();
				layer.showSliderBar("BuyIn", minBuyin, maxBuyin,
						m_iSmallBlind);
			}
		} else {
			// The task keeps the bounds and the layer and replays this call with a zero delay.
			CTaskBase task = new CCloseShowBuyinBarTask(gap, minBuyin, maxBuyin,
					layer, this);
			addTask(task);
		}
	}

	/**
	 * 显示牌型提示条
	 * 
	 * @param kind
	 *            牌型名称
	 * @param gap
	 *            延迟gap秒
	 */
	public void actionShowPokerKindBar(String kind, double gap) {
		if (gap == 0) {
			// The old bar is removed before a new one is made, so repeated calls leave one bar and
			// no orphan sprites in the scene.
			if (m_pKindBarSpr != null) {
				m_pScene.removeChild(m_pKindBarSpr, true);
				m_pKindBarSpr = null;
			}
			m_pKindBarSpr = CCSprite.sprite(PositionUtil
					.getResourcePath("kind_bar"));
			m_pKindBarSpr.setPosition(PositionUtil.getKindBarX(),
					PositionUtil.getKindBarY());
			m_pScene.addChild(m_pKindBarSpr);

			if (m_pKindBarLabel != null) {
				m_pScene.removeChild(m_pKindBarLabel, true);
				m_pKindBarLabel = null;
			}
			// The label takes the bar's position and is added after it, so it draws centred on top
			// of the bar.
			m_pKindBarLabel = CCLabel.makeLabel(kind, "DroidSans",
					PositionUtil.getFontSize());
			m_pKindBarLabel.setPosition(PositionUtil.getKindBarX(),
					PositionUtil.getKindBarY());
			m_pKindBarLabel.setColor(ccColor3B.ccWHITE);
			m_pScene.addChild(m_pKindBarLabel);
		} else {
			CTaskBase task = new CShowPokerKindBarTask(gap, kind, this);
			addTask(task);
		}
	}

	/**
	 * 隐藏牌型提示条
	 * 
	 * @param gap
	 *            延迟gap秒
	 */
	public void actionClosePokerKindBar(double gap) {
		// Each piece is removed only if present, so closing twice or closing an unopened bar is
		// harmless.
		if (gap == 0) {
			if (m_pKindBarSpr != null) {
				m_pScene.removeChild(m_pKindBarSpr, true);
				m_pKindBarSpr = null;
			}
			if (m_pKindBarLabel != null) {
				m_pScene.removeChild(m_pKindBarLabel, true);
				m_pKindBarLabel = null;
			}
		} else {
			CTaskBase task = new CClosePokerKindBarTask(gap, this);
			addTask(task);
		}
	}

	public void actionShowCameraButton(double gap) {
		// Reaches the hosting GameTableActivity through the cocos2d director; the cast assumes
		// that activity is running the scene.
		if (gap == 0) {
			((GameTableActivity) CCDirector.sharedDirector().getActivity())
					.showCamera(true);
		} else {
			CTaskBase task = new CShowCameraButtonTask(gap, this);
			addTask(task);
		}
	}

	public void actionCloseShowCameraButton(double gap) {
		if (gap == 0) {
			((GameTableActivity) CCDirector.sharedDirector().getActivity())
					.showCamera(false);
		} else {
			CTaskBase task = new CCloseShowCameraButtonTask(gap, this);
			addTask(task);
		}
	}

	public void release() {
		super.release();
		// Seats and board cards are released before the table art and bars; m_cSeats is null only
		// if init failed before creating it.
		if (m_cSeats != null) {
			for (int i = 0; i < m_cSeats.length; i++) {
				m_cSeats[i].release();
			}
		}

		for (int i = 0; i < 5; i++) {
			m_cPublicPokers[i].release();
		}

		if (m_pTableSpr != null) {
			m_pScene.removeChild(m_pTableSpr, true);
			m_pTableSpr = null;
		}
		if (m_pPublicChip != null) {
			m_pPublicChip.release();
			m_pPublicChip = null;
		}
		if (m_pKindBarSpr != null) {
			m_pScene.removeChild(m_pKindBarSpr, true);
			m_pKindBarSpr = null;
		}
		if (m_pKindBarLabel != null) {
			m_pScene.removeChild(m_pKindBarLabel, true);
			m_pKindBarLabel = null;
		}
		if (m_pTipsSpr != null) {
			m_pScene.removeChild(m_pTipsSpr, true);
			m_pTipsSpr = null;
		}
		if (m_pTipsLabel != null) {
			m_pScene.removeChild(m_pTipsLabel, true);
			m_pTipsLabel = null;
		}
		if (m_pBlackSpr != null) {
			m_pScene.removeChild(m_pBlackSpr, true);
		}
		if (m_pConnectLabel != null) {
			m_pScene.removeChild(m_pConnectLabel, true);
		}
		if (m_pDealer != null) {
			m_pScene.removeChild(m_pDealer, true);
		}

		if (m_pCalltoBar != null) {
			m_pScene.removeChild(m_pCalltoBar, true);
		}
		if (m_pCalltoBarLabel != null) {
			m_pScene.removeChild(m_pCalltoBarLabel, true);
		}

		// Chips on the player's shared profile are zeroed along with the table, since they belong
		// to the table that is closing.
		DataCenter.profile.betChips = 0;
		DataCenter.profile.chips = 0;
	}

	/**
	 * 初始化
	 * 
	 * @param maxPlayer
	 */
	public void init(int maxPlayer) {
		// Any failure during setup shows a connection-lost toast and finishes the activity. The
		// code after the catch is then skipped.
		try {
			// Stored first because every later loop over seats and every position lookup reads
			// this count.
			PositionUtil.setTableMaxPlayer(maxPlayer);

			m_cSeats = new CSeat[maxPlayer];
			for (int i = 0; i < m_cSeats.length; i++) {
				m_cSeats[i] = new CSeat(m_pScene);
				m_cSeats[i].init(i, m_strType);
			}

			m_pPublicChip = new CPublicChips(m_pScene);

			for (int i = 0; i < m_cPublicPokers.length; i++) {
				m_cPublicPokers[i] = new CPublicPoker(m_pScene);
				m_cPublicPokers[i].setPos(i);
			}
			// Only the type "game" uses the cash-table art; any other type gets the sit-and-go
			// table.
			if (m_strType.equals("game")) {
				m_pTableSpr = CCSprite.sprite(PositionUtil
						.getResourcePath("table"));

			} else {
				m_pTableSpr = CCSprite.sprite(PositionUtil
						.getResourcePath("sitngo_table"));
			}
		} catch (final Exception e) {
			System.gc();
			CCDirector.theApp.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(CCDirector.theApp,
							"Connection is lost,please try again.",
							Toast.LENGTH_LONG).show();
				}
			});
			CCDirector.sharedDirector().getActivity().finish();
			return;
		} catch (final Error e) {
			System.gc();
			CCDirector.theApp.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(CCDirector.theApp,
							"Connection is lost,please try again.",
							Toast.LENGTH_LONG).show();
				}
			});
			CCDirector.sharedDirector().getActivity().finish();
			return;
		}

		// Reached only when setup succeeded; the table goes in at z-order 0, behind seats, cards
		// and overlays.
		m_pTableSpr.setPosition(PositionUtil.getTableX(),
				PositionUtil.getTableY());
		m_pScene.addChild(m_pTableSpr, 0);

		// Dims the screen with a waiting message that ParseGameTableData removes once the first
		// snapshot arrives.
		openConnectInfo(CCDirector.sharedDirector().getActivity()
				.getResources().getString(R.string.please_join_table));
	}

	/**
	 * 解析游戏桌数据
	 * 
	 * @param msg
	 */
	public void ParseGameTableData(TXSocketManager.GameTable msg) {
		// Rebuilds the whole table from a server snapshot, so old state is cleared first and
		// nothing here is animated (all delays are zero).
		Reset();
		int i = 0;
		m_iChipsInTable = msg.totalCoinInTable;
		m_iBBId = msg.bbSeatID;
		m_iSBId = msg.sbSeatID;
		m_iDealerID = msg.dealerSeatID;
		m_iPlayerThinkTime = msg.waitingTime;
		m_iBigBlind = msg.maxBlind;
		m_iSmallBlind = msg.minBlind;
		m_pPublicChip.setChipsInTable(m_iChipsInTable);
		m_pPublicChip.actionShowTotalChipsAndLabel(0);

		if (m_pDealer != null) {
			m_pScene.removeChild(m_pDealer, true);
			m_pDealer = null;
		}

		// The dealer button is drawn only for an in-range seat; an out-of-range ID leaves no
		// button. Unlike GameBegin, this position does not add m_iSeatOffset.
		if (m_iDealerID < PositionUtil.getTableMaxPlayer() && m_iDealerID >= 0) {
			float x = PositionUtil.getDealerX(m_iDealerID);
			float y = PositionUtil.getDealerY(m_iDealerID);
			m_pDealer = CCSprite.sprite(PositionUtil.getResourcePath("dealer"));
			m_pDealer.setPosition(x, y);
			m_pScene.addChild(m_pDealer, 5);
		}

		int j = 0;

		// Board cards are shown face up at once in list order, filling slots from index 0.
		for (i = 0; i < (int) msg.pokerList.size(); i++) {
			TXSocketManager.Poker poker = msg.pokerList.get(i);

			m_cPublicPokers[j].setPos(j);
			m_cPublicPokers[j].SetPoker(poker.pokerStyle, poker.pokerNum);
			m_cPublicPokers[j].show();

			j++;

		}

		for (i = 0; i < msg.userList.size(); i++) {
			CProfileData p = msg.userList.get(i);
			// Players with out-of-range seats are skipped.
			if (p.seatID >= 0 && p.seatID < PositionUtil.getTableMaxPlayer()) {
				// The last argument marks the seat as the player's own when its user ID matches
				// the profile.
				m_cSeats[p.seatID].setPlayer(p, false,
						(p.userID == DataCenter.profile.userID ? true : false));

				// The chain is exclusive, so a seat that is both dealer and a blind shows only the
				// dealer mark.
				if (m_iDealerID == p.seatID) {
					m_cSeats[p.seatID].setDealer();
				} else if (m_iBBId == p.seatID) {
					m_cSeats[p.seatID].actionSetBigBlind(m_iBigBlind, 0);
				} else if (m_iSBId == p.seatID) {
					m_cSeats[p.seatID].actionSetSmallBlind(m_iSmallBlind, 0);
				}

				if (p.status == 0) { // 等待
					m_cSeats[p.seatID].setNotOnGame();
					m_cSeats[p.seatID].actionBetChips(p.betChips, false, 0);
				} else if (p.status == 1) { // 下注完毕
					m_cSeats[p.seatID].actionBetChips(p.betChips, false, 0);
				} else if (p.status == 2) { // 需要下注
					m_cSeats[p.seatID].actionSetRequestCMD(m_iPlayerThinkTime,
							p.chips, 0);
					m_cSeats[p.seatID].actionBetChips(p.betChips, false, 0);
				}

				// Players still in the hand get two face-down cards, shown by style and number -1,
				// dealt without animation.
				if (p.status == 1 || p.status == 2) { // 游戏中
					TXSocketManager.Poker poker = TXSocketManager.getInstance().new Poker();
					poker.pokerStyle = -1;
					poker.pokerNum = -1;;
					m_cSeats[p.seatID].dealCard(poker, poker, false);
					m_cSeats[p.seatID].setOnGame();
				}

			}
		}
		closeConnectInfo();
	}

	/**
	 * 重置游戏桌
	 */
	public void Reset() {
		// The base-class call comes first, so whatever it runs happens before the bar, seats,
		// cards and pot are cleared below.
		super.doAllTaskImmediately();
		m_iChipsInTable = 0;
		if (m_pKindBarSpr != null) {
			m_pScene.removeChild(m_pKindBarSpr, true);
			m_pKindBarSpr = null;
		}
		if (m_pKindBarLabel != null) {
			m_pScene.removeChild(m_pKindBarLabel, true);
			m_pKindBarLabel = null;
		}
		for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
			m_cSeats[i].reset();
		}

		for (int i = 0; i < 5; i++) {
			m_cPublicPokers[i].reset();
		}
		m_pPublicChip.reset();
	}

	public void update(double dt) {
		// The base class is updated first, then each board card, each seat up to the table size,
		// and the pot, all with the same frame time.
		super.update(dt);

		for (int i = 0; i < 5; i++) {
			m_cPublicPokers[i].update(dt);
		}

		for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
			m_cSeats[i].update(dt);
		}
		m_pPublicChip.update(dt);
	}

	/**
	 * 设置前3张公共牌
	 */
	public void set3PublicPoker(int pokerstyle1, int pokernum1, int pokerstyle2,
			int pokernum2, int pokerstyle3, int pokernum3) {
		// Flop cards open 0.2 seconds apart: slot 0 at 0 s, slot 1 at 0.2 s, slot 2 at 0.4 s.
		int i = 0;
		m_cPublicPokers[i].setPos(i);
		m_cPublicPokers[i].SetPoker(pokerstyle1, pokernum1);
		m_cPublicPokers[i++].actionOpen(0);

		m_cPublicPokers[i].setPos(i);
		m_cPublicPokers[i].SetPoker(pokerstyle2, pokernum2);
		m_cPublicPokers[i++].actionOpen(0.2f);

		m_cPublicPokers[i].setPos(i);
		m_cPublicPokers[i].SetPoker(pokerstyle3, pokernum3);
		m_cPublicPokers[i++].actionOpen(0.4f);

	}

	/**
	 * 设置一张第3，4，5张公共牌
	 * 
	 * @param pos
	 * @param pokerstyle
	 * @param pokernum
	 */
	public void setPublicPoker(int pos, int pokerstyle, int pokernum) {
		// Slots 0 and 1 are refused. The open delay grows with the slot: slot 3 opens after 0.6 s
		// and slot 4 after 0.8 s.
		if (pos >= 2 && pos <= 4) {
			m_cPublicPokers[pos].setPos(pos);
			m_cPublicPokers[pos].SetPoker(pokerstyle, pokernum);
			m_cPublicPokers[pos].actionOpen(0.2f * pos);
		}
	}

	/**
	 * 发行动给桌子
	 * 
	 * @param userID
	 * @param seatID
	 * @param cmdID
	 * @param betchips
	 * @param leftchips
	 */
	public void DealCMD(int userID, int seatID, int cmdID, int betchips,
			int leftchips) {
		// Every seat's pending action request is closed before the move is shown, even when the
		// move is rejected below.
		for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
			m_cSeats[i].endRequestCMD();
		}

		if (seatID >= 0 && seatID < PositionUtil.getTableMaxPlayer()) {
			// check用户
			if (m_cSeats[seatID].getUserID() == userID) {

				if (cmdID == 1) {
					m_cSeats[seatID].setFold();
				} else if (cmdID == 2) {
					m_cSeats[seatID].setCheck();
				} else if (cmdID == 3) {
					m_cSeats[seatID].setRaise(betchips, leftchips);
				} else if (cmdID == 4) {
					m_cSeats[seatID].setCall(betchips, leftchips);
				} else if (cmdID == 5) {
					m_cSeats[seatID].setBet(betchips, leftchips);
				} else if (cmdID == 6) {
					m_cSeats[seatID].setAllin(betchips);
				}

				// Raise, call, bet and all-in (3 to 6) also animate chips moving forward; fold and
				// check do not.
				if (cmdID > 2) {
					m_cSeats[seatID].actionBetChips(betchips, true, 0);
				}
			}
		}

	}

	/**
	 * 下一小轮
	 * 
	 * @param lastRound
	 */
	public void NewRound(boolean lastRound) {
		// Each seat's request is ended before its round state is reset, and the pot then collects
		// using the stored table total.
		for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
			m_cSeats[i].endRequestCMD();
			m_cSeats[i].newRound(lastRound);
		}
		m_pPublicChip.newRound(m_iChipsInTable);
	}

	/**
	 * 服务器要求某个Sit下注
	 * 
	 * @param seatID
	 * @param chips
	 */
	public void RequestCMD(int seatID, int userID, int chips) {
		for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
			m_cSeats[i].endRequestCMD();
		}

		// seatID is used as an index without a range check, so the server must send a valid seat.
		if (m_cSeats[seatID].getUserID() == userID) {
			// The 2-second delay on the hand's first request leaves time for the blind animations
			// that GameBegin schedules up to 2 s out.
			if (m_bIsFirstCMD) {
				m_bIsFirstCMD = false;
				m_cSeats[seatID].setRequestBarOpen();
				m_cSeats[seatID].actionSetRequestCMD(m_iPlayerThinkTime, chips,
						2.0f);
			} else {
				m_cSeats[seatID].setRequestBarOpen();

				m_cSeats[seatID].actionSetRequestCMD(m_iPlayerThinkTime, chips,
						0);
			}
		}
	}

	public void BuyInChips(int seatid, int minbuyin, long coins, int userid) {

		// The coin balance is updated for the player's own user ID even when the seat check below
		// fails.
		if (DataCenter.profile.userID == userid) {
			DataCenter.profile.coins = coins;
		}

		if (seatid >= 0
				&& seatid < PositionUtil.getTableMaxPlayer()
				&& m_cSeats[seatid].getUserID() == userid) {
			m_cSeats[seatid].buyInChips(minbuyin);
		}
	}

	/**
	 * Each Byte is unboxed and compared by value; a null list matches nothing, so GameBegin would
	 * mark every seat as not in the hand.
	 */
	private boolean checkIfInList(int num, ArrayList<Byte> list) {
		if (list != null) {
			for (int i = 0; i < (int) list.size(); i++) {
				if (num == list.get(i)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Game开始
	 * 
	 * @param list
	 *            所有玩家的座位号
	 * @param poker1
	 *            第一张手牌
	 * @param poker2
	 *            第二张手牌
	 * @param dealerID
	 *            Dealer的座位号
	 * @param bBlind
	 *            大盲注的数值
	 * @param sBlind
	 *            小盲注的数值
	 * @param bbID
	 *            大盲注座位号
	 * @param sbID
	 *            小盲注座位号
	 */
	public void GameBegin(ArrayList<Byte> list, TXSocketManager.Poker poker1,
			TXSocketManager.Poker poker2, byte dealerID, int bBlind, int sBlind,
			byte bbID, byte sbID) {
		m_fWaitingTime = 0;
		m_bIsFirstCMD = true;

		m_iSmallBlind = sBlind;
		m_iBigBlind = bBlind;

		m_iDealerID = dealerID;

		// An out-of-range dealer ID falls back to seat 0.
		if (m_iDealerID >= PositionUtil.getTableMaxPlayer() || m_iDealerID < 0) {
			m_iDealerID = 0;
		}

		// setDealer runs after the range check above, so an out-of-range dealerID marks seat 0,
		// matching the button position.
		m_cSeats[m_iDealerID].setDealer();
		// The button is placed on the rotated seat. With 5 seats, dealer 4 and offset 2 it goes to
		// position (4 + 2) % 5 = 1.
		float x = PositionUtil.getDealerX((m_iDealerID + m_iSeatOffset)
				% PositionUtil.getTableMaxPlayer());
		float y = PositionUtil.getDealerY((m_iDealerID + m_iSeatOffset)
				% PositionUtil.getTableMaxPlayer());

		// The first hand creates the button; later hands slide it to the new dealer over 0.2
		// seconds.
		if (m_pDealer == null) {
			m_pDealer = CCSprite.sprite(PositionUtil.getResourcePath("dealer"));
			m_pDealer.setPosition(x, y);
			m_pScene.addChild(m_pDealer, 5);
		} else {
			CCMoveTo moveTo = CCMoveTo.action(0.2f, CGPoint.ccp(x, y));
			m_pDealer.runAction(moveTo);
		}

		// sbID and bbID index the seats without a range check.
		int blink = m_cSeats[sbID].getLeftChips();

		// A player short of the blind posts all their chips. With a small blind of 10 and 6 chips
		// left, the seat shows and bets 6.
		if (blink < m_iSmallBlind) { // 不足小盲
			m_cSeats[sbID].actionSetSmallBlind(blink, 0.2f);
			m_cSeats[sbID].actionSetNormalHighlightOn(0);
			m_cSeats[sbID].actionSetNormalHighlightOff(1);
			m_cSeats[sbID].actionBetChips(blink, true, 0);

		} else {
			m_cSeats[sbID].actionSetSmallBlind(m_iSmallBlind, 0.2f);
			m_cSeats[sbID].actionSetNormalHighlightOn(0);
			m_cSeats[sbID].actionSetNormalHighlightOff(1);
			m_cSeats[sbID].actionBetChips(m_iSmallBlind, true, 0);

		}

		// The big blind follows the small one: label after 1.2 s, highlight from 1 s to 2 s, and
		// chips moving after 1 s.
		int bblink = m_cSeats[bbID].getLeftChips();

		if (bblink < m_iBigBlind) { // 不足大盲
			m_cSeats[bbID].actionSetBigBlind(bblink, 1.2f);
			m_cSeats[bbID].actionSetNormalHighlightOn(1);
			m_cSeats[bbID].actionSetNormalHighlightOff(2);
			m_cSeats[bbID].actionBetChips(bblink, true, 1);
		} else {
			m_cSeats[bbID].actionSetBigBlind(m_iBigBlind, 1.2f);
			m_cSeats[bbID].actionSetNormalHighlightOn(1);
			m_cSeats[bbID].actionSetNormalHighlightOff(2);
			m_cSeats[bbID].actionBetChips(m_iBigBlind, true, 1);
		}

		// 发底牌,设置seat状态
		for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
			if (checkIfInList(i, list)) { // setOnGame
				// A failed deal is logged as an analytics event and the loop moves on, so one bad
				// seat does not stop cards going to the rest.
				try {
					m_cSeats[i].setOnGame();
					if (m_cSeats[i].isMyself()) { // myself
						try {
							// Only the player's own seat gets the real hole cards; other seats get
							// face-down cards with style and number -1.
							m_cSeats[i].dealMyselfCard(poker1, poker2, true);
						} catch (Exception e) {
							MobclickAgent.onEvent(CCDirector
									.sharedDirector().getActivity(),
									"POKER_ERROR_1", e.toString());
						}
					} else {
						try {
							TXSocketManager.Poker poker = TXSocketManager.getInstance().new Poker();
							poker.pokerStyle = -1;
							poker.pokerNum = -1;
							m_cSeats[i].dealCard(poker, poker, true);
						} catch (Exception e) {
							MobclickAgent.onEvent(CCDirector
									.sharedDirector().getActivity(),
									"POKER_ERROR_2", e.toString());
						}
					}
				} catch (Exception e) {
					MobclickAgent.onEvent(CCDirector.sharedDirector()
							.getActivity(),
							"GAMEBEGIN_SENDPOKER_ERROR");
				}
			} else {
				m_cSeats[i].setNotOnGame();
			}
		}

		// Textures that no scene node uses are dropped once the deal is set up.
		CCTextureCache cache = CCTextureCache.sharedTextureCache();
		cache.removeUnusedTextures();
	}

	/**
	 * Gives the hand positions 0 to 6 that are not in the winner's list. Selected [0, 2, 3, 4, 5]
	 * gives [1, 6].
	 */
	private ArrayList<Integer> getUnusedTwoPoker(ArrayList<Integer> list) {
		ArrayList<Integer> tmp = new ArrayList<Integer>();
		for (int i = 0; i < 7; i++) {
			if (!list.contains(i)) {
				tmp.add(i);
			}
		}
		return tmp;
	}

	/**
	 * Maps a hand rank from 0 (high card) to 9 (royal flush) to its localised name; any other
	 * value gives the text "null".
	 */
	private String pokerKind(int kind) {
		String str = "null";
		switch (kind) {
		case 0:
			str = CCDirector.sharedDirector().getActivity().getResources()
					.getString(R.string.high_card);
			break;
		case 1:
			str = CCDirector.sharedDirector().getActivity().getResources()
					.getString(R.string.one_pairs);
			break;
		case 2:
			str = CCDirector.sharedDirector().getActivity().getResources()
					.getString(R.string.two_pairs);
			break;
		case 3:
			str = CCDirector.sharedDirector().getActivity().getResources()
					.getString(R.string.three_of_a_kind);
			break;
		case 4:
			str = CCDirector.sharedDirector().getActivity().getResources()
					.getString(R.string.straight);
			break;
		case 5:
			str = CCDirector.sharedDirector().getActivity().getResources()
					.getString(R.string.flush);
			break;
		case 6:
			str = CCDirector.sharedDirector().getActivity().getResources()
					.getString(R.string.full_house);
			break;
		case 7:
			str = CCDirector.sharedDirector().getActivity().getResources()
					.getString(R.string.four_of_a_kind);
			break;
		case 8:
			str = CCDirector.sharedDirector().getActivity().getResources()
					.getString(R.string.straight_flush);
			break;
		case 9:
			str = CCDirector.sharedDirector().getActivity().getResources()
					.getString(R.string.royal_flush);
			break;
		}
		return str;
	}

	/**
	 * poker结果，开始赢家金币飞行
	 * 
	 * @param msg
	 */
	public void PokerResult(TXSocketManager.GameResult msg) {
		// The camera button appears only when the player's own seat is 0 to 4; it is hidden again
		// at m_fWaitingTime.
		if (DataCenter.profile.seatID >= 0 && DataCenter.profile.seatID < 5)
			actionShowCameraButton(0);
		int i = 0;
		// Each paid winner gets a 5-second slot starting 1.5 s in. The second paid winner (t = 1)
		// lights up at 6.5 s, gets chips at 7.5 s and clears at 11.5 s.
		float interval_time = 5.0f;
		float wait_time = 1.5f;
		m_pPublicChip.setChipsInTable(msg.totalChip);
		m_pPublicChip.actionShowTotalChipsAndLabel(0.25);
		// 有筹码的赢家个数
		int t = 0;
		for (i = 0; i < msg.winners.size(); i++) {
			TXSocketManager.Winner winner = msg.winners.get(i);
			int chip = winner.winChip;
			int seatID = winner.seatID;
			int leftChip = winner.leftChip;
			// Winners with zero chips are skipped and do not take a slot, so t counts only paid
			// winners.
			if (chip > 0) {// 表明有赢家
				m_pPublicChip.actionMoveToPlayer(seatID, chip, t
						* interval_time + wait_time + 1.0f);

				m_pPublicChip.actionShowTotalChipsAndLabel(t * interval_time
						+ wait_time + 1.0f);
				m_pPublicChip.actionClearMoveChipsInTable(t * interval_time
						+ wait_time + 1.5f);

				m_cSeats[seatID].actionSetWinnerHighlightOn(t * interval_time
						+ wait_time);
				m_cSeats[seatID].actionSetWinnerHighlightOff((t + 1)
						* interval_time + wait_time);

				// set win chip
				m_cSeats[seatID].actionShowPlayerChipsLabelInTable(chip, t
						* interval_time + wait_time);
				m_cSeats[seatID].actionClearPlayerChipsLabelInTable((t + 1)
						* interval_time + wait_time);

				// set winner label
				m_cSeats[seatID].actionOpenWinnerLabel(t * interval_time
						+ wait_time);
				m_cSeats[seatID].actionCloseWinnerLabel((t + 1) * interval_time
						+ wait_time);

				// set player total chips
				m_cSeats[seatID].actionSetChipsLabel(leftChip, t
						* interval_time + wait_time + 1.0f);

				// set player chip flying effect
				m_cSeats[seatID]
						.actionShowMoveChipsLabel(chip, (t)
								* interval_time + wait_time + 1.0f);

				// Showdown details are shown only when the server asks for them: the rank bar,
				// then highlighting of the five cards used.
				if (msg.isNeedShowPoker == 1) {
					// 打开牌型条
					actionShowPokerKindBar(pokerKind(winner.kind), t
							* interval_time + wait_time + 0.1f);
					actionClosePokerKindBar((t + 1) * interval_time + wait_time);

					// 设置提示颜色
					ArrayList<Integer> selected = winner.selectPokerIDs;
					ArrayList<Integer> unselected = getUnusedTwoPoker(selected);

					// Positions 0 and 1 are the winner's hole cards; 2 to 6 map to board slots 0
					// to 4. Highlights end 0.1 s before the slot closes.
					for (Integer pos : selected) {
						if (pos >= 2 && pos < 7) {
							m_cPublicPokers[pos - 2].actionSelect(t
									* interval_time + wait_time + 0.2f);
							m_cPublicPokers[pos - 2].actionUnselect((t + 1)
									* interval_time + wait_time - 0.1f);
						} else if (pos == 0) {// 手牌1
							m_cSeats[seatID].actionSelectPrivatePoker(1, t
									* interval_time + wait_time + 0.2f);
							m_cSeats[seatID].actionUnselectPrivatePoker(1,
									(t + 1) * interval_time + wait_time - 0.1f);

						} else if (pos == 1) {// 手牌2
							m_cSeats[seatID].actionSelectPrivatePoker(2, t
									* interval_time + wait_time + 0.2f);
							m_cSeats[seatID].actionUnselectPrivatePoker(2,
									(t + 1) * interval_time + wait_time - 0.1f);

						}
					}

					// Unused cards are dimmed to alpha 70 of 255 for the slot and set back to full
					// opacity just before it ends.
					int alpa = 70;
					for (Integer pos : unselected) {
						if (pos >= 2 && pos < 7) {
							m_cPublicPokers[pos - 2].actionSetAlpha(alpa, t
									* interval_time + wait_time + 0.2f);
							m_cPublicPokers[pos - 2].actionSetAlpha(255,
									(t + 1) * interval_time + wait_time - 0.1f);
						} else if (pos == 0) {// 手牌1
							m_cSeats[seatID].actionSetPrivatePokerAlpha(1, alpa,
									t * interval_time + wait_time + 0.2f);
							m_cSeats[seatID].actionSetPrivatePokerAlpha(1, 255,
									(t + 1) * interval_time + wait_time - 0.1f);

						} else if (pos == 1) {// 手牌2
							m_cSeats[seatID].actionSetPrivatePokerAlpha(2, alpa,
									t * interval_time + wait_time + 0.2f);
							m_cSeats[seatID].actionSetPrivatePokerAlpha(2, 255,
									(t + 1) * interval_time + wait_time - 0.1f);

						}
					}
				}

				// Hole cards are revealed at 1.5 s for every paid winner, before the first slot
				// begins.
				if (winner.poker1 != null && winner.poker2 != null) {
					m_cSeats[seatID].actionShowPrivatePoker(winner.poker1,
							winner.poker2, wait_time);
				}
				t++;
			}
		}

		// With two paid winners the pot and its label clear at 2 * 5 + 1.5 + 1.2 = 12.7 s.
		m_pPublicChip.actionClearTotalChipsInTable(t * interval_time
				+ wait_time + 1.2f);
		m_pPublicChip.actionClearTotalChipsLabelInTable(t * interval_time
				+ wait_time + 1.2f);

		for (i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
			if (m_cSeats[i] != null) {
				// (t - 1 + 1) equals t, so seats reset when the last winner's slot ends; with two
				// winners that is 11.5 s.
				m_cSeats[i].actionResetSeatInfo((t - 1 + 1) * interval_time
						+ wait_time);

			}
		}

		// 清除公共牌
		for (i = 5 - 1; i >= 0; i--) {
			if (m_cPublicPokers[i].isAvaiable()) {
				m_cPublicPokers[i].actionClose((t - 1 + 1) * interval_time
						+ wait_time + i * 0.2f);
			}
		}

		// The whole result takes the last slot's end plus 1 s; with two paid winners that is 12.5
		// s.
		m_fWaitingTime = (t - 1 + 1) * interval_time + wait_time + 1.0f;
		actionCloseShowCameraButton(m_fWaitingTime);
	}

	/**
	 * Delayed close of the rank bar; it runs the close with a zero delay.
	 */
	private class CClosePokerKindBarTask extends CTaskBase {
		private CGameTable p;

		public CClosePokerKindBarTask(double gap, CGameTable p) {
			super(gap);
			this.p = p;
		}

		@Override
		public void doTask() {
			p.actionClosePokerKindBar(0);
		}

	}

	/**
	 * Delayed buy-in slider; it keeps the layer and bounds and opens the slider with a zero delay.
	 */
	private class CCloseShowBuyinBarTask extends CTaskBase {
		private CGameTable p;
		private GameTableLayer layer;
		private int minBuyin;
		private int maxBuyin;

		public CCloseShowBuyinBarTask(double gap, int minBuyin, int maxBuyin,
				GameTableLayer layer, CGameTable p) {
			super(gap);
			this.p = p;
			this.layer = layer;
			this.minBuyin = minBuyin;
			this.maxBuyin = maxBuyin;
		}

		@Override
		public void doTask() {
			p.actionShowBuyinBar(minBuyin, maxBuyin, layer, 0);
		}

	}

	/**
	 * Delayed rank bar; the stored text is the localised rank name passed in.
	 */
	private class CShowPokerKindBarTask extends CTaskBase {
		private CGameTable p;
		private String type;

		public CShowPokerKindBarTask(double gap, String type, CGameTable p) {
			super(gap);
			this.p = p;
			this.type = type;
		}

		@Override
		public void doTask() {
			p.actionShowPokerKindBar(type, 0);
		}

	}

	/**
	 * Delayed hiding of the camera button, queued by PokerResult at m_fWaitingTime.
	 */
	private class CCloseShowCameraButtonTask extends CTaskBase {
		private CGameTable p;

		public CCloseShowCameraButtonTask(double gap, CGameTable p) {
			super(gap);
			this.p = p;
		}

		@Override
		public void doTask() {
			p.actionCloseShowCameraButton(0);
		}

	}

	/**
	 * Delayed showing of the camera button.
	 */
	private class CShowCameraButtonTask extends CTaskBase {
		private CGameTable p;

		public CShowCameraButtonTask(double gap, CGameTable p) {
			super(gap);
			this.p = p;
		}

		@Override
		public void doTask() {
			p.actionShowCameraButton(0);
		}

	}

	/**
	 * 停止买入
	 */
	public void disableSit() {
		// Loops over the whole seat array rather than the PositionUtil count.
		for (int i = 0; i < m_cSeats.length; i++) {
			m_cSeats[i].disableSit();
		}
	}

	/**
	 * 开启买入
	 */
	public void enableSit() {
		for (int i = 0; i < m_cSeats.length; i++) {
			m_cSeats[i].enableSit();
		}
	}

	public void showTips(String tips) {
		// The tips background is made once and reused; only the label is rebuilt on each call.
		if (m_pTipsSpr == null) {
			m_pTipsSpr = CCSprite.sprite(PositionUtil
					.getResourcePath("kind_bar"));
			m_pTipsSpr.setPosition(PositionUtil.getTipsX(),
					PositionUtil.getTipsY());
			m_pScene.addChild(m_pTipsSpr);
		}
		if (m_pTipsLabel != null) {
			m_pScene.removeChild(m_pTipsLabel, true);
			m_pTipsLabel = null;
		}
		if (m_pTipsLabel == null) {
			m_pTipsLabel = CCLabel.makeLabel(tips, "DroidSans",
					PositionUtil.getFontSize());
			m_pTipsLabel.setPosition(PositionUtil.getTipsX(),
					PositionUtil.getTipsY());
			m_pTipsLabel.setColor(ccColor3B.ccWHITE);
			// The label goes at z-order 3 so it stays above the background added at the default
			// order.
			m_pScene.addChild(m_pTipsLabel, 3);
		}
	}

	public void closeTips() {
		if (m_pTipsSpr != null) {
			m_pScene.removeChild(m_pTipsSpr, true);
			m_pTipsSpr = null;
		}
		if (m_pTipsLabel != null) {
			m_pScene.removeChild(m_pTipsLabel, true);
			m_pTipsLabel = null;
		}
	}

	public void openConnectInfo(String showString) {
		// Any earlier overlay is closed first, so repeated calls never stack dimming layers.
		closeConnectInfo();
		m_pBlackSpr = CCSprite.sprite("black_bg.png");
		// The sprite is scaled by the screen size in each axis and set to opacity 150 of 255 to
		// dim the whole table.
		m_pBlackSpr.setScaleX(PositionUtil.getScreenWidth());
		m_pBlackSpr.setScaleY(PositionUtil.getScreenHeight());
		m_pBlackSpr.setOpacity(150);
		m_pBlackSpr.setPosition(PositionUtil.getScreenWidth() / 2,
				PositionUtil.getScreenHeight() / 2);
		// z-order 10 and 11 put the overlay and its text above the dealer button (5) and tips (3).
		m_pScene.addChild(m_pBlackSpr, 10);

		m_pConnectLabel = CCLabel.makeLabel(showString, "DroidSans",
				PositionUtil.getSliderTitleFontSize());
		m_pConnectLabel.setColor(ccColor3B.ccWHITE);
		m_pConnectLabel.setPosition(PositionUtil.getScreenWidth() / 2,
				PositionUtil.getScreenHeight() / 2);
		m_pScene.addChild(m_pConnectLabel, 11);
	}

	public void closeConnectInfo() {
		if (m_pConnectLabel != null) {
			m_pScene.removeChild(m_pConnectLabel, true);
			m_pConnectLabel = null;
		}
		if (m_pBlackSpr != null) {
			m_pScene.removeChild(m_pBlackSpr, true);
			m_pBlackSpr = null;
		}
	}

	public void openCalltoBar(int amount) {
		closeCalltoBar();
		// An amount of zero only closes the bar. It shares the rank bar's position, drawn at
		// opacity 160.
		if (amount != 0) {

			m_pCalltoBar = CCSprite.sprite(PositionUtil
					.getResourcePath("calltobar"));
			m_pCalltoBar.setPosition(PositionUtil.getKindBarX(),
					PositionUtil.getKindBarY());
			m_pCalltoBar.setOpacity(160);

			m_pScene.addChild(m_pCalltoBar);

			m_pCalltoBarLabel = CCLabel.makeLabel(
					CCDirector.sharedDirector().getActivity().getResources()
							.getString(R.string.call_to)
							+ PKUtility.getDollarString(amount), "DroidSans",
					PositionUtil.getCalltoFontSize());

			m_pCalltoBarLabel.setPosition(PositionUtil.getKindBarX(),
					PositionUtil.getKindBarY());
			m_pCalltoBarLabel.setColor(ccColor3B.ccWHITE);
			m_pScene.addChild(m_pCalltoBarLabel);
		}
	}

	public void closeCalltoBar() {
		if (m_pCalltoBar != null) {
			m_pScene.removeChild(m_pCalltoBar, true);
			m_pCalltoBar = null;
		}
		if (m_pCalltoBarLabel != null) {
			m_pScene.removeChild(m_pCalltoBarLabel, true);
			m_pCalltoBarLabel = null;
		}
	}

	public void sendGift(int fromSeat, int fromUserID, int toSeat, int toUserID,
			int giftID) {
		// Only the target seat is range-checked; the gift is handed to that seat with the sender's
		// seat and the receiver's user ID.
		if (toSeat >= 0 && toSeat < PositionUtil.getTableMaxPlayer()) {
			m_cSeats[toSeat].recvGift(fromSeat, toUserID, giftID);
		}
	}

	public void setSeatOffset(int myseat) {
		// 位于屏幕下方的Seat在ID上的位置统一为3
		if ((m_iSeatOffset + myseat) % 5 != 3) {
			m_iSeatOffset = (m_iSeatOffset + (8 - (m_iSeatOffset + myseat)
					% 5))
					% 5;

			// The pot and each seat are moved only when the offset changes.
			if (m_pPublicChip != null) {
				m_pPublicChip.changeSeatPos(m_iSeatOffset);
			}

			for (int i = 0; i < PositionUtil.getTableMaxPlayer(); i++) {
				m_cSeats[i].changeSeatPos(m_iSeatOffset);
			}
		}

		// The dealer button is re-placed on every call, sliding over 0.2 seconds to the rotated
		// dealer seat.
		if (m_pDealer != null) {
			float x = PositionUtil.getDealerX((m_iDealerID + m_iSeatOffset)
					% PositionUtil.getTableMaxPlayer());
			float y = PositionUtil.getDealerY((m_iDealerID + m_iSeatOffset)
					% PositionUtil.getTableMaxPlayer());
			CCMoveTo moveTo = CCMoveTo.action(0.2f, CGPoint.ccp(x, y));
			m_pDealer.runAction(moveTo);
		}
	}
}
