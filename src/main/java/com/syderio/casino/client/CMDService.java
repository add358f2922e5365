/*
 * Asks a directory server, over a plain text socket, where a game server is. Once connectEx has
 * stored the listener and connected, any received chunk that contains "CM" makes it send one GET
 * line, built from the game type (default "game"), the optional server id and the -c and -v
 * options. Any other chunk is taken as the answer. NOT_FOUND, WRONG_REQUEST, or fewer than three
 * pipe-separated fields go to fail; otherwise the fields go to succ in order.
 */
package com.syderio.casino.client;

public class CMDService extends SocketService {
    private String version;
    private String clientId;
    private String gameType;
    private String serverId;
    private CMDListener listener;

    public CMDService(String host, int port, String serverId, String gameType) {
        super(host, port);
        this.serverId = serverId;
        this.gameType = gameType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void connectEx(CMDListener listener) {
        this.listener = listener;
        connect();
    }

    @Override
    protected void onError() {
        if (listener != null) {
            listener.fail(serverId);
        }
    }

    @Override
    protected void recieve(String rs) {
        if (rs.indexOf("CM") >= 0) {
            String extra = "";
            if (clientId != null) {
                extra += " -c" + clientId;
            }
            if (version != null) {
                extra += " -v" + version;
            }

            String gt = "game";
            if (StringUtils.isNotBlank(gameType)) {
                gt = gameType;
            }

            if (serverId != null) {
                this.send("GET " + gt + "/" + serverId + extra + "\n");
            } else {
                this.send("GET " + gt + extra + "\n");
            }

        } else {
            if (rs.equals("NOT_FOUND\n") || rs.equals("WRONG_REQUEST\n")) {
                listener.fail(serverId);
                return;
            }
            String[] ps = StringUtils.split(rs.replaceAll("[\\r\\n]", ""), '|');
            if (ps == null || ps.length < 3) {
                listener.fail(serverId);
            } else {
                String name = ps.length > 3 ? ps[3] : null;
                String formalGameType = ps.length > 4 ? ps[4] : null;
                listener.succ(ps[0], ps[1], Integer.parseInt(ps[2]), name,
                        formalGameType);
            }
        }
    }
}
