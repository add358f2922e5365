package com.syderio.common;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

	/**
	 * Closes the stream if there is one; a failure to close is ignored.
	 */
	public static void close(final Closeable pCloseable) {
		// A null stream is a no-op, so callers can close in a finally block without checking
		// first.
		if (pCloseable != null) {
			try {
				pCloseable.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}
}
