/*
 * Holds a game table plus extras; baseSmallBlind starts at -1.
 */
package com.syderio.holdem.vo;

import com.syderio.network.ITXSocketManager;

public class TableData {
    public ITXSocketManager.GameTable gameTable;
    public int baseSmallBlind = -1;
    public int lastBetChips;
}
