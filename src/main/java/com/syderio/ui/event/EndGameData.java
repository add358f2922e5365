/*
 * Tagged END_GAME record wrapping one ITXSocketManager.GameResult for receivers.
 */
package com.syderio.ui.event;

import com.syderio.network.ITXSocketManager;

public class EndGameData extends DataObject {
	public ITXSocketManager.GameResult gameResult;
	public EndGameData() {
		super(DataTypes.END_GAME);
	}
}
