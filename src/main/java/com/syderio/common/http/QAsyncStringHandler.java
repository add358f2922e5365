/*
 * Callback interface for asynchronous responses delivered as a String.
 */
package com.syderio.common.http;

public interface QAsyncStringHandler extends QAsyncHandler<String>{

}
