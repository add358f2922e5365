/*
 * A mutable record for one player entry. tableStyle and tableID start at -1, and isOnSeat and
 * isChoosed start false.
 */
package com.syderio.pokerkingvip.datastructure;

public class FriendInfo {
	public int userID;
	public long coins;
	public int level;
	public boolean isFriend;
	public String name;
	public boolean isHeadExist;
	public boolean isOnline;
	public boolean isOnSeat = false;
	public boolean isChoosed = false;	
	public int tableStyle = -1;
	public String ipStr;
	public int port;
	public int tableID = -1;
}
