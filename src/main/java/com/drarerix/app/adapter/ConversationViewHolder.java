/*
 * Caches the views of one chat-list row, found once by id from the inflated root so binding can
 * set them directly, and getRootView hands that root back so the adapter can place it inside its
 * slide wrapper.
 */
package com.drarerix.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.widget.CircleImageView;

class ConversationViewHolder {
	
	TextView name; //	消息列表名字
	CircleImageView portrait; // 消息列表头像
	TextView desc; // 消息列表描述
	TextView time; // 消息列表时间
	TextView button; // 消息列表未读消息条数
	final ConversationAdapter adapter;
	View root;
	
	public ConversationViewHolder(ConversationAdapter adapter, View root) {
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
