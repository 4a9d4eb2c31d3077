/*
 * Caches the row views that LikeAdapter binds for each user, found once by id from the inflated
 * layout; the ids match those in LikePersonViewHolder because both adapters inflate the same row
 * layout.
 */
package com.drarerix.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.widget.CircleImageView;

class LikeViewHolder extends RecyclerView.ViewHolder{
	
	CircleImageView portrait; //头像
	RelativeLayout itemLayout;
	TextView name; //名字
	TextView desc; //详细信息
	TextView time;
	ImageView qualityIcon;
	ImageView idVerifyIcon; //身份证认证
	
	final LikeAdapter adapter;
	
	public LikeViewHolder ( LikeAdapter adapter,View root){
		super(root);
		this.adapter = adapter;
		portrait = (CircleImageView) root.findViewById(R.id.user_like_portrait);
		name = (TextView) root.findViewById(R.id.user_like_name);
		time = (TextView) root.findViewById(R.id.user_like_time);
		idVerifyIcon = (ImageView) root.findViewById(R.id.user_like_smrz);
		qualityIcon = (ImageView) root.findViewById(R.id.user_like_yzyh);
		desc = (TextView) root.findViewById(R.id.user_like_desc);
		// itemLayout receives the click listener, the long-click listener in mode 4, and the
		// profile tag.
		itemLayout = (RelativeLayout) root.findViewById(R.id.rl_item);
	}
}
