// Stand-in for the game's server: the lookup ("CMD") server. On connect it sends a greeting that
// contains "CM"; each request line "GET <type>[/<id>] [-c<client>] [-v<version>]" is answered in
// one write with "id|host|port|apiurl|type\n", or "NOT_FOUND\n" / "WRONG_REQUEST\n".
package com.syderio.stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LookupServer {
	public static final String GREETING = "CMD lookup server ready\n";
	private static final Pattern REQUEST = Pattern
			.compile("^GET ([A-Za-z0-9_.-]+)(?:/([A-Za-z0-9_.-]+))?((?: -[a-z][^ ]*)*)$");

	/** One game server the lookup knows. */
	public static class Entry {
		public final String id;
		public final String host;
		public final int port;
		public final String apiurl;

		public Entry(String id, String host, int port, String apiurl) {
			this.id = id;
			this.host = host;
			this.port = port;
			this.apiurl = apiurl;
		}
	}

	private final int port;
	private final Map<String, List<Entry>> servers = new ConcurrentHashMap<String, List<Entry>>();
	private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
	private ServerSocket serverSocket;

	public LookupServer(int port) {
		this.port = port;
	}

	/** Registers a game server under a game type (the type is matched without case). */
	public void add(String gameType, Entry e) {
		servers.computeIfAbsent(gameType.toLowerCase(), k -> new CopyOnWriteArrayList<Entry>()).add(e);
	}

	public int getPort() {
		return serverSocket != null ? serverSocket.getLocalPort() : port;
	}

	/** Answers one request line. */
	public String answer(String line) {
		Matcher m = REQUEST.matcher(line.trim());
		if (!m.matches())
			return "WRONG_REQUEST\n";
		String type = m.group(1);
		String id = m.group(2);
		List<Entry> list = servers.get(type.toLowerCase());
		if (list == null || list.isEmpty())
			return "NOT_FOUND\n";
		Entry found = null;
		if (id == null) {
			found = list.get(0);
		} else {
			for (Entry e : list) {
				if (e.id.equals(id))
					found = e;
			}
		}
		if (found == null)
			return "NOT_FOUND\n";
		return found.id + "|" + found.host + "|" + found.port + "|" + found.apiurl + "|" + type + "\n";
	}

	public synchronized void start() throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						final Socket s = serverSocket.accept();
						clients.add(s);
						Thread ct = new Thread(new Runnable() {
							public void run() {
								serve(s);
							}
						}, "stub lookup conn " + s.getPort());
						ct.setDaemon(true);
						ct.start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		}, "stub lookup accept");
		t.setDaemon(true);
		t.start();
	}

	private void serve(Socket s) {
		try {
			s.setTcpNoDelay(true);
			OutputStream out = s.getOutputStream();
			write(out, GREETING);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().isEmpty())
					continue;
				write(out, answer(line));
			}
		} catch (IOException e) {
			// client gone
		} finally {
			clients.remove(s);
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	public synchronized void stop() {
		try {
			if (serverSocket != null)
				serverSocket.close();
		} catch (IOException e) {
		}
		for (Socket s : new ArrayList<Socket>(clients)) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
		clients.clear();
	}
}
