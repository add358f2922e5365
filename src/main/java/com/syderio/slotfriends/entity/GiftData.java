/*
 * A message record for a gift's id, name, price and type id. The empty constructor leaves the
 * fields at their defaults so they can be set one by one.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.util.Message;

public class GiftData implements Message {
    public int id;
    public String name;
    public int price;
    public int typeId;

    public GiftData() {

    }

    public GiftData(int id, String name, int price, int typeId) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.typeId = typeId;
    }
}
