/*
 * Checks hand evaluation on five to seven cards. Each test builds a Hand from rank and suit pairs,
 * runs compute, then checks the type and the best cards that getMaxCards returns, printed as the
 * rank character plus the suit number. The wheel test also copies the cards into
 * com.syderio.data.Hand to check that it finds the same straight. The second test then ranks one
 * hand of each kind with compareTo.
 */
package com.syderio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The table lights the best five cards and names the hand from the player's two cards and the
 * community cards (ui.Player); the older table does the same with data.Hand.
 */
public class HandTest {

	private static final int S = PokerCard.SUIT_SPADES, H = PokerCard.SUIT_HEARTS, D = PokerCard.SUIT_DIAMONDS,
			C = PokerCard.SUIT_CLUBS;

	/** Two hole cards first, then the community cards, as ui.Player hands them over. */
	private static Hand hand(int... cardSuit) {
		List<PokerCard> pokers = new ArrayList<PokerCard>();
		// Reads the varargs two at a time, rank then suit, so an odd count would index past the
		// end and throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < cardSuit.length; i += 2) {
			pokers.add(new PokerCard(cardSuit[i], cardSuit[i + 1]));
		}
		Hand hand = new Hand();
		hand.setHandCards(pokers);
		// The tests read type, score and best cards only after this call.
		hand.compute();
		return hand;
	}

	private static String cards(List<PokerCard> cards) {
		StringBuilder sb = new StringBuilder();
		for (PokerCard c : cards) {
			sb.append(c.getCardChar()).append(c.getSuit()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void sevenCardsGiveTheWheelAndItsFiveCards() {
		// Ace (14), 2, 3, 4, 5 plus a 9 and a king make the wheel, and the ace is expected last as
		// the low card.
		Hand hand = hand(14, S, 2, H, 3, D, 4, C, 5, S, 9, H, 13, D);
		assertEquals(Hand.HandType.STRAIGHT, hand.getType());
		assertEquals("22 33 44 51 A1", cards(hand.getMaxCards()));

		com.syderio.data.Hand old = new com.syderio.data.Hand();
		List<com.syderio.data.PokerCard> pc = new ArrayList<com.syderio.data.PokerCard>();
		for (PokerCard c : hand.getHandCards()) {
			pc.add(new com.syderio.data.PokerCard(c.getCard(), c.getSuit()));
		}
		old.setHandCards(pc);
		old.compute();
		assertEquals(com.syderio.data.Hand.HandType.STRAIGHT, old.getType());
		// For the older Hand only the type and the count of best cards are checked, not their
		// order.
		assertEquals(5, old.getMaxCards().size());
	}

	@Test
	public void kindsAndBestCardsRankByScore() {
		Hand pair = hand(8, S, 8, H, 3, D, 4, C, 11, S, 9, H, 13, D);
		assertEquals(Hand.HandType.PAIR, pair.getType());
		assertEquals("81 82", cards(pair.getMaxCards()));

		// Three pairs (eights, threes, jacks) are expected to keep only the two highest, jacks
		// then eights, while the threes drop out.
		Hand threePairs = hand(8, S, 8, H, 3, D, 3, C, 11, S, 11, H, 13, D);
		assertEquals(Hand.HandType.TWO_PAIR, threePairs.getType());
		assertEquals("J1 J2 81 82", cards(threePairs.getMaxCards()));

		// Both the wheel and 2 to 6 are present, and the higher straight topped by the 6 must win,
		// leaving the ace out.
		Hand sixHigh = hand(14, S, 2, H, 3, D, 4, C, 5, S, 6, H, 13, D);
		assertEquals(Hand.HandType.STRAIGHT, sixHigh.getType());
		assertEquals("22 33 44 51 62", cards(sixHigh.getMaxCards()));

		// Six spades give the five highest, listed highest first (J, 9, 7, 4, 3), unlike
		// straights, which are listed lowest first.
		Hand flush = hand(2, S, 9, S, 3, S, 4, S, 11, S, 7, S, 13, D);
		assertEquals(Hand.HandType.FLUSH, flush.getType());
		assertEquals("J1 91 71 41 31", cards(flush.getMaxCards()));

		Hand twoTrips = hand(8, S, 8, H, 8, D, 4, C, 4, S, 4, H, 13, D);
		assertEquals(Hand.HandType.FULL_HOUSE, twoTrips.getType());
		assertEquals("81 82 83 41 42", cards(twoTrips.getMaxCards()));

		Hand quads = hand(8, S, 8, H, 8, D, 8, C, 11, S, 11, H, 13, D);
		assertEquals(Hand.HandType.FOUR_KIND, quads.getType());

		Hand wheelFlush = hand(14, S, 2, S, 3, S, 4, S, 5, S, 9, H, 13, D);
		assertEquals(Hand.HandType.STRAIGHT_FLUSH, wheelFlush.getType());
		assertEquals("51 41 31 21 A1", cards(wheelFlush.getMaxCards()));

		Hand royal = hand(14, S, 13, S, 12, S, 11, S, 10, S, 9, H, 13, D);
		assertEquals(Hand.HandType.ROYAL_STRAIGHT_FLUSH, royal.getType());

		// Five cards with no pair, straight or flush give type NONE, yet the score must still be
		// positive.
		Hand flopHigh = hand(13, S, 2, H, 9, D, 4, C, 7, S);
		assertEquals(Hand.HandType.NONE, flopHigh.getType());
		assertTrue(flopHigh.getScore() > 0);
		assertTrue(cards(flopHigh.getMaxCards()), cards(flopHigh.getMaxCards()).contains("K1"));

		Hand wheel = hand(14, S, 2, H, 3, D, 4, C, 5, S, 9, H, 13, D);
		// Listed weakest to strongest, so each neighbour must compare below zero, and the wheel
		// must rank under the six-high straight.
		Hand[] ordered = { flopHigh, pair, threePairs, wheel, sixHigh, flush, twoTrips, quads, wheelFlush, royal };
		for (int i = 1; i < ordered.length; i++) {
			assertTrue(ordered[i - 1].getType() + " < " + ordered[i].getType(), ordered[i - 1].compareTo(ordered[i]) < 0);
		}
	}
}
