/*
 * Confirmation popup for buying one gift. It shows the gift image, its name and two buttons:
 * Cancel, and Buy with the formatted price. The layout is built in the constructor, but button
 * actions are wired only in show. Until show is called the buttons do nothing. Cancel closes the
 * popup itself, while Buy only hands the gift to the caller's callback, which is responsible for
 * closing.
 */
package com.syderio.slotfriends.entity;

import com.syderio.common.PKUtils;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.ButtonEx;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.NineSliceSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.call.Callback;

public  class BuyGiftWindow extends Scene{

	private BaseScene scene;
	
	private ButtonEx button;
	
	private ButtonEx buyBtn;
	
	private Text title;
	
	private Text message;
	
	private GiftData giftData;
	
	public BuyGiftWindow(BaseScene scene,GiftData giftData){
		this.scene = scene;
		this.giftData = giftData;
		ConfigHelper configHelper = ConfigHelper.getInstance();
		// Camera size sizes the dimmed full-screen backdrop and centres the 500 by 400 panel.
		final float mCW = configHelper.getInt(ConfigEnum.CameraWidth);
		final float mCH = configHelper.getInt(ConfigEnum.CameraHeight);

		//背景
		Rectangle rect = new Rectangle(mCW / 2, mCH / 2, mCW, mCH, scene
				.getVbom());
		attachChild(rect);
		rect.setColor(Color.BLACK);
		rect.setAlpha(0.5f);
		setBackgroundEnabled(false);
		
		//界面
		NineSliceSprite messageBg = new NineSliceSprite(mCW / 2, mCH / 2,SlotResManager.getInst().getTextureRegion("message_bk.png"), 11,11, 18, 23 , scene.getVbom());
		attachChild(messageBg);
		messageBg.setSize(500, 400);
		
		GiftImage giftImage = new GiftImage(scene, this.getWidth()/2,84.4f, 200, 200);
		messageBg.attachChild(giftImage);
		giftImage.setGiftId(giftData.id);
		// Anchored at its top centre, the gift image sits 10 units below the panel's top edge.
		giftImage.setAnchorCenter(0.5f, 1f);
		giftImage.setPosition(messageBg.getWidth()/2, messageBg.getHeight()-10);
		final ITextureRegion btn = SlotResManager.getInst().getTextureRegion("btn.png");
		button = new ButtonEx(200, 70, 200, 70, btn, 11, 8, 18, 21,scene.getVbom());
		// Cancel is centred at x 125 and Buy at x 375 (125 + 250) on the same row, so each sits in
		// its own half of the 500-wide panel.
		button.setPosition(125, 49.7f);
		// Buttons are registered as touch areas of this popup, which only receives touches once
		// show registers the popup with its parent scene.
		registerTouchArea(button);
		
		buyBtn = new ButtonEx(200, 70, 200, 70, btn, 11, 8, 18, 21,scene.getVbom());
		buyBtn.setPosition(125+messageBg.getWidth()/2, 49.7f);
		registerTouchArea(buyBtn);
		
		Font mFont = ResourceManager.getInstance().getFont(FontEnum.Bold,26);
		Text btnText = new Text(button.getWidth() / 2 - 5, button.getHeight() / 2 + 5, mFont, "Cancel",scene.getVbom());
		btnText.setColor(Color.WHITE);
		button.attachChild(btnText);
		
		// The Buy label reuses the Cancel button's size for its position; both buttons are built
		// with the same dimensions, so the text lands in the same spot.
		Text rejoinText = new Text(button.getWidth() / 2 - 5, button.getHeight() / 2 + 5, mFont, "Buy:$"+PKUtils.formatCoinAll(giftData.price),scene.getVbom());
		rejoinText.setColor(Color.WHITE);
		buyBtn.attachChild(rejoinText);
		
		messageBg.attachChild(button);
		messageBg.attachChild(buyBtn);
		Font messageFont = ResourceManager.getInstance().getFont(FontEnum.Default,24);
		// The gift name is centred slightly above the middle and wraps by words at the full panel
		// width.
		message = new Text(messageBg.getWidth() / 2-11,  messageBg.getHeight() / 2-20, messageFont, giftData.name,scene.getVbom());
		message.setAutoWrap(AutoWrap.WORDS);
		message.setAutoWrapWidth(messageBg.getWidth());
		message.setHorizontalAlign(HorizontalAlign.CENTER);
		messageBg.attachChild(message);
	}
	
	/**
	 * Shows the popup as the parent's child scene and wires the buttons; calling it again replaces
	 * the listeners with ones bound to the new callback.
	 */
	public void show(final Callback<GiftData> callback){
		scene.setChildScene(this,false,false,true);
		scene.registerTouchArea(this);
		button.setOnClickUpListener(new ButtonEx.OnClickListener() {
			@Override
			public void onClick(ButtonEx pButton,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Cancel undoes both steps of show: the touch-area registration and the child
				// scene.
				scene.unregisterTouchArea(BuyGiftWindow.this);
				scene.clearChildScene();
			}
		});
		
		buyBtn.setOnClickUpListener(new ButtonEx.OnClickListener() {
			@Override
			public void onClick(ButtonEx pButton,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Buy does not close the popup; the callback receives the gift and decides what to
				// close.
				callback.onCallback(giftData);
			}
		});
	}

}
