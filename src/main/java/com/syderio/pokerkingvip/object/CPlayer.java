package com.syderio.pokerkingvip.object;

import com.syderio.net.NetImageLib;
import com.syderio.pokerkingvip.R;
import com.syderio.pokerkingvip.network.TXSocketManager;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.pokerkingvip.util.PositionUtil;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * Extends CObjectBase, which supplies the m_pScene layer and the task queue reached through
 * addTask and doAllTaskImmediately, and whose release and update are called first by the overrides
 * here.
 */
public class CPlayer extends CObjectBase {
    public static byte PLAYER_STATUS_NONE = 0;
    public static byte PLAYER_STATUS_WAITING = 1;
    public static byte PLAYER_STATUS_READY = 2;
    public static byte PLAYER_STATUS_LIVE = 3;
    public static byte PLAYER_STATUS_BET = 4;
    public static byte PLAYER_STATUS_CALL = 5;
    public static byte PLAYER_STATUS_RAISE = 6;
    public static byte PLAYER_STATUS_CHECK = 7;
    public static byte PLAYER_STATUS_FOLD = 8;
    public static byte PLAYER_STATUS_ALLIN = 9;
    public static byte PLAYER_STATUS_BUSTED = 10;
    public static byte PLAYER_STATUS_REQUEST_CMD = 11;
    public static byte PLAYER_STATUS_WINNER = 12;

    public byte m_btDeviceID;

    /**
     * Holds userName, userID, chips and giftID for this seat; chips is the balance that the
     * setters change and the chip label shows, and userID keys the avatar download and tags the
     * avatar and gift menu items.
     */
    public CProfileData playerProfile = new CProfileData();
    /**
     * Avatar centre on the table; set at construction and replaced by changeSeatPos, it is also
     * where the buy-in label flies to and the point the gift icon is offset from.
     */
    public float m_iX;
    public float m_iY;
    /**
     * Marks the local user's seat; it picks foldMyCard over discardCard in setFold and enables the
     * applause in actionOpenWinnerLabel.
     */
    public boolean m_bIsMyself = false;
    /**
     * Seat index given at construction; changeSeatPos derives the display position from it, and it
     * is passed to both CPrivatePoker objects.
     */
    public int m_iSeatID;
    public CCMenuItemSprite m_pAvatar = null;
    public CCSprite m_pNameTitleSpr = null;
    public CCSprite m_pChipsTitleSpr = null;
    public CCLabel m_pName = null;
    public CCLabel m_pChips = null;
    /**
     * Think-time bar, present only from a setRequestCMD call made with the request flag set until
     * endRequestCMD or release; update drains it while it is non-null.
     */
    public CCProgressTimer m_pStatusRectSpr = null;
    public boolean m_bIsBigBlind = false;
    public boolean m_bIsSmallBlind = false;
    /**
     * Set by setAllin and cleared by reset; while true, newRound leaves the all-in text on the
     * name label.
     */
    public boolean m_bIsAllIn = false;
    /**
     * Becomes true once NetImageLib reports the avatar task finished, which ends the polling in
     * update; init clears it when it queues a new download.
     */
    private boolean m_bHaveDownload = false;
    /**
     * Set by setRequestBarOpen and cleared by endRequestCMD; setRequestCMD builds the think-time
     * bar only while it is true.
     */
    private boolean m_bIsRequest = false;
    /**
     * Buy-in flying label and its background, created on first use by actionShowMoveChipsLabel,
     * reused by later calls, and discarded by changeSeatPos and release.
     */
    public CCLabel m_pBuyInChipsAnimLabel = null;
    public CCSprite m_pBuyInChipsAnimBg = null;
    public CPrivatePoker m_pPrivatePoker1 = null;
    public CPrivatePoker m_pPrivatePoker2 = null;
    /**
     * Total think time passed to setRequestCMD; update divides by it to size each step of the
     * bar's fill and colour.
     */
    private int m_iMaxThinkTime = 0;

    /**
     * Display position index that keys every PositionUtil layout lookup; it differs from m_iSeatID
     * once changeSeatPos rotates the view. Positions 0 and 4 put the gift icon on the positive-x
     * side of the avatar, all others on the negative-x side.
     */
    private int m_iPosSeatID;

    /**
     * Seat of the player who sent the pending gift, or -1 when there is none; update uses it once
     * to fly the new gift icon in from that seat and then sets it back to -1.
     */
    private int m_iSendFromSeatID = -1;
    private CCMenuItemSprite m_pGiftSprMenu = null;
    /**
     * Menu that holds the avatar and gift items so they react to taps; it sits at 0,0, so item
     * positions are scene coordinates.
     */
    private CCMenu m_pMenu = null;

    /**
     * Start colour of the think-time bar as red and green components; update raises red up to the
     * green constant, then lowers green to 0, so the bar goes from green through yellow to red.
     */
    private static final float GAME_BAR_COLOR_R = 128.0f;
    private static final float GAME_BAR_COLOR_G = 237.0f;
    /**
     * Current bar colour components, set back to the constants by setRequestCMD and endRequestCMD.
     */
    private float m_iR = 255.0f;
    private float m_iG = 255.0f;

    /**
     * Number of gift downloads queued but not yet consumed; each queued gift raises it, each
     * finished task seen in update lowers it with a floor of 0, and update polls for gifts only
     * while it is positive.
     */
    private int m_iGiftDownloadCount = 0;

    /**
     * Only stores position and seat indices; no scene nodes exist until init is called.
     */
    public CPlayer(final CCLayer scene, float x, float y, int iID, int iPosID) {
        super(scene);
        m_iX = x;
        m_iY = y;
        m_iSeatID = iID;
        m_iPosSeatID = iPosID;
    }

    /**
     * Deferred form of actionOpenWinnerLabel: it hands the duration to CTaskBase and, when doTask
     * runs, calls back with 0.0 so the immediate branch executes instead of queuing another task.
     */
    private class COpenWinnerLabelTask extends CTaskBase {
        private CPlayer p;
        public COpenWinnerLabelTask(double duration, CPlayer p) {
            super(duration);
            this.p = p;
        }

        @Override
        public void doTask() {
            p.actionOpenWinnerLabel(0.0);
        }
    }

    /**
     * Same deferral for actionCloseWinnerLabel.
     */
    private class CCloseWinnerLabelTask extends CTaskBase {
        private CPlayer p;
        public CCloseWinnerLabelTask(double duration, CPlayer p) {
            super(duration);
            this.p = p;
        }

        @Override
        public void doTask() {
            p.actionCloseWinnerLabel(0.0);
        }
    }

    /**
     * Captures the chip count at queue time, so when the task runs the label shows that value and
     * actionSetChipsLabel also writes it back into playerProfile.chips.
     */
    private class CSetChipsLabelTask extends CTaskBase {
        private CPlayer p;
        private int chips;

        public CSetChipsLabelTask(double duration, int chip, CPlayer p) {
            super(duration);
            this.p = p;
            chips = chip;
        }

        @Override
        public void doTask() {
            p.actionSetChipsLabel(chips, 0.0);
        }
    }

    /**
     * Same deferral for actionShowMoveChipsLabel, carrying the amount to animate.
     */
    private class CShowMoveChipsLabelTask extends CTaskBase {
        private CPlayer p;
        private int chips;

        public CShowMoveChipsLabelTask(double duration, int chip, CPlayer p) {
            super(duration);
            this.p = p;
            chips = chip;
        }

        @Override
        public void doTask() {
            p.actionShowMoveChipsLabel(chips, 0.0);
        }
    }

    /**
     * Same deferral for actionClearStatusBar.
     */
    private class CClearStatusBarTask extends CTaskBase {
        private CPlayer p;
        public CClearStatusBarTask(double duration, CPlayer p) {
            super(duration);
            this.p = p;
        }

        @Override
        public void doTask() {
            p.actionClearStatusBar(0.0);
        }
    }

    /**
     * With 0.0 it turns the name label into the winner text in the amber action colour, playing
     * applause only for the local seat when sound is on; any other duration, negative included, is
     * queued. m_pName is used without a null check here, so init must have run.
     */
    public void actionOpenWinnerLabel(double duration) {
        if (duration == 0.0) {
            if (isMyself() && DataCenter.playingSound)
                SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.winner_applause);
            m_pName.setColor(ccColor3B.ccc3(255, 192, 0));
            m_pName.setString(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.winner));
        } else {
            COpenWinnerLabelTask pTask = new COpenWinnerLabelTask(
                    duration,this);
            addTask(pTask);
        }
    }

    /**
     * Restores the plain white username through statusChangeToNormal, now or after the queued
     * delay.
     */
    public void actionCloseWinnerLabel(double duration) {
        if (duration == 0.0) {
            statusChangeToNormal();
        } else {
            CCloseWinnerLabelTask pTask = new CCloseWinnerLabelTask(
                    duration,this);
            addTask(pTask);
        }
    }

    /**
     * With 0.0 and an existing label, stores chips in playerProfile.chips and shows it; when the
     * label is null the stored count is left untouched as well.
     */
    public void actionSetChipsLabel(int chips, double duration) {
        if (duration == 0.0) {
            if (m_pChips != null) {
                playerProfile.chips = chips;
                String strChips;
                float tmp = (float) playerProfile.chips;
                // Amounts of 100000 and up are shown in whole thousands with the fraction cut at
                // the dot: 250000 gives "250.0", cut to "250", shown as "$ 250K"; 99999 stays "$
                // 99999".
                if (tmp >= 100000) {
                    String str = Float.toString(tmp / 1000f);
                    str = str.substring(0, str.indexOf('.'));
                    strChips = "$ " + str + "K";
                } else {
                    strChips = String.format("$ %d", playerProfile.chips);
                }
                m_pChips.setString(strChips);
            }
        } else {
            CSetChipsLabelTask pTask = new CSetChipsLabelTask(
                    duration, chips,this);
            addTask(pTask);
        }
    }

    /**
     * Shows the amount on a label and background placed at this seat's chip-label position, then
     * moves both to the avatar centre while fading out over one second. Each node gets its own
     * CCSpawn because a cocos2d action keeps state for the single node running it.
     */
    public void actionShowMoveChipsLabel(int chips, double duration) {
        if (duration == 0.0) {
            CCMoveTo action1 = CCMoveTo.action(1.0f, CGPoint.ccp(m_iX, m_iY));
            CCFadeOut action2 = CCFadeOut.action_3(1.0f);
            CCSpawn actions = CCSpawn.actions(action1, action2);

            CCMoveTo action3 = CCMoveTo.action(1.0f, CGPoint.ccp(m_iX, m_iY));
            CCFadeOut action4 = CCFadeOut.action_3(1.0f);
            CCSpawn actions1 = CCSpawn.actions(action3, action4);

            String strChips;
            float tmp = (float) chips;
            if (tmp >= 100000) {
                String str = Float.toString(tmp / 1000f);
                str = str.substring(0, str.indexOf('.'));
                strChips = "$ " + str + "K";
            } else {
                strChips = String.format("$ %d", chips);
            }

            // Both nodes are created on first use at z-order 13; on later calls they are only
            // moved back to the chip-label start point, and the label gets the new text.
            if (m_pBuyInChipsAnimBg == null) {
                m_pBuyInChipsAnimBg = CCSprite.sprite(PositionUtil.getResourcePath("chip_bg"));
                m_pBuyInChipsAnimBg.setPosition(PositionUtil.getPlayerChipsLabelX(m_iPosSeatID),
                        PositionUtil.getPlayerChipsLabelY(m_iPosSeatID));
                m_pScene.addChild(m_pBuyInChipsAnimBg, 13);
            } else {
                m_pBuyInChipsAnimBg.setPosition(PositionUtil.getPlayerChipsLabelX(m_iPosSeatID),
                        PositionUtil.getPlayerChipsLabelY(m_iPosSeatID));
            }

            if (m_pBuyInChipsAnimLabel == null) {
                m_pBuyInChipsAnimLabel = CCLabel.makeLabel(strChips, "DroidSans", PositionUtil.getFontSize());
                m_pBuyInChipsAnimLabel.setColor(ccColor3B.ccc3(0, 0, 0));

                m_pBuyInChipsAnimLabel.setPosition(PositionUtil.getPlayerChipsLabelX(m_iPosSeatID),
                        PositionUtil.getPlayerChipsLabelY(m_iPosSeatID));
                m_pScene.addChild(m_pBuyInChipsAnimLabel, 13);
            } else {
                m_pBuyInChipsAnimLabel.setPosition(PositionUtil.getPlayerChipsLabelX(m_iPosSeatID),
                        PositionUtil.getPlayerChipsLabelY(m_iPosSeatID));
                m_pBuyInChipsAnimLabel.setString(strChips);
            }

            m_pBuyInChipsAnimBg.runAction(actions);
            m_pBuyInChipsAnimLabel.runAction(actions1);
        } else {
            CShowMoveChipsLabelTask pTask = new CShowMoveChipsLabelTask(
                    duration, chips,this);
            addTask(pTask);
        }
    }

    /**
     * Forwards each card and the shared delay to its CPrivatePoker, skipping any card that init
     * has not created yet.
     */
    public void actionShowPrivatePoker(final TXSocketManager.Poker poker1, final TXSocketManager.Poker poker2, double delay) {
        if (m_pPrivatePoker1 != null) {
            m_pPrivatePoker1.actionShow(poker1, delay);
        }

        if (m_pPrivatePoker2 != null) {
            m_pPrivatePoker2.actionShow(poker2, delay);
        }
    }

    /**
     * Checks each card for null, whereas discardCard calls both without checking.
     */
    public void actionDiscardPrivatePoker(double delay) {
        if (m_pPrivatePoker1 != null) {
            m_pPrivatePoker1.actionDiscard(delay);
        }
        if (m_pPrivatePoker2 != null) {
            m_pPrivatePoker2.actionDiscard(delay);
        }
    }

    /**
     * id 1 selects the first card; any other value, 0 or 3 included, selects the second.
     */
    public void actionSelectPrivatePoker(int id, double delay) {
        if (id == 1) {
            if (m_pPrivatePoker1 != null) {
                m_pPrivatePoker1.actionSelect(delay);
            }
        } else {
            if (m_pPrivatePoker2 != null) {
                m_pPrivatePoker2.actionSelect(delay);
            }
        }
    }

    /**
     * Same id rule as actionSelectPrivatePoker: 1 means the first card, anything else the second.
     */
    public void actionUnselectPrivatePoker(int id, double delay) {
        if (id == 1) {
            if (m_pPrivatePoker1 != null) {
                m_pPrivatePoker1.actionUnselect(delay);
            }
        } else {
            if (m_pPrivatePoker2 != null) {
                m_pPrivatePoker2.actionUnselect(delay);
            }
        }
    }

    /**
     * Same effect as actionCloseWinnerLabel: the username comes back now or after the queued
     * delay.
     */
    public void actionClearStatusBar(double duration) {
        if (duration == 0.0) {
            statusChangeToNormal();
        } else {
            CClearStatusBarTask pTask = new CClearStatusBarTask(
                    duration, this);
            addTask(pTask);
        }
    }

    /**
     * Same id rule: 1 targets the first card and any other value the second, with alpha and delay
     * passed straight through.
     */
    public void actionSetPrivatePokerAlpha(int id, int alpha, double delay) {
        if (id == 1) {
            if (m_pPrivatePoker1 != null)
                m_pPrivatePoker1.actionSetAlpha(alpha, delay);
        } else {
            if (m_pPrivatePoker2 != null)
                m_pPrivatePoker2.actionSetAlpha(alpha, delay);
        }
    }

    /**
     * Calls the base release first, then removes each scene node this seat added and releases both
     * cards. The avatar and gift items are only nulled, because they are children of m_pMenu,
     * which is emptied with removeAllChildren and then removed from the scene.
     */
    @Override
    public void release() {
        super.release();
        if (m_pAvatar != null)
            m_pAvatar = null;
        if (m_pNameTitleSpr != null) {
            m_pScene.removeChild(m_pNameTitleSpr, true);
            m_pNameTitleSpr = null;
        }
        if (m_pChipsTitleSpr != null) {
            m_pScene.removeChild(m_pChipsTitleSpr, true);
            m_pChipsTitleSpr = null;
        }
        if (m_pName != null) {
            m_pScene.removeChild(m_pName, true);
            m_pName = null;
        }
        if (m_pChips != null) {
            m_pScene.removeChild(m_pChips, true);
            m_pChips = null;
        }
        if (m_pStatusRectSpr != null) {
            m_pScene.removeChild(m_pStatusRectSpr, true);
            m_pStatusRectSpr = null;
        }
        if (m_pBuyInChipsAnimLabel != null) {
            m_pScene.removeChild(m_pBuyInChipsAnimLabel, true);
            m_pBuyInChipsAnimLabel = null;
        }
        if (m_pBuyInChipsAnimBg != null) {
            m_pScene.removeChild(m_pBuyInChipsAnimBg, true);
            m_pBuyInChipsAnimBg = null;
        }
        if (m_pPrivatePoker1 != null) {
            m_pPrivatePoker1.release();
            m_pPrivatePoker1 = null;
        }
        if (m_pPrivatePoker2 != null) {
            m_pPrivatePoker2.release();
            m_pPrivatePoker2 = null;
        }
        if (m_pMenu != null) {
            m_pMenu.removeAllChildren(true);
            m_pScene.removeChild(m_pMenu, true);
            m_pMenu = null;
        }
        if (m_pGiftSprMenu != null)
            m_pGiftSprMenu = null;
    }

    @Override
    public void update(double dt) {
        super.update(dt);

        // The cards are advanced only when both exist, which holds after init and before release.
        if (m_pPrivatePoker1 != null && m_pPrivatePoker2 != null) {
            m_pPrivatePoker1.update(dt);
            m_pPrivatePoker2.update(dt);
        }

        // shrink the think-time bar and shift its colour towards red
        if (m_pStatusRectSpr != null)
        {
            // Each update lowers the bar by 6000 / m_iMaxThinkTime percent, stopping at 0: with a
            // total of 600 that is 10 percent per update, so the bar empties after 10 updates.
            if (m_pStatusRectSpr.getPercentage() - 6000.0f / m_iMaxThinkTime < 0)
                m_pStatusRectSpr.setPercentage(0);
            else
                m_pStatusRectSpr.setPercentage(m_pStatusRectSpr.getPercentage() - 6000.0f / m_iMaxThinkTime);

            // The colour step is ((237 - R) + 237) * 70 / total. Starting from R 128 and G 237
            // with a total of 600, the first step is 346 * 70 / 600, about 40.4, giving R about
            // 168.4; once R is capped at 237 the step becomes 237 * 70 / 600, about 27.7, taken
            // off G each update until G is clamped at 0.
            if (m_iR < GAME_BAR_COLOR_G) {
                m_iR += (((GAME_BAR_COLOR_G - m_iR) + GAME_BAR_COLOR_G) * 70 / m_iMaxThinkTime);
                if (m_iR > GAME_BAR_COLOR_G)
                    m_iR = GAME_BAR_COLOR_G;
            } else {
                if (m_iG > 0) {
                    m_iG -= (((GAME_BAR_COLOR_G - m_iR) + GAME_BAR_COLOR_G) * 70 / m_iMaxThinkTime);
                    if (m_iG < 0)
                        m_iG = 0;
                }
            }

            m_pStatusRectSpr.getSprite().setColor(ccColor3B.ccc3((int) m_iR, (int) m_iG, 0));
            m_pStatusRectSpr.updateColor();
        }

        // Polls for the avatar download keyed "head" plus the user id until a finished task
        // appears; a finished task without a bitmap still stops the polling and the placeholder
        // head stays. With a bitmap, the placeholder is replaced by a new menu item built from it
        // that keeps its opacity, tag, position and click selector; m_pAvatar and m_pMenu must
        // exist, which init provides.
        if (!m_bHaveDownload) {
            NetImageLib.Task pTask = NetImageLib.getInstance().getFinishTask("head" + playerProfile.userID);
            if (pTask != null) {
                m_bHaveDownload = true;
                NetImageLib.getInstance().removeFinishTask("head" + playerProfile.userID);
            }

            if (pTask != null && pTask.bitmap != null) {
                int alpha = m_pAvatar.getOpacity();
                m_pMenu.removeChild(m_pAvatar, true);
                m_pAvatar = null;
                CCSprite sprite = CCSprite.sprite(pTask.bitmap);
                m_pAvatar = CCMenuItemSprite.item(sprite,
                        sprite,
                        m_pScene,
                        "userInfoButtonClick");
                m_pAvatar.setTag(playerProfile.userID);
                m_pAvatar.setPosition(m_iX, m_iY);
                m_pAvatar.setOpacity(alpha);
                m_pMenu.addChild(m_pAvatar, 11);
            }
        }

        // Polls for the gift image only while giftID is not -1 and a download is outstanding. A
        // finished task is removed and the counter lowered even when it carries no bitmap; one
        // with a bitmap replaces the gift item, keeping its opacity and tagging it with the user
        // id.
        if (playerProfile.giftID != -1 && m_iGiftDownloadCount > 0) {
            NetImageLib.Task pTask = NetImageLib.getInstance().getFinishTask("gift" + playerProfile.giftID);
            if (pTask != null && pTask.bitmap != null) {
                int alpha = m_pGiftSprMenu.getOpacity();
                m_pMenu.removeChild(m_pGiftSprMenu, true);
                CCSprite sprite = CCSprite.sprite(pTask.bitmap);
                m_pGiftSprMenu = CCMenuItemSprite.item(sprite,
                        sprite,
                        m_pScene,
                        "giftButtonClick");
                // Maps the sender's seat to a display position with the same rotation as this
                // seat. If getTableMaxPlayer returns 9, seat 2 shown at position 5 gives offset 3,
                // so sender seat 7 appears at (7 + 3) % 9 = 1; seat 6 at position 2 gives -4 + 9 =
                // 5. When position equals seat the offset is the full table size, which leaves the
                // sender's index unchanged after the modulo.
                if (m_iSendFromSeatID > -1) {
                    int offset = 0;
                    if (m_iPosSeatID - m_iSeatID > 0)
                        offset = m_iPosSeatID - m_iSeatID;
                    else
                        offset = m_iPosSeatID - m_iSeatID + PositionUtil.getTableMaxPlayer();
                    int id = Math.abs(m_iSendFromSeatID + offset) % PositionUtil.getTableMaxPlayer();
                    m_pGiftSprMenu.setPosition(PositionUtil.getTableSeatX(id),
                            PositionUtil.getTableSeatY(id));
                    // The icon pops in from scale 0 at the sender's seat over 0.2 s, then slides
                    // for 0.4 s to its place beside this avatar; clearing the sender afterwards
                    // makes later downloads place the icon directly.
                    m_pGiftSprMenu.setScale(0.0f);
                    CCScaleTo action1 = CCScaleTo.action(0.2f, 1.0f);
                    int x = 0;
                    if (m_iPosSeatID == 0 || m_iPosSeatID == 4)
                        x = (int) PositionUtil.getGiftOffsetX();
                    else
                        x = (int) -PositionUtil.getGiftOffsetX();
                    CCMoveTo action2 = CCMoveTo.action(0.4f,
                            CGPoint.ccp(m_iX + x,
                                    m_iY + PositionUtil.getGiftOffsetY()));
                    CCSequence action = CCSequence.actions(action1, action2);
                    m_pGiftSprMenu.runAction(action);
                    m_iSendFromSeatID = -1;
                } else {
                    // With no sender recorded, as for the download queued by init, the icon is
                    // placed straight beside the avatar.
                    if (m_iPosSeatID == 0 || m_iPosSeatID == 4)
                        m_pGiftSprMenu.setPosition(CGPoint.ccp(m_iX + PositionUtil.getGiftOffsetX(),
                                m_iY + PositionUtil.getGiftOffsetY()));
                    else
                        m_pGiftSprMenu.setPosition(CGPoint.ccp(m_iX - PositionUtil.getGiftOffsetX(),
                                m_iY + PositionUtil.getGiftOffsetY()));
                }
                m_pGiftSprMenu.setOpacity(alpha);
                m_pGiftSprMenu.setTag(playerProfile.userID);
                m_pMenu.addChild(m_pGiftSprMenu, 12);
            }

            if (pTask != null) {
                NetImageLib.getInstance().removeFinishTask("gift" + playerProfile.giftID);
                m_iGiftDownloadCount--;
                if (m_iGiftDownloadCount < 0)
                    m_iGiftDownloadCount = 0;
            }
        }
    }

    /**
     * Builds this seat's visuals at m_iPosSeatID: the two title backings and the avatar pop in
     * from scale 0 over 0.2 s, the name and chip labels are replaced if already present, both
     * cards are created, and the avatar and gift go into a new menu. It then queues the avatar
     * download and, when giftID is positive, the gift download.
     */
    public void init() {
        m_pNameTitleSpr = CCSprite.sprite(PositionUtil.getResourcePath("title"));
        m_pNameTitleSpr.setPosition(PositionUtil.getNameLabelX(m_iPosSeatID),
                PositionUtil.getNameLabelY(m_iPosSeatID));

        m_pNameTitleSpr.setScale(0.0f);
        CCScaleTo action = CCScaleTo.action(0.2f, 1.0f);
        m_pNameTitleSpr.runAction(action);

        m_pScene.addChild(m_pNameTitleSpr);

        m_pChipsTitleSpr = CCSprite.sprite(PositionUtil.getResourcePath("title"));
        m_pChipsTitleSpr.setPosition(PositionUtil.getPlayerChipsLabelX(m_iPosSeatID),
                PositionUtil.getPlayerChipsLabelY(m_iPosSeatID));

        m_pChipsTitleSpr.setScale(0.0f);
        action = CCScaleTo.action(0.2f, 1.0f);
        m_pChipsTitleSpr.runAction(action);

        m_pScene.addChild(m_pChipsTitleSpr);

        if (m_pName != null) {
            m_pScene.removeChild(m_pName, true);
            m_pName = null;
        }
        m_pName = CCLabel.makeLabel(playerProfile.userName, "DroidSans", PositionUtil.getFontSize());
        m_pName.setPosition(PositionUtil.getNameLabelX(m_iPosSeatID),
                PositionUtil.getNameLabelY(m_iPosSeatID));
        m_pScene.addChild(m_pName, 5);

        if (m_pChips != null) {
            m_pScene.removeChild(m_pChips, true);
            m_pChips = null;
        }

        // Same thousands formatting as actionSetChipsLabel, applied to the profile's current
        // balance.
        String strChips;
        float tmp = (float) playerProfile.chips;
        if (tmp >= 100000) {
            String str = Float.toString(tmp / 1000f);
            str = str.substring(0, str.indexOf('.'));
            strChips = "$ " + str + "K";
        } else {
            strChips = String.format("$ %d", playerProfile.chips);
        }
        m_pChips = CCLabel.makeLabel(strChips, "DroidSans", PositionUtil.getFontSize());
        m_pChips.setPosition(PositionUtil.getPlayerChipsLabelX(m_iPosSeatID),
                PositionUtil.getPlayerChipsLabelY(m_iPosSeatID));
        m_pScene.addChild(m_pChips, 4);

        m_pPrivatePoker1 = new CPrivatePoker(m_pScene,
                m_iSeatID,
                m_iPosSeatID,
                CPrivatePoker.POKER_ZORDER.POKER_ZORDER_1ST);
        m_pPrivatePoker2 = new CPrivatePoker(m_pScene,
                m_iSeatID,
                m_iPosSeatID,
                CPrivatePoker.POKER_ZORDER.POKER_ZORDER_2ND);

        m_pGiftSprMenu = CCMenuItemImage.item(PositionUtil.getResourcePath("game_gift"), PositionUtil.getResourcePath("game_gift"), m_pScene, "giftButtonClick");
        m_pGiftSprMenu.setTag(playerProfile.userID);
        if (m_iPosSeatID == 0 || m_iPosSeatID == 4)
            m_pGiftSprMenu.setPosition(m_iX + PositionUtil.getGiftOffsetX(),
                    m_iY + PositionUtil.getGiftOffsetY());
        else
            m_pGiftSprMenu.setPosition(m_iX - PositionUtil.getGiftOffsetX(),
                    m_iY + PositionUtil.getGiftOffsetY());

        m_pAvatar = CCMenuItemImage.item(PositionUtil.getResourcePath("head"), PositionUtil.getResourcePath("head"), m_pScene, "userInfoButtonClick");
        m_pAvatar.setTag(playerProfile.userID);
        m_pAvatar.setPosition(m_iX, m_iY);
        m_pAvatar.setScale(0.0f);
        action = CCScaleTo.action(0.2f, 1.0f);
        m_pAvatar.runAction(action);

        // The avatar seeds the menu and the gift item is added above it at z-order 15.
        m_pMenu = CCMenu.menu(m_pAvatar);
        m_pMenu.addChild(m_pGiftSprMenu, 15);
        m_pMenu.setPosition(0, 0);
        m_pScene.addChild(m_pMenu, 5);

        NetImageLib.getInstance().addTask("head" + playerProfile.userID,
                DataCenter.profileImageServer +
                        playerProfile.userID + ".png");
        // Clearing this flag restarts the avatar polling in update for the task just queued.
        m_bHaveDownload = false;
        // Only positive gift ids are downloaded; each increment pairs one queued task with one
        // consumption in update.
        if (playerProfile.giftID > 0) {
            NetImageLib.getInstance().addTask("gift" + playerProfile.giftID,
                    DataCenter.giftImageServer +
                            playerProfile.giftID + ".png");
            m_iGiftDownloadCount++;
        }
    }

    /**
     * Deducts the blind with a floor of 0 (30 chips and a 50 blind leave 0), refreshes the chip
     * label at once and shows the big-blind text in the amber action colour.
     */
    public void setBigBlind(int bigBlind) {
        if (DataCenter.playingSound)
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.desk_post_bet);

        playerProfile.chips -= bigBlind;
        if (playerProfile.chips < 0)
            playerProfile.chips = 0;

        actionSetChipsLabel(playerProfile.chips, 0.0);

        m_bIsBigBlind = true;
        if (m_pName != null) {
            m_pName.setColor(ccColor3B.ccc3(255, 192, 0));
            m_pName.setString(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.big_blind));
        }
    }

    /**
     * Same as setBigBlind for the small blind, with its own flag and label text.
     */
    public void setSmallBlind(int smallBlind) {
        if (DataCenter.playingSound)
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.desk_post_bet);

        playerProfile.chips -= smallBlind;
        if (playerProfile.chips < 0)
            playerProfile.chips = 0;
        actionSetChipsLabel(playerProfile.chips, 0.0);

        m_bIsSmallBlind = true;
        if (m_pName != null) {
            m_pName.setColor(ccColor3B.ccc3(255, 192, 0));
            m_pName
                    .setString(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.small_blind));
        }
    }

    /**
     * Prepares the seat for a new hand: after the base doAllTaskImmediately it clears the blind
     * and all-in flags, resets both cards, restores full opacity and puts the plain username back.
     */
    public void reset() {
        super.doAllTaskImmediately();
        m_bIsAllIn = false;
        m_bIsBigBlind = false;
        m_bIsSmallBlind = false;

        if (m_pPrivatePoker1 != null)
            m_pPrivatePoker1.reset();
        if (m_pPrivatePoker2 != null)
            m_pPrivatePoker2.reset();

        setStatusAlpha(255);
        statusChangeToNormal();
    }

    /**
     * Applies one opacity to each seat node except the cards and the think-time bar; setNotOnGame
     * dims to 100, while setOnGame and reset restore 255.
     */
    public void setStatusAlpha(int alpha) {
        if (m_pAvatar != null)
            m_pAvatar.setOpacity(alpha);
        if (m_pNameTitleSpr != null)
            m_pNameTitleSpr.setOpacity(alpha);
        if (m_pChipsTitleSpr != null)
            m_pChipsTitleSpr.setOpacity(alpha);
        if (m_pName != null)
            m_pName.setOpacity(alpha);
        if (m_pChips != null)
            m_pChips.setOpacity(alpha);
        if (m_pGiftSprMenu != null)
            m_pGiftSprMenu.setOpacity(alpha);
    }

    public void setNotOnGame() {
        setStatusAlpha(100);
    }

    public void setOnGame() {
        setStatusAlpha(255);
    }

    /**
     * Shared by the close, clear, newRound and setRequestCMD paths: white text with the username
     * replaces any action label.
     */
    private void statusChangeToNormal() {
        if (m_pName != null) {
            m_pName.setColor(ccColor3B.ccc3(255, 255, 255));
            m_pName.setString(playerProfile.userName);
        }
    }

    /**
     * Besides showing the fold text, dims only the name label to 100; the local seat folds its own
     * cards and other seats discard, and both paths need the cards that init creates.
     */
    public void setFold() {
        if (DataCenter.playingSound)
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.desk_player_fold);
        if (m_pName != null) {
            m_pName.setColor(ccColor3B.ccc3(255, 192, 0));
            m_pName.setString(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.fold));
            m_pName.setOpacity(100);
        }

        if (isMyself())
            foldMyCard();
        else
            discardCard();
    }

    /**
     * Marks the seat all-in and sets the balance to 0 whatever betChips is.
     */
    public void setAllin(int betChips) {
        if (DataCenter.playingSound)
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.desk_post_bet);
        if (m_pName != null) {
            m_pName.setColor(ccColor3B.ccc3(255, 192, 0));
            m_pName.setString(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.all_in));
        }
        m_bIsAllIn = true;
        playerProfile.chips = 0;
        actionSetChipsLabel(playerProfile.chips, 0.0);
    }

    /**
     * leftChips replaces the stored count as the remaining balance.
     */
    public void setRaise(int betChips, int leftChips) {
        if (DataCenter.playingSound)
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.desk_post_bet);
        if (m_pName != null) {
            m_pName.setColor(ccColor3B.ccc3(255, 192, 0));
            m_pName.setString(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.raise));
        }
        playerProfile.chips = leftChips;
        actionSetChipsLabel(playerProfile.chips, 0.0);
    }

    public void setCheck() {
        if (DataCenter.playingSound)
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.desk_player_check);
        if (m_pName != null) {
            m_pName.setColor(ccColor3B.ccc3(255, 192, 0));
            m_pName.setString(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.check));
        }
    }

    /**
     * The pot argument replaces the stored chip count and is shown as the balance.
     */
    public void setCall(int betChips, int pot) {
        if (DataCenter.playingSound)
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.desk_post_bet);
        if (m_pName != null) {
            m_pName.setColor(ccColor3B.ccc3(255, 192, 0));
            m_pName.setString(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.call));
        }
        playerProfile.chips = pot;
        actionSetChipsLabel(playerProfile.chips, 0.0);
    }

    /**
     * Same pattern as setCall with the bet text.
     */
    public void setBet(int betChips, int pot) {
        if (DataCenter.playingSound)
            SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.desk_post_bet);
        if (m_pName != null) {
            m_pName.setColor(ccColor3B.ccc3(255, 192, 0));
            m_pName.setString(CCDirector.sharedDirector().getActivity().getResources().getString(R.string.bet));
        }
        playerProfile.chips = pot;
        actionSetChipsLabel(playerProfile.chips, 0.0);
    }

    /**
     * Restores the username unless the player is bankrupt or all-in, so those seats keep their
     * last label into the next round.
     */
    public void newRound(boolean isBankrupt) {
        if (!isBankrupt && !m_bIsAllIn)
            statusChangeToNormal();
    }

    /**
     * Adds the bought chips to the balance and formats it with the same thousands rule as
     * actionSetChipsLabel, then flies a label carrying only the bought amount from the chip label
     * to the avatar. The label write is skipped when m_pChips is null, but the balance still
     * grows.
     */
    public void buyInChips(int chips) {
        playerProfile.chips += chips;
        if (m_pChips != null) {
            String strChips;
            float tmp = (float) playerProfile.chips;
            if (tmp >= 100000) {
                String str = Float.toString(tmp / 1000f);
                str = str.substring(0, str.indexOf('.'));
                strChips = "$ " + str + "K";
            } else {
                strChips = String.format("$ %d", playerProfile.chips);
            }
            m_pChips.setString(strChips);
        }
        actionShowMoveChipsLabel(chips, 0.0);
    }

    public void setRequestBarOpen() {
        m_bIsRequest = true;
    }

    public boolean isRequestBarOpen() {
        return m_bIsRequest;
    }

    /**
     * Stores the total think time for update and restores the username. The bar is built only
     * after setRequestBarOpen and only when none exists, so a repeated call resets the colour
     * components but not the fill level.
     */
    public void setRequestCMD(int totalTime) {
        m_iMaxThinkTime = totalTime;
        statusChangeToNormal();

        if (m_bIsRequest) {
            m_iR = GAME_BAR_COLOR_R;
            m_iG = GAME_BAR_COLOR_G;
            if (m_pStatusRectSpr == null) {
                m_pStatusRectSpr = CCProgressTimer.progress(PositionUtil.getResourcePath("status_rect"));
                m_pStatusRectSpr.setType(0);
                m_pStatusRectSpr.setPosition(PositionUtil.getTableSeatX(m_iPosSeatID),
                        PositionUtil.getTableSeatY(m_iPosSeatID));

                m_pStatusRectSpr.setPercentage(100);
                m_pStatusRectSpr.getSprite().setOpacity(255);
                m_pStatusRectSpr.getSprite().setColor(ccColor3B.ccc3((int) m_iR, (int) m_iG, 0));
                m_pStatusRectSpr.updateColor();
                m_pScene.addChild(m_pStatusRectSpr);
            }
        }
    }

    /**
     * Resets the colour and the request flag and removes the bar, which stops the drain in update.
     */
    public void endRequestCMD() {
        m_iR = GAME_BAR_COLOR_R;
        m_iG = GAME_BAR_COLOR_G;
        m_bIsRequest = false;
        if (m_pStatusRectSpr != null) {
            m_pScene.removeChild(m_pStatusRectSpr, true);
            m_pStatusRectSpr = null;
        }
    }

    /**
     * Sets each card from pokerStyle and pokerNum and deals it; the cards are used without null
     * checks, so init must have run.
     */
    public void dealCard(TXSocketManager.Poker card1, TXSocketManager.Poker card2, boolean isAct) {
        m_pPrivatePoker1.SetPoker(card1.pokerStyle, card1.pokerNum);
        m_pPrivatePoker1.dealCard(isAct);

        m_pPrivatePoker2.SetPoker(card2.pokerStyle, card2.pokerNum);
        m_pPrivatePoker2.dealCard(isAct);
    }

    /**
     * Same as dealCard but calls each card's dealMyselfCard.
     */
    public void dealMyselfCard(TXSocketManager.Poker card1, TXSocketManager.Poker card2, boolean isAct) {
        m_pPrivatePoker1.SetPoker(card1.pokerStyle, card1.pokerNum);
        m_pPrivatePoker1.dealMyselfCard(isAct);

        m_pPrivatePoker2.SetPoker(card2.pokerStyle, card2.pokerNum);
        m_pPrivatePoker2.dealMyselfCard(isAct);
    }

    public void discardCard() {
        m_pPrivatePoker1.actionDiscard(0.0);
        m_pPrivatePoker2.actionDiscard(0.0);
    }

    public boolean isMyself() {
        return m_bIsMyself;
    }

    public int getLeftChips() {
        return playerProfile.chips;
    }

    public void foldMyCard() {
        m_pPrivatePoker1.foldMyself();
        m_pPrivatePoker2.foldMyself();
    }

    /**
     * Ignores gifts addressed to other users. For this user it records the sender seat for the
     * fly-in in update and stores the gift id; a positive id queues the image download and raises
     * the pending counter, while zero or a negative id is only stored. When the receiver is the
     * profile held in DataCenter, that copy is updated too.
     */
    public void recvGift(int sendSeatID, int toUserID, int giftID) {
        if (toUserID == playerProfile.userID) {
            m_iSendFromSeatID = sendSeatID;
            playerProfile.giftID = giftID;
            if (playerProfile.giftID > 0) {
                NetImageLib.getInstance().addTask("gift" + playerProfile.giftID,
                        DataCenter.giftImageServer +
                                playerProfile.giftID + ".png");
                m_iGiftDownloadCount++;
            }

            if (toUserID == DataCenter.profile.userID)
                DataCenter.profile.giftID = giftID;
        }
    }

    /**
     * Rotates the seat on screen: the new position is (seat + offset) modulo the table size, so
     * seat 7 with offset 4 on a 9-seat table lands at position 2. Each node stops its running
     * actions and is set to scale 1, so an unfinished pop-in from init cannot leave it small, then
     * slides for 0.2 s to the new layout.
     */
    public void changeSeatPos(int offset) {
        m_iPosSeatID = (m_iSeatID + offset) % PositionUtil.getTableMaxPlayer();

        float oldX = m_iX;
        float oldY = m_iY;

        m_iX = PositionUtil.getTableSeatX(m_iPosSeatID);
        m_iY = PositionUtil.getTableSeatY(m_iPosSeatID);

        if (m_pAvatar != null) {
            m_pAvatar.stopAllActions();
            m_pAvatar.setScale(1);
            CCMoveTo action = CCMoveTo.action(0.2f, CGPoint.ccp(m_iX, m_iY));
            m_pAvatar.runAction(action);
        }
        if (m_pNameTitleSpr != null) {
            m_pNameTitleSpr.stopAllActions();
            m_pNameTitleSpr.setScale(1);
            CCMoveTo action = CCMoveTo.action(0.2f,
                    CGPoint.ccp(PositionUtil.getNameLabelX(m_iPosSeatID), PositionUtil
                            .getNameLabelY(m_iPosSeatID)));
            m_pNameTitleSpr.runAction(action);
        }
        if (m_pChipsTitleSpr != null) {
            m_pChipsTitleSpr.stopAllActions();
            m_pChipsTitleSpr.setScale(1);
            CCMoveTo action = CCMoveTo.action(0.2f,
                    CGPoint.ccp(PositionUtil.getPlayerChipsLabelX(m_iPosSeatID),
                            PositionUtil.getPlayerChipsLabelY(m_iPosSeatID)));
            m_pChipsTitleSpr.runAction(action);
        }
        if (m_pName != null) {
            m_pName.stopAllActions();
            m_pName.setScale(1);
            CCMoveTo action = CCMoveTo.action(0.2f,
                    CGPoint.ccp(PositionUtil.getNameLabelX(m_iPosSeatID),
                            PositionUtil.getNameLabelY(m_iPosSeatID)));
            m_pName.runAction(action);
        }

        if (m_pChips != null) {
            m_pChips.stopAllActions();
            m_pChips.setScale(1);
            CCMoveTo action = CCMoveTo.action(0.2f,
                    CGPoint.ccp(PositionUtil.getPlayerChipsLabelX(m_iPosSeatID),
                            PositionUtil.getPlayerChipsLabelY(m_iPosSeatID)));
            m_pChips.runAction(action);
        }

        if (m_pGiftSprMenu != null) {
            m_pGiftSprMenu.stopAllActions();
            // The gift icon is first snapped to the old avatar centre and slides from there, not
            // from its offset spot.
            m_pGiftSprMenu.setPosition(CGPoint.ccp(oldX, oldY));

            CGPoint pos;
            if (m_iPosSeatID == 0 || m_iPosSeatID == 4)
                pos = CGPoint.ccp(m_iX + PositionUtil.getGiftOffsetX(),
                        m_iY + PositionUtil.getGiftOffsetY());
            else
                pos = CGPoint.ccp(m_iX - PositionUtil.getGiftOffsetX(),
                        m_iY + PositionUtil.getGiftOffsetY());

            CCMoveTo action = CCMoveTo.action(0.2f, pos);
            m_pGiftSprMenu.runAction(action);
        }

        // The bar's actions are not stopped; it just slides to the new avatar centre.
        if (m_pStatusRectSpr != null) {
            CCMoveTo action = CCMoveTo.action(0.2f, CGPoint.ccp(m_iX, m_iY));
            m_pStatusRectSpr.runAction(action);
        }

        // The buy-in animation nodes are dropped rather than moved; the next
        // actionShowMoveChipsLabel recreates them at the new position.
        if (m_pBuyInChipsAnimLabel != null) {
            m_pScene.removeChild(m_pBuyInChipsAnimLabel, true);
            m_pBuyInChipsAnimLabel = null;
        }

        if (m_pBuyInChipsAnimBg != null) {
            m_pScene.removeChild(m_pBuyInChipsAnimBg, true);
            m_pBuyInChipsAnimBg = null;
        }

        // The cards receive the raw offset and work out their own placement.
        if (m_pPrivatePoker1 != null)
            m_pPrivatePoker1.changeSeatPos(offset);
        if (m_pPrivatePoker2 != null)
            m_pPrivatePoker2.changeSeatPos(offset);
    }
}
