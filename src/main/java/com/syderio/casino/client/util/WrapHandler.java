/*
 * Wraps an async handler so that the subclass's doSuccess runs first on completion. If doSuccess
 * throws, the inner handler gets onThrowable instead of onCompleted. A null inner handler turns
 * both forwards into no-ops.
 */
package com.syderio.casino.client.util;

import com.syderio.common.http.QAsyncHandler;

public abstract class WrapHandler<T> implements QAsyncHandler<T> {
	private QAsyncHandler<T> h;

	public WrapHandler(QAsyncHandler<T> h) {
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
		try {
			doSuccess(Content, cookie);
		} catch (Exception e) {
			onThrowable(e, cookie);
			return;
		}

		if (h != null){
			h.onCompleted(statusCode, Content, cookie);
		}
	}

	public abstract void doSuccess(T content, Object cookie) throws Exception;
}
