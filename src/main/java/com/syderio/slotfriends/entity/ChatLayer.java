/*
 * Scrollable chat panel. addMessage only queues messages, and sortMessage throws away all drawn
 * rows and rebuilds them from the full list. Each row has a name column and a wrapped text column,
 * and the current user's messages are shown in red. The rebuild first measures rows while stacking
 * them upward to find the total height. It then sets that height and lays the rows out again from
 * the top down, so the oldest message appears first.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.SlotApi;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.scene.ChatMessage;
import com.syderio.slotfriends.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.util.adt.color.Color;

public class ChatLayer extends ScrollViewCell{
	/**
	 * Every message ever added is kept; rows are rebuilt from this list on each sortMessage.
	 */
	private List<ChatMessage> messages = new ArrayList<ChatMessage>();
	/**
	 * Row containers from the latest rebuild, used for the second layout pass.
	 */
	private List<IEntity> entities = new ArrayList<IEntity>();
	private Font nameFont;
	
	private BaseScene scene;
	
	public ChatLayer(BaseScene scene,final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
		this.scene = scene;
		init();
	}
	
	public void addMessage(ChatMessage message){
		// Adding does not redraw anything; sortMessage must be called afterwards.
		messages.add(message);
	}
	
	public void init(){
	}
	
	public void sortMessage(){
		detachChildren();
		entities.clear();
		
		float messageHeight = 0;
		float messageBoxGap = 2;
		float nameWidth = 150;
		float messageMiniHeight = 20;
		
		float messageBoxWidth = getWidth();
		// The font is made on the first rebuild and kept for later rebuilds.
		if(nameFont == null){
			nameFont = ResourceManager.getInstance().newFont(FontEnum.Default, 24, 1024);
		}
		for(int i=0;i<messages.size();i++){
			ChatMessage msg = messages.get(i);
			
			// Each row is an invisible rectangle (alpha 0) that only groups and positions the two
			// texts; its height of 1 is replaced once the texts are measured.
			Rectangle messageBox = new Rectangle(messageBoxWidth * 0.5f,messageHeight + messageBoxGap,messageBoxWidth,1,scene.getVbom());
			messageBox.setAlpha(0);
			messageBox.setAnchorCenter(0.5f, 0);
			attachChild(messageBox);
			
			Text nameText = new Text(0,0,nameFont,msg.name + ":",scene.getVbom());
			nameText.setAnchorCenter(0, 1);
			nameText.setAutoWrap(AutoWrap.LETTERS);
			nameText.setAutoWrapWidth(nameWidth);
			nameText.setColor(Color.WHITE);
			messageBox.attachChild(nameText);

			Text msgText = new Text(0,0,nameFont,msg.content,scene.getVbom());
			msgText.setAnchorCenter(0, 1);
			msgText.setAutoWrap(AutoWrap.LETTERS);
			// The content column starts 10 units after the 150-wide name column and wraps in the
			// remaining width.
			msgText.setAutoWrapWidth(messageBoxWidth - nameWidth - 10);
			msgText.setColor(Color.WHITE);
			messageBox.attachChild(msgText);
			
			// A row is as tall as its taller text but never under 20. For example, a 48-high
			// wrapped message beside a 24-high name gives a 48 row.
			float msgHeight =  Math.max(msgText.getHeight(),messageMiniHeight);
			msgHeight =  Math.max(msgHeight,nameText.getHeight());
			messageBox.setHeight(msgHeight);
			nameText.setPosition(0, msgHeight);
			msgText.setPosition(10 + nameWidth, msgHeight);
			
			// After the loop this equals the sum of all row heights plus one gap per row. Rows of
			// 20 and 48 with gap 2 give 72.
			messageHeight += msgHeight + messageBoxGap;
			
			entities.add(messageBox);
			
			// highlight the current user's own messages
			if(msg.userId == SlotApi.getApi().getUserData().getUserId().longValue()){
				nameText.setColor(Color.RED);
				msgText.setColor(Color.RED);
			}
		}
		
		// The cell's height is set to the content height, presumably so the surrounding scroll
		// view can use it.
		setHeight(messageHeight);

		// lay the boxes out from the top down
		for(int i=0;i<entities.size();i++){
			IEntity entity = entities.get(i);
			entity.setAnchorCenter(0.5f, 1);
			entity.setY(messageHeight);
			messageHeight -= (entity.getHeight() + messageBoxGap); 
		}
	}

}
