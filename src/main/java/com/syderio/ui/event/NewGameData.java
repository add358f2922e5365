/*
 * Record tagged START_GAME rather than NEW_HAND, with host and blind seat IDs as bytes, blind
 * amounts, two ITXSocketManager.Poker values and a list of seat IDs.
 */
package com.syderio.ui.event;

import com.syderio.network.ITXSocketManager;

import java.util.ArrayList;

public class NewGameData extends DataObject {
	public byte hostSeatID;
	public byte smallBlindSeatID;
	public byte bigBlindSeatID;
	public int smallBlind;
	public int bigBlind;
	public ITXSocketManager.Poker poker1;
	public ITXSocketManager.Poker poker2;
	public ArrayList<Byte> seatIDList;

	public NewGameData() {
		super(DataTypes.START_GAME);
	}
}
