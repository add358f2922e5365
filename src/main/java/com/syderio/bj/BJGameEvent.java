/*
 * Copies a socket GameEvent's fields into a blackjack event that also carries a short event name
 * and a flag set when the delay queue releases it.
 */
package com.syderio.bj;

import com.syderio.casino.client.api.GameEvent;

public class BJGameEvent extends GameEvent {
	public String name;
	public boolean isDispatch = false;

	public static BJGameEvent toEvent(GameEvent evt) {
		BJGameEvent bjevt = new BJGameEvent();
		bjevt.setCode(evt.getCode());
		bjevt.setData(evt.getData());
		bjevt.setMsgType(evt.getMsgType());
		bjevt.setNotfiy(evt.isNotfiy());
		bjevt.setStatus(evt.getStatus());
		bjevt.setType(evt.getType());
		bjevt.setXid(evt.getXid());
		return bjevt;
	}
}
