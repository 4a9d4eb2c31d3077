/*
 * Feeds a list view with chat sessions: each row shows the peer's nickname, an age/height/province
 * subtitle, the arrival time, an unread-count badge and an avatar, and sits inside a SlideItemView
 * that exposes a delete button. The owner supplies one click listener that receives clicks from
 * the badge, the avatar and the delete button. Each of those views carries the row's ChatSession
 * as its tag, so the listener can tell which session was hit. setData swaps in a new list and
 * refreshes the view.
 */
package com.drarerix.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarerix.app.R;
import com.drarerix.app.model.ChatSession;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.util.CodeTables;
import com.drarerix.app.util.ImageRequestBuilder;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.widget.SlideItemView;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends BaseAdapter {
	
	/**
	 * Raw list of ChatSession objects, replaced wholesale by setData; it starts empty, so getCount
	 * is 0 before any data arrives.
	 */
	private List items = new ArrayList();
	private View.OnClickListener clickListener;
	
	public ConversationAdapter(View.OnClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	public void setData(List items){
		this.items = items;
		notifyDataSetChanged();
	}
	
	

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when the list is empty; otherwise the cast requires every element to
		// be a ChatSession.
		return items.size() >  0 ? (ChatSession) items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// A fresh row layout and slide wrapper are inflated on every call, and the view passed in
		// by the list is not reused; when the item is null, null is returned.
		SlideItemView slideItemView = null;
		if(getItem(position) != null){
			View v = LayoutInflater.from(viewGroup.getContext())
	                 .inflate(R.layout.msg_item_layout, null);
		    ChatSession session = (ChatSession) getItem(position);
		    ConversationViewHolder viewHolder = new ConversationViewHolder(this, v);
		    slideItemView = (SlideItemView) LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.conv_slide_view, null);
		    // The message row becomes the content of the slide wrapper, and the wrapper is what
		    // the list displays.
		    slideItemView.setItemView(viewHolder.getRootView());
		    viewHolder.name.setText(session.getChatUser().nickname);
		    viewHolder.desc.setText(buildSubtitle(session.getChatUser()));
		    // The badge shows the count and gets the click listener only when the unread count is
		    // above zero; otherwise it is hidden but keeps its space.
		    if(session.getUnReadNum() > 0){
		    	viewHolder.button.setVisibility(View.VISIBLE);
		    	viewHolder.button.setText(String.valueOf(session.getUnReadNum()));
		    	viewHolder.button.setTag(session);
		    	viewHolder.button.setOnClickListener(clickListener);
		    }else{
		    	viewHolder.button.setVisibility(View.INVISIBLE);
		    }
		    viewHolder.time.setText(AppUtils.timestamp2Date(session.getArriveTime()));
		    ImageRequestBuilder.instance.setDisplay(viewHolder.portrait)
		                    .setUrl(session.getChatUser().avatar_s)
				             .setLoading(R.mipmap.default_circle_gril).load();
		    viewHolder.portrait.setOnClickListener(clickListener);
		    viewHolder.portrait.setTag(session);
		     // 删除按钮
		    slideItemView.findViewById(R.id.conv_del).setOnClickListener(clickListener);
		    // 删除按钮打标签
		    slideItemView.findViewById(R.id.conv_del).setTag(session);
		}
		return slideItemView;
	}
	
	/**
	 * Joins whichever of age, height and province are present, putting a tab after the age and
	 * height parts; a null, empty or "0" value is skipped. Example: age "25", height "0" and a
	 * province code give "25岁\t" followed by whatever CodeTables.provinces maps the code to.
	 */
	private String buildSubtitle(UserProfile userProfile){
		String result = "";
		if (userProfile.age != null && !userProfile.age.equals("0")
				&& !userProfile.age.equals("")) {
			result = result + userProfile.age + "岁\t";
		}
		if (userProfile.height != null && !userProfile.height.equals("0")
				&& !userProfile.height.equals("")) {
			result = result + userProfile.height + "cm\t";
		}
		if (userProfile.province != null && !userProfile.province.equals("")) {
			result = result + CodeTables.provinces.get(userProfile.province);
		}
		return result;
	}

}
