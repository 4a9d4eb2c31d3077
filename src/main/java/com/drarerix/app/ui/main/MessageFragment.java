/*
 * Shows the conversation list. onActivityCreated wires the list and registers a ContentObserver on
 * the conversation table, and every reload goes through loadConversations on one background
 * thread. A tap opens ChatActivity with the peer uid as "chat_uid". A long press slides a row
 * open, and its delete button removes the conversation row and the messages between the two users.
 * The observer is registered in onActivityCreated and unregistered in onDestroyView, so table
 * changes start reloads only while the view exists.
 */
package com.drarerix.app.ui.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.adapter.ConversationAdapter;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.db.ChatRecordUris;
import com.drarerix.app.db.MessageProvider;
import com.drarerix.app.model.ChatSession;
import com.drarerix.app.ui.chat.ChatActivity;
import com.drarerix.app.widget.SlideItemView;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 消息. The service account (uid 520) on top, then one row per conversation, newest first. A tap
 * opens the chat; a long press slides out the delete button, which removes the conversation and
 * its messages.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	ImageView topAvatarView;
	TextView topNameView;
	ConversationAdapter conversationAdapter;
	private ConversationObserver observer;
	/** Loads run one after another, so the rows of the latest change are the last to land. */
	private static final Executor LOAD_EXECUTOR = Executors.newSingleThreadExecutor();

	/**
	 * Reads the conversation table again in the background and hands the rows to the adapter.
	 */
	final void loadConversations() {
		// The argument 1 goes to ConversationLoadTask. Running on LOAD_EXECUTOR rather than the
		// shared pool keeps two quick reloads from finishing out of order.
		new ConversationLoadTask(this).executeOnExecutor(LOAD_EXECUTOR, 1);
	}

	private void openChat(String uid) {
		intent = new Intent(getActivity(), ChatActivity.class);
		intent.putExtra("chat_uid", uid);
		startActivity(intent);
	}

	/**
	 * Deletes the conversation row and the messages both ways. The observer then reloads the list.
	 */
	private void deleteConversation(ChatSession session) {
		// The conversation row stores the peer as sender and the current user as receiver, so that
		// row is matched only on fromuser = peer and touser = me.
		String peer = session.getSendId();
		String me = session.getReceiverId();
		getActivity().getContentResolver().delete(ChatRecordUris.uri,
				"fromuser = ? and touser = ?", new String[] { peer, me });
		// Messages go in both directions. With peer "7" and me "9" the arguments are 7, 9, 9, 7,
		// which covers the messages sent and the messages received.
		getActivity().getContentResolver().delete(MessageProvider.uri,
				"(fromuser = ? and touser = ?) or (fromuser = ? and touser = ?)",
				new String[] { peer, me, me, peer });
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		topAvatarView = (ImageView) contentView.findViewById(R.id.msg_top_portrait);
		topNameView = (TextView) contentView.findViewById(R.id.msg_top_name);
		contentView.findViewById(R.id.msg_top_layout).setOnClickListener(this);

		ListView listView = (ListView) contentView.findViewById(R.id.msg_list);
		// While the adapter has no rows, the list is hidden and msg_empty is shown instead.
		listView.setEmptyView(contentView.findViewById(R.id.msg_empty));
		conversationAdapter = new ConversationAdapter(this);
		listView.setAdapter(conversationAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		// This runs on the shared pool, not on LOAD_EXECUTOR, so it never waits behind a
		// conversation load.
		new MessageProfileTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
		// New messages, read marks and deletes all change the conversation table.
		observer = new ConversationObserver(this);
		getActivity().getContentResolver().registerContentObserver(ChatRecordUris.uri, true,
				observer);
		// The first load starts after the observer is registered, so a table change that lands
		// during this load still triggers another one.
		loadConversations();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.msg_top_layout:
				openChat("520");
				break;
			case R.id.msg_protrait:
			case R.id.msg_btn:
				// The portrait and the button carry their ChatSession as the view tag, and the
				// chat opens for that session's chat user uid.
				openChat(((ChatSession) v.getTag()).getChatUser().uid);
				break;
			case R.id.conv_del:
				deleteConversation((ChatSession) v.getTag());
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on a row whose delete button is out slides it back first.
		SlideItemView itemView = (SlideItemView) view;
		if (itemView.getScrollX() != 0) {
			// Scrolls by minus the current offset, so an offset of 120 animates from 120 back to
			// 0. The chat is not opened on this tap.
			itemView.startScroll(itemView.getScrollX(), 0, -itemView.getScrollX(), 0);
			return;
		}
		openChat(((ChatSession) conversationAdapter.getItem(position)).getChatUser().uid);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		SlideItemView itemView = (SlideItemView) view;
		// Only a closed row slides out, up to its maximum right slide; a row that is already open
		// stays as it is.
		if (itemView.getScrollX() == 0) {
			itemView.startScroll(0, 0, itemView.getMaxRightSlide(), 0);
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public void onDestroyView() {
		// Unregistered before super, so table changes after the view is gone no longer start
		// loads.
		getActivity().getContentResolver().unregisterContentObserver(observer);
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must be the same one passed in onResume, or the start and end of the page
		// visit don't pair up.
		MobclickAgent.onPageEnd(MessageFragment.class.getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(MessageFragment.class.getSimpleName());
	}

	@Override
	protected int setViewLayout() {
		return R.layout.message_fragment_layout;
	}
}
