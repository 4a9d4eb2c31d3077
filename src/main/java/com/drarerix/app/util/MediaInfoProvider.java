/*
 * Registered in XmppConnectionManager's static block under the same element name and namespace.
 * nextText reads the element's text and moves the parser past the closing tag.
 */
package com.drarerix.app.util;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 读出收到的 &lt;media/&gt; 子元素的文本。
 */
final class MediaInfoProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		return new MediaInfoExtension(parser.nextText());
	}
}
