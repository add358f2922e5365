/*
 * A message record pairing a gift type id with its name.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.util.Message;

public class GiftTypeData implements Message {
    public int id;
    public String name;
}
