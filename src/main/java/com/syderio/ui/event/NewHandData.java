/*
 * NEW_HAND record with a dealer value and an int array of players.
 */
package com.syderio.ui.event;

public class NewHandData extends DataObject{
	public int dealer;
	public int []players;

	public NewHandData(){
		super(DataTypes.NEW_HAND);
	}

}
