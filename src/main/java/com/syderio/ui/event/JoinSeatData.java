/*
 * JOIN_SEAT reply with a seat ID, a result code and error text.
 */
package com.syderio.ui.event;

public class JoinSeatData extends DataObject {
	public String error;
	public int seatID;
	public int result;

	public JoinSeatData() {
		super(DataTypes.JOIN_SEAT);
	}
}
