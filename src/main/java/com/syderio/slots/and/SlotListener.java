/*
 * Callback contract for game creation, line-count and bet changes, and spin requests.
 */
package com.syderio.slots.and;

public interface SlotListener {
    void onGameCreated();
    int changeLineCount();
    int changeBet();
    boolean onSpin();
}
