/*
 * Binds a mutable list of user profiles to a RecyclerView and lets the owner edit that list in
 * place through addAll, insert, remove and clear. Each edit is followed by the matching
 * fine-grained change notification, so the list can animate. The list is the caller's own
 * instance, so these edits change it too. Each row shows the nickname, a gender/age/height line
 * joined with vertical bars, the avatar, an ID-verification icon and the last-look time. The
 * profile is stored under a keyed tag on the row layout for the shared click listener.
 */
package com.drarerix.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.app.R;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.api.UserService;
import com.drarerix.app.util.ImageRequestBuilder;
import com.drarerix.app.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LikePersonAdapter extends RecyclerView.Adapter {
    private Context context = null;
    private List<UserProfile> users = null;
    private int layoutRes = R.layout.adapter_like_person;
    private View.OnClickListener clickListener;
    private int defaultAvatarRes;

    public LikePersonAdapter(Activity context, List<UserProfile> users, View.OnClickListener clickListener) {
        this.users = users;
        this.context = context;
        this.clickListener = clickListener;
        // The placeholder is chosen once from the signed-in user's gender: "1" gives
        // default_circle_gril, anything else gives default_circle_boy.
        defaultAvatarRes = UserService._user().gender
                .equals("1") ? R.mipmap.default_circle_gril : R.mipmap.default_circle_boy;
    }

    public void addAll(List<UserProfile> users) {
        // New users go after the existing ones; for example, with 10 present and 5 added,
        // positions 10 to 14 are reported as inserted.
        final int start = this.users.size();
        this.users.addAll(start, users);
        notifyItemRangeInserted(start, users.size());
    }

    public void clear() {
        // The count is read before clearing, so the reported removal covers every previous row.
        notifyItemRangeRemoved(0, users.size());
        users.clear();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void insert(UserProfile user, int position) {
        users.add(position, user);
        notifyItemInserted(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((LikePersonViewHolder) holder, position);
    }

    public void onBindViewHolder(LikePersonViewHolder holder, int position) {
        UserProfile user = users.get(position);
        if (user != null) {
            holder.itemLayout.setOnClickListener(clickListener);
            holder.itemLayout.setTag(R.string.temp_tag4, users.get(position));

            holder.name.setText(user.nickname);
            // gender is dereferenced here, so every bound profile must have a non-null gender.
            String sex = user.gender.equals("1") ? "男" : "女";
            holder.desc.setVisibility(View.VISIBLE);
            // Age and height are shown only when non-null, non-empty and not "0". For example, age
            // "30" and height "175" give the sex label followed by " | 30岁 | 175cm". With neither
            // present, the line is removed from layout.
            if (user.age != null && user.height != null && !user.age.equals("") && !user.height.equals("") && !user.age.equals("0") && !user.height.equals("0")) {
                holder.desc.setText(sex + " | " + user.age + "岁 | " + user.height + "cm");
            } else if (user.age != null && !user.age.equals("") && !user.age.equals("0")) {
                holder.desc.setText(sex + " | " + user.age + "岁");
            } else if (user.height != null && !user.height.equals("") && !user.height.equals("0")) {
                holder.desc.setText(sex + " | " + user.height + "cm");
            } else {
                holder.desc.setVisibility(View.GONE);
            }
            if (user.avatar != null && !user.avatar.equals("")) {
                ImageRequestBuilder.instance.setDisplay(holder.portrait)
                        .setLoading(defaultAvatarRes).setUrl(user.avatar_s)
                        .setFail(R.mipmap.default_circle_boy).load();
            } else {
                // Stops any load still pending for this recycled ImageView so it cannot overwrite
                // the placeholder.
                ImageLoader.getInstance().cancelDisplayTask(holder.portrait);
                holder.portrait.setImageResource(defaultAvatarRes);
            }
            if ("accept".equals(user.idcard_status)) {
                holder.idVerifyIcon.setVisibility(View.VISIBLE);
            } else {
                holder.idVerifyIcon.setVisibility(View.GONE);
            }
            if (user.like_status == 3 || user.like_status == 1) {
            }
            if (user.like_status == 3) {
            }

            if (user.looktime != null && user.looktime.length() > 0) {
                holder.time.setText(AppUtils.timestamp2DateForUserinfo(user.looktime));
                holder.time.setVisibility(View.VISIBLE);
            } else {
                holder.time.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public LikePersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(context, layoutRes, null);
        return new LikePersonViewHolder(this, view);
    }

    public void remove(int position) {
        users.remove(position);
        notifyItemRemoved(position);
    }

}
