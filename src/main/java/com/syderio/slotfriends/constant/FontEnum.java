package com.syderio.slotfriends.constant;

/**
 * Font faces ResourceManager builds fonts from.
 */
public enum FontEnum {
    Default,
    Bold,
    Battle,
    Message
}
