/*
 * Builds the blackjack lobby screen: background, banner, logo, a paged table list and a back
 * button. updateScene covers the lobby with a loading child scene and requests the table configs
 * asynchronously. The callback fills pages of six tables on the engine update thread, then removes
 * the loading scene. The back button and back() both return to the main screen, but only when the
 * activity is a BlackjackActivity.
 */
package com.syderio.bj.scene;

import com.syderio.bj.BlackjackActivity;
import com.syderio.bj.BlackjackApi;
import com.syderio.bj.BlackjackConfig;
import com.syderio.bj.entity.BlackjackPage;
import com.syderio.bj.res.LobbyResManager;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.entity.GGButtonSprite;
import com.syderio.slotfriends.entity.PageControl;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.scene.LoadingScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.LogUtils;

import java.io.IOException;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;

public class BlackjackScene extends BaseScene {
	private PageControl pageControl; // 分页
	protected GGButtonSprite backBtn;

	public BlackjackScene(BaseSlotActivity activity) throws IOException {
		super(activity);
		LobbyResManager rmgr = new LobbyResManager();
		// The resource manager is switched before init so the texture lookups in init resolve
		// against lobby resources.
		SlotResManager.changeManager(rmgr, this);
		init();
	}

	@Override
	protected void init() throws IOException {
		// The visible edges come from config; the full size is right-left by top-bottom.
		float bottom = ConfigHelper.getInstance().getFloat(ConfigEnum.Bottom);
		float left = ConfigHelper.getInstance().getFloat(ConfigEnum.Left);
		float right = ConfigHelper.getInstance().getFloat(ConfigEnum.Right);
		float top = ConfigHelper.getInstance().getFloat(ConfigEnum.Top);

		// 桌背景
		Sprite background = new Sprite(cameraCenterX, cameraCenterY, SlotResManager.getInst()
				.getTextureRegion("main_bg_03.png"), getVbom());
		background.setSize(right-left, top-bottom);
		attachChild(background);

		Sprite bannerBg = new Sprite(cameraCenterX, 0, SlotResManager.getInst().getTextureRegion("main_bg_02.png"), getVbom());
		// A centre y of top minus half the height puts the banner's top edge exactly on the top
		// edge.
		bannerBg.setY(top - bannerBg.getHeight() / 2f);
		bannerBg.setSize(right-left, bannerBg.getHeight());
		attachChild(bannerBg);

		Sprite logo = new Sprite(0, 0, SlotResManager.getInst().getTextureRegion("main_bg_04.png"), getVbom());
		// The logo's left edge sits 30 units inside the left edge, and it is centred vertically on
		// the banner.
		logo.setPosition(logo.getWidth() / 2f + left+30, top - bannerBg.getHeight() / 2f);
		attachChild(logo);

		// The height reaches from the bottom edge up to the logo's lower edge; the control is then
		// re-centred horizontally and shifted down by 0.8 logo heights.
		pageControl = new PageControl(0, ConfigHelper.getInstance().getFloat(ConfigEnum.Bottom), right-left,
				(logo.getY() - logo.getHeight() / 2f)-bottom, this);
		pageControl.setAnchorCenter(0.5f, 0.5f);
		pageControl.setPosition(cameraCenterX, cameraCenterY-logo.getHeight()*0.8f);
		pageControl.setClippingEnabled(false);
		attachChild(pageControl);
		
		createBackButton();
	}
	
	protected void createBackButton() {
		ConfigHelper configHelper = ConfigHelper.getInstance();
		ITextureRegion region = SlotResManager.getGlobalResMng().getTextureRegion("back_btn.png");
		// Placed 10 units in from the right edge with its top 5 units above the top edge; the
		// texture comes from the global manager, not the lobby one.
		backBtn = new GGButtonSprite(configHelper.getFloat(ConfigEnum.Right) - region.getWidth() / 2f - 10, configHelper.getFloat(ConfigEnum.Top) - region.getHeight() / 2f + 5, region, vbom);
		attachChild(backBtn);
		backBtn.setOnClickListener(new GGButtonSprite.GGOnClickListener() {
			@Override
			public void onClick(Sprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onBackToMain();
			}
		});
		registerTouchArea(backBtn);
	}

	protected void onBackToMain() {
		if (activity instanceof BlackjackActivity) {
			((BlackjackActivity) activity).back2main();
		}
	}

	/**
	 * Reads the configs from BlackjackApi, not from the callback list; 14 configs give i = 0, 6,
	 * 12 and pages of 6, 6 and 2, leaving unused slots null; an empty list adds no page.
	 */
	protected void loadedList() {
		List<BlackjackConfig> list = BlackjackApi.getInst().getConfigs();
		int tightPageMax = 6;
		for (int i = 0; i < list.size(); i += tightPageMax) {
			BlackjackConfig[] slots = new BlackjackConfig[tightPageMax];
			int curSize = Math.min(tightPageMax, list.size() - i);
			for (int j = 0; j < curSize; j++) {
				slots[j] = list.get(i + j);
			}
			BlackjackPage cell = new BlackjackPage(pageControl.getWidth(), pageControl.getHeight(), slots, this);
			pageControl.addCell(cell);
		}
	}

	protected void loadSlots() {
		BlackjackApi.getInst().getTypes(new Callback<List<BlackjackConfig>>() {
			@Override
			public void onCallback(final List<BlackjackConfig> tables) {
				// With no engine the result is ignored and the loading scene stays.
				if (BlackjackScene.this.activity.getEngine() != null) {
					BlackjackScene.this.activity.getEngine().runOnUpdateThread(new Runnable() {
						@Override
						public void run() {

							// A null result removes the loading scene without adding any pages.
							if (tables == null) {
								clearChildScene();
								return;
							}

							try {
								loadedList();
								clearChildScene();
							} catch (Throwable t) {
								LogUtils.e(t);
								back();
							}
						}
					});
				}
			}
		});
	}

	/**
	 * loadedList only appends, so each call adds another set of pages to those already there.
	 */
	public void updateScene() {
		LoadingScene lscene = new LoadingScene(this);
		setChildScene(lscene, false, false, false);
		loadSlots();
	}

	@Override
	public void leaveScene() {
	}

	@Override
	public void back() {
		onBackToMain();
	}
}
