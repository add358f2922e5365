/*
 * Manages one seat at the poker table scene: its screen position, an optional sit-down menu
 * button, two highlight rectangles, a CPrivateChips object for the seat's bets, and the CPlayer
 * seated there, if any. Most game actions are passed on to the player or the chips and do nothing
 * while the seat is empty. Action methods either act at once when delay is 0 or store their
 * arguments in an inner CTaskBase subclass, whose doTask calls the same method again with delay 0.
 * init must run before the other methods, because it sets the position and type and creates the
 * chips object.
 */
package com.syderio.pokerkingvip.object;

import com.syderio.pokerkingvip.network.TXSocketManager;
import com.syderio.pokerkingvip.util.PositionUtil;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class CSeat extends CObjectBase {

	/**
	 * Screen coordinates of the slot the seat is drawn at. changeSeatPos recomputes them, and they
	 * place the player, the highlights and the sit button.
	 */
	private float m_iX, m_iY;
	/**
	 * m_iSeatID is the seat number given to init and never changes. m_iNewSeatID is the display
	 * slot after rotation and equals m_iSeatID until changeSeatPos runs.
	 */
	private int m_iSeatID, m_iNewSeatID;
	/**
	 * Null while the seat is empty; many methods test this before doing anything.
	 */
	private CPlayer m_pPlayer = null;
	/**
	 * Each highlight sprite exists only while it is shown and is null otherwise, which the On
	 * methods check so they never add a second copy.
	 */
	private CCSprite m_pHighlightRectSpr = null, 
					 m_pWinnerHighlightRectSpr = null;
	private CPrivateChips m_pChips = null;
	private CCMenuItemImage m_pJoinSeatSpr = null;
	private CCMenu m_pMenu = null;
	/**
	 * Cleared by disableSit and set by enableSit. setUserLeave animates the sit button back in
	 * only while this is true.
	 */
	private boolean m_bIsAllowSit = true;
	public boolean m_bIsDealer = false;
	/**
	 * Seat type passed to init; only "game" seats get a sit-down button.
	 */
	private String m_strType = null;

	// [begin]:constructor deconstructor
	public CSeat(CCLayer inCurrentLayer) {
		super(inCurrentLayer);
	}

	@Override
	public void release() {
		// Releases the chips and the player, then detaches the sit menu and both highlight sprites
		// from the scene, nulling each reference so later null checks skip them.
		super.release();

		if (m_pChips != null) {
			m_pChips.release();
			m_pChips = null;
		}

		if (m_pPlayer != null) {
			m_pPlayer.release();
			m_pPlayer = null;
		}

		if (m_pJoinSeatSpr != null){
			m_pMenu.removeAllChildren(true);
			m_pScene.removeChild(m_pMenu, true);
			m_pJoinSeatSpr = null;
			m_pMenu = null;
		}

		if (m_pHighlightRectSpr != null) {
			m_pScene.removeChild(m_pHighlightRectSpr, true);
			m_pHighlightRectSpr = null;
		}

		if (m_pWinnerHighlightRectSpr != null) {
			m_pScene.removeChild(m_pWinnerHighlightRectSpr, true);
			m_pWinnerHighlightRectSpr = null;
		}
	}

	// [end]:constructor deconstructor
	public void update(double dt) {
		// Passes each frame's elapsed time on to the chips and to the seated player, if any, after
		// the base class has handled it.
		super.update(dt);

		if (m_pChips != null) {
			m_pChips.update(dt);
		}

		if (m_pPlayer != null) {
			m_pPlayer.update(dt);
		}
	}

	// [begin]:action functions
	public void actionSetNormalHighlightOn(double delay) {
		// A delay of 0 acts now. Any other value queues a CSetNormalHighligtOnTask, whose doTask
		// calls back here with 0; the other action methods follow the same pattern.
		if (delay == 0) {
			// Shown only for an occupied seat, and only once, because a second call while the
			// sprite exists does nothing.
			if (m_pPlayer != null && m_pHighlightRectSpr == null) {	
				m_pHighlightRectSpr = CCSprite.sprite(PositionUtil.getResourcePath("status_rect"));
				m_pHighlightRectSpr.setPosition(m_iX, m_iY);
				m_pHighlightRectSpr.setColor(ccColor3B.ccc3(128, 237, 0));
				m_pHighlightRectSpr.updateColor();
				// Z-order 4 places it above the sit menu, which init adds at 2.
				m_pScene.addChild(m_pHighlightRectSpr, 4);
			}
		} else {
			CSetNormalHighligtOnTask pTask = new CSetNormalHighligtOnTask(delay, this);
			addTask(pTask);
		}
	}

	public void actionSetNormalHighlightOff(double delay) {
		if (delay == 0) {
			if (m_pHighlightRectSpr != null) {	
				m_pScene.removeChild(m_pHighlightRectSpr, true);
				m_pHighlightRectSpr = null;
			}
		} else {
			CSetNormalHighligtOffTask pTask = new CSetNormalHighligtOffTask(delay, this);
			addTask(pTask);
		}
	}

	public void actionSetWinnerHighlightOn(double delay) {
		if (delay == 0) {
			// Same rules as the normal highlight. The two sprites are independent, so both can be
			// on at once.
			if (m_pPlayer != null && m_pWinnerHighlightRectSpr == null) {	
				m_pWinnerHighlightRectSpr = CCSprite.sprite(PositionUtil.getResourcePath("status_rect_winner"));
				m_pWinnerHighlightRectSpr.setPosition(m_iX, m_iY);
				m_pScene.addChild(m_pWinnerHighlightRectSpr, 4);
			}
		} else {
			CSetWinnerHighligtOnTask pTask = new CSetWinnerHighligtOnTask(delay, this);
			addTask(pTask);
		}
	}

	public void actionSetWinnerHighlightOff(double delay) {
		if (delay == 0) {
			if (m_pWinnerHighlightRectSpr != null) {	
				m_pScene.removeChild(m_pWinnerHighlightRectSpr, true);
				m_pWinnerHighlightRectSpr = null;
			}
		} else {
			CSetWinnerHighligtOffTask pTask = new CSetWinnerHighligtOffTask(delay, this);
			addTask(pTask);
		}
	}

	public void actionSetBigBlind(int maxBlind, double delay) {
		// The seat must be occupied when this is called, or nothing is queued. The immediate path
		// checks again because the queued task comes back through it after the delay.
		if (m_pPlayer != null) {
			if (delay == 0) {
				if (m_pPlayer != null) {
					m_pPlayer.setBigBlind(maxBlind);
				}
			} else {
				CSetBBTask pTask = new CSetBBTask(delay, maxBlind, this);
				addTask(pTask);
			}
		}
	}

	public void actionSetSmallBlind(int minBlind, double delay) {
		if (m_pPlayer != null) {
			if (delay == 0) {
				if (m_pPlayer != null) {
					m_pPlayer.setSmallBlind(minBlind);
				}
			} else {
				CSetSBTask pTask = new CSetSBTask(delay, minBlind, this);
				addTask(pTask);
			}
		}
	}

	public void actionBetChips(int chips, boolean haveAnim, double delay) {
		// A zero bet returns before the delay test, so no task is queued for it.
		if (chips == 0) {
			return;
		}

		if (delay == 0) {
			if (m_pChips != null) {
				// Sets the amount label and then the chip sprites, both with delay 0 because any
				// delay has already passed.
				m_pChips.actionShowPlayerChipsLabelInTable(chips, 0);
				m_pChips.actionShowPlayerChipsInTable(chips, haveAnim, 0);
			}
		} else {
			CBetChipsTask pTask = new CBetChipsTask(delay, chips, haveAnim, this);
			addTask(pTask);
		}
	}

	public void actionResetSeatInfo(double delay) {
		if (delay == 0) {
			// Clears the dealer mark, restores the status to full opacity (255), empties the
			// status bar and discards the hole cards, all at once.
			m_bIsDealer = false;

			if (m_pPlayer != null) {
				m_pPlayer.setStatusAlpha(255);
				m_pPlayer.actionClearStatusBar(0);
				m_pPlayer.actionDiscardPrivatePoker(0);
			}
		} else {
			CResetSeatInfoTask pTask = new CResetSeatInfoTask(delay, this);
			addTask(pTask);
		}
	}

	public void actionSetRequestCMD(int maxThinkTime, int chips, double delay) {
		if (delay == 0) {
			if (m_pPlayer != null) {
				// The chip count and its label are updated even when the request bar is closed;
				// only the think timer depends on the bar being open.
				setLeftChips(chips);
				if (m_pPlayer.isRequestBarOpen()) {
					m_pPlayer.setRequestCMD(maxThinkTime);
				}
			}
		} else {
			CSetRequestCMDTask pTask = new CSetRequestCMDTask(delay, maxThinkTime, chips, this);
			addTask(pTask);
		}
	}

	public void actionShowPlayerChipsLabelInTable(int chips, double delay) {
		// The delay is passed straight to the chips object here instead of being queued on this
		// seat, as in the forwarding methods below.
		if (m_pChips != null) {
			m_pChips.actionShowPlayerChipsLabelInTable(chips, delay);
		}
	}

	public void actionClearPlayerChipsLabelInTable(double delay) {
		if (m_pChips != null) {
			m_pChips.actionClearChipsLabelInTable(delay);
		}
	}

	public void actionOpenWinnerLabel(double delay) {
		if (m_pPlayer != null) {
			m_pPlayer.actionOpenWinnerLabel(delay);
		}
	}

	public void actionCloseWinnerLabel(double delay) {
		if (m_pPlayer != null) {
			m_pPlayer.actionCloseWinnerLabel(delay);
		}
	}

	public void actionSetChipsLabel(int chips, double delay) {
		if (m_pPlayer != null) {
			m_pPlayer.actionSetChipsLabel(chips, delay);
		}
	}

	public void actionShowMoveChipsLabel(int chips, double delay) {
		if (m_pPlayer != null) {
			m_pPlayer.actionShowMoveChipsLabel(chips, delay);
		}
	}

	public void actionShowPrivatePoker(TXSocketManager.Poker poker1, TXSocketManager.Poker poker2, double delay) {
		if (m_pPlayer != null) {
			m_pPlayer.actionShowPrivatePoker(poker1, poker2, delay);
		}
	}	

	public void actionDiscardPrivatePoker(double delay) {
		if (m_pPlayer != null) {
			m_pPlayer.actionDiscardPrivatePoker(delay);
		}
	}

	public void actionSelectPrivatePoker(int pokerIndex, double delay) {
		if (m_pPlayer != null) {
			m_pPlayer.actionSelectPrivatePoker(pokerIndex, delay);
		}
	}

	public void actionUnselectPrivatePoker(int pokerIndex, double delay) {
		if (m_pPlayer != null) {
			m_pPlayer.actionUnselectPrivatePoker(pokerIndex, delay);
		}
	}

	public void actionSetPrivatePokerAlpha(int pokerIndex, int alphaValue, double delay) {
		if (m_pPlayer != null) {
			m_pPlayer.actionSetPrivatePokerAlpha(pokerIndex, alphaValue, delay);
		}
	}
	// [end]:action functions

	public void init(int seatID, String type) {
		m_strType = type;
		m_iSeatID = seatID;
		// Both IDs start equal, so the seat is drawn at its own slot until changeSeatPos rotates
		// it.
		m_iNewSeatID = seatID;

		m_iX = PositionUtil.getTableSeatX(seatID);
		m_iY = PositionUtil.getTableSeatY(seatID);

		// The type must be non-null. A seat of any other type gets no button, and m_pJoinSeatSpr
		// stays null, which later methods check.
		if ( m_strType.equals("game")) {
			// Tapping the button calls buttonSitDown on the scene, and the seat ID is stored as
			// the item's tag.
			m_pJoinSeatSpr = CCMenuItemImage.item(PositionUtil.getResourcePath("player_sit"), 
								PositionUtil.getResourcePath("player_sit"), 
								m_pScene, "buttonSitDown");
			m_pJoinSeatSpr.setPosition(m_iX, m_iY);
			m_pJoinSeatSpr.setScale(1);
			m_pJoinSeatSpr.setTag(m_iSeatID);
			m_pMenu = CCMenu.menu(m_pJoinSeatSpr);
			// The menu sits at the origin, so the item's position uses the same coordinates as the
			// seat.
			m_pMenu.setPosition(0, 0);
			m_pScene.addChild(m_pMenu, 2);
		}

		// A previous chips object is released first, so calling init again replaces it rather than
		// adding a second one.
		if (m_pChips != null) {
			m_pChips.release();
			m_pChips = null;
		}
		m_pChips = new CPrivateChips(m_pScene);
		m_pChips.init(m_iNewSeatID);
	}
	
	public void setPlayer(CProfileData player, boolean isAnim, boolean isMyself) {
		// The previous player, if any, is released, and a new CPlayer is then built at the seat's
		// current position and slot.
		if (m_pPlayer != null) {
			m_pPlayer.release();
		}

		if (isAnim) {
			if (m_pJoinSeatSpr != null) {
				 m_pJoinSeatSpr.stopAllActions();
			}
		}

		if (m_pJoinSeatSpr != null) {
			m_pJoinSeatSpr.setVisible(false);
		}
		m_pPlayer = new CPlayer(m_pScene, m_iX, m_iY, m_iSeatID, m_iNewSeatID);

		// For the local user the profile is copied field by field into a new object, so later
		// writes such as setLeftChips leave the caller's object unchanged. Other players share the
		// caller's object, so those writes reach it.
		if (isMyself) {
			m_pPlayer.playerProfile = new CProfileData();
			m_pPlayer.playerProfile.betChips = player.betChips;
			m_pPlayer.playerProfile.chips = player.chips;
			m_pPlayer.playerProfile.coins = player.coins;
			m_pPlayer.playerProfile.device = player.device;
			m_pPlayer.playerProfile.giftID = player.giftID;
			m_pPlayer.playerProfile.gps = player.gps;
			m_pPlayer.playerProfile.level = player.level;
			m_pPlayer.playerProfile.seatID = player.seatID;
			m_pPlayer.playerProfile.status = player.status;
			m_pPlayer.playerProfile.userID = player.userID;
			m_pPlayer.playerProfile.userName = player.userName;
		} else {
			m_pPlayer.playerProfile = player;
		}

		m_pPlayer.m_bIsMyself = isMyself;
		m_pPlayer.init();
		// A newly seated player starts out of the current hand.
		setNotOnGame();
	}

	public void setUserLeave() {
		// Empties the seat: releases the player, removes both highlights and brings back the sit
		// button.
		if (m_pPlayer != null) {
			m_pPlayer.release();
		}
		m_pPlayer = null;

		if (m_pHighlightRectSpr != null) {
			m_pScene.removeChild(m_pHighlightRectSpr, true);
			m_pHighlightRectSpr = null;
		}

		if (m_pWinnerHighlightRectSpr != null) {
			m_pScene.removeChild(m_pWinnerHighlightRectSpr, true);
			m_pWinnerHighlightRectSpr = null;
		}

		if (m_pJoinSeatSpr != null) {
			m_pJoinSeatSpr.stopAllActions();
			m_pJoinSeatSpr.setVisible(true);
			m_pJoinSeatSpr.setPosition(m_iX, m_iY);
			// The button restarts at scale 0 at the seat's current position. If sitting is allowed
			// it grows to full size over 0.2 s; otherwise it stays at scale 0 and cannot be seen.
			m_pJoinSeatSpr.setScale(0);
		}

		if (m_bIsAllowSit && m_pJoinSeatSpr != null) {
			CCScaleTo at = CCScaleTo.action(0.2f, 1);
			m_pJoinSeatSpr.runAction(at);
		}
	}

	public void setDealer() {
		m_bIsDealer = true;
	}

	public void dealMyselfCard(TXSocketManager.Poker poker1, TXSocketManager.Poker poker2, boolean isNeedAnim) {
		if (m_pPlayer != null) {
			m_pPlayer.dealMyselfCard(poker1, poker2, isNeedAnim);
		}
	}

	public void reset() {
		// The base class's doAllTaskImmediately runs before the dealer flag, the chips and the
		// player are reset.
		super.doAllTaskImmediately();
		m_bIsDealer = false;
		m_pChips.reset();
		if (m_pPlayer != null) {
			m_pPlayer.reset();
		}
	}

	public void setNotOnGame() {
		if (m_pPlayer != null) {
			m_pPlayer.setNotOnGame();
		}	
	}

	public void setOnGame() {
		if (m_pPlayer != null) {
			m_pPlayer.setOnGame();
		}
	}

	public void setFold() {
		// The player is marked as out of the hand before the fold state is applied.
		setNotOnGame();
		m_pPlayer.setFold();
	}

	public void setAllin(int betChips) {
		if (m_pPlayer != null) {
			m_pPlayer.setAllin(betChips);
		}
	}

	public void setRaise(int betChips, int leftChips) {
		if (m_pPlayer != null) {
			m_pPlayer.setRaise(betChips, leftChips);
		}
	}

	public void setCheck() {
		if (m_pPlayer != null) {
			m_pPlayer.setCheck();
		}
	}

	public void setCall(int betChips, int leftChips) {
		if (m_pPlayer != null) {
			m_pPlayer.setCall(betChips, leftChips);
		}
	}

	public void setBet(int betChips, int leftChips) {
		if (m_pPlayer != null) {
			m_pPlayer.setBet(betChips, leftChips);
		}
	}

	public void setRequestBarOpen() {
		if (m_pPlayer != null) {
			m_pPlayer.setRequestBarOpen();
		}
	}

	public void newRound(boolean isLastRound) {
		// Moves this seat's bet into the pot and clears the bet label at once, then removes the
		// chip sprites 0.25 s later, after the move has started.
		m_pChips.actionMoveToPublicChips(0);
		m_pChips.actionClearChipsLabelInTable(0);
		m_pChips.actionClearChipsInTable(0.25);

		if (m_pPlayer != null) {
			m_pPlayer.newRound(isLastRound);
		}
	}

	public void buyInChips(int chips) {
		if (m_pPlayer != null) {
			m_pPlayer.buyInChips(chips);
		}
	}

	public void endRequestCMD() {
		if (m_pPlayer != null) {
			m_pPlayer.endRequestCMD();
		}
	}

	public void dealCard(TXSocketManager.Poker poker1, TXSocketManager.Poker poker2, boolean isNeedAnim) {
		if (m_pPlayer != null) {
			m_pPlayer.dealCard(poker1, poker2, isNeedAnim);
		}
	}

	public boolean isMyself() {
		// For an empty seat the getters below return false, 0 chips, user ID 0 and a null name.
		return m_pPlayer == null? false : m_pPlayer.isMyself();
	}

	public int getLeftChips() {
		return m_pPlayer == null? 0 : m_pPlayer.getLeftChips();
	}

	public void setLeftChips(int chips) {
		// Writes the new count into the profile and refreshes the chips label with it immediately.
		if (m_pPlayer != null) {
			m_pPlayer.playerProfile.chips = chips;
			actionSetChipsLabel(m_pPlayer.playerProfile.chips, 0);
		}
	}

	public int getUserID() {
		return m_pPlayer == null? 0 : m_pPlayer.playerProfile.userID;
	}

	public String getScreenName() {
		return m_pPlayer == null? null : m_pPlayer.playerProfile.userName;
	}

	public void disableSit() {
		m_bIsAllowSit = false;

		if (m_pJoinSeatSpr != null) {
			// Hidden both by scale 0 and by visibility. From then on setUserLeave leaves the
			// button unseen until enableSit is called.
			m_pJoinSeatSpr.setScale(0);
			m_pJoinSeatSpr.setVisible(false);
		}
	}

	public void enableSit() {
		// Only "game" seats can be re-enabled. The button reappears with the 0.2 s grow animation
		// only while the seat is empty.
		if (m_strType.equals("game")) {
			m_bIsAllowSit = true;

			if (m_pPlayer == null ) {
				if (m_pJoinSeatSpr != null) {
					m_pJoinSeatSpr.setVisible(true);
					
					m_pJoinSeatSpr.setScale(0);
					m_pJoinSeatSpr.setPosition(m_iX, m_iY);

					CCScaleTo at = CCScaleTo.action(0.2f, 1);
					m_pJoinSeatSpr.runAction(at);
				}
			}

				
		}
	}

	public void recvGift(int sendSeatID, int toUserID, int giftID) {
		if (m_pPlayer != null) {
			m_pPlayer.recvGift(sendSeatID, toUserID, giftID);
		}
	}

	public void changeSeatPos(int offsetSeatID) {
		// The slot is counted from the original seat ID, not from the last slot, so offsets do not
		// add up across calls. For example, seat 7 with offset 3 at a 9-seat table gives (7 + 3) %
		// 9 = 1.
		m_iNewSeatID = (m_iSeatID + offsetSeatID) % PositionUtil.getTableMaxPlayer(); 

		m_iX = PositionUtil.getTableSeatX(m_iNewSeatID);
		m_iY = PositionUtil.getTableSeatY(m_iNewSeatID);

		// The player and the chips receive the same offset and move themselves. The highlights are
		// moved here over 0.2 s, after any running action is stopped and their scale is reset to
		// 1.
		if (m_pPlayer != null) {
			m_pPlayer.changeSeatPos(offsetSeatID);
		}

		if (m_pHighlightRectSpr != null) {
			m_pHighlightRectSpr.stopAllActions();
			m_pHighlightRectSpr.setScale(1);
			CCMoveTo att1 = CCMoveTo.action(0.2f, CGPoint.ccp(m_iX, m_iY));
			m_pHighlightRectSpr.runAction(att1);
		}

		if (m_pWinnerHighlightRectSpr != null) {
			m_pWinnerHighlightRectSpr.stopAllActions();
			m_pWinnerHighlightRectSpr.setScale(1);
			CCMoveTo attt1 = CCMoveTo.action(0.2f, CGPoint.ccp(m_iX, m_iY));
			m_pWinnerHighlightRectSpr.runAction(attt1);
		}

		if (m_pChips != null) {
			m_pChips.changeSeatPos(offsetSeatID);
		}
	}
	// [end]:game play function

	public class CBetChipsTask extends CTaskBase {
		/**
		 * Delayed form of actionBetChips. It stores the arguments, and doTask replays the call
		 * with delay 0 so that it runs at once; every task class below works the same way.
		 */
		private int chips;
		private boolean haveAnim;
		private CSeat p;
		public CBetChipsTask(double delay, int chips, boolean haveAnim, CSeat p) {
			super(delay);
			this.chips = chips;
			this.haveAnim = haveAnim;
			this.p = p;
		}

		public void doTask() {
			p.actionBetChips(chips, haveAnim, 0);
		}
	}

	public class CResetSeatInfoTask extends CTaskBase {
		private CSeat p;
		public CResetSeatInfoTask(double delay, CSeat p) {
			super(delay);
			this.p = p;
		}

		public void doTask() {
			p.actionResetSeatInfo(0);
		}
	}

	public class CSetBBTask extends CTaskBase {
		private int maxBlind;
		private CSeat p;
		public CSetBBTask(double delay, int maxBlind, CSeat p) {
			super(delay);
			this.maxBlind = maxBlind;
			this.p = p;
		}

		public void doTask() {
			p.actionSetBigBlind(maxBlind, 0);
		}
	}

	public class CSetNormalHighligtOffTask extends CTaskBase {
		private CSeat p;
		public CSetNormalHighligtOffTask(double delay, CSeat p) {
			super(delay);
			this.p = p;
		}

		public void doTask() {
			p.actionSetNormalHighlightOff(0);
		}
	}

	public class CSetNormalHighligtOnTask extends CTaskBase {
		private CSeat p;
		public CSetNormalHighligtOnTask(double delay, CSeat p) {
			super(delay);
			this.p = p;
		}

		public void doTask() {
			p.actionSetNormalHighlightOn(0);
		}
	}

	public class CSetRequestCMDTask extends CTaskBase {
		/**
		 * Carries both the think time and the chip count, because the immediate path updates both.
		 */
		private CSeat p;
		private int maxThinkTime;
		private int chips;
		public CSetRequestCMDTask(double delay, int maxThinkTime, int chips, CSeat p) {
			super(delay);
			this.p = p;
			this.maxThinkTime = maxThinkTime;
			this.chips = chips;
		}	

		public void doTask() {
			p.actionSetRequestCMD(maxThinkTime, chips, 0);
		}
	}

	public class CSetSBTask extends CTaskBase {
		private int minBlind;
		private CSeat p;
		public CSetSBTask(double delay, int minBlind, CSeat p) {
			super(delay);
			this.minBlind = minBlind;
			this.p = p;
		}

		public void doTask() {
			p.actionSetSmallBlind(minBlind, 0);
		}
	}

	public class CSetWinnerHighligtOffTask extends CTaskBase {
		private CSeat p;
		public CSetWinnerHighligtOffTask(double delay, CSeat p) {
			super(delay);
			this.p = p;
		}

		public void doTask() {
			p.actionSetWinnerHighlightOff(0);
		}
	}

	public class CSetWinnerHighligtOnTask extends CTaskBase {
		private  CSeat p;
		public CSetWinnerHighligtOnTask(double delay, CSeat p) {
			super(delay);
			this.p = p;
		}
		
		public void doTask() {
			p.actionSetWinnerHighlightOn(0);
		}
	}
}
