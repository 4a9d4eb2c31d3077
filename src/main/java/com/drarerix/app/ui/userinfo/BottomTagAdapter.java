/*
 * Grid adapter for the tag-choice fragment's bottom tag list. Each row is a newly inflated
 * CheckBox styled against bottomSelected, with the tag's numeric id as its view id and "bottom"
 * stored under temp_tag1, so the fragment's shared check listener can tell which grid a change
 * came from.
 */
package com.drarerix.app.ui.userinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.drarerix.app.R;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.TagItem;
import com.drarerix.app.util.DebugLog;

import java.util.List;

class BottomTagAdapter extends BaseAdapter {

	final TagChoiceFragment fragment;
	private List tags;

	public BottomTagAdapter(TagChoiceFragment fragment, List tags) {
		this.fragment = fragment;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		DebugLog.error("listbottom.size()   =============><  = ",
				fragment.bottomTags.size() + "");
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagItem tag = (TagItem) tags.get(position);
		View itemView = null;
		// A screenWidth of 580 or less picks the gridview_item2 layout, otherwise gridview_item1.
		if (MyApp.screenWidth <= 580) {
			itemView = View.inflate(fragment.getActivity(),
					R.layout.gridview_item2, null);
		} else {
			itemView = View.inflate(fragment.getActivity(),
					R.layout.gridview_item1, null);
		}
		CheckBox cb = (CheckBox) itemView.findViewById(R.id.cb_box);
		fragment.applyTagStyle(fragment.bottomSelected, tag, cb);
		cb.setText(tag.tag);
		// tag.id must parse as an int, otherwise parseInt throws NumberFormatException.
		cb.setId(Integer.parseInt(tag.id));
		cb.setTag(R.string.temp_tag2, cb);
		cb.setTag(R.string.temp_tag1,"bottom");
		// The listener is attached after styling, so any checked state set above does not reach
		// the fragment's handler.
		cb.setOnCheckedChangeListener(fragment);
		return itemView;
	}
}
