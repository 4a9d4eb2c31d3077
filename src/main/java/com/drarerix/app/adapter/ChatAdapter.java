/*
 * Feeds a list view with chat messages, choosing a left (received) or right (own) row layout by
 * comparing each sender id with the current user's id. getView inflates a row or reuses a recycled
 * one, keeps a ChatViewHolder in the row's tag, and then fills one of four content kinds: text
 * with emoticon images, an audio bubble, an image thumbnail, or a question with numbered answers.
 * Each branch hides the views the other kinds use. Clicks on portraits, send-state icons, images
 * and answers all go to the one listener passed in, which reads its data from view tags.
 * setDataSource swaps the whole list and refreshes the view.
 */
package com.drarerix.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.image.util.ImageZipper;
import com.drarerix.app.model.Answer;
import com.drarerix.app.model.ChatMessage;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.model.QuestionDetail;
import com.drarerix.app.model.StringPair;
import com.drarerix.app.ui.chat.ChatActivity;
import com.drarerix.app.util.CodeTables;
import com.drarerix.app.util.ContentType;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.util.DensityUtil;
import com.drarerix.app.util.ImageRequestBuilder;
import com.drarerix.app.widget.BadgeStyle;
import com.drarerix.app.widget.BubbleSide;
import com.drarerix.app.widget.HDBubbleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
	/**
	 * Raw list; getView casts every element to ChatMessage.
	 */
	private List items = new ArrayList<>();
	private View.OnClickListener clickListener;
	Context context;

	/**
	 * The image getter reads this adapter's context to open emoticon assets, so it is built here
	 * once the context is set.
	 */
	public ChatAdapter(Context context, View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		this.context = context;
		imageGetter = new ChatImageGetter(this);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	// 0: sent by me (right side), 1: received (left side)
	@Override
	public int getItemViewType(int position) {
		if (items.get(position) == null) {
			return super.getItemViewType(position);
		} else {
			// A sender equal to ChatActivity.getMyXmppUid() gives type 0; every other sender gives
			// type 1.
			return ((ChatMessage) items.get(position)).getSendID().equals(ChatActivity.getMyXmppUid()) ? 0 : 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values from getItemViewType, so the list only hands back a
		// convertView of the same layout.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ChatViewHolder holder;
		ChatMessage msg = (ChatMessage) items.get(position);
		String url;
		BubbleSide sideType;
		int color;
		// Received rows show the talk user's avatar, and their bubble text takes the action_title
		// color.
		if (getItemViewType(position) == 1) {
			if (convertView == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_left_layout, null);

				holder = new ChatViewHolder(this, view);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ChatViewHolder) view.getTag();
			}
			url = msg.getTalkUser().avatar_s;
			sideType = BubbleSide.LEFT;
			color = context.getResources().getColor(R.color.action_title);
			// Only received rows get a clickable portrait; its tag (set below) is the talk user's
			// uid.
			holder.portrait.setOnClickListener(clickListener);
		} else {
			if (convertView == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_right_layout, null);
				holder = new ChatViewHolder(this, view);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ChatViewHolder) view.getTag();
			}
			url = UserService._user().avatar_s;
			sideType = BubbleSide.RIGHT;
			color = Color.WHITE;
			// Cleared because a holder keeps its old listener when reused.
			holder.portrait.setOnClickListener(null);
		}
		if (sideType.equals(BubbleSide.RIGHT)) {
			// An own message in state "0" shows the state icon and carries its content, type, id
			// and local path as tags for the click listener; other states hide the icon and drop
			// the listener, since the holder is recycled.
			if (msg.getMsgState().equals("0")) {
				holder.sendState.setVisibility(View.VISIBLE);
				holder.sendState.setTag(R.string.temp_tag1, msg.getContent());
				holder.sendState.setTag(R.string.temp_tag2, msg.getType());
				holder.sendState.setTag(R.string.temp_tag3, msg.getId());
				holder.sendState.setTag(R.string.temp_tag4, msg.getLocalPath());
				holder.sendState.setOnClickListener(clickListener);
			} else {
				holder.sendState.setVisibility(View.GONE);
				holder.sendState.setOnClickListener(null);
			}
		} else {
			// Received rows never show the send-state icon.
			holder.sendState.setVisibility(View.GONE);
		}
		ImageRequestBuilder.instance.setDisplay(holder.portrait).setUrl(url).setLoading(R.mipmap.default_circle_gril).load();
		holder.portrait.setTag(msg.getTalkUser().uid);
		int i;
		if (ContentType.TEXT.val().equals(msg.getType())) {
			String text = msg.getContent();
			// Replace emoticon codes with inline images
			if (text.contains("[") && text.contains("]")) {
				for (i = 0; i < CodeTables.smileys.size() && text.contains("[") && text.contains("]"); i++) {
					text = text.replace(((StringPair) CodeTables.smileys.get(i)).name + "", "<img src='" + ((StringPair) CodeTables.smileys.get(i)).value + "'/>");
				}
			}
			// Every branch sets the visibility of all content views, because a recycled holder may
			// still show the last message's kind.
			holder.messageText.setVisibility(View.VISIBLE);
			// fromHtml asks imageGetter for each img source, so emoticons render inline at 20dp.
			holder.messageText.setText(Html.fromHtml(text, imageGetter, null));
			holder.voice.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
			holder.image.setVisibility(View.GONE);
			holder.questionLayout.setVisibility(View.GONE);
		} else if (ContentType.AUDIO.val().equals(msg.getType())) {
			holder.messageText.setVisibility(View.GONE);
			holder.questionLayout.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
			holder.image.setVisibility(View.GONE);
			holder.voice.setVisibility(View.VISIBLE);
			HDBubbleView bubbleView = holder.voice.getBubbleView();
			bubbleView.setParameter(BadgeStyle.Green, sideType, msg.getDuration(), Color.WHITE, color);
			String path;
			// In state "0" the key is used as the path as is. Otherwise it is appended to the
			// media.url system property, or to the default base when that property is unset.
			if ("0".equals(msg.getMsgState())) {
				path = msg.getKey();
			} else {
				path = System.getProperty("media.url", "http://media.chat.example/") + msg.getKey();
			}
			holder.voice.getBubbleView().setUrl(path, true, position);
			holder.voice.getBubbleView().setFid(msg.getId());
			// The listener is cleared so a recycled holder's old click handler does not stay
			// attached.
			holder.voice.getBubbleView().setOnClickListener(null);
		} else if (ContentType.IMAGE.val().equals(msg.getType())) {
			holder.messageText.setVisibility(View.GONE);
			holder.questionLayout.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
			holder.voice.setVisibility(View.GONE);
			// A 100dp edge converted to pixels, used both to scale local bitmaps and as the w
			// value in the remote thumbnail URL.
			int thumbSize = DensityUtil.dip2px(100);
			// A local image is decoded from localPath and scaled to a thumbSize square, or shows
			// default_picture if the file is missing. A null path makes new File throw, which is
			// caught and printed, leaving the image view as it was.
			if ("0".equals(msg.getMsgState())) {
				String path = msg.getLocalPath();
				DebugLog.error("path------", path);
				try {
					File file = new File(path);
					if (!file.exists()) {
						holder.image.setImageResource(R.mipmap.default_picture);
					} else {
						Bitmap bitmap = ImageZipper.getSDcardPathBitmapSpareMemory(path);
						bitmap = ImageZipper.zoomBitmap(bitmap, thumbSize, thumbSize);
						holder.image.setImageBitmap(bitmap);
					}
					holder.image.setOnClickListener(null);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// The width thumbSize goes into the query string. The full URL is also the tag that the
				// click listener receives.
				String u = System.getProperty("media.url", "http://media.chat.example/") + msg.getKey() + "?imageView2/0/w/"
						+ thumbSize;
				// For a key k, the tag is base + k + "?imageView2/0/w/" + thumbSize.
				holder.image.setTag(u);
				holder.image.setOnClickListener(clickListener);
				ImageRequestBuilder.instance.setDisplay(holder.image).setLoading(R.mipmap.default_picture).setUrl(u).setFail(R.mipmap.default_picture).load();
			}
		}else if(ContentType.QUESTION.val().equals(msg.getType())){
			holder.questionLayout.setVisibility(View.VISIBLE);
			holder.timeText.setVisibility(View.GONE);
			holder.messageText.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);
			holder.voice.setVisibility(View.GONE);
			// The content is parsed as JSON into a question and its answers; the question text
			// goes into messageText.
			QuestionDetail qd = new QuestionDetail(new JsonObjectWrapper(msg.getContent()));
			holder.messageText.setText(qd.question);
			holder.textLayout.setVisibility(View.VISIBLE);
			holder.questionText.setText("她设置了最关心的问题需要你回答哦");
			// One LayoutParams object is shared by all answer views: 15dp on both sides and 20dp
			// on top.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int margin = DensityUtil.dip2px(15);
			params.setMargins(margin, DensityUtil.dip2px(20), margin, 0);
			// Cleared first so a recycled holder does not add answers after those of an earlier
			// message.
			holder.answerLayout.removeAllViews();
			int answerPadding = DensityUtil.dip2px(10);//通过动态属性设置dp的时候要将dp转换成px
			for (i = 0; i < qd.answers.size(); i++) {
				TextView textView = new TextView(context);
				textView.setBackgroundResource(R.drawable.loading_login);
				// Answers are numbered from 1, as in "1." followed by the first answer's text.
				textView.setText((i + 1) + "." + ((Answer) qd.answers.get(i)).answer);
				textView.setPadding(answerPadding, answerPadding, answerPadding, answerPadding);
				textView.setLayoutParams(params);
				textView.setTextColor(Color.parseColor("#4a4a4a"));
				textView.setOnClickListener(clickListener);
				// The listener gets the Answer object and the question id from tags, and the
				// chat_answer_id id tells it that an answer was clicked.
				textView.setTag(R.string.temp_tag1, qd.answers.get(i));
				textView.setTag(R.string.temp_tag2, qd.id);
				textView.setId(R.id.chat_answer_id);
				holder.answerLayout.addView(textView);
			}
		}else{
			// Unknown types are only logged, so the views keep whatever visibility the holder had
			// before.
			DebugLog.error("------msgtype---", msg.getType());
		}
		return view;
	}

	private Html.ImageGetter imageGetter;

	/**
	 * The caller's list is kept as the adapter's list, so later changes to it appear after the
	 * next notifyDataSetChanged.
	 */
	public void setDataSource(List list) {
		items = list;
		notifyDataSetChanged();
	}
}
