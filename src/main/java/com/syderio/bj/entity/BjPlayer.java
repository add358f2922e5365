/*
 * Plain data holder for one player at the blackjack table: identity, chips, BjHand hands, actions
 * and bet fields, all public with no behaviour.
 */
package com.syderio.bj.entity;

public class BjPlayer {

	public int id;
    public long uid;              // user id
    public String name;
    public long chips;
    public long winings;
    public BjHand[] hands;
    public boolean active;
    public boolean vip;
    public int device;
    public int time;
    public String[] actions;
    public String action;
    public int insurance;
    public int gift;
    public int start;
    public int newBet;
    public int bet;
    public boolean waiting;
}
