/*
 * Exposes the host and port of a game server.
 */
package com.syderio.casino.client;

public interface GameParameter {

    String getServerIp();

    int getServerPot();

}
