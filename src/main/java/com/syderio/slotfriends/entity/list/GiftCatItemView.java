/*
 * A category row for the gift list: a black background, the category name followed by " >"
 * right-aligned in bold, and a gift image on the left. selected and unSelected turn the background
 * red or black, which is how the list shows the current category. The row keeps its category and
 * the gift id used for its image, so listeners can read them back.
 */
package com.syderio.slotfriends.entity.list;

import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.entity.GiftImage;
import com.syderio.slotfriends.entity.GiftTypeData;
import com.syderio.slotfriends.entity.ScrollViewCell;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class GiftCatItemView extends ScrollViewCell{
	private Rectangle bgRect;
	private BaseScene scene;
	private Text text;
	private GiftTypeData type;
	private int giftId;
	private Sprite icon;
	private GiftImage giftImage;
	private AnimatedSprite loading;
	public GiftCatItemView(BaseScene scene,GiftTypeData type,int giftId,float pWidth, float pHeight) {
		super(pWidth, pHeight);
		this.scene = scene;
		this.type = type;
		this.giftId = giftId;
		bgRect = new Rectangle(pWidth/2, pHeight/2, pWidth, pHeight, scene.getVbom());
		bgRect.setColor(Color.BLACK);
		attachChild(bgRect);
		
		Font mFont = ResourceManager.getInstance().getFont(FontEnum.Bold,20);
		// The text is centred in the area right of a 50-unit left margin, so width 200 gives x
		// 125. Wrapping at width minus 55 keeps it clear of the image.
		text = new Text((pWidth - 50) / 2 + 50, pHeight / 2,mFont, type.name + " >", scene.getVbom());
		text.setAutoWrap(AutoWrap.WORDS);
		text.setAutoWrapWidth(pWidth-55);
		text.setHorizontalAlign(HorizontalAlign.RIGHT);
		attachChild(text);
		
		// An 80 by 80 image centred at x 40, so it spans x 0 to 80 at mid-height.
		giftImage = new GiftImage(scene, 40, getHeight()/2, 80, 80);
		attachChild(giftImage);
		giftImage.setGiftId(giftId);
		

	}

	/**
	 * Empty, so a tap changes nothing here; selection comes from the owning list.
	 */
	@Override
	public void onTap(float x, float y) {
		
	}
	@Override
	public void selected() {
		super.selected();
		bgRect.setColor(Color.RED);
		
	}
	@Override
	public void unSelected() {
		super.unSelected();
		bgRect.setColor(Color.BLACK);
	}

	public GiftTypeData getType() {
		return type;
	}
	public int getGiftId() {
		return giftId;
	}
	
}
