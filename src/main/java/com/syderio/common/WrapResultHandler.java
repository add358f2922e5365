/*
 * Converts a completed T into an R through doSuccess and forwards that R, with the same status
 * code and cookie, to the wrapped handler. When doSuccess throws, the exception goes through
 * onThrowable instead. A null wrapped handler drops every callback.
 */
package com.syderio.common;

import com.syderio.common.http.QAsyncHandler;

public abstract class WrapResultHandler<T, R> implements QAsyncHandler<T> {

    private QAsyncHandler<R> h;

    public WrapResultHandler(QAsyncHandler<R> h) {
        super();
        this.h = h;
    }

    @Override
    public void onThrowable(Throwable t, Object cookie) {
        if (h != null) {
            h.onThrowable(t, cookie);
        }
    }

    @Override
    public void onCompleted(int statusCode, T Content, Object cookie) {
        R o;
        try {
            o = doSuccess(Content, cookie);
        } catch (Exception e) {
            onThrowable(e, cookie);
            return;
        }
        if (h != null) {
            h.onCompleted(statusCode, o, cookie);
        }
    }

    public abstract R doSuccess(T Content, Object cookie) throws Exception;
}
