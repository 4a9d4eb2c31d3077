/*
 * Stand-in for the Qiniu upload SDK's upload manager (com.qiniu.android.storage.UploadManager),
 * as ui/chat/ChatActivity calls it. put() really uploads the bytes or the file, off the UI thread,
 * with an HTTP PUT to the media URL (system property "media.url", default
 * http://media.chat.example/) followed by the key; the backend stand-in stores and serves it there.
 * Without a key, the key is the SHA-1 of the content. Then the handler is called on the main thread
 * with the key, the HTTP status and, on success, the response {"key": key}.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class UploadManager {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * options is ignored here, unlike Qiniu's UploadManager, which takes UploadOptions for custom
	 * params, MIME type, and progress and cancel callbacks.
	 */
	public void put(String filePath, String key, String token, UpCompletionHandler handler, Object options) {
		upload(null, new File(filePath), key, token, handler);
	}

	public void put(byte[] data, String key, String token, UpCompletionHandler handler, Object options) {
		upload(data, null, key, token, handler);
	}

	private void upload(final byte[] data, final File file, final String key, final String token,
			final UpCompletionHandler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String uploadKey = key;
				int status;
				String error = null;
				JSONObject response = null;
				try {
					byte[] body = data != null ? data : readFile(file);
					if (uploadKey == null) {
						uploadKey = sha1(body);
					}
					// Qiniu's SDK posts a multipart form to its upload host with the token as a
					// form field; this stub instead sends a raw PUT with the token in an
					// Authorization header.
					status = httpPut(System.getProperty("media.url", "http://media.chat.example/") + uploadKey, body, token);
					if (status / 100 == 2) {
						response = new JSONObject();
						response.put("key", uploadKey);
					} else {
						error = "upload failed: HTTP " + status;
					}
				} catch (Exception e) {
					status = -1;
					error = e.toString();
				}
				final String doneKey = uploadKey;
				final ResponseInfo info = new ResponseInfo(status, error);
				final JSONObject doneResponse = response;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						handler.complete(doneKey, info, doneResponse);
					}
				});
			}
		}, "upload").start();
	}

	private static int httpPut(String url, byte[] body, String token) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("PUT");
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(body.length);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("Authorization", "UpToken " + token);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			return conn.getResponseCode();
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] readFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static String sha1(byte[] data) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
