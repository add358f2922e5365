/*
 * Represents a card as an integer value, with 11–14 shown as J, Q, K and A, plus a suit constant
 * from 1 to 4, and gives text and short-code forms. compareTo looks only at the value, while
 * equals and hashCode use value and suit. Sorting therefore ties same-value cards, but contains
 * and removeAll still tell them apart.
 */
package com.syderio.utils;

import java.io.Serializable;

public class PokerCard implements Comparable<PokerCard>, Serializable {
	
	/**
	 * Value and suit are both 0; Hand passes its value to PokerHelper.arrayCountValues.
	 */
	public static final PokerCard NULL = new PokerCard(0, 0);
	
	public static final int SUIT_SPADES = 1;
	public static final int SUIT_HEARTS = 2;
	public static final int SUIT_DIAMONDS = 3;
	public static final int SUIT_CLUBS = 4;

	private int card;
	private int suit;
	
	public PokerCard(int card, int suit) {
		this.card = card;
		this.suit = suit;
	}
	
	public int getCard() {
		return card;
	}

	public void setCard(int card) {
		this.card = card;
	}
	
	public char getCardChar() {
		char c;
		switch (card) {
		case 11:
			c = 'J';
			break;
		case 12:
			c = 'Q';
			break;
		case 13:
			c = 'K';
			break;
		case 14:
			c = 'A';
			break;
		default:
			// Other values give their first digit, so 10 gives '1'.
			c = Integer.toString(card).charAt(0);
			break;
		}
		
		return c;
	}
	
	public int getSuit() {
		return suit;
	}

	@Override
	public String toString() {
		// A suit outside 1–4 leaves str null, and string concatenation then starts the result with
		// "null".
		String str = null;
		switch (suit) {
		case SUIT_CLUBS:
			str = "梅花";
			break;
		case SUIT_DIAMONDS:
			str = "方片";
			break;
		case SUIT_HEARTS:
			str = "红桃";
			break;
		case SUIT_SPADES:
			str = "黑桃";
			break;
		}
		switch (card) {
		case 11:
			str += 'J'; break;
		case 12:
			str += 'Q'; break;
		case 13:
			str += 'K'; break;
		case 14:
			str += 'A'; break;
		default:
			str += card; break;
		}
		return str;
	}
	
	public String toCode() {
		// Value followed by a suit letter, e.g. the 14 of hearts gives "14H".
		String code = card + "";
		switch (suit) {
		case SUIT_CLUBS:
			code += 'C';
			break;
		case SUIT_DIAMONDS:
			code += 'D'; 
			break;
		case SUIT_HEARTS:
			code += 'H';
			break;
		case SUIT_SPADES:
			code += 'S';
			break;
		}
		return code;
	}

	@Override
	public int compareTo(PokerCard o) {
		int thisVal = card;
		int anotherVal = o.getCard();  
		return (thisVal<anotherVal ? -1 : (thisVal==anotherVal ? 0 : 1));
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!( obj instanceof PokerCard)) {
			return false;
		}
		PokerCard p = (PokerCard) obj;
		return (p.card == card && p.suit == suit);
	}
	
	@Override
	public int hashCode() {
		// Uses both fields, matching equals.
		return 31 * card + suit;
	}
}
