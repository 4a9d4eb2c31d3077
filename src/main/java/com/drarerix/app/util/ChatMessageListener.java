/*
 * Handles each incoming chat message for the logged-in user: it checks the addresses, classifies
 * the message as text, audio, image or json from the media-info extension, takes a send time from
 * a delay extension when one is present, and stores one row through
 * XmppConnectionManager.saveMessage. Messages from self, messages to another uid, blank bodies and
 * media without a key are dropped.
 */
package com.drarerix.app.util;

import android.content.ContentValues;
import android.util.Log;

import com.drarerix.app.api.AppHelper;
import com.drarerix.app.api.UserService;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.json.JSONObject;

// 监听器，处理监听到的信息
final class ChatMessageListener implements MessageListener {

	@Override
	public void processMessage(Chat chat, Message message) {
		if (UserService._user() == null) {
			return;
		}
		
		DebugLog.error("xmpp", message.toXML().toString());
		
		String fromUser = StringUtils.parseBareAddress(message.getFrom());
		String toUser = StringUtils.parseBareAddress(message.getTo());
		
		DebugLog.verbose("xmpp", "fromName:" + fromUser + "  toName:" + toUser);
		DebugLog.verbose("xmpp", "getFrom:" + message.getFrom() + "  getTo:"
				+ message.getTo());
		
		// Only the part before '@' is compared with the current uid, so 'u7@host' gives 'u7'; a
		// message is kept only if someone else sent it to this uid.
		String fromName = fromUser.split("@")[0];
		String toName = toUser.split("@")[0];

		// 判断发送用户和接收用户是否存在，以及发送用户和接收用户不能是同一个人
		if (fromName == null || toName == null
				|| fromName.equals(UserService._user().uid)
				|| !toName.equals(UserService._user().uid)) {
			return;
		}

		// Bodies that are null or made only of space characters are skipped, media messages
		// included.
		if (message.getBody() == null
				|| message.getBody().replace(" ", "").equals("")) {
			return;
		}

		String type = "text";
		String key = null;
		String duration = null;

		JSONObject mediaInfo = MediaInfoExtension.getMediaInfo(message);
		if (mediaInfo != null) {
			DebugLog.error("mediaInfo", mediaInfo.toString());
		} else {
			DebugLog.error("mediaInfo", "mediaInfo为空");
		}
		// A malformed extension is ignored, keeping whatever type and key were set before the
		// failure.
		try {
			if (mediaInfo != null && mediaInfo.has("type")) {
				if ("audio".equals(mediaInfo.getString("type"))) {
					type = "audio";
					key = mediaInfo.has("key") ? mediaInfo.getString("key") : null;
					duration = mediaInfo.has("duration") ? mediaInfo
							.getString("duration") : null;
				} else if ("image".equals(mediaInfo.getString("type"))) {
					type = "image";
					key = mediaInfo.has("key") ? mediaInfo.getString("key") : null;
				} else if ("json".equals(mediaInfo.getString("type"))) {
					type = "json";
					// json carries no media key, so a fixed one lets it pass the key check below.
					key = "json";
				}
			}
		} catch (Exception e) {
		}

		if (!type.equals("text") && (key == null || "".equals(key))) {
			return;
		}

		// 注意： xmpp的延时消息协议有两种，别忽略了。
		DelayInformation inf = null;
		long t_stamp = System.currentTimeMillis();
		try {
			PacketExtension packetExtension = message.getExtension(
					"delay", "urn:xmpp:delay");
			if (packetExtension instanceof DelayInformation) {
				inf = (DelayInformation) packetExtension;
			}

			// The legacy jabber:x:delay form is read only when urn:xmpp:delay is absent.
			if (inf == null) {
				PacketExtension legacyExtension = message.getExtension("x",
						"jabber:x:delay");
				if (legacyExtension instanceof DelayInformation) {
					inf = (DelayInformation) legacyExtension;
				}
			}

			// 也许消息没有延时，那么收到消息的时间就是当前时间
			if (inf != null) {
				t_stamp = inf.getStamp().getTime();// 获得发送时间然后转成时间戳
				Log.i("xmpp", "" + t_stamp);
			}
			// The alert sits inside the try, so a failing stamp read skips it, but the message is
			// still saved.
			AppHelper.alert();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ContentValues cv = new ContentValues();
		cv.put("fromuser", fromUser);
		cv.put("touser", toUser);
		cv.put("message", message.getBody());
		// Flags are stored as strings: read and play start at "0" and success at "1", while
		// t_stamp is milliseconds.
		cv.put("read", "0");
		cv.put("t_stamp", t_stamp + "");
		cv.put("type", type);
		cv.put("key", key);
		cv.put("success", "1");
		cv.put("duration", duration);
		cv.put("play", "0");
		XmppConnectionManager.saveMessage(cv);
	}
}
