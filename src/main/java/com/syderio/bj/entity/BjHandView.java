/*
 * Lays out a row of card views for one hand inside the child entity pan, each card 22 units right
 * of the previous one, and sizes itself to the row. _cards and _sps grow and shrink together,
 * except in flip2Card, which appends to _cards but reuses the existing view at index 1. flyCard
 * animates a card from the dealer position on the scene's top layer and adds the real card to the
 * row only when the flight ends. In half mode cards are moved down to y 0 and cut by
 * BjCardView.setHalf, and the BjArrow beside the row is moved to a matching height.
 */
package com.syderio.bj.entity;

import com.syderio.bj.entity.BjHand.BjCard;
import com.syderio.bj.scene.BjGameScene;
import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.F2MusicManager;
import com.syderio.slotfriends.util.Point;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;

public class BjHandView extends Entity {
	private List<BjCard> _cards = new ArrayList<BjCard>();
	private List<BjCardView> _sps = new ArrayList<BjCardView>();

	private float _cardWidth;
	private float _cardHeight;

	private boolean _half = false;
	private BjHand hand;

	private boolean isDealer = false;

	private BjArrow arrow;

	private BaseScene scene;
	private Entity pan;

	/**
	 * The card_0_0 texture, also used for the dealer's face-down card, supplies the width and
	 * height used to lay out every card.
	 */
	public BjHandView(BaseScene scene)
	{
		this.scene = scene;
		ITextureRegion t = SlotResManager.getInst().getTextureRegion("card_0_0.png");
		_cardWidth = t.getWidth();
		_cardHeight = t.getHeight();

		pan = new Entity();
		// This width is only a starting value; addCard sets pan's width to the row width.
		pan.setSize(t.getWidth() + 300, t.getHeight());
		pan.setAnchorCenter(0, 0);
		setAnchorCenter(0.5f, 0.5f);
		attachChild(pan);

		arrow = new BjArrow(scene);
		arrow.setVisible(false);
		this.attachChild(arrow);
	}

	public void setDealer(boolean isDealer) {
		this.isDealer = isDealer;
	}

	public BjCard removeLastCard() {
		// Removes the newest view and card together; on an empty hand remove(-1) throws
		// IndexOutOfBoundsException.
		BjCardView sp = _sps.remove(_sps.size() - 1);
		sp.detachSelf();
		return _cards.remove(_cards.size() - 1);
	}

	public void addCard(BjCard card) {
		try {
			_cards.add(card);

			BjCardView sp = new BjCardView(card, scene.getVbom());
			_sps.add(sp);
			pan.attachChild(sp);

			// Row width is one card plus the offset of the last card: with three cards of width w,
			// positions are w/2 and 44 + w/2, so the width is w + 44.
			Point ps = getCardPos(_sps.size() - 1);
			Point p1s = getCardPos(0);
			float cw = _cardWidth;
			if (_sps.size() > 1)
				cw += (ps.x - p1s.x);

			setSize(cw, _cardHeight);

			pan.setPosition(0, 0);
			sp.setPosition(ps.x, ps.y);
			pan.setWidth(cw);

			arrow.changPos(cw, _cardHeight * 0.5f);
			if (_half) {
				arrow.changPos(cw, _cardHeight * 0.25f);
				sp.setHalf(_half);
			}
		}catch (Throwable t){

		}
	}

	public Point getCardPos(int index) {
		// x = index * 22 + w/2 puts each card's centre 22 units after the previous; half mode sets
		// y to 0, the row's bottom edge.
		Point p = new Point(index * 22 + _cardWidth * 0.5f, _cardHeight * 0.5f);
		if (_half)
			p.y = 0;
		return p;
	}

	public void setHalf(boolean half) {
		// Only a real change does work; every existing view is moved to its new position and
		// passed the new flag.
		if (_half != half) {
			_half = half;

			for(int i = 0; i < _sps.size(); i++) {
				BjCardView cv = _sps.get(i);
				Point ps = getCardPos(i);
				cv.setPosition(ps.x, ps.y);
				cv.setHalf(half);
			}

			arrow.setY(_cardHeight * 0.5f);
			if (_half)
				arrow.setY(_cardHeight * 0.25f);
		}
	}

	public void setArrowHand(BjHand hand) {
		arrow.setHand(hand);
	}

	public void flip2Card(final BjCard card, final Runnable cb) {
		_cards.add(card);

		// Expects a second view to exist, like the face-down card setHand adds for a one-card
		// dealer hand; the view turns to 90 degrees (edge-on about Y), swaps its image, then turns
		// back to 0.
		final BjCardView sp = _sps.get(1);
		IEntityModifier.IEntityModifierListener eml = new IEntityModifier.IEntityModifierListener(){

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
				F2MusicManager.getInstance().playSound("desk_new_card");
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
				sp.setCard(card);
				sp.registerEntityModifier(new RotationModifier(0.3f, 90, 0));
				if (cb != null) cb.run();
			}
		};

		sp.registerEntityModifier(new RotationModifier(0.3f, 0, 90, eml));
	}

	public void flyCard(final BjGameScene scene, final BjCard card, float delay, final Runnable cb) {
		final BjCardView cv = new BjCardView(card, scene.getVbom());
		scene.getTopLayer().attachChild(cv);
		cv.setPosition(scene.getDealerPos()[0], scene.getDealerPos()[1]);
		// rotaOrg makes the flying card spin in its plane instead of flipping about Y.
		cv.setRotaOrg(true);

		// The target is this view's horizontal centre at its y position.
		float toX = getX() + getWidth() * 0.5f;
		float toY = getY();
		// Starts invisible, and the fade-in in the parallel modifier shows it over 0.1 seconds.
		cv.setAlpha(0);

		final ParallelEntityModifier p = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener(){

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
				F2MusicManager.getInstance().playSound("desk_new_card");
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
				// The detach is deferred through the scene's postRunnable rather than done inside
				// this modifier callback of the flying view.
				scene.postRunnable(new Runnable() {
					@Override
					public void run() {
						cv.detachSelf();
					}
				});
				// The real card joins the row only on landing, so the hand's size and card count
				// stay unchanged during the flight.
				addCard(card);
				if (cb != null) cb.run();
			}},
		new FadeInModifier(0.1f),
		new MoveModifier(0.3f, cv.getX(), cv.getY(), toX, toY),
		new RotationModifier(0.3f, 180, 360));

		// A positive delay holds the invisible card at the dealer first; the parallel modifier is
		// built once and registered when the delay finishes.
		if (delay > 0) {
			cv.registerEntityModifier(new DelayModifier(delay, new IEntityModifier.IEntityModifierListener(){

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					cv.registerEntityModifier(p);
				}}));
		}
		else
			cv.registerEntityModifier(p);
	}

	public void clearHand() {
		// Also resets half mode, so setHand rebuilds a hand with full-height cards.
		hand = null;
		pan.detachChildren();
		_half = false;
		_cards.clear();
		_sps.clear();

		arrow.setVisible(false);
		setSize(0, 0);
	}

	public void setHand(BjHand hand)
	{
		clearHand();

		this.hand = hand;
		// A null hand or null card array leaves the view empty after clearHand.
		if (hand != null && hand.cards != null) {
			for(int i = 0; i < hand.cards.length; i++) {
				BjCard c = hand.cards[i];
				addCard(c);
			}

			// dealer's hidden second card is shown face down
			if (isDealer && hand.cards.length == 1)
				addCard(new BjCard(0, 0));
		}
	}

}
