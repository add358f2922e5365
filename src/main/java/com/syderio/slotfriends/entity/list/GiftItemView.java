/*
 * A fixed 150 by 150 tile for one gift. It has a black background, the gift's image hanging from
 * near the top, its name, and its price formatted by PKUtils with a dollar sign in front. onTouch
 * gives press feedback. getGiftData lets a grid listener read which gift was chosen.
 */
package com.syderio.slotfriends.entity.list;

import com.syderio.common.PKUtils;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.entity.GiftData;
import com.syderio.slotfriends.entity.GiftImage;
import com.syderio.slotfriends.entity.ScrollViewCell;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class GiftItemView extends ScrollViewCell{

	private Rectangle bgRect;
	private BaseScene scene;
	private Text text;
	private GiftData giftData;
	private GiftImage giftImage;
	private Text priceText;
	public GiftItemView(BaseScene scene,GiftData giftData) {
		super(150, 150);
		this.scene = scene;
		this.giftData = giftData;
		bgRect = new Rectangle(getWidth()/2, getHeight()/2, getWidth(), getHeight(), scene.getVbom());
		bgRect.setColor(Color.BLACK);
		attachChild(bgRect);
		
		// With anchor (0.5, 1), y marks the image's top edge, so the 80-high image spans y 140
		// down to 60.
		giftImage = new GiftImage(scene, getWidth()/2, getHeight()-10, 80, 80);
		attachChild(giftImage);
		giftImage.setAnchorCenter(0.5f, 1);
		giftImage.setGiftId(giftData.id);
		
		Font mFont = ResourceManager.getInstance().getFont(FontEnum.Default,20);
		// The name at y 41.4 and the price at y 14 stack in the space below the image, both
		// wrapping at the tile width.
		text = new Text(getWidth() / 2, 41.4f,mFont, giftData.name, scene.getVbom());
		text.setAutoWrap(AutoWrap.WORDS);
		text.setAutoWrapWidth(getWidth());
		text.setHorizontalAlign(HorizontalAlign.CENTER);
		attachChild(text);
		
		priceText = new Text(getWidth() / 2, 14.0f,mFont, "$"+PKUtils.formatCoinAll(giftData.price), scene.getVbom());
		priceText.setAutoWrap(AutoWrap.WORDS);
		priceText.setAutoWrapWidth(getWidth());
		priceText.setHorizontalAlign(HorizontalAlign.CENTER);
		attachChild(priceText);

	}

	/**
	 * Empty, so a tap does nothing here; the grid emits the selection.
	 */
	@Override
	public void onTap(float x, float y) {
		
	}
	@Override
	public void onTouch(String event, float x, float y) {
		// "ended" always clears the highlight. Any other event shows cyan only while the point is
		// inside this tile, so dragging off the tile clears it.
		if("ended".equals(event)){
			bgRect.setColor(Color.BLACK);
		}else if (contains(x, y)) {
			bgRect.setColor(Color.CYAN);
		} else {
			bgRect.setColor(Color.BLACK);
		}
	}
	public GiftData getGiftData() {
		return giftData;
	}
	
}
