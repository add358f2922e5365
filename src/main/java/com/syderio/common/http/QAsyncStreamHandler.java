/*
 * Callback interface typed for asynchronous responses delivered as an InputStream.
 */
package com.syderio.common.http;

import java.io.InputStream;

public interface QAsyncStreamHandler extends QAsyncHandler<InputStream> {

}
