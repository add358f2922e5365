/*
 * UI event named GIFT_CLICK carrying the clicked seat and user IDs.
 */
package com.syderio.ui.event;

public class GiftClickEvent  extends  UiEvent {
    public static final String NAME = "GIFT_CLICK";
    public int seatId;
    public int userId;

    public GiftClickEvent() {
        super(NAME);
    }
}
