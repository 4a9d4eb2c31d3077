/*
 * Holds the title and description views of a section header row in the recharge list, found once
 * from the inflated layout.
 */
package com.drarerix.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarerix.app.R;

/**
* 货币标签
*/
public class LabelViewHolder extends RecyclerView.ViewHolder {
	
	TextView title; // 标题
	TextView desc; // 内容
	public LabelViewHolder (View view) {
		super(view);
		title = (TextView) view.findViewById(R.id.label_title);
		desc = (TextView) view.findViewById(R.id.label_desc);
	}
}
