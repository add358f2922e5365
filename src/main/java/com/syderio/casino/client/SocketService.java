/*
 * Wraps one TCP socket with a background reader. connect opens the socket and starts a daemon
 * thread that reads chunks of up to 4096 chars and hands each to recieve, while send writes UTF-8
 * text from the caller's thread. Subclasses override recieve and onError. onError fires when the
 * connection attempt fails, when send finds a socket that was never connected, and when the peer
 * ends the stream. destroy interrupts the reader, which closes the socket at its next sleep, once
 * its current read has returned. The Socket is made once in the constructor, and a java.net.Socket
 * cannot be connected again after it is closed.
 */
package com.syderio.casino.client;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;

public class SocketService {

    /**
     * Shared by all instances, only to number the reader threads' names.
     */
    private static final AtomicLong ID = new AtomicLong();

    private String host;

    private int port;

    private Thread thread;

    private volatile Socket socket;

    public SocketService(String host, int port) {
        this.host = host;
        this.port = port;
        this.socket = new Socket();
    }

    public void destroy() {
        if (this.thread != null && this.thread.isAlive()) {
            this.thread.interrupt();
        }
    }

    public void connect() {
        // Calling connect again while the reader is still alive is rejected with
        // IllegalStateException.
        if (this.thread == null || !this.thread.isAlive()) {
            try {
                // Blocks with no timeout. A failure is printed and reported through onError
                // instead of being thrown to the caller.
                this.socket.connect(new InetSocketAddress(this.host, this.port));
                this.thread = new Thread(new RecieveJob());
                this.thread.setName("socket service#"
                        + ID.incrementAndGet());
                // A daemon thread, so an open connection does not keep the JVM running.
                this.thread.setDaemon(true);
                this.thread.start();
            } catch (IOException e) {
                e.printStackTrace();
                this.onError();
            }

        } else {
            throw new IllegalStateException();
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
        // A new buffered wrapper is made on each call, and its flush pushes the whole string to
        // the socket stream before returning.
        BufferedOutputStream os = new BufferedOutputStream(
                this.socket.getOutputStream());
        os.write(data.getBytes("utf-8"));
        os.flush();
    }

    public void send(String data) {
        try {
            // Socket.isConnected stays true after close, so only a socket that never connected
            // reaches onError here.
            if (this.socket != null && this.socket.isConnected()) {
                this.writeln(data);
                this.socket.getOutputStream().flush();
            } else {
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
            // Each read returns whatever has arrived so far, so one server message may be split
            // over several recieve calls, or several messages may arrive in one.
            char[] buffer = new char[4096];
            InputStreamReader bi = null;
            while (true) {
                if (SocketService.this.socket != null
                        && SocketService.this.socket.isConnected()) {
                    try {
                        if (bi == null) {
                            // Created on the first successful pass and reused for every later
                            // read.
                            bi = new InputStreamReader(
                                    SocketService.this.socket.getInputStream(), "utf-8");
                        }
                        int size = bi.read(buffer);
                        // End of stream closes the socket, reports onError and ends the loop.
                        if (size < 0) {
                            SocketService.this.disconnect();
                            SocketService.this.onError();
                            return;
                        }
                        // Bytes are decoded as UTF-8, matching sends.
                        String rs = new String(buffer, 0, size);
                        SocketService.this.recieve(rs);
                    } catch (IOException e) {
                    }

                    try {
                        // A 30 ms pause between reads. An interrupt from destroy lands here,
                        // closes the socket and ends the thread.
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        SocketService.this.disconnect();
                        Thread.currentThread().interrupt();
                        return;
                    }
                } else {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        SocketService.this.disconnect();
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }

}
