/*
 * Asks a lookup server, over a SocketService connection, where to find a poker server. connectEx
 * stores the callback and connects; the first chunk containing CM triggers a GET request; the
 * reply is then parsed and passed to succ or fail. Socket errors also end in fail.
 */
package com.syderio.holdem;

import com.syderio.common.StringUtils;

public class CMDService extends SocketService {
	private String serverId;
	private String version;
	private String clientId;
	private CMDListener listener;

	public CMDService(String host, int port,String serverId) {
		super(host, port);
		this.serverId = serverId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setVersion(String version){
		this.version = version;
	}

	public void connectEx(CMDListener listener) {
		this.listener = listener;
		super.connect();
	}

	@Override
	protected void onError() {
		if (listener != null) {
			listener.fail(this.serverId);
		}
	}

	@Override
	protected void recieve(String rs) {
		// The request carries optional flags: with client id 7 and version 2 and no server id, it
		// reads "GET Poker -c7 -v2" plus a newline.
		if (rs.indexOf("CM") >= 0) {
			String extra = "";
			if (clientId != null) {
				extra += " -c" + clientId;
			}
            if (version != null){
                extra +=" -v" +version;
            }
			if (this.serverId != null) {
				send("GET Poker/" + this.serverId + extra + "\n");
			} else {
				send("GET Poker" + extra + "\n");
			}
		} else if (rs.equals("NOT_FOUND\n") || rs.equals("WRONG_REQUEST\n")) {
			listener.fail(this.serverId);
		} else {
			// CR and LF are stripped before splitting on pipes: "a|b|3" gives
			// succ("a","b",3,null), and a fourth field becomes the name. Fewer than three fields
			// goes to fail. A non-numeric third field makes parseInt throw.
			String[] ps = StringUtils.split(rs.replaceAll("[\\r\\n]", ""), '|');
			if (ps != null && ps.length >= 3) {
				listener.succ(ps[0], ps[1], Integer.parseInt(ps[2]), ps.length > 3 ? ps[3]
						: null);
			} else {
				listener.fail(this.serverId);
			}
		}
	}
}
