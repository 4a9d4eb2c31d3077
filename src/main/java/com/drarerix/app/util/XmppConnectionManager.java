/*
 * Holds one shared XMPP connection for the whole app. connect logs in as the current uid on a
 * fresh connection, with no automatic presence and no automatic reconnection. Incoming chats are
 * handed to messageListener through ChatCreatedListener. saveMessage writes each received message
 * to the message table, raises the sender's unread count in the conversation table, and posts a
 * notification. connection, unreadTotal and the other static fields are shared by every caller.
 */
package com.drarerix.app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.drarerix.app.R;
import com.drarerix.app.api.AppSettings;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.db.ChatRecordUris;
import com.drarerix.app.db.MessageProvider;
import com.drarerix.app.ui.chat.ChatActivity;

import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * 聊天连接：以 <uid>@chat.app.example 和自己资料里的 xmpp 密码登录，收到的消息存入消息表和会话表。
 */
public class XmppConnectionManager {

	/**
	 * Null until the first connect. It stays set even after a failed connect, so blockUser and
	 * unblockUser always use the last connection built.
	 */
	static XMPPConnection connection;
	public static XmppStatus connectionState = XmppStatus.Disconnected;
	/** true = 程序在后台，连接成功后不上线而是关闭 */
	public static boolean suspended = false;
	static ChatManagerListener chatManagerListener = new ChatCreatedListener();
	public static MessageListener messageListener = new ChatMessageListener();
	/** 未读消息总数 */
	public static int unreadTotal = 0;

	/**
	 * The same id is used to create the channel and to build each notification, so the two must
	 * match.
	 */
	private static final String CHANNEL_ID = "chat";

	static {
		// 收到的媒体信息（type、key、duration）
		ProviderManager.addExtensionProvider(MediaInfoExtension.ELEMENT,
				MediaInfoExtension.NAMESPACE, new MediaInfoProvider());
	}

	public static XMPPConnection getConnection() {
		return connection;
	}

	/**
	 * 连接并登录（在后台线程调用）；已登录或没有用户、密码时什么也不做。
	 */
	public static synchronized void connect() {
		// synchronized together with this check keeps two threads from building connections at the
		// same time.
		if (connection != null && connection.isAuthenticated()) {
			return;
		}
		// If AppSettings holds no password, the one stored under "xmpp" in the "xmpp_tag"
		// preferences is used instead.
		String uid = UserService._uid();
		String password = AppSettings.xmppPassword;
		if (TextUtils.isEmpty(password)) {
			password = MyApp.getAppContext()
					.getSharedPreferences("xmpp_tag", Context.MODE_PRIVATE)
					.getString("xmpp", "");
		}
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(password)) {
			DebugLog.error("xmpp", "没有用户或密码，不连接");
			return;
		}
		// Any earlier connection is closed before a new one is built; errors from disconnect are
		// logged and ignored.
		closeConnection();
		// Host and port can be overridden by the system properties "xmpp.host" and "xmpp.port";
		// otherwise the defaults are used, with port 5222.
		ConnectionConfiguration config = new ConnectionConfiguration(System.getProperty("xmpp.host", "chat.app.example"), Integer.getInteger("xmpp.port", 5222), "chat.app.example");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		// 上线由 PresenceTask 决定；重连由 BaseActivity / SendMessageTask 发起
		config.setSendPresence(false);
		config.setReconnectionAllowed(false);
		connection = new XMPPTCPConnection(config);
		// The listener is added before connect so that it sees this attempt's events.
		connection.addConnectionListener(new XmppConnectionListener());
		// A failure in connect or login is only logged. Because isAuthenticated stays false, the
		// next call to connect tries again from the start.
		try {
			connection.connect();
			connection.login(uid, password);
		} catch (Exception e) {
			DebugLog.error("xmpp", "连接失败：" + e);
		}
	}

	public static void closeConnection() {
		if (connection != null) {
			try {
				connection.disconnect();
			} catch (Exception e) {
				DebugLog.error("xmpp", "关闭连接：" + e);
			}
		}
	}

	/**
	 * 保存收到的消息：写入消息表，对方的会话行未读数加一（没有就新建），再发通知。
	 * 对方的聊天正开在屏幕上（ChatActivity.getChatXmppUid()）时不计未读，也不通知。
	 */
	public static void saveMessage(ContentValues values) {
		Context context = MyApp.getAppContext();
		ContentResolver resolver = context.getContentResolver();
		// The message row is written first, whatever happens to the conversation row.
		resolver.insert(MessageProvider.CONTENT_URI, values);

		String fromUser = values.getAsString("fromuser");
		// The full sender address is compared with the open chat's address, not just the uid.
		boolean onScreen = fromUser.equals(ChatActivity.getChatXmppUid());
		// The conversation row copies every value of the message, so it always holds the latest
		// message's fields.
		ContentValues record = new ContentValues(values);
		// The lookup uses the same key as MessageFragment's delete: the sender in fromuser and the
		// receiver in touser.
		Cursor cursor = resolver.query(ChatRecordUris.CONTENT_URI,
				new String[]{"_id", "newnum"}, "fromuser = ? and touser = ?",
				new String[]{fromUser, values.getAsString("touser")}, null);
		if (cursor != null && cursor.moveToFirst()) {
			// A stored count of 2 becomes 3, or stays 2 while that chat is on screen.
			record.put("newnum", cursor.getInt(cursor.getColumnIndexOrThrow("newnum")) + (onScreen ? 0 : 1));
			resolver.update(ChatRecordUris.CONTENT_URI, record, "_id = ?",
					new String[]{cursor.getString(cursor.getColumnIndexOrThrow("_id"))});
		} else {
			// A new conversation starts at 1 unread, or at 0 when its chat is already open.
			record.put("newnum", onScreen ? 0 : 1);
			resolver.insert(ChatRecordUris.CONTENT_URI, record);
		}
		if (cursor != null) {
			cursor.close();
		}
		if (onScreen) {
			return;
		}
		// Counts only messages that are not shown in an open chat.
		unreadTotal++;
		showNotification(context, fromUser.split("@")[0], values.getAsString("message"));
	}

	/**
	 * 通知 id 是对方 uid 的后 5 位，与 ChatActivity.clearUnread 取消的一致；点开进入和对方的聊天。
	 */
	private static void showNotification(Context context, String uid, String message) {
		int notificationId;
		// For "1234567" the last five characters "34567" give id 34567, and "123" gives 123. A
		// non-numeric uid gives 0 through parseInt.
		if (uid.length() > 5) {
			notificationId = AppUtils.parseInt(uid.substring(uid.length() - 5));
		} else {
			notificationId = AppUtils.parseInt(uid);
		}
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel with an id that already exists does not make a second channel, so
			// calling this on every message is harmless.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.chat_channel_name),
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		// 按类名打开聊天界面
		Intent intent = new Intent();
		intent.setClassName(context, "com.drarerix.app.ui.chat.ChatActivity");
		intent.putExtra("chat_uid", uid);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Using the notification id as the request code gives each peer its own PendingIntent, and
		// FLAG_UPDATE_CURRENT refreshes its extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		// Reusing the id replaces the earlier notification from the same peer instead of adding
		// another one.
		manager.notify(notificationId, builder.build());
	}

	public static void blockUser(String uid) throws SmackException.NotConnectedException {
		BlockUserIQ iq = new BlockUserIQ(uid);
		iq.setType(IQ.Type.SET);
		// Sent as a SET IQ over the shared connection; sendPacket throws NotConnectedException
		// when that connection is not connected.
		connection.sendPacket(iq);
	}

	public static void unblockUser(String uid) throws SmackException.NotConnectedException {
		UnblockUserIQ iq = new UnblockUserIQ(uid);
		iq.setType(IQ.Type.SET);
		connection.sendPacket(iq);
	}
}
