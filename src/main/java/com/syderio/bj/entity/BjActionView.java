/*
 * Shows the player's turn controls in a bar that slides up from below its parent. The bar holds
 * either a countdown timer with the hit, stand, split and double buttons, or a "Buy Insurance?"
 * prompt with yes and no buttons. BjBottom constructs it, calls show with the hand id and the
 * allowed action names, and calls autoHide to slide it away. show picks and lays out the buttons,
 * while setActionsTime updates the countdown. Each button click plays a sound, sends the matching
 * call to BlackjackApi and then asks BjBottom to hide the bar, which also re-enables its
 * change-bet button.
 */
package com.syderio.bj.entity;

import com.syderio.bj.BlackjackApi;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.entity.GGButton;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.F2MusicManager;
import com.syderio.slotfriends.util.ResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.NineSliceSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class BjActionView extends TouchEntity{
	private BjBottom bottom;
	/**
	 * Maps the action names that show accepts to their buttons. Only split, double, stand and hit
	 * are keyed here, because insurance is handled as a separate case in show.
	 */
	private Map<String,GGButton> actionMap = new HashMap<String,GGButton>();
	
	private Entity bg;
	private Sprite timer;
	private Text timeText;
	private Text insuranceText;
	
	private GGButton hitBtn ;
	private GGButton standBtn ;
	private GGButton splitBtn ;
	private GGButton doubleBtn ;
	private GGButton insuranceYesBtn ;
	private GGButton insuranceNoBtn ;
	
	private int handId ;
	/**
	 * Action names from the last show call; an insurance prompt stores an empty array here.
	 */
	private String[] actions;
	
	private BaseScene scene ;
	
	/**
	 * BjBottom must already return its scene from getScene, since the vertex buffer manager, the
	 * textures and touch registration all come from it.
	 */
	public BjActionView(BjBottom bottom){
		this.bottom = bottom;
		this.scene = bottom.getScene();
		VertexBufferObjectManager  vbo = scene.getVbom();
		// The background is sized to the full camera width and the height of its texture, then
		// lifted by half its height so its lower edge sits at this entity's y of zero. It stays
		// hidden, but its height still sets the vertical centre line and the slide distance.
		NineSliceSprite sp = new NineSliceSprite(ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterX),
				ConfigHelper.getInstance().getFloat(ConfigEnum.CameraCenterY), 
				SlotResManager.getInst().getTextureRegion("bp_bg.png"),1,1,1,1,vbo);
		float height = SlotResManager.getInst().getTextureRegion("bp_bg.png").getHeight();
		
		sp.setSize(scene.getActivity().CAMERA_WIDTH, height );
		
		sp.setY(height * 0.5f);
		attachChild(sp);
		sp.setVisible(false);
		bg = sp;
		this.setSize(((NineSliceSprite)bg).getWidth(), height);
		// Anchoring at the bottom-left corner makes position (0, 0) the fully shown state, and a y
		// of minus the background height the hidden state used by the slide animations.
		setAnchorCenter(0,0);
		init();
	}
	/**
	 * Shows the time as 00:SS, so values above 99 print more digits. Below half of fullTime, using
	 * integer division, the text turns red, and the warning sound plays only on the call that
	 * switches it from white while the bar and text are showing. With fullTime 15 the threshold is
	 * 7, so 7 stays white and 6 turns red with one sound.
	 */
	public void setActionsTime(int fullTime,int time){
		timeText.setText(String.format("00:%02d", time));
		if(time < (fullTime / 2)){
			if(this.isVisible() && timeText.isVisible() &&timeText.getColor().equals(Color.WHITE)){
				F2MusicManager.getInstance().playSound("player_bing");
			}
			timeText.setColor(Color.RED);
		}else{
			timeText.setColor(Color.WHITE);
			
		}
		
	}
	private void init(){
		// The bar itself is registered with the scene, and each button is then registered on this
		// entity rather than on the scene.
		this.scene.registerTouchArea(this);
		float left = ConfigHelper.getInstance().getFloat(ConfigEnum.Left);
		float cy = bg.getHeight() * 0.5f;
		timer = new Sprite(0, 0, SlotResManager.getInst().getTextureRegion("timer.png"), scene.getVbom());
		timer.setPosition(timer.getWidth() + left, cy);
		this.attachChild(timer);
		
		Font mFont = ResourceManager.getInstance().getFont(FontEnum.Bold, 28);
		// The countdown text is left-aligned just right of the timer icon and centred vertically;
		// 200 is its character capacity for later setText calls.
		timeText = new Text(timer.getWidth() * 1.8f  + left, cy, mFont, "15", 200, scene.getVbom());
		timeText.setAnchorCenter(0, 0.5f);
		this.attachChild(timeText);
		
		Font mFont2 = ResourceManager.getInstance().getFont(FontEnum.Bold, 28);
		// The insurance prompt starts 20 units right of the countdown's spot; show displays only
		// one of the two.
		insuranceText = new Text(timeText.getX() + 20, cy, mFont2, "Buy Insurance?", scene.getVbom());
		insuranceText.setAnchorCenter(0, 0.5f);
		this.attachChild(insuranceText);
		
		ITextureRegion tr = SlotResManager.getInst().getTextureRegion("btn1.png");
		splitBtn = GGButton.create(0, 0, "SPLIT", 22, tr, scene.getVbom());
		this.attachChild(splitBtn);
		splitBtn.setSize(150, 60);
		// All six buttons share the btn1 texture and a 150 by 60 size and start at the origin;
		// show places the visible ones.
		this.registerTouchArea(splitBtn);
		
		doubleBtn = GGButton.create(0, 0, "DOUBLE", 22, tr, scene.getVbom());
		this.attachChild(doubleBtn);
		doubleBtn.setSize(150, 60);
		this.registerTouchArea(doubleBtn);
		
		standBtn = GGButton.create(0, 0, "STAND", 22, tr, scene.getVbom());
		this.attachChild(standBtn);
		standBtn.setSize(150, 60);
		this.registerTouchArea(standBtn);
		
		hitBtn = GGButton.create(0, 0, "HIT", 22, tr, scene.getVbom());
		this.attachChild(hitBtn);
		hitBtn.setSize(150, 60);
		this.registerTouchArea(hitBtn);
		
		insuranceYesBtn = GGButton.create(0, 0, "YES", 22, tr, scene.getVbom());
		this.attachChild(insuranceYesBtn);
		insuranceYesBtn.setSize(150, 60);
		this.registerTouchArea(insuranceYesBtn);
		
		insuranceNoBtn = GGButton.create(0, 0, "NO", 22, tr, scene.getVbom());
		this.attachChild(insuranceNoBtn);
		insuranceNoBtn.setSize(150, 60);
		this.registerTouchArea(insuranceNoBtn);
		
		actionMap.put("split", splitBtn);
		actionMap.put("double", doubleBtn);
		actionMap.put("stand", standBtn);
		actionMap.put("hit", hitBtn);
		splitBtn.setOnClickListener(new GGButton.GGOnClickListener() {
			@Override
			public void onClick(GGButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				 F2MusicManager.getInstance().playSound("button_click");
				onSplit();
			}
		});
		doubleBtn.setOnClickListener(new GGButton.GGOnClickListener() {
			@Override
			public void onClick(GGButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				 F2MusicManager.getInstance().playSound("button_click");
				onDouble();
			}
		});
		standBtn.setOnClickListener(new GGButton.GGOnClickListener() {
			@Override
			public void onClick(GGButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				 F2MusicManager.getInstance().playSound("button_click");
				onStand();
			}
		});
		hitBtn.setOnClickListener(new GGButton.GGOnClickListener() {
			@Override
			public void onClick(GGButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				 F2MusicManager.getInstance().playSound("button_click");
				onHit();
			}
		});
		insuranceYesBtn.setOnClickListener(new GGButton.GGOnClickListener() {
			@Override
			public void onClick(GGButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				 F2MusicManager.getInstance().playSound("button_click");
				onInsuranceYes();
			}
		});
		insuranceNoBtn.setOnClickListener(new GGButton.GGOnClickListener() {
			@Override
			public void onClick(GGButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				 F2MusicManager.getInstance().playSound("button_click");
				onInsuranceNo();
			}
		});
		
	}
	/**
	 * Hides every control, then picks the set to display. A single "insurance" entry gives the
	 * prompt with no and yes buttons; anything else shows the timer plus one button per name,
	 * looked up in actionMap in the order given.
	 */
	public void show(int handId,String[] actions){
		insuranceYesBtn.setVisible(false);
		insuranceNoBtn .setVisible(false);
		splitBtn.setVisible(false);
		doubleBtn.setVisible(false);
		standBtn.setVisible(false);
		hitBtn.setVisible(false);
		timer.setVisible(false);
		timeText.setVisible(false);
		insuranceText.setVisible(false);
		List<Entity> acts = new ArrayList<Entity>();
		if(actions.length == 1 && "insurance".equals(actions[0])){
			insuranceText.setVisible(true);
			// No is added before yes, so it takes the left slot.
			acts.add(insuranceNoBtn);
			acts.add(insuranceYesBtn);
			// Emptied so the following loop adds nothing and this.actions keeps no insurance
			// entry.
			actions = new String[]{};
		}else{
			timeText.setVisible(true);
			timer.setVisible(true);
		}
		for(int i = 0;i < actions.length;i ++){
			String act = actions[i];
			acts.add(actionMap.get(act));
		}
		float left = ConfigHelper.getInstance().getFloat(ConfigEnum.Left);
		float right = ConfigHelper.getInstance().getFloat(ConfigEnum.Right) - 15;
		// The row runs to 15 units short of the right edge. Buttons never start before the first
		// third of the span between the left edge and that point, even when the text ends earlier.
		float maxleft = left + ((right - left) / 3.0f);
		
		if(insuranceText.isVisible()){
			left = insuranceText.getX() +  insuranceText.getWidth();
		}else{
			left = timeText.getX() + 10;
		}
		left = Math.max(maxleft, left);
		
		float len = (right - left);
		// The row is cut into equal slots and each control is centred in its own. With left 300,
		// right 900 and three buttons, each slot is 200 wide and the centres fall at 400, 600 and
		// 800. An empty list makes this float division infinite, but the loop below then never
		// runs.
		float f1 = len / acts.size();
		float cy = bg.getHeight() * 0.5f;
		for(int i = 0;i < acts.size();i ++){
			IEntity entity = acts.get(i);
			entity.setVisible(true);
			entity.setPosition(left + f1 * (i + 1 - 0.5f), cy);
		}
		
		
		this.actions = actions;
		setVisible(true);
		
		// Cancels a running hide slide so it does not compete with the new show slide.
		this.clearEntityModifiers();
		this.handId = handId;
		// Also stores the hand id in BlackjackApi's current config object, which is shared beyond
		// this view.
		BlackjackApi.getInst().getCurrent().handId = handId;
		// Starts one background height below and slides to (0, 0) over 0.3 seconds, which also
		// resets x to zero.
		setY(-bg.getHeight());
		MoveModifier showAction = new MoveModifier(0.3f, this.getX(), this.getY(), 0, 0 );
		this.registerEntityModifier(showAction);
	}
	public void autoHide(){
		if(!this.isVisible())
			return;
		this.clearEntityModifiers();
		// Slides down by one background height over 0.3 seconds, and the listener hides the bar as
		// soon as the slide starts, not when it ends. Does nothing if the bar is already hidden.
		MoveModifier moveto = new MoveModifier(0.3f,this.getX(), this.getY(),0,-bg.getHeight(),
				   new IEntityModifier.IEntityModifierListener() {
					public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {}
					public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
						setVisible(false);
					}
		});
		this.registerEntityModifier(moveto);
	}
	/**
	 * Each action handler passes null to its BlackjackApi call and then hides through BjBottom,
	 * whose autoHide also re-enables the change-bet button.
	 */
	private void onHit() {
		BlackjackApi.getInst().hit(null);
		bottom.autoHide();
	}
	private void onStand() {
		BlackjackApi.getInst().stand(null);
		bottom.autoHide();

	}
	private void onSplit() {
		BlackjackApi.getInst().split(null);
		bottom.autoHide();

	}
	private void onDouble() {
		BlackjackApi.getInst().doubled(null);
		bottom.autoHide();

	}
	private void onInsuranceYes() {
		BlackjackApi.getInst().insuranceYes(null);
		bottom.autoHide();

	}
	private void onInsuranceNo() {
		BlackjackApi.getInst().insuranceNo(null);
		bottom.autoHide();

	}
}
