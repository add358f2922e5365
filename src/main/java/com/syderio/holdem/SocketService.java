/*
 * A TCP client base class. connect() opens the socket and starts a daemon thread that reads up to
 * 4096 bytes at a time and hands each UTF-8 chunk to recieve(). send() writes UTF-8 text.
 * Subclasses override recieve and onError. Each chunk is whatever one read returned, so a message
 * may be split or merged. End of stream, a read error or destroy() closes the socket and ends the
 * thread.
 */
package com.syderio.holdem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;

public class SocketService {
	/**
	 * Shared by every instance, so each receive thread gets a distinct numbered name.
	 */
	private static final AtomicLong ID = new AtomicLong();
	private volatile Socket socket;
	private Thread thread;
	private String host;
	private int port;

	public SocketService(String host, int port) {
		super();
		this.host = host;
		this.port = port;
		// Every connect() call reuses this one Socket. A java.net.Socket cannot connect again once
		// it is connected or closed, so a repeat connect reaches onError.
		this.socket = new Socket();
	}

	public void destroy() {
		if (this.thread != null && this.thread.isAlive()) {
			this.thread.interrupt();
		}
	}

	public void connect() {
		if (this.thread != null && this.thread.isAlive()) {
			// Only one receive thread per instance may run at a time.
			throw new IllegalStateException();
		}
		try {
			// Blocks on the caller's thread with no timeout until the connection succeeds or
			// fails.
			this.socket.connect(new InetSocketAddress(host, port));
			this.thread = new Thread(new RecieveJob());
			this.thread.setName("socket service#" + ID.incrementAndGet());
			// A daemon thread does not keep the JVM alive on its own.
			this.thread.setDaemon(true);
			this.thread.start();
		} catch (IOException e) {
			e.printStackTrace();
			this.onError();
		}
	}

	public void disconnect() {
		try {
			if (this.socket != null) {
				this.socket.close();
			}
		} catch (IOException e) {
		}
	}

	private void writeln(String data) throws IOException {
		BufferedOutputStream os = new BufferedOutputStream(
				this.socket.getOutputStream());
		os.write(data.getBytes("utf-8"));
		os.flush();
	}

	public void send(String data) {
		try {
			if (this.socket != null && this.socket.isConnected()) {
				this.writeln(data);
				this.socket.getOutputStream().flush();
			} else {
				// Sending on an unconnected socket reports through onError rather than throwing.
				this.onError();
			}
		} catch (Exception e) {
		}
	}

	protected void onError() {

	}

	protected void recieve(String rs) {
	}

	private class RecieveJob implements Runnable {
		@Override
		public void run() {
			byte[] btTmp = new byte[4096];
			// keeps polling until the thread is interrupted or a read fails
			while (true) {
				// While the socket is not connected the loop only sleeps, checking again every 30
				// ms.
				if (socket != null && socket.isConnected()) {
					try {
						InputStream bi = socket.getInputStream();
						int size = bi.read(btTmp);
						// End of stream closes the socket and ends the loop.
						if (size < 0) {
							disconnect();
							throw new IOException();
						}
						// Decoded as UTF-8, matching writes.
						String rs = new String(btTmp, 0, size, "utf-8");
						recieve(rs);
					} catch (IOException e1) {
						disconnect();
						onError();
						break;
					}
				}
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					disconnect();
					// Restores the interrupt flag that the caught exception cleared before leaving
					// the loop.
					Thread.currentThread().interrupt();
					break;
				}
			}
		}
	}
}
