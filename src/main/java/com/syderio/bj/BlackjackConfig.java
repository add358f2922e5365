/*
 * Holds a table type's bet limits plus the joined table and hand ids.
 */
package com.syderio.bj;

public class BlackjackConfig {
	public String id;
	public String name;
	public int max;
	public int maxBet;
	public int minBet;

	public String tid;
	public int handId = -1;
}
