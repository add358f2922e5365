/*
 * Full-screen HUD shown while joining, rejoining or leaving a blackjack table, with a status text
 * and a back button. join sends the join request and, unless the user has pressed back meanwhile,
 * opens BjGameScene on success or returns to the lobby on failure. backToMain sends leave,
 * switches to BlackjackScene and removes the HUD, sharing the _leaved flag and its lock with
 * startGame. reJoin and the static popLeave handle a lost table by offering either the lobby or
 * another join.
 */
package com.syderio.bj.entity;

import com.syderio.bj.BlackjackApi;
import com.syderio.bj.BlackjackConfig;
import com.syderio.bj.scene.BjGameScene;
import com.syderio.bj.scene.BlackjackScene;
import com.syderio.common.ThreadUtil;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.R;
import com.syderio.slotfriends.SlotFriendsActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.entity.ChipsLowPopWindow;
import com.syderio.slotfriends.entity.GGButtonSprite;
import com.syderio.slotfriends.entity.LeavedPopWindow;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.LogUtils;
import com.syderio.slotfriends.util.ResourceManager;

import java.io.IOException;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.NineSliceSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.call.Callback;

public class BjLoadingWindow extends HUD {

	private BaseSlotActivity activity;
	private Text loadingText;
	private GGButtonSprite backBtn;
    /**
     * Set once the user leaves; the join callback and startGame check it so a late server reply
     * cannot open the game after the lobby was chosen.
     */
    private boolean _leaved = false;
    /**
     * Table id from the last join; backToMain leaves by this id when it is set.
     */
    private String joinId;

	/**
	 * Show the loading window.
	 */
	public BjLoadingWindow(BaseSlotActivity activity) {
		this.activity = activity;
		this.setCamera(activity.getCamera());

		ConfigHelper configHelper = ConfigHelper.getInstance();
		float cameraWidth = configHelper.getInt(ConfigEnum.CameraWidth);
		float cameraHeight = configHelper.getInt(ConfigEnum.CameraHeight);
		final float bottom = ConfigHelper.getInstance().getFloat(ConfigEnum.Bottom);
		final float left = ConfigHelper.getInstance().getFloat(ConfigEnum.Left);
		final float right = ConfigHelper.getInstance().getFloat(ConfigEnum.Right);
		final float top = ConfigHelper.getInstance().getFloat(ConfigEnum.Top);
		ITextureRegion bgTexture = SlotResManager.getInst().getTextureRegion("main_bg_03.png");
		Sprite background = new Sprite(SlotFriendsActivity.CAMERA_CENTER_X,
				SlotFriendsActivity.CAMERA_CENTER_Y, bgTexture, activity.getVertexBufferObjectManager());
		// Background covers the configured screen bounds plus 2 units on each side, centred on the
		// camera.
		background.setSize(right - left + 4, top - bottom + 4);
		this.attachChild(background);
		
		Sprite logo = new Sprite(0,
				0,
				SlotResManager.getInst().getTextureRegion("main_bg_05.png"),
				activity.getVertexBufferObjectManager());
		// With a centre anchor this puts the logo's left edge 50 units inside the left bound.
		logo.setPosition(logo.getWidth() / 2 + left + 50, SlotFriendsActivity.CAMERA_CENTER_Y);
		this.attachChild(logo);
	    
		NineSliceSprite bg = new NineSliceSprite(737.0f,
				365.5f,
				SlotResManager.getInst().getTextureRegion("main_bg_06.png"),
	            5,5,5,5,
	            activity.getVertexBufferObjectManager());
		bg.setSize(550, 300);
		this.attachChild(bg);
		
		Font betFont = ResourceManager.getInstance().getFont(FontEnum.Bold, 24);
		// Centred in the panel, with room for up to 100 characters when later status messages
		// replace it.
		loadingText = new Text(bg.getWidth() / 2.0f, bg.getHeight() / 2.0f, betFont,
				"", 100, activity.getVertexBufferObjectManager());
		loadingText.setColor(Color.WHITE);
		loadingText.setText(activity.getString(R.string.slotfriends_connecting_to_server));
		bg.attachChild(loadingText);
		
		this.createBackButton();
	}

	/**
	 * Places the button 10 units in from the top-right corner of the configured bounds; it is
	 * registered as a touch area of this HUD so that it receives clicks.
	 */
	protected void createBackButton() {
		// Create back button.
		ConfigHelper configHelper = ConfigHelper.getInstance();
		ITextureRegion tr = SlotResManager.getGlobalResMng().getTextureRegion("back_btn.png");
		
		backBtn = new GGButtonSprite(
				configHelper.getFloat(ConfigEnum.Right) - tr.getWidth() / 2 - 10,
				configHelper.getFloat(ConfigEnum.Top) - tr.getHeight() / 2 - 10,
				tr,
				this.activity.getVertexBufferObjectManager());
		this.attachChild(backBtn);
		backBtn.setOnClickListener(new GGButtonSprite.GGOnClickListener() {
			@Override
			public void onClick(Sprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				backToMain();
			}
		});
		registerTouchArea(backBtn);	
	}
	
	public boolean isLeave() {
		return this._leaved;
	}

	/**
	 * Synchronized together with startGame: _leaved is set before the lock is released, so a
	 * startGame waiting on the lock returns without building the game scene.
	 */
	public synchronized void backToMain() {
		backBtn.setEnable(false);
		loadingText.setText(activity.getString(R.string.slotfriends_connecting_to_lobby));
		this.activity.getCamera().setHUD(this);
		
		this._leaved = true;

		// Without a stored joinId the id-less leave call is used, as for the fresh windows
		// popLeave creates only to return to the lobby.
		if (this.joinId == null) {
			BlackjackApi.getInst().leave(null);
		} else {
			BlackjackApi.getInst().leave(this.joinId, null);
		}

		// An IOException from building the lobby scene is only logged; the HUD is still removed
		// below.
		try {
			ResourceManager.getInstance().setCurrentScene(new BlackjackScene(this.activity));
		} catch (IOException e) {
			LogUtils.e(e);
		}

		this.activity.getCamera().setHUD(null);

	}

	public void join(final String slotId) {
		// The current scene's touch areas are cleared so it can't be used while the join is
		// pending.
		this.activity.getEngine().getScene().clearTouchAreas();
		loadingText.setText(activity.getString(R.string.slotfriends_connecting_to_server));
		this.activity.getCamera().setHUD(this);
		
		this.joinId = slotId;

		BlackjackApi.getInst().join(slotId, new Callback<BlackjackConfig>() {
			@Override
			public void onCallback(BlackjackConfig pCallbackValue) {
				// Replies arriving after backToMain are ignored; a null config means the join
				// failed and leads back to the lobby, anything else builds the game scene.
				if (!BjLoadingWindow.this._leaved) {
					try {
						if (pCallbackValue == null) {
							backToMain();
						} else {
							startGame(slotId);
						}
					} catch (Throwable e) {
						LogUtils.e(e);
					}
				}
			}
		});
	}

	private synchronized void startGame(String slotId) {
		if (_leaved) {
			return;
		} else {
			try {
				final BjGameScene gameScene = new BjGameScene(this.activity);
				// The new game scene is given this window before it becomes the current scene.
				gameScene.setLoadingWindow(this);
				ResourceManager.getInstance().setCurrentScene(gameScene);
			} catch (Throwable e) {
				LogUtils.e(e);
			}
		}
	}
	
	/**
	 * Rejoins the table stored as the API's current config, using both its id and tid.
	 */
	public void reJoin(final BjGameScene scene) {
		loadingText.setText(activity.getString(R.string.slotfriends_connecting_to_server));
		this.activity.getCamera().setHUD(this);		
		BlackjackApi.getInst().join(BlackjackApi.getInst().getCurrent().id, BlackjackApi.getInst().getCurrent().tid, new Callback<BlackjackConfig>() {
			@Override
			public void onCallback(BlackjackConfig pCallbackValue) {
				// On failure the HUD is removed and the leave dialog offered again; on success no
				// new scene is built and the given scene's monitoring is restarted through
				// ThreadUtil.run.
				if (pCallbackValue == null) {
					activity.getCamera().setHUD(null);
					popLeave(scene);
				} else {
					ThreadUtil.run(new Runnable() {
						@Override
						public void run() {
							scene.startMonitoring();
						}						
					});
				
				}
			}
		});
	}
	
	/**
	 * The first runnable sends a fresh window straight to the lobby, the second rejoins the
	 * scene's table through a fresh window, so the dialog can reappear if that join fails too.
	 */
	public static void popLeave(final BjGameScene scene) {
		LeavedPopWindow popWindow = new LeavedPopWindow(scene);
		popWindow.show(new Runnable() {
						@Override
						public void run() {
							BjLoadingWindow loadingWindow = new BjLoadingWindow(scene.getActivity());
							loadingWindow.backToMain();							
						}						
						
					}, new Runnable() {
						@Override
						public void run() {
							BjLoadingWindow loadingWindow = new BjLoadingWindow(scene.getActivity());
							loadingWindow.reJoin(scene);									
						}								
					});
	}
	
	/**
	 * Shows the chips-low dialog with a no-op action.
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
