/*
 * Builds the slot screen's bottom control bar and turns button taps into emitted events:
 * onSpinClick, onBetChange, onLineChange, onPayTable and onChatClick. The line and bet values live
 * here. They are seeded from the current SlotConfig, changed by the lines, bet and max-bet
 * buttons, and redrawn through updateTextShow. onSpinning and onSpinEnd lock and unlock every
 * button, including the scene's back button, around a spin. hide, show and autoShow slide the bar
 * below its home position or back to it, and autoShow also toggles the player's avatar.
 */
package com.syderio.slotfriends.entity;

import com.syderio.casino.client.holdem.SlotConfig;
import com.syderio.common.PKUtils;
import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.SlotFriendsActivity;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseGameScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.DataMessage;
import com.syderio.slotfriends.util.Point;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class SlotBottomPanel extends EmitterEntity {
	private final BaseGameScene scene;
	private final BaseGameActivity activity;
	private final VertexBufferObjectManager vbom;
	/**
	 * Home position captured once in the constructor; hide, show and autoShow measure from it.
	 */
	private final Point pos;
	private Sprite panelBg;
	private GGButtonSprite paytableBtn;
	private GGButtonSprite linesBtn;
	private Sprite betBg;
	private GGButtonSprite betBtn;
	private GGButtonSprite maxBetBtn;
	private GGButtonSprite spinBtn;
	
	private Text linesText;
	private Text betText;
	private GGButtonSprite chatBtn;
	/**
	 * Active line count, kept in 1..config.line by the lines button.
	 */
	private int line;
	/**
	 * Current stake; it starts at config.minBet and the bet button changes it in steps of minBet.
	 */
	private int bet;
	
	public SlotBottomPanel(BaseGameScene scene){
		this.scene=scene;
		activity=scene.getActivity();
		vbom=activity.getVertexBufferObjectManager();		
		ITextureRegion panBgTr=SlotResManager.getInstance().getTextureRegion("stot_pan_bg.png");
		float bottom=ConfigHelper.getInstance().getFloat(ConfigEnum.Bottom);
		setSize(SlotFriendsActivity.CAMERA_WIDTH, panBgTr.getHeight());
		// Y adds half the texture height to the Bottom offset so that, with centre anchoring, the
		// panel's lower edge sits on Bottom.
		setPosition(ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterX), panBgTr.getHeight()/2+bottom);
		
		pos=new Point(getX(),getY());		
		panelBg=new Sprite(getWidth()/2, getHeight()/2, panBgTr, vbom);		
		// Stretches the background to the full camera width whatever its texture width.
		panelBg.setWidth(getWidth());	
		attachChild(panelBg);	
		
	
		
		ITextureRegion tr=SlotResManager.getInstance().getTextureRegion("slot_paytable.png");
		paytableBtn=new GGButtonSprite(140.6f, 64.0f, tr, vbom);
		attachChild(paytableBtn);
		
		Sprite linesBg=new Sprite(276f, 71.2f, SlotResManager.getInstance().getTextureRegion("slot_lines_bg.png"), vbom);
		attachChild(linesBg);
		
		linesBtn=new GGButtonSprite(277.2f, 42.6f, SlotResManager.getInstance().getTextureRegion("slot_lines.png"), vbom);
		attachChild(linesBtn);
		
		betBg=new Sprite(426.2f, 72.7f, SlotResManager.getInstance().getTextureRegion("slot_bet_bg.png"), vbom);
		attachChild(betBg);
		
		betBtn=new GGButtonSprite(430.2f, 44.9f, SlotResManager.getInstance().getTextureRegion("slot_bet.png"), vbom);
		attachChild(betBtn);
		
		maxBetBtn=new GGButtonSprite(737.1f, 65.6f, SlotResManager.getInstance().getTextureRegion("slot_betmax.png"), vbom);
		attachChild(maxBetBtn);
		
		this.spinBtn=new GGButtonSprite(891.9f, 66.2f, SlotResManager.getInstance().getTextureRegion("slot_spin.png"), vbom);
		attachChild(spinBtn);

		int spinWinFontSize=(Integer) SlotResManager.getInst().getConfig("SPIN_WIN_TEXT_SIZE");
		final Font mFont = ResourceManager.getInstance().getFont(FontEnum.Bold, spinWinFontSize);
		// "9999" reserves four characters of capacity for the line count.
		linesText=new Text(45, 71, mFont, "9999", vbom);
		linesText.setColor(Color.WHITE);
		linesBg.attachChild(linesText);
		
		final Font betFont = ResourceManager.getInstance().getFont(FontEnum.Bold, spinWinFontSize);
		// Fifteen placeholder characters reserve room for the formatted bet.
		betText=new Text(60.4f, 67.2f, betFont, "000000000000000", vbom);
		betText.setColor(Color.WHITE);
		betBg.attachChild(betText);
		
		chatBtn=new GGButtonSprite(1006.6f, 95, SlotResManager.getInstance().getTextureRegion("slot_chat.png"), vbom);
		this.attachChild(chatBtn);
		
		// Registered here once; the guard in enableTouch stops hide/show cycles from adding
		// duplicates.
		enableTouch();
		
		final SlotConfig config=SlotApi.getInst().getCurrentSlot();
		line=config.line;
		bet=config.minBet;
		
		updateTextShow();
		
		spinBtn.setOnClickListener(new GGButtonSprite.GGOnClickListener() {
			
			@Override
			public void onClick(Sprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// The buttons are locked before the event goes out and stay locked until onSpinEnd
				// is called.
				onSpinning();
				emit("onSpinClick", null);
			}
		});
		
		maxBetBtn.setOnClickListener(new GGButtonSprite.GGOnClickListener() {
			
			@Override
			public void onClick(Sprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// A value is emitted only when it actually changes, so a second max-bet tap sends
				// onSpinClick alone.
				if(bet!=config.maxBet){
					bet=config.maxBet;
					emit("onBetChange", new DataMessage(bet));
				}
				
				if(line!=config.line){
					line=config.line;
					emit("onLineChange", new DataMessage(line));
				}
				
				updateTextShow();
				
				onSpinning();
				emit("onSpinClick", null);
			}
		});
		
		betBtn.setOnClickListener(new GGButtonSprite.GGOnClickListener() {
			
			@Override
			public void onClick(Sprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Wraps to minBet once past maxBet. With minBet 100 and maxBet 250 the cycle is
				// 100, 200, then 300 > 250 gives 100 again, so a maxBet that isn't a multiple of
				// minBet is reached only through the max-bet button.
				bet+=config.minBet;
				if(bet>config.maxBet){
					bet=config.minBet;
				}
				updateTextShow();
				emit("onBetChange", new DataMessage(bet));
			}
		});
		
		linesBtn.setOnClickListener(new GGButtonSprite.GGOnClickListener() {
			
			@Override
			public void onClick(Sprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				line+=1;
				if(line>config.line){
					line=1;
				}
				updateTextShow();
				emit("onLineChange", new DataMessage(line));
			}
		});
		
		paytableBtn.setOnClickListener(new GGButtonSprite.GGOnClickListener() {
			
			@Override
			public void onClick(Sprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				emit("onPayTable", null);
			}
		});
		
		chatBtn.setOnClickListener(new GGButtonSprite.GGOnClickListener() {
			
			@Override
			public void onClick(Sprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				emit("onChatClick", null);
			}
		});
		
	}

	private void enableTouch(){
		// paytableBtn stands in for all six buttons, which relies on them being registered and
		// unregistered together.
		if(!scene.getTouchAreas().contains(paytableBtn)){
			scene.registerTouchArea(paytableBtn);
			scene.registerTouchArea(linesBtn);
			scene.registerTouchArea(betBtn);
			scene.registerTouchArea(maxBetBtn);
			scene.registerTouchArea(spinBtn);
			scene.registerTouchArea(chatBtn);
		}
	}
	
	private void disableTouch(){
		if(scene.getTouchAreas().contains(paytableBtn)){
			scene.unregisterTouchArea(paytableBtn);
			scene.unregisterTouchArea(linesBtn);
			scene.unregisterTouchArea(betBtn);
			scene.unregisterTouchArea(maxBetBtn);
			scene.unregisterTouchArea(spinBtn);
			scene.unregisterTouchArea(chatBtn);
		}
	}
	
	public void hide() {
		clearEntityModifiers();
		// Slides down by the panel's height over half a second. The start point is always pos, so
		// a call made mid-slide jumps back to home first.
		registerEntityModifier(new MoveModifier(0.5f, pos.x, pos.y,pos.x, pos.y-getHeight()));
		disableTouch();
	}
	

	public void show() {
		clearEntityModifiers();
		// Reverse of hide: starts one panel height below pos and ends on it.
		registerEntityModifier(new MoveModifier(0.5f, pos.x, pos.y-getHeight(), pos.x, pos.y));
		enableTouch();
	}

	public void delayHide(float delay){
		// The delay goes on panelBg, not on the panel itself, because hide and show clear only the
		// panel's own modifiers and would otherwise cancel it.
		panelBg.registerEntityModifier(new DelayModifier(delay, new IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Once the delay ends, the bar is brought back up and the avatar is shown.
				autoShow(true);
				
			}
		}));
	}
	
	public void autoShow(boolean show){
		if(show){
			// Any Y other than the home value, including one mid-slide, counts as hidden, so show
			// restarts the slide from below.
			if(this.getY()!=pos.y){
				show();
			}
		}else{
			if(this.getY()==pos.y){
				hide();
			}
		}
		
		// The avatar follows the requested state even when no slide was needed.
		PlayerAvatar avatar=this.scene.getMyAvatar();
		if(avatar!=null){
			avatar.setVisible(show);
		}
	}
	
	private void updateTextShow(){
		
		linesText.setText(new StringBuilder().append(line).toString());
		
		betText.setText(new StringBuilder().append(PKUtils.formatCoinAll(bet)).toString());
	}
	
	public void onSpinning(){
		spinBtn.setEnable(false);
		maxBetBtn.setEnable(false);
		betBtn.setEnable(false);
		linesBtn.setEnable(false);
		chatBtn.setEnable(false);
		paytableBtn.setEnable(false);
		scene.getBackButton().setEnable(false);
	}
	
	public void onSpinEnd(){
		spinBtn.setEnable(true);
		maxBetBtn.setEnable(true);
		betBtn.setEnable(true);
		linesBtn.setEnable(true);
		chatBtn.setEnable(true);
		paytableBtn.setEnable(true);
		scene.getBackButton().setEnable(true);
	}
	
	public int getLine() {
		return line;
	}
	public int getBet() {
		return bet;
	}
}
