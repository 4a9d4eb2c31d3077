/*
 * Caches the name, avatar, description, time and unread-count views of one message-list row, found
 * once by id, and keeps the inflated root so its adapter can get it back through getRootView.
 */
package com.drarerix.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.widget.CircleImageView;

class MessageViewHolder {
	
	TextView name; //	消息列表名字
	CircleImageView portrait;
	TextView desc; // 消息列表描述
	TextView time; // 消息列表时间
	TextView button; // 消息列表未读消息条数
	final MessageAdapter adapter;
	View root;
	
	public MessageViewHolder(MessageAdapter adapter, View root) {
		super();
		this.adapter = adapter;
		name = (TextView) root.findViewById(R.id.msg_name);
		portrait = (CircleImageView) root.findViewById(R.id.msg_protrait);
		desc = (TextView) root.findViewById(R.id.msg_desc);
		time = (TextView) root.findViewById(R.id.msg_time);
		button = (TextView) root.findViewById(R.id.msg_btn);
		this.root = root;
	}
	
	public View getRootView(){
		return root;
	}
}
