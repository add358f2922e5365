/*
 * Callbacks through which CMDService reports a server lookup's outcome.
 */
package com.syderio.holdem;

public interface CMDListener {
	void succ(String serverId,String ipPort, int page, String name);
	void fail(String serverId);
}
