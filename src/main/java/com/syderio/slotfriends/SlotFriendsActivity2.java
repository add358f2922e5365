/*
 * Starts the same landscape slot game on a 1136 by 768 camera, but fits it to the screen with a
 * crop policy and shows a splash image with a progress bar while it loads. onCreateEngineOptions
 * stores the screen and simulated widths in ConfigHelper, and the crop policy adds the visible
 * bounds whenever it measures. onCreateResources loads game resources and the splash texture.
 * onCreateScene puts the progress bar on the camera as a HUD over the splash scene.
 * loadAdditionResources then runs a background thread that loads resources, logs in and fetches
 * slot types, then swaps the HUD out for a new SlotsScene.
 */
package com.syderio.slotfriends;

import android.content.res.AssetManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.entity.GameHud;
import com.syderio.slotfriends.entity.ProgressBar;
import com.syderio.slotfriends.scene.SlotsScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.EntryFactory;
import com.syderio.slotfriends.util.F2MusicManager;
import com.syderio.slotfriends.util.LogUtils;
import com.syderio.slotfriends.util.ResourceManager;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.AudioOptions;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.CropResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.call.Callback;

public class SlotFriendsActivity2 extends BaseSlotActivity {

    /**
     * Logical camera size; the centre constants are half of these values, 1136 / 2 = 568 and 768 /
     * 2 = 384, and must change together with them.
     */
    public static final int CAMERA_WIDTH = 1136;
    public static final int CAMERA_HEIGHT = 768;
    public static final float CAMERA_CENTER_X = 568.0f;
    public static final float CAMERA_CENTER_Y = 384.0f;

    private Camera camera;
    private EditText chatText;

    @Override protected int getLayoutID() {
        return R.layout.slotfriends_game;
    }

    @Override protected int getRenderSurfaceViewID() {
        return R.id.game_rendersurfaceview;
    }

    /**
     * Looks up the chat field after super.onSetContentView and starts it hidden; getChatText
     * returns this view, not the Text built in createHUD.
     */
    @Override protected void onSetContentView() {
        super.onSetContentView();
        chatText = (EditText) this.findViewById(R.id.chat_text);
        chatText.setVisibility(View.INVISIBLE);
    }

    public SlotFriendsActivity2() {}

    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return super.onCreateEngine(pEngineOptions);
    }

    public EngineOptions onCreateEngineOptions() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        ConfigHelper configHelper = ConfigHelper.getInstance();

        /* 获得设备屏幕实际大小 */
        int deviceWidth;
        int deviceHeight;
        // Orders the screen sides so deviceWidth is the longer one and deviceHeight the shorter,
        // matching the landscape camera.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            deviceWidth = displayMetrics.widthPixels;
            deviceHeight = displayMetrics.heightPixels;
        } else {
            deviceWidth = displayMetrics.heightPixels;
            deviceHeight = displayMetrics.widthPixels;
        }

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

        // For a 1920 by 1080 screen, factor is 768 / 1080 rounded to two places = 0.71,
        // simulatedWidth is 1920 * 0.71 = 1363.2 cut to 1363, so SimulatedLeftX is 568 - 681.5 =
        // -113.5 and SimulatedRightX is 1249.5; for 1024 by 768 the factor is 1.00 and the span
        // runs from 56 to 1080.
        configHelper.setConfig(ConfigEnum.SimulatedLeftX, CAMERA_CENTER_X - (0.5f * simulatedWidth));
        configHelper.setConfig(ConfigEnum.SimulatedRightX, (CAMERA_CENTER_X + (0.5f * simulatedWidth)));
        configHelper.setConfig(ConfigEnum.SimulatedWidth, simulatedWidth);
        configHelper.setConfig(ConfigEnum.SimulatedHeight, CAMERA_HEIGHT);

        camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // After super.onMeasure has computed the crop bounds, the override copies them into
        // ConfigHelper, so Left, Right, Top and Bottom exist only once the view has been measured
        // and are rewritten on each later measure.
        CropResolutionPolicy policy = new CropResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT) {
            @Override public void onMeasure(final IResolutionPolicy.Callback pResolutionPolicyCallback, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
                super.onMeasure(pResolutionPolicyCallback, pWidthMeasureSpec, pHeightMeasureSpec);
                configHelper.setConfig(ConfigEnum.Left, getLeft());
                configHelper.setConfig(ConfigEnum.Right, getRight());
                configHelper.setConfig(ConfigEnum.Top, getTop());
                configHelper.setConfig(ConfigEnum.Bottom, getBottom());
            }
        };
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, policy, this.camera);

        AudioOptions audioOptions = engineOptions.getAudioOptions().setNeedsSound(true);
        audioOptions.getMusicOptions().setNeedsMusic(true);
        return engineOptions;
    }

    /**
     * Shared resources load before the splash texture, and splashTextureRegion must be set here
     * because onCreateScene builds the splash sprite from it.
     */
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
        // 初始化所有资源
        loadResources1();

        /* 加载启动场景 */
        final TextureManager textureManager = this.getTextureManager();
        final AssetManager assetManager = this.getAssets();
        splashTexture = new AssetBitmapTexture(textureManager, assetManager, "slotfriends/images/slots.png");
        // The region is cut from the whole texture, so it spans the entire image, and load() then
        // uploads it.
        splashTextureRegion = TextureRegionFactory.extractFromTexture(splashTexture);
        splashTexture.load();
        F2MusicManager.getInstance().prepare(this);
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
        VertexBufferObjectManager vbo = this.getVertexBufferObjectManager();
        // initProgressBar runs first and installs the bar as the camera HUD, so it draws over the
        // splash scene that is built next.
        initProgressBar(vbo);
        initSplashScene(vbo);
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }

    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
        // Registers a one-second timer whose callback only unregisters itself; population finishes
        // at once without waiting for it.
        this.mEngine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
            @Override public void onTimePassed(final TimerHandler pTimerHandler) {
                SlotFriendsActivity2.this.mEngine.unregisterUpdateHandler(pTimerHandler);
            }
        }));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    private ProgressBar progressBar;

    /**
     * Builds an 823 by 15 bar at x = CAMERA_CENTER_X (568) and y = 200 with a translucent black
     * frame, yellow fill and opaque black back, and sets it as the HUD that loadAdditionResources
     * later clears.
     */
    private void initProgressBar(VertexBufferObjectManager vbo) {
        float barWidth = 823f;
        progressBar = new ProgressBar(camera, CAMERA_CENTER_X, 200, barWidth, 15, vbo);
        progressBar.setFrameColor(0f, 0f, 0f, 0.8f);
        progressBar.setProgressColor(1f, 1f, 0f, 1f);
        progressBar.setBackColor(0f, 0f, 0f, 1f);
        camera.setHUD(progressBar);
    }

    private Scene splashScene;
    private ITexture splashTexture;
    public ITextureRegion splashTextureRegion;
    private Sprite splash;

    private void initSplashScene(VertexBufferObjectManager vbo) {
        splashScene = new Scene();
        // The sprite sits at the camera centre with the full camera size, so it covers the whole
        // 1136 by 768 view; dithering is switched on before each draw of it.
        splash = new Sprite(CAMERA_CENTER_X, CAMERA_CENTER_Y, CAMERA_WIDTH, CAMERA_HEIGHT, splashTextureRegion, vbo) {
            @Override protected void preDraw(GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
        };
        splashScene.attachChild(splash);
    }

    @Override protected void loadAdditionResources() {
        // Work runs on a new thread, and each later step starts only from the previous step's
        // callback; 60, 80 and 100 are passed to increase as each stage is reached.
        new Thread(new Runnable() {
            @Override public void run() {
                progressBar.increase(60);
                // This runs loadResources1 a second time, since onCreateResources already called
                // it.
                loadResources1();
                SlotApi.getInst().login(new Callback() {
                    @Override public void onCallback(final Object pCallbackValue) {
                        // 登陆完成 加载应用资源
                        progressBar.increase(80);
                        SlotApi.getInst().getTypes(new Callback<List<SlotConfig>>() {
                            @Override public void onCallback(final List<SlotConfig> pCallbackValue) {
                                try {
                                    progressBar.increase(100);
                                    // The progress bar HUD is cleared before the scene switch; any
                                    // Throwable while building SlotsScene is printed and the
                                    // current scene stays unchanged.
                                    camera.setHUD(null);
                                    ResourceManager.getInstance().setCurrentScene(new SlotsScene(SlotFriendsActivity2.this));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Builds a HUD with a red 80 by 80 box at (20, 700) and a text line at (20, 300), then makes
     * it the camera HUD, replacing any HUD set before.
     */
    private void createHUD() {
        // 创建HUD对象
        HUD hud = new HUD();
        // 创建返回按钮
        Rectangle hudBox = new Rectangle(20, 700, 80, 80, this.getVertexBufferObjectManager()) {
            /**
             * 是否触摸的处理, 触摸后逻辑处理
             */
            @Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // 判定是否手指抬起
                if (pSceneTouchEvent.isActionUp()) {
                    // 设置UI线程控制toast
                    runOnUiThread(new Runnable() {

                        // Toasts must be shown on the Android UI thread, so the touch handler
                        // posts this runnable instead of showing the toast directly.
                        @Override public void run() {
                            // 生成信息并显示
                            Toast.makeText(SlotFriendsActivity2.this, "BACK", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // 因为这里有返回值，表示这个对象可以接受所有发给他的触摸事件。所以正常情况下触摸要么放在setOnAreaTouchListiner中，要么在这里完成。不要既在onAreaTouched完成，然后再设置一个监听器
                return true;
            }
        };
        hudBox.setColor(Color.RED);
        hud.attachChild(hudBox);
        // The Text is created with room for 150 characters, so the string set below fits; text
        // longer than 150 characters would not fit this buffer.
        int CHAT_SIZE = 150;
        String SAMPLE_CHAT_STRING = "\n";
        Font chatFont = ResourceManager.getInstance().newFont(FontEnum.Default, 28);
        Text chatText = new Text(20, 300, chatFont, SAMPLE_CHAT_STRING, CHAT_SIZE, this.getVertexBufferObjectManager());
        chatText.setColor(0xFFE8BD80);
        chatText.setText("aaaaaaaaaaaaaaaaaaaaaaa");
        hud.attachChild(chatText);

        camera.setHUD(hud);
    }

    /**
     * Yields null when the camera has no HUD or holds a HUD of another type, such as the progress
     * bar during loading, so callers must check for null.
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
     * Catches any Throwable, not just IOException, so a failure while loading is logged and the
     * calling code carries on, as the loader thread does when it goes on to login.
     */
    private void loadResources1() {
        try {
            EntryFactory.getInstance().init(this.getVertexBufferObjectManager());
            final ResourceManager resMng = ResourceManager.getInstance();
            resMng.loadGameResources(this);

        } catch (Throwable e) {
            LogUtils.e(e);
        }

    }

    @Override public EditText getChatText() {
        return chatText;
    }

    @Override public Camera getCamera() {
        return camera;
    }

    /**
     * Replaces the camera used by every method here, including the HUD calls in
     * loadAdditionResources, createHUD and getGameHub.
     */
    @Override public void setCamera(final Camera camera) {
        this.camera = camera;
    }

}
