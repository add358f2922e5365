package com.syderio.common;

/**
 * The table UI's card: data.PokerCard's model, with its sentinels of this type and a constructor from a card code.
 */
public class PokerCard extends com.syderio.data.PokerCard {
    public static final PokerCard NULL = new PokerCard(0, 0);
    public static final PokerCard HIGHLIGHT = new PokerCard(1, 5);
    public static final PokerCard DARK = new PokerCard(2, 5);

    public PokerCard(int card, int suit) {
        super(card, suit);
    }

    /**
     * Reads a card code as toCode writes it: rank then suit letter, e.g. "10H" or "14S"
     * (J, Q, K, A and T are also read as ranks). A code without a suit letter gets suit 0.
     */
    public PokerCard(String code) {
        this(rank(code.trim().toUpperCase()), suit(code.trim().toUpperCase()));
    }

    private static int suit(String code) {
        // S, H, D and C give suits 1 to 4. Any other last character, or an empty code, gives 0,
        // e.g. "10H" gives suit 2.
        int i = code.isEmpty() ? -1 : "SHDC".indexOf(code.charAt(code.length() - 1));
        return i + 1;
    }

    private static int rank(String code) {
        String rank = suit(code) == 0 ? code : code.substring(0, code.length() - 1);
        int i = "TJQKA".indexOf(rank);
        // A single T, J, Q, K or A maps to 10..14, e.g. "TS" gives rank 10. Any other rank must
        // parse as an int, or NumberFormatException is thrown.
        return rank.length() == 1 && i >= 0 ? 10 + i : Integer.parseInt(rank);
    }
}
