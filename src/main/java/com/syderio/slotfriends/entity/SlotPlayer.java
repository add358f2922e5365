/*
 * Mutable record of one player's name, ids, chips, gift, device and VIP flag.
 */
package com.syderio.slotfriends.entity;

public class SlotPlayer {
	public String name;
	public int gift;
	public long uid, chips;
	public int device, sid;
	public boolean vip;
}
