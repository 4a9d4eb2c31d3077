/*
 * Runs the chat screens against a locally started backend and XMPP server, with two accounts made
 * in setUp. One is the peer, driven through a Smack connection whose listener records every
 * message she gets. The other is me, signed in last so the app acts as me. Tests watch the app
 * through its screens, its providers (MessageProvider for stored messages, ChatRecordUris for the
 * unread count) and what the peer receives. They use waitFor because sending, receiving and
 * uploading run off the main thread. tearDown drains the chat thread and closes every connection
 * before the server stops.
 */
package com.drarerix.app.ui.chat;

import static com.drarerix.app.Waits.chatThreadDone;
import static com.drarerix.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.ApiService;
import com.drarerix.app.api.UserService;
import com.drarerix.app.audio.PlayerManager;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.db.ChatRecordUris;
import com.drarerix.app.db.MessageProvider;
import com.drarerix.app.image.AlbumActivity;
import com.drarerix.app.image.BitmapLoaderManager;
import com.drarerix.app.image.MyCarmeaActivity;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.service.BackgroundService;
import com.drarerix.app.ui.main.MessageFragment;
import com.drarerix.app.util.MediaInfoExtension;
import com.drarerix.app.util.XmppConnectionManager;
import com.drarerix.app.widget.HDVoice;
import com.drarerix.server.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

/**
 * Messages tab and chat against the backend stand-in: a new user with a bound phone (me) and a woman
 * (the peer, a Smack client). Me sends her a text; she writes to me and the message shows in the
 * conversation list with its unread count and in the chat; the red button makes me pay 20 beans.
 * Then the service header and delete of the messages tab, smileys and the retry of a failed send,
 * voice, image and her question card. MediaRecorder and MediaPlayer are Robolectric's shadows: the
 * test writes what the microphone recorded and tells the player the clip it may open.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
	/**
	 * Bound to me in setUp; the server hands out the SMS code for it through smsCode.
	 */
	private static final String MOBILE = "13800138000";
	private BackendServer server;
	private String peerUid, me;
	private XMPPTCPConnection peer;
	/**
	 * Kept so tearDown can destroy a chat screen a test left open.
	 */
	private ActivityController<ChatActivity> chatScreen;
	/**
	 * Copy-on-write lists, because Smack's listener adds from its own thread while waitFor reads
	 * on the test thread. received keeps the bodies; messages keeps whole packets for their media
	 * extension.
	 */
	private final List<String> received = new CopyOnWriteArrayList<>();
	private final List<Message> messages = new CopyOnWriteArrayList<>();
	/**
	 * Bytes that begin like an AMR file; the upload is later downloaded and compared with them.
	 */
	private static final byte[] AMR = "#!AMR\n recorded sound".getBytes();

	@Before
	public void setUp() throws Exception {
		server = new BackendServer();
		server.start(0, 0);
		server.applySettings();
		// Her account comes first and stays the session user until the registration below. That is
		// why the nickname and question calls that follow end up on her profile, as the later
		// asserts show.
		JsonObjectWrapper woman = ApiService.registerByMobile("secret", "2", "25");
		peerUid = woman.objectForKey("uid").stringValue();
		ApiService.updateProfile(new JsonObjectWrapper("nickname", "小美"));
		UserService.commitquetion(null, "2"); // her own question: 你能接受异地恋吗？
		UserService.registration("1", "26");
		me = UserService._uid();
		// The first call has the server issue a code, which smsCode reads back for the second
		// call.
		UserService.bindmobile(MOBILE, "0", null);
		UserService.bindmobile(MOBILE, "1", server.smsCode(MOBILE));
		UserService.setUser(UserService.getProfile(me)); // keeps the own xmpp password and the phone

		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", server.xmppPort(), BackendServer.DOMAIN);
		// Plain TCP: the local server is reached without TLS.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		peer = new XMPPTCPConnection(config);
		peer.connect();
		peer.login(peerUid, woman.objectForKey("xmpp_password").stringValue());
		// The listener is added to every chat her connection creates, including those opened by an
		// incoming message from me.
		ChatManager.getInstanceFor(peer).addChatListener((chat, local) ->
				chat.addMessageListener((c, message) -> {
					received.add(message.getBody());
					messages.add(message);
				}));
	}

	@After
	public void tearDown() throws Exception {
		chatThreadDone(); // the server stops with no chat login under way
		if (chatScreen != null && !chatScreen.get().isDestroyed()) // closed: no chat stays on screen for the next test
			chatScreen.pause().stop().destroy();
		peer.disconnect();
		XmppConnectionManager.closeConnection();
		server.stop();
	}

	private Intent chatIntent() {
		// The chat screen takes the peer from the "chat_uid" extra.
		return new Intent(MyApp.getAppContext(), ChatActivity.class).putExtra("chat_uid", peerUid);
	}

	private ChatActivity openChat() throws Exception {
		chatScreen = Robolectric.buildActivity(ChatActivity.class, chatIntent()).setup();
		waitFor(BackgroundService::xmppConntectionState); // opened by BaseActivity.onStart
		return chatScreen.get();
	}

	/** Row i of the chat as the list draws it. */
	private static View row(ChatActivity activity, int i) {
		ListView list = (ListView) activity.findViewById(R.id.chat_listvew_id);
		// A fresh row built by the adapter for position i, so asserts read the adapter's current
		// data rather than what the ListView last laid out.
		return list.getAdapter().getView(i, null, list);
	}

	private static int rowCount(ChatActivity activity) {
		return ((ListView) activity.findViewById(R.id.chat_listvew_id)).getAdapter().getCount();
	}

	private static void touch(View v, int action) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, MyApp.screenHeight, 0)); // low on the screen: the send zone
	}

	private static void idle(long ms) {
		// Advances the main looper's clock by ms and runs the tasks due in that time; 0 runs only
		// what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets background work that should not happen have half a second. */
	private static void settle() throws Exception {
		// 25 rounds of 20 ms. Tests that expect nothing to happen call this before asserting, so
		// late work has had its chance.
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			idle(20);
		}
	}

	private int storedMessages() {
		// Counts every stored message row, from any conversation.
		Cursor c = MyApp.getAppContext().getContentResolver().query(MessageProvider.uri, new String[]{"_id"}, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	private static byte[] download(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Reads until the stream ends; read returns -1 there, which fails the > 0 test.
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			return out.toByteArray();
		}
	}

	private static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private int newnum() {
		// The row for messages from her to me, matched by both full addresses. Returns -1 when no
		// such conversation row exists, as after a delete.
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
		// The stored row, joined as message|success, must show success 1 after delivery.
		Cursor c = MyApp.getAppContext().getContentResolver().query(MessageProvider.uri,
				new String[]{"message", "success"}, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("你好呀|1", c.getString(0) + "|" + c.getString(1));
		c.close();

		EditText input = (EditText) activity.findViewById(R.id.chat_input_text_edit);
		input.setText("在吗");
		waitFor(() -> !activity.sending); // past the first message's guard against a second send
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> !activity.sending); // the key is held past that guard
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> received.contains("在吗"));
		// Runs any toast the key release might have posted before the latest toast is checked.
		idle(0);
		assertNotEquals("请输入内容", ShadowToast.getTextOfLatestToast()); // the key's way up sends nothing
	}

	@Test
	public void receivesIntoListAndChat() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MessageFragment fragment = new MessageFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// The host here is a plain FragmentActivity, not one of the app's screens, so the XMPP
		// connection is started by hand.
		BackgroundService.xmppReconnect();
		waitFor(BackgroundService::xmppConntectionState);

		// Her side opens a chat to my full address; the app receives both messages on its own
		// connection.
		Chat chat = ChatManager.getInstanceFor(peer).createChat(me + "@chat.app.example", null);
		chat.sendMessage("在吗");
		chat.sendMessage("想认识你");
		// Two messages with no chat open count as 2 unread, and the list's badge shows the same
		// number.
		waitFor(() -> newnum() == 2);
		ListView list = (ListView) fragment.getView().findViewById(R.id.msg_list);
		ListAdapter conversations = list.getAdapter();
		waitFor(() -> conversations.getCount() == 1
				&& "2".equals(((TextView) conversations.getView(0, null, list).findViewById(R.id.msg_btn)).getText().toString()));
		// The name comes from the nickname set on her profile in setUp.
		assertEquals("小美", ((TextView) conversations.getView(0, null, list).findViewById(R.id.msg_name)).getText().toString());

		ListAdapter rows = ((ListView) openChat().findViewById(R.id.chat_listvew_id)).getAdapter();
		waitFor(() -> rows.getCount() == 2);
		assertEquals(0, newnum()); // opening the chat clears the unread count
		ShadowNotificationManager notifications = shadowOf((NotificationManager) MyApp.getAppContext()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		assertEquals(0, notifications.size()); // and her notification

		// while her chat is on screen her messages neither count as unread nor notify; once it is closed they do
		chat.sendMessage("你在看吗");
		chat.sendMessage("我等你");
		waitFor(() -> rows.getCount() == 4);
		// Half a second for any late unread count or notification before asserting that none came.
		settle();
		assertEquals(0, newnum());
		assertEquals(0, notifications.size());
		// Destroying the screen ends the uncounted state, so the next message counts and notifies.
		chatScreen.pause().stop().destroy();
		chat.sendMessage("晚安");
		waitFor(() -> newnum() == 1 && notifications.size() == 1);
	}

	@Test
	public void redButtonPaysTwentyBeans() throws Exception {
		ChatActivity activity = openChat();
		// With no beans, the toolbar starts on the red button.
		assertEquals(R.id.chat_red_reply_btn, activity.toolSwitcher.getCurrentView().getId());
		activity.findViewById(R.id.chat_red_reply_btn).performClick();
		assertEquals("购买红豆或成为会员后可与对方发送私信", dialogText(R.id.dialog_message));
		ShadowDialog.getLatestDialog().dismiss();

		// Orders 20 beans and has the server mark the order paid. The profile is then fetched
		// again so the cached user shows 20.
		String order = ApiService.getOrderNumber("alipay", 20, 0, 0).objectForKey("order_number").stringValue();
		assertTrue(server.completeOrder(order));
		UserService.setUser(UserService.getProfile(me));
		assertEquals(20, UserService._user().redbean);
		activity.findViewById(R.id.chat_red_reply_btn).performClick();
		assertEquals("花费20颗红豆与当前用户永久聊天", dialogText(R.id.dialog_message));
		// The dialog's R.id.no button is the one that pays, as the checks that follow show.
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		waitFor(() -> activity.toolSwitcher.getCurrentView().getId() != R.id.chat_red_reply_btn);
		// The 20 beans are spent both in the cached user and on the server, and her pm_privacy
		// reads "1" afterwards.
		assertEquals(0, UserService._user().redbean);
		assertEquals(0, UserService.getProfile(me).redbean);
		assertEquals("1", UserService.getProfile(peerUid).pm_privacy);
	}

	@Test
	public void serviceHeaderAndDeleteConversation() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MessageFragment fragment = new MessageFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		TextView serviceName = (TextView) fragment.getView().findViewById(R.id.msg_top_name);
		// The header name comes from the server, so the test waits for it.
		waitFor(() -> "客服小妹".equals(serviceName.getText().toString()));
		fragment.getView().findViewById(R.id.msg_top_layout).performClick();
		// The header opens a chat with the fixed uid "520".
		assertEquals("520", shadowOf(host).getNextStartedActivity().getStringExtra("chat_uid"));

		BackgroundService.xmppReconnect();
		waitFor(BackgroundService::xmppConntectionState);
		ChatManager.getInstanceFor(peer).createChat(me + "@chat.app.example", null).sendMessage("在吗");
		ListView list = (ListView) fragment.getView().findViewById(R.id.msg_list);
		ListAdapter conversations = list.getAdapter();
		// One conversation row from her message; deleting it removes both the row and its stored
		// messages.
		waitFor(() -> conversations.getCount() == 1);
		conversations.getView(0, null, list).findViewById(R.id.conv_del).performClick();
		waitFor(() -> conversations.getCount() == 0);
		// -1: the conversation row is gone from ChatRecordUris as well.
		assertEquals(-1, newnum());
		assertEquals(0, storedMessages());
	}

	@Test
	public void smileysAndRetryOfFailedSend() throws Exception {
		ChatActivity activity = openChat();
		chatScreen.newIntent(chatIntent()); // the chat opened again (singleTop) keeps one set of smiley pages
		// The pager must still count six pages after the new intent.
		assertEquals(6, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());

		activity.findViewById(R.id.chat_smile).performClick();
		GridLayout page = (GridLayout) activity.emojiPages.get(0);
		page.getChildAt(0).performClick(); // [微笑]
		page.getChildAt(1).performClick(); // [撇嘴]
		page.getChildAt(20).performClick(); // delete takes the whole code
		EditText input = (EditText) activity.findViewById(R.id.chat_input_text_edit);
		// Trace: [微笑][撇嘴] less its last code gives [微笑].
		assertEquals("[微笑]", input.getText().toString());
		input.getText().insert(0, "好]");
		input.setSelection(2);
		page.getChildAt(20).performClick(); // a "]" without its "[" goes alone; the text after the cursor stays
		page.getChildAt(20).performClick();
		// Trace: the text is 好][微笑] with the cursor after "]". The first delete takes "]" alone
		// and the second takes 好, leaving [微笑].
		assertEquals("[微笑]", input.getText().toString());

		// the chat server is out of reach: the message stays, marked failed
		XmppConnectionManager.closeConnection();
		int deadPort;
		// Binding port 0 picks a free loopback port. Closing the socket leaves it with no
		// listener, so connecting there is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			deadPort = socket.getLocalPort();
		}
		// The app's next XMPP connection reads its port from this property.
		System.setProperty("xmpp.port", String.valueOf(deadPort));
		// Sends the [微笑] still in the input while no connection can be made.
		activity.findViewById(R.id.chat_send).performClick();
		waitFor(() -> rowCount(activity) == 1
				&& row(activity, 0).findViewById(R.id.chat_item_msg_send_state).getVisibility() == View.VISIBLE);

		// Restores the working port before reconnecting.
		System.setProperty("xmpp.port", String.valueOf(server.xmppPort()));
		BackgroundService.xmppReconnect();
		waitFor(BackgroundService::xmppConntectionState);
		// Tapping the failed marker retries the same message.
		row(activity, 0).findViewById(R.id.chat_item_msg_send_state).performClick();
		waitFor(() -> received.contains("[微笑]"));
		waitFor(() -> row(activity, 0).findViewById(R.id.chat_item_msg_send_state).getVisibility() == View.GONE);
		// Still one row: the retry resends the existing message instead of adding another.
		assertEquals(1, rowCount(activity));
		TextView text = (TextView) row(activity, 0).findViewById(R.id.chat_item_text);
		// The smiley code is drawn as one ImageSpan in the row's text.
		assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);
	}

	@Test
	public void voiceIsRecordedSentAndPlayed() throws Exception {
		ChatActivity activity = openChat();
		// Pressing starts a recording at activity.audioPath. The shadow recorder writes nothing
		// there, so the test does.
		View song = activity.findViewById(R.id.chat_input_song_btn);
		touch(song, MotionEvent.ACTION_DOWN);
		Files.write(new File(activity.audioPath).toPath(), AMR); // what the microphone recorded
		Thread.sleep(1100); // held over a second (the recorder counts wall-clock time)
		touch(song, MotionEvent.ACTION_UP);
		idle(500); // the recorder stops half a second after release
		waitFor(() -> messages.size() == 1);
		// The sent message carries a media extension with its type, its duration in seconds and
		// the upload key.
		JSONObject media = MediaInfoExtension.getMediaInfo(messages.get(0));
		assertEquals("audio", media.getString("type"));
		assertTrue(media.getInt("duration") >= 1);
		// The file is fetched back from the server's media URL to prove the upload stored the
		// recorded bytes.
		String url = server.mediaUrl() + media.getString("key");
		assertEquals(new String(AMR), new String(download(url))); // through the upload stand-in

		// Gives the shadow player a 3000 ms clip for this url, so the app can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
		waitFor(() -> rowCount(activity) == 1);
		View bubble = ((HDVoice) row(activity, 0).findViewById(R.id.chat_item_voice)).getBubbleView();
		touch(bubble, MotionEvent.ACTION_DOWN);
		touch(bubble, MotionEvent.ACTION_UP);
		// A current player appears once the tap has made the app create one.
		waitFor(() -> PlayerManager.getInstance().getCurrentPlayer(true) != null);
	}

	@Test
	public void tooShortRecordingIsDropped() throws Exception {
		ChatActivity activity = openChat();
		View song = activity.findViewById(R.id.chat_input_song_btn);
		touch(song, MotionEvent.ACTION_DOWN);
		File file = new File(activity.audioPath);
		Files.write(file.toPath(), AMR);
		touch(song, MotionEvent.ACTION_UP);
		idle(500); // stopped right after the press: under one second
		// The too-short recording's file is deleted, and nothing is stored or sent.
		assertFalse(file.exists());
		settle();
		assertEquals(0, storedMessages());
		assertTrue(messages.isEmpty());
	}

	@Test
	public void imageFromAlbumIsUploadedAndSent() throws Exception {
		ChatActivity activity = openChat();
		activity.findViewById(R.id.chat_more).performClick();
		// Both picker buttons only start their screens; the picked image is fed to the chat below
		// without running them.
		activity.findViewById(R.id.send_camera).performClick();
		assertEquals(MyCarmeaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.send_photos).performClick();
		assertEquals(AlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// the album hands the picked picture to the chat's listener
		Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.MAGENTA);
		File file = new File(activity.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Hands the picture to BitmapLoaderManager's listener, the one the chat screen set when it
		// opened.
		BitmapLoaderManager.getInstance().notifyLoadBibmap(file.getPath(), Uri.fromFile(file));
		waitFor(() -> messages.size() == 1);
		JSONObject media = MediaInfoExtension.getMediaInfo(messages.get(0));
		assertEquals("image", media.getString("type"));
		String url = server.mediaUrl() + media.getString("key");
		assertTrue(download(url).length > 0);

		// The image row's tag starts with the upload URL once the row points at the uploaded file.
		waitFor(() -> rowCount(activity) == 1 && String.valueOf(row(activity, 0).findViewById(R.id.chat_item_image).getTag()).startsWith(url));
		row(activity, 0).findViewById(R.id.chat_item_image).performClick();
		assertTrue(activity.previewShown);
	}

	@Test
	public void failedUploadSendsNothing() throws Exception {
		ChatActivity activity = openChat();
		View song = activity.findViewById(R.id.chat_input_song_btn);
		touch(song, MotionEvent.ACTION_DOWN); // the recorder leaves no file: the upload fails
		Thread.sleep(1100);
		touch(song, MotionEvent.ACTION_UP);
		idle(500);
		settle();
		// No stored row and nothing at her end: a failed upload leaves no failed message behind
		// either.
		assertEquals(0, storedMessages());
		assertTrue(messages.isEmpty());
	}

	@Test
	public void questionCardIsAnsweredOnce() throws Exception {
		ChatActivity activity = openChat();
		// a picture from her first, so that the card is drawn in a recycled picture row
		Chat chat = ChatManager.getInstanceFor(peer).createChat(me + "@chat.app.example", null);
		chat.sendMessage(MediaInfoExtension.create("[图片]", new JSONObject().put("type", "image").put("key", "photo.png")));
		// Row 0 is her picture message.
		waitFor(() -> rowCount(activity) == 1);
		UserService.sayHello(peerUid); // she gets the greeting; her question comes back as a card
		// Two rows now, her picture and the question card, while she has received only the
		// greeting.
		waitFor(() -> rowCount(activity) == 2 && received.size() == 1);
		assertTrue(received.get(0).endsWith("向你打了个招呼"));

		ListView list = (ListView) activity.findViewById(R.id.chat_listvew_id);
		// Drawing position 1 into row 0's view reuses the picture row, so the card must show its
		// text and hide the image.
		View card = list.getAdapter().getView(1, row(activity, 0), list);
		TextView question = (TextView) card.findViewById(R.id.chat_item_text);
		assertEquals(View.VISIBLE, question.getVisibility());
		assertEquals("你能接受异地恋吗？", question.getText().toString());
		assertEquals(View.GONE, card.findViewById(R.id.chat_item_image).getVisibility());
		LinearLayout answers = (LinearLayout) card.findViewById(R.id.chat_item_answer);
		// Answers are numbered from 1.
		assertEquals("1.能", ((TextView) answers.getChildAt(0)).getText().toString());

		answers.getChildAt(0).performClick();
		waitFor(() -> received.size() == 2);
		// The answer goes to her as one text that quotes the question.
		assertEquals("我对「你能接受异地恋吗？」的回答是：能", received.get(1));
		answers.getChildAt(1).performClick(); // answered once
		settle();
		// Still two: the second answer tap sent nothing.
		assertEquals(2, received.size());
	}
}
