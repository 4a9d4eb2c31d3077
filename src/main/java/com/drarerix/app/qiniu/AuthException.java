/*
 * A checked exception that wraps whatever failure kept an upload token from being built.
 */
package com.drarerix.app.qiniu;

/**
 * 上传凭证无法生成。
 */
public class AuthException extends Exception {
	public AuthException(Throwable cause) {
		super(cause);
	}
}
