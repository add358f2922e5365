/*
 * A table seat that shows either an empty-seat sprite or a seated player's background, avatar,
 * nickname, chip count and gift icon. sitDown and leave set or clear the player, and updatePlayer
 * switches between the two views from that field. Clicks on the background and on the gift are
 * emitted as "onPlayerClick" and "onGiftClick" events, each carrying a DataMessage that wraps this
 * avatar. Win levels 1 to 3 show a tiled animation that is detached after a five-second delay.
 * Chat lines are passed to a popup bubble that stays hidden until speakChat is called.
 */
package com.syderio.slotfriends.entity;

import com.syderio.common.PKUtils;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.constant.FontEnum;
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
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

public class PlayerAvatar extends EmitterEntity {

    /**
     * Null while the seat is empty; updatePlayer reads it to choose between the seat view and the
     * player view.
     */
    protected SlotPlayer player;

    /**
     * The win animation currently attached, or null once its delay has finished.
     */
    protected AnimatedSprite winAnimation;

    protected int id;

    protected final BaseScene scene;

    protected final BaseSlotActivity activity;

    protected final VertexBufferObjectManager vbom;

    protected Sprite mSit;

    protected ButtonSprite mPlayerBg;

    protected UserAvatar avatar;

    protected Text nickText;

    protected Text chipsText;

    protected PlayerGift mGift;

    protected PlayerPopMessage popMessage;

    public PlayerAvatar(int id, float x, float y, float width, float height,
            BaseScene scene) {
        this.id = id;
        this.setSize(width, height);
        this.setPosition(x, y);
        this.scene = scene;
        this.activity = scene.getActivity();
        this.vbom = activity.getVertexBufferObjectManager();

        // In AndEngine, positions refer to the sprite's center by default, so each of these
        // children is centered on this entity.
        mSit = new Sprite(width / 2, height / 2, SlotResManager.getInstance()
                .getTextureRegion("player_sit.png"), activity
                .getVertexBufferObjectManager());

        mPlayerBg = new ButtonSprite(width / 2, height / 2, SlotResManager
                .getInstance().getTextureRegion("player_bg.png"), activity
                .getVertexBufferObjectManager());
        ITextureRegion tr = SlotResManager.getInstance().getTextureRegion(
                "player_avatar.png");
        avatar = new UserAvatar(scene, width / 2, height / 2, tr.getWidth(), tr
                .getHeight());

        // The attach order sets the draw order: the seat at the bottom, then the background, then
        // the avatar on top.
        this.attachChild(mSit);
        this.attachChild(mPlayerBg);
        this.attachChild(avatar);

        Font mFont = ResourceManager.getInstance().getFont(FontEnum.Bold, 18);
        // The nickname sits in the band above the avatar and the chips text in the band below it.
        // For example, with height 200 and avatar height 120, the spare 80 gives nick y =
        // 80*3/4+120 = 180 and chips y = 80/4 = 20.
        nickText = new Text(width / 2, (height - avatar.getHeight()) * 3 / 4
                + avatar.getHeight(), mFont, "", 200, vbom);
        nickText.setColor(Color.WHITE);
        mPlayerBg.attachChild(nickText);
        chipsText = new Text(width / 2, (height - avatar.getHeight()) / 4,
                mFont, "$321,341,32,321,341,32321,341,32", vbom);
        chipsText.setColor(Color.WHITE);
        mPlayerBg.attachChild(chipsText);

        mGift = new PlayerGift(0, 99, scene);
        this.attachChild(mGift);
        mGift.setOnClickListener(new PlayerGift.OnClickListener() {
            @Override
            public void onClick(PlayerGift pButton, float pTouchAreaLocalX,
                    float pTouchAreaLocalY) {
                emit("onGiftClick", new DataMessage(PlayerAvatar.this));
            }
        });
        // The gift only receives onAreaTouched calls once it is registered with the scene.
        scene.registerTouchArea(mGift);

        // The bubble is anchored at half the avatar width and three quarters of its height, and
        // stays hidden until speakChat.
        popMessage = new PlayerPopMessage(scene, avatar.getWidth() / 2,
                avatar.getHeight() * 0.75f);
        this.attachChild(popMessage);
        popMessage.setVisible(false);

        // Every new seat starts in the empty-seat state.
        showSit();
    }

    public int getId() {
        return id;
    }

    public PlayerGift getGift() {
        return mGift;
    }

    @Override
    public void onAttached() {
        // Each attach registers the background again and replaces its listener; onDetached does
        // not undo either step.
        scene.registerTouchArea(mPlayerBg);
        mPlayerBg.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                Debug.e("mPlayerBg click");
                emit("onPlayerClick", new DataMessage(PlayerAvatar.this));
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
     * Returns the seat to the empty view, resets the avatar to user 0, restores the default gift
     * image and removes any win animation.
     */
    public void leave() {
        player = null;
        updatePlayer();
        avatar.setUserId(0L);
        mGift.setUserGift(0);

        clearWinAnimation();
    }

    public void sitDown(SlotPlayer player) {
        this.player = player;
        updatePlayer();
        // A gift of zero or less leaves the gift icon in whatever state it already had.
        if (player.gift > 0) {
            mGift.setUserGift(player.gift);
        }
        avatar.setUserId(player.uid);
    }

    public void updatePlayer() {
        if (player != null) {
            mSit.setVisible(false);
            mPlayerBg.setVisible(true);
            avatar.setVisible(true);
            mGift.setVisible(true);
            nickText.setText(player.name);
            String name = player.name;
            // shorten the nickname until it fits the avatar width
            while (nickText.getWidth() > this.getWidth()) {
                // Two trailing characters are removed on each pass, and the text is re-measured
                // until it fits within this entity's width.
                name = name.substring(0, name.length() - 2);
                nickText.setText(name);
            }
            chipsText.setText(formatChips());
        } else {
            showSit();
        }
    }

    /**
     * Subclasses can override this to change how the chip balance is shown; it needs a non-null
     * player.
     */
    protected String formatChips() {
        return PKUtils.formatCoinAll(player.chips);
    }

    public SlotPlayer getPlayer() {
        return player;
    }

    /**
     * Stores only the new chip balance and refreshes the labels; a player must be seated, because
     * player is dereferenced.
     */
    public void onSpinResult(int bet, int line, long payout, long jackpot,
            long chips) {
        player.chips = chips;
        updatePlayer();
    }

    public void checkShowWin(int winLevel) {
        // Levels 1, 2 and 3 map to small, mid and big; any other value shows nothing.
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

    protected void showWinAnimation(String animKey) {
        // Any earlier animation is cancelled and removed first, so at most one is ever attached.
        if (winAnimation != null) {
            winAnimation.clearEntityModifiers();
            winAnimation.detachSelf();
        }
        ITiledTextureRegion leftT = SlotResManager.getInst()
                .getTiledTextureRegion(animKey);
        // The animation is centered horizontally at 80% of this entity's height, and advances one
        // frame every 200 ms.
        winAnimation = new AnimatedSprite(getWidth() / 2, getHeight() * 0.8f, leftT, vbom);
        winAnimation.animate(200L);
        this.attachChild(winAnimation);

        winAnimation.registerEntityModifier(new DelayModifier(5,
                new IEntityModifier.IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(
                            IModifier<IEntity> pModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(
                            IModifier<IEntity> pModifier, IEntity pItem) {
                        // The sprite is captured in a local because the field is cleared right
                        // away, while the detach runs later through the scene's runnable queue.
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
        // Clearing the modifiers cancels the pending delay, so its finish callback never runs for
        // this sprite.
        if (winAnimation != null) {
            winAnimation.clearEntityModifiers();
            winAnimation.detachSelf();
        }
    }

    public void speakChat(ChatMessage message) {
        // The message is queued first so the bubble is rebuilt with it, then the bubble is shown
        // and its hide timer restarts.
        popMessage.addMessage(message);
        popMessage.showMessage();
    }

    public PlayerPopMessage getChat() {
        return popMessage;
    }

}
