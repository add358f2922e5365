package com.syderio.net;

import java.util.LinkedList;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Hands out HTTP clients for one request at a time: take one with getHttpClient(), run the
 * request, consume the entity, then give it back with recycle(). Idle clients are kept for reuse.
 */
public class HttpClientFactory {
    private static final int TIMEOUT = 20000; // ms
    private static final int MAX_IDLE = 4;
    private static final LinkedList<MyHttpClient> idle = new LinkedList<MyHttpClient>();

    public static MyHttpClient getHttpClient() {
        // Locks the idle list itself, which recycle() also locks.
        synchronized (idle) {
            MyHttpClient client = idle.poll();
            if (client != null) {
                return client;
            }
        }
        // Created outside the lock; the pool limits only how many clients wait idle, not how many
        // exist.
        return new MyHttpClient();
    }

    public static class MyHttpClient extends DefaultHttpClient {
        private static HttpParams createParams() {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, TIMEOUT);
            return params;
        }

        MyHttpClient() {
            super(createParams());
        }

        /**
         * Gives the client back for reuse; beyond the idle limit it is shut down.
         */
        public void recycle() {
            synchronized (idle) {
                // At most MAX_IDLE (4) clients wait; any further one is shut down.
                if (idle.size() < MAX_IDLE) {
                    idle.add(this);
                    return;
                }
            }
            // Shut down outside the lock, so other threads are not held up while it runs.
            getConnectionManager().shutdown();
        }
    }
}
