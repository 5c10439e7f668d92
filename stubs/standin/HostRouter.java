/*
 * Shared front of the stand-ins for the outside hosts that the app names (all but its content
 * server, which has its own stand-in in content/). It is not any real host: it listens on this
 * machine only, and hands each HTTP request to the stand-in registered for the request's Host
 * (or, for a proxy-style request, the host of its absolute URL). It is a small socket server
 * rather than com.sun.net.httpserver because that one rewrites header names ("Set-cookie"),
 * and the cloud-disk sign-in reads "Set-Cookie" exactly.
 *
 * The app reaches it through JVM settings only: -Djdk.net.hosts.file=stubs/standin/hosts maps
 * the named hosts to 127.0.0.1, the https side serves a self-signed certificate that keytool
 * makes at start (tls()), trusted through -Djavax.net.ssl.trustStore, and -Dhttp.proxyHost /
 * -Dhttp.proxyPort send URLConnection requests for fixed IP addresses here as well.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HostRouter {

	/** A stand-in for one or more hosts. */
	public interface Site {
		Reply answer(Request request) throws Exception;
	}

	public static class Request {
		public String method;
		public String host;
		public String path;
		public String query = "";
		public boolean secure;
		public InetAddress caller;
		public final Map<String, String> headers = new HashMap<String, String>();
		public byte[] body = new byte[0];

		/** Query and form fields together, decoded as UTF-8. */
		public Map<String, String> params() {
			Map<String, String> map = new LinkedHashMap<String, String>();
			decode(query, map);
			String type = headers.get("content-type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				decode(new String(body, StandardCharsets.UTF_8), map);
			}
			return map;
		}

		public String header(String name) {
			return headers.get(name.toLowerCase(Locale.ROOT));
		}

		/** The base URL by which the caller reached this host, e.g. "http://pan.baidu.com". */
		public String base() {
			return (secure ? "https://" : "http://") + headers.get("host");
		}
	}

	public static class Reply {
		public int code;
		public String type;
		public byte[] body;
		public final List<String[]> headers = new ArrayList<String[]>();

		public Reply(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}

		public static Reply text(String type, String text) {
			return new Reply(200, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
		}

		public static Reply notFound() {
			return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}

		public Reply header(String name, String value) {
			headers.add(new String[] { name, value });
			return this;
		}
	}

	public static final String STORE_PASSWORD = "standin";

	private final Map<String, Site> sites = new HashMap<String, Site>();
	private final List<ServerSocket> sockets = new ArrayList<ServerSocket>();

	public HostRouter add(Site site, String... hosts) {
		for (String host : hosts) {
			sites.put(host.toLowerCase(Locale.ROOT), site);
		}
		return this;
	}

	/** Listens on 127.0.0.1:port (0 picks a free port), with TLS when ssl is given; returns the port. */
	public int listen(int port, SSLContext ssl) throws IOException {
		final ServerSocket server = ssl != null ? ssl.getServerSocketFactory().createServerSocket() : new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress("127.0.0.1", port));
		sockets.add(server);
		final boolean secure = ssl != null;
		Thread accept = new Thread("standin-" + server.getLocalPort()) {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket socket = server.accept();
						new Thread() {
							public void run() {
								serve(socket, secure);
							}
						}.start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
		return server.getLocalPort();
	}

	public void close() {
		for (ServerSocket s : sockets) {
			try {
				s.close();
			} catch (IOException e) {
				// already closed
			}
		}
		sockets.clear();
	}

	private void serve(Socket socket, boolean secure) {
		try {
			socket.setSoTimeout(20000);
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			Request req = new Request();
			req.secure = secure;
			req.caller = socket.getInetAddress();
			String[] line = readLine(in).split(" ");
			req.method = line[0];
			String target = line[1];
			for (String h = readLine(in); h.length() > 0; h = readLine(in)) {
				int colon = h.indexOf(':');
				req.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
			}
			if (target.startsWith("http://")) {
				// a proxy-style request (-Dhttp.proxyHost): the host is in the URL
				int slash = target.indexOf('/', 7);
				req.headers.put("host", target.substring(7, slash < 0 ? target.length() : slash));
				target = slash < 0 ? "/" : target.substring(slash);
			}
			int q = target.indexOf('?');
			req.path = q < 0 ? target : target.substring(0, q);
			req.query = q < 0 ? "" : target.substring(q + 1);
			String host = req.headers.get("host");
			req.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
			if ("100-continue".equalsIgnoreCase(req.headers.get("expect"))) {
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			}
			String length = req.headers.get("content-length");
			if (length != null) {
				req.body = in.readNBytes(Integer.parseInt(length));
			}
			Site site = sites.get(req.host);
			Reply reply;
			try {
				reply = site == null ? Reply.notFound() : site.answer(req);
			} catch (Exception e) {
				e.printStackTrace();
				reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
			if (reply == null) {
				reply = Reply.notFound();
			}
			StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.code + (reply.code == 200 ? " OK" : " Error") + "\r\n");
			if (reply.type != null) {
				head.append("Content-Type: ").append(reply.type).append("\r\n");
			}
			for (String[] h : reply.headers) {
				head.append(h[0]).append(": ").append(h[1]).append("\r\n");
			}
			byte[] body = "HEAD".equals(req.method) ? new byte[0] : reply.body;
			head.append("Content-Length: ").append(reply.body.length).append("\r\nConnection: close\r\n\r\n");
			out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			out.write(body);
			out.flush();
		} catch (Exception e) {
			// the caller went away
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c < 0) {
				throw new IOException("connection closed");
			}
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString(StandardCharsets.UTF_8);
	}

	static void decode(String text, Map<String, String> map) {
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				try {
					map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (Exception e) {
					map.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
	}

	/** A one-colour PNG image, for the pictures the hosts serve. */
	public static byte[] png(int rgb, int width, int height) throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** A short mono 8 kHz WAV tone of the given pitch, for the sounds and media the hosts serve. */
	public static byte[] wav(int hertz, int millis) {
		int n = 8 * millis;
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
		b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
		for (int i = 0; i < n; i++) {
			b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * hertz * i / 8000.0)));
		}
		return b.array();
	}

	/** The text of a data file of a stand-in: from the classpath beside the class, else from stubs/standin. */
	public static String data(Class<?> owner, String name) throws IOException {
		InputStream in = owner.getResourceAsStream(name);
		if (in == null) {
			in = new FileInputStream("stubs/" + owner.getPackage().getName().replace('.', '/') + "/" + name);
		}
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/**
	 * The TLS context of the https side. Its key store, made by the JDK's keytool on first use
	 * for the given host names, is also the trust store the app's JVM is given: the file named by
	 * javax.net.ssl.trustStore, else standin-tls.p12 in the temporary folder.
	 */
	public static SSLContext tls(String... hosts) throws Exception {
		String path = System.getProperty("javax.net.ssl.trustStore");
		File store = new File(path != null ? path : new File(System.getProperty("java.io.tmpdir"), "standin-tls.p12").getPath());
		if (!store.exists()) {
			StringBuilder san = new StringBuilder("SAN=dns:localhost");
			for (String host : hosts) {
				san.append(",dns:").append(host);
			}
			File keytool = new File(System.getProperty("java.home"), "bin/keytool");
			Process p = new ProcessBuilder(keytool.getPath(), "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
					"-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD, "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
					"-validity", "30", "-dname", "CN=standin", "-ext", san.toString()).inheritIO().start();
			if (p.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(store);
		try {
			ks.load(in, STORE_PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, STORE_PASSWORD.toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return ctx;
	}
}
