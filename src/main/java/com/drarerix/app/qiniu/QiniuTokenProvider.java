/*
 * Upload tokens are built on the device for a single bucket. token() writes a JSON policy with the
 * bucket as scope and a deadline one hour ahead, adding insertOnly when asked. The policy is
 * encoded with URL-safe Base64, signed with HMAC-SHA1, and joined with the access key. Every call
 * makes a fresh token, so nothing is cached between calls.
 */
package com.drarerix.app.qiniu;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 在本机生成七牛上传凭证：AccessKey:签名:上传策略，策略为 {scope: bucket, deadline: 一小时后}，
 * 签名是用 SecretKey 对 URL 安全 Base64 的策略做的 HMAC-SHA1。
 */
public class QiniuTokenProvider {

	private static final String ACCESS_KEY = "YOUR_ACCESS_KEY";
	private static final String SECRET_KEY = "YOUR_SECRET_KEY";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final String bucket;

	public QiniuTokenProvider(String bucket) {
		this.bucket = bucket;
	}

	/**
	 * @param insertOnly true 时同名文件已存在则不覆盖
	 */
	public String token(boolean insertOnly) throws AuthException, JSONException {
		JSONObject policy = new JSONObject();
		policy.put("scope", bucket);
		// The deadline is in seconds. With currentTimeMillis = 5,000,000 it is 5000 + 3600 = 8600.
		policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
		if (insertOnly) {
			policy.put("insertOnly", 1);
		}
		// The encoded policy string, not the raw JSON, is both signed and placed in the token.
		String encodedPolicy = encode(policy.toString().getBytes(UTF8));
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(SECRET_KEY.getBytes(UTF8), "HmacSHA1"));
			String sign = encode(mac.doFinal(encodedPolicy.getBytes(UTF8)));
			return ACCESS_KEY + ":" + sign + ":" + encodedPolicy;
		} catch (Exception e) {
			// Any crypto failure, such as a missing algorithm or a bad key, reaches the caller as
			// AuthException.
			throw new AuthException(e);
		}
	}

	private static String encode(byte[] data) {
		// URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP keeps the token on one
		// line.
		return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
