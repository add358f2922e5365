/*
 * Lays out and animates the card hands of one seat at the blackjack table, with sid choosing the
 * seat's row in the position tables. Hand views are kept in a list whose index is the hand number.
 * One hand sits at the seat's single position, while two or three are spread over the seat's
 * stacked slots and shown at half size. flyCard opens a new hand when asked for the next index,
 * flies a temporary card from the dealer on the scene's top layer, and adds the card to the hand
 * when the flight ends; flyTo runs the same flight to any point.
 */
package com.syderio.bj.entity;

import com.syderio.bj.scene.BjGameScene;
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
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

/**
 * 一个 BjHandsView 对应一个座位
 */
public class BjHandsView extends Entity {

	/**
	 * Single-hand position of each seat, indexed by sid; __getHandPos reads it while the seat
	 * holds at most one hand view.
	 */
	public static final Point[] POKER_POS = new Point[] {
			new Point(175f, 296.4f), new Point(360f, 200),
			new Point(591.2f, 200), new Point(805, 205), new Point(997, 308) };
	/**
	 * Split-hand positions: one row per seat with three slots each, 40 units apart in y.
	 * __getHandPos reads them in reverse hand order, so with two hands hand 0 takes slot 1 and
	 * hand 1 takes slot 0; each row holds three slots, so a seat lays out at most three hands.
	 */
	public static final Point[][] POKER_POS_X = new Point[][] {
		{ 
			new Point(175f, 300), new Point(175f, 340),
			new Point(175f, 380),
		},
		{ 
			new Point(360f, 200), new Point(360f, 240),
			new Point(360f, 280),
		},
		{ 
			new Point(591.2f, 200), new Point(591.2f, 240),
			new Point(591.2f, 280),
		},
		{ 
			new Point(805, 205), new Point(805, 245),
			new Point(805, 285)
		},
		{ 
			new Point(997, 308), new Point(997, 348),
			new Point(997, 388)
		},
	};
	
	/**
	 * Length in seconds of the move and rotation of a dealt card in flyCard and flyTo; the 0.1 s
	 * fade runs within it.
	 */
	public static final float FLY_CARD_DELAY = 0.3f;
	public static final float FLY_RESULT = 0.5f;

	private int sid;
	private BjGameScene scene;
	/**
	 * Hand views of this seat in hand order; the list position is the hid used by getHand, flyCard
	 * and __getHandPos.
	 */
	private List<BjHandView> _stacks = new ArrayList<BjHandView>();

	public BjHandsView(int sid, BjGameScene scene) {
		this.sid = sid;
		this.scene = scene;
	}

	@Override
	public void reset() {
		// Children and the list are emptied together so no detached view keeps a layout slot.
		this.detachChildren();
		_stacks.clear();
		super.reset();
	}

	/**
	 * The new view is placed by hand.id, while the earlier views are re-placed by their list index
	 * below, because every slot depends on the list size.
	 */
	public void addHand(BjHand hand) {
		BjHandView hv = new BjHandView(this.scene);
		hv.setHand(hand);
		_stacks.add(hv);
		boolean half = _stacks.size() > 1;
		this.attachChild(hv);
		hv.setHalf(half);
		Point pos = this.__getHandPos(hand.id);
		hv.setPosition(pos.x, pos.y);

		// When a second or later hand arrives, the earlier hands are moved into the stacked layout
		// and switched to half size.
		if (_stacks.size() >= 2) {
			for (int i = 0; i < _stacks.size() - 1; ++i) {
				BjHandView first = _stacks.get(i);
				Point firstPos = this.__getHandPos(i);
				first.setPosition(firstPos.x, firstPos.y);
				first.setHalf(half);
			}
		}
	}

	/**
	 * Re-lays out every hand view from its list index and sets half size when there is more than
	 * one; flyCard calls it after opening a new hand.
	 */
	private void onHandsChanged() {
		boolean half = _stacks.size() > 1;
		for (int i = 0; i < _stacks.size(); ++i) {
			BjHandView handView = _stacks.get(i);
			Point pos = this.__getHandPos(i);
			handView.setPosition(pos.x, pos.y);
			handView.setHalf(half);
		}
	}

	/**
	 * Looks up by list position, not by searching for a hand's id.
	 */
	public BjHandView getHand(int handId) {
		return _stacks.get(handId);
	}

	/**
	 * Example: seat 2 with three hands gives hid 0 → POKER_POS_X[2][2] (591.2, 280) and hid 2 →
	 * POKER_POS_X[2][0] (591.2, 200); with one hand it returns POKER_POS[2].
	 */
	private Point __getHandPos(int hid) {
		return _stacks.size() > 1 ? POKER_POS_X[sid][_stacks.size() - 1 - hid] : POKER_POS[sid];
	}

	/**
	 * 飞卡
	 */
	public void flyCard(int hid, final BjHand.BjCard card, float delay, final Callback<BjHandView> cb) {
		// A hid equal to the current count opens a new, empty hand view with no BjHand set and
		// relays all hands; a larger hid throws IndexOutOfBoundsException from the get below.
		if (this._stacks.size() == hid) {
			BjHandView hv = new BjHandView(this.scene);
			_stacks.add(hv);
			this.attachChild(hv);
			this.onHandsChanged();
		}

		final BjHandView hv = _stacks.get(hid);
		final BjCardView cv = new BjCardView(card, this.scene.getVbom());
		// The flying card lives on the scene's top layer, not in this entity, and starts at the
		// dealer position.
		this.scene.getTopLayer().attachChild(cv);
		cv.setPosition(this.scene.getDealerPos()[0], this.scene.getDealerPos()[1]);
		cv.setRotaOrg(true);
		
		// Target x is the hand's x plus half its width, the hand's horizontal midpoint; y is the
		// hand's y unchanged.
		float x = hv.getX() + hv.getWidth() * 0.5f;

		// Starts invisible; the 0.1 s FadeInModifier in the parallel group brings it to full alpha
		// while it moves and turns from 180 to 360 degrees over FLY_CARD_DELAY.
		cv.setAlpha(0);
		final ParallelEntityModifier parallel = new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						F2MusicManager.getInstance().playSound("desk_new_card");			
					}
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// The detach is posted to the scene instead of done inside the card's own
						// modifier callback; the card is added to the hand at once, so the
						// temporary view only has to disappear.
						BjHandsView.this.scene.postRunnable(new Runnable() {
							@Override
							public void run() {
								cv.detachSelf();
							}
						});
						hv.addCard(card);
						if (cb != null)
							cb.onCallback(hv);
					}
				}, new FadeInModifier(0.1f), new MoveModifier(FLY_CARD_DELAY,
						cv.getX(), cv.getY(), x, hv.getY()),
				new RotationModifier(FLY_CARD_DELAY, 180, 360));
		// A positive delay holds the card, invisible at the dealer, in a DelayModifier whose
		// finish registers the parallel animation; zero or a negative delay starts it now.
		if (delay > 0) {
			cv.registerEntityModifier(new DelayModifier(delay,
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							cv.registerEntityModifier(parallel);
						}

					}));
		} else {
			cv.registerEntityModifier(parallel);
		}
	}
	
	/**
	 * Same dealer-to-target flight as flyCard, but to any point and without touching a hand; cb
	 * runs when the 0.3 s flight ends, after the detach has been posted.
	 */
	public static void flyTo(final BjGameScene scene, Point toPos, BjHand.BjCard card, float delay, final Runnable cb) {
		final BjCardView cv = new BjCardView(card, scene.getVbom());
		scene.getTopLayer().attachChild(cv);
		cv.setPosition(scene.getDealerPos()[0], scene.getDealerPos()[1]);
		cv.setRotaOrg(true);	
		
		cv.setAlpha(0);
		final ParallelEntityModifier parallel = new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						F2MusicManager.getInstance().playSound("desk_new_card");			
					}
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						scene.postRunnable(new Runnable() {
							@Override
							public void run() {
								cv.detachSelf();
							}
						});
						if (cb != null)
							cb.run();
					}
				}, new FadeInModifier(0.1f), new MoveModifier(FLY_CARD_DELAY,
						scene.getDealerPos()[0], scene.getDealerPos()[1], toPos.x, toPos.y),
				new RotationModifier(FLY_CARD_DELAY, 180, 360));
		if (delay > 0) {
			cv.registerEntityModifier(new DelayModifier(delay,
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							cv.registerEntityModifier(parallel);
						}

					}));
		} else {
			cv.registerEntityModifier(parallel);
		}
	}
}
