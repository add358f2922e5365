/*
 * Full-screen loading HUD used while the app joins a slot game, rejoins a table, or returns to the
 * lobby. It owns a status text, a back button and the _leaved flag. backToMain() sets that flag,
 * and the join path checks it at each stage so a late server reply cannot switch scenes
 * afterwards. Scene switches run either on the engine update thread or inside a lock shared with
 * backToMain. The static helpers show leave and low-chips popups, and wire their buttons back to
 * new LoadingWindow instances.
 */
package com.syderio.slotfriends.entity;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.common.ThreadUtil;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.R;
import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.SlotFriendsActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseGameScene;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.scene.SlotsScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.LogUtils;
import com.syderio.slotfriends.util.NetworkTool;
import com.syderio.slotfriends.util.ResourceManager;

import java.io.IOException;
import java.lang.reflect.Constructor;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.NineSliceSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

public class LoadingWindow extends HUD {
    /**
     * Status label. It is created with a 100-character buffer, so every later setText string must
     * fit in that capacity.
     */
    private Text loadingText;

    private BaseSlotActivity activity;

    /**
     * Set true only by backToMain and never reset here, so each LoadingWindow instance supports a
     * single leave.
     */
    private boolean _leaved = false;

    private GGButtonSprite backBtn;

    public LoadingWindow(BaseSlotActivity activity) {
        this.activity = activity;

        this.setCamera(activity.getCamera());

        ConfigHelper configHelper = ConfigHelper.getInstance();
        float cameraWidth = configHelper.getInt(ConfigEnum.CameraWidth);
        float cameraHeight = configHelper.getInt(ConfigEnum.CameraHeight);

        float bottom = ConfigHelper.getInstance().getFloat(ConfigEnum.Bottom);
        float left = ConfigHelper.getInstance().getFloat(ConfigEnum.Left);
        float right = ConfigHelper.getInstance().getFloat(ConfigEnum.Right);
        float top = ConfigHelper.getInstance().getFloat(ConfigEnum.Top);
        Sprite sprite = new Sprite(SlotFriendsActivity.CAMERA_CENTER_X,
                SlotFriendsActivity.CAMERA_CENTER_Y, SlotResManager.getInst()
                .getTextureRegion("main_bg_03.png"),
                activity.getVertexBufferObjectManager());
        // Stretches the background over the configured Left..Right by Bottom..Top span plus 4
        // units, centred on the camera centre.
        sprite.setSize(right - left + 4, top - bottom + 4);
        this.attachChild(sprite);

        Sprite logo = new Sprite(0, 0, SlotResManager.getInst()
                .getTextureRegion("main_bg_05.png"),
                activity.getVertexBufferObjectManager());
        // Places the logo's left edge 50 units in from the configured left edge, vertically
        // centred.
        logo.setPosition(logo.getWidth() / 2 + left + 50, SlotFriendsActivity.CAMERA_CENTER_Y);
        this.attachChild(logo);

        // The panel is centred at (737, 365.5) and sized 550x300, and the status text is centred
        // inside it at (275, 150).
        NineSliceSprite bg = new NineSliceSprite(
                740 - 3, 368 - 2.5f, SlotResManager.getInst()
                .getTextureRegion("main_bg_06.png"), 5, 5, 5, 5,
                activity.getVertexBufferObjectManager());
        bg.setSize(550, 300);
        this.attachChild(bg);

        Font betFont = ResourceManager.getInstance().getFont(FontEnum.Bold, 24);
        loadingText = new Text(
                bg.getWidth() / 2, bg.getHeight() / 2, betFont,
                "", 100,
                activity.getVertexBufferObjectManager());
        loadingText.setColor(Color.WHITE);
        loadingText.setText(activity.getString(R.string.slotfriends_connecting_to_server));
        bg.attachChild(loadingText);


        createBackButton();

    }


    protected void createBackButton() {

        ConfigHelper configHelper = ConfigHelper.getInstance();


        ITextureRegion tr = SlotResManager.getGlobalResMng().getTextureRegion(
                "back_btn.png");
        // Places the back button in the top-right corner, with its edges 10 units inside the
        // configured Right and Top.
        backBtn = new GGButtonSprite(configHelper.getFloat(ConfigEnum.Right)
                - tr.getWidth() / 2 - 10, configHelper.getFloat(ConfigEnum.Top)
                - tr.getHeight() / 2 - 10, tr,
                activity.getVertexBufferObjectManager());
        this.attachChild(backBtn);
        backBtn.setOnClickListener(new GGButtonSprite.GGOnClickListener() {

            @Override
            public void onClick(Sprite pButtonSprite, float pTouchAreaLocalX,
                                float pTouchAreaLocalY) {
                backToMain();
            }
        });

        // Without this registration on the HUD, the button would not receive touches while the HUD
        // is shown.
        this.registerTouchArea(backBtn);
    }

    /**
     * Synchronized on this window, like _back and the scene switch in startGame, so the flag
     * change cannot interleave with a scene swap. The server leave call runs on a worker thread,
     * and the scene change is posted to the update thread.
     */
    public synchronized void backToMain() {

        // Disabling the button stops a second tap from starting another leave sequence.
        backBtn.setEnable(false);

        loadingText.setText(activity.getString(R.string.slotfriends_connecting_to_lobby));
        activity.getCamera().setHUD(this);
        _leaved = true;
        ThreadUtil.run(new Runnable() {

            @Override
            public void run() {
                // The leave callback is empty; the _back post below follows as soon as leave()
                // returns, without waiting for that callback.
                SlotApi.getInst().leave(new Callback() {

                    @Override
                    public void onCallback(Object pCallbackValue) {

                    }
                });

                activity.runOnUpdateThread(new Runnable() {

                    @Override
                    public void run() {
                        _back();
                    }
                });

            }
        });

    }

    /**
     * Replaces the current scene with a new SlotsScene. If SlotsScene throws IOException, it is
     * logged and the HUD is still scheduled for removal.
     */
    private synchronized void _back() {

        try {
            ResourceManager.getInstance().setCurrentScene(
                    new SlotsScene(activity));
        } catch (IOException e) {
            LogUtils.e(e);
        }

        // Keeps the HUD over the new scene for 2 seconds, then clears it from the camera.
        this.registerEntityModifier(new DelayModifier(2,
                new IEntityModifier.IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier,
                                                  IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(
                            IModifier<IEntity> pModifier, IEntity pItem) {
                        activity.getCamera().setHUD(null);
                    }
                }));
        return;
    }

    /**
     * Clears the current scene's touch areas so nothing behind the HUD reacts, shows the HUD, then
     * asks the server to join slotId.
     */
    public void join(final String slotId) {
        activity.getEngine().getScene().clearTouchAreas();

        loadingText.setText(activity.getString(R.string.slotfriends_connecting_to_server));
        activity.getCamera().setHUD(this);

        SlotApi.getInst().join(slotId, new Callback<SlotConfig>() {

            @Override
            public void onCallback(SlotConfig pCallbackValue) {

                // The user already backed out, so a late reply is ignored.
                if (_leaved) {
                    return;
                }

                try {
                    // A null config means the join did not succeed, so the window falls back to
                    // the lobby.
                    if (pCallbackValue == null) {
                        backToMain();
                        return;
                    }

                    ThreadUtil.run(new Runnable() {

                        @Override
                        public void run() {
                            startGame(slotId);
                        }
                    });
                } catch (Throwable e) {
                    LogUtils.e(e);
                    backToMain();
                }
            }
        });
    }

    /**
     * The scene class name is the fixed prefix plus slotId, so slotId "12" gives
     * com.syderio.slotfriends.slots.GameScene12. That class needs a public constructor taking
     * BaseSlotActivity and must extend BaseGameScene.
     */
    private void startGame(String slotId) {

        if (_leaved) {
            return;
        }

        String className = String.format("com.syderio.slotfriends.slots.GameScene" + slotId);
        try {
            Class<?> gameClass = Class.forName(className);
            Constructor<?> ctor = gameClass
                    .getConstructor(BaseSlotActivity.class);
            BaseGameScene gameScene = (BaseGameScene) ctor
                    .newInstance(activity);
            // The flag is rechecked under the same lock as backToMain, because building the scene
            // takes time and the user may have left meanwhile.
            synchronized (this) {
                if (!_leaved) {
                    ResourceManager.getInstance().setCurrentScene(gameScene);
                }
            }
        } catch (Throwable e) {
            LogUtils.e(e);

            // Any failure in lookup, construction or the cast removes the slot's downloaded
            // resources and returns to the lobby, unless the user already left.
            if (!_leaved) {
                NetworkTool.removeDownloadRes(slotId);
                backToMain();
            }
        }
    }

    /**
     * Rejoins the current slot and table by id. On success, the existing scene resumes monitoring
     * on a worker thread; on a null config, the HUD is removed and the leave popup appears again.
     */
    public void reJoin(final BaseGameScene scene) {

        loadingText.setText(activity.getString(R.string.slotfriends_connecting_to_server));
        activity.getCamera().setHUD(this);

        SlotApi.getInst().join(SlotApi.getInst().getCurrentSlot().id,
                SlotApi.getInst().getCurrentSlot().tid,
                new Callback<SlotConfig>() {

                    @Override
                    public void onCallback(SlotConfig pCallbackValue) {

                        if (pCallbackValue == null) {
                            activity.getCamera().setHUD(null);
                            LoadingWindow.popLeave(scene);
                            return;
                        }
                        ThreadUtil.run(new Runnable() {

                            @Override
                            public void run() {
                                scene.startMonitoring();
                            }
                        });

                    }
                });
    }

    /**
     * Each popup button builds a fresh LoadingWindow for the scene's activity. Because a failed
     * reJoin calls popLeave again, the user can keep retrying until a rejoin succeeds or they
     * choose Leave.
     */
    public static void popLeave(final BaseGameScene scene) {
        LeavedPopWindow popWindow = new LeavedPopWindow(scene);
        popWindow.show(new Runnable() {

            @Override
            public void run() {

                LoadingWindow loadingWindow = new LoadingWindow(
                        scene.getActivity());
                loadingWindow.backToMain();
            }
        }, new Runnable() {

            @Override
            public void run() {
                LoadingWindow loadingWindow = new LoadingWindow(
                        scene.getActivity());
                loadingWindow.reJoin(scene);
            }
        });
    }

    /**
     * Shows the low-chips popup with an empty callback, so closing it triggers no further action
     * here.
     */
    public static void popChipsLow(final BaseScene scene) {
        ChipsLowPopWindow popWindow = new ChipsLowPopWindow(scene);
        popWindow.show(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

}
