/*
 * Modal leave-table dialog laid over a BaseScene. The constructor builds everything once: the
 * dimmed backdrop, a 550x400 panel, two action buttons, a close button, a title and a message.
 * show attaches the window as a child scene, picks the texts and buttons for the rejoin or leave
 * case, and re-binds the click listeners to the given callbacks. The end-of-hand and close buttons
 * dismiss the window themselves; the leave button only runs its callback.
 */
package com.syderio.bj.entity;

import com.syderio.bj.BlackjackApi;
import com.syderio.slotfriends.constant.ConfigEnum;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.entity.GGButton;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ConfigHelper;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.NineSliceSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class LeavedBjWindow extends Scene {

	private GGButton button;
	private BaseScene scene;
	private GGButton closeBtn;
	private Text title,message;
	private GGButton rejoinBtn;

	public LeavedBjWindow(final BaseScene scene) {
		this.scene=scene;

		ConfigHelper configHelper=ConfigHelper.getInstance();
		float cameraWidth=configHelper.getInt(ConfigEnum.CameraWidth);
		float cameraHeight=configHelper.getInt(ConfigEnum.CameraHeight);

		
		// A full-camera rectangle at half opacity dims the scene beneath; with the background
		// disabled, the game stays visible through it.
		Rectangle rect=new Rectangle(cameraWidth/2,cameraHeight/2,cameraWidth, cameraHeight, scene.getVbom());
		attachChild(rect);
		rect.setColor(Color.BLACK);
		rect.setAlpha(0.5f);
		
		setBackgroundEnabled(false);
			
		NineSliceSprite messageBg=new NineSliceSprite(cameraWidth/2,cameraHeight/2,
				SlotResManager.getInst().getTextureRegion("message_bk.png"), 
				11, 11, 18, 23, 
				scene.getVbom());
		this.attachChild(messageBg);
		// The size is set before the children are placed, since their positions come from the
		// panel's width and height.
		messageBg.setSize(550, 400);

		//leave and end-of-hand btns
		ITextureRegion btn=SlotResManager.getInst().getTextureRegion("btn1.png");
		this.button=GGButton.create(125, 49.7f, "LEAVE NOW" , 21,
				btn,
				scene.getVbom());
		// Placed half a panel width to the right of the leave button: x is 125 and 400 on the
		// 550-wide panel.
		this.rejoinBtn=GGButton.create(125+messageBg.getWidth()/2, 49.7f, "END OF HAND" , 21,
			btn,scene.getVbom());
		messageBg.attachChild(button);
		messageBg.attachChild(rejoinBtn);
		// The buttons are registered on this window, and show registers the window itself as a
		// touch area of the host scene.
		registerTouchArea(button);
		registerTouchArea(rejoinBtn);

		//x btn
		ITextureRegion btn2=SlotResManager.getInst().getTextureRegion("btn2.png");
		// Centred half a button in from the top-right corner, so the button sits in that corner.
		this.closeBtn= GGButton.create(messageBg.getWidth()-btn2.getWidth()/2, 
				messageBg.getHeight()-btn2.getHeight()/2, "X" , 21, 
				btn2,
				scene.getVbom());
		messageBg.attachChild(closeBtn);
		registerTouchArea(closeBtn);
		
		
		Font titleFont = ResourceManager.getInstance().getFont(FontEnum.Bold, 30);
		this.title=new Text(messageBg.getWidth()/2-11, messageBg.getHeight()-30, titleFont, "Leave Table", scene.getVbom());
		messageBg.attachChild(title);
		
		Font messageFont = ResourceManager.getInstance().getFont(FontEnum.Default, 30);
		// A capacity of 100 characters leaves room for the longer texts that show sets later;
		// lines wrap at 90% of the panel width, which is 495.
		this.message=new Text(messageBg.getWidth()/2-11, messageBg.getHeight()/2-11, messageFont, "Are you sure you want to leave?", 100, scene.getVbom());
		this.message.setAutoWrap(AutoWrap.WORDS);
		this.message.setAutoWrapWidth(messageBg.getWidth()*0.9f);
		this.message.setHorizontalAlign(HorizontalAlign.CENTER);
		messageBg.attachChild(message);
	}
	
	public void show(final Runnable leaveCallback ,final Runnable endOfHandCallback){
		show(false, leaveCallback, endOfHandCallback);
	}
	public void show(boolean rejoin,final Runnable leaveCallback ,final Runnable endOfHandCallback){

		// Attached as a child scene with modal touch, so the scene below gets no touches while the
		// window is shown.
		scene.setChildScene(this,false,false,true);
		scene.registerTouchArea(this);

		// Rejoin mode: the player has already left, so the second button offers to rejoin and the
		// window cannot be closed with X.
		if(rejoin){
			this.rejoinBtn.setText("REJOIN");
			this.message.setText("You have left the table!");
			this.closeBtn.setVisible(false);
		}else{
			this.closeBtn.setVisible(true);
			this.rejoinBtn.setText("END OF HAND");
			// The end-of-hand option is offered only while the player has a positive newBet.
			if(BlackjackApi.getInst().getPlayer().newBet>0){
				this.message.setText("Would you like to leave now or at the end of the hand?");
				this.rejoinBtn.setVisible(true);
			}else{
				this.rejoinBtn.setVisible(false);
				this.message.setText("Are you sure you want to leave?");
			}
			
		}
		
		
		// Listeners are set on every show, so they call the callbacks from the latest call.
		button.setOnClickListener(new GGButton.GGOnClickListener() {

			@Override
			public void onClick(GGButton pButtonSprite,
					float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				
				
				leaveCallback.run();
				
			}
				});
		rejoinBtn.setOnClickListener(new GGButton.GGOnClickListener() {

			@Override
			public void onClick(GGButton pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {

				// The touch area is unregistered and the child scene cleared before the callback,
				// so the callback starts with the window already dismissed.
				scene.unregisterTouchArea(LeavedBjWindow.this);
				scene.clearChildScene();
				endOfHandCallback.run();
			}
		});
		closeBtn.setOnClickListener(new GGButton.GGOnClickListener() {

			@Override
			public void onClick(GGButton pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				scene.unregisterTouchArea(LeavedBjWindow.this);
				scene.clearChildScene();
				
			}
		});
	}

}
