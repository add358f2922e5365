/*
 * Draws the value badge for one blackjack hand: a tip sprite carrying the value text, a blackjack
 * badge and a blue highlight layer used while the hand is active. setHand is the main entry. It
 * hides the badge for hands with fewer than two cards or a zero value, and records the new value
 * through setValue. It redraws the text and colour through setResult only when isChanged reports a
 * difference. Active hands start a looping sideways nudge around the stored origin ox, oy, which
 * stopAnimate restores and changPos updates.
 */
package com.syderio.bj.entity;

import com.syderio.common.StringUtils;
import com.syderio.slotfriends.constant.FontEnum;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.util.adt.color.Color;

public class BjArrow extends Entity {
	private Sprite tip;
	private Text tipText;
	private int val,softVal;
	/**
	 * The current value, soft value and result, with the underscore copies holding the previous
	 * ones so isChanged can compare them.
	 */
	private int _val,_softVal;
	private String result;
	private String _result;
	private Sprite tip2;
	private Sprite tip_bj;

	/**
	 * Resting position that the nudge loop returns to when it is stopped.
	 */
	private float ox, oy;
	private boolean animated = false;
	public BjArrow(BaseScene scene) {
		super();
		tip = new Sprite(0, 0, SlotResManager.getInst().getTextureRegion("tips.png"), scene.getVbom());
		tip2 = new Sprite(0, 0, SlotResManager.getInst().getTextureRegion("tips2.png"), scene.getVbom());
		tip_bj = new Sprite(0, 0, SlotResManager.getInst().getTextureRegion("tips_bj.png"), scene.getVbom());
		tip.attachChild(tip_bj);
		tip.attachChild(tip2);
		// The highlight gets a fixed blue tint and is centred on the tip; the blackjack badge and
		// the text share the spot at 57, 33.
		tip2.setColor(new Color(0x06 / 255.0f, 0x84 / 255.0f, 0xc1 / 255.0f));
		tip2.setPosition(tip.getWidth() / 2, tip.getHeight() / 2);
		tip_bj.setPosition(57, 33);

		attachChild(tip);

		tip2.setVisible(false);

		final Font buttonTextFont = ResourceManager.getInstance().newFont(FontEnum.Bold, 20);
		tipText = new Text(57, 33, buttonTextFont, "00000", scene.getVbom());
		tip.attachChild(tipText);
		tipText.setVisible(false);
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		super.setColor(pRed, pGreen, pBlue);
		tip.setColor(this.getColor());
		tip_bj.setColor(this.getColor());

	}

	@Override
	public void setColor(Color pColor) {
		super.setColor(pColor);
		tip.setColor(pColor);
		tip_bj.setColor(pColor);
	}

	public void stopAnimate() {
		if (this.isAnimated()) {
			animated = false;
			this.clearEntityModifiers();
			this.setPosition(ox, oy);
			tip2.setVisible(false);
		}
	}

	public boolean isAnimated() {
		return animated;
	}

	/**
	 * Moves the badge and takes the new spot as its resting origin. A running nudge is restarted
	 * there, since the loop moves relative to where it starts.
	 */
	public void changPos(float pX, float pY) {
		super.setPosition(pX, pY);
		ox = this.getX();
		oy = this.getY();
		if (isAnimated()) {
			animate();
		}
	}

	/**
	 * Stopping first avoids stacking a second loop on the first, and puts the badge back at its
	 * origin before that origin is recorded. Each cycle moves 20 units right over half a second
	 * and back over the next half.
	 */
	public void animate() {
		if (this.isAnimated()) {
			stopAnimate();
		}
		tip2.setVisible(true);
		animated = true;
		ox = this.getX();
		oy = this.getY();

		MoveByModifier mm = new MoveByModifier(0.5f, 20, 0);
		MoveByModifier mm2 = new MoveByModifier(0.5f, -20, 0);
		SequenceEntityModifier seq = new SequenceEntityModifier(mm, mm2);
		this.registerEntityModifier(new LoopEntityModifier(seq));
	}

	public void setHand(BjHand hand) {
		// Hidden hands return before setValue, so the stored previous values stay as they were.
		if (hand.cards == null || hand.cards.length <= 1 || hand.value == 0) {
			this.setVisible(false);
			return;
		} else {
			this.setVisible(true);
		}
		setValue(hand.value, hand.softValue, hand.result);
		// Text, colour and the pop-in scale run only when the value, soft value or result differ
		// from the last visible call.
		if(isChanged()){
			setResult(hand.result);
		}
		// The blackjack badge replaces the number only for exactly two cards totalling 21 with a
		// blackjack-win result.
		if (hand.cards != null && hand.cards.length == 2 && hand.value == 21 && "blackjack-win".equals(hand.result)) {
			tip_bj.setVisible(true);
			tipText.setVisible(false);
		} else {
			tip_bj.setVisible(false);
			tipText.setVisible(true);
		}
		if (hand.active) {
			animate();
		} else {
			this.stopAnimate();
		}
	}

	public void setValue(int value,int softValue,String result) {
		_val = val;
		_softVal = softVal;
		_result = this.result;
		val = value;
		softVal = softValue;
		this.result = result;
	}
	public boolean isChanged(){
		return val != _val || softVal != _softVal || !StringUtils.equals(result, _result);
	}

	public void setResult(String result) {

		tipText.setVisible(true);

		// One number shows when both totals match or the main total is over 21, and the over-21
		// case falls back to the soft total. Thus val 25 with softVal 15 shows 15, while val 17
		// with softVal 7 shows 17/7.
		if (this.val == this.softVal || this.val > 21) {
			// 不显示两个值
			int vv = val;
			if (vv > 21) {
				vv = softVal;
			}
			tipText.setText(new StringBuilder(String.valueOf(vv)).toString());
		} else {
			tipText.setText(new StringBuilder(String.valueOf(val)).append("/").append(softVal).toString());
		}

		// Results not listed here leave the previous colour in place.
		if ("busted".equals(result) || "loser".equals(result)) {
			this.setColor(new Color(1.0f * 0xee / 0xff, 1.0f * 0x24 / 0xff, 1.0f * 0x34 / 0xff));
		} else if ("winner".equals(result)) {
			this.setColor(new Color(1.0f * 0x59 / 0xff, 1.0f * 0xee / 0xff, 1.0f * 0x24 / 0xff));
		} else if ("push".equals(result)) {
			this.setColor(new Color(1.0f * 0x4a / 0xff, 1.0f * 0xb0 / 0xff, 1.0f * 0xf2 / 0xff));
		} else if ("unresolved".equals(result)) {
			this.setColor(new Color(1, 1, 1));
		} else if ("blackjack-win".equals(result)) {
			this.setColor(new Color(1.0f * 0x59 / 0xff, 1.0f * 0xee / 0xff, 1.0f * 0x24 / 0xff));
		}
		// Pops the tip from one tenth size to full size over 0.2 seconds.
		ScaleModifier sm = new ScaleModifier(0.2f, 0.1f, 1.0f);
		tip.registerEntityModifier(sm);
	}
}
