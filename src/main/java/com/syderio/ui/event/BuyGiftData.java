/*
 * Tagged BUY_GIFT record holding a gift ID plus user and seat IDs for the sender and for
 * getUserID/getSeatID.
 */
package com.syderio.ui.event;

public class BuyGiftData extends DataObject {
    public int senderUserID;
    public int senderSeatID;
    public int giftID;
    public int getUserID;
    public int getSeatID;

    public BuyGiftData() {
        super(DataTypes.BUY_GIFT);
    }
}
