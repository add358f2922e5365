/*
 * Green place-bet marker that shows a running bet amount as formatted text; adding and subtracting
 * both route through setBet, which keeps the number and label together.
 */
package com.syderio.bj.entity;

import com.syderio.common.PKUtils;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;

public class BjPlaceBet extends Entity {

	private Text betText;
	private long bet;
	private Sprite sp;

	public BjPlaceBet(float pX, float pY, BaseScene scene) {
		super(pX, pY);

		ITextureRegion tr = SlotResManager.getInst().getTextureRegion("place_bet.png");
		this.setSize(tr.getWidth(), tr.getHeight());
		sp = new Sprite(getWidth() / 2, getHeight() / 2, tr, scene.getVbom());
		attachChild(sp);

		sp.setColor(new Color(0.176470588f, 0.694117647f, 0.419607843f));
		Font mFont = ResourceManager.getInstance().getFont(FontEnum.Bold, 16);
		// Child of the sprite, placed in its coordinates, and able to hold up to 200 characters.
		betText = new Text(62.8f, 112, mFont, "", 200, scene.getVbom());
		betText.setColor(Color.WHITE);
		sp.attachChild(betText);
		
		this.bet = 0;
	}

	public void setBet(long bet) {
		// Zero shows no text rather than a formatted zero; e.g. with bet 100, subBet(100) blanks
		// the label.
		if (bet == 0) {
			this.betText.setText("");
		} else {
			this.betText.setText(PKUtils.formatCoin(bet));
		}
		this.bet = bet;
	}

	/**
	 * Routed through setBet so the label and the stored amount stay in step.
	 */
	public void addBet(long add) {
		this.setBet(this.bet + add);
	}

	public void subBet(long sub) {
		this.setBet(this.bet - sub);

	}

	public long getBet() {
		return this.bet;
	}

}
