/*
 * Bytes are appended in order into one array. len marks how much of the array is in use, and
 * toByteArray copies out exactly that part.
 */
package com.syderio.casino.client.util;

/**
 * Growable byte buffer that collects a packet's body as it is read.
 */
public class ByteArrayBuffer {
	private byte[] buffer;
	private int len;

	public ByteArrayBuffer(int capacity) {
		this.buffer = new byte[capacity];
	}

	public void append(byte[] b, int off, int count) {
		if (count <= 0) {
			return;
		}
		int newlen = len + count;
		if (newlen > buffer.length) {
			// Grows to twice the capacity or to the exact size needed, whichever is larger. For
			// example, capacity 4 and len 3 plus 10 bytes gives max(8, 13) = 13.
			byte[] newbuffer = new byte[Math.max(buffer.length << 1, newlen)];
			System.arraycopy(buffer, 0, newbuffer, 0, len);
			buffer = newbuffer;
		}
		System.arraycopy(b, off, buffer, len, count);
		len = newlen;
	}

	/**
	 * Only the length is reset, so the array is kept and reused.
	 */
	public void clear() {
		len = 0;
	}

	public boolean isEmpty() {
		return len == 0;
	}

	public int length() {
		return len;
	}

	public byte[] toByteArray() {
		byte[] b = new byte[len];
		System.arraycopy(buffer, 0, b, 0, len);
		return b;
	}
}
