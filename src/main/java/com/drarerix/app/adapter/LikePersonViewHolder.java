/*
 * Caches the views of one liked-person row, found once by id from the inflated adapter_like_person
 * layout, so LikePersonAdapter can bind each user without searching the view tree again.
 */
package com.drarerix.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.widget.CircleImageView;

class LikePersonViewHolder extends RecyclerView.ViewHolder {

    CircleImageView portrait;
    RelativeLayout itemLayout;
    TextView name;
    TextView desc;
    TextView time;
    ImageView qualityIcon;
    ImageView idVerifyIcon;

    final LikePersonAdapter adapter;

    public LikePersonViewHolder(LikePersonAdapter adapter, View root) {
        super(root);
        this.adapter = adapter;
        portrait = (CircleImageView) root
                .findViewById(R.id.user_like_portrait);
        name = (TextView) root.findViewById(R.id.user_like_name);
        time = (TextView) root.findViewById(R.id.user_like_time);
        idVerifyIcon = (ImageView) root.findViewById(R.id.user_like_smrz);
        qualityIcon = (ImageView) root.findViewById(R.id.user_like_yzyh);
        desc = (TextView) root.findViewById(R.id.user_like_desc);

        // The adapter attaches the click listener and the keyed profile tag to the rl_item
        // container, so a tap anywhere on the row reports that user.
        itemLayout = (RelativeLayout) root.findViewById(R.id.rl_item);
    }
}
