/*
 * Data holder for a blackjack hand, where each BjCard's suite and code select its card texture
 * name.
 */
package com.syderio.bj.entity;

public class BjHand {
	public int id;
	public BjCard[] cards;
	public int value;
	public int softValue;
	public String result;
	public int bet;
	public boolean active;
	public int win;

	public static class BjCard
	{
		public int code;
		public int suite;

		public BjCard(){

		}

		public BjCard(int code, int suite) {
			this.code = code;
			this.suite = suite;
		}
	}
}
