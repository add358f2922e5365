/*
 * Represents a playing card as an integer rank and suit. Ranks 11 to 14 print as J, Q, K and A,
 * and suits 1 to 4 are the named constants. Equality and hashing use both rank and suit, but
 * ordering uses rank alone, so two cards of the same rank and different suits compare as 0 yet are
 * not equal.
 */
package com.syderio.data;

import java.io.Serializable;

public class PokerCard implements Comparable<PokerCard>, Serializable {
    public static final int SUIT_SPADES = 1; // ♠
    public static final int SUIT_HEARTS = 2; // ♥
    public static final int SUIT_DIAMONDS = 3; // ♦
    public static final int SUIT_CLUBS = 4; // ♣

    /**
     * These three use suits outside 1 to 4 (0 and 5), so toCode adds no suit letter for them;
     * HIGHLIGHT.toCode() gives "1".
     */
    public static final PokerCard NULL = new PokerCard(0, 0);
    public static final PokerCard HIGHLIGHT = new PokerCard(1, 5);
    public static final PokerCard DARK = new PokerCard(2, 5);

    private int card;
    private int suit;

    public PokerCard(int card, int suit) {
        this.card = card;
        this.suit = suit;
    }

    public int getCard() {
        return card;
    }

    /**
     * This is the only mutator. PokerResult calls it on copied cards to switch an ace between 14
     * and 1.
     */
    public void setCard(int card)  {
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
            // Ranks 2 to 9 give their digit, while 10 gives only its leading '1'.
            default:
                c = Integer.toString(card).charAt(0);
        }
        return c;
    }

    public int getSuit() {
        return suit;
    }

    /**
     * Builds the suit name in Chinese followed by the rank, with 11 to 14 as letters; for example,
     * card 12 of suit 2 becomes the hearts name followed by Q.
     */
    public String toString() {
        String str = null;
        switch (suit) {
            case SUIT_SPADES:
                str = "黑桃";
                break;
            case SUIT_HEARTS:
                str = "红桃";
                break;
            case SUIT_DIAMONDS:
                str = "方片";
                break;
            case SUIT_CLUBS:
                str = "梅花";
                break;
        }
        switch (card) {
            case 11:
                str += 'J';
                break;
            case 12:
                str += 'Q';
                break;
            case 13:
                str += 'K';
                break;
            case 14:
                str += 'A';
                break;
            default:
                str += card;
        }
        return str;
    }

    /**
     * The rank stays numeric here, so an ace of spades is "14S" and a ten of clubs is "10C".
     */
    public String toCode() {
        String code = card + "";
        switch (suit) {
            case SUIT_SPADES:
                code += 'S';
                break;
            case SUIT_HEARTS:
                code += 'H';
                break;
            case SUIT_DIAMONDS:
                code += 'D';
                break;
            case SUIT_CLUBS:
                code += 'C';
                break;
        }
        return code;
    }

    public int compareTo(PokerCard o) {
        int thisVal = this.card;
        int anotherVal = o.getCard();
        return (thisVal<anotherVal ? -1 : (thisVal==anotherVal ? 0 : 1));
    }

    /**
     * Matches rank and suit, as hashCode does.
     */
    public boolean equals(Object obj) {
        boolean b = false;
        if (obj == null || !(obj instanceof PokerCard)) {
            b = false;
        } else {
            PokerCard p = (PokerCard) obj;
            if (p.card == this.card && p.suit == this.suit) {
                b = true;
            }
        }
        return b;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; for example, rank 14 of suit 2 hashes to 31*14+2 =
        // 436.
        return 31 * this.card + this.suit;
    }

}
