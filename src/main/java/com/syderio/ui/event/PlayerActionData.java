/*
 * PLAYER_ACTION record with user and seat IDs, coin and leftChip amounts and a cmdID; CMD_FOLD
 * through CMD_ALLIN are numbered 1 to 6, the same values as the byte codes in RequestCmdData.
 */
package com.syderio.ui.event;

public class PlayerActionData extends DataObject {
	public static final int CMD_FOLD = 1;
	public static final int CMD_CHECK = 2;
	public static final int CMD_RAISE = 3;
	public static final int CMD_CALL = 4;
	public static final int CMD_BET = 5;
	public static final int CMD_ALLIN = 6;
	public int cmdID;
	public int userID;
	public int seatID;
	public int coin;
	public int leftChip;

	public PlayerActionData() {
		super(DataTypes.PLAYER_ACTION);
	}
}
