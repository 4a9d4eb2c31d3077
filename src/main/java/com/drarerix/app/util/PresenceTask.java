package com.drarerix.app.util;

import org.jivesoftware.smack.packet.Presence;

class PresenceTask implements Runnable {
	final XmppConnectionListener listener;

	PresenceTask(XmppConnectionListener connectionListener) {
		listener = connectionListener;
	}

	@Override
	public void run() {
		// Available presence is sent only when suspended is false, and a send failure is
		// ignored.
		if (!XmppConnectionManager.suspended) {
			try {
				XmppConnectionManager.connection.sendPacket(new Presence(
						Presence.Type.available));
			} catch (Exception e) {
			}
		} else {
			XmppConnectionManager.closeConnection();
		}
	}
}
