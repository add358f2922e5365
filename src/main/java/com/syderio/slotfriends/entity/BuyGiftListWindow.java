/*
 * Modal gift shop drawn over a parent scene: a dimmed full-screen backdrop, a panel holding a gift
 * list and a Close button. The list fetches its data through onLoadGiftList. Picking a gift opens
 * a BuyGiftWindow as this window's child, and confirming there calls onSelected, which emits a
 * click event and sends the purchase for the stored user id. show must be called to attach the
 * window. Close and a confirmed purchase both clear the parent's child scene.
 */
package com.syderio.slotfriends.entity;

import com.alibaba.fastjson.JSONObject;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.entity.list.GiftListView;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.EventCallback;
import com.syderio.slotfriends.util.Message;
import com.syderio.slotfriends.util.ResourceManager;

import java.io.IOException;

import org.andengine.entity.ButtonEx;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.NineSliceSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.call.Callback;

public  class BuyGiftListWindow extends BaseScene{
	
	private BaseScene scene;
	
	private ButtonEx button;
	
	private long userId;
	
	
	public BuyGiftListWindow(BaseScene scene,long userId) throws IOException {
		super(scene.getActivity());
		this.scene = scene;
		this.userId = userId;
		
		ConfigHelper configHelper = ConfigHelper.getInstance();
		// Camera size is read as ints and used as floats to size and centre the backdrop.
		final float mCW = configHelper.getInt(ConfigEnum.CameraWidth);
		final float mCH = configHelper.getInt(ConfigEnum.CameraHeight);

		//背景
		Rectangle rect = new Rectangle(mCW / 2, mCH / 2, mCW, mCH, scene.getVbom());
		attachChild(rect);
		rect.setColor(Color.BLACK);
		rect.setAlpha(0.5f);
		// Background drawing is turned off so the half-transparent black rectangle lets the parent
		// scene show through.
		setBackgroundEnabled(false);
		
		//界面
		NineSliceSprite messageBg = new NineSliceSprite(mCW / 2, mCH / 2,SlotResManager.getInst().getTextureRegion("message_bk.png"), 11,11, 18, 23 , scene.getVbom());
		attachChild(messageBg);
		messageBg.setSize(825, 580);
		// With a top-centre anchor, the Y set next places the panel's top edge 11 units below the
		// configured Top value.
		messageBg.setAnchorCenter(0.5f, 1f);
		messageBg.setY(ConfigHelper.getInstance().getFloat(ConfigEnum.Top) + 11);
		
		final ITextureRegion btn = SlotResManager.getInst().getTextureRegion("btn.png");
		
		// The list is anchored at its top centre and placed at the panel's top centre, so its 490
		// height fills down from the panel's top.
		final GiftListView listView = new GiftListView(this, 0, 0, 800, 490) {
			@Override
			protected void loadGiftList(QAsyncHandler<JSONObject> cb) {
				// List loading goes through an overridable method so subclasses can supply a
				// different gift source.
				BuyGiftListWindow.this.onLoadGiftList(cb);
			}
		};
		listView.setAnchorCenter(0.5f,1f);
		listView.setPosition(messageBg.getWidth()/2,messageBg.getHeight() );
		messageBg.attachChild(listView);
		
		// The first four numbers are position and size; the other four are passed with the texture
		// like the nine-slice insets of the panel background.
		button = new ButtonEx(200, 70, 200, 70, btn, 11, 8, 18, 21,scene.getVbom());
		button.setPosition(messageBg.getWidth() -120, 49.7f);
		messageBg.attachChild(button);
		registerTouchArea(button);
		Font mFont = ResourceManager.getInstance().getFont(FontEnum.Bold, 26);
		Text btnText = new Text(button.getWidth() / 2 - 5, button.getHeight() / 2 + 5, mFont, "Close",scene.getVbom());
		btnText.setColor(Color.WHITE);
		button.attachChild(btnText);
		button.setOnClickUpListener(new ButtonEx.OnClickListener() {
			@Override
			public void onClick(ButtonEx pButton,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Closing unregisters this window from the parent's touch areas, undoing what show
				// registered.
				scene.unregisterTouchArea(BuyGiftListWindow.this);
				scene.clearChildScene();
			}
		});
		listView.on("onSelected", new EventCallback() {
			@Override
			public void onEvent(String pEvent, Message pMessage, Object... args) {
				// The selection event carries the chosen GiftData as its message.
				GiftData giftData = (GiftData)pMessage;
				// The confirm popup uses this window as its parent, so it stacks above the list.
				BuyGiftWindow popWindow = new BuyGiftWindow(BuyGiftListWindow.this,giftData);
				popWindow.show(new Callback<GiftData>(){
					@Override
					public void onCallback(GiftData pCallbackValue) {
						BuyGiftListWindow.this.onSelected(pCallbackValue);
						// This is the outer scene passed in, so clearing its child scene removes
						// the list window together with the popup stacked on it.
						scene.clearChildScene();
					}
				});
			}
		});
	}
	
	protected void onLoadGiftList(QAsyncHandler<JSONObject> cb) {
		SlotApi.getApi().getGiftList(cb);
	}
	
	/**
	 * Emits the click event before sending the purchase request for the gift id and the stored
	 * user id.
	 */
	protected void onSelected(GiftData giftData) {
		SlotApi.getInst().emit("onBuyGiftClick",giftData,userId);
		SlotApi.getInst().buyGift(giftData.id, userId);
	}

	public void show(){
		// Attaches this window as a child scene of the parent and registers it as a touch area
		// there; the Close handler undoes both.
		scene.setChildScene(this,false,false,true);
		scene.registerTouchArea(this);
	}

	@Override
	protected void init() throws IOException {
	}

	@Override
	public void updateScene() {
	}

	@Override
	public void leaveScene() {
	}

	public long getUserId() {
		return userId;
	}

}
