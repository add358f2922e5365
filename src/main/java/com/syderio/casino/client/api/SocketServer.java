/*
 * Keeps one TCP connection, sends raw bytes on it, and passes each incoming length-prefixed
 * message to onResponse from a background read thread. connect opens the socket and starts that
 * thread. The thread reads a 4-byte big-endian length, gathers that many bytes into the shared
 * buffer and delivers them. A lost connection, found by the reader or by a write, reaches
 * subclasses through onLostConnectError. Host and port must be set before connect.
 */
package com.syderio.casino.client.api;

import com.syderio.casino.client.util.ByteArrayBuffer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public abstract class SocketServer  {
	
	/**
	 * Flag 2 is Pattern.CASE_INSENSITIVE, so socket-closed messages match whatever their letter
	 * case.
	 */
	private static final Pattern SOCKET_CLOSED_MESSAGE = Pattern.compile("^.*(?:Socket.*closed).*$", 2);	
	private static final AtomicLong ID = new AtomicLong();
	
	/**
	 * Holds the body of the message being received; the read thread fills it and connect clears
	 * it.
	 */
	private final ByteArrayBuffer packet = new ByteArrayBuffer(4096);

	private Thread readThread;
	private volatile Socket socket;
	private volatile boolean connected = false;
	private volatile OutputStream out;

	/**
	 * Expected body length of the message in progress; 0 means the next bytes form a new header.
	 */
	private int length;
	private volatile String host;
	private volatile int port;
	
	
	public SocketServer() {
	}
	
	public SocketServer(String host, int port) {
		this();
		this.host = host;
		this.port = port;
	}
	
	public void setAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}
	
	public int getPort() {
		return port;
	}
	
	public boolean isConnected() {
		return connected;
	}

	public boolean haveConnected() {
		return this.socket!=null;
	}
	
	public void connect() {
		// Only one reader per instance: calling connect while the previous read thread is still
		// running throws.
		if (readThread != null && readThread.isAlive()) {
			throw new IllegalStateException();
		}
		
		try {
			this.packet.clear();
			this.length = 0;
			
			this.out = null;
			this.socket = new Socket();
			this.socket.setKeepAlive(true);
			this.socket.setTcpNoDelay(true);
			// Waits at most 20000 ms for the connection to open.
			this.socket.connect(new InetSocketAddress(host, port), 20000); 
			this.out = socket.getOutputStream();
			this.connected = true;
			
			long tid = ID.incrementAndGet();
			// ReadJob records the socket when it is created, so it must be built after the new
			// socket is assigned.
			this.readThread = new Thread(new ReadJob());
			this.readThread.setName("game socket read#" + tid);  
			this.readThread.setDaemon(true);
			this.readThread.start();
			
			onConnected();
		} catch (IOException e) {
			// socket still holds the failed Socket, so haveConnected returns true.
			this.connected = false;
			onConnectError();
		}
	}

	public void onConnected() {
		
	}

	public void onConnectError() {
		
	}

	public void onLostConnectError() {
		
	}

	public void disconnect() {
		try {
			// Cleared first so the read loop stops, and closing the socket then breaks a blocking
			// read. socket is not replaced, so the reader still sees its own socket and calls
			// onLostConnectError after a deliberate disconnect too.
			this.connected = false;
			
			if (this.socket != null) {
				this.socket.close();
				this.out = null;
			}
			
			if (this.readThread != null && this.readThread.isAlive()) {
				this.readThread.interrupt();
				this.readThread = null;
			}
			
		} catch (IOException e) {
		}
	}

	public void onResponse(byte[] data) {
		
	}
	
	private void notifyClose() {
		this.connected = false;
		onLostConnectError();
	}
	
	protected boolean write(byte[] data) {
		boolean sent = false;
		try {
			if (this.connected && this.out != null) {
				// Locking on the stream keeps concurrent callers from interleaving their bytes.
				synchronized (this.out) {
					this.out.write(data);
					sent = true;
				}
			}
		}
		catch (Throwable t) {
			// Only socket-closed errors report a lost connection; any other failure just returns
			// false.
			if (t instanceof SocketException && SOCKET_CLOSED_MESSAGE.matcher(String.valueOf(t.getMessage())).matches()) {
				notifyClose();
			}
		}
		return sent;
	}

	private class ReadJob implements Runnable {

		/**
		 * Captured when the job is built and compared at the end, so a reader from an older
		 * connection does not report a loss for a newer one.
		 */
		private final Socket ownSocket = socket;

		@Override
		public void run() {
			try {
				PushbackInputStream in = new PushbackInputStream(ownSocket.getInputStream());
				while (connected) {
					try {
						int bytesToRead = in.available();
						if (bytesToRead > 0) {
							// each message starts with a 4-byte length header
							if (length == 0 && packet.isEmpty()) {
								byte[] buf = new byte[4];
								int headerBytes = 0;
								while (headerBytes < buf.length) {
									int r = in.read(buf, headerBytes, buf.length - headerBytes);
									if (r < 0) {
										break;
									}
									headerBytes += r;
								}
								if (headerBytes < buf.length) {
									break;
								}
								length = Packet.byte2int(buf, 0);
								if (length < 0) {
									break;
								}
							}
							if (packet.length() < length) {
								// Reads no more than the rest of the body, leaving the next
								// message's bytes in the stream: with length 10, 4 bytes held and
								// 20 available, it reads 6.
								int size = Math.min(length - packet.length(), bytesToRead);
								byte[] buf = new byte[size];
								int readBytes = in.read(buf);
								packet.append(buf, 0, readBytes);
							}
							// A header of 0 delivers an empty array at once.
							if (length == packet.length()) {
								byte[] data = packet.toByteArray();
								packet.clear();
								length = 0;
								onResponse(data);
							}
						} else {
							// block until data arrives or the stream ends
							int b = in.read();
							if (b < 0) {
								break;
							}
							// Pushes the byte back so the next pass sees it through available()
							// and reads it as part of a header or body.
							in.unread(b);
						}
					} 
					catch (Throwable t) {
						// A SocketException ends the loop; any other error is ignored and reading
						// goes on.
						if (t instanceof SocketException) {
							break;
						}
					}
				} 

			} 
			catch (IOException e) {
			}
			if (ownSocket == socket) {
				notifyClose();
			}
		}
	}

}
