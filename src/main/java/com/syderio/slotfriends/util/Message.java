/*
 * Serializable marker type for event arguments passed through EventEmitter.
 */
package com.syderio.slotfriends.util;

import java.io.Serializable;

public interface Message extends Serializable{
}
