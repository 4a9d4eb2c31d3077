/*
 * Binds conversation rows from a Cursor with fromuser, touser, t_stamp and message columns.
 * newView wraps the inflated item in a SlideItemView that carries the holder as its tag. bindView
 * picks the party who is not the current user, loads that user's profile, and fills in name,
 * avatar, last message and formatted time.
 */
package com.drarerix.app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.model.SendInfo;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.util.ImageRequestBuilder;
import com.drarerix.app.widget.SlideItemView;

public class MessageAdapter extends CursorAdapter {

	public MessageAdapter(Context ctx) {
		// Starts with no cursor and without auto-requery; rows appear once a cursor is swapped in.
		super(ctx, null, false);
	}

	@Override
	public void bindView(View view, Context ctx, Cursor cursor) {
		MessageViewHolder holder = (MessageViewHolder) view.getTag();
		// Keeps the part before "@", so "123@host" becomes "123"; a value with no "@" is kept
		// whole.
		String fromid = (cursor.getString(cursor.getColumnIndexOrThrow("fromuser"))).split("@")[0];
		String touid = (cursor.getString(cursor.getColumnIndexOrThrow("touser"))).split("@")[0];
		UserProfile otherUser;
		// Emptied first, so a row whose profile can't be had shows nothing of the one bound before.
		holder.name.setText("");
		holder.desc.setText("");
		holder.time.setText("");
		holder.portrait.setImageResource(R.mipmap.default_circle_gril);
		try {
			// Show the other party of the conversation
			String uid;
			// If the current user sent the message, the other party is the recipient.
			if (fromid.equals(UserService._uid())) {
				uid = touid;
			} else {
				uid = fromid;
			}
			otherUser = UserService.getSimpleProfile(uid, 0);
			String stamp = cursor
					.getString(cursor.getColumnIndexOrThrow("t_stamp"));
			String message = cursor.getString(cursor
					.getColumnIndexOrThrow("message"));
			// With no profile, or after an exception, the row stays empty.
			if (otherUser == null) {
				DebugLog.error("----message----", "user为空");
			} else {
				DebugLog.error("---message----", otherUser.nickname);
				SendInfo sendInfo=new SendInfo(otherUser);
				holder.name.setText(sendInfo.getSendName());
				ImageRequestBuilder.instance
						.setDisplay(holder.portrait)
						.setLoading(R.mipmap.default_circle_gril)
						.setUrl(sendInfo.getSendAvatar())
						.load();
				holder.desc.setText(message);
				// The raw stamp string is formatted by AppUtils.calculateDate.
				holder.time.setText(AppUtils.calculateDate(stamp));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
		View view = LayoutInflater.from(ctx).inflate(R.layout.msg_item_layout,
				null);
		MessageViewHolder holder = new MessageViewHolder(this, view);
		SlideItemView itemView = (SlideItemView) LayoutInflater
				.from(ctx).inflate(R.layout.conv_slide_view, null);
		// The holder's root view goes inside the slide view. The tag sits on the outer view
		// because that is the view bindView receives.
		itemView.setItemView(holder.getRootView());
		itemView.setTag(holder);
		return itemView;
	}
}
