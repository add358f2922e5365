/*
 * Lobby scene that installs the Maya resource manager, sets a full-camera background and places a
 * gift list and one button. Tapping the button disables it and joins the first configured slot
 * through a LoadingWindow. loadedList parses a fixed JSON list into numbered slot cells whose
 * clicks call enterSlot too. The constructor calls init itself, so the scene is fully built once
 * it returns.
 */
package com.syderio.slotfriends.scene;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.SlotFriendsActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.entity.LoadingWindow;
import com.syderio.slotfriends.entity.PageControl;
import com.syderio.slotfriends.entity.ScrollEntity;
import com.syderio.slotfriends.entity.SlotCell;
import com.syderio.slotfriends.entity.list.GiftListView;
import com.syderio.slotfriends.res.MayaResManager;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.LogUtils;
import com.syderio.slotfriends.util.ResourceManager;

import java.io.IOException;

import org.andengine.entity.Button;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

public class MainScene extends BaseScene {
    private ScrollEntity scrollEntity;
    private PageControl pageControl;
    public MainScene(SlotFriendsActivity activity) throws IOException {
        super(activity);
        init();
    }

    @Override
    protected void init() throws IOException {
        MayaResManager resManager = new MayaResManager();
        // Runs before every texture lookup below, since those lookups read through SlotResManager.
        SlotResManager.changeManager(resManager, this);
        // Centred on the camera centre at full camera width and height, so the background covers
        // the whole view.
        Sprite sp = new Sprite(SlotFriendsActivity.CAMERA_CENTER_X, SlotFriendsActivity.CAMERA_CENTER_Y,
                SlotFriendsActivity.CAMERA_WIDTH, SlotFriendsActivity.CAMERA_HEIGHT,
                SlotResManager.getInstance().getTextureRegion("slots.png"), vbom);

        SpriteBackground bg = new SpriteBackground(sp);
        setBackground(bg);

        // Created with y equal to the configured Bottom value, but setPosition on the next line
        // replaces both coordinates with 579, 415.
        GiftListView listView = new GiftListView(this, 0, ConfigHelper.getInstance().getFloat(ConfigEnum.Bottom), 810, 580);
        listView.setPosition(579, 415);
        attachChild(listView);


        ITextureRegion btn = SlotResManager.getInst().getTextureRegion("login_red_btn.png");
        ITextureRegion btnOn = SlotResManager.getInst().getTextureRegion("login_red_btn_on.png");
        Button button = new Button(400, 200, 100, 100, btn, btnOn, btnOn,
                11, 8, 18, 21, vbom);
        button.setPosition(100, 200);
        attachChild(button);
        // Without this registration the button never receives touches.
        registerTouchArea(button);
        button.setOnClickUpListener(new Button.OnClickListener(){
            @Override
            public void onClick(Button pButton, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Disabled before joining so further taps cannot start a second join; the button
                // is not re-enabled here, even when enterSlot throws.
                pButton.setEnabled(false);
                try {
                    enterSlot();
                } catch (IOException e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    protected void loadedList(){
        // Seven identical entries, so loadedList builds seven cells.
        String dataStr ="{\"result\":1,\"data\":[\n" +
                "{\"maxBet\":50,\"max\":6,\"minBet\":5,\"line\":11,\"id\":\"1001\"},\n" +
                "{\"maxBet\":50,\"max\":6,\"minBet\":5,\"line\":11,\"id\":\"1001\"},\n" +
                "{\"maxBet\":50,\"max\":6,\"minBet\":5,\"line\":11,\"id\":\"1001\"},\n" +
                "{\"maxBet\":50,\"max\":6,\"minBet\":5,\"line\":11,\"id\":\"1001\"},\n" +
                "{\"maxBet\":50,\"max\":6,\"minBet\":5,\"line\":11,\"id\":\"1001\"},\n" +
                "{\"maxBet\":50,\"max\":6,\"minBet\":5,\"line\":11,\"id\":\"1001\"},\n" +
                "{\"maxBet\":50,\"max\":6,\"minBet\":5,\"line\":11,\"id\":\"1001\"}\n" +
                "]}";
        JSONObject jsonObject = JSON.parseObject(dataStr);
        JSONArray list = jsonObject.getJSONArray("data");
        Font mFont = ResourceManager.getInstance().getFont(FontEnum.Bold, 36);
        for (int i = 0; i < list.size(); ++i) {
            // The entry's fields are not read; every cell gets id "1001" and the same texture.
            list.getJSONObject(i);
            SlotCell cell = new SlotCell(100, 100, "1001", SlotResManager.getInstance().getTextureRegion("slot_maya.png"), this);
            // Evaluated left to right as an integer sum and then a string, so i = 0 gives the
            // label "1" and the cells are labelled 1 to 7.
            Text t = new Text(50, 50, mFont, i+1 +"", vbom);
            cell.attachChild(t);
            cell.setOnClickListener(new SlotCell.OnClickListener() {
                @Override
                public void onClick(SlotCell cell, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    try {
                        enterSlot();
                    } catch (IOException e) {
                        LogUtils.e(e);
                    }
                }
            });
        }
    }

    @Override
    public void updateScene() {

    }

    @Override
    public void leaveScene() {

    }

    protected void enterSlot() throws IOException {
        LoadingWindow loadingWindow = new LoadingWindow(getActivity());
        // Always joins the config at index 0, whichever button or cell was tapped; an empty config
        // list throws IndexOutOfBoundsException, which the IOException handlers in the click
        // listeners do not catch.
        loadingWindow.join(((SlotConfig) SlotApi.getInst().getConfigs().get(0)).id);
    }
}
