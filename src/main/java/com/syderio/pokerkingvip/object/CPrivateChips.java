/*
 * Draws one seat's bet on the table: a chip sprite, plus a background and an amount label, all
 * placed at positions PositionUtil computes from the seat. Each action method acts at once when
 * delay is exactly 0. Otherwise it queues a private task whose doTask calls the same method with
 * delay 0, so deferred work runs through the base update loop. init must set the seat positions
 * before anything is shown; changeSeatPos later recomputes them and slides whatever is on screen.
 */
package com.syderio.pokerkingvip.object;

import com.syderio.pokerkingvip.util.PositionUtil;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class CPrivateChips extends CChips {
	// 注意: X, Y自身的坐标, seatX seatY形象的坐标.
	private CCSprite	m_pChipSpr = null;		//筹码图片

	/**
	 * m_iSeatID stays the seat given to init; m_iNewSeatID is the seat the chips are currently
	 * drawn at after a rotation.
	 */
	private int m_iSeatID;
	private int m_iNewSeatID;

	/**
	 * Seat position, where an animated chip starts; m_iX and m_iY are the chip spot, where the
	 * label and background sit.
	 */
	private float m_iSeatX;
	private float m_iSeatY;

	private float m_iX;
	private float m_iY;

	private CCLabel		m_pBetChipsLabel = null;
	private CCSprite	m_pBetChipsSpr = null;
	
	/* constructor */
	public CPrivateChips(CCLayer scene) {
		super(scene);
	}
	
	/**
	 * release allocated resources
	 */
	public void release() {
		super.release();
		// super.release has already dropped the pending tasks, so the nodes are removed directly
		// without running any queued work.
		actionClearChipsLabelInTable(0.0f);
		actionClearChipsInTable(0.0f);
	}

	/**
	 * update method.
	 * @param time
	 */
	public void update(double time){
		super.update(time);
	}
	
	/**
	 * show chips in table
	 */
	public void actionShowPlayerChipsInTable(int chips, boolean haveAnim, double delay) {
		if (0.0f == delay) {
			// Only one chip sprite is kept, so the previous one is removed first. For zero or
			// negative chips nothing is created, and the method returns after that removal.
			actionClearChipsInTable(0);

			m_pChipSpr = createOneChipsSpr(chips);
			if(m_pChipSpr == null) return;
			
			if (haveAnim) {
				m_pChipSpr.setPosition(CGPoint.ccp(m_iSeatX,m_iSeatY));
				// Slides for 0.15 seconds from the seat to the chip spot, offset along x by the
				// label offset.
				CCMoveTo at = CCMoveTo.action(0.15f, CGPoint.ccp(m_iX + PositionUtil.getPrivateChipsOffsetByLabel(), m_iY));
				m_pScene.addChild(m_pChipSpr, 7);

				m_pChipSpr.runAction(at);
			} else {
				m_pChipSpr.setPosition(CGPoint.ccp(m_iX + PositionUtil.getPrivateChipsOffsetByLabel(), m_iY));
				m_pScene.addChild(m_pChipSpr, 7);
			}
		} else {
			// The task captures chips and haveAnim now, and replays this call with delay 0 once
			// update finds that the delay has passed.
			CShowPlayerChipsInTableTask task = new CShowPlayerChipsInTableTask(delay, chips, haveAnim, this);
			addTask(task);
		}
	}

	/**
	 * show chip label in table
	 */
	public void actionShowPlayerChipsLabelInTable(int chips, double delay) {
		if (0.0f == delay) {
			createChipLabel(chips);
		} else {
			CShowPlayerChipsLabelInTableTask task = new CShowPlayerChipsLabelInTableTask(delay, chips, this);
			addTask(task);
		}
	}

	public void actionMoveToPublicChips(double delay) {
		if (0.0f == delay) {
			/* Move to Public Chips */
			if (m_pChipSpr != null) {
				// After the 0.2 second move the sprite stays in the scene at the public pot spot;
				// only actionClearChipsInTable removes it.
				CCMoveTo at = CCMoveTo.action(0.2f, CGPoint.ccp(PositionUtil.getPublicChipsX() + PositionUtil.getPublicChipsOffsetByLabel() , PositionUtil.getPublicChipsY()));
				m_pChipSpr.runAction(at);
			}
		} else {
			CMoveToPublicChipsTask task = new CMoveToPublicChipsTask(delay, this);
			addTask(task);
		}
	}

	public void actionClearChipsLabelInTable(double delay) {
		if (0.0f == delay) {
			if (m_pBetChipsLabel != null) {
				m_pScene.removeChild(m_pBetChipsLabel, true);
				m_pBetChipsLabel = null;
			}
			
			if (m_pBetChipsSpr != null) {
				m_pScene.removeChild(m_pBetChipsSpr, true);	
				m_pBetChipsSpr = null;
			}
		} else {
			CClearChipsLabelInTableTask task = new CClearChipsLabelInTableTask(delay, this);
			addTask(task);
		}
		
	}

	public void actionClearChipsInTable(double delay) {
		if (0.0f == delay) {
			if (m_pChipSpr != null) {
				m_pScene.removeChild(m_pChipSpr, true);
				m_pChipSpr = null;
			}
		} else {
			CClearChipsInTableTask task = new CClearChipsInTableTask(delay, this);
			addTask(task);
		}
	}

	public void init(int seatID) {
		m_iSeatID = seatID;
		m_iNewSeatID = seatID;

		m_iSeatX = PositionUtil.getTableSeatX(seatID);
		m_iSeatY = PositionUtil.getTableSeatY(seatID);

		m_iX = PositionUtil.getPrivateChipsX(seatID);
		m_iY = PositionUtil.getPrivateChipsY(seatID);
	}

	public void reset() {
		// Pending tasks run in queue order, ignoring their delays, before the nodes are cleared,
		// so a queued show cannot appear after reset.
		super.doAllTaskImmediately();

		actionClearChipsLabelInTable(0.0f);
		actionClearChipsInTable(0.0f);
	}

	protected void createChipLabel(int chips) {
		
		actionClearChipsLabelInTable(0.0f);			//create label before,if this label exists to delete it
		
        //Add chips background
		m_pBetChipsSpr = CCSprite.sprite(PositionUtil.getResourcePath("chip_bg"));
		m_pBetChipsSpr.setPosition(CGPoint.ccp(m_iX,m_iY));
		m_pScene.addChild(m_pBetChipsSpr, 7);
		
		String strChip;
		// Amounts from 100000 up are shown in thousands with the fraction cut off: 123456 gives
		// "123.456", and the part before the dot yields "$ 123K". Smaller amounts print in full,
		// for example "$ 99999".
		if (chips >= 100000) {
			String src = Float.toString(chips / 1000.0f);
			src = src.substring(0, src.indexOf('.'));
			strChip = "$ "+src +"K";
		} else {
			strChip = String.format("$ %d", chips);
		}
		
		m_pBetChipsLabel = CCLabel.makeLabel(strChip, "DroidSans", PositionUtil.getFontSize());
		
		//chip value
        m_pBetChipsLabel.setColor(ccColor3B.ccc3(0,0,0));
        m_pBetChipsLabel.setPosition(m_iX,m_iY);
        // The label goes in at z 8, above the background at 7, so the text draws over it.
        m_pScene.addChild(m_pBetChipsLabel, 8);
	}
	
	
	/**
	 * changeSeatPos
	 * @param offsetSeat
	 */
	public void changeSeatPos(int offsetSeat) {
	
		int tmpSeatID = m_iSeatID;
		
		// The new seat counts from the seat given to init, not from the last rotation, so repeated
		// calls with the same offset land on the same seat. With 9 seats, seat 7 and offset 4 give
		// (7+4)%9 = 2.
		m_iNewSeatID = (tmpSeatID + offsetSeat) % PositionUtil.getTableMaxPlayer();

		m_iSeatX = PositionUtil.getTableSeatX(m_iNewSeatID);
		m_iSeatY = PositionUtil.getTableSeatY(m_iNewSeatID);
		
		m_iX = PositionUtil.getPrivateChipsX(m_iNewSeatID);
		m_iY = PositionUtil.getPrivateChipsY(m_iNewSeatID);
		

		//move background
		if (m_pBetChipsSpr!=null){
			// Stopping running actions first keeps an earlier move from competing with this 0.2
			// second slide.
			m_pBetChipsSpr.stopAllActions();
			
			CCMoveTo at = CCMoveTo.action(0.2f, CGPoint.ccp((m_iX), (m_iY)));
			m_pBetChipsSpr.runAction(at);
		}
		
		//move label
		if(m_pBetChipsLabel!=null){
			m_pBetChipsLabel.stopAllActions();
			
			CCMoveTo at = CCMoveTo.action(0.2f, CGPoint.ccp((m_iX ), (m_iY)));
			m_pBetChipsLabel.runAction(at);
		}
		
		//move sprite
		if(m_pChipSpr!=null){
			m_pChipSpr.stopAllActions();
			
			CCMoveTo at = CCMoveTo.action(0.2f, CGPoint.ccp((m_iX + PositionUtil.getPublicChipsOffsetByLabel()), (m_iY )));
			m_pChipSpr.runAction(at);
		}
	}
	
	/**
	 * CShowPlayerChipsInTableTask area
	 */
	private class CShowPlayerChipsInTableTask extends CTaskBase {
		private CPrivateChips privateChips;
		private int chips;
		private boolean anim;
		
		/**
		 * constructor
		 * @param delay
		 * @param chipCount
		 */
		public CShowPlayerChipsInTableTask(double delay, int chipCount, boolean anim, CPrivateChips pChips) {
			super(delay);
			privateChips = pChips;
			chips = chipCount;
			this.anim = anim;
		}
		
		public void doTask() {
			privateChips.actionShowPlayerChipsInTable(chips, anim, 0.0f);
		}
	}

	/**
	 * CMoveToPublicChipsTask area
	 */
	private class CMoveToPublicChipsTask extends CTaskBase {
		private CPrivateChips privateChips;
		public CMoveToPublicChipsTask(double delay, CPrivateChips pChips) {
			super(delay);
			privateChips = pChips;
		}
		
		public void doTask() {
			privateChips.actionMoveToPublicChips(0.0f);
		}
	}

	/**
	 * CShowPlayerChipsLabelInTableTask area
	 */
	private class CShowPlayerChipsLabelInTableTask extends CTaskBase {
		private CPrivateChips privateChips;
		private int chips;
		
		/**
		 * constructor
		 * @param chipCount
		 */
		public CShowPlayerChipsLabelInTableTask(double delay, int chipCount, CPrivateChips pChips) {
			super(delay);
			this.delay = delay;
			chips = chipCount;
			privateChips = pChips;
		}
		
		/**
		 * do task
		 */
		public void doTask() {
			privateChips.actionShowPlayerChipsLabelInTable(chips, 0.0f);
		}
	}
	

	/**
	 * CClearChipsLabelInTableTask area
	 */
	private class CClearChipsLabelInTableTask extends CTaskBase {
		private CPrivateChips pChips = null;
		
		/**
		 * constructor
		 */
		public CClearChipsLabelInTableTask(double delay, CPrivateChips pChips) {
			super(delay);
			this.pChips = pChips;
		}
		
		/**
		 * do task
		 */
		public void doTask() {
			pChips.actionClearChipsLabelInTable(0.0f);
		}	
	}

	/**
	 * CClearChipsInTableTask area
	 */
	private class CClearChipsInTableTask extends CTaskBase {
		private CPrivateChips pChips = null;
		
		/**
		 * constructor
		 */
		public CClearChipsInTableTask(double delay, CPrivateChips pChips) {
			super(delay);
			this.pChips = pChips;
		}
		
		/**
		 * do task
		 */
		public void doTask() {
			pChips.actionClearChipsInTable(0.0f);
		}	
	}
}
