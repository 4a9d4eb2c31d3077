package com.drarerix.app.util;

/**
 * Set only from XmppConnectionListener callbacks.
 */
public enum XmppStatus {
	/** 连接成功，登陆成功 */
	Authenticated,
	/** 连接成功 */
	Connected,
	/** 未连接 */
	Disconnected,
	/** 错误，断开了 */
	DisconnectedOnError;
}
