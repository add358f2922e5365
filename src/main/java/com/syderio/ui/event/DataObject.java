/*
 * Base record for game data: each subclass passes its DataTypes tag to the constructor, and
 * getType returns it so receivers can tell records apart. EndRound is a nested END_ROUND record,
 * and the data map holds any extra key-value pairs.
 */
package com.syderio.ui.event;

import com.syderio.network.ITXSocketManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DataObject {
	public static final int RESULT_SUCCESS = 1;
	public boolean isDispatch = false;
	public enum DataTypes {
		UPDATE_GAME_VIEW, TABLE_DATA, END_ROUND, START_GAME, LEAVE_SEAT, JOIN_TABLE, JOIN_SEAT, JOIN_SEAT_ALL, REQUEST_CMD, PLAYER_ACTION, BUY_IN,
		REQUEST_ANTE, ANTE, NEW_HAND, END_GAME, REQUEST_BUYIN, BUY_GIFT, CHAT
	}

	/**
	 * Package-private, so classes outside this package read the tag only through getType.
	 */
	DataTypes type;
	public DataObject(DataTypes type) {
		this.type = type;
	}

	public DataTypes getType() {
		return type;
	}

	public static class EndRound extends DataObject {
		public int totalCoinInTable;
		public int pokerType;
		public ArrayList<ITXSocketManager.Poker> pokerList;

		public EndRound() {
			super(DataTypes.END_ROUND);
		}
	}

	public Map<String, Object> data = new HashMap<String, Object>();
}
