/*
 * Builds and runs a five-reel slot machine screen on AndEngine. It fixes a 718x597 landscape
 * camera, loads every texture, font, sound and music clip from assets, then lays out the reels,
 * machine frame, money labels, line indicators and buttons in one scene. Button taps go to a
 * SlotListener, which supplies the line count and bet and can refuse a spin; the host then passes
 * the outcome to spinShowResult, whose completion callback re-enables the controls. A per-frame
 * update handler drives the reels through WheelLayer.move, and the screen can be hidden and shown
 * again by toggling the render view, with each change reported to a CloseListener.
 */
package com.syderio.slots.and;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.syderio.common.PKUtils;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.debug.Debug;

/**
 * onCreateScene and its helpers read textures and fonts assigned in onCreateResources, so
 * resources must be created before the scene is built.
 */
public class SlotsGame extends SimpleBaseGame {
	
	
	
	private TextureRegion bgTexture;
	public final static int CAMERA_WIDTH = 718;
	public final static int CAMERA_HEIGHT = 597;
	/**
	 * Scale from the 718x597 camera to the real surface, recomputed in onSurfaceChanged; being
	 * static and writable, it holds the value from the latest surface change of any instance and
	 * stays 0 until the first one.
	 */
	public static float  CAMERA_RATE= 0;
	private Background mBackground;
	/**
	 * True while the render view is meant to be visible; closeShow and show flip it and pass it on
	 * to closeListener.
	 */
	private boolean showInView=true;
	/**
	 * Fixed at construction; when false, neither the background texture nor the close button is
	 * created.
	 */
	private boolean mShowBackground=true;
	private CloseListener closeListener;
	private ButtonSprite closeButton;
	private TiledTextureRegion clostBtnTexture;
	
	
	public void setCloseListener(CloseListener closeListener){
		this.closeListener=closeListener;
	}
	

	/**
	 * isShow carries showInView after the change, so it is false after closeShow and true after
	 * show; it fires even when the state did not actually change.
	 */
	public static interface CloseListener{
		public void onClick(boolean isShow);
	}
	
	public SlotsGame(Activity activity,boolean showBackground){
		super(activity);
		this.mShowBackground=showBackground;
	}
	/**
	 * Defaults to showing the background and the close button.
	 */
	public SlotsGame(Activity activity){
		this(activity,true);
	}
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the engine at 35 updates per second, which also bounds how often mWheel.move runs.
		return new LimitedFPSEngine(pEngineOptions, 35);
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {

		// 创建摄影机
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// RatioResolutionPolicy keeps the 718:597 aspect on any screen, so a wider display gets
		// bars instead of a stretched machine; the first argument false requests a non-fullscreen
		// window.
		final EngineOptions engineOptions = new EngineOptions(false,ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
				CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		// Asks for a multisampled GL configuration for smoother edges; the device may not grant
		// it.
		engineOptions.getRenderOptions().getConfigChooserOptions()
				.setRequestedMultiSampling(true);
		// The sound and music managers exist only when requested here, and onCreateResources uses
		// both.
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);

		return engineOptions;
	}
	// ===========================================================
	// 负责设置所有图片的内存大小
	// ===========================================================
	@Override
	protected void onCreateResources() {
		
		// Fonts come first because createLeftLineNumbers later reads mFont's line height.
		createFont();
		
		// Every createFromAsset call below resolves its file name relative to this folder, so the
		// path must be set before them.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("geax/");

		// bgTexture stays null when the background is turned off.
		if (mShowBackground) {
			BitmapTextureAtlas bgtextureAtlas = new BitmapTextureAtlas(
					getTextureManager(), 718, 597);
			this.bgTexture = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(bgtextureAtlas, this.getAssets(),
							"slots_bg.png", 0, 0);
			bgtextureAtlas.load();
		}
		
		BitmapTextureAtlas machineAtlas = new BitmapTextureAtlas(
				getTextureManager(), 671, 524);
		this.machineTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(machineAtlas, this.getAssets(),
						"slots_machine.png", 0, 0);
		BitmapTextureAtlas machineBackgroudAtlas = new BitmapTextureAtlas(
				getTextureManager(), 671, 524);
		this.machineBackgroundTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(machineBackgroudAtlas, this.getAssets(),
						"slots_machine_bg.png", 0, 0);
		
		
		// Plain BitmapTextureAtlas regions sit at fixed coordinates and only need load; the
		// buildable atlases below must be built before they are loaded.
		machineBackgroudAtlas.load();
		machineAtlas.load();
		
		// Cut into two equal frames, which ButtonSprite uses as its normal and pressed states.
		BuildableBitmapTextureAtlas clostBtnAtlas= new BuildableBitmapTextureAtlas(getTextureManager(), 150,76, TextureOptions.BILINEAR);
		clostBtnTexture=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(clostBtnAtlas, this.getAssets(), "close_btn.png", 2, 1);
		try {
			// BlackPawn packing with zero border, spacing and padding; if building fails the error
			// is only logged and load is skipped, so the region has no texture data.
			clostBtnAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
			clostBtnAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		BuildableBitmapTextureAtlas itemsAtlas = new BuildableBitmapTextureAtlas(
				getTextureManager(), 1100, 110, TextureOptions.BILINEAR);
		// Ten equal tiles in one row, passed to WheelLayer together with the line number strip.
		this.itemsTexture = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(itemsAtlas, this.getAssets(), "slots_items.png", 10,
						1);
		try {
			itemsAtlas
					.build(new BlackPawnTextureAtlasBuilder<>(
							0, 0, 0));
			itemsAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		BuildableBitmapTextureAtlas spinAtlas = new BuildableBitmapTextureAtlas(
				getTextureManager(), 360, 120, TextureOptions.BILINEAR);
		// Three tiles give ButtonSprite normal, pressed and disabled frames; the disabled frame is
		// what shows while doSpin keeps the button disabled.
		this.spinBtnTexture = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(spinAtlas, this.getAssets(), "spin_button.png", 3,
						1);
		try {
			spinAtlas
					.build(new BlackPawnTextureAtlasBuilder<>(
							0, 0, 0));
			spinAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		
		
		BuildableBitmapTextureAtlas lineNumbersAtlas = new BuildableBitmapTextureAtlas(
				getTextureManager(), 288, 32, TextureOptions.BILINEAR);
		// Nine tiles in one row; the same region feeds both WheelLayer and SlotLine, and the max
		// lines button sets the count to 9.
		this.lineNumbersTexture = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(lineNumbersAtlas, this.getAssets(), "line_items.png",
						9, 1);
		try {
			lineNumbersAtlas
					.build(new BlackPawnTextureAtlasBuilder<>(
							0, 0, 0));
			lineNumbersAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		BitmapTextureAtlas coinsBackgroudAtlas = new BitmapTextureAtlas(
				getTextureManager(), 268, 50);
		mCoinsBackgroundTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(coinsBackgroudAtlas, this.getAssets(),
						"coins_bg.png", 0, 0);
		coinsBackgroudAtlas.load();
		
		BuildableBitmapTextureAtlas linesBtnAtlas = new BuildableBitmapTextureAtlas(
				getTextureManager(), 240, 54, TextureOptions.BILINEAR);
		mLinesBtnTexture = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(linesBtnAtlas, this.getAssets(), "line_btn.png", 2,
						1);
		AndUtil.buildLoad(linesBtnAtlas);
		
		BitmapTextureAtlas linesBtnBgAtlas = new BitmapTextureAtlas(
				getTextureManager(), 120, 50);
		mLinesBtnBgTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(linesBtnBgAtlas, this.getAssets(),
						"line_label_bg.png", 0, 0);
		linesBtnBgAtlas.load();
		
		
		BuildableBitmapTextureAtlas betBtnAtlas = new BuildableBitmapTextureAtlas(
				getTextureManager(), 284, 54, TextureOptions.BILINEAR);
		mBetBtnTexture = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(betBtnAtlas, this.getAssets(), "bet_btn.png", 2, 1);
		AndUtil.buildLoad(betBtnAtlas);
		
		BitmapTextureAtlas betBtnBgAtlas = new BitmapTextureAtlas(
				getTextureManager(), 142, 50);
		mBetBtnBgTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(betBtnBgAtlas, this.getAssets(),
						"bet_label_bg.png", 0, 0);
		betBtnBgAtlas.load();
		
		BuildableBitmapTextureAtlas maxLinesBtnAtlas = new BuildableBitmapTextureAtlas(
				getTextureManager(), 376, 54, TextureOptions.BILINEAR);
		mMaxLinesBtnTexture = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(maxLinesBtnAtlas, this.getAssets(),
						"maxlines_btn.png", 2, 1);
		AndUtil.buildLoad(maxLinesBtnAtlas);
		
		
		
		BitmapTextureAtlas totalBetLabelBgAtlas = new BitmapTextureAtlas(
				getTextureManager(), 188, 54, TextureOptions.BILINEAR);
		mTotalBetLabelBgTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(totalBetLabelBgAtlas, this.getAssets(),
						"totobet_label.png", 0, 0);
		totalBetLabelBgAtlas.load();
		
		// Kept as a field together with its region because WheelLayer.craeatCoins receives both.
		mCoinTexture = new BitmapTextureAtlas(getTextureManager(), 72, 72,
				TextureOptions.BILINEAR);
		mCoinTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mCoinTexture, this.getAssets(), "coin.png", 0, 0);
		mCoinTexture.load();
		
		
		// Base path for audio, set before any Sound or Music is created.
		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");
		
		// One try block covers all four files: an IOException on any of them skips the remaining
		// loads and every SlotSound assignment, so those shared fields keep whatever they held
		// before.
		try {
			mReelsStartspin = MusicFactory.createMusicFromAsset(
					this.mEngine.getMusicManager(), mActivity,
					"reelsStartspin.ogg");
			mDropcoin = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), mActivity,
					"dropcoin.ogg");
			mStopRoll = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), mActivity,
					"StopRoll.ogg");
			
			mClickSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), mActivity,
					"click_sound.ogg");
			
			// Published to SlotSound so click handlers play through the shared fields; looping
			// keeps the spin clip running until forceStop or spinShowResult pauses it.
			SlotSound.mReelsStartspin = mReelsStartspin;
			SlotSound.mReelsStartspin.setLooping(true);
			SlotSound.mDropcoin = mDropcoin;
			SlotSound.mStopRoll = mStopRoll;
			SlotSound.mClickSound = mClickSound;
			
		} catch (final IOException e) {

			Debug.e(e);
		}
		
	}

	private ButtonSprite spinButton;
	private TiledTextureRegion spinBtnTexture;
	private Sound mClickSound;

	private void createFont() {
		// Each font gets its own 256x256 glyph texture, differing by role: 22-point white for
		// labels, 22-point amber for money values, 24-point white for the total bet, and 28-point
		// black for the bet and line labels.
		this.mFont = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 22,
				Color.WHITE);
		
		this.mMoneyFont = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 22,
				Color.parseColor("#ffc000"));
		
		this.mTotalBetFont = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24,
				Color.WHITE);
		
		this.mBigLabelFont = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 28,
				Color.BLACK);
		
		// A font must be loaded before any Text that uses it is drawn.
		this.mFont.load();
		this.mMoneyFont.load();
		this.mTotalBetFont.load();
		this.mBigLabelFont.load();
		
		
	}
	
	private ButtonSprite mLinesButton;
	private TextureRegion mLinesBtnBgTexture;
	private TiledTextureRegion mLinesBtnTexture;
	private Sprite mLinesLabelBgSprite;
	private Text mLinesText;
	private Font mFont;



	// ===========================================================
	// 负责场景的动态创建
	// ===========================================================
	@Override
	protected Scene onCreateScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());

		final Scene scene = new Scene();
		// Clears to black behind every sprite.
		scene.setBackground(new Background(org.andengine.util.adt.color.Color.BLACK));
		

		
		// With anchor (0,1) the position names the sprite's top-left corner; AndEngine's y axis
		// points up, so y=570 lies near the top of the 597-high camera.
		machineBackground = new Sprite(15, 570, machineBackgroundTexture,
				this.getVertexBufferObjectManager());
		
		machineBackground.setAnchorCenter(0, 1);
		scene.attachChild(machineBackground);
		
		
		// Attach order sets draw order: the machine background, then the reels, then the machine
		// frame, so the frame is drawn over the reels.
		mWheel = new WheelLayer(this.itemsTexture, this.lineNumbersTexture,
				this.getVertexBufferObjectManager());
		
		mWheel.setPosition(50, 547);
		mWheel.setSize(602, 337);
		// The wheel receives the coin atlas and region loaded in onCreateResources.
		mWheel.craeatCoins(mCoinTexture,mCoinTextureRegion,getVertexBufferObjectManager());
		mWheel.setAnchorCenter(0,1);
		scene.attachChild(mWheel);
		
		machine = new Sprite(14, 570, machineTexture,
				this.getVertexBufferObjectManager());
		machine.setAnchorCenter(0,1);
		scene.attachChild(machine);
		
		// Must follow mWheel's setup, since SlotLine copies the wheel's position and size.
		createLeftLineNumbers(scene);
		createButtons(scene);
		
		
		// Its top edge sits at y=148, to the right of the control row that createButtons lays out.
		spinButton = new ButtonSprite(550, 148, this.spinBtnTexture,
				this.getVertexBufferObjectManager());
		spinButton.setAnchorCenter(0,1);
		scene.attachChild(spinButton);
		// Each tap plays the click and then asks doSpin, which may still refuse the spin.
		spinButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				SlotSound.mClickSound.play();
				doSpin();
			}
		});
		// Added last, so the close button is drawn above everything else.
		if(mShowBackground){
			createBackground(scene);
		}
		

		scene.registerTouchArea(spinButton);
		scene.setOnAreaTouchTraversalBackToFront();
		// Move and up events of a gesture go to the touch area that received its down event, even
		// after the finger leaves that area.
		scene.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		// Runs once per engine update; this is where the reels advance.
		scene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				mWheel.move();
			}
		});
		return scene;
	}
	
	private void createBackground(final Scene scene){
		// Placed at the camera's top-right corner; anchor (1,1) makes that point the button's own
		// top-right, so it stays fully on screen.
		closeButton = new ButtonSprite(CAMERA_WIDTH, CAMERA_HEIGHT, this.clostBtnTexture,
				this.getVertexBufferObjectManager());
		closeButton.setAnchorCenter(1,1);
		scene.attachChild(closeButton);
		scene.registerTouchArea(closeButton);
		closeButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// Posted to the UI thread so closeShow, and the listener it notifies, run there
				// rather than on the thread delivering the touch.
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						closeShow();
					}
				});
				
			}
		});
	}
	
	public boolean isShowInView(){
		return showInView;
	};
	
	/**
	 * Hides the render view once; calling it again while hidden skips the hide but still notifies
	 * the listener with false.
	 */
	public void closeShow(){
		if(showInView){
			showInView=false;
			// View visibility has to be changed on the Android UI thread, hence the post.
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					getRenderSurfaceView().setVisibility(View.INVISIBLE);
				}
			});
			
			
		}
		notifyClose();
	}
	
	private void notifyClose(){
		if(closeListener!=null){
			closeListener.onClick(this.showInView);
		}
	}
	
	/**
	 * Unlike closeShow, this sets the visibility directly, so callers must already be on the UI
	 * thread.
	 */
	public void show(){
		if(!showInView){
			showInView=true;
			getRenderSurfaceView().setVisibility(View.VISIBLE);
		}
		notifyClose();
	}
	
	
	private ButtonSprite mBetButton;
	private TextureRegion mBetBtnBgTexture;
	private TiledTextureRegion mBetBtnTexture;
	private Sprite mBetLabelBgSprite;
	private TextureRegion mTotalBetLabelBgTexture;
	private Sprite mTotalBetLabelBgSprite;
	private ButtonSprite mMaxLinesButton;
	private Text mTotalBetText;
	private Text mBetText;
	private Font mTotalBetFont;
	private Font mBigLabelFont;
	private TiledTextureRegion mMaxLinesBtnTexture;
	
	
	/**
	 * Lays out three columns at x=42, 173 and 334, each with a label background whose top is at
	 * y=141 and a button whose top is at y=92 beneath it.
	 */
	private void createButtons(Scene scene){
		mLinesLabelBgSprite=new Sprite(42, 141, mLinesBtnBgTexture, this.getVertexBufferObjectManager());
		mLinesButton=new ButtonSprite(42, 92, mLinesBtnTexture, this.getVertexBufferObjectManager());
		mBetLabelBgSprite=new Sprite(173, 141, mBetBtnBgTexture, this.getVertexBufferObjectManager());
		mBetButton=new ButtonSprite(173, 92, mBetBtnTexture, this.getVertexBufferObjectManager());
		
		mTotalBetLabelBgSprite=new Sprite(334, 141, mTotalBetLabelBgTexture, this.getVertexBufferObjectManager());
		mMaxLinesButton=new ButtonSprite(334, 92, mMaxLinesBtnTexture, this.getVertexBufferObjectManager());
		
		// Capacity is the length of the sample string, 9 characters for "$99999999", so text set
		// later must stay within it; the initial strings are placeholders until the first
		// updateShow.
		mTotalBetText=new Text(396, 127, mTotalBetFont, "$5.00", "$99999999".length(), new TextOptions(AutoWrap.LETTERS, 114, HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		mLinesText=new Text(65, 127, mBigLabelFont, "9", "999999".length(), new TextOptions(AutoWrap.LETTERS, 72, HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		mBetText=new Text(195, 127, mBigLabelFont, "$3.00", "$99999999".length(), new TextOptions(AutoWrap.LETTERS, 100, HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		
		
		
		
		
		
		mLinesLabelBgSprite.setAnchorCenter(0, 1);
		mLinesButton.setAnchorCenter(0, 1);
		mBetLabelBgSprite.setAnchorCenter(0, 1);
		mBetButton.setAnchorCenter(0, 1);
		mTotalBetLabelBgSprite.setAnchorCenter(0, 1);
		mMaxLinesButton.setAnchorCenter(0, 1);
		
		mTotalBetText.setAnchorCenter(0, 1);
		mBetText.setAnchorCenter(0, 1);
		mLinesText.setAnchorCenter(0, 1);
		
		scene.attachChild(mLinesLabelBgSprite);
		scene.attachChild(mLinesButton);
		scene.attachChild(mBetLabelBgSprite);
		scene.attachChild(mBetButton);
		scene.attachChild(mTotalBetLabelBgSprite);
		scene.attachChild(mMaxLinesButton);
		
		scene.attachChild(mTotalBetText);
		scene.attachChild(mLinesText);
		scene.attachChild(mBetText);
		
		// Only the three buttons take touches; label sprites and texts are display only.
		scene.registerTouchArea(mLinesButton);
		scene.registerTouchArea(mBetButton);
		scene.registerTouchArea(mMaxLinesButton);
		
		
		mLinesButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				SlotSound.mClickSound.play();
				setLines(listener.changeLineCount());
				setShowLines(true);
				updateShow();
			}
		});
		mBetButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				SlotSound.mClickSound.play();
				// The bet likewise comes from the listener; mShowLines is left as it is, so lines
				// hidden by a spin stay hidden.
				setBet(listener.changeBet());
				updateShow();
			}
		});
		mMaxLinesButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				SlotSound.mClickSound.play();
				// Sets the count to 9 without asking the listener, so the listener is not told of
				// this change.
				setLines(9);
				setShowLines(true);
				updateShow();
			}
		});
	}
	
	private TextureRegion mCoinsBackgroundTexture;
	private Sprite mCoinsBackgroundSprite;
	private Sprite mWinpotBackgroundSprite;
	private Text mCoinsText;
	private Text mWinpotText;
	private Font mMoneyFont;
	
	private SlotLine mSlotLine;
	
	/**
	 * Builds the Coins and Win Pot displays and the SlotLine overlay.
	 */
	private void createLeftLineNumbers(final Scene scene){
		mCoinsBackgroundSprite=new Sprite(46, 220, mCoinsBackgroundTexture, this.getVertexBufferObjectManager());
		mWinpotBackgroundSprite=new Sprite(386, 220, mCoinsBackgroundTexture, this.getVertexBufferObjectManager());
		// Vertically centres a text line within the background whose top is y=220: y = 220 -
		// (background height - line height)/2; for example a 50-pixel background and a 26-pixel
		// line give 220 - 12 = 208.
		Text coinsLabelText=new Text(55, 220-(mCoinsBackgroundSprite.getHeight()-mFont.getLineHeight())/2, mFont, "Coins:", "Coins:x".length(), this.getVertexBufferObjectManager());
		Text winpotLabelText=new Text(396, 220-(mWinpotBackgroundSprite.getHeight()-mFont.getLineHeight())/2, mFont, "Win Pot:", "Win Pot:xx".length(), this.getVertexBufferObjectManager());
		
		mCoinsText=new Text(134, 220-(mCoinsBackgroundSprite.getHeight()-mFont.getLineHeight())/2, mMoneyFont, "$ 0", "$ 999999999999999999".length(), new TextOptions(AutoWrap.LETTERS, 182, HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		// The offset uses mMoneyFont's line height, the font this value is drawn in.
		mWinpotText=new Text(490, 220-(mWinpotBackgroundSprite.getHeight()-mMoneyFont.getLineHeight())/2, mMoneyFont, "$ 0", "$ 9999999999999999".length(), new TextOptions(AutoWrap.LETTERS, 160, HorizontalAlign.CENTER),this.getVertexBufferObjectManager());
		
		
		// Built at the wheel's position and sized to it, so the line drawings line up with the
		// reels; it is also registered as a touch area.
		mSlotLine=new SlotLine(mWheel.getX(),mWheel.getY(),this.lineNumbersTexture, this.getVertexBufferObjectManager(),this.getTextureManager());
		scene.attachChild(mSlotLine);
		mSlotLine.setSize(mWheel.getWidth(),mWheel.getHeight());
		mSlotLine.setAnchorCenter(0,1);
		scene.registerTouchArea(mSlotLine);
		

		mCoinsBackgroundSprite.setAnchorCenter(0,1);
		mWinpotBackgroundSprite.setAnchorCenter(0,1);
		coinsLabelText.setAnchorCenter(0,1);
		winpotLabelText.setAnchorCenter(0,1);
		mCoinsText.setAnchorCenter(0,1);
		mWinpotText.setAnchorCenter(0,1);
		
		scene.attachChild(mCoinsBackgroundSprite);
		scene.attachChild(mWinpotBackgroundSprite);
		scene.attachChild(coinsLabelText);
		scene.attachChild(winpotLabelText);
		scene.attachChild(mCoinsText);
		scene.attachChild(mWinpotText);
	}
	
	

	private Sprite machine;
	private Sprite machineBackground;
	private TextureRegion machineTexture;
	private TiledTextureRegion itemsTexture;

	private BitmapTextureAtlas mCoinTexture;
	private TextureRegion mCoinTextureRegion;

	private WheelLayer mWheel;
	private TextureRegion machineBackgroundTexture;

	private TiledTextureRegion lineNumbersTexture;
	private Music mReelsStartspin;
	private Sound mDropcoin;
	private Sound mStopRoll;
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public synchronized void onSurfaceChanged(GLState pGLState, int pWidth,
			int pHeight) {
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
		
		
		
		// Largest uniform scale that fits the camera in the surface, min(width/718, height/597); a
		// 1436x1000 surface gives min(2.0, 1.675) = 1.675.
		CAMERA_RATE=Math.min(pWidth/(float)CAMERA_WIDTH, pHeight/(float)CAMERA_HEIGHT);
		

	}
	public int getLineCount() {
		return mLineCount;
	}

	public int getBet() {
		return mBet;
	}
	/**
	 * Start at one line and a zero bet until a listener sets them.
	 */
	private int mLineCount=1;
	private int mBet=0;
	

	/**
	 * Values above ten million go through formatCoin, and values up to and including ten million
	 * go through formatCoinAll, each prefixed with "$".
	 */
	public void setCoins(long pCoins){
		if(pCoins>10000000){
			mCoinsText.setText("$"+PKUtils.formatCoin(pCoins));
		}else{
			mCoinsText.setText("$"+PKUtils.formatCoinAll(pCoins));
		}
	}

	/**
	 * Always formatted through formatCoin, with no threshold.
	 */
	public void setWinPot(int winPot) {
		mWinpotText.setText("$"+PKUtils.formatCoin(winPot));
	}
	
	/**
	 * Cleared by doSpin and set again by the line buttons; updateShow draws lines only while it is
	 * true.
	 */
	private boolean mShowLines=true;

	public void setShowLines(boolean pShowLines){
		this.mShowLines=pShowLines;
	}
	

	public void setLines(int pLineCount) {
		this.mLineCount=pLineCount;
	}

	public void setBet(int bet) {
		this.mBet=bet;
	}

	public void updateShow() {
		mSlotLine.showAllLines(false);
		if(mShowLines){
			for (int i = 0; i < mLineCount; i++) {
				mSlotLine.showLine(i+1);
			}
		}
		mLinesText.setText(new StringBuilder(String.valueOf(mLineCount)).toString());
		
		mBetText.setText("$"+PKUtils.formatCoin(mBet));
		int totalBet=mBet*mLineCount;
		mTotalBetText.setText("$"+PKUtils.formatCoin(totalBet));
		
		
	}
	
	
	private SlotListener listener;
	/**
	 * Must be set before any lines or bet button tap, because those handlers call it directly;
	 * doSpin and onGameCreated accept a null listener.
	 */
	public void setListener(SlotListener listener) {
		this.listener=listener;
	}


	/**
	 * Aborts a spin: re-enables the four controls, stops the wheel and pauses the looping spin
	 * clip if it is still playing; lines stay hidden until updateShow or a result shows them.
	 */
	public void forceStop() {
		spinButton.setEnabled(true);
		mLinesButton.setEnabled(true);
		mBetButton.setEnabled(true);
		mMaxLinesButton.setEnabled(true);
		mWheel.stop();
		if(mReelsStartspin.isPlaying()){
			mReelsStartspin.pause();
		}
	}
	

	/**
	 * Hands the result to the wheel and pauses the spin clip at once; the rest waits for the
	 * wheel's callback, which runs onFinish first, then shows pSelectedLines, re-enables the
	 * controls, and plays the coin sound only when pSelectedLines is non-empty.
	 */
	public void spinShowResult(int[] pWheelResult,final int[] pSelectedLines,final Runnable onFinish) {
		mWheel.showResult(pSelectedLines, pWheelResult,new Runnable() {
			
			@Override
			public void run() {
				onFinish.run();
				mSlotLine.showLine(pSelectedLines);
				spinButton.setEnabled(true);
				mLinesButton.setEnabled(true);
				mBetButton.setEnabled(true);
				mMaxLinesButton.setEnabled(true);

				if (pSelectedLines.length > 0) {
					SlotSound.mDropcoin.play();

				}
			}
		});
		if(mReelsStartspin.isPlaying()){
			mReelsStartspin.pause();
		}
	}

	/**
	 * A non-null listener can veto the spin by returning false; with no listener the spin always
	 * starts.
	 */
	private void doSpin(){
		if(listener!=null){
			boolean toSpin=listener.onSpin();
			if(!toSpin){
				return;
			}
		}
		
		// Controls are disabled before the reels run, so taps cannot change lines or bet mid-spin;
		// spinShowResult or forceStop re-enables them.
		spinButton.setEnabled(false);
		mLinesButton.setEnabled(false);
		mBetButton.setEnabled(false);
		mMaxLinesButton.setEnabled(false);
		setShowLines(false);
		mSlotLine.showAllLines(false);
		// Casts the first five children of mWheel to Wheel and calls popSelectedItems on each
		// before the spin starts.
		for (int i = 0; i < 5; i++) {
			Wheel w1 = (Wheel) mWheel.getChildByIndex(i);
			w1.popSelectedItems();
		}
		mWheel.setRuning(true);
		// Plays the looping spin clip, which keeps going until spinShowResult or forceStop pauses
		// it.
		mReelsStartspin.play();
	}


	@Override
	public synchronized void onGameCreated() {
		super.onGameCreated();
		// Forwards the created event after the base class has finished its own handling.
		if(this.listener!=null){
			listener.onGameCreated();
		}
	}
}
