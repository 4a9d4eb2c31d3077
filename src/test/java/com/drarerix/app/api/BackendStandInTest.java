package com.drarerix.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarerix.server.BackendServer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend stand-in: users registered and logged in over HTTP the way ApiService does it chat
 * through its XMPP server (offline delivery with a delay stamp, extra elements kept, blocking).
 */
public class BackendStandInTest {

	private static final String MEDIA_NS = "urn:stand-in:media";
	private static final String PASSWORD = "secret";

	@Test
	public void registeredUsersChat() throws Exception {
		BackendServer server = new BackendServer();
		server.start(0, 0);
		try {
			String a = register(server, "1").getString("uid");
			JSONObject b = register(server, "2");
			String salt = post(server, "auth/authorize", null, "source", a).getJSONObject("return_data").getString("salt");
			assertEquals("20028", post(server, "auth/accessToken", null, "source", a, "hash_password", "x", "profile", 1)
					.getString("return_code"));
			JSONObject login = post(server, "auth/accessToken", null, "source", a, "hash_password",
					md5(md5(PASSWORD) + salt), "profile", 1).getJSONObject("return_data");
			String bToken = b.getString("access_token");
			String bPassword = post(server, "user/viewUserProfile", bToken, "uid", b.getString("uid"))
					.getJSONObject("return_data").getString("xmpp_password");

			XMPPTCPConnection chatA = connect(server, a, login.getJSONObject("profile").getString("xmpp_password"));
			chatA.sendPacket(message(b.getString("uid"), "你好"));
			ServiceDiscoveryManager.getInstanceFor(chatA).discoverInfo(BackendServer.DOMAIN); // the server has it

			XMPPTCPConnection chatB = new XMPPTCPConnection(config(server));
			chatB.connect();
			PacketCollector inbox = chatB.createPacketCollector(new PacketTypeFilter(Message.class));
			chatB.login(b.getString("uid"), bPassword, "test");
			Message offline = (Message) inbox.nextResult(10000);
			assertEquals("你好", offline.getBody());
			assertEquals("image", ((DefaultPacketExtension) offline.getExtension("media", MEDIA_NS)).getValue("type"));
			assertNotNull(offline.getExtension("delay", "urn:xmpp:delay"));

			// b blocks a: the block shows in b's black list and a's next message is dropped
			blocking(chatB, "block", a);
			assertEquals(a, post(server, "my/blacklist", bToken, "page", 1).getJSONObject("return_data")
					.getJSONArray("rowsets").getJSONObject(0).getString("uid"));
			chatA.sendPacket(message(b.getString("uid"), "blocked"));
			ServiceDiscoveryManager.getInstanceFor(chatA).discoverInfo(BackendServer.DOMAIN);
			blocking(chatB, "unblock", a);
			chatA.sendPacket(message(b.getString("uid"), "again"));
			assertEquals("again", ((Message) inbox.nextResult(10000)).getBody());
			chatA.disconnect();
			chatB.disconnect();
		} finally {
			server.stop();
		}
	}

	/** auth/registerbyyuanyuan as ApiService.registerByMobile sends it. */
	private static JSONObject register(BackendServer server, String gender) throws Exception {
		String salt = md5(UUID.randomUUID().toString()).substring(0, 6);
		JSONObject answer = post(server, "auth/registerbyyuanyuan", null, "salt", salt, "hash_password",
				md5(md5(PASSWORD) + salt), "age", "30", "gender", gender);
		assertEquals("200", answer.getString("return_code"));
		return answer.getJSONObject("return_data");
	}

	/**
	 * A call as ApiService.getData makes it: common params, HMAC-SHA1 over the sorted pairs (a null
	 * signed as "null" but sent empty), body "&k=v..." not URL-encoded; the answer is gzip JSON.
	 */
	private static JSONObject post(BackendServer server, String api, String token, Object... params) throws Exception {
		TreeMap<String, String> p = new TreeMap<>();
		for (int i = 0; i < params.length; i += 2)
			p.put((String) params[i], String.valueOf(params[i + 1]));
		p.put("app_key", "YOUR_APP_KEY");
		p.put("auth_nonce", UUID.randomUUID().toString());
		p.put("auth_timestamp", "" + System.currentTimeMillis() / 1000);
		p.put("app_version", null);
		p.put("device_type", "3");
		if (token != null)
			p.put("access_token", token);
		StringBuilder signed = new StringBuilder(), body = new StringBuilder();
		for (Map.Entry<String, String> e : p.entrySet()) {
			signed.append(e.getKey()).append('=').append(e.getValue());
			body.append('&').append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
		}
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec("YOUR_SIGNING_SECRET".getBytes(), "HmacSHA1"));
		body.append("&auth_signature=").append(hex(mac.doFinal(signed.toString().getBytes())));

		HttpURLConnection connection = (HttpURLConnection) new URL(server.apiUrl() + api).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream json = new ByteArrayOutputStream();
		try (InputStream in = new GZIPInputStream(connection.getInputStream())) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; )
				json.write(buffer, 0, n);
		}
		return JSON.parseObject(new String(json.toByteArray(), StandardCharsets.UTF_8));
	}

	/** As ApiHelper.MD5 (the app's password hash is md5(md5(password) + salt)). */
	private static String md5(String text) throws Exception {
		return hex(MessageDigest.getInstance("MD5").digest(text.getBytes()));
	}

	private static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte x : bytes)
			hex.append(String.format("%02x", x & 0xff));
		return hex.toString();
	}

	private static ConnectionConfiguration config(BackendServer server) {
		ConnectionConfiguration config = new ConnectionConfiguration(InetAddress.getLoopbackAddress().getHostAddress(),
				server.xmppPort(), BackendServer.DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setRosterLoadedAtLogin(false);
		return config;
	}

	private static XMPPTCPConnection connect(BackendServer server, String uid, String password) throws Exception {
		XMPPTCPConnection connection = new XMPPTCPConnection(config(server));
		connection.connect();
		connection.login(uid, password, "test");
		return connection;
	}

	private static Message message(String uid, String text) {
		Message message = new Message(uid + "@" + BackendServer.DOMAIN, Message.Type.chat);
		message.setBody(text);
		DefaultPacketExtension media = new DefaultPacketExtension("media", MEDIA_NS);
		media.setValue("type", "image");
		message.addExtension(media);
		return message;
	}

	/** XEP-0191 block/unblock of one user, waiting for the server's result. */
	private static void blocking(XMPPTCPConnection connection, final String action, final String uid) throws Exception {
		IQ iq = new IQ() {
			@Override
			public CharSequence getChildElementXML() {
				return "<" + action + " xmlns='urn:xmpp:blocking'><item jid='" + uid + "@" + BackendServer.DOMAIN + "'/></" + action + ">";
			}
		};
		iq.setType(IQ.Type.SET);
		PacketCollector result = connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
		connection.sendPacket(iq);
		result.nextResultOrThrow(10000);
		result.cancel();
	}
}
