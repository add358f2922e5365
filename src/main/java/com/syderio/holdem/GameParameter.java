/*
 * Supplies a game server's IP and a port value.
 */
package com.syderio.holdem;

public interface GameParameter {
    int getServerPot();
    String getServerIp();
}
