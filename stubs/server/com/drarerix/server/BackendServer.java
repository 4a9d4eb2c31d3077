// Stand-in for the app's backend (HTTP API and chat server); not part of the app.
package com.drarerix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the app's backend (its HTTP API, media storage and XMPP chat server), for tests and
 * the start runner in the same JVM, or alone:
 * {@code BackendServer [httpPort [xmppPort]]} (0 or nothing = a free port; both are printed).
 * Everything listens on the loopback address only and lives in memory.
 * <ul>
 * <li>{@code POST /api/<path>}: the app's API (see {@link Api}); the answer is always gzip JSON
 * {return_code, return_msg, return_data}.</li>
 * <li>{@code PUT /media/<key>} stores a file (uploads of the app's chat media), {@code GET
 * /media/<key>} serves it; uploaded photos and the splash images live there too.</li>
 * <li>XMPP for the chat domain {@value #DOMAIN} (see {@link ChatServer}); accounts are made when
 * users register.</li>
 * </ul>
 */
public final class BackendServer {

	public static final String DOMAIN = "chat.app.example";

	private final Api api = new Api();
	private final ChatServer chat = new ChatServer(DOMAIN, api);
	private HttpServer http;

	public BackendServer() {
		api.chat = chat;
	}

	public static void main(String[] args) throws Exception {
		BackendServer server = new BackendServer();
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("backend stand-in: HTTP port " + server.httpPort() + ", XMPP port " + server.xmppPort());
		System.out.println("app settings: -Dapi.url=" + server.apiUrl() + " -Dmedia.url=" + server.mediaUrl()
				+ " -Dxmpp.host=" + host() + " -Dxmpp.port=" + server.xmppPort());
	}

	/** Starts the chat server and the HTTP server; port 0 takes a free port. */
	public void start(int httpPort, int xmppPort) throws Exception {
		if (System.getProperty("org.slf4j.simpleLogger.defaultLogLevel") == null)
			System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn");
		chat.start(xmppPort);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
		http.createContext("/api/", this::serveApi);
		http.createContext("/media/", this::serveMedia);
		http.start();
		api.mediaBase = mediaUrl();
		storeSplashImages();
	}

	public void stop() {
		if (http != null)
			http.stop(0);
		chat.stop();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int xmppPort() {
		return chat.port();
	}

	/** The value for the app's setting api.url. */
	public String apiUrl() {
		return "http://" + host() + ":" + httpPort() + "/api/";
	}

	/** The value for the app's setting media.url. */
	public String mediaUrl() {
		return "http://" + host() + ":" + httpPort() + "/media/";
	}

	/** Sets the app's settings (api.url, media.url, xmpp.host, xmpp.port) to this server. */
	public void applySettings() {
		System.setProperty("api.url", apiUrl());
		System.setProperty("media.url", mediaUrl());
		System.setProperty("xmpp.host", host());
		System.setProperty("xmpp.port", String.valueOf(xmppPort()));
	}

	/** The stand-in for the phone: the last code sent by SMS to this number, or null. */
	public String smsCode(String mobile) {
		return api.smsCode(mobile);
	}

	/** The stand-in for the invitee's notice: whether by asked uid to upload photos (action/acquirePhoto). */
	public boolean photoInvited(String uid, String by) {
		return api.photoInvited(uid, by);
	}

	/** The stand-in for the greeted user's notice: whether by said hello to uid (qa/sayhellos). */
	public boolean greeted(String uid, String by) {
		return api.greeted(uid, by);
	}

	/** The stand-in for a payment platform's notice: marks the order paid and credits it. */
	public boolean completeOrder(String orderNumber) {
		return api.completeOrder(orderNumber);
	}

	private static String host() {
		return InetAddress.getLoopbackAddress().getHostAddress();
	}

	private void serveApi(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/api/".length());
		JSONObject answer = "POST".equals(exchange.getRequestMethod())
				? api.call(path, parseBody(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)))
				: Api.envelope("10008", Api.MESSAGES.get(10008), null);
		// Non-ASCII text goes out as unicode escapes: the app decodes with the platform charset.
		byte[] json = JSON.toJSONString(answer, SerializerFeature.BrowserCompatible).getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(zipped);
		gzip.write(json);
		gzip.close();
		exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		reply(exchange, 200, "application/json; charset=utf-8", zipped.toByteArray());
	}

	/** The app's body: a leading "&", pairs split on "&" and the first "=", values URL-encoded. */
	static Map<String, String> parseBody(String body) throws IOException {
		Map<String, String> params = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			else if (!pair.isEmpty())
				params.put(pair, "");
		}
		return params;
	}

	private void serveMedia(HttpExchange exchange) throws IOException {
		String key = exchange.getRequestURI().getPath().substring("/media/".length());
		String method = exchange.getRequestMethod();
		if (key.isEmpty()) {
			reply(exchange, 400, "text/plain", "no key".getBytes(StandardCharsets.UTF_8));
		} else if ("PUT".equals(method) || "POST".equals(method)) {
			api.media.put(key, read(exchange.getRequestBody()));
			reply(exchange, 200, "application/json", JSON.toJSONString(Api.obj("key", key)).getBytes(StandardCharsets.UTF_8));
		} else if (!api.media.containsKey(key)) {
			reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			String type = key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") ? "image/jpeg"
					: key.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
			reply(exchange, 200, type, api.media.get(key));
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; )
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	/** The splash images of auth/getAppConfig, one per screen density (android_bg1..4). */
	private void storeSplashImages() throws IOException {
		int[][] sizes = {{240, 400}, {320, 533}, {480, 800}, {720, 1280}};
		for (int i = 0; i < sizes.length; i++)
			api.media.put("config/bg" + (i + 1) + ".png", png(sizes[i][0], sizes[i][1], 0xF953AA));
	}

	/** A PNG of one colour (written by hand: java.awt takes seconds to start). */
	static byte[] png(int width, int height, int rgb) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream zip = new DeflaterOutputStream(pixels)) {
			byte[] row = new byte[1 + width * 3];
			for (int x = 0; x < width; x++) {
				row[1 + x * 3] = (byte) (rgb >> 16);
				row[2 + x * 3] = (byte) (rgb >> 8);
				row[3 + x * 3] = (byte) rgb;
			}
			for (int y = 0; y < height; y++)
				zip.write(row);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
		chunk(png, "IDAT", pixels.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		png.write(ByteBuffer.allocate(4).putInt(data.length).array());
		png.write(type.getBytes(StandardCharsets.US_ASCII));
		png.write(data);
		png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
