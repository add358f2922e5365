/*
 * Slides a bet picker up from the bottom edge: show loads the current, minimum, maximum and
 * balance values and animates the panel into place, the + and - buttons step the bet by the
 * minimum, SET BET sends it through BlackjackApi and CANCEL only hides. Stepping reads the four
 * long fields that show last set, so show must run before the buttons are used. Hiding is a 0.3
 * second move back below the screen.
 */
package com.syderio.bj.entity;

import com.syderio.bj.BlackjackApi;
import com.syderio.casino.client.api.GameEvent;
import com.syderio.common.PKUtils;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.entity.GGButton;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ConfigHelper;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.NineSliceSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

public class BjSetBetView extends TouchEntity {

    private Entity bg;
    private GGButton cancelBtn;
    private GGButton valueLb;
    private GGButton addBtn;
    private GGButton subBtn;
    private GGButton setBetBtn;
    private BaseScene scene;

    /**
     * The step size for both + and - is minBet, not a fixed amount.
     */
    private long curBet;
    private long minBet;
    private long maxBet;
    private long balance;


    public BjSetBetView(BaseScene scene) {

        this.scene = scene;

        // 背景
        NineSliceSprite sp = new NineSliceSprite(ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterX), ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterY),
                SlotResManager.getInst().getTextureRegion("bp_bg.png"), 1,1,1,1, scene.getVbom());
        // The panel spans the camera width at the texture's height; with the sprite's centre
        // anchor, y at half the height puts its bottom edge at the panel's y 0. The background
        // sprite itself is kept hidden.
        float height = SlotResManager.getInst().getTextureRegion("bp_bg.png").getHeight();
        sp.setSize(BaseSlotActivity.CAMERA_WIDTH ,height );
        sp.setY(0.5f * height);
        attachChild(sp);
        sp.setVisible(false);
        bg = sp;

        this.setSize(((NineSliceSprite) bg).getWidth(), height);
        // Anchoring at the bottom-left lets setY(-height) in show and autoHide place the whole
        // panel just below y 0.
        this.setAnchorCenter(0, 0);

        init();
    }

    private void init() {
        scene.registerTouchArea(this);

        float left = ConfigHelper.getInstance().getFloat(ConfigEnum.Left);
        float right = ConfigHelper.getInstance().getFloat(ConfigEnum.Right);

        // The width between Left and Right is split into thirds with a pad of a quarter third; for
        // Left 0 and Right 900 this puts CANCEL at about 150, - at 337, the value at 450, + at 563
        // and SET BET at 750.
        float slot = (right - left) * 0.3333f;
        float pad = slot * 0.25f;
        ITextureRegion tr = SlotResManager.getInst().getTextureRegion("btn1.png");
        float cy = bg.getHeight() * 0.5f;

        cancelBtn = GGButton.create(0.5f*slot + left, cy, "CANCEL", 22, tr, scene.getVbom());
        attachChild(cancelBtn);
        cancelBtn.setSize(150, 60);
        registerTouchArea(cancelBtn);

        addBtn = GGButton.create(right - slot - 0.5f*pad, cy, "+", 22, tr, scene.getVbom());
        attachChild(addBtn);
        addBtn.setSize(100, 60);
        registerTouchArea(addBtn);

        // value label

        ITextureRegion lbTr = SlotResManager.getInst().getTextureRegion("label_bg.png");
        // The value label is not registered as a touch area, so it only displays the bet.
        valueLb = GGButton.create(left + slot + 2 * pad, cy-2, "1000000000", 22, lbTr, scene.getVbom());
        valueLb.setSize(150,50);
        attachChild(valueLb);

        subBtn = GGButton.create(left + slot + 0.5f*pad, cy, "-", 22, tr, scene.getVbom());
        attachChild(subBtn);
        subBtn.setSize(100, 60);
        registerTouchArea(subBtn);

        setBetBtn = GGButton.create(right - 0.5f*slot, cy, "SET BET", 22, tr, scene.getVbom());
        attachChild(setBetBtn);
        setBetBtn.setSize(150,60);
        registerTouchArea(setBetBtn);

        addBtn.setOnClickListener(new GGButton.GGOnClickListener() {
            @Override
            public void onClick(GGButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                _onAddBet();
            }
        });
        addBtn.setLongClick(true);
        subBtn.setLongClick(true);
        subBtn.setOnClickListener(new GGButton.GGOnClickListener() {
            @Override
            public void onClick(GGButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                _onSubBet();
            }
        });
        cancelBtn.setOnClickListener(new GGButton.GGOnClickListener() {
            @Override
            public void onClick(GGButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                autoHide();
            }
        });
        setBetBtn.setOnClickListener(new GGButton.GGOnClickListener() {
            @Override
            public void onClick(GGButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                _onSetBet();
            }
        });
    }

    /**
     * A step is refused when it would pass maxBet or the balance; with min 100, max 1000, balance
     * 950 and bet 900, the next 1000 is over the balance and the bet stays 900.
     */
    private void _onAddBet() {
        long nextBet = this.curBet + this.minBet;
        if(nextBet > this.maxBet)  {
            return;
        }
        if(nextBet > this.balance)  {
            return;
        }
        this.curBet = nextBet;
        this.valueLb.setText(PKUtils.formatTableCoin((long)this.curBet));
    }

    /**
     * The bet never drops under minBet: from 200 with min 100 it goes to 100, and from 100 the
     * next value 0 is refused.
     */
    private void _onSubBet() {
        long nextBet = this.curBet  - this.minBet;
        if(nextBet < this.minBet)  {
            return;
        }
        this.curBet = nextBet;
        this.valueLb.setText( PKUtils.formatTableCoin((long)this.curBet));
    }

    /**
     * The bet is cast to int for the request, and the panel hides at once without waiting for the
     * reply; a reply with result 2 whose error code is "10002" asks the activity to handle low
     * chips.
     */
    private void _onSetBet() {
        BlackjackApi.getInst().setBet((int)this.curBet, new Callback<GameEvent>() {
            @Override
            public void onCallback(GameEvent pCallbackValue) {
                if (pCallbackValue.getResult()==2)
                {
                    String error=pCallbackValue.getJsonObj().getJSONObject("errorMsg").getString("error");
                    if (error!=null && "10002".equals(error)){
                        scene.getActivity().onChipsLow(scene);
                    }
                }

            }
        });
        autoHide();
    }

    // 显示下注
    public void show(long curBet, long minBet, long maxBet, long balance) {

        this.curBet = curBet;
        this.minBet = minBet;
        this.maxBet = maxBet;
        this.balance = balance;

        this.valueLb.setText(PKUtils.formatTableCoin(this.curBet));

        cancelBtn.setVisible(true);

        // Starts one panel height below y 0 and moves to 0,0 in 0.3 seconds; CANCEL is hidden when
        // the player's newBet is 0.
        this.setY(-bg.getHeight());
        registerEntityModifier(new MoveModifier(0.3f, getX(), getY(), 0, 0));

        BjPlayer player = BlackjackApi.getInst().getPlayer();
        if (player.newBet==0){
            cancelBtn.setVisible(false);
        }
    }

    // 隐藏下注
    public void autoHide() {


        // Does nothing when already hidden; otherwise any slide still running is cleared so the
        // two moves don't fight, and visibility is turned off as soon as the slide down starts.
        if (this.isVisible()) {

            this.clearEntityModifiers();
            MoveModifier moveto = new MoveModifier(0.3f, getX(), getY(), 0, -bg.getHeight(), new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                    setVisible(false);

                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                }
            });

            registerEntityModifier(moveto);

        }

    }


}
