/*
 * Callbacks that report a looked-up server endpoint, or a failure, for a server id.
 */
package com.syderio.casino.client;

public interface CMDListener {

    void succ(String serverId, String host, int port, String apiurl,
            String gameType);

    void fail(String serverId);
}
