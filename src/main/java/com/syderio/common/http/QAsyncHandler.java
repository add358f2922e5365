/*
 * Receives a request's status and response, or its failure, plus the caller's cookie.
 */
package com.syderio.common.http;

public interface QAsyncHandler<T> {
	public void onCompleted(int statusCode, T response, Object cookie); 
	public void onThrowable(Throwable t, Object cookie);
}
