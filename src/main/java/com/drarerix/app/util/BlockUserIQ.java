package com.drarerix.app.util;

import org.jivesoftware.smack.packet.IQ;

/**
 * Blocking request for username at a fixed domain; the id is always "block1".
 */
final class BlockUserIQ extends IQ {
	final String username;

	BlockUserIQ(String user) {
		super();
		username = user;
	}

	@Override
	public String getChildElementXML() {
		return new StringBuilder()
				.append("<block xmlns='urn:xmpp:blocking'><item jid='")
				.append(username).append("@").append("chat.app.example")
				.append("'/></block>").toString();
	}

	@Override
	public String getPacketID() {
		return "block1";
	}

}
