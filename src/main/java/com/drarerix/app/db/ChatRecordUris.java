/*
 * A single content URI, served by MessageProvider, points at the conversation table.
 */
package com.drarerix.app.db;

import android.net.Uri;

/**
 * 会话表（每个对方一行：fromuser = 对方, touser = 自己, newnum = 未读数），由 MessageProvider 提供。
 */
public class ChatRecordUris {
	public static final Uri uri = Uri.parse("content://" + MessageProvider.AUTHORITY + "/record");
	/**
	 * This is the same Uri object under a second name.
	 */
	public static final Uri CONTENT_URI = uri;
}
