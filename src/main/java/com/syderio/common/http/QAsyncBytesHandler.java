/*
 * Callback for asynchronous requests whose response arrives as a byte array.
 */
package com.syderio.common.http;

public interface QAsyncBytesHandler extends QAsyncHandler<byte[]>{

}
