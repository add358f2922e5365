package com.syderio.casino.client.api;

/**
 * Keeps the game server chosen by the lookup (CMDManager): server id, game type, api url, ip and port.
 */
public class CmdResultImpl {
	private String serverId;
	private String gameType;
	/**
	 * Every field stays null, or 0 for port, until its setter runs.
	 */
	private String apiurl;
	private String ip;
	private int port;

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public void setApiurl(String url) {
		this.apiurl = url;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getServerId() {
		return serverId;
	}

	public String getGameType() {
		return gameType;
	}

	public String getApiurl() {
		return apiurl;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}
}
