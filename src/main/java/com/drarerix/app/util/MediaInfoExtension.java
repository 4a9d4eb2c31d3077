/*
 * Carries media details beside a chat message's text. On sending, create wraps the JSON in this
 * extension and toXML writes it into the message. On receiving, MediaInfoProvider builds the same
 * class from the element text, and getMediaInfo turns that text back into a JSONObject.
 */
package com.drarerix.app.util;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音、图片消息的媒体信息 {type, key, duration}，以 JSON 文本放在消息的
 * &lt;media xmlns='urn:drarerix:media'&gt; 子元素里。
 */
public final class MediaInfoExtension implements PacketExtension {

	static final String ELEMENT = "media";
	static final String NAMESPACE = "urn:drarerix:media";

	final String info;

	MediaInfoExtension(String info) {
		this.info = info;
	}

	@Override
	public String getElementName() {
		return ELEMENT;
	}

	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	@Override
	public CharSequence toXML() {
		// The JSON is escaped for XML so that quotes and angle brackets in values cannot break the
		// stanza; the provider's nextText gets the unescaped text back.
		return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'>" + StringUtils.escapeForXML(info)
				+ "</" + ELEMENT + ">";
	}

	/** 消息正文加媒体信息 */
	public static Message create(String body, JSONObject mediaInfo) {
		Message message = new Message();
		message.setBody(body);
		message.addExtension(new MediaInfoExtension(mediaInfo.toString()));
		return message;
	}

	/** 消息里的媒体信息；没有或不是 JSON 时为 null */
	public static JSONObject getMediaInfo(Message message) {
		PacketExtension extension = message.getExtension(ELEMENT, NAMESPACE);
		// The instanceof check also returns null when the message has no such extension at all.
		if (!(extension instanceof MediaInfoExtension)) {
			return null;
		}
		try {
			return new JSONObject(((MediaInfoExtension) extension).info);
		} catch (JSONException e) {
			return null;
		}
	}
}
