/*
 * Picks a directory server and runs one lookup through CMDService, copying a successful answer
 * into the ICmdResult. The constructor calls chooseCMD, which picks an entry from the static
 * cmdServers list of host:port strings and overwrites the static SERVER_HOST and SERVER_PORT, so
 * every instance shares that choice. MakeCMD stores the callbacks and connects. fail and succ then
 * destroy the service's reader and run the matching callback.
 */
package com.syderio.casino.client.api;

import com.syderio.casino.client.CMDListener;
import com.syderio.casino.client.CMDService;
import com.syderio.casino.client.StringUtils;
import com.syderio.casino.client.util.RandomUtils;

import java.util.ArrayList;
import java.util.List;

public class CMDManager implements CMDListener {

    public static String SERVER_HOST = "cmd.server.example";
    public static int SERVER_PORT = 20020;
    public static List<String> cmdServers = new ArrayList<String>();

    private CMDService cmd;
    private Runnable fail;
    private Runnable succ;
    private ICmdResult cmdResult;

    public CMDManager(ICmdResult cmdResult) {
        this.cmdResult = cmdResult;
        this.chooseCMD();
    }

    /**
     * With an empty list the result object is told, and the current static host and port stay in
     * use.
     */
    public void chooseCMD() {
        List<String> list = cmdServers;
        if (list == null || list.size() == 0) {
            cmdResult.onCmdServersIsEmpty();
        }
        if (list != null && list.size() > 0) {
            // The random draw is reduced modulo the list size, e.g. three servers and a draw of 17
            // give index 2. An entry with no ':' makes ps[1] throw.
            String[] ps = StringUtils.split(
                    list.get(RandomUtils.nextInt(list.size() * 10)
                            % list.size()), ':');
            SERVER_HOST = ps[0];
            SERVER_PORT = Integer.parseInt(ps[1]);
        }
    }

    public void MakeCMD(String gameType, String serverId, Runnable succ,
            Runnable fail) {
        this.succ = succ;
        this.fail = fail;

        this.cmd = new CMDService(SERVER_HOST, SERVER_PORT, serverId, gameType);
        this.cmd.setClientId("1");
        this.cmd.setVersion("1");
        this.cmd.connectEx(this);
    }

    @Override
    public void fail(String serverId) {
        this.cmd.destroy();
        if (this.fail != null) {
            this.fail.run();
        }
    }

    @Override
    public void succ(String serverId, String ip, int port, String api,
            String gameType) {
        cmdResult.setIp(ip);
        cmdResult.setServerId(serverId);
        cmdResult.setPort(port);
        cmdResult.setApiurl(api);
        cmdResult.setGameType(gameType);
        this.cmd.destroy();
        if (this.succ != null) {
            this.succ.run();
        }
    }

}
