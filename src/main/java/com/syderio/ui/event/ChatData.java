/*
 * Tagged CHAT record holding the sender's user and seat IDs, a name and text.
 */
package com.syderio.ui.event;

public class ChatData extends DataObject {
	public int userID;
	public int seatID;
	public String name;
	public String text;

	public ChatData() {
		super(DataTypes.CHAT);
	}
}
