// Stand-in for the HTTPS side of the game's web server: a self-signed key for 127.0.0.1, made once per
// JVM with the JDK's keytool, serving the stand-in's TLS port; and the client side that trusts only
// that certificate, for the tests and the start command to hand to the app's HTTP client (the app
// moves its upload URL from http:// to https://).
package com.syderio.stubserver;

import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

public class StubTls {
	private static final char[] PASS = "stubpass".toCharArray();
	private static KeyStore keys;

	private static synchronized KeyStore keys() throws Exception {
		if (keys == null) {
			File f = File.createTempFile("stubtls", ".p12");
			f.delete();
			f.deleteOnExit();
			String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
			Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "EC", "-dname",
					"CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-validity", "30", "-storetype", "PKCS12",
					"-keystore", f.getPath(), "-storepass", new String(PASS)).redirectErrorStream(true).start();
			p.getInputStream().readAllBytes();
			if (p.waitFor() != 0)
				throw new IllegalStateException("keytool failed");
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(f)) {
				ks.load(in, PASS);
			}
			keys = ks;
		}
		return keys;
	}

	/** The server's context: the stand-in's key. */
	public static SSLContext serverContext() throws Exception {
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys(), PASS);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	/** A client's context that trusts the stand-in's certificate. */
	public static SSLContext clientContext() throws Exception {
		KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
		trust.load(null, null);
		trust.setCertificateEntry("stub", keys().getCertificate("stub"));
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trust);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(null, tmf.getTrustManagers(), null);
		return ctx;
	}

	/** Makes commons-httpclient's https:// requests (the app's HTTP client) trust the stand-in's certificate. */
	public static void trustInHttpClient() throws Exception {
		final SSLSocketFactory f = clientContext().getSocketFactory();
		Protocol.registerProtocol("https", new Protocol(
				"https", (ProtocolSocketFactory) new SecureProtocolSocketFactory() {
					public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
						return f.createSocket(s, host, port, autoClose);
					}

					public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException {
						return f.createSocket(host, port, local, localPort);
					}

					public Socket createSocket(String host, int port, InetAddress local, int localPort,
							HttpConnectionParams params) throws IOException {
						// The params' connect timeout is ignored here and the socket connects with
						// no timeout, unlike commons-httpclient's own SSLProtocolSocketFactory,
						// which applies it.
						return f.createSocket(host, port, local, localPort);
					}

					public Socket createSocket(String host, int port) throws IOException {
						return f.createSocket(host, port);
					}
				}, 443));
	}
}
