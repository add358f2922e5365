/*
 * Adapts a handler of R so it accepts T. doSuccess converts the content, and the converted result
 * goes to the inner onCompleted with the original status code. A throwing conversion is routed to
 * onThrowable, and a null inner handler drops everything.
 */
package com.syderio.casino.client.util;

import com.syderio.common.http.QAsyncHandler;

public abstract class WrapResultHandler<T,R> implements QAsyncHandler<T> {
	private QAsyncHandler<R> h;

	public WrapResultHandler(QAsyncHandler<R> h) {
		this.h = h;
	}

	@Override
	public void onThrowable(Throwable t, Object cookie) {
		if (h != null){
			h.onThrowable(t, cookie);
		}
	}

	@Override
	public void onCompleted(int statusCode, T Content, Object cookie) {
		R r = null;
		try {
			r = doSuccess(Content, cookie);
		} catch (Exception e) {
			onThrowable(e, cookie);
			return;
		}

		if (h != null){
			h.onCompleted(statusCode, r, cookie);
		}
	}

	public abstract R doSuccess(T content, Object cookie) throws Exception;
}
