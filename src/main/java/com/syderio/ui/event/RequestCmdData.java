/*
 * REQUEST_CMD record for one user and seat, with a cmdType byte, total chips, minimum and maximum
 * values and a chips amount.
 */
package com.syderio.ui.event;

public class RequestCmdData extends DataObject {
    /**
     * Single action codes as bytes, numbered 1 to 6 like PlayerActionData's CMD_ constants.
     */
    public static final byte CMD_FOLD = 0x01;
    public static final byte CMD_CHECK = 0x02;
    public static final byte CMD_RAISE = 0x03;
    public static final byte CMD_CALL = 0x04;
    public static final byte CMD_BET = 0x05;
    public static final byte CMD_ALLIN = 0x06;

    /**
     * Numbers 1 to 7, each naming a combination of actions, for example 4 for fold, bet or check;
     * they overlap the byte codes above in value.
     */
    public static final int COMMAND_FOLD_RAISE_CALL = 0x01;
    public static final int COMMAND_FOLD_ALLIN_CALL = 0x02;
    public static final int COMMAND_FOLD_ALLIN = 0x03;
    public static final int COMMAND_FOLD_BET_CHECK = 0x04;
    public static final int COMMAND_FOLD_RAISE_CHECK = 0x05;
    public static final int COMMAND_FOLD_ALLIN_CHECK = 0x06;
    public static final int COMMAND_FOLD_CALL = 0x07;

    public byte cmdType;
    public int userID;
    public int seatID;
    public int totalChips;
    public int minValue;
    public int maxValue;
    public int chips;

    public RequestCmdData() {
        super(DataTypes.REQUEST_CMD);
    }
}
