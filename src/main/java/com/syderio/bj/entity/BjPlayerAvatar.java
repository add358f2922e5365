/*
 * Draws one blackjack seat: an empty-seat sprite while no player is set, otherwise a background
 * with nickname and chip count, the player's avatar and a gift button, with a turn timer, a chat
 * bubble and a win animation layered on top. sitDown, update and leave only change the player
 * field and then call updatePlayer, which picks one of the two looks from that field alone. Taps
 * on the gift and on the background are re-emitted as "onGiftClick" and "onPlayerClick" with this
 * avatar as the payload. Turn progress is handed to a BjTimer through showProgress and
 * stopProgress.
 */
package com.syderio.bj.entity;

import com.syderio.common.PKUtils;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.entity.EmitterEntity;
import com.syderio.slotfriends.entity.PlayerGift;
import com.syderio.slotfriends.entity.PlayerPopMessage;
import com.syderio.slotfriends.entity.UserAvatar;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.scene.ChatMessage;
import com.syderio.slotfriends.util.DataMessage;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class BjPlayerAvatar extends EmitterEntity {


    /**
     * Null means the seat is empty; updatePlayer decides what to show from this field, and
     * onSpinResult dereferences it without a check.
     */
    private BjPlayer player;
    private final BaseScene scene;
    private final BaseSlotActivity activity;
    private final VertexBufferObjectManager vbom;
    private ButtonSprite mPlayerBg;
    private Text chipsText;
    private Text nickText;
    private PlayerGift mGift;

    private UserAvatar avatar;
    private BjTimer timer;
    private Sprite mSit;
    private PlayerPopMessage popMessage;
    protected AnimatedSprite winAnimation;
    /**
     * Seat index given to the constructor and returned unchanged by getId.
     */
    private int id;

    /**
     * Children are attached as sit sprite, background, avatar, timer, so later ones draw over
     * earlier ones; the gift, chat bubble and win animation are attached after them and draw on
     * top. The seat starts in the empty look via showSit.
     */
    public BjPlayerAvatar(int mSeat, float pX, float pY,
                          float pWidth, float pHeight,
                          BaseScene scene) {
        super();
        this.id = mSeat;
        setSize(pWidth, pHeight);
        setPosition(pX, pY);
        this.scene = scene;

        activity = scene.getActivity();
        vbom = activity.getVertexBufferObjectManager();

        mSit = new Sprite(pWidth / 2, pHeight / 2,
                SlotResManager.getInstance().getTextureRegion("player_sit.png"),
                activity.getVertexBufferObjectManager());

        mPlayerBg = new ButtonSprite(pWidth / 2, pHeight / 2,
                SlotResManager.getInstance().getTextureRegion("player_bg.png"),
                activity.getVertexBufferObjectManager());

        ITextureRegion tr = SlotResManager.getInstance().getTextureRegion("player_avatar.png");
        avatar = new UserAvatar(scene, pWidth / 2, pHeight / 2, tr.getWidth(), tr.getHeight());
        timer = new BjTimer(pWidth / 2, pHeight / 2, scene);
        timer.setVisible(false);

        attachChild(mSit);
        attachChild(mPlayerBg);
        attachChild(avatar);
        attachChild(timer);

        Font mFont = ResourceManager.getInstance().getFont(FontEnum.Bold, 20);

        // Both labels use the background's coordinates: the nickname sits at the avatar height
        // plus three quarters of the leftover height, the chips at a quarter of that leftover, so
        // pHeight 200 with an avatar 120 high gives y 180 and 20. The nickname can hold up to 200
        // characters.
        nickText = new Text(pWidth / 2, (pHeight - avatar.getHeight()) * 3 / 4f + avatar.getHeight(), mFont, "", 200, vbom);
        nickText.setColor(Color.WHITE);
        mPlayerBg.attachChild(nickText);


        // With no length argument, the placeholder's length sets how many characters this text can
        // later hold.
        chipsText = new Text(pWidth / 2, (pHeight - avatar.getHeight()) / 4f, mFont, "$321,341,32", vbom);
        chipsText.setColor(Color.WHITE);
        mPlayerBg.attachChild(chipsText);

        mGift = new PlayerGift(0, 99, scene);
        attachChild(mGift);


        mGift.setOnClickListener(new PlayerGift.OnClickListener() {
            @Override
            public void onClick(PlayerGift pButton, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                emit("onGiftClick", new DataMessage(BjPlayerAvatar.this));
            }
        });


        popMessage = new PlayerPopMessage(scene, avatar.getWidth() / 2, avatar.getHeight() * 0.75f);
        attachChild(popMessage);
        popMessage.setVisible(false);
        // The chat bubble and gift take touches from here on; the background is registered only in
        // onAttached.
        scene.registerTouchArea(popMessage);
        scene.registerTouchArea(mGift);
        showSit();
    }


    public int getId() {
        return id;
    }


    public PlayerGift getGift() {
        return mGift;
    }

    public void showProgress(int start, int now, int time) {
        timer.startTimer(start, now, time);
    }


    public void stopProgress() {
        timer.stop();
    }

    /**
     * The background is registered as a touch area and gets its click listener each time this
     * entity is attached, so it is not clickable before then.
     */
    @Override
    public void onAttached() {
        scene.registerTouchArea(mPlayerBg);

        mPlayerBg.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                emit("onPlayerClick", new DataMessage(BjPlayerAvatar.this));

            }
        });

    }

    @Override
    public void onDetached() {


    }

    private void showSit() {
        mSit.setVisible(true);
        mPlayerBg.setVisible(false);
        avatar.setVisible(false);
        mGift.setVisible(false);
    }

    /**
     * Clearing the player makes updatePlayer fall back to the empty-seat look; the avatar user id
     * and gift are reset to 0, and any win animation and running timer are removed.
     */
    public void leave() {
        player = null;
        updatePlayer();
        avatar.setUserId(0);
        mGift.setUserGift(0);

        clearWinAnimation();

        stopProgress();
    }

    /**
     * Only a positive gift is pushed to the gift widget, so a zero gift leaves whatever value it
     * already shows.
     */
    public void sitDown(BjPlayer player) {
        this.player = player;
        updatePlayer();
        if (player.gift > 0) {
            mGift.setUserGift(player.gift);
        }

        avatar.setUserId(player.uid);
    }

    public void update(BjPlayer p) {
        this.player = p;
        updatePlayer();
    }

    public void updatePlayer() {
        if (player != null) {
            mSit.setVisible(false);
            mPlayerBg.setVisible(true);
            avatar.setVisible(true);
            mGift.setVisible(true);


            nickText.setText(player.name);
            String name = player.name;
            // Shortens the name two characters per pass until the label is no wider than the seat;
            // a ten-character name still too wide at eight is tried again at six.
            while (nickText.getWidth() > getWidth()) {
                name = name.substring(0, name.length() - 2);
                nickText.setText(name);
            }

            chipsText.setText(PKUtils.formatTableCoin(player.chips));

        } else {
            showSit();

        }
    }


    public BjPlayer getPlayer() {
        return player;
    }


    /**
     * Only chips is stored before the redraw, and a seated player is required because player is
     * dereferenced directly.
     */
    public void onSpinResult(int bet,
                             int line,
                             long payout,
                             long jackpot
            , long chips) {


        player.chips = chips;


        updatePlayer();


    }

    /**
     * Levels 1, 2 and 3 pick the small, mid and big animation; any other level shows nothing.
     */
    public void checkShowWin(int winLevel) {
        switch (winLevel) {
            case 1:
                showSmallWin();
                break;
            case 2:
                showMidWin();
                break;
            case 3:
                showBigWin();
                break;
        }
    }

    protected void showSmallWin() {
        showWinAnimation("player_small_win.png");
    }

    protected void showMidWin() {
        showWinAnimation("player_mid_win.png");
    }

    protected void showBigWin() {
        showWinAnimation("player_big_win.png");
    }

    /**
     * Any animation still running is stopped and detached first, so at most one is shown. The new
     * one plays at 200 ms per frame at 80% of the seat height and removes itself after a 5 second
     * delay.
     */
    protected void showWinAnimation(String animkey) {
        if (winAnimation != null) {
            winAnimation.clearEntityModifiers();
            winAnimation.detachSelf();
        }
        ITiledTextureRegion leftT = SlotResManager.getInst().getTiledTextureRegion(animkey);
        winAnimation = new AnimatedSprite(getWidth() / 2, getHeight() * 0.8f, leftT, vbom);
        winAnimation.animate(200);
        attachChild(winAnimation);
        winAnimation.registerEntityModifier(new DelayModifier(5, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {


                // The sprite is captured before winAnimation is cleared, and its detach is posted
                // to the scene to run later instead of inside the modifier callback.
                final AnimatedSprite finished = winAnimation;
                scene.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        finished.detachSelf();
                    }
                });
                winAnimation = null;
            }
        }));


    }

    protected void clearWinAnimation() {
        if (winAnimation != null) {


            winAnimation.clearEntityModifiers();
            winAnimation.detachSelf();
        }
    }


    /**
     * The message is queued in the bubble before showMessage so it is part of what gets shown.
     */
    public void speakChat(ChatMessage message) {


        popMessage.addMessage(message);

        popMessage.showMessage();


    }

    public PlayerPopMessage getChat() {
        return popMessage;
    }
}
