/*
 * LEAVE_SEAT record naming a user ID and a seat ID.
 */
package com.syderio.ui.event;

public class LeavSeatData extends DataObject {
	public int userID;
	public int seatID;

	public LeavSeatData() {
		super(DataTypes.LEAVE_SEAT);
	}
}
