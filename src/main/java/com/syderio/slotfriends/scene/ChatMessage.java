/*
 * Value object for one chat line that holds the sender's id and name, the text, and a creation
 * time in epoch milliseconds set by the constructor.
 */
package com.syderio.slotfriends.scene;

import com.syderio.slotfriends.util.Message;

public class ChatMessage  implements Message {

    public long userId;
    public String name;
    public String content;
    public long time;
    public ChatMessage(long userId, String name, String content) {
        this.userId = userId;
        this.name = name;
        this.content = content;
        this.time = System.currentTimeMillis();
    }
}
