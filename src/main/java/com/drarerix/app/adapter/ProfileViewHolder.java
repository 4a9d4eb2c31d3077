/*
 * Finds and keeps the views of one common_item_layout row, so ProfileAdapter can bind a profile
 * without searching by id again.
 */
package com.drarerix.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.widget.CircleImageView;
import com.drarerix.app.widget.UserMarkLayout;

public class ProfileViewHolder  extends RecyclerView.ViewHolder {
	TextView nameText;
	CircleImageView portrait;
	TextView descText;
	TextView actionButton;
	UserMarkLayout markLayout;
	/**
	 * The whole row; ProfileAdapter gives it the shared click listener and the profile as its tag.
	 */
	RelativeLayout container;

	public ProfileViewHolder(View view) {
		super(view);
		nameText = (TextView) view.findViewById(R.id.common_name);
		portrait = (CircleImageView) view.findViewById(R.id.common_portrait);
		descText = (TextView) view.findViewById(R.id.common_desc);
		actionButton = (TextView) view.findViewById(R.id.common_btn);
		markLayout = (UserMarkLayout) view.findViewById(R.id.common_mark_layout);
		container = (RelativeLayout) view.findViewById(R.id.common_layout);
	}
}
