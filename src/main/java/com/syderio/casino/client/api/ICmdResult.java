/*
 * Get/set pairs for a server's id, game type, API URL, IP and port, plus an onCmdServersIsEmpty
 * hook.
 */
package com.syderio.casino.client.api;

public interface ICmdResult {
	void setServerId(String serverId);

	void setGameType(String gameType);

	void setApiurl(String url);

	void setIp(String ip);

	void setPort(int port);

	String getServerId();

	String getGameType();

	String getApiurl();

	String getIp();

	int getPort();

	public void onCmdServersIsEmpty();
}
