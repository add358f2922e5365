/*
 * Android activity that hosts the AndEngine blackjack game. AndEngine calls onCreateEngineOptions,
 * onCreateResources, onCreateScene and onPopulateScene in that order. The first fixes a 1136-wide
 * camera and publishes its geometry through ConfigHelper. The next swaps in the blackjack resource
 * manager and loads resources and music. The scene step shows an empty splash scene.
 * loadAdditionResources logs in through SlotApi, and only after login does goMainScene install
 * BlackjackScene as the current scene.
 */
package com.syderio.bj;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import com.syderio.bj.res.BjGlobalResManager;
import com.syderio.bj.scene.BlackjackScene;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.R;
import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.entity.GameHud;
import com.syderio.slotfriends.res.SlotResManager;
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
import org.andengine.engine.options.MusicOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;
import org.andengine.util.call.Callback;

public class BlackjackActivity extends BaseSlotActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.slotfriends_game;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.game_rendersurfaceview;
    }

    /**
     * The chat box comes from the layout that super just set, so the lookup must follow that call;
     * here the box is kept but hidden.
     */
    protected void onSetContentView() {
        super.onSetContentView();
        chatText = (EditText) findViewById(R.id.chat_text);
        chatText.setVisibility(View.INVISIBLE);
    }

    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        return super.onCreateEngine(pEngineOptions);
    }

    /**
     * The camera width is fixed and the height follows the screen's aspect ratio, whichever way
     * the device is held. For example, a 2000x1000 screen (or 1000x2000) gives ratio 2.0 and a
     * 1136x568 camera.
     */
    public EngineOptions onCreateEngineOptions() {

        // 获取当前显示设备的信息
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        ConfigHelper configHelper = ConfigHelper.getInstance();

        // 设置设备长宽(长边为宽)
        // 主要是考虑到手机可以设置横屏或是竖屏的情况。
        int deviceWidth = (dm.widthPixels > dm.heightPixels) ? dm.widthPixels : dm.heightPixels;

        // 设备的长宽比
        float aspectRatio = deviceWidth/
                (float) ((dm.widthPixels > dm.heightPixels) ? dm.heightPixels : dm.widthPixels);

        CAMERA_WIDTH = 1136;
        CAMERA_HEIGHT = (int) (CAMERA_WIDTH / aspectRatio);

        // From here on deviceWidth and deviceHeight hold camera units, not pixels, so the Device*,
        // Right and Top config values equal the camera size.
        deviceWidth = CAMERA_WIDTH;
        int deviceHeight = CAMERA_HEIGHT;
        CAMERA_CENTER_X = CAMERA_WIDTH * 0.5f;
        CAMERA_CENTER_Y = CAMERA_HEIGHT * 0.5f;

        configHelper.setConfig(ConfigEnum.DeviceWidth, deviceWidth);
        configHelper.setConfig(ConfigEnum.DeviceHeight, deviceHeight);
        configHelper.setConfig(ConfigEnum.CameraWidth, CAMERA_WIDTH);
        configHelper.setConfig(ConfigEnum.CameraHeight, CAMERA_HEIGHT);
        configHelper.setConfig(ConfigEnum.CameraCenterX, this.CAMERA_CENTER_X);
        configHelper.setConfig(ConfigEnum.CameraCenterY, this.CAMERA_CENTER_Y);
        configHelper.setConfig(ConfigEnum.X_DPI, dm.xdpi);

        // 计算模拟可见区域的宽度和左右边界
        BigDecimal bd1 = BigDecimal.valueOf(CAMERA_HEIGHT);
        BigDecimal DivisorCircle = BigDecimal.valueOf(deviceHeight);
        BigDecimal DivisorCircle1 = bd1.divide(DivisorCircle, 2, RoundingMode.HALF_DOWN);
        int simulatedWidth = BigDecimal.valueOf(deviceWidth).multiply(DivisorCircle1).intValue();
        configHelper.setConfig(ConfigEnum.SimulatedLeftX, this.CAMERA_CENTER_X - (simulatedWidth *
                .5f));
        configHelper.setConfig(ConfigEnum.SimulatedRightX, this.CAMERA_CENTER_X + (simulatedWidth *
                .5f));
        configHelper.setConfig(ConfigEnum.SimulatedWidth, simulatedWidth);
        configHelper.setConfig(ConfigEnum.SimulatedHeight, CAMERA_HEIGHT);
        // 设定设备的区域
        Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        this.camera = camera;
        // 设定长宽屏自适应
        IResolutionPolicy resolutionPolicy = new FillResolutionPolicy();

        // 定义量的范围，x、y、width、height
        configHelper.setConfig(ConfigEnum.Left, 0f);
        configHelper.setConfig(ConfigEnum.Right, (float) deviceWidth);
        configHelper.setConfig(ConfigEnum.Top, (float) deviceHeight);
        configHelper.setConfig(ConfigEnum.Bottom, 0f);

        // 创建引擎属性
        EngineOptions engineOptions = new EngineOptions(true,
                ScreenOrientation.LANDSCAPE_SENSOR, resolutionPolicy, camera);
        AudioOptions audioOptions = engineOptions.getAudioOptions();
        audioOptions.setNeedsSound(true);
        MusicOptions musicOptions = audioOptions.getMusicOptions();
        musicOptions.setNeedsMusic(true);

        return engineOptions;
    }

    public void onCreateResources(
            IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
        // The resource manager is swapped before anything loads. The finished callback must come
        // last, because AndEngine moves on to scene creation once it fires.
        SlotResManager.changeGlobalResMng(BjGlobalResManager.getInst());
        this.loadResources1();
        F2MusicManager.getInstance().prepare(this);
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
            throws IOException {

        // The engine starts on an empty placeholder scene; the real table scene replaces it later
        // in goMainScene.
        VertexBufferObjectManager vbom = this.getVertexBufferObjectManager();
        this.initSplashScene(vbom);
        pOnCreateSceneCallback.onCreateSceneFinished(this.splashScene);

    }

    public void onPopulateScene(Scene pScene,
                                IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
        // This one-second timer only unregisters itself. Population is reported finished right
        // away, without waiting for it.
        this.mEngine.registerUpdateHandler(new TimerHandler(1f,
                new ITimerCallback() {
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        BlackjackActivity.this.mEngine
                                .unregisterUpdateHandler(pTimerHandler);
                    }
                }));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    private void initSplashScene(VertexBufferObjectManager vbom) {
        this.splashScene = new Scene();
    }

    @Override
    protected void loadAdditionResources() {
        // The callback ignores the login response and always switches to the table scene.
        SlotApi.getInst().login(new Callback() {
            public void onCallback(Object pCallbackValue) {
                goMainScene();
            }
        });
    }

    protected void goMainScene() {
        // The HUD is cleared first, so getGameHub returns null until something installs a GameHud.
        // If building the scene throws, the error is only logged and the splash scene stays
        // current.
        camera.setHUD(null);
        try {
            ResourceManager.getInstance().setCurrentScene(new BlackjackScene(this));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void back2main() {

    }

    @Override
    public GameHud getGameHub() {
        // Only a GameHud is returned; any other HUD, or none, yields null.
        HUD hud = camera.getHUD();
        if (hud instanceof GameHud) {
            hud = hud;
        } else {
            hud = null;
        }
        return (GameHud) hud;
    }

    /**
     * An IOException is logged and swallowed, so startup goes on with whatever resources did load.
     */
    private void loadResources1() {
        try {
            EntryFactory.getInstance().init(getVertexBufferObjectManager());
            ResourceManager resourceManager = ResourceManager.getInstance();
            resourceManager.loadGameResources(this);
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    @Override
    public synchronized void onGameCreated() {
        super.onGameCreated();
    }

    public EditText getChatText() {
        return this.chatText;
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @Override
    public void setCamera(Camera camera) {
        this.camera = camera;
    }
}
