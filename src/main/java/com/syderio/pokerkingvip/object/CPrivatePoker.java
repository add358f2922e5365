/*
 * Draws one of a player's two hole cards on a cocos2d layer: a face-down back at the seat's
 * unshown position, a face-up card at the shown position, and an optional highlight frame over it.
 * The card value lives in the inherited m_iPokerStyle and m_iPokerNum, where -1 or 0xFF means
 * unknown. Each public action takes a delay; zero applies it now, and anything else wraps the same
 * arguments in a private task, added with addTask, whose doTask calls the action again with zero.
 * changeSeatPos remaps the seat so the card can be drawn and moved for a rotated table.
 */
package com.syderio.pokerkingvip.object;

import com.syderio.pokerkingvip.network.TXSocketManager;
import com.syderio.pokerkingvip.util.PositionUtil;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

/**
 * m_sprPoker is the single card sprite, either back or face, and each drawing path removes the old
 * one before making a new one.
 */
public class CPrivatePoker extends CPoker {
    /**
     * Picks which of the two hole cards this is, which sets its rotation, its position through
     * PositionUtil and its z-order.
     */
    public static enum POKER_ZORDER {
        POKER_ZORDER_1ST,
        POKER_ZORDER_2ND
    }
    private CCSprite m_sprPoker = null;
    private CCSprite m_pPokerRect = null;
    /**
     * Cached face-down position, filled only by computePos.
     */
    private float m_fX = 0.0f;
    private float m_fY = 0.0f;

    /**
     * m_iSeatID is the fixed seat. m_iNewPosSeatID is the on-screen seat after rotation, and it
     * drives every PositionUtil lookup.
     */
    private int m_iSeatID;
    private int m_iNewPosSeatID;
    private POKER_ZORDER m_eZOrder;

    public CPrivatePoker(CCLayer scene, int seatID, int newPos, POKER_ZORDER z) {
        super(scene);
        this.m_iSeatID = seatID;
        this.m_iNewPosSeatID = newPos;
        this.m_eZOrder = z;
    }

    public void release() {
        // Removing with cleanup true also stops any actions still running on the sprites, so both
        // references are then cleared.
        super.release();
        if (m_sprPoker != null) {
            m_pScene.removeChild(m_sprPoker, true);
            m_sprPoker = null;
        }
        if (m_pPokerRect != null) {
            m_pScene.removeChild(m_pPokerRect, true);
            m_pPokerRect = null;
        }
    }

    public void dealCard(boolean needAnim) {
        // A card with a known value is shown face up at once instead of as a back. This lets a
        // re-deal restore a card already revealed.
        if (m_iPokerStyle != -1 && m_iPokerNum != -1 && m_iPokerStyle != 0xFF && m_iPokerNum != 0xFF) {
            TXSocketManager.Poker poker = TXSocketManager.getInstance().new Poker();
            poker.pokerNum = (byte)m_iPokerNum;
            poker.pokerStyle = (byte)m_iPokerStyle;
            this.actionShow(poker, 0.0);
            return;
        }

        // Refreshes m_fX and m_fY for the current seat before placing the back.
        this.computePos();
        if (m_sprPoker != null) {
            m_pScene.removeChild(m_sprPoker, true);
            m_sprPoker = null;
        }

        m_sprPoker = CCSprite.sprite(PositionUtil.getResourcePath("card_back"));
        if (m_sprPoker != null) {
            m_sprPoker.setPosition(m_fX, m_fY);
            // The two backs are tilted opposite ways, -7 and 8 degrees, so they fan out.
            if (m_eZOrder == POKER_ZORDER.POKER_ZORDER_1ST) m_sprPoker.setRotation(-7);
            else m_sprPoker.setRotation(8);
            // The animated path only fades in and leaves the scale alone. The still path resets
            // the scale to 1 in case it was changed.
            if (needAnim) {
                CCFadeIn at = CCFadeIn.action_3(0.2f);
                m_sprPoker.runAction(at);
            }
            else {
                m_sprPoker.setScaleX(1);
                m_sprPoker.setScaleY(1);
            }

            m_pScene.addChild(m_sprPoker, 6);
        }
    }

    /**
     * Places the local player's own card face up at its own spot, always removing the old sprite
     * first. An unknown value therefore leaves no card on screen.
     */
    public void dealMyselfCard(boolean needAnim) {
        float x = PositionUtil.getShowMyPrivatePokerX(m_iNewPosSeatID, m_eZOrder);
        float y = PositionUtil.getShowMyPrivatePokerY(m_iNewPosSeatID, m_eZOrder);

        if (m_sprPoker != null) {
            m_pScene.removeChild(m_sprPoker, true);
            m_sprPoker = null;
        }

        if (m_iPokerStyle == -1 || m_iPokerNum == -1 || m_iPokerStyle == 0xFF || m_iPokerNum == 0xFF) return;

        // The texture name comes from style and number, so style 2 with number 11 gives
        // "poker/2_11".
        String name = String.format("poker/%d_%d", m_iPokerStyle, m_iPokerNum);
        m_sprPoker = CCSprite.sprite(PositionUtil.getResourcePath(name));

        // Anchors at the bottom-right corner, so x and y mark that corner and the rotation pivots
        // there.
        m_sprPoker.setAnchorPoint(1, 0);
        m_sprPoker.setPosition(x, y);
        if (m_eZOrder == POKER_ZORDER.POKER_ZORDER_1ST) {
            m_sprPoker.setRotation(-3);
        }
        else {
            m_sprPoker.setRotation(5);
        }

        if (needAnim) {
            m_sprPoker.setScale(0);
            CCScaleTo at = CCScaleTo.action(0.2f, 1);
            m_sprPoker.runAction(at);
        }

        // The second card goes at z 10 and the first at z 8, so the second always overlaps the
        // first.
        if (m_eZOrder == POKER_ZORDER.POKER_ZORDER_1ST) m_pScene.addChild(m_sprPoker, 8);
        else m_pScene.addChild(m_sprPoker, 10);
    }

    public void reset() {
        // Pending tasks are flushed first. Sprite removal and the -1 card values come after, so
        // anything that flush draws is torn down too.
        super.doAllTaskImmediately();

        if (m_sprPoker != null) {
            m_sprPoker.stopAllActions();
            m_pScene.removeChild(m_sprPoker, true);
            // Also drops the card texture from the shared cache after detaching the sprite.
            CCTextureCache.sharedTextureCache().removeTexture(m_sprPoker.getTexture());
            m_sprPoker = null;
        }

        if (m_pPokerRect != null) {
            m_pScene.removeChild(m_pPokerRect, true);
            m_pPokerRect = null;
        }

        m_iPokerStyle = -1;
        m_iPokerNum = -1;
    }

    public void update(double dt) {
        super.update(dt);
    }

    /**
     * Folding dims the card to opacity 60 out of 255 and drops any highlight, but keeps the card
     * in place.
     */
    public void foldMyself() {
        if (m_sprPoker != null) {
            m_sprPoker.setOpacity(60);
        }

        if (m_pPokerRect != null) {
            m_pScene.removeChild(m_pPokerRect, true);
            m_pPokerRect = null;
        }
    }

    public void changeSeatPos(int offsetSeatID) {
        // Rotates the seat around the table, so seat 3 with offset 4 on a 6-seat table becomes
        // (3+4)%6 = 1.
        m_iNewPosSeatID = (m_iSeatID + offsetSeatID) % PositionUtil.getTableMaxPlayer();
        this.computePos();

        if (m_sprPoker != null) {
            // Stops a running scale or fade and forces scale 1 so the card is full size while it
            // slides over 0.2s to the new face-down position.
            m_sprPoker.stopAllActions();
            m_sprPoker.setScale(1);

            CCMoveTo at1 = CCMoveTo.action(0.2f, CGPoint.ccp(m_fX, m_fY));
            m_sprPoker.runAction(at1);
        }

        if (m_pPokerRect != null) {
            CCMoveTo at1 = CCMoveTo.action(0.2f, CGPoint.ccp(m_fX, m_fY));
            m_pPokerRect.runAction(at1);
        }
    }

    // public task

    public void actionShow(TXSocketManager.Poker poker, double delay) {
        // Stores the value before any check, so a later dealCard sees it. A byte of 0xFF widens to
        // int -1, which the -1 test below catches.
        if (delay == 0) {
            m_iPokerNum = poker.pokerNum;
            m_iPokerStyle = poker.pokerStyle;

            float x = PositionUtil.getShowPrivatePokerX(m_iNewPosSeatID, m_eZOrder);
            float y = PositionUtil.getShowPrivatePokerY(m_iNewPosSeatID, m_eZOrder);

            if (m_sprPoker != null) {
                m_pScene.removeChild(m_sprPoker, true);
                m_sprPoker = null;
            }

            if (m_iPokerStyle == -1 || m_iPokerNum == -1 || m_iPokerStyle == 0xFF || m_iPokerNum == 0xFF) return;

            String name = String.format("poker/%d_%d", m_iPokerStyle, m_iPokerNum);
            m_sprPoker = CCSprite.sprite(PositionUtil.getResourcePath(name));
            if (m_sprPoker != null) {
                m_sprPoker.setAnchorPoint(1, 0);
                m_sprPoker.setPosition(x, y);

                // Starts at zero scale and grows to full size over 0.2s, which reads as the card
                // flipping open.
                m_sprPoker.setScaleX(0);
                m_sprPoker.setScaleY(0);
                CCScaleTo at = CCScaleTo.action(0.2f, 1);
                m_sprPoker.runAction(at);

                // Shown cards sit at z 8 or 9, above the backs at 6.
                if (m_eZOrder == POKER_ZORDER.POKER_ZORDER_1ST) m_pScene.addChild(m_sprPoker, 8);
                else m_pScene.addChild(m_sprPoker, 9);
            }
        }
        else {
            CShowPokerTask task = new CShowPokerTask(delay, poker, this);
            this.addTask(task);
        }
    }

    public void actionDiscard(double delay) {
        // Destroys the card sprite, its cached texture and any highlight, but keeps the stored
        // card value.
        if (delay == 0) {
            if (m_sprPoker != null) {
                m_pScene.removeChild(m_sprPoker, true);
                CCTextureCache.sharedTextureCache().removeTexture(m_sprPoker.getTexture());
                m_sprPoker = null;
            }

            if (m_pPokerRect != null) {
                m_pScene.removeChild(m_pPokerRect, true);
                m_pPokerRect = null;
            }
        }
        else {
            CDiscardPokerTask task = new CDiscardPokerTask(delay, this);
            this.addTask(task);
        }
    }

    public void actionSelect(double delay) {
        // Only a card that is drawn can be highlighted. This is tested at call time and again when
        // a queued task calls back with zero delay.
        if (m_sprPoker == null) return;

        if (delay == 0) {
            float x = PositionUtil.getShowPrivatePokerX(m_iNewPosSeatID, m_eZOrder);
            float y = PositionUtil.getShowPrivatePokerY(m_iNewPosSeatID, m_eZOrder);

            // Creates the frame once, so repeated selects leave a single highlight. It uses the
            // same anchor and position as the face-up card, so the two line up.
            if (m_pPokerRect == null) {
                m_pPokerRect = CCSprite.sprite(PositionUtil.getResourcePath("card_highlight"));
                m_pPokerRect.setAnchorPoint(1, 0);
                m_pPokerRect.setPosition(x, y);
                if (m_eZOrder == POKER_ZORDER.POKER_ZORDER_1ST) m_pScene.addChild(m_pPokerRect, 8);
                else m_pScene.addChild(m_pPokerRect, 9);
            }
        }
        else {
            CSelectTask task = new CSelectTask(delay, this);
            this.addTask(task);
        }
    }

    public void actionUnselect(double delay) {
        if (delay == 0) {
            if (m_pPokerRect != null) {
                m_pScene.removeChild(m_pPokerRect, true);
                m_pPokerRect = null;
            }
        }
        else {
            CUnselectTask task = new CUnselectTask(delay, this);
            this.addTask(task);
        }
    }

    public void actionSetAlpha(int alphaValue, double delay) {
        if (delay == 0) {
            if (m_sprPoker != null)
                m_sprPoker.setOpacity(alphaValue);
        }
        else {
            CSetAlphaTask task = new CSetAlphaTask(delay, alphaValue, this);
            this.addTask(task);
        }
    }

    /**
     * Reads the face-down position for the current rotated seat and the card's order.
     */
    private void computePos() {
        m_fX = PositionUtil.getUnshowPrivatePokerX(m_iNewPosSeatID, m_eZOrder);
        m_fY = PositionUtil.getUnshowPrivatePokerY(m_iNewPosSeatID, m_eZOrder);
    }

    /**
     * Holds only the target card and re-runs actionDiscard with zero delay when its task fires.
     * The other task classes below follow the same pattern, carrying any extra arguments.
     */
    private class CDiscardPokerTask extends CTaskBase
    {
        private CPrivatePoker p;

        public CDiscardPokerTask(double delay, CPrivatePoker p) {
            super(delay);
            this.p = p;
        }

        public void doTask() {
            p.actionDiscard(0.0);
        }
    }

    private class CSelectTask extends CTaskBase
    {
        private CPrivatePoker p;

        public CSelectTask(double delay, CPrivatePoker p) {
            super(delay);
            this.p = p;
        }

        public void doTask() {
            p.actionSelect(0.0);
        }
    }

    private class CSetAlphaTask extends CTaskBase
    {
        private CPrivatePoker p;
        private int alphaValue;

        public CSetAlphaTask(double delay, int alphaValue, CPrivatePoker p) {
            super(delay);
            this.p = p;
            this.alphaValue = alphaValue;
        }

        public void doTask() {
            p.actionSetAlpha(alphaValue, 0.0);
        }
    }

    private class CShowPokerTask extends CTaskBase
    {
        private CPrivatePoker p;
        /**
         * Holds the Poker reference it was given, so the values read when the task fires are those
         * in that object at that time.
         */
        private TXSocketManager.Poker poker;

        public CShowPokerTask(double delay, TXSocketManager.Poker poker, CPrivatePoker p) {
            super(delay);
            this.p = p;
            this.poker = poker;
        }

        public void doTask() {
            p.actionShow(poker, 0.0);
        }
    }

    private class CUnselectTask extends CTaskBase
    {
        private CPrivatePoker p;

        public CUnselectTask(double delay, CPrivatePoker p) {
            super(delay);
            this.p = p;
        }

        public void doTask() {
            p.actionUnselect(0.0);
        }
    }
}
