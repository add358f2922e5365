/*
 * Builds and runs a multiplayer slot-machine table scene. It lays out the frame layers, five
 * reels, the payline overlay, lights, jackpot and win counters, the bottom control panel and the
 * seat avatars, taking positions and sizes from the slot resource config, and then reacts to
 * server game events. A local spin starts in onSpinClick through SlotApi.spin; the later onSpin
 * event parses the reel window and winning lines into spinResult, which showResult plays back reel
 * by reel before the win animation and the looping line highlight. Events for other users only
 * update their avatars. While the user is seated, the jackpot counter is polled every ten seconds
 * and interpolated between server snapshots by a timer.
 */
package com.syderio.slotfriends.scene;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.casino.client.api.GameEvent;
import com.syderio.common.PKUtils;
import com.syderio.common.ThreadUtil;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.SlotFriendsActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.entity.BuyGiftListWindow;
import com.syderio.slotfriends.entity.GGButtonSprite;
import com.syderio.slotfriends.entity.GiftData;
import com.syderio.slotfriends.entity.GiftImage;
import com.syderio.slotfriends.entity.JackPotInfo;
import com.syderio.slotfriends.entity.JackpotTimerHandler;
import com.syderio.slotfriends.entity.LoadingWindow;
import com.syderio.slotfriends.entity.PlayerAvatar;
import com.syderio.slotfriends.entity.PlayerPopMessage;
import com.syderio.slotfriends.entity.SlotBigWinWindow;
import com.syderio.slotfriends.entity.SlotBottomPanel;
import com.syderio.slotfriends.entity.SlotJackpotWindow;
import com.syderio.slotfriends.entity.SlotLine;
import com.syderio.slotfriends.entity.SlotPlayer;
import com.syderio.slotfriends.entity.SlotSpinResult;
import com.syderio.slotfriends.entity.Wheel;
import com.syderio.slotfriends.entity.WheelModifier;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.utils.Arith;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.DataMessage;
import com.syderio.slotfriends.util.EventCallback;
import com.syderio.slotfriends.util.F2MusicManager;
import com.syderio.slotfriends.util.LogUtils;
import com.syderio.slotfriends.util.Message;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.Rectangle;
import com.syderio.slotfriends.util.ResourceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.clip.ClipEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.NineSliceSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.call.Callback;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Subclasses must implement initResManager, which the constructor calls before any config lookup,
 * so the subclass picks the resource set every later read depends on.
 */
public abstract class BaseGameScene extends GameScene {

    /**
     * Fixed avatar size passed to createPlayer for every seat, whatever its position.
     */
    public static final float AVATAR_WIDTH = 119;
    public static final float AVATAR_HEIGHT = 162;
    protected PlayerAvatar[] players;
    protected Wheel[] wheels;
    protected SlotLine slotLine;
    protected AnimatedSprite lightLeft;
    protected AnimatedSprite lightRight;
    protected AnimatedSprite lightLeftSprite;
    protected AnimatedSprite lightRightSprite;
    protected Sprite frameBg;
    protected JackPotInfo jackpot;
    protected Text jackpotText;
    protected Text winText;
    protected Text totalBetText;
    protected SlotJackpotWindow jackpotWindow;
    protected SlotBigWinWindow bigWinWindow;
    protected SlotSpinResult spinResult;
    /**
     * Minimum milliseconds between an accepted spin request and the start of the reel stop
     * animation; onSpin delays showResult by the shortfall.
     */
    public final int SPIN_MINTIME = 1500;
    /**
     * Set in onSpinClick only when SlotApi accepts the spin, then compared with the arrival time
     * of the onSpin event.
     */
    protected long startSpinTime;
    protected Entity paytable;
    protected SlotChatScene slotChatScene;
    protected GGButtonSprite backBtn;
    protected List<AnimatedSprite> winAnimations = new ArrayList<>();
    /**
     * Seat count read from SIT_SIZE; sizes the players array and is the modulus of the seat
     * rotation in _doMonitor.
     */
    protected final int mSitSize;
    /**
     * Full-screen containers centred on the camera; createFrame attaches backFrame below the frame
     * background, slotBg between it and the front frame, and frontFrame on top, so subclasses can
     * add children at those depths.
     */
    protected Entity slotBg;
    protected Entity backFrame;
    protected Entity frontFrame;

    public BaseGameScene(final BaseSlotActivity activity) throws IOException {
        super(activity);
        // Must run before anything else here, because every SlotResManager config read below
        // depends on the resource set it selects.
        initResManager();
        // Unboxed from the config object, so SIT_SIZE must hold an Integer; a missing entry makes
        // this line throw.
        mSitSize = ((Integer) SlotResManager.getInst().getConfig("SIT_SIZE"));
        ITextureRegion bgTexture = SlotResManager.getInstance().getTextureRegion("slots.png");
        // The full-screen background is optional: with no slots.png region the scene keeps its
        // default background.
        if (bgTexture != null) {
            Sprite sp = new Sprite(SlotFriendsActivity.CAMERA_CENTER_X, SlotFriendsActivity.CAMERA_CENTER_Y, SlotFriendsActivity.CAMERA_WIDTH, SlotFriendsActivity.CAMERA_HEIGHT,
                    SlotResManager.getInstance().getTextureRegion("slots.png"), vbom);
            SpriteBackground bg = new SpriteBackground(sp);
            setBackground(bg);
        }
        backFrame = new Entity(SlotFriendsActivity.CAMERA_CENTER_X, SlotFriendsActivity.CAMERA_CENTER_Y);
        backFrame.setSize(SlotFriendsActivity.CAMERA_WIDTH, SlotFriendsActivity.CAMERA_HEIGHT);
        slotBg = new Entity(SlotFriendsActivity.CAMERA_CENTER_X, SlotFriendsActivity.CAMERA_CENTER_Y);
        slotBg.setSize(SlotFriendsActivity.CAMERA_WIDTH, SlotFriendsActivity.CAMERA_HEIGHT);

        frontFrame = new Entity(SlotFriendsActivity.CAMERA_CENTER_X, SlotFriendsActivity.CAMERA_CENTER_Y);
        frontFrame.setSize(SlotFriendsActivity.CAMERA_WIDTH, SlotFriendsActivity.CAMERA_HEIGHT);
        // Runs only after the three container entities exist, because createFrame attaches them.
        init();
    }

    @Override
    protected void init() throws IOException {
        super.init();
        // createFrame must precede createCommponets: creatWheel and createLines read frameBg's
        // size and position and attach children to it.
        createFrame();
        createCommponets();
        jackpotWindow = new SlotJackpotWindow(this);
        bigWinWindow = new SlotBigWinWindow(this);
        slotChatScene = new SlotChatScene(this);
        setEvents();
        startMonitoring();
        // The back button is attached after all other children, so it is drawn above them.
        createBackButton();
    }

    protected void createFrame() {
        Point fbPos = (Point) SlotResManager.getInst().getConfig("FRAME_BG_POS");
        Point frontPos = (Point) SlotResManager.getInst().getConfig("FRAME_FRONT_POS");
        // Attach order fixes draw order: backFrame, frame background, slotBg, front frame sprite,
        // then frontFrame.
        attachChild(backFrame);
        frameBg = new Sprite(fbPos.x, fbPos.y, SlotResManager.getInstance().getTextureRegion("frame_bg.png"), vbom);
        attachChild(frameBg);
        attachChild(slotBg);
        Sprite frameFront = new Sprite(frontPos.x, frontPos.y, SlotResManager.getInstance().getTextureRegion("frame_front.png"), vbom);
        attachChild(frameFront);
        attachChild(frontFrame);
    }

    protected void createCommponets() {
        // creatWheel needs frameBg from createFrame, and addBottomPanel must come before
        // createTotalBet, which reads the panel's position, line count and bet.
        creatWheel();
        createLight();
        addBottomPanel();
        createJackpot();
        initPlayers();
        createTotalBet();
    }

    protected void addBottomPanel() {
        bottomPanel = new SlotBottomPanel(this);
        attachChild(bottomPanel);
        // The scene registers itself as the handler for the panel's spin, chat, paytable, bet and
        // line events.
        bottomPanel.on("onSpinClick", this);
        bottomPanel.on("onChatClick", this);
        bottomPanel.on("onPayTable", this);
        bottomPanel.on("onBetChange", this);
        bottomPanel.on("onLineChange", this);
    }

    protected void createBackButton() {
        ConfigHelper configHelper = ConfigHelper.getInstance();
        ITextureRegion tr = SlotResManager.getGlobalResMng().getTextureRegion("back_btn.png");
        // Puts the button's centre half its size plus 10 units inside the right and top edges; for
        // example, Right 1280 and a width of 80 give x = 1280 - 40 - 10 = 1230.
        backBtn = new GGButtonSprite(
                configHelper.getFloat(ConfigEnum.Right) - tr.getWidth() / 2 - 10,
                configHelper.getFloat(ConfigEnum.Top) - tr.getHeight() / 2 - 10,
                tr, vbom);
        attachChild(backBtn);
        backBtn.setOnClickListener(new GGButtonSprite.GGOnClickListener() {
            @Override
            public void onClick(Sprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                onBackToMain();
            }

        });
        // Without registering the touch area, touches would never reach the button's click
        // listener.
        registerTouchArea(backBtn);
    }

    protected void onBackToMain() {
        LoadingWindow loadingWindow = new LoadingWindow(getActivity());
        loadingWindow.backToMain();
    }

    private Rectangle getFrontSize() {
        // FRONT_SIZE gives the visible reel window inside frameBg; without it the whole frameBg
        // area, starting at its lower-left corner, is used.
        Rectangle fs = ((Rectangle) SlotResManager.getInst().getConfig("FRONT_SIZE"));
        if (fs == null) {
            fs = new Rectangle(0, 0, frameBg.getWidth(), frameBg.getHeight());
        }
        return fs;
    }

    protected void creatWheel() {
        Rectangle fs = getFrontSize();
        // The ClipEntity clips reel symbols to the reel window, so symbols scrolling past its
        // edges stay hidden.
        ClipEntity wheelPanel = new ClipEntity(fs.x, fs.y, fs.width, fs.height);
        // With a lower-left anchor, fs.x and fs.y are the window's lower-left corner in frameBg's
        // local coordinates.
        wheelPanel.setAnchorCenter(0, 0);
        // Five reels, indexed by column; showResult, showSelectAnimation and showLineHighLight all
        // index wheels by column, and WHEEL_POS needs at least five entries.
        wheels = new Wheel[5];
        Point[] wheel_pos = (Point[]) SlotResManager.getInst().getConfig("WHEEL_POS");
        float wheel_y = (float) SlotResManager.getInst().getConfig("WHEEL_TO_FRAME_BG_Y");
        for (int i = 0; i < 5; i++) {
            Wheel wheel = new Wheel(this, wheel_pos[i].x, wheel_y, 3);
            wheelPanel.attachChild(wheel);
            // Reels start stopped; onSpinClick starts them and spinCallback stops them on failure.
            wheel.setRuning(false);
            wheels[i] = wheel;
        }
        frameBg.attachChild(wheelPanel);

        createLines();

        Point pos = (Point) SlotResManager.getInst().getConfig("PAYTABLE_POS");
        paytable = new Sprite(pos.x, pos.y, SlotResManager.getInstance().getTextureRegion("paytable.png"), vbom);
        attachChild(paytable);
        // The paytable starts hidden and is only toggled by onPayTable; spin, chat, bet and line
        // changes hide it.
        paytable.setVisible(false);

    }

    protected void createLines() {
        Rectangle fs = getFrontSize();
        ITiledTextureRegion itmes = SlotResManager.getInstance().getTiledTextureRegion("items.png");
        float wheel_y = (float) SlotResManager.getInst().getConfig("WHEEL_TO_FRAME_BG_Y");
        // Converts frameBg's centre-based position into the reel window's lower-left corner in
        // scene coordinates. For example, frameBg at (640,360) sized 800x500 with fs at (50,40)
        // and WHEEL_TO_FRAME_BG_Y of 10 gives x = 640 - 400 + 50 = 290 and y = 360 + 40 - 250 + 10
        // = 160. The row height is the height of the items.png tiled region, and the payline set
        // comes from the current slot.
        slotLine = new SlotLine(frameBg.getX() - frameBg.getWidth() / 2 + fs.x, frameBg.getY() + fs.y - frameBg.getHeight() / 2 + wheel_y, fs.width, itmes.getHeight(), SlotApi.getInst().getCurrentSlot().lines, this);
        slotLine.setSize(fs.width, fs.height);
        slotLine.setAnchorCenter(0, 0);
        attachChild(slotLine);
        // All paylines show while idle; onSpinClick hides them before spinning and
        // showSelectAnimation shows only the winning ones.
        slotLine.showAllLines(true);
    }

    protected void createJackpot() {
        Point jackpotPos = (Point) SlotResManager.getInst().getConfig("JACKPOT_TEXT_POS");
        Point spinWinPos = (Point) SlotResManager.getInst().getConfig("SPIN_WIN_TEXT_POS");

        int jackpotFontSize = (Integer) SlotResManager.getInst().getConfig("JACKPOT_TEXT_SIZE");
        int spinWinFontSize = (Integer) SlotResManager.getInst().getConfig("SPIN_WIN_TEXT_SIZE");

        FontEnum jackpotFont = (FontEnum) SlotResManager.getInst().getConfig("JACKPOT_TEXT_FONT");
        FontEnum spinWinFont = (FontEnum) SlotResManager.getInst().getConfig("SPIN_WIN_TEXT_FONT");

        int jackPotColor = (Integer) SlotResManager.getInst().getConfig("JACKPOT_TEXT_COLOR");
        int spinWinColor = (Integer) SlotResManager.getInst().getConfig("SPIN_WIN_TEXT_COLOR");

        Font betFont = ResourceManager.getInstance().getFont(jackpotFont, jackpotFontSize);
        // The last Text argument fixes the character capacity of the text buffer, here 50, which
        // the formatted jackpot and win amounts have to fit.
        jackpotText = new Text(jackpotPos.x, jackpotPos.y, betFont, "0", 50, vbom);
        // The colour comes from config as a packed int.
        jackpotText.setColor(jackPotColor);
        jackpotText.setText("0");
        attachChild(jackpotText);

        Font winFont = ResourceManager.getInstance().getFont(spinWinFont, spinWinFontSize);
        winText = new Text(spinWinPos.x, spinWinPos.y, winFont, "0", 50, vbom);
        winText.setColor(spinWinColor);
        winText.setText("0");
        attachChild(winText);
    }

    protected void scheduleJackpot() {
        // Clearing first leaves at most one pending delay, so calling this again, for example from
        // _doMonitor, restarts the ten-second wait instead of stacking polls.
        jackpotText.clearEntityModifiers();
        // After 10 seconds updateJackpot runs, and it calls scheduleJackpot again, which keeps the
        // polling loop going.
        jackpotText.registerEntityModifier(new DelayModifier(10, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                updateJackpot();
            }
        }));
    }

    private void updateJackpot(){
        // Fetches only while the user holds a seat. Both branches reschedule, but in the fetch
        // branch the next poll is scheduled only from inside the callback.
        if(getMyAvatar()!=null) {
            SlotApi.getInst().getJackpot(new Callback<JackPotInfo>() {
                @Override
                public void onCallback(JackPotInfo jackpot) {
                    refreshJackpotUpdater(jackpot);
                    scheduleJackpot();
                }
            });
        }else{
            //用户不在座位上，奖池不动
            Debug.d("user not at seat,ignore update jackpot.");
            scheduleJackpot();
        }
    }

    protected void refreshJackpotUpdater(JackPotInfo newJp) {
        // Ignores null snapshots and ones with the same uptime as the current one, so a repeated
        // snapshot does not restart the counter animation.
        if (newJp != null && (jackpot == null || jackpot.uptime != newJp.uptime)) {
            jackpot = newJp;
            // Drops the previous interpolation timer so only one timer writes to jackpotText.
            jackpotText.clearUpdateHandlers();
            if (jackpot.updateFreq > 0) {
                jackpotText.registerUpdateHandler(new JackpotTimerHandler(jackpot.updateFreq, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        JackpotTimerHandler handler = (JackpotTimerHandler) pTimerHandler;
                        JackPotInfo jp = jackpot;
                        // Elapsed time is the handler's running time plus ts - uptime, the part of
                        // the interval already gone when the snapshot was taken, divided by the
                        // whole interval nextTime - uptime. For example, uptime 0, nextTime 100,
                        // ts 20 and timeCost 30 give 50 / 100 = 0.5.
                        float percent = EaseLinear.getInstance().getPercentage(handler.getTimeCost() + (jp.ts - jp.uptime), jp.nextTime - jp.uptime);
                        // Linear value between the two pots; with pot 1000, nextPot 2000 and
                        // percent 0.5 the text shows 1500.
                        long jv = (long) (jp.pot + (jp.nextPot - jp.pot) * percent);
                        jackpotText.setText(PKUtils.formatCoinAll(jv));
                        // Interpolation stops once the interval is used up or there is nothing to
                        // interpolate.
                        if (percent >= 1f || jp.pot == jp.nextPot) {
                            jackpotText.unregisterUpdateHandler(pTimerHandler);
                        }
                        // Re-arms the timer so the callback fires again after another updateFreq
                        // period.
                        pTimerHandler.reset();
                    }
                }));
            } else {
                // With no update frequency the snapshot's pot is shown as a fixed value.
                jackpotText.setText(PKUtils.formatCoinAll(jackpot.pot));
            }
        }
    }

    protected void initPlayers() {
        // Rebuilding detaches any earlier avatars first, so calling this again does not leave old
        // avatars attached.
        if (players != null) {
            for (PlayerAvatar p : players) {
                if (p != null) {
                    p.detachSelf();
                }
            }
        }
        players = new PlayerAvatar[mSitSize];
        Point[] avatar_pos = (Point[]) SlotResManager.getInst().getConfig("AVATAR_POS");
        // Creates avatars for indices 0 to 4 at AVATAR_POS[i]; each one forwards gift and avatar
        // clicks to the two callbacks declared below.
        for (int i = 0; i < 5; i++) {
            PlayerAvatar pl = createPlayer(i, avatar_pos[i].x, avatar_pos[i].y, AVATAR_WIDTH, AVATAR_HEIGHT);
            players[i] = pl;
            attachChild(pl);
            pl.on("onGiftClick", clickGiftCallback);
            pl.on("onPlayerClick", clickUserCallback);
        }
    }

    protected PlayerAvatar createPlayer(int id, float x, float y, float width, float height) {
        // Overridable hook, so a subclass can supply its own PlayerAvatar type while initPlayers
        // keeps placement and wiring.
        return new PlayerAvatar(id, x, y, width, height, this);
    }

    protected void showBigWin() {
        showWinAnimation("big_win_anim.png", 8);
        F2MusicManager.getInstance().playSound("megawin");
        // Unlike levels 1 and 2, the win text is not set here; bigWinWindow receives the amount
        // together with winText.
        bigWinWindow.show(spinResult.win, winText);
        // The bottom panel's auto-show is turned off and the panel is set to hide after a 4 second
        // delay.
        bottomPanel.autoShow(false);
        bottomPanel.delayHide(4);
    }

    protected void showMidWin() {
        F2MusicManager.getInstance().playSound("superwin");
        showWinAnimation("mid_win_anim.png", 4);
    }

    protected void showSmallWin() {
        F2MusicManager.getInstance().playSound("bigwin");
        showWinAnimation("small_win_anim.png", 4);
    }

    //检查显示赢钱的动画
    protected void checkShowWinAnimation(SlotSpinResult spin) {
        // Levels 1 to 3 choose the small, mid and big animation; any other value, such as 0 for no
        // win, clears leftover animations and only updates the win text.
        switch (spin.winLevel) {
            case 1:
                showSmallWin();
                winText.setText(PKUtils.formatCoinAll(spinResult.win));
                break;
            case 2:
                showMidWin();
                winText.setText(PKUtils.formatCoinAll(spinResult.win));
                break;
            case 3:
                showBigWin();
                break;
            default:
                clearWinAnimation();
                winText.setText(PKUtils.formatCoinAll(spinResult.win));
                break;
        }
    }

    protected void clearWinAnimation() {
        // The right sprite is removed only together with the left one, and both fields are nulled,
        // so a repeated call only re-shows the idle lights.
        if (lightLeftSprite != null) {
            lightLeftSprite.clearEntityModifiers();
            lightLeftSprite.detachSelf();
            if (lightRightSprite != null) {
                lightRightSprite.clearEntityModifiers();
                lightRightSprite.detachSelf();
            }
            lightLeftSprite = null;
            lightRightSprite = null;
        }
        // Clears any sprites in winAnimations as well, then restores the idle lights that
        // showWinAnimation hid.
        if (winAnimations != null && winAnimations.size() > 0) {
            for (AnimatedSprite sp : winAnimations) {
                sp.clearEntityModifiers();
                sp.detachSelf();
            }
            winAnimations.clear();
        }
        showLight();
    }

    protected Point getLightAnimationLeftPos(String animKey, ITiledTextureRegion textureRegion) {
        // Default hooks ignore their arguments and return config positions; subclasses can place
        // lights by animation key or texture size.
        return (Point) SlotResManager.getInst().getConfig("LIGHT_ANIMATION_LEFT_POS");
    }

    protected Point getLightAnimationRightPos(String animKey, ITiledTextureRegion textureRegion) {
        return (Point) SlotResManager.getInst().getConfig("LIGHT_ANIMATION_RIGHT_POS");
    }

    protected void showWinAnimation(String animKey, float lightTime) {
        // Clears any previous win animation first, so only one pair of win lights is attached at a
        // time.
        clearWinAnimation();
        int duration = (int) SlotResManager.getInst().getConfig("WIN_ANIMATION_TIME");
        Boolean rightFlipX = (Boolean) SlotResManager.getInst().getConfig("LIGHT_RIGHT_FLIPX");
        ITiledTextureRegion leftT = SlotResManager.getInst().getTiledTextureRegion(animKey);
        Point leftPos = getLightAnimationLeftPos(animKey, leftT);
        Point rightPos = getLightAnimationRightPos(animKey, leftT);
        lightLeftSprite = new AnimatedSprite(leftPos.x, leftPos.y, leftT, vbom);
        // AnimatedSprite.animate takes the duration of each frame in milliseconds, so
        // WIN_ANIMATION_TIME sets the frame speed, not the total length.
        lightLeftSprite.animate(duration);

        // Both sides use the same tiled region; the right one is mirrored when LIGHT_RIGHT_FLIPX
        // is set.
        lightRightSprite = new AnimatedSprite(rightPos.x, rightPos.y, leftT, vbom);
        lightRightSprite.animate(duration);
        if (rightFlipX) {
            lightRightSprite.setFlippedHorizontal(true);
        }
        attachChild(lightLeftSprite);
        attachChild(lightRightSprite);

        lightLeftSprite.clearEntityModifiers();
        // Lasts lightTime seconds (8 for big, 4 for mid and small): the idle lights are hidden
        // when it starts and the win lights are removed when it ends.
        lightLeftSprite.registerEntityModifier(new DelayModifier(lightTime, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                hideLight();
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // Removal is deferred with postRunnable so the sprite is not detached while its
                // own modifier is still being updated.
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        clearWinAnimation();
                    }
                });
            }
        }));
    }

    protected void createLight() {
        Point leftPos = (Point) SlotResManager.getInst().getConfig("LIGHT_LEFT_POS");
        Point rightPos = (Point) SlotResManager.getInst().getConfig("LIGHT_RIGHT_POS");
        Boolean rightFlipX = (Boolean) SlotResManager.getInst().getConfig("LIGHT_RIGHT_FLIPX");
        int duration = (int) SlotResManager.getInst().getConfig("WIN_ANIMATION_TIME");
        ITiledTextureRegion leftT = SlotResManager.getInst().getTiledTextureRegion("light00.png");
        lightLeft = new AnimatedSprite(leftPos.x, leftPos.y, leftT, vbom);
        lightLeft.animate(duration);

        // The right idle light uses light01.png when present and otherwise reuses the left
        // texture.
        ITiledTextureRegion leftR = SlotResManager.getInst().getTiledTextureRegion("light01.png");
        if (leftR == null) {
            leftR = leftT;
        }
        lightRight = new AnimatedSprite(rightPos.x, rightPos.y, leftR, vbom);
        if (rightFlipX) {
            lightRight.setFlippedHorizontal(true);
        }
        lightRight.animate(duration);

        attachChild(lightLeft);
        attachChild(lightRight);

    }

    protected void hideLight() {
        if (lightLeft != null) {
            // Called when a win animation starts, so the idle lights are not drawn together with
            // the win lights; showLight undoes it.
            lightLeft.setVisible(false);
        }
        if (lightRight != null) {
            lightRight.setVisible(false);
        }
    }

    protected void showLight() {
        if (lightLeft != null) {
            lightLeft.setVisible(true);
        }
        if (lightRight != null) {
            lightRight.setVisible(true);
        }
    }

    protected void createTotalBet() {
        ConfigHelper configHelper = ConfigHelper.getInstance();
        // The nine-slice box sits 2 units left of the Left edge, at the bottom panel's y plus half
        // its height plus 5; it is resized to 200x35 and anchored at its lower-left corner.
        NineSliceSprite messageBg = new NineSliceSprite(configHelper.getFloat(ConfigEnum.Left) - 2,
                bottomPanel.getY() + bottomPanel.getHeight() / 2 + 5,
                SlotResManager.getInst().getTextureRegion("slot_totalbet_bg.png"),
                1, 8, 9, 8, getVbom());
        attachChild(messageBg);
        messageBg.setSize(200, 35);
        messageBg.setAnchorCenter(0, 0);
        Font font = ResourceManager.getInstance().getFont(FontEnum.Default, 24);
        // The text buffer holds 20 characters; "Total Bet: " uses 11 of them, leaving 9 for the
        // formatted amount.
        totalBetText = new Text(10, messageBg.getHeight() / 2, font, "00000000000000000", 20, vbom);
        totalBetText.setColor(Color.WHITE);
        // Total bet is lines times bet per line; for example, 20 lines at 500 shows 10000 as
        // PKUtils formats it.
        totalBetText.setText("Total Bet: " + PKUtils.formatCoin(bottomPanel.getLine() * bottomPanel.getBet()));
        totalBetText.setAnchorCenter(0, .5f);
        messageBg.attachChild(totalBetText);

        // One shared listener keeps the total current on both line and bet changes, on top of the
        // scene's own handlers registered in addBottomPanel.
        EventCallback cb = new EventCallback() {
            @Override
            public void onEvent(String event, Message tableMessage, Object... params) {
                totalBetText.setText("Total Bet: " + PKUtils.formatCoin(bottomPanel.getLine() * bottomPanel.getBet()));
            }
        };
        bottomPanel.on("onLineChange", cb);
        bottomPanel.on("onBetChange", cb);
        // A line change also updates how many paylines the overlay draws.
        bottomPanel.on("onLineChange", new EventCallback() {
            @Override
            public void onEvent(String event, Message tableMessage, Object... params) {
                slotLine.showLineCount(bottomPanel.getLine());
            }
        });
    }
    public void animatedShow() {
        ConfigHelper configHelper = ConfigHelper.getInstance();
        // Starts the scene shifted down by the Top value, then after 0.2 s slides it to y = 0 over
        // 0.5 s with back-out easing, which overshoots slightly before settling.
        setY(-configHelper.getFloat(ConfigEnum.Top));
        registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f),
                new MoveYModifier(0.5f, getY(), 0, EaseBackOut.getInstance())));
    }
    @Override
    protected void onSitDown(GameEvent evt) {
        // Builds the seated player from the event JSON and seats them by sid, so sid must be a
        // valid index into players.
        JSONObject data = evt.getJsonObj();
        SlotPlayer sp = new SlotPlayer();
        sp.uid = data.getLong("userId");
        sp.gift = data.getInteger("gift");
        sp.chips = data.getLong("chips");
        sp.name = data.getString("name");
        sp.device = data.getInteger("device");
        sp.sid = data.getInteger("sid");
        sp.vip = data.getBoolean("vip");
        players[sp.sid].sitDown(sp);
    }

    public PlayerAvatar getMyAvatar() {
        // Returns null when the local user has no seat; onSpinClick and the showResult finish
        // runnable use the result directly, so they need the user seated.
        return getPlayerByUserId(SlotApi.getApi().getUserData().getUid());
    }

    /**
     * Linear scan that skips empty seats and returns the first avatar whose player uid matches, or
     * null when none does.
     */
    public PlayerAvatar getPlayerByUserId(long userId) {
        PlayerAvatar avatar = null;
        for (PlayerAvatar a : players) {
            if (a != null && a.getPlayer() != null) {
                if (a.getPlayer().uid == userId) {
                    avatar = a;
                    break;
                }
            }
        }
        return avatar;
    }

    @Override
    protected void onSpin(GameEvent evt) {
        JSONObject data = evt.getJsonObj();
        long userId = data.getLong("userId");
        JSONObject spinData = data.getJSONObject("spin");
        JSONArray outcomes = spinData.getJSONArray("outcomes");
        JSONArray colums = spinData.getJSONObject("window").getJSONArray("colums");
        int win = spinData.getIntValue("payout");
        int bet = data.getIntValue("bet");
        int _line = data.getIntValue("line");
        long chips = data.getLongValue("chips");
        long jpValue = spinData.getLongValue("jpValue");
        int winLevel = data.getIntValue("winLevel");

        // For the local user the stored coin balance takes the server's chips value at once,
        // before the reels stop.
        if (userId == SlotApi.getApi().getUserData().getUserId()) {
            SlotApi.getApi().getUserData().setCoin(chips);
            List<int[]> selectLines = new ArrayList<>();
            List<int[]> selectLineData = new ArrayList<>();
            // Each winning outcome gives two arrays: looks marks with 1 the columns that take part
            // in the win, and lines keeps that column's row there and -1 elsewhere, while lineData
            // keeps the full payline. For example, looks [1,1,1,0,0] and line [0,1,2,1,0] give
            // lines [0,1,2,-1,-1] and lineData [0,1,2,1,0].
            for (int i = 0; i < outcomes.size(); i++) {
                JSONObject oc = outcomes.getJSONObject(i);
                if (oc.getBoolean("win")) {
                    JSONArray ls = oc.getJSONArray("looks");
                    JSONArray line = oc.getJSONArray("line");
                    int[] lines = new int[ls.size()];
                    int[] lineData = new int[line.size()];
                    for (int j = 0; j < ls.size(); j++) {
                        int t = ls.getInteger(j);
                        lines[j] = (t == 1 ? line.getInteger(j) : -1);
                        lineData[j] = line.getInteger(j);
                    }
                    selectLines.add(lines);
                    selectLineData.add(lineData);
                }
            }
            // Copies the result window into one String array of symbol names per reel column;
            // showResult converts them to symbol ids.
            List<String[]> toElms = new ArrayList<>();
            for (int i = 0; i < colums.size(); i++) {
                JSONArray array = colums.getJSONArray(i);
                String[] el = new String[array.size()];
                for (int j = 0; j < array.size(); j++) {
                    el[j] = array.getString(j);
                }
                toElms.add(el);
            }
            spinResult = new SlotSpinResult(win, bet, _line, chips, jpValue, selectLines.toArray(new int[0][]), selectLineData.toArray(new int[0][]), toElms.toArray(new String[0][]));
            spinResult.winLevel = winLevel;
            Debug.i("SLOTS", "" + colums);
            Debug.i("SLOTS", "" + toElms.toString());
            long nowTime = System.currentTimeMillis();
            // Makes the reels spin for at least SPIN_MINTIME. For example, a result arriving 600
            // ms after the spin started waits (1500 - 600) / 1000 = 0.9 s before showResult.
            if (nowTime - startSpinTime < SPIN_MINTIME) {
                DelayModifier d1 = new DelayModifier((float) Arith.div(SPIN_MINTIME - (nowTime - startSpinTime), 1000.0), new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        showResult(spinResult);
                    }
                });
                // Registered on the scene itself; onSpinClick clears the scene's modifiers, which
                // also cancels this delay if it is still pending.
                registerEntityModifier(d1);
            } else {
                showResult(spinResult);
            }
            // A jackpot win refreshes the counter from SlotApi's current jackpot at once instead
            // of waiting for the next ten-second poll.
            if (spinResult.jpValue > 0) {
                refreshJackpotUpdater(SlotApi.getInst().getCurrentJackpot());
            }
        } else {
            // Other users' spins only update their avatar, which requires that user to be seated.
            PlayerAvatar pa = getPlayerByUserId(userId);
            pa.onSpinResult(bet, _line, win, jpValue, chips);
            pa.checkShowWin(winLevel);
        }

    }

    protected void showResult(SlotSpinResult spinResult) {
        // The runnable runs when the last reel stops: it updates the local avatar, ends the
        // panel's spin state, starts the win animation and shows the jackpot window when jpValue
        // is positive.
        showResult(spinResult.looks, spinResult.lineData, spinResult.window, new Runnable() {
            @Override
            public void run() {
                PlayerAvatar avatar = getMyAvatar();
                avatar.onSpinResult(spinResult.bet, spinResult.line, spinResult.win, spinResult.jpValue, spinResult.chips);
                bottomPanel.onSpinEnd();
                checkShowWinAnimation(spinResult);
                if (spinResult.jpValue > 0) {
                    jackpotWindow.show(spinResult.jpValue);
                }
            }
        });
    }

    @Override
    protected void onSpinError(GameEvent evt) {
        // Only stops the spinning-reel loop music; stopping and resetting the reels on failure
        // happens in spinCallback.
        F2MusicManager.getInstance().stopMusic("reelsStartspin");
    }

    private EventCallback clickGiftCallback = new EventCallback() {
        @Override
        public void onEvent(String event, Message tableMessage, Object... params) {
            // The clicked avatar comes as the DataMessage payload; empty seats are ignored and an
            // IOException while building the gift list is only logged.
            DataMessage dm = (DataMessage) tableMessage;
            PlayerAvatar avatar = (PlayerAvatar) dm.getData();
            if (avatar.getPlayer() != null) {
                try {
                    BuyGiftListWindow giftWindow = new BuyGiftListWindow(BaseGameScene.this, avatar.getPlayer().uid);
                    giftWindow.show();
                } catch (IOException e) {
                    LogUtils.e(e);
                }
            }
        }
    };
    private EventCallback clickUserCallback = new EventCallback() {
        @Override
        public void onEvent(String event, Message tableMessage, Object... params) {
            DataMessage dm = (DataMessage) tableMessage;
            PlayerAvatar avatar = (PlayerAvatar) dm.getData();
            if (avatar.getPlayer() != null) {
                try {
                    // Any Throwable from the activity's user-click handling is logged, so it does
                    // not escape the event dispatch.
                    activity.onUserClick(BaseGameScene.this, avatar.getPlayer().uid);
                } catch (Throwable e) {
                    LogUtils.e(e);
                }
            }
        }
    };

    protected void onBuyGiftClick(GiftData giftData, long userId) {
        // The base scene only logs the gift request; subclasses override this to act on it.
        Debug.i(String.format("send gift %s to %s", giftData.name, userId));
    }

    @Override
    protected void onBuyGift(GameEvent evt) {
        JSONObject data = evt.getJsonObj();
        final long userId = data.getLong("uid");
        final long friendId = data.getLong("receiver");
        long balance = data.getLong("chips");
        final int giftId = data.getInteger("gift");
        // Both ends are looked up by uid, and nothing happens unless the receiver is seated.
        PlayerAvatar from = getPlayerByUserId(userId);
        final PlayerAvatar receiver = getPlayerByUserId(friendId);
        if (receiver != null) {
            if (from != null) {
                // The sender's shown chips take the server balance, and for the local user the
                // stored coin balance is updated too.
                from.getPlayer().chips = balance;
                from.updatePlayer();
                if (userId == SlotApi.getApi().getUserData().getUserId()) {
                    SlotApi.getApi().getUserData().setCoin(balance);
                }
            }

            // The flying animation runs only when the sender is seated and not gifting themselves;
            // otherwise the receiver's gift icon is set at once.
            if (from != null && userId != friendId) {
                final GiftImage image = new GiftImage(this, 0, 0, 80, 80);
                // The target is the receiver's position when the event arrives, not when the image
                // finishes loading.
                final float[] toPos = new float[]{receiver.getX(), receiver.getY()};
                // The onLoaded listener is added before setGiftId is called, so the image is
                // attached and moved only after it reports loaded.
                image.addListener("onLoaded", new EventCallback() {
                    @Override
                    public void onEvent(String event, Message tableMessage, Object... params) {
                        attachChild(image);
                        image.registerEntityModifier(new MoveModifier(0.5f, from.getX(), from.getY(), toPos[0], toPos[1], new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                // Detaching is deferred with postRunnable so the image is not
                                // removed while its MoveModifier is still being updated; the
                                // receiver's icon changes when the flight ends.
                                BaseGameScene.this.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        image.detachSelf();
                                    }
                                });
                                receiver.getGift().setUserGift(giftId);
                            }
                        }));
                    }
                });
                image.setGiftId(giftId);
            } else {
                receiver.getGift().setUserGift(giftId);
            }
        }
    }

    @Override
    protected void onLeave(GameEvent evt) {
        JSONObject data = evt.getJsonObj();
        long userId = data.getLong("userId");
        // Vacates the leaving user's seat when found; if the local user is the one leaving, the
        // leave popup is shown.
        PlayerAvatar pa = getPlayerByUserId(userId);
        if (pa != null) {
            pa.leave();
        }
        if (userId == SlotApi.getApi().getUserData().getUserId()) {
            LoadingWindow.popLeave(this);
        }
    }

    @Override
    protected void onMonitor(GameEvent evt) {
        // Clears the camera HUD through ThreadUtil.run and then applies the full table snapshot.
        LoadingWindow hud = (LoadingWindow) activity.getCamera().getHUD();
        ThreadUtil.run(new Runnable() {
            @Override
            public void run() {
                getActivity().getCamera().setHUD(null);
            }
        });
        _doMonitor(evt);
    }

    private void _doMonitor(GameEvent evt) {
        // Full resync: every seat is vacated, then each listed player sits at their sid, so every
        // players entry must be non-null.
        JSONArray players = evt.getJsonObj().getJSONArray("players");
        for (PlayerAvatar pa : this.players) {
            pa.leave();
        }
        int mySid = -1;
        // One try covers the whole loop, so a malformed entry stops the remaining entries from
        // being seated but does not stop the scene.
        try {
            for (int i = 0; i < players.size(); i++) {
                JSONObject p = players.getJSONObject(i);
                SlotPlayer sp = new SlotPlayer();
                sp.uid = p.getLong("uid");
                sp.gift = p.getInteger("gift");
                sp.chips = p.getLong("chips");
                sp.name = p.getString("name");
                sp.device = p.getInteger("device");
                sp.sid = p.getInteger("sid");
                sp.vip = p.getBoolean("vip");
                this.players[sp.sid].sitDown(sp);
                if (sp.uid == SlotApi.getApi().getUserData().getUid()) {
                    mySid = sp.sid;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // When the local user is seated, seats are rotated on screen so that user sits at
        // AVATAR_POS[0], raised by the Bottom value; otherwise the leave popup is shown.
        if (mySid != -1) {
            ConfigHelper configHelper = ConfigHelper.getInstance();
            float bottom = configHelper.getFloat(ConfigEnum.Bottom);
            Point[] avatar_pos = (Point[]) SlotResManager.getInst().getConfig("AVATAR_POS");
            for (int i = 0; i < mSitSize; i++) {
                PlayerAvatar pa = this.players[i];
                // Screen slot for seat i relative to the local seat. For example, with 5 seats and
                // mySid 2: seat 2 gives 0, seat 3 gives 1, seat 4 gives 2, seat 0 gives 3 and seat
                // 1 gives 4.
                int offId = (mSitSize - mySid + i) % mSitSize;
                Point p = avatar_pos[offId];
                pa.setPosition(p.x, p.y);
                if (i == mySid) {
                    pa.setY(p.y + bottom);
                }
                setChatDirect(pa, offId);
            }
            // Once seated, the jackpot counter is refreshed at once and the ten-second polling
            // loop starts.
            refreshJackpotUpdater(SlotApi.getInst().getCurrentJackpot());
            scheduleJackpot();
        } else {
            LoadingWindow.popLeave(this);
        }
    }

    private void setChatDirect(PlayerAvatar avatar, int offsetId) {
        // Maps a screen slot to a chat bubble direction; slots 0 and 4 both use RightBottom, and
        // any other slot leaves the direction unchanged.
        switch (offsetId) {
            case 0:
                avatar.getChat().setChatDirect(PlayerPopMessage.ChatEnum.RightBottom);
                break;
            case 1:
                avatar.getChat().setChatDirect(PlayerPopMessage.ChatEnum.LeftBottom);
                break;
            case 2:
                avatar.getChat().setChatDirect(PlayerPopMessage.ChatEnum.LeftTop);
                break;
            case 3:
                avatar.getChat().setChatDirect(PlayerPopMessage.ChatEnum.RightTop);
                break;
            case 4:
                avatar.getChat().setChatDirect(PlayerPopMessage.ChatEnum.RightBottom);
                break;
            default:
        }
    }

    protected void onPayTable() {
        // Toggles the paytable; bet, line, spin and chat actions hide it.
        paytable.setVisible(!paytable.isVisible());
    }

    protected void onBetChange() {
        paytable.setVisible(false);
    }

    protected void onLineChange() {
        paytable.setVisible(false);
    }

    @Override
    public void leaveScene() {
    }

    protected void onSpinClick() {
        // While offline the panel leaves the spin state at once and no request is sent.
        if (!SlotApi.getApi().isConnected()) {
            bottomPanel.onSpinEnd();
        } else {
            paytable.setVisible(false);
            F2MusicManager.getInstance().playSound("spin");
            // Total bet is lines times bet; for example, 20 lines at 100 needs 2000, so a player
            // with 1500 chips gets the low-chips path.
            long bets = bottomPanel.getLine() * bottomPanel.getBet();
            PlayerAvatar avatar = getMyAvatar();
            if (avatar.getPlayer().chips < bets) {
                bottomPanel.onSpinEnd();
                activity.onChipsLow(this);
            } else {
                slotLine.showAllLines(false);
                boolean spined = SlotApi.getInst().spin(bottomPanel.getLine(), bottomPanel.getBet(), spinCallback);
                // Only an accepted request starts the spin; a rejected one just resets the panel.
                if (spined) {
                    F2MusicManager.getInstance().playMusic("reelsStartspin", true);
                    // Clearing the scene's modifiers cancels the previous result's pending delay
                    // and its looping line highlight.
                    clearEntityModifiers();
                    startSpinTime = System.currentTimeMillis();
                    // The bet is taken from the shown chips right away; the server's chips value
                    // later replaces it through onSpinResult.
                    avatar.getPlayer().chips -= bets;
                    avatar.updatePlayer();
                    for (Wheel w : wheels) {
                        w.setRuning(true);
                    }
                } else bottomPanel.onSpinEnd();
            }

        }
    }

    protected void onChatClick() {
        paytable.setVisible(false);
        setChildScene(slotChatScene, false, false, true);
        slotChatScene.show();
    }

    /**
     * On success nothing happens here; the reels keep spinning until the separate onSpin event
     * brings the result.
     */
    protected Callback<GameEvent> spinCallback = new Callback<GameEvent>() {
        @Override
        public void onCallback(GameEvent evt) {
            // any result other than 1 means the spin failed: stop the wheels
            if (evt.getResult() != 1) {
                bottomPanel.onSpinEnd();
                for (Wheel w : wheels) {
                    w.setRuning(false);
                    // Besides stopping, each reel is reset so a failed spin leaves no partial
                    // state.
                    w.reset();
                }
            }
        }
    };

    @Override
    protected void onChat(GameEvent evt) {
        JSONObject data = evt.getJsonObj();
        long userId = data.getLong("uid");
        String name = data.getString("name");
        String text = data.getString("text");
        // Every message goes to the chat log; a speech bubble is shown only when the sender is
        // seated.
        ChatMessage message = new ChatMessage(userId, name, text);
        slotChatScene.addMessage(message);
        PlayerAvatar avatar = getPlayerByUserId(userId);
        if (avatar != null) {
            avatar.speakChat(message);
        }
    }

    /**
     * Stops the reels one after another: reel i starts its 0.5 s stop animation after 0.1 + 0.2 *
     * i seconds, so with five reels they start at 0.1, 0.3, 0.5, 0.7 and 0.9 s and the last one
     * lands at 1.4 s. pWheelResult needs at least one column per reel.
     */
    public void showResult(int[][] pSelectedLines, int[][] selectLineData, String[][] pWheelResult, Runnable onFinish) {
        float delay = 0.1f;
        SlotResManager resManager = SlotResManager.getInst();
        for (int i = 0; i < wheels.length; i++) {
            final Wheel w = wheels[i];
            w.clearEntityModifiers();
            final String[] els = pWheelResult[i];
            int[] els2 = new int[els.length];
            for (int j = 0; j < els.length; j++) {
                // Symbol names from the server are mapped to the ids WheelModifier uses.
                els2[j] = resManager.convertSymbol(els[j]);
            }
            SequenceEntityModifier seq = new SequenceEntityModifier(new DelayModifier(delay), new WheelModifier(els2, 0.5f, new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    F2MusicManager.getInstance().playSound("stop");
                }
            }));
            // Music stops as soon as the first reel lands, and each reel plays its own stop sound.
            if (i == 0) {
                seq.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        F2MusicManager.getInstance().stopMusic();
                    }
                });
            }
            // Only the last reel's finish runs onFinish and starts the winning-line display, so it
            // happens once every reel has stopped.
            if (i == wheels.length - 1) {
                seq.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        onFinish.run();
                        showSelectAnimation(pSelectedLines, selectLineData);
                    }
                });
            }
            w.registerEntityModifier(seq);
            delay += 0.2f;
        }
    }

    /**
     * All winning lines are first shown together for 0.2 s per line, then a loop shows each line
     * on its own for 2.5 s after a 0.5 s pause. For example, 3 lines show together for 0.6 s, then
     * cycle every 0.5 + 3 * 2.5 = 8 s. The loop runs on the scene until onSpinClick clears its
     * modifiers, and nothing is registered when there are no winning lines.
     */
    public void showSelectAnimation(int[][] pSelectedLines, int[][] selectLineData) {
        List<IEntityModifier> lineModifiers = new ArrayList<IEntityModifier>();
        List<IEntityModifier> modifiers = new ArrayList<IEntityModifier>();
        slotLine.showAllLines(false);
        // Draws every winning payline at once; each line gets a 0.2 s delay step that stretches
        // this combined view.
        for (int i = 0; i < pSelectedLines.length; i++) {
            int[] lineData = selectLineData[i];
            slotLine.showLine(lineData);
            DelayModifier d1 = new DelayModifier(0.2f, new IEntityModifier.IEntityModifierListener() {

                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                }
            });
            lineModifiers.add(d1);
        }
        // Adds the 0.5 s pause at the start of each loop cycle, only when there is at least one
        // winning line.
        if (lineModifiers.size() > 0) {
            DelayModifier d1 = new DelayModifier(0.5f);
            modifiers.add(d1);
        }
        for (int i = 0; i < pSelectedLines.length; i++) {
            final int[] line = pSelectedLines[i];
            final int[] lineData = selectLineData[i];
            DelayModifier d1 = new DelayModifier(2.5f, new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                    // The highlight changes when each 2.5 s step starts, so each line shows for
                    // the whole of its step.
                    showLineHighLight(line, lineData);
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                }
            });
            modifiers.add(d1);
            // Before the loop starts, the winning cells of every line are marked on the reels;
            // cells with -1 are not part of a win.
            for (int j = 0; j < line.length; j++) {
                Wheel w = wheels[j];
                if (line[j] != -1) {
                    w.showSelected(line[j]);
                }
            }
        }
        if (pSelectedLines.length > 0) {
            SequenceEntityModifier seq = new SequenceEntityModifier(modifiers.toArray(new IEntityModifier[modifiers.size()]));
            LoopEntityModifier loopEntityModifier = new LoopEntityModifier(seq);
            List<IEntityModifier> list = new ArrayList<>(lineModifiers);
            list.add(loopEntityModifier);
            registerEntityModifier(new SequenceEntityModifier(list.toArray(new IEntityModifier[list.size()])));
        }
    }

    /**
     * looks holds the winning row per column or -1, and line is the full payline; every reel's
     * marks are cleared first, so only this line's cells stay highlighted.
     */
    public void showLineHighLight(int[] looks, int[] line) {
        for (int i = 0; i < looks.length; i++) {
            Wheel w = wheels[i];
            w.resetSelectedShow();
            if (looks[i] != -1) {
                w.showSelected(looks[i]);
            }
        }
        slotLine.showAllLines(false);
        slotLine.showLine(line);
    }

    /**
     * Runs from the constructor before this class or subclass fields are initialized, so it must
     * not rely on subclass field values.
     */
    abstract protected void initResManager();

    public GGButtonSprite getBackButton() {
        return backBtn;
    }

    @Override
    public void back() {
        // Back is ignored while a HUD such as the loading overlay is showing; otherwise an open
        // chat is closed first, and only then does back return to the main screen.
        if (!getActivity().getCamera().hasHUD()) {
            if (slotChatScene != null && slotChatScene.isShow()) {
                slotChatScene.close();
            } else {
                onBackToMain();
            }

        }
    }
}
