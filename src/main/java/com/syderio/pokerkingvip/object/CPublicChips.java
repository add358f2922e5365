/*
 * Draws the shared pot in the middle of the table: a background, a money label, one stack sprite
 * sized to the total, and a burst of chip sprites that fly to a winner's seat.
 * m_iTotalChipsInTable holds the pot amount, and showTotalChips redraws from it. Each action takes
 * a delay; zero runs it at once, and any other value queues a private task with addTask whose
 * doTask calls the action again with zero. m_iSeatOffset rotates winner seat IDs to match the
 * player view.
 */
package com.syderio.pokerkingvip.object;

import com.syderio.pokerkingvip.R;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.util.PositionUtil;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class CPublicChips extends CChips {
    /**
     * The label and its background sprite are created and cleared together.
     */
    private CCLabel m_pBetChipsLabel = null;
    private CCSprite m_pBetChipsSpr = null;

    private CCSprite m_pTotalChipSpr = null;
    /**
     * Holds the chip sprites currently flying to a player. Each is removed and its texture dropped
     * before the list is refilled.
     */
    private ArrayList<CCSprite> m_cChipSprList = new ArrayList<CCSprite>();

    private int m_iTotalChipsInTable;
    /**
     * Added to winner seat IDs, modulo table size, before their position is looked up.
     */
    private int m_iSeatOffset;

    public CPublicChips(CCLayer scene) {
        super(scene);
    }

    void actionShowTotalChipsAndLabel(double delay) {
        if (delay == 0) {
            showTotalChips();
        }
        else {
            CShowTotalChipsAndLabelTask task = new CShowTotalChipsAndLabelTask(delay, this);
            this.addTask(task);
        }
    }

    void actionClearTotalChipsLabelInTable(double delay) {
        if (delay == 0) {
            if (m_pBetChipsSpr != null) {
                m_pScene.removeChild(m_pBetChipsSpr, true);
                m_pBetChipsSpr = null;
            }
            if (m_pBetChipsLabel != null) {
                m_pScene.removeChild(m_pBetChipsLabel, true);
                m_pBetChipsLabel = null;
            }
        }
        else {
            CClearChipsLabelInTableTask task = new CClearChipsLabelInTableTask(delay, this);
            this.addTask(task);
        }
    }

    void actionClearMoveChipsInTable(double delay) {
        if (delay == 0) {
            // Drops each sprite's texture from the shared cache as well as detaching it, then
            // empties the list so the next move starts fresh.
            for (int i=0; i<m_cChipSprList.size(); i++) {
                CCSprite p = m_cChipSprList.get(i);
                m_pScene.removeChild(p, true);
                CCTextureCache.sharedTextureCache().removeTexture(p.getTexture());
            }
            m_cChipSprList.clear();
        }
        else {
            CClearMoveChipsInTableTask task = new CClearMoveChipsInTableTask(delay, this);
            this.addTask(task);
        }
    }

    void actionClearTotalChipsInTable(double delay) {
        if (delay == 0) {
            if (m_pTotalChipSpr != null) {
                m_pScene.removeChild(m_pTotalChipSpr, true);
                CCTextureCache.sharedTextureCache().removeTexture(m_pTotalChipSpr.getTexture());
                m_pTotalChipSpr = null;
            }
        }
        else {
            CClearTotalChipsInTableTask task = new CClearTotalChipsInTableTask(delay, this);
            this.addTask(task);
        }
    }

    void actionMoveToPlayer(int seatID, int chips, double delay) {
        if (delay == 0) {
            // The seat is remapped only on the zero-delay path. A queued task passes the raw seat
            // and is remapped once when it fires.
            seatID = (m_iSeatOffset + seatID) % PositionUtil.getTableMaxPlayer();
            if (DataCenter.playingSound) {
                SoundEngine.sharedEngine().playEffect(
                        CCDirector.sharedDirector().getActivity(), R.raw.desk_move_chips);
            }

            // Lowers the pot before drawing, clamped at zero.
            this.removeChipsInTable(chips);

            float x = PositionUtil.getTableSeatX(seatID);
            float y = PositionUtil.getTableSeatY(seatID);

            this.actionClearMoveChipsInTable(0);
            this.createManyChipsSpr(chips, m_cChipSprList);
            // Spreads the start times over 0.4s. With 4 sprites the interval is 0.1, so they leave
            // at 0, 0.1, 0.2 and 0.3s, and each moves for 0.1s.
            float interval = 0.4f / m_cChipSprList.size();
            int t = 0;
            for (int i=0; i<m_cChipSprList.size(); i++) {
                CCSprite p = m_cChipSprList.get(i);
                // Every chip starts at the pot, shifted right by the offset from PositionUtil, and
                // is added at z 6.
                p.setPosition(PositionUtil.getPrivateChipsOffsetByLabel()+PositionUtil.getPublicChipsX(), PositionUtil.getPublicChipsY());
                m_pScene.addChild(p, 6);

                CCDelayTime at1 = CCDelayTime.action_3(t*interval);
                CCMoveTo at2 = CCMoveTo.action(0.1f, CGPoint.ccp(x, y));
                CCSequence at3 = CCSequence.actions(at1, at2);
                p.runAction(at3);
                t ++;
            }
        }
        else {
            CMoveChipsToWinnerTask task = new CMoveChipsToWinnerTask(delay, seatID, chips, this);
            this.addTask(task);
        }
    }

    public void release() {
        super.release();

        // Tears down the label, the stack and any flying chips right away after the base release.
        this.actionClearTotalChipsLabelInTable(0);
        this.actionClearTotalChipsInTable(0);
        this.actionClearMoveChipsInTable(0);
    }

    public void update(double dt) {
        super.update(dt);
    }

    public void setChipsInTable(int chips) {
        m_iTotalChipsInTable = chips;
    }

    /**
     * Never lets the pot go negative, so a pot of 50 minus 80 becomes 0.
     */
    public void removeChipsInTable(int chips) {
        if (m_iTotalChipsInTable - chips < 0)
            m_iTotalChipsInTable = 0;
        else
            m_iTotalChipsInTable -= chips;
    }

    public void clearChipsInTable() {
        m_iTotalChipsInTable = 0;
    }

    /**
     * Stores the new pot and redraws it after a 0.25s delay, through the task queue.
     */
    public void newRound(int totalChipsInTable) {
        this.setChipsInTable(totalChipsInTable);
        actionShowTotalChipsAndLabel(0.25);
    }

    public void newGame() {
        m_iTotalChipsInTable = 0;
    }

    public void reset() {
        // Flushes pending tasks before clearing, then zeroes the pot so the next show draws
        // nothing until it is set again.
        super.doAllTaskImmediately();

        this.actionClearTotalChipsLabelInTable(0);
        this.actionClearTotalChipsInTable(0);
        this.actionClearMoveChipsInTable(0);

        m_iTotalChipsInTable = 0;
    }

    protected void showTotalChips() {
        // Clearing first nulls both the stack and the label, so the create-if-null blocks below
        // always build fresh sprites.
        actionClearTotalChipsInTable(0);
        actionClearTotalChipsLabelInTable(0);

        // An empty pot leaves the table bare.
        if (m_iTotalChipsInTable == 0) return;

        // 注池
        if (m_pBetChipsSpr == null) {
            m_pBetChipsSpr = CCSprite.sprite(PositionUtil.getResourcePath("table_chip_bg"));
            m_pBetChipsSpr.setPosition(PositionUtil.getPublicChipsX(), PositionUtil.getPublicChipsY());
            // Background is partly transparent, at 180 of 255, and added at the default z, below
            // the label at 6.
            m_pBetChipsSpr.setOpacity(180);
            m_pScene.addChild(m_pBetChipsSpr);
        }

        float tmp = (float)m_iTotalChipsInTable;
        String strChip = null;
        // Large pots are shortened by cutting the decimal part, so 123456 gives 123.456, which
        // prints as "$ 123K". Smaller ones print exactly, such as "$ 99999".
        if (tmp >= 100000) {
            strChip = Float.toString(tmp/1000);
            strChip = strChip.substring(0, strChip.indexOf('.'));
            strChip = "$ " + strChip + "K";
        }
        else
            strChip = String.format("$ %d", m_iTotalChipsInTable);

        if (m_pBetChipsLabel == null) {
            m_pBetChipsLabel = CCLabel.makeLabel(strChip, "DroidSans", PositionUtil.getFontSize());
            m_pBetChipsLabel.setColor(ccColor3B.ccc3(255, 255, 255));
            m_pBetChipsLabel.setPosition(PositionUtil.getPublicChipsX(), PositionUtil.getPublicChipsY());
            m_pScene.addChild(m_pBetChipsLabel, 6);
        }

        // 总注码
        m_pTotalChipSpr = createOneChipsSpr(m_iTotalChipsInTable);
        if (m_pTotalChipSpr != null) {
            m_pTotalChipSpr.setPosition(PositionUtil.getPublicChipsOffsetByLabel()+PositionUtil.getPublicChipsX(), PositionUtil.getPublicChipsY());
            m_pScene.addChild(m_pTotalChipSpr, 6);
        }
    }

    public void changeSeatPos(int offsetSeatID) {
        // Stores the new rotation and removes the flying chips and the stack sprite. It leaves the
        // label and its background in place.
        m_iSeatOffset = offsetSeatID % PositionUtil.getTableMaxPlayer();

        actionClearMoveChipsInTable(0);
        actionClearTotalChipsInTable(0);
    }

    private class CClearChipsLabelInTableTask extends CTaskBase
    {
        private CPublicChips p = null;

        public CClearChipsLabelInTableTask(double delay, CPublicChips p) {
            super(delay);
            this.p = p;
        }

        public void doTask() {
            p.actionClearTotalChipsLabelInTable(0);
        }
    }

    private class CShowTotalChipsAndLabelTask extends CTaskBase
    {
        private CPublicChips p = null;

        public CShowTotalChipsAndLabelTask(double delay, CPublicChips p) {
            super(delay);
            this.p = p;
        }

        public void doTask() {
            p.actionShowTotalChipsAndLabel(0);
        }
    }

    private class CClearMoveChipsInTableTask extends CTaskBase
    {
        private CPublicChips p = null;

        public CClearMoveChipsInTableTask(double delay, CPublicChips p) {
            super(delay);
            this.p = p;
        }

        public void doTask() {
            p.actionClearMoveChipsInTable(0);
        }
    }

    private class CClearTotalChipsInTableTask extends CTaskBase
    {
        private CPublicChips p = null;

        public CClearTotalChipsInTableTask(double delay, CPublicChips p) {
            super(delay);
            this.p = p;
        }

        public void doTask() {
            p.actionClearTotalChipsInTable(0);
        }
    }

    private class CMoveChipsToWinnerTask extends CTaskBase
    {
        private CPublicChips p = null;
        private int seatID;
        private int chips;

        public CMoveChipsToWinnerTask(double delay, int seatID, int chips, CPublicChips p) {
            super(delay);
            this.p = p;
            this.seatID = seatID;
            this.chips = chips;
        }

        /**
         * Passes the unmapped seat, so the offset in effect when the task fires is the one that
         * applies.
         */
        public void doTask() {
            p.actionMoveToPlayer(seatID, chips, 0);
        }
    }
}
