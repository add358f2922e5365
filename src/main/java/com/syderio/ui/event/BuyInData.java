/*
 * Tagged BUY_IN record with user and seat IDs, int chips and long coins.
 */
package com.syderio.ui.event;

public class BuyInData extends DataObject {
	public int userID;
	public int seatID;
	public int chips;
	public long coins;
	public BuyInData() {
		super(DataTypes.BUY_IN);
	}
}
