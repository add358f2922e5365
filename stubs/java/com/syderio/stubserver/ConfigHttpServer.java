// Stand-in for the game's server: the plain-HTTP side. Serves the remote config
// (GET /pokerking.pk, key=value lines that ConfUtil.parseContent reads; GET /<package>.gg, the
// price -> Google SKU map), head and gift images
// (GET /head/<uid>, GET /gift/<id>.png: a small PNG, or the avatar a user uploaded), the avatar
// upload (POST /upload_head, multipart "upfile" + uid/sessid) and its report (GET /report/<uid>),
// the slot statistics post (POST /poker/slots/stat), e-mail invites (POST /api/invite_friends.json)
// and the payment pages and purchase check of PayCommands (/mobile/paypalbuy/<id>,
// /mobile/mycard_list, POST /checkout/verify2), which answer unpaid unless a test registered a purchase.
// startTls serves the same paths over TLS with StubTls's key (the app sends its upload to https://).
package com.syderio.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ConfigHttpServer {
	private final int port;
	private final Accounts accounts;
	/** The config entries served by /pokerking.pk, in order; tests may change them. */
	private final Map<String, String> conf = Collections.synchronizedMap(new LinkedHashMap<String, String>());
	/** Slot statistics posts received (form fields), newest last. */
	private final List<Map<String, String>> slotStats = new CopyOnWriteArrayList<Map<String, String>>();
	/** Invite posts received (raw form bodies), newest last. */
	private final List<String> invites = new CopyOnWriteArrayList<String>();
	/** Files served by path (e.g. the slot machines' zips), with byte ranges for resumed downloads. */
	private final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();
	/** While set, a whole-file download sends its first half and waits for this latch (a test holds it part way). */
	public volatile java.util.concurrent.CountDownLatch holdFiles;
	private HttpServer server;
	private HttpsServer tlsServer;
	private HttpHandler handler;
	private static byte[] defaultPng;
	private final PayCommands pay;

	/**
	 * @param cmdServers value of cmd_servers, e.g. "127.0.0.1:20020"
	 */
	public ConfigHttpServer(int port, Accounts accounts, String cmdServers) {
		this.port = port;
		this.accounts = accounts;
		this.pay = new PayCommands(accounts);
		conf.put("cmd_servers", cmdServers);
		conf.put("android_last", "1");
		conf.put("android_available", "1");
		conf.put("maintenance", "0");
		conf.put("slot", "1");
		conf.put("slot_with_friends", "1");
		conf.put("blackjack", "1");
		conf.put("pp_show", "0");
		conf.put("checkout_show", "1");
		conf.put("pp_count_enable", "0");
		conf.put("mycard_show", "0");
		conf.put("fyber_show", "0");
		conf.put("fyber_p", "0");
		conf.put("supersonic_show", "0");
		conf.put("tapjoy_show", "0");
		conf.put("tj_init", "1");
		conf.put("flood_p", "0");
		conf.put("ads", "0");
		conf.put("rate_chps", "0");
		conf.put("guest_pop_rate", "20");
		conf.put("play_min", "20");
		conf.put("level_min", "3");
	}

	public Map<String, String> conf() {
		return conf;
	}

	public List<Map<String, String>> slotStats() {
		return slotStats;
	}

	public PayCommands pay() {
		return pay;
	}

	public Map<String, byte[]> files() {
		return files;
	}

	public List<String> invites() {
		return invites;
	}

	public int getPort() {
		return server != null ? server.getAddress().getPort() : port;
	}

	public String configText() {
		StringBuilder sb = new StringBuilder("# PokerKing remote config (stand-in server)\n");
		synchronized (conf) {
			for (Map.Entry<String, String> e : conf.entrySet())
				sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
		}
		return sb.toString();
	}

	public synchronized void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub http");
			t.setDaemon(true);
			return t;
		}));
		handler = server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					route(ex);
				} catch (RuntimeException e) {
					e.printStackTrace();
					send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
				} finally {
					ex.close();
				}
			}
		}).getHandler();
		server.start();
	}

	/** Serves the same paths over TLS (StubTls's key) on the given port, e.g. the upload the app moves to https. */
	public synchronized void startTls(int tlsPort) throws IOException {
		tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), tlsPort), 0);
		try {
			tlsServer.setHttpsConfigurator(new HttpsConfigurator(StubTls.serverContext()));
		} catch (Exception e) {
			throw new IOException(e);
		}
		tlsServer.setExecutor(server.getExecutor());
		tlsServer.createContext("/", handler);
		tlsServer.start();
	}

	public synchronized void stop() {
		if (server != null)
			server.stop(0);
		if (tlsServer != null)
			tlsServer.stop(0);
	}

	private void route(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String method = ex.getRequestMethod();
		if (path.equals("/pokerking.pk")) {
			send(ex, 200, "text/plain; charset=utf-8", configText().getBytes(StandardCharsets.UTF_8));
		} else if (path.endsWith(".gg") && path.indexOf('/', 1) < 0) {
			send(ex, 200, "text/plain; charset=utf-8", googleSkus().getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/head/")) {
			Accounts.User u = userOf(path.substring("/head/".length()));
			byte[] img = u != null && u.avatar != null ? u.avatar : png();
			send(ex, 200, "image/png", img);
		} else if (path.startsWith("/gift/") && path.endsWith(".png")) {
			send(ex, 200, "image/png", png());
		} else if (path.equals("/upload_head") && "POST".equals(method)) {
			uploadHead(ex);
		} else if (path.startsWith("/report/")) {
			json(ex, new JSONObject().fluentPut("result", userOf(path.substring(8)) != null ? 1 : 0));
		} else if (path.equals("/poker/slots/stat") && "POST".equals(method)) {
			slotStats.add(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
			json(ex, new JSONObject().fluentPut("result", 1));
		} else if (path.equals("/api/invite_friends.json") && "POST".equals(method)) {
			String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
			Map<String, String> f = form(body);
			boolean ok = sessionUser(f.get("uid"), f.get("sessid")) != null;
			if (ok)
				invites.add(body);
			json(ex, new JSONObject().fluentPut("result", ok ? 1 : 0));
		} else if (files.containsKey(path)) {
			byte[] f = files.get(path);
			String range = ex.getRequestHeaders().getFirst("Range");
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
			java.util.concurrent.CountDownLatch hold = holdFiles;
			if (from >= f.length)
				send(ex, 416, "text/plain", new byte[0]);
			else if (hold != null && range == null) {
				ex.getResponseHeaders().set("Content-Type", "application/zip");
				ex.sendResponseHeaders(200, f.length);
				OutputStream os = ex.getResponseBody();
				os.write(f, 0, f.length / 2);
				os.flush();
				try {
					hold.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				os.write(f, f.length / 2, f.length - f.length / 2);
				os.close();
			}
			else
				send(ex, range == null ? 200 : 206, "application/zip", java.util.Arrays.copyOfRange(f, from, f.length));
		} else if (path.startsWith("/checkout/verify")) {
			json(ex, pay.verify(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8))));
		} else if (path.startsWith("/mobile/paypalbuy/") || path.equals("/mobile/mycard_list")) {
			String q = ex.getRequestURI().getRawQuery();
			String sessid = form(q == null ? "" : q).get("sessid");
			String page = path.equals("/mobile/mycard_list") ? pay.mycardPage(sessid)
					: pay.paypalPage(path.substring("/mobile/paypalbuy/".length()), sessid);
			if (page == null)
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			else
				send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The Google Play product of each chip price: /<package>.gg, "money_<price>=<sku>" lines. */
	static String googleSkus() {
		String[] prices = { "2.99", "4.99", "9.99", "14.99", "29.99", "49.99", "99.99", null, "8.99", "15.99", "19.99" };
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < prices.length; i++) {
			if (prices[i] != null)
				sb.append("money_").append(prices[i]).append("=pk.").append(10001 + i).append('\n');
		}
		return sb.toString();
	}

	private Accounts.User userOf(String id) {
		try {
			return accounts.byId(Long.parseLong(id.trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private Accounts.User sessionUser(String uid, String sessid) {
		Accounts.User u = accounts.bySession(sessid);
		return u != null && uid != null && String.valueOf(u.id).equals(uid.trim()) ? u : null;
	}

	/** Multipart upload: the "upfile" part becomes the user's avatar; uid/sessid come as fields or query. */
	private void uploadHead(HttpExchange ex) throws IOException {
		byte[] body = readAll(ex.getRequestBody());
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> fields = new HashMap<String, String>();
		if (ex.getRequestURI().getRawQuery() != null)
			fields.putAll(form(ex.getRequestURI().getRawQuery()));
		byte[] file = null;
		int b = ct == null ? -1 : ct.indexOf("boundary=");
		if (b >= 0) {
			String boundary = ct.substring(b + 9).replace("\"", "").trim();
			for (byte[] part : split(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1))) {
				int he = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
				if (he < 0)
					continue;
				String head = new String(part, 0, he, StandardCharsets.ISO_8859_1);
				int end = part.length;
				if (end >= 2 && part[end - 2] == '\r' && part[end - 1] == '\n')
					end -= 2;
				byte[] content = java.util.Arrays.copyOfRange(part, he + 4, Math.max(he + 4, end));
				String name = headerParam(head, "name");
				if ("upfile".equals(name))
					file = content;
				else if (name != null)
					fields.put(name, new String(content, StandardCharsets.UTF_8));
			}
		}
		Accounts.User u = sessionUser(fields.get("uid"), fields.get("sessid"));
		if (u == null || file == null || file.length == 0) {
			json(ex, new JSONObject().fluentPut("result", 0));
			return;
		}
		u.avatar = file;
		json(ex, new JSONObject().fluentPut("result", 1));
	}

	private static String headerParam(String head, String key) {
		int i = head.indexOf(key + "=\"");
		if (i < 0)
			return null;
		int s = i + key.length() + 2;
		int e = head.indexOf('"', s);
		return e < 0 ? null : head.substring(s, e);
	}

	private static List<byte[]> split(byte[] data, byte[] sep) {
		List<byte[]> parts = new java.util.ArrayList<byte[]>();
		int i = indexOf(data, sep, 0);
		while (i >= 0) {
			int start = i + sep.length;
			if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-')
				break;
			if (start + 1 < data.length && data[start] == '\r' && data[start + 1] == '\n')
				start += 2;
			int next = indexOf(data, sep, start);
			if (next < 0)
				break;
			parts.add(java.util.Arrays.copyOfRange(data, start, next));
			i = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer: for (int i = from; i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j])
					continue outer;
			}
			return i;
		}
		return -1;
	}

	static Map<String, String> form(String body) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String kv : body.split("&")) {
			if (kv.isEmpty())
				continue;
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			String v = i < 0 ? "" : kv.substring(i + 1);
			try {
				m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				m.put(k, v);
			}
		}
		return m;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0)
			bos.write(buf, 0, n);
		return bos.toByteArray();
	}

	private static void json(HttpExchange ex, JSONObject o) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	/** A 32x32 PNG (a grey disc on transparent ground), made once. */
	static synchronized byte[] png() {
		if (defaultPng == null) {
			try {
				BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = img.createGraphics();
				g.setColor(new Color(0x88, 0x88, 0x88));
				g.fillOval(2, 2, 28, 28);
				g.dispose();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ImageIO.write(img, "png", bos);
				defaultPng = bos.toByteArray();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return defaultPng;
	}
}
