/*
 * One selectable table entry in a list: a background sprite with the table name and its minimum
 * and maximum bet. A tap darkens the whole entry and releasing restores it. A click either
 * triggers the activity's chips-low handling when the user's coins are below minBet, or opens a
 * BjLoadingWindow and joins the table.
 */
package com.syderio.bj.entity;

import com.syderio.bj.BlackjackApi;
import com.syderio.bj.BlackjackConfig;
import com.syderio.common.PKUtils;
import com.syderio.slotfriends.R;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.slots.ISlotItem;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;
import org.andengine.util.adt.color.ColorUtils;
import org.andengine.util.debug.Debug;

public class BjPageItem extends Entity implements ISlotItem<BlackjackConfig> {

	private BlackjackConfig config;
	private Text nameText;
	private Sprite sp;
	private BaseScene scene;
	private Text minBetText, maxBetText;
	/**
	 * Title colour from resources, kept so tapEnd can restore the name after the white reset.
	 */
	private Color tColor;
	
	public BjPageItem(BaseScene scene, BlackjackConfig config, ITextureRegion pTextureRegion) {
		this.scene = scene;
		this.config = config;
		this.sp = new Sprite(0, 0,
				pTextureRegion,
				scene.getVbom());
		// The entry takes the sprite's size and centres the sprite, so the text positions below
		// are relative to the sprite's area.
		this.setSize(sp.getWidth(), sp.getHeight());
		sp.setPosition(getWidth() / 2, getHeight() / 2);
		this.attachChild(sp);
		Font mFont = ResourceManager.getInstance().getFont(FontEnum.Bold, 29);
		nameText = new Text(13, 81,
				mFont,
				config.name,
				scene.getVbom());
		final int titleColor = scene.getActivity().getResources().getColor(
				R.color.bj_main_title);
		tColor = ColorUtils.convertARGBPackedIntToColor(titleColor);
		nameText.setColor(tColor);
		// Anchor x 0 makes the name grow right from x 13; the bet texts use anchor x 1 so they end
		// at x 284.
		nameText.setAnchorCenterX(0);
		this.attachChild(nameText);
		
		Font mFont2 = ResourceManager.getInstance().getFont(FontEnum.Bold, 19);
		minBetText = new Text(284, 52,
				mFont2,
				PKUtils.formatTableCoin(config.minBet),
				scene.getVbom());
		
		maxBetText = new Text(284, 31,
				mFont2,
				PKUtils.formatTableCoin(config.maxBet),
				scene.getVbom());
		this.attachChild(minBetText);
		this.attachChild(maxBetText);
		
		minBetText.setAnchorCenterX(1);
		maxBetText.setAnchorCenterX(1);
		
	}
	
	private void checkNetwork() {
		if( ! BlackjackApi.getApi().isConnected() ){
			Debug.d("network is closed");
		}
	}

	@Override
	public void onClick() {
		// checkNetwork only logs a closed connection and does not stop the click.
		checkNetwork();
		// Joining needs at least minBet coins; e.g. minBet 500 with 400 coins calls onChipsLow
		// instead of joining.
		if (config.minBet > BlackjackApi.getApi().getUserData().getCoin()) {
			this.scene.getActivity().onChipsLow(this.scene);
		} else {
			BjLoadingWindow loadingWindow = new BjLoadingWindow(this.scene.getActivity());
			loadingWindow.join(config.id);
		}
	}
	

	@Override
	public void setOnClickListener(OnClickListener pOnClickListener) {
		
	}

	@Override
	public BlackjackConfig getSlot() {
		return this.config;
	}

	@Override
	public void tapBegan() {
		// Darkens to 35% on press; the override below passes the tint to the sprite and all three
		// texts.
		this.setColor(0.35f, 0.35f, 0.35f);
	}

	@Override
	public void tapEnd() {
		// The white reset also whitens the name, so its title colour is put back afterwards.
		this.setColor(Color.WHITE);
		this.nameText.setColor(this.tColor);
	}
	
	/**
	 * Both setColor overrides repeat the tint on the sprite and each text so the whole entry
	 * changes together.
	 */
	@Override
	public void setColor(Color pColor) {
		super.setColor(pColor);
		this.sp.setColor(pColor);
		this.nameText.setColor(pColor);
		this.minBetText.setColor(pColor);
		this.maxBetText.setColor(pColor);
	}
	
	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		super.setColor(pRed, pGreen, pBlue);
		this.sp.setColor(pRed, pGreen, pBlue);
		this.nameText.setColor(pRed, pGreen, pBlue);
		this.minBetText.setColor(pRed, pGreen, pBlue);
		this.maxBetText.setColor(pRed, pGreen, pBlue);
	}

}
