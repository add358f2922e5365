/*
 * Streams are consumed in array order. The index current only moves forward, so a finished stream
 * is never read again and available() skips it. A bulk read returns data from one stream only, so
 * callers can get short reads at stream boundaries.
 */
package com.syderio.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the given streams one after another as one stream. available() adds up what all the
 * streams not yet finished report; close() closes them all.
 */
public class ChainInputStream extends InputStream {
    private final InputStream[] streams;
    private int current;

    public ChainInputStream(InputStream... streams) {
        this.streams = streams;
    }

    @Override
    public int read() throws IOException {
        // Each stream that returns -1 moves current on, so -1 comes back only after the last
        // stream ends.
        while (current < streams.length) {
            int b = streams[current].read();
            if (b >= 0) {
                return b;
            }
            current++;
        }
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (count == 0) {
            return 0;
        }
        while (current < streams.length) {
            int n = streams[current].read(buffer, offset, count);
            if (n > 0) {
                return n;
            }
            // A result of 0 leaves current unchanged, and the same stream is read again.
            if (n < 0) {
                current++;
            }
        }
        return -1;
    }

    @Override
    public int available() throws IOException {
        int n = 0;
        for (int i = current; i < streams.length; i++) {
            n += streams[i].available();
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        // Every stream is closed even when an earlier close fails; only the first failure is
        // rethrown.
        IOException first = null;
        for (InputStream in : streams) {
            try {
                in.close();
            } catch (IOException e) {
                if (first == null) {
                    first = e;
                }
            }
        }
        if (first != null) {
            throw first;
        }
    }
}
