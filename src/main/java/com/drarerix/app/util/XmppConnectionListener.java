/*
 * Tracks Smack connection events by writing the shared XmppConnectionManager.connectionState and
 * logging each event. A connected event attaches the shared chat listener. Authentication starts a
 * PresenceTask on a new thread, which sends available presence, or closes the connection when
 * suspended is set.
 */
package com.drarerix.app.util;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * XMPP 连接状态监听器
 */
final class XmppConnectionListener implements ConnectionListener {

	@Override
	public void authenticated(XMPPConnection connection) {
		XmppConnectionManager.connectionState = XmppStatus.Authenticated;
		DebugLog.error("xmpp",
				"XMPPStatus.authenticated-->"
						+ XmppConnectionManager.connection.getUser());

		DebugLog.error("-----xmpp--------suspend----",
				XmppConnectionManager.suspended ? "true" : "false");
		new Thread(new PresenceTask(this)).start();
	}

	@Override
	public void connected(XMPPConnection connection) {
		XmppConnectionManager.connectionState = XmppStatus.Connected;
		DebugLog.error("xmpp", "XMPPStatus.Connected");

		if (XmppConnectionManager.connection != null) {
			// chatManager监听
			ChatManager chatmanager = ChatManager
					.getInstanceFor(XmppConnectionManager.connection);
			if (chatmanager != null) {
				// The listener is added only when the chat manager has none yet, so a second
				// connected event does not register it twice.
				if (chatmanager.getChatListeners() == null
						|| chatmanager.getChatListeners().isEmpty())
					chatmanager
							.addChatListener(XmppConnectionManager.chatManagerListener);
			}
		}
	}

	@Override
	public void connectionClosed() {
		XmppConnectionManager.connectionState = XmppStatus.Disconnected;
		DebugLog.error("xmpp", "XMPPStatus.Disconnected");
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		XmppConnectionManager.connectionState = XmppStatus.DisconnectedOnError;
		DebugLog.error("xmpp", "XMPPStatus.DisconnectedOnError");
	}

	/**
	 * Reconnect callbacks only log; connectionState keeps its last value until connected or
	 * authenticated fires again.
	 */
	@Override
	public void reconnectingIn(int seconds) {
		DebugLog.error("xmpp", "XMPPStatus.reconnectingIn");
	}

	@Override
	public void reconnectionFailed(Exception e) {
		DebugLog.error("xmpp", "XMPPStatus.reconnectionFailed");
	}

	@Override
	public void reconnectionSuccessful() {
		DebugLog.error("xmpp", "XMPPStatus.reconnectionSuccessful");
	}
}
