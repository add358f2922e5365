/*
 * AndEngine host activity for the slot game. AndEngine calls its hooks in order: engine options,
 * the engine, resources, an empty splash scene, then onGameCreated. The engine-options step
 * measures the display and stores camera and scaled-screen metrics in ConfigHelper. onGameCreated
 * logs in through SlotApi and, once the login callback returns, switches to a SlotsScene. The
 * camera is shared state: goMainScene clears its HUD, getGameHub reads it, and onBackPressed acts
 * only when no HUD is set.
 */
package com.syderio.slotfriends;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.entity.GameHud;
import com.syderio.slotfriends.entity.LoadingWindow;
import com.syderio.slotfriends.scene.BaseScene;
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
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.AudioOptions;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.CropResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.call.Callback;

public class BaseSlotActivity extends LayoutGameActivity {

	/**
	 * Design resolution handed to the camera and to the crop resolution policy.
	 */
	public static int CAMERA_WIDTH = 1136;
	public static int CAMERA_HEIGHT = 768;
    /**
     * Computed once at class load from the initial values (568 and 384); assigning CAMERA_WIDTH or
     * CAMERA_HEIGHT later does not update these centers.
     */
    public static float CAMERA_CENTER_X = CAMERA_WIDTH * 0.5f;
    public static float CAMERA_CENTER_Y = CAMERA_HEIGHT * 0.5f;

    protected Scene splashScene;
    protected Camera camera;

    /**
     * Chat input taken from the XML layout and hidden as soon as the content view is set.
     */
    protected EditText chatText;

    /*
     * (non-Javadoc)
     * @see org.andengine.ui.activity.LayoutGameActivity#getLayoutID()
     */
    @Override
    protected int getLayoutID() {
        return R.layout.slotfriends_game;
    }

    /*
     * (non-Javadoc)
     * @see org.andengine.ui.activity.LayoutGameActivity#getRenderSurfaceViewID ()
     */
    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.game_rendersurfaceview;
    }

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        // Looked up after super because the layout is attached inside super.onSetContentView.
        this.chatText = (EditText) this.findViewById(R.id.chat_text);
        this.chatText.setVisibility(View.INVISIBLE);
    }

    /*
     * (non-Javadoc)
     * @see org.andengine.ui.activity.BaseGameActivity#onCreateEngine( org.andengine.engine.options.EngineOptions)
     */
    @Override
    public Engine onCreateEngine(EngineOptions engineOptions) {
        // Caps engine updates at 35 per second.
        return new LimitedFPSEngine(engineOptions, 35);
    }

    /*
     * (non-Javadoc)
     * @see org.andengine.ui.activity.BaseGameActivity#onCreateEngineOptions()
     */
    @Override
    public EngineOptions onCreateEngineOptions() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        ConfigHelper ch = ConfigHelper.getInstance();
        // The longer side is taken as width so the stored sizes are landscape whatever the current
        // orientation; a 1080x1920 reading gives width 1920 and height 1080.
        final int deviceWidth = metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
        final int deviceHeight = metrics.widthPixels > metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
        ch.setConfig(ConfigEnum.DeviceWidth, deviceWidth);
        ch.setConfig(ConfigEnum.DeviceHeight, deviceHeight);
        ch.setConfig(ConfigEnum.CameraWidth, CAMERA_WIDTH);
        ch.setConfig(ConfigEnum.CameraHeight, CAMERA_HEIGHT);
        ch.setConfig(ConfigEnum.CameraCenterX, CAMERA_CENTER_X);
        ch.setConfig(ConfigEnum.CameraCenterY, CAMERA_CENTER_Y);
        ch.setConfig(ConfigEnum.X_DPI, metrics.xdpi);
        // Ratio of camera height to device height, rounded to two decimals. For a 1920x1080
        // screen, 768/1080 = 0.711 rounds to 0.71, so simulatedWidth is 1363. The left X is then
        // 568 - 681.5 = -113.5 and the right X is 1249.5.
        BigDecimal scaleX = BigDecimal.valueOf(CAMERA_HEIGHT).divide(BigDecimal.valueOf(deviceHeight), 2, RoundingMode.HALF_DOWN);
        final int simulatedWidth = BigDecimal.valueOf(deviceWidth).multiply(scaleX).intValue();
        ch.setConfig(ConfigEnum.SimulatedLeftX, CAMERA_CENTER_X - simulatedWidth * 0.5f);
        ch.setConfig(ConfigEnum.SimulatedRightX, CAMERA_CENTER_X + simulatedWidth * 0.5f);
        ch.setConfig(ConfigEnum.SimulatedWidth, simulatedWidth);
        ch.setConfig(ConfigEnum.SimulatedHeight, CAMERA_HEIGHT);

        this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // After each measure, stores the policy's measured edges as the Left, Right, Top and
        // Bottom configs.
        CropResolutionPolicy resolutionPolicy = new CropResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT) {
            @Override
            public void onMeasure(IResolutionPolicy.Callback resolutionPolicyCallback, int pWidthMeasureSpec, int pHeightMeasureSpec) {
                super.onMeasure(resolutionPolicyCallback, pWidthMeasureSpec, pHeightMeasureSpec);
                ch.setConfig(ConfigEnum.Left, this.getLeft());
                ch.setConfig(ConfigEnum.Right, this.getRight());
                ch.setConfig(ConfigEnum.Top, this.getTop());
                ch.setConfig(ConfigEnum.Bottom, this.getBottom());
            }

        };
        // Full screen with sensor-driven landscape; sound and music are enabled for the music
        // manager and sound effects.
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, resolutionPolicy, this.camera);
        AudioOptions audioOptions = engineOptions.getAudioOptions();
        audioOptions.setNeedsSound(true);
        audioOptions.getMusicOptions().setNeedsMusic(true);

        return engineOptions;
    }

    /*
     * (non-Javadoc)
     * @see org.andengine.ui.activity.BaseGameActivity#onCreateResources(org.andengine .ui.IGameInterface.OnCreateResourcesCallback)
     */
    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback onCreateResourcesCallback) throws IOException {
        // loadResources1 catches its own IOException, so the music manager and the finished
        // callback are reached even if loading fails.
        this.loadResources1();
        F2MusicManager.getInstance().prepare(this);
        onCreateResourcesCallback.onCreateResourcesFinished();
    }

    /*
     * (non-Javadoc)
     * @see org.andengine.ui.activity.BaseGameActivity#onCreateScene(org.andengine. ui.IGameInterface.OnCreateSceneCallback)
     */
    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback onCreateSceneCallback) throws IOException {
        VertexBufferObjectManager vbom = this.getVertexBufferObjectManager();
        this.initSplashScene(vbom);
        // The engine starts on the empty splash scene; the playable scene is set later by
        // goMainScene.
        onCreateSceneCallback.onCreateSceneFinished(this.splashScene);
    }

    /*
     * (non-Javadoc)
     * @see org.andengine.ui.activity.BaseGameActivity#onPopulateScene(org.andengine .entity.scene.Scene,
     * org.andengine.ui.IGameInterface.OnPopulateSceneCallback)
     */
    @Override
    public void onPopulateScene(Scene scene, IGameInterface.OnPopulateSceneCallback onPopulateSceneCallback) throws IOException {
        // One-shot timer: after one second it unregisters itself and does nothing else.
        this.mEngine.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                BaseSlotActivity.this.mEngine.unregisterUpdateHandler(pTimerHandler);
            }
        }));
        onPopulateSceneCallback.onPopulateSceneFinished();
    }

    private void initSplashScene(VertexBufferObjectManager vbom) {
        this.splashScene = new Scene();
    }

    protected void loadAdditionResources() {
    	// goMainScene runs only if the login handler completes, because SlotApi.login just logs a
    	// failure without calling back.
    	SlotApi.getInst().login(new Callback() {
			
			@Override
			public void onCallback(Object pCallbackValue) {
				goMainScene();	
			}
		});
    }
    
    protected void goMainScene() {
    	 // The HUD is cleared first, so the new scene is shown without an overlay and
    	 // onBackPressed reaches the scene again.
    	 this.camera.setHUD(null);
         try {
			// If building SlotsScene throws, the error is logged and the current scene stays in
			// place.
			ResourceManager.getInstance().setCurrentScene(new SlotsScene(this));
		} catch (IOException e) {
			LogUtils.e(e);
		}
    }

    public GameHud getGameHub() {
        HUD h = this.camera.getHUD();
        // Null when no HUD is set or the HUD is not a GameHud.
        return h instanceof GameHud ? (GameHud) h : null;
    }

    
    /**
     * Errors from either step are only logged, so callers continue as if loading succeeded.
     */
    private void loadResources1() {
    	try {
    		EntryFactory.getInstance().init(this.getVertexBufferObjectManager());
    		ResourceManager rm = ResourceManager.getInstance();
    		rm.loadGameResources(this);
			
		} catch (IOException e) {
			LogUtils.e(e);
		}
        
    }

    
	@Override
	public synchronized void onGameCreated() {
		super.onGameCreated();
		// Starts the login and scene switch once the engine has finished creating the game.
		loadAdditionResources();
	}

	public EditText getChatText() {
        return this.chatText;
    }

    public Camera getCamera() {
        return this.camera;
    }

    public void setCamera(Camera pCamera) {
        this.camera = pCamera;

    }

    @Override
    public void onBackPressed() {
        // With a HUD shown, the back press is swallowed. Otherwise the current scene handles it.
        // super is never called, so back never finishes the activity here.
        if (!camera.hasHUD()) {
            this.mEngine.getScene().back();
        }
    }
    /**
     * Empty here; subclasses can override it.
     */
    public void back2main() {
    	 
    }
    public void onChipsLow(BaseScene scene) {
    	// Delegates to LoadingWindow.popChipsLow for the given scene.
    	LoadingWindow.popChipsLow(scene);
    }
    
    /**
     * Empty here; subclasses can override it.
     */
    public void onUserClick(BaseScene scene, long userId) {
    	
    }
}
