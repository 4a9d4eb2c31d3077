/*
 * Grid adapter for the tag-choice fragment's top tag list. Each row is a newly inflated CheckBox
 * styled against topSelected, with the tag's numeric id as its view id and "top" stored under
 * temp_tag1, so the fragment's shared check listener can tell this grid from the bottom one.
 */
package com.drarerix.app.ui.userinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.drarerix.app.R;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.TagItem;

import java.util.List;

class TopTagAdapter extends BaseAdapter {
	final TagChoiceFragment fragment;

	private List tags;

	public TopTagAdapter(TagChoiceFragment fragment, List tags) {
		this.fragment = fragment;
		this.tags = tags;
	}

	@Override
	public int getCount() {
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
		fragment.applyTagStyle(fragment.topSelected, tag, cb);
		cb.setText(tag.tag);
		cb.setId(Integer.parseInt(tag.id));
		// The listener is attached after styling, so any checked state set above does not reach
		// it.
		cb.setOnCheckedChangeListener(fragment);
		cb.setTag(R.string.temp_tag2, cb);
		cb.setTag(R.string.temp_tag1,"top");

		return itemView;
	}
}
