/*
 * Mutable holder for one player's table data, with every field public except chips, which is read
 * and written only through getChips and setChips.
 */
package com.syderio.data;

public class CProfileData {
	public int userID;
	public int buyin;
	private int chips;
	public int betChips;
	public float level;
	public long coins;
	public String userName;
	public int giftID;
	public byte device;
		
	public String gps;
	public byte status;
	public int seatID;

	public boolean isMySelf = false;
	
	public boolean isVIP = false;

	public void setChips(int chips) {
		this.chips = chips;

	}

	public int getChips() {
		return chips;

	}
}
