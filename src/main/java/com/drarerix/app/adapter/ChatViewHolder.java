/*
 * Finds the views of one chat row by id once, so ChatAdapter can reach them from the row's tag
 * each time the row is recycled.
 */
package com.drarerix.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.widget.CircleImageView;
import com.drarerix.app.widget.HDVoice;
import com.drarerix.app.widget.roundimage.RoundedImageView;

class ChatViewHolder {
	final ChatAdapter chatAdapter;
	TextView messageText;
	CircleImageView portrait;
	HDVoice voice;
	TextView timeText;
	RoundedImageView image;
	View textLayout;
	LinearLayout questionLayout;
	TextView questionText;
	LinearLayout answerLayout;

	/**
	 * The state icon ChatAdapter shows on own messages in state "0", carrying the message data in
	 * tags.
	 */
	ImageView sendState;
	/**
	 * The view comes from chat_left_layout or chat_right_layout. Any id a layout lacks leaves its
	 * field null, so a cast never fails, but a later use of that field would.
	 */
	public ChatViewHolder(ChatAdapter chatAdapter, View view) {
        this.chatAdapter = chatAdapter;
		messageText = (TextView) view
				.findViewById(R.id.chat_item_text);
		portrait = (CircleImageView) view
				.findViewById(R.id.chat_item_portrait);
		voice = (HDVoice) view.findViewById(R.id.chat_item_voice);
		timeText = (TextView) view.findViewById(R.id.chat_item_time);
		image = (RoundedImageView) view
																.findViewById(R.id.chat_item_image);
		textLayout =view.findViewById(R.id.chat_item_text_layout);
		questionLayout =(LinearLayout)view.findViewById(R.id.chat_item_question_layout);
		questionText =(TextView)view.findViewById(R.id.chat_item_question);
		answerLayout = (LinearLayout)view.findViewById(R.id.chat_item_answer);
		sendState = (ImageView) view
				.findViewById(R.id.chat_item_msg_send_state);
	}
}
