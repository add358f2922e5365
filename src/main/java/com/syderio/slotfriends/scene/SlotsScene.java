/*
 * Shows the slot lobby: a background, a header strip and icon, a paged grid of slot machines with
 * arrow buttons, and a back button. updateScene puts up a loading child scene and requests the
 * slot types. When they arrive, loadedList splits the configs into pages of six and reopens the
 * page index saved through SlotApi. That index is saved on the back button and when leaving the
 * scene. The page control's change callback enables and disables the arrows.
 */
package com.syderio.slotfriends.scene;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.slotfriends.BaseSlotActivity;
import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.SlotFriendsActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.entity.GGButtonSprite;
import com.syderio.slotfriends.entity.PageControl;
import com.syderio.slotfriends.entity.SlotPage;
import com.syderio.slotfriends.res.MainResManager;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.slots.SlotDownloadUtil;
import com.syderio.slotfriends.util.ConfigHelper;

import java.io.IOException;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;

public class SlotsScene extends BaseScene {
	private PageControl pageControl;
	
	protected GGButtonSprite leftBtn;
	protected GGButtonSprite rightBtn;
	protected GGButtonSprite backBtn;

	public SlotsScene(BaseSlotActivity activity) throws IOException {
		super(activity);
		MainResManager resManager = new MainResManager();
		// The scene's resource manager is swapped in before init, because every texture lookup in
		// init goes through SlotResManager.getInst().
		SlotResManager.changeManager(resManager, this);
		init();
	}

	@Override
	protected void init() throws IOException {
		float size = ConfigHelper.getInstance().getFloat(ConfigEnum.Bottom);
		float left = ConfigHelper.getInstance().getFloat(ConfigEnum.Left);
		float right = ConfigHelper.getInstance().getFloat(ConfigEnum.Right);
		float top = ConfigHelper.getInstance().getFloat(ConfigEnum.Top);

		Sprite main_bg_03 = new Sprite(cameraCenterX, cameraCenterY, SlotResManager.getInst().getTextureRegion("main_bg_03.png"),
				getVbom());
		// Stretches the background over the area between the configured bounds: width right minus
		// left, height top minus bottom.
		main_bg_03.setSize(right - left, top - size);
		attachChild(main_bg_03);

		Sprite h = new Sprite(cameraCenterX, 0, SlotResManager.getInst().getTextureRegion("main_bg_02.png"), getVbom());
		h.setY(top - h.getHeight() / 2);
		attachChild(h);

		Sprite icon = new Sprite(0, 0, SlotResManager.getInst().getTextureRegion("main_bg_04.png"), getVbom());
		icon.setPosition(left + icon.getWidth() / 2 + 30, top - h.getHeight() / 2);
		attachChild(icon);

		float pw = right - left;
		// Height is the span from the bottom bound up to the icon's lower edge; the position is
		// then reset to sit 0.8 icon heights below the camera center.
		pageControl = new PageControl(0, ConfigHelper.getInstance().getFloat(ConfigEnum.Bottom), pw, icon.getY()
				- icon.getHeight() / 2 - size, this);
		pageControl.setAnchorCenter(0.5f, 0.5f);
		pageControl.setPosition(cameraCenterX, cameraCenterY - icon.getHeight() * 0.8f);
		pageControl.setClippingEnabled(false);
		attachChild(pageControl);
		
		createArrowButton();
		createBackButton();

        // Removing before adding keeps the page control in the touch list at most once, even if it
        // was registered earlier.
        unregisterTouchArea(pageControl);
        registerTouchArea(pageControl);
        
        // Runs on page changes. With 3 pages at index 2, the right arrow is disabled and the left
        // enabled. At index 0 only the right stays enabled, and a single page disables both.
        pageControl.setOnChanged(new Callback<IEntity>(){

			@Override
			public void onCallback(IEntity pCallbackValue) {
				int count = pageControl.getCellCount();
				if(pageControl.getCurrentIndex() == count - 1) {
					rightBtn.setEnable(false);
				} else {
					rightBtn.setEnable(true);
				}
				if(pageControl.getCurrentIndex() > 0) {
					leftBtn.setEnable(true);
				} else {
					leftBtn.setEnable(false);
				}
			}
        	
        });
        
	}	

    protected void createArrowButton() {
    	ConfigHelper configHelper = ConfigHelper.getInstance();
    	ITextureRegion tr = SlotResManager.getInstance().getTextureRegion("arrow.png");
    	// Arrows sit 40 units inside the left and right bounds and 30 below the camera center;
    	// both use one texture, with the right copy mirrored.
    	leftBtn = new GGButtonSprite(configHelper.getFloat(ConfigEnum.Left) + tr.getWidth()/2.0f+40, configHelper.getFloat(ConfigEnum.CameraCenterY) - 30, tr, vbom);
    	attachChild(leftBtn);
    	leftBtn.setOnClickListener(new GGButtonSprite.GGOnClickListener() {
			
			@Override
			public void onClick(Sprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onLeftArrowClick();
			}
		});
    	
    	registerTouchArea(leftBtn);
    	
    	rightBtn = new GGButtonSprite(configHelper.getFloat(ConfigEnum.Right) - tr.getWidth()/2.0f-40, configHelper.getFloat(ConfigEnum.CameraCenterY) - 30, tr, vbom);
    	rightBtn.setFlippedHorizontal(true);
    	attachChild(rightBtn);
    	rightBtn.setOnClickListener(new GGButtonSprite.GGOnClickListener() {
			
			@Override
			public void onClick(Sprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onRightArrowClick();
			}
		});
    	
    	registerTouchArea(rightBtn);
    	// Both start disabled until the first page-change callback sets them from the page count.
    	leftBtn.setEnable(false);
    	rightBtn.setEnable(false);
    	
    }
    
    protected void onRightArrowClick() {
    	if(pageControl.getCurrentIndex() < pageControl.getCellCount() -1) {
    		pageControl.scrollToCell(pageControl.getCurrentIndex() + 1);
    	}
    }
    
    protected void onLeftArrowClick() {
    	if(pageControl.getCurrentIndex() > 0) {
    		pageControl.scrollToCell(pageControl.getCurrentIndex() -1);
    	}
    }

    protected void createBackButton() {
    	ConfigHelper configHelper = ConfigHelper.getInstance();
        // This texture comes from the global resource manager rather than the scene's
        // MainResManager.
        ITextureRegion tr = SlotResManager.getGlobalResMng().getTextureRegion("back_btn.png");
    	backBtn = new GGButtonSprite(configHelper.getFloat(ConfigEnum.Right)-tr.getWidth()/2.0f -10,
    			configHelper.getFloat(ConfigEnum.Top)-tr.getHeight()/2.0f + 5, tr, vbom);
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
    	// Saving the index first lets loadedList reopen this page next time; only a
    	// SlotFriendsActivity is actually navigated back.
    	SlotApi.getInst().setSlotPageIndex(activity, pageControl.getCurrentIndex());
    	
    	if(activity instanceof SlotFriendsActivity) {
    		((SlotFriendsActivity) activity).back2main();
    	}
    }

    protected void loadSlots() {
    	// The callback is moved onto the engine's update thread, where AndEngine expects
    	// scene-graph changes. A null list only removes the loading child scene. Otherwise pages
    	// are built from SlotApi's stored configs, not from the callback value, before the loading
    	// scene is removed.
    	SlotApi.getInst().getTypes(new Callback<List<SlotConfig>>(){

			@Override
			public void onCallback(final List<SlotConfig> pCallbackValue) {
				 SlotsScene.this.activity.getEngine().runOnUpdateThread(new Runnable(){

                    @Override
                    public void run() {
                        if(pCallbackValue == null) {
                        	clearChildScene();
                        } else {
                            loadedList();
                            clearChildScene();
                        }
				
                    }
				 
			 });
			}
    		
    	});
    }
    
    protected void loadedList() {
    	List<SlotConfig> slotConfigs = SlotApi.getInst().getConfigs();
    	int psize = 6;
        
        // Pages hold six configs each. 14 configs give pages at i = 0, 6 and 12, and the last page
        // gets m = min(6, 2) = 2 entries, leaving slots 2 to 5 of its array null. An empty list
        // adds no pages.
        for(int i=0; i<slotConfigs.size(); i+=psize) {
        	SlotConfig[] scs = new SlotConfig[psize];
        	int m = Math.min(psize, slotConfigs.size()-i);
        	for(int j=0; j<m; j++) {
        		scs[j] = slotConfigs.get(i+j);
        	}        	
        	SlotPage cell = new SlotPage(pageControl.getWidth(), pageControl.getHeight(), scs, this);
        	pageControl.addCell(cell);
        }
        
        pageControl.setCurrentIndex(SlotApi.getInst().getSlotPageIndex(activity));
	    
    }

	@Override
	public void updateScene() {
		LoadingScene ls = new LoadingScene(this);
    	// The loading scene is attached without modal draw, update or touch; loadSlots clears it
    	// when the types arrive.
    	setChildScene(ls, false, false, false); 
    	loadSlots();
	}

	@Override
	public void leaveScene() {
    	// Downloads are paused on every leave, but the index is saved only while the activity is
    	// not finishing.
    	SlotDownloadUtil.pauseAll();
    	if(!activity.isFinishing()) {
    		SlotApi.getInst().setSlotPageIndex(activity, pageControl.getCurrentIndex());
    	}
		
	}

	@Override
	public void back() {
		onBackToMain();
		
	}


}
