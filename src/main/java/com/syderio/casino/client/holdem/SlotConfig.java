/*
 * Public fields with no methods or checks, holding slot settings such as row and column counts,
 * line tables, symbol name arrays, bet limits and a jackpot amount.
 */
package com.syderio.casino.client.holdem;

public class SlotConfig {
	public String id;
	public int row;
	public int column;
	public int line;
	public int max;
	public int ver;
	public int[][] lines;
	public String[][] symbols;
	public String[] symbolWilds;
	public String[] symbolNormals;
	public String[] symbolScatters;
	public String md5;
	public String tid;
	public int zip;
	public String url;
	public String raw;
	public int minBet;
	public int maxBet;
	public long jackpot;
}
