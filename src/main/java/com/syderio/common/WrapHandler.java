/*
 * Adapts a QAsyncHandler so that the subclass's doSuccess runs before the wrapped handler is told
 * of completion. If doSuccess throws, the exception goes through onThrowable and completion is not
 * forwarded. A null wrapped handler drops both callbacks.
 */
package com.syderio.common;

import com.syderio.common.http.QAsyncHandler;

public abstract class WrapHandler<T> implements QAsyncHandler<T> {

    private QAsyncHandler<T> h;

    public WrapHandler(QAsyncHandler<T> h) {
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
        try {
            doSuccess(Content, cookie);
        } catch (Exception e) {
            onThrowable(e, cookie);
            return;
        }
        if (h != null) {
            h.onCompleted(statusCode, Content, cookie);
        }
    }

    public abstract void doSuccess(T Content, Object cookie) throws Exception;
   
}
