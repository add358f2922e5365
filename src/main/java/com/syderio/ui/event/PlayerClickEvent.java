/*
 * UI event named PLAYER_CLICK carrying the clicked player's seat and user IDs.
 */
package com.syderio.ui.event;

public class PlayerClickEvent extends  UiEvent {
    public static final String NAME = "PLAYER_CLICK";
    public int seatId;
    public int userId;

    public PlayerClickEvent() {
        super(NAME);
    }
}
