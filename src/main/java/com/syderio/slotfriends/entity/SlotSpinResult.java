/*
 * Holds one spin's outcome: win, bet, line, chip and jackpot values plus the looks, lineData and
 * window grids as given.
 */
package com.syderio.slotfriends.entity;

public class SlotSpinResult {

	/**
	 * The only non-final field, so it can be set after construction.
	 */
	public int winLevel;
	public final int win;
	public final int bet;
	public final int line;
	public final long chips;
	public final long jpValue;
	public final int[][] lineData;
	public final int[][] looks;
	public final String[][] window;

	public SlotSpinResult(int win, int bet, int line, long chips, long jpValue,
			int[][] looks, int[][] lineData, String[][] window) {
		super();
		this.win = win;
		this.bet = bet;
		this.line = line;
		this.chips = chips;
		this.jpValue = jpValue;
		this.looks = looks;
		this.lineData = lineData;
		this.window = window;
	}
}
