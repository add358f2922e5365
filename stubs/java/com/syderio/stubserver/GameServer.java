// Stand-in for the game's server: the game socket. Frames are int32 length + body.
// Client -> server body: byte 0x24, int32 80, session (int32 length + bytes, length 0 = none),
// command (int32 length + "NAME -kv -kv ... -x<pid>").
// Server -> client body: byte 0x24, int32 0xF1, int32 xid (the request's pid for replies, 0 for
// notifies), then the JSON encrypted with the client's AES (casino.client.api.AES) under the connection's current salt. On connect
// the server pushes the WELCOME notify {salt, version, slot} encrypted with the first salt
// ("astrophotography"); everything after it uses the new salt.
package com.syderio.stubserver;

import com.syderio.casino.client.api.AES;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
	/** The salt every connection starts with; the WELCOME notify itself is encrypted with it. */
	public static final String FIRST_SALT = "astrophotography";
	public static final byte VERIFY_CODE = 0x24;
	public static final int CLIENT_TYPE = 80;
	public static final int SERVER_TYPE = 0xF1;

	/** One command handler; returns the reply JSON, or null to send no reply. */
	public interface Handler {
		JSONObject handle(Connection c, Request r) throws Exception;
	}

	/** Thrown by handlers to answer {result:0, errorMsg:{error, code, msg}}. */
	public static class CommandError extends Exception {
		public final String code;

		public CommandError(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public static class Request {
		public final String name;
		public final Map<String, String> params;
		public final int xid;
		public final String session;

		Request(String name, Map<String, String> params, int xid, String session) {
			this.name = name;
			this.params = params;
			this.xid = xid;
			this.session = session;
		}

		public String get(String key) {
			return params.get(key);
		}

		/** Parses "NAME -kv -kv -x<pid>": each key is one character, its value the rest. */
		static Request parse(String line, String session) {
			int sp = line.indexOf(' ');
			String name = sp < 0 ? line : line.substring(0, sp);
			Map<String, String> params = new LinkedHashMap<String, String>();
			int xid = 0;
			if (sp >= 0) {
				for (String tok : line.substring(sp).split(" -")) {
					if (tok.isEmpty())
						continue;
					String k = tok.substring(0, 1);
					String v = tok.substring(1);
					if ("x".equals(k)) {
						try {
							xid = Integer.parseInt(v.trim());
						} catch (NumberFormatException e) {
							xid = 0;
						}
					} else {
						params.put(k, v);
					}
				}
			}
			return new Request(name, params, xid, session);
		}
	}

	private final int port;
	private final Accounts accounts;
	/** Sent in WELCOME; for tests only, set it before the client connects to show an older server. */
	public volatile int version;
	private final String slot;
	private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
	private final Set<Connection> connections = ConcurrentHashMap.newKeySet();
	private ServerSocket serverSocket;
	private Thread acceptThread;

	/**
	 * @param version sent in WELCOME; the client enables PONG, retrieve, slots with friends and
	 *                blackjack above 2000
	 * @param slot    sent in WELCOME; "1" lets the client keep the slots button
	 */
	public GameServer(int port, Accounts accounts, int version, String slot) {
		this.port = port;
		this.accounts = accounts;
		this.version = version;
		this.slot = slot;
	}

	public Accounts getAccounts() {
		return accounts;
	}

	public void register(String name, Handler h) {
		handlers.put(name, h);
	}

	/** The handler registered for the command, so that another command set can wrap it. */
	public Handler handler(String name) {
		return handlers.get(name);
	}

	public int getPort() {
		return serverSocket != null ? serverSocket.getLocalPort() : port;
	}

	public Set<Connection> getConnections() {
		return connections;
	}

	public synchronized void start() throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		acceptThread = new Thread(new Runnable() {
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						Socket s = serverSocket.accept();
						Connection c = new Connection(s);
						connections.add(c);
						Thread t = new Thread(c, "stub game conn " + s.getPort());
						t.setDaemon(true);
						t.start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		}, "stub game accept");
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	public synchronized void stop() {
		try {
			if (serverSocket != null)
				serverSocket.close();
		} catch (IOException e) {
		}
		for (Connection c : connections)
			c.close();
		connections.clear();
	}

	JSONObject dispatch(Connection c, Request r) {
		Handler h = handlers.get(r.name);
		try {
			if (h == null)
				throw new CommandError("404", "unknown command " + r.name);
			return h.handle(c, r);
		} catch (CommandError e) {
			return error(e.code, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return error("500", String.valueOf(e));
		}
	}

	public static JSONObject ok() {
		JSONObject o = new JSONObject(true);
		o.put("result", 1);
		return o;
	}

	public static JSONObject error(String code, String msg) {
		JSONObject err = new JSONObject(true);
		err.put("error", code);
		err.put("code", code);
		err.put("msg", msg);
		JSONObject o = new JSONObject(true);
		o.put("result", 0);
		o.put("errorMsg", err);
		return o;
	}

	/** One client connection. */
	public class Connection implements Runnable {
		private final Socket socket;
		private final OutputStream out;
		private volatile String salt = FIRST_SALT;
		private volatile boolean open = true;
		/** The logged-in user, or null. */
		public volatile Accounts.User user;
		/** Last "o" value of PROTOCOL. */
		public volatile String protocol;
		/** Free slot for other command sets (tables, games) to keep per-connection state. */
		public final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			socket.setTcpNoDelay(true);
			this.out = socket.getOutputStream();
		}

		public boolean isOpen() {
			return open;
		}

		public String getSalt() {
			return salt;
		}

		public void run() {
			try {
				welcome();
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (open) {
					int len = in.readInt();
					byte[] body = new byte[len];
					in.readFully(body);
					Request r = readRequest(body);
					if (r == null)
						continue;
					JSONObject reply = dispatch(this, r);
					if (reply != null)
						send(r.xid, reply);
				}
			} catch (IOException e) {
				// closed by the client
			} finally {
				close();
			}
		}

		private Request readRequest(byte[] body) throws IOException {
			DataInputStream d = new DataInputStream(new java.io.ByteArrayInputStream(body));
			byte verify = d.readByte();
			int type = d.readInt();
			if (verify != VERIFY_CODE || type != CLIENT_TYPE)
				return null;
			int slen = d.readInt();
			String session = null;
			if (slen > 0) {
				byte[] sb = new byte[slen];
				d.readFully(sb);
				session = new String(sb, StandardCharsets.UTF_8);
			}
			int clen = d.readInt();
			byte[] cb = new byte[clen];
			d.readFully(cb);
			return Request.parse(new String(cb, StandardCharsets.UTF_8), session);
		}

		private synchronized void welcome() throws IOException {
			String newSalt = Accounts.randomString(16);
			JSONObject w = new JSONObject(true);
			w.put("salt", newSalt);
			w.put("version", version);
			w.put("slot", slot);
			push("WELCOME", w);
			salt = newSalt;
		}

		/** Pushes a notify (xid 0) with the "notify" field set to name. */
		public void push(String name, JSONObject data) {
			JSONObject o = new JSONObject(true);
			o.put("notify", name);
			if (data != null)
				o.putAll(data);
			send(0, o);
		}

		/** Sends one frame in one write. */
		public synchronized void send(int xid, JSONObject json) {
			if (!open)
				return;
			try {
				String text = JSON.toJSONString(json, SerializerFeature.WriteMapNullValue);
				byte[] payload = AES.encrypt(text.getBytes(StandardCharsets.UTF_8), salt);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream d = new DataOutputStream(bos);
				d.writeInt(1 + 4 + 4 + payload.length);
				d.writeByte(VERIFY_CODE);
				d.writeInt(SERVER_TYPE);
				d.writeInt(xid);
				d.write(payload);
				d.flush();
				out.write(bos.toByteArray());
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		public void close() {
			open = false;
			connections.remove(this);
			Accounts.User u = user;
			if (u != null && u.conn == this) {
				u.conn = null;
				u.tableId = null;
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}
