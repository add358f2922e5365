/*
 * Tracks pending request commands and registered notification listeners for one BaseSocketApi,
 * which must be set through setSocketApi before anything is pushed. pushcommand sends a request
 * only while the game socket reports a connection. The request stays in the pending list until its
 * Command reports itself done. resendCommands replays every pending request, newest first. Many
 * ask methods call filter first, so an older pending request with the same name is dropped before
 * the new one goes out. Notifications are kept in a separate list and removed by name or by
 * listener, and each one is unarmed as it is removed.
 */
package com.syderio.casino.client.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseMessageCenter {
    /**
     * Pending requests in the order they were sent, guarded by this object's monitor.
     */
    private List<Command> commands = new ArrayList<Command>();
    /**
     * Registered notification listeners, also guarded by this object's monitor.
     */
    private List<Notification> notifications = new ArrayList<Notification>();

    private BaseSocketApi socketApi;

    public void setSocketApi(BaseSocketApi socketApi) {
        this.socketApi = socketApi;
    }

    /**
     * Walks from the end, so the newest command is re-sent first. Each execute stores the xid
     * returned by the new send, so a reply is matched to the latest attempt.
     */
    public synchronized void resendCommands() {
        for (int i = this.commands.size(); i > 0; i--) {
            Command n = this.commands.get(i - 1);
            n.execute();
        }

    }

    /**
     * Walks backwards, so removing an entry does not shift the ones still to be visited. Command
     * does not override equals, so remove drops that very instance.
     */
    public synchronized void filter(String name) {
        for (int i = this.commands.size(); i > 0; i--) {
            Command n = this.commands.get(i - 1);
            if (name.equals(n.getName())) {
                this.commands.remove(n);
            }
        }
    }

    /**
     * Called by Command when a matching reply arrives. Removing a command that is no longer in the
     * list does nothing.
     */
    public synchronized void commandDone(Command command) {
        this.commands.remove(command);
    }

    public void pushcommand(String name, Map<String, String> params) {
        this.pushcommand(name, params, null);
    }

    public void pushcommand(String name, GameListener listener) {
        this.pushcommand(name, null, listener);
    }

    /**
     * While the game socket is not connected nothing happens: the command is neither queued nor
     * sent, and its listener gets no event.
     */
    public synchronized void pushcommand(String name,
            Map<String, String> params, GameListener listener) {
        if (this.socketApi.getGameSocket().haveConnected()) {
            Command cmd = new Command(this.socketApi, name, params, listener);
            this.commands.add(cmd);
            cmd.execute();
        }
    }

    /**
     * filter and pushcommand take the lock separately, so a command of the same name pushed by
     * another thread between them can stay pending too.
     */
    public void pushAndFilter(String cmdName, GameListener listener) {
        this.filter(cmdName);
        this.pushcommand(cmdName, listener);
    }

    /*
     **********************API*****************************
     */

    public void askChat(Map<String, String> params, GameListener listener) {
        this.pushcommand("CHAT", params, listener);
    }

    public void askGetTime(GameListener listener) {
        this.filter("GETTIME");
        this.pushcommand("GETTIME", listener);
    }

    public void askTournamentGettourtypes(Map<String, String> params,
            GameListener listener) {
        this.filter("tournament.gettourtypes");
        this.pushcommand("tournament.gettourtypes", listener);
    }

    public void askGetMyCoin(GameListener listener) {
        this.pushcommand("GETMYCOIN", listener);
    }

    public void askModifyUserInfo(Map<String, String> params,
            GameListener listener) {
        this.pushcommand("MODIFYINFO", params, listener);
    }

    public void askAcceptFriend(Map<String, String> params,
            GameListener listener) {
        this.pushcommand("ACCEPTFRIEND", params, listener);
    }

    public void askRequestFriend(Map<String, String> params,
            GameListener listener) {
        this.pushcommand("REQUESTFRIEND", params, listener);
    }

    public void askRemoveFriend(Map<String, String> params,
            GameListener listener) {
        this.pushcommand("REMOVEFRIEND", params, listener);
    }

    public void askReadMessage(Map<String, String> params,
            GameListener listener) {
        this.pushcommand("READMESSAGE", params, listener);
    }

    public void askTableInfo(Map<String, String> params, GameListener listener) {
        this.filter("GETTABLEINFO");
        this.pushcommand("GETTABLEINFO", params, listener);
    }

    public void askProtocol(Map<String, String> params, GameListener listener) {
        this.filter("PROTOCOL");
        this.pushcommand("PROTOCOL", params, listener);
    }

    public void askGetGiftList(GameListener listener) {
        this.filter("GETGIFTLIST");
        this.pushcommand("GETGIFTLIST", listener);
    }

    public void askPaypalList(GameListener listener) {
        this.filter("PAYPALLIST");
        this.pushcommand("PAYPALLIST", listener);
    }

    public void askGetOnline(GameListener listener) {
        this.filter("GETONLINE");
        this.pushcommand("GETONLINE", listener);
    }

    public void askClearGift(GameListener listener) {
        this.pushcommand("CLEARGIFT", listener);
    }

    public void askClearGps(GameListener listener) {
        this.pushcommand("CLEARGPS", listener);
    }

    public void askPostGPS(Map<String, String> params, GameListener listener) {
        this.pushcommand("POSTGPS", params, listener);
    }

    public void askNewMessageCount(GameListener listener) {
        this.pushcommand("NEWMESSAGECOUNT", listener);
    }

    public void askLastMessage(GameListener listener) {
        this.pushcommand("LASTMESSAGE", listener);
    }

    public void askSignup(Map<String, String> params, GameListener listener) {
        this.pushcommand("SIGNUP", params, listener);
    }

    public void askLoginFB(Map<String, String> params, GameListener listener) {
        this.pushcommand("LOGINFACEBOOK", params, listener);
    }

    public void askLogin(Map<String, String> params, GameListener listener) {
        this.pushcommand("LOGIN", params, listener);
    }

    public void askLoginGuest(Map<String, String> params, GameListener listener) {
        this.pushcommand("account.loginguest", params, listener);
    }

    public void askRetrieve(Map<String, String> params, GameListener listener) {
        this.pushcommand("connector.retrieve", params, listener);
    }

    public void askBindFacebook(Map<String, String> params,
            GameListener listener) {
        this.pushcommand("account.bindfacebook", params, listener);
    }

    public void askBindEmail(Map<String, String> params, GameListener listener) {
        this.pushcommand("account.bindemail", params, listener);
    }

    public void askGetUserInfo(Map<String, String> params,
            GameListener listener) {
        this.pushcommand("GETUSERINFO", params, listener);
    }

    /**
     * Sent straight to the socket instead of through pushcommand, so no Command is queued, no
     * listener is attached and the connection check is skipped.
     */
    public void askPing() {
        this.socketApi.getGameSocket().sendEx("PING", null, null, false);
    }

    public void askPong() {
        this.socketApi.getGameSocket().sendEx("PONG", null, null, false);
    }

    public void askGoogleInApp(Map<String, String> params,
            GameListener listener) {
        this.pushcommand("GGINAPP", params, listener);
    }

    /*
     **********************API*****************************
     */

    protected synchronized void pushNotify(String name, GameListener listener) {
        this.notifications.add(new Notification(this.socketApi, name, listener));
    }

    /**
     * Unlike askPong(), this one goes through pushcommand, so it is tracked as pending, re-sent by
     * resendCommands and passes its reply to the listener.
     */
    public void askPong(GameListener listener) {
        this.pushcommand("PONG", listener);
    }

    public void askWellcomeNotify(GameListener listener) {
        this.pushNotify("WELCOME", listener);
    }

    public void askMessageNotify(GameListener listener) {
        this.pushNotify("MESSAGE", listener);
    }

    public void askNewMessageNotify(GameListener listener) {
        this.pushNotify("NEWMSG", listener);
    }

    public void askServerStopNotify(GameListener listener) {
        this.pushNotify("SERVERSTOP", listener);
    }

    public void askLoginAnotherNotify(GameListener listener) {
        this.pushNotify("LOGININANOTHER", listener);
    }

    public void askPingNotify(GameListener listener) {
        this.pushNotify("PING", listener);
    }

    /**
     * Removes and unarms every notification with this name, walking backwards so that removal
     * keeps the remaining indexes valid.
     */
    public synchronized void dropNotify(String name) {
        for (int i = this.notifications.size(); i > 0; i--) {
            Notification n = this.notifications.get(i - 1);
            if (n.getName().equals(name)) {
                this.notifications.remove(n);
                n.unarm();
            }
        }
    }

    /**
     * Compares by reference, so only the exact listener instance given at registration is matched,
     * possibly under several names.
     */
    public synchronized void dropNotify(GameListener listener) {
        for (int i = this.notifications.size(); i > 0; i--) {
            Notification n = this.notifications.get(i - 1);
            if (n.getListener() == listener) {
                this.notifications.remove(n);
                n.unarm();
            }
        }
    }

}
