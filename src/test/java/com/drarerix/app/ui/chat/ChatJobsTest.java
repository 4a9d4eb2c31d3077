package com.drarerix.app.ui.chat;

import static com.drarerix.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.ApiService;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.db.ChatRecordUris;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.service.BackgroundService;
import com.drarerix.app.ui.main.MessageFragment;
import com.drarerix.app.util.XmppConnectionManager;
import com.drarerix.server.BackendServer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Messages tab and chat against the backend stand-in: a new user with a bound phone (me) and a woman
 * (the peer, a Smack client). Me sends her a text; she writes to me and the message shows in the
 * conversation list with its unread count and in the chat; the red button makes me pay 20 beans.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
	private static final String MOBILE = "13800138000";
	private BackendServer server;
	private String peerUid, me;
	private XMPPTCPConnection peer;
	private final List<String> received = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = new BackendServer();
		server.start(0, 0);
		server.applySettings();
		JsonObjectWrapper woman = ApiService.registerByMobile("secret", "2", "25");
		peerUid = woman.objectForKey("uid").stringValue();
		ApiService.updateProfile(new JsonObjectWrapper("nickname", "小美"));
		UserService.registration("1", "26");
		me = UserService._uid();
		UserService.bindmobile(MOBILE, "0", null);
		UserService.bindmobile(MOBILE, "1", server.smsCode(MOBILE));
		UserService.setUser(UserService.getProfile(me)); // keeps the own xmpp password and the phone

		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", server.xmppPort(), BackendServer.DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		peer = new XMPPTCPConnection(config);
		peer.connect();
		peer.login(peerUid, woman.objectForKey("xmpp_password").stringValue());
		ChatManager.getInstanceFor(peer).addChatListener((chat, local) ->
				chat.addMessageListener((c, message) -> received.add(message.getBody())));
	}

	@After
	public void tearDown() throws Exception {
		peer.disconnect();
		XmppConnectionManager.closeConnection();
		server.stop();
	}

	private ChatActivity openChat() throws Exception {
		Intent intent = new Intent(MyApp.getAppContext(), ChatActivity.class).putExtra("chat_uid", peerUid);
		ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		waitFor(BackgroundService::xmppConntectionState); // opened by BaseActivity.onStart
		return activity;
	}

	private static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private int newnum() {
		Cursor c = MyApp.getAppContext().getContentResolver().query(ChatRecordUris.uri, new String[]{"newnum"},
				"fromuser = ? and touser = ?", new String[]{peerUid + "@chat.app.example", me + "@chat.app.example"}, null);
		int n = c.moveToFirst() ? c.getInt(0) : -1;
		c.close();
		return n;
	}

	@Test
	public void sendsTextToNewPeer() throws Exception {
		ChatActivity activity = openChat();
		((EditText) activity.findViewById(R.id.chat_input_text_edit)).setText("你好呀");
		activity.findViewById(R.id.chat_send).performClick();
		waitFor(() -> received.contains("你好呀"));
		assertEquals(0, newnum()); // the first message made the conversation row
		ListAdapter rows = ((ListView) activity.findViewById(R.id.chat_listvew_id)).getAdapter();
		waitFor(() -> rows.getCount() == 1);
		Cursor c = MyApp.getAppContext().getContentResolver().query(com.drarerix.app.db.MessageProvider.uri,
				new String[]{"message", "success"}, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("你好呀|1", c.getString(0) + "|" + c.getString(1));
		c.close();
	}

	@Test
	public void receivesIntoListAndChat() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MessageFragment fragment = new MessageFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		BackgroundService.xmppReconnect();
		waitFor(BackgroundService::xmppConntectionState);

		Chat chat = ChatManager.getInstanceFor(peer).createChat(me + "@chat.app.example", null);
		chat.sendMessage("在吗");
		chat.sendMessage("想认识你");
		waitFor(() -> newnum() == 2);
		ListView list = (ListView) fragment.getView().findViewById(R.id.msg_list);
		ListAdapter conversations = list.getAdapter();
		waitFor(() -> conversations.getCount() == 1
				&& "2".equals(((TextView) conversations.getView(0, null, list).findViewById(R.id.msg_btn)).getText().toString()));
		assertEquals("小美", ((TextView) conversations.getView(0, null, list).findViewById(R.id.msg_name)).getText().toString());

		ChatActivity activity = openChat();
		ListAdapter rows = ((ListView) activity.findViewById(R.id.chat_listvew_id)).getAdapter();
		waitFor(() -> rows.getCount() == 2);
		assertEquals(0, newnum()); // opening the chat clears the unread count
	}

	@Test
	public void redButtonPaysTwentyBeans() throws Exception {
		ChatActivity activity = openChat();
		assertEquals(R.id.chat_red_reply_btn, activity.toolSwitcher.getCurrentView().getId());
		activity.findViewById(R.id.chat_red_reply_btn).performClick();
		assertEquals("购买红豆或成为会员后可与对方发送私信", dialogText(R.id.dialog_message));
		ShadowDialog.getLatestDialog().dismiss();

		String order = ApiService.getOrderNumber("alipay", 20, 0, 0).objectForKey("order_number").stringValue();
		assertTrue(server.completeOrder(order));
		UserService.setUser(UserService.getProfile(me));
		assertEquals(20, UserService._user().redbean);
		activity.findViewById(R.id.chat_red_reply_btn).performClick();
		assertEquals("花费20颗红豆与当前用户永久聊天", dialogText(R.id.dialog_message));
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		waitFor(() -> activity.toolSwitcher.getCurrentView().getId() != R.id.chat_red_reply_btn);
		assertEquals(0, UserService._user().redbean);
		assertEquals(0, UserService.getProfile(me).redbean);
		assertEquals("1", UserService.getProfile(peerUid).pm_privacy);
	}
}
