/*
 * Robolectric test that runs the app's XMPP client against a locally started BackendServer, with a
 * second Smack connection acting as the sending peer. Order matters here: both users are
 * registered and the own profile is fetched before BackgroundService.xmppReconnect logs in; then
 * the peer sends, and the test polls the chat content provider and unreadTotal until both messages
 * are counted, before it reads tab_chat directly. blockUser is then checked by polling the
 * server's blocked list, and the finally block stops the server even when an assertion fails.
 */
package com.drarerix.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.drarerix.app.api.ApiService;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.db.ChatDbHelper;
import com.drarerix.app.db.ChatRecordUris;
import com.drarerix.app.model.JsonArrayWrapper;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.service.BackgroundService;
import com.drarerix.server.BackendServer;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the backend stand-in: the own chat connection logs in, a message from another user is saved
 * by saveMessage into tab_chat and the conversation table with its unread count, and the block IQ
 * reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppConnectionManagerTest {

	@Test
	public void logsInSavesMessagesAndBlocks() throws Exception {
		BackendServer server = new BackendServer();
		server.start(0, 0);
		server.applySettings();
		try {
			JsonObjectWrapper peer = ApiService.registerByMobile("secret", "2", "25");
			String peerUid = peer.objectForKey("uid").stringValue();
			UserService.registration("1", "26");
			String me = UserService._uid();
			UserService.getProfile(me); // keeps the own xmpp password

			int unreadBefore = XmppConnectionManager.unreadTotal; // an earlier test's chat may have left some
			BackgroundService.xmppReconnect();
			// Up to 100 polls of 100 ms, about ten seconds, for the login to finish.
			for (int i = 0; i < 100 && !BackgroundService.xmppConntectionState(); i++)
				Thread.sleep(100);
			assertTrue(BackgroundService.xmppConntectionState());

			// the peer sends a text and an image (media info as message extension)
			ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", server.xmppPort(), BackendServer.DOMAIN);
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			XMPPTCPConnection peerConnection = new XMPPTCPConnection(config);
			peerConnection.connect();
			peerConnection.login(peerUid, peer.objectForKey("xmpp_password").stringValue());
			Chat chat = ChatManager.getInstanceFor(peerConnection).createChat(me + "@chat.app.example", null);
			chat.sendMessage("你好");
			// MediaInfoExtension carries the type image and the key k1 beside the [图片] body.
			chat.sendMessage(MediaInfoExtension.create("[图片]", new JSONObject().put("type", "image").put("key", "k1")));

			// The same from/to pair selects both the conversation row and the tab_chat rows.
			String[] pair = {peerUid + "@chat.app.example", me + "@chat.app.example"};
			String newnum = null;
			// the count goes up after the record is written: wait for both
			for (int i = 0; i < 100 && !("2".equals(newnum) && XmppConnectionManager.unreadTotal == unreadBefore + 2); i++) {
				Thread.sleep(100);
				Cursor record = MyApp.getAppContext().getContentResolver().query(ChatRecordUris.CONTENT_URI,
						new String[]{"newnum"}, "fromuser = ? and touser = ?", pair, null);
				// newnum is read as a string; 2 means both messages are counted as unread in this
				// conversation.
				newnum = record.moveToFirst() ? record.getString(0) : null;
				record.close();
			}
			assertEquals("2", newnum);
			assertEquals(unreadBefore + 2, XmppConnectionManager.unreadTotal);
			Cursor rows = new ChatDbHelper(MyApp.getAppContext()).getReadableDatabase().rawQuery(
					"select message, type, key, read from tab_chat where fromuser = ? and touser = ? order by type", pair);
			assertEquals(2, rows.getCount());
			rows.moveToFirst(); // "image" sorts before "text": the two messages may arrive in either order
			// read is 0 because a saved incoming message starts unread.
			assertEquals("[图片]|image|k1|0", rows.getString(0) + "|" + rows.getString(1) + "|" + rows.getString(2) + "|" + rows.getString(3));
			rows.close();

			XmppConnectionManager.blockUser(peerUid);
			JsonArrayWrapper blocked = null;
			// The block IQ is handled asynchronously, so up to 50 polls of 100 ms wait for page 1
			// of the blocked list to show an entry.
			for (int i = 0; i < 50 && (blocked == null || blocked.count() == 0); i++) {
				Thread.sleep(100);
				blocked = ApiService.getBlockedList(1);
			}
			assertEquals(peerUid, blocked.objectAtIndex(0).dictionaryValue().objectForKey("uid").stringValue());
			// Both connections close before the finally block stops the server.
			peerConnection.disconnect();
			XmppConnectionManager.closeConnection();
		} finally {
			server.stop();
		}
	}
}
