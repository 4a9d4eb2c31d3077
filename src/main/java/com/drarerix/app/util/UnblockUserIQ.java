package com.drarerix.app.util;

import org.jivesoftware.smack.packet.IQ;

/**
 * Unblocking request at the same fixed domain, reusing the id "block1".
 */
final class UnblockUserIQ extends IQ {
	final String username;

	UnblockUserIQ(String user) {
		super();
		username = user;
	}

	@Override
	public String getChildElementXML() {
		return new StringBuilder()
				.append("<unblock xmlns='urn:xmpp:blocking'><item jid='")
				.append(username).append("@").append("chat.app.example")
				.append("'/></unblock>").toString();
	}

	@Override
	public String getPacketID() {
		return "block1";
	}

}
