/*
 * Runs once for each new Chat. Because messageListener is a single static instance, the messages
 * of every chat go through the same handler.
 */
package com.drarerix.app.util;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

/**
 * 每个新会话（自己建的或对方发来的）都交给 XmppConnectionManager.messageListener 处理。
 */
final class ChatCreatedListener implements ChatManagerListener {

	@Override
	public void chatCreated(Chat chat, boolean createdLocally) {
		chat.addMessageListener(XmppConnectionManager.messageListener);
	}
}
