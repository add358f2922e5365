/*
 * A named request that keeps the transaction id returned by its latest send and acts as its own
 * reply listener. on accepts an event when no send has happened yet or when the event's xid
 * matches. If the wrapped listener is a GameListenerWithCookieAdapter, it must also support the
 * event. An accepted event first removes the command from the message center's pending list and
 * then reaches the listener, whose exceptions are printed instead of being passed on.
 */
package com.syderio.casino.client.api;

import java.util.Map;

public class Command implements GameListener {

    private int xid = -1;

    private String name;

    private Map<String, String> params;

    private GameListener listener;

    private BaseSocketApi socketApi;

    public Command(BaseSocketApi socketApi, String name,
            Map<String, String> params, GameListener listener) {
        this.name = name;
        this.params = params;
        this.listener = listener;
        this.socketApi = socketApi;
    }

    public String getName() {
        return name;
    }

    public GameListener getListener() {
        return listener;
    }

    public void execute() {
        this.xid = this.socketApi.getGameSocket().sendEx(this.name, this.params,
                this);
    }

    public void unarm() {

    }

    @Override
    public void on(GameEvent evt) {
        if (this.xid == -1 || this.xid == evt.getXid()) {
            if (this.listener == null
                    || !(this.listener instanceof GameListenerWithCookieAdapter)
                    || ((GameListenerWithCookieAdapter) this.listener)
                            .support(evt)) {
                this.socketApi.getMessageCenter().commandDone(this);
                try {
                    if (this.listener != null) {
                        this.listener.on(evt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
