package com.syderio.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Passes reads through to the wrapped stream and tells the listener how many bytes each read
 * returned (e.g. for upload progress).
 */
public class WatchedInputStream extends FilterInputStream {

    public interface Listener {
        /**
         * @param read bytes returned by one read
         */
        void notify(int read);
    }

    private Listener listener;

    public WatchedInputStream(InputStream in) {
        super(in);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            watched(1);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Goes through the three-argument read, so each block is counted there and only once.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = super.read(buffer, offset, count);
        // End of stream (-1) and an empty request (0) are not reported.
        if (n > 0) {
            watched(n);
        }
        return n;
    }

    private void watched(int n) {
        // Read once into a local, so a listener cleared between the check and the call is never
        // called on null.
        Listener l = listener;
        if (l != null) {
            l.notify(n);
        }
    }
}
