/*
 * Builds the bottom bar of the blackjack table and switches it between the bet panel and the
 * action panel. It owns the background, a BjSetBetView, a BjActionView, a change-bet panel with
 * the current bet label, and a chat button. auto reads the player from BlackjackApi. It opens the
 * bet view for an idle player with no bet, or the action view for the first active hand when
 * actions are pending. Showing actions disables change bet and hides chat; autoHide re-enables
 * change bet, and onAction brings chat back.
 */
package com.syderio.bj.entity;

import com.syderio.bj.BlackjackApi;
import com.syderio.bj.BlackjackConfig;
import com.syderio.bj.scene.BjGameScene;
import com.syderio.common.PKUtils;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.entity.GGButton;
import com.syderio.slotfriends.entity.GGButtonSprite;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.NineSliceSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BjBottom  extends Entity {
	private BaseScene scene;
	private Entity bg;
	private BjSetBetView setBetView ;
	private BjActionView actionView ;
	private GGButton changeBet;
	private Text newBetText;
	private GGButtonSprite chatBtn;
	/**
	 * The scene must be set before BjActionView is built, since that constructor reads it back
	 * through getScene.
	 */
	public BjBottom(BaseScene scene){
		
		this.scene = scene;
		VertexBufferObjectManager  vbo = scene.getVbom();
		NineSliceSprite sp = new NineSliceSprite(ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterX),
				ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterY), 
				SlotResManager.getInst().getTextureRegion("bp_bg.png"),1,1,1,1,vbo);
		float height = SlotResManager.getInst().getTextureRegion("bp_bg.png").getHeight();
		sp.setSize(scene.getActivity().CAMERA_WIDTH, height );
		sp.setY(height * 0.5f );
		this.attachChild(sp);
		bg = sp; 
		setBetView = new BjSetBetView(this.scene);
		this.attachChild(setBetView);
		
		actionView = new BjActionView(this);
		this.attachChild(actionView);
		
		// The bet and action views are created after the background so they draw over it, and both
		// start hidden until auto or a click shows one.
		setBetView.setVisible(false);
		actionView.setVisible(false);
		float left = ConfigHelper.getInstance().getFloat(ConfigEnum.Left);
		float right = ConfigHelper.getInstance().getFloat(ConfigEnum.Right);
		// The change-bet panel is anchored at its bottom-left corner on the top edge of the
		// background, so it sits just above the bar.
		Sprite changeBetSp = new Sprite(left - 2,((NineSliceSprite)bg).getHeight(), SlotResManager.getInst().getTextureRegion("change_bet_bg.png"), scene.getVbom());
		changeBetSp.setAnchorCenter(0, 0);
		this.attachChild(changeBetSp);
		ITextureRegion tr = SlotResManager.getInst().getTextureRegion("btn1.png");
		changeBet = GGButton.create(100, 54, "CHANGE BET", 22, tr, scene.getVbom());
		changeBet.setSize(180, 50);
		// This button is registered with the scene directly, while the action view registers its
		// buttons on itself.
		scene.registerTouchArea(changeBet);
		changeBetSp.attachChild(changeBet);
		
		final Font buttonTextFont = ResourceManager.getInstance().newFont(FontEnum.Bold,20);
		newBetText =new Text(43.9f, 17.4f, buttonTextFont, "BET:", 20,scene.getVbom());
		newBetText.setAnchorCenterX(0);
		changeBetSp.attachChild(newBetText);
	
		changeBet.setOnClickListener(new GGButton.GGOnClickListener() {
			@Override
			public void onClick(GGButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Opens the bet panel only when it is hidden; showSetBet repeats the same check.
				if(!setBetView.isVisible()){
					showSetBet();
				}
			}
		});
		
		chatBtn = new GGButtonSprite(0, 0, SlotResManager.getInstance().getTextureRegion("chat.png"), scene.getVbom());
		
		chatBtn.setPosition(right - chatBtn.getWidth()/2, height * 0.45f);
		((NineSliceSprite)bg).attachChild(chatBtn);
		scene.registerTouchArea(chatBtn);
		chatBtn.setOnClickListener(new GGButtonSprite.GGOnClickListener() {
			@Override
			public void onClick(Sprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Casts the scene, so a chat click requires the scene to be a BjGameScene.
				BjGameScene sc = (BjGameScene)getScene();
				sc.onChatClick();
			}
		});
	}
	
	public BaseScene getScene(){
		return scene;
	}
	public void onNewBetChanged(){
		BjPlayer p = BlackjackApi.getInst().getPlayer();
		// A zero or negative bet shows the bare label, and a positive one is formatted with
		// PKUtils.formatCoin. Either way the bet panel is then hidden.
		if(p.newBet > 0){
			newBetText.setText("BET:" + PKUtils.formatCoin(p.newBet));
		}else{
			newBetText.setText("BET:");
		}
		setBetView.autoHide();
	}
	public BjActionView getActionView(){
		return actionView;
	}
	public void showSetBet(){
		if(!setBetView.isVisible()){
			BlackjackConfig cf = BlackjackApi.getInst().getCurrent();
			
			BjPlayer p = BlackjackApi.getInst().getPlayer();//Player
			// The starting bet is the player's pending bet raised to the table minimum. With a
			// minimum of 100, a pending 0 starts at 100 and a pending 250 stays 250.
			int cb = Math.max(p.newBet, cf.minBet);
			actionView.autoHide();
			setBetView.setVisible(true);
			setBetView.show(cb,cf.minBet,cf.maxBet,p.chips);
		}
	}
	/**
	 * Re-enables change bet but leaves the chat button hidden; onAction is what shows it again.
	 */
	public void autoHide(){
		actionView.autoHide();
		changeBet.setEnable(true);
	}
	public void auto(){
		BjPlayer p = BlackjackApi.getInst().getPlayer();
		// A null player makes both flags false, so neither panel opens.
		boolean showBet = (p!=null && p.newBet == 0);//是否显示下注
		boolean showAction = (p!=null && p.actions != null && p.actions.length > 0);//是否显示操作
		// The bet panel opens only for a player with no pending bet, no actions and no active
		// state; otherwise pending actions take precedence.
		if(showBet && !showAction && !p.active && p.newBet == 0){
			showSetBet();
		}else if(showAction){
			BjHand[] hands = p.hands;
			// The first active hand is used; if there is none, -1 is passed on as the hand id.
			int activeId = -1;
			for(int i = 0;i < hands.length;i ++){
				BjHand h = hands[i];
				if(h.active){
					activeId = h.id;
					break;
				}
			}
			showActions(activeId,p.actions);
		}
		
	}
	public void showActions(int handId, String[] actions) {
		setBetView.autoHide();
		actionView.setVisible(true);
		// Change bet stays disabled until autoHide runs after an action button is pressed.
		changeBet.setEnable(false);
		
		actionView.show(handId,actions);
		
		chatBtn.setVisible(false);
	}
	public void onAction(){
		actionView.autoHide();
		chatBtn.setVisible(true);
	}

	/**
	 * Hides both panels without touching the change-bet button or the chat button.
	 */
	public void onUserLeave(){
		actionView.autoHide();
		setBetView.autoHide();
	}
}
