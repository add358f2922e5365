/*
 * Lays out five community Card children in a centred row and reveals them as the board grows.
 * setCommunityCards either snaps cards into place at once or, for cards added since the last
 * update, starts a Timer whose SCHEDULE events call dealCommunityCards to deal one card per tick,
 * flagging the UI as animating until the last card lands. dealCardIndex carries the state between
 * these calls: NO_DEAL_CARD_ANIMATION right after construction, otherwise the next card to deal.
 * Row spacing and height depend on screen resolution and table size.
 */
package com.syderio.ui;

import com.syderio.common.PokerCard;
import com.syderio.network.ITXSocketManager;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.utils.PokerSoundMng;
import com.syderio.utils.Timer;

import java.util.ArrayList;
import java.util.List;

public class CommunityCards extends PkGroup implements IEventListener {

	private PokerCard[] cardsData;
	private int currentCardsNumber;
	private int COMMUNITY_CARD_X_SPACE;
	private int COMMUNITY_CARD_Y_POS;
	private int dealCardIndex;
	/**
	 * Integer.MIN_VALUE, which can never be a card index; it marks that no update has arrived
	 * since construction.
	 */
	private static final int NO_DEAL_CARD_ANIMATION = 0x80000000;
	private Timer timer;
	/**
	 * Static, so all instances share one array; each constructor recomputes its values.
	 */
	private static float[] commubityCardsXPos;

	public CommunityCards(HoldemUi ui) {
		super(ui);
		switch (ui.getTableData().gameTable.supportMaxPlayer) {
		case 5:
			initPosition();
			break;
		case 9:
			initPosition9();
			break;
		default:
			break;
		}

		for (int i = 0; i < 5; i++)
			addChild(new Card(ui));
		float cardWidth = getChildAt(0).rect.width;
		// Row width is five cards plus four gaps; e.g. card width 40 and spacing 3 give 5 * 43 - 3
		// = 212.
		float width = numOfChildren() * (cardWidth + this.COMMUNITY_CARD_X_SPACE)
				- this.COMMUNITY_CARD_X_SPACE;
		if (commubityCardsXPos == null)
			commubityCardsXPos = new float[numOfChildren()];
		// Centred horizontally on the background; each X step is one card width plus the gap.
		float startX = (ui.getBackgroundWidth() - width) / 2;
		for (int i = 0; i < commubityCardsXPos.length; i++)
			commubityCardsXPos[i] = startX + i * (cardWidth + this.COMMUNITY_CARD_X_SPACE);
		moveToPoint(commubityCardsXPos[0], this.COMMUNITY_CARD_Y_POS);
		setSize(width, getChildAt(0).rect.height);
		initCardsPositioning();
		// Overrides the 0 just set by initCardsPositioning, so the first board received after
		// construction is placed without animation.
		dealCardIndex = NO_DEAL_CARD_ANIMATION;
		timer = new Timer(true);
		timer.setTimer(50, 0);
		timer.addEventListener("SCHEDULE", this);
	}

	public List<Card> getCards(){
		List<Card> list = new ArrayList<Card>();
		for (int i = 0; i< numOfChildren(); i++){
			list.add(getChildAt(i));
		}
		return list;
	}
	
	// parks all cards off screen until they are dealt
	private void initCardsPositioning() {
		for (int i = 0; i < numOfChildren(); i++)
			getChildAt(i).moveToPoint(-1000000, -getChildAt(0).rect.height);
		// Any later update deals from the first card again.
		dealCardIndex = 0;
	}

	@Override
	public Card getChildAt(int index) {
		return (Card) super.getChildAt(index);
	}
	
	@Override
	public boolean onReceivingEvent(Event event) {
		boolean processed = false;
		if ("SCHEDULE".equals(event.getType())) {
			dealCommunityCards();
			processed = true;
		}
		return processed;
	}
	
	@Override
	public void dispose() {
		timer.stop();
		super.dispose();
	}

	private void dealCommunityCards() {
		// Each tick flies the card at dealCardIndex to its slot, then advances, or stops the timer
		// and clears the animation state after the last card.
		Card card = getChildAt(dealCardIndex);
		card.dealCard(commubityCardsXPos[dealCardIndex],
				this.COMMUNITY_CARD_Y_POS);
		if (dealCardIndex < currentCardsNumber - 1)
			dealCardIndex++;
		else {
			timer.stop();
			gameUi.setAnimationState(false);
		}
		PokerSoundMng.playNewCard();
	}

	public void setCommunityCards(PokerCard[] value) {
		int oldNumber = 0;
		if (cardsData != null)
			oldNumber = cardsData.length;

		cardsData = value;
		// A null board empties every card face and parks them, so the next board is dealt from
		// card 0 because oldNumber will be 0.
		if (cardsData == null) {
			for (int i = 0; i < numOfChildren(); i++)
				getChildAt(i).setCard(PokerCard.NULL);
			initCardsPositioning();
			return;
		}

		currentCardsNumber = cardsData.length;
		// First board after construction: all cards are set and moved straight into place, and the
		// index is set past them.
		if (dealCardIndex == NO_DEAL_CARD_ANIMATION) {
			initCardsPositioning();
			for (int i = 0; i < cardsData.length; i++) {
				getChildAt(i).setCard(cardsData[i]);
				getChildAt(i).moveToPoint(commubityCardsXPos[i],
						this.COMMUNITY_CARD_Y_POS);
			}
			dealCardIndex = currentCardsNumber;
		} else {
			for (int i = 0; i < cardsData.length; i++) {
				getChildAt(i).setCard(cardsData[i]);
				// Cards already on the board are kept in place; new ones only get their face here
				// and are moved by the deal animation.
				if (i < oldNumber)
					getChildAt(i).moveToPoint(commubityCardsXPos[i],
							this.COMMUNITY_CARD_Y_POS);
			}

			// e.g. going from 3 to 4 cards sets the index to 3, and the first tick deals card 3
			// and stops the timer; an unchanged or smaller count starts no animation.
			if (oldNumber < currentCardsNumber) {
				dealCardIndex = oldNumber;
				timer.start();
				gameUi.setAnimationState(true);
			}
		}
	}

	public void setCommunityCards2(List<ITXSocketManager.Poker> pokers) {
		List<PokerCard> pclist = new ArrayList<PokerCard>();
		for (ITXSocketManager.Poker p : pokers) {
			pclist.add(new PokerCard(p.pokerNum, p.pokerStyle));
		}
		// Only five Card children exist, so extra cards are dropped.
		if (pclist.size() > 5)
			pclist = pclist.subList(0, 5);

		this.setCommunityCards(pclist.toArray(new PokerCard[pclist.size()]));
	}

	/**
	 * Used for five-seat tables; Y is a fraction of background height, truncated to int;
	 * resolutions without a case leave both values at 0.
	 */
	private void initPosition() {
		PkResouceMng.ScreenResolution screenRes = PkResouceMng.getInst().getScreenRes();
		float height = gameUi.getBackgroundHeight();
		switch (screenRes) {
		case SMALL:
			this.COMMUNITY_CARD_X_SPACE = 3;
			this.COMMUNITY_CARD_Y_POS = (int) (height * 0.35625);
			break;
		case MEDIUM:
			this.COMMUNITY_CARD_X_SPACE = 3;
			this.COMMUNITY_CARD_Y_POS = (int) (height * 0.35625);
			break;
		case LARGE:
			this.COMMUNITY_CARD_X_SPACE = 3;
			this.COMMUNITY_CARD_Y_POS = (int) (0.34 * height);
			break;
		case X_LARGE:
			this.COMMUNITY_CARD_X_SPACE = 5;
			this.COMMUNITY_CARD_Y_POS = (int) (0.33833333 * height);
			break;
		case XX_LARGE:
			this.COMMUNITY_CARD_X_SPACE = 5;
			this.COMMUNITY_CARD_Y_POS = (int) (0.36375 * height);
			break;
		case XXX_LARGE:
			this.COMMUNITY_CARD_X_SPACE = 8;
			this.COMMUNITY_CARD_Y_POS = (int) (0.33416667 * height);
			break;
		default:
			break;
		}
	}

	/**
	 * Nine-seat variant of the same resolution table with slightly tighter spacing.
	 */
	private void initPosition9() {
		PkResouceMng.ScreenResolution screenRes = PkResouceMng.getInst().getScreenRes();
		float height = gameUi.getBackgroundHeight();
		switch (screenRes) {
		case SMALL:
			this.COMMUNITY_CARD_X_SPACE = 2;
			this.COMMUNITY_CARD_Y_POS = (int) (0.29 * height);
			break;
		case MEDIUM:
			this.COMMUNITY_CARD_X_SPACE = 2;
			this.COMMUNITY_CARD_Y_POS = (int) (0.35625 * height);
			break;
		case LARGE:
			this.COMMUNITY_CARD_X_SPACE = 3;
			this.COMMUNITY_CARD_Y_POS = (int) (0.34 * height);
			break;
		case X_LARGE:
			this.COMMUNITY_CARD_X_SPACE = 5;
			this.COMMUNITY_CARD_Y_POS = (int) (0.33833333 * height);
			break;
		case XX_LARGE:
			this.COMMUNITY_CARD_X_SPACE = 5;
			this.COMMUNITY_CARD_Y_POS = (int) (0.36375 * height);
			break;
		case XXX_LARGE:
			this.COMMUNITY_CARD_X_SPACE = 5;
			this.COMMUNITY_CARD_Y_POS = (int) (0.335 * height);
			break;
		default:
			break;
		}
	}
}
