/*
 * Sets up a landscape slot game on a fixed 1136 by 768 camera, stores camera and screen bounds in
 * the ConfigHelper singleton, and turns on sound and music. The engine then calls
 * onCreateResources, which loads shared game resources and prepares music. Next it calls
 * onCreateScene, which hands over an empty splash scene. loadAdditionResources logs in through
 * SlotApi, and its callback runs goMainScene, which drops the HUD and makes a new SlotsScene
 * current through ResourceManager. getGameHub returns the camera's HUD only while that HUD is a
 * GameHud.
 */
package com.syderio.slotfriends;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.entity.GameHud;
import com.syderio.slotfriends.res.GlobalResManager;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.SlotsScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.EntryFactory;
import com.syderio.slotfriends.util.F2MusicManager;
import com.syderio.slotfriends.util.LogUtils;
import com.syderio.slotfriends.util.ResourceManager;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.AudioOptions;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;

public class SlotFriendsActivity extends BaseSlotActivity {

    @Override protected int getLayoutID() {
        return R.layout.slotfriends_game;
    }

    @Override protected int getRenderSurfaceViewID() {
        return R.id.game_rendersurfaceview;
    }

    /**
     * Looks up the chat field after super.onSetContentView and starts it hidden; getChatText hands
     * back this same view.
     */
    @Override protected void onSetContentView() {
        super.onSetContentView();
        chatText = (EditText) this.findViewById(R.id.chat_text);
        chatText.setVisibility(View.INVISIBLE);
    }

    public SlotFriendsActivity() {}

    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return super.onCreateEngine(pEngineOptions);
    }

    /**
     * Builds engine options around the fixed 1136 by 768 camera and writes every derived size into
     * ConfigHelper before returning them.
     */
    public EngineOptions onCreateEngineOptions() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        ConfigHelper configHelper = ConfigHelper.getInstance();

        /* 获得设备屏幕实际大小 */
        int deviceWidth;
        // Takes the longer screen side as the width, so a device that reports portrait metrics is
        // still measured as landscape.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            deviceWidth = displayMetrics.widthPixels;
        } else {
            deviceWidth = displayMetrics.heightPixels;
        }
        float scaleRatio = (float) deviceWidth /
                (displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels);
        CAMERA_WIDTH = 1136;
        CAMERA_HEIGHT = 768;

        /* 摄像机逻辑宽高 */
        deviceWidth = CAMERA_WIDTH;
        // From here deviceWidth and deviceHeight hold the camera size, not the screen size, so
        // every value stored below is in camera units.
        int deviceHeight = CAMERA_HEIGHT;
        CAMERA_CENTER_X = CAMERA_WIDTH * 0.5f;
        CAMERA_CENTER_Y = CAMERA_HEIGHT * 0.5f;

        configHelper.setConfig(ConfigEnum.DeviceWidth, deviceWidth);
        configHelper.setConfig(ConfigEnum.DeviceHeight, deviceHeight);
        configHelper.setConfig(ConfigEnum.CameraWidth, CAMERA_WIDTH);
        configHelper.setConfig(ConfigEnum.CameraHeight, CAMERA_HEIGHT);
        configHelper.setConfig(ConfigEnum.CameraCenterX, CAMERA_CENTER_X);
        configHelper.setConfig(ConfigEnum.CameraCenterY, CAMERA_CENTER_Y);
        configHelper.setConfig(ConfigEnum.X_DPI, displayMetrics.xdpi);

        // 摄像机实际像素宽高 / 真实屏幕像素宽高
        BigDecimal factor = BigDecimal.valueOf(CAMERA_HEIGHT).divide(BigDecimal.valueOf(deviceHeight), 2, RoundingMode.HALF_DOWN);
        // 虚拟宽度
        int simulatedWidth = BigDecimal.valueOf(deviceWidth).multiply(factor).intValue();

        // Because both sizes equal the camera size, factor is 768 / 768 = 1.00 and simulatedWidth
        // is 1136, so SimulatedLeftX is 568 - 568 = 0 and SimulatedRightX is 568 + 568 = 1136.
        configHelper.setConfig(ConfigEnum.SimulatedLeftX, CAMERA_CENTER_X - (0.5f * simulatedWidth));
        configHelper.setConfig(ConfigEnum.SimulatedRightX, (CAMERA_CENTER_X + (0.5f * simulatedWidth)));
        configHelper.setConfig(ConfigEnum.SimulatedWidth, simulatedWidth);
        configHelper.setConfig(ConfigEnum.SimulatedHeight, CAMERA_HEIGHT);

        camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // FillResolutionPolicy stretches the camera over the whole surface, so the full 0 to 1136
        // by 0 to 768 area stays visible and the four edge values are stored as those fixed
        // bounds, with Top above Bottom.
        FillResolutionPolicy policy = new FillResolutionPolicy();
        configHelper.setConfig(ConfigEnum.Left, 0f);
        configHelper.setConfig(ConfigEnum.Right, (float) deviceWidth);
        configHelper.setConfig(ConfigEnum.Top, (float) deviceHeight);
        configHelper.setConfig(ConfigEnum.Bottom, 0f);
        // true asks for fullscreen; LANDSCAPE_SENSOR lets the display turn between the two
        // landscape orientations.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, policy, this.camera);

        AudioOptions audioOptions = engineOptions.getAudioOptions().setNeedsSound(true);
        audioOptions.getMusicOptions().setNeedsMusic(true);
        return engineOptions;
    }

    /**
     * Steps run in order: shared game resources first, then music, and only then is the engine
     * told that loading has finished.
     */
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
        // 初始化所有资源
        loadResources1();
        F2MusicManager.getInstance().prepare(this);
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    /**
     * The splash scene has no children here, so nothing is drawn until goMainScene sets a
     * SlotsScene.
     */
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
        VertexBufferObjectManager vbo = this.getVertexBufferObjectManager();
        initSplashScene(vbo);
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }

    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
        // Registers a one-second timer whose callback only unregisters itself; population finishes
        // at once without waiting for it.
        this.mEngine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
            @Override public void onTimePassed(final TimerHandler pTimerHandler) {
                SlotFriendsActivity.this.mEngine.unregisterUpdateHandler(pTimerHandler);
            }
        }));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    private void initSplashScene(VertexBufferObjectManager vbo) {
        splashScene = new Scene();
    }

    /**
     * The switch to the main scene waits for the SlotApi login callback and ignores the value it
     * passes.
     */
    @Override protected void loadAdditionResources() {
        SlotApi.getInst().login(new Callback() {
            @Override public void onCallback(final Object pCallbackValue) {
                goMainScene();
            }
        });
    }

    @Override protected void goMainScene() {
        // The HUD is cleared first so it is not left drawn over the slots scene; if SlotsScene
        // construction throws IOException, the error is logged and the current scene stays as it
        // was.
        camera.setHUD(null);
        try {
            ResourceManager.getInstance().setCurrentScene(new SlotsScene(this));
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Yields null when the camera has no HUD or holds a HUD of another type, so callers must check
     * for null.
     */
    @Override public GameHud getGameHub() {
        HUD hud = camera.getHUD();
        if (hud instanceof GameHud) {
            hud = (GameHud) hud;
        } else {
            hud = null;
        }
        return (GameHud) hud;
    }

    /**
     * The global resource manager is installed and EntryFactory gets the vertex buffer manager
     * before loadGameResources runs; an IOException at any step is logged and skips the steps
     * after it.
     */
    private void loadResources1() {
        try {
            // 初始化Global 资源
            SlotResManager.changeGlobalResMng(GlobalResManager.getInst());
            EntryFactory.getInstance().init(getVertexBufferObjectManager());
            final ResourceManager resMng = ResourceManager.getInstance();
            resMng.loadGameResources(this);
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    @Override public synchronized void onGameCreated() {
        super.onGameCreated();
    }

    /**
     * Does nothing in this activity.
     */
    @Override public void back2main() {

    }

    @Override public EditText getChatText() {
        return chatText;
    }

    @Override public Camera getCamera() {
        return camera;
    }

    @Override public void setCamera(final Camera camera) {
        this.camera = camera;
    }

}
