/*
 * Binds a list of user profiles to a RecyclerView, one row per user, using a list the caller owns.
 * Each row shows the nickname, a gender/age/height line, the avatar, two status icons and a
 * last-look time. The row layout carries the profile as a keyed tag and forwards taps to the
 * supplied click listener, and long presses too when mode is 4. The avatar placeholder is chosen
 * once, in the constructor, from the signed-in user's gender.
 */
package com.drarerix.app.adapter;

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

import java.util.ArrayList;

public class LikeAdapter extends RecyclerView.Adapter {
	private ArrayList items = null;
	private Context context = null;
	private View.OnClickListener clickListener;
	private int mode;
	private View.OnLongClickListener longClickListener;
	private int defaultAvatar = 0;

	public LikeAdapter(Context context, ArrayList items,
			View.OnClickListener clickListener, int mode,
			View.OnLongClickListener longclickListener) {
		this.clickListener = clickListener;
		this.items = items;
		this.longClickListener = longclickListener;
		this.mode = mode;
		this.context = context;

		// A signed-in user gender of "1" selects the default_circle_gril placeholder and any other
		// value selects default_circle_boy; the choice is fixed for the adapter's lifetime.
		defaultAvatar = UserService._user().gender
				.equals("1") ? R.mipmap.default_circle_gril : R.mipmap.default_circle_boy;

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder,
			int position) {
		// RecyclerView calls this generic form; the cast holds because onCreateViewHolder only
		// creates LikeViewHolder.
		onBindViewHolder((LikeViewHolder) viewholder, position);
	}

	public void onBindViewHolder(LikeViewHolder holder, int position) {
		UserProfile userProfile = (UserProfile) items.get(position);
		if (userProfile != null) {
			holder.itemLayout.setOnClickListener(clickListener);
			// The long-click listener is attached only when mode is 4.
			if (mode == 4) {
				holder.itemLayout.setOnLongClickListener(longClickListener);
			}
			holder.itemLayout.setTag(R.string.temp_tag1, items.get(position));
			holder.name.setText(userProfile.nickname);
			// "1" maps to the male label; anything else, including null, maps to the female label.
			String sex = "1".equals(userProfile.gender) ? "男" : "女";
			holder.desc.setVisibility(View.VISIBLE);
			// Only age and height values that are non-null, non-empty and not "0" are included,
			// and the line is removed from layout when neither qualifies. Example: age "25" with
			// height "0" yields the sex label, two spaces and "25岁".
			if (userProfile.age != null && userProfile.height != null
					&& !userProfile.age.equals("")
					&& !userProfile.height.equals("")
					&& !userProfile.age.equals("0")
					&& !userProfile.height.equals("0")) {
				holder.desc.setText(sex + "  " + userProfile.age + "岁  "
						+ userProfile.height + "cm");
			} else if (userProfile.age != null && !userProfile.age.equals("")
					&& !userProfile.age.equals("0")) {
				holder.desc.setText(sex + "  " + userProfile.age + "岁");
			} else if (userProfile.height != null
					&& !userProfile.height.equals("")
					&& !userProfile.height.equals("0")) {
				holder.desc.setText(sex + "  " + userProfile.height + "cm");
			} else {
				holder.desc.setVisibility(View.GONE);
			}
			// The presence check is on avatar, while the smaller avatar_s URL is the one loaded.
			if (userProfile.avatar != null && !userProfile.avatar.equals("")) {
				ImageRequestBuilder.instance.setDisplay(holder.portrait)
						.setLoading(defaultAvatar).setUrl(userProfile.avatar_s)
						.setFail(R.mipmap.default_circle_boy).load();
			} else {
				// A recycled holder may still have a load pending from an earlier user; cancelling
				// it stops that image from replacing the placeholder set next.
				ImageLoader.getInstance().cancelDisplayTask(holder.portrait);
				holder.portrait.setImageResource(defaultAvatar);
			}

			if ("accept".equals(userProfile.is_quality_user)) {
				holder.qualityIcon.setVisibility(View.VISIBLE);
			} else {
				holder.qualityIcon.setVisibility(View.GONE);
			}
			if ("accept".equals(userProfile.idcard_status)) {
				holder.idVerifyIcon.setVisibility(View.VISIBLE);
			} else {
				holder.idVerifyIcon.setVisibility(View.GONE);
			}

			if (userProfile.looktime != null && userProfile.looktime.length() > 0) {
				holder.time.setText(AppUtils.timestamp2DateForUserinfo(userProfile.looktime));
				holder.time.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the row's layout the same whether or not a time
				// is shown.
				holder.time.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public LikeViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int viewType) {
		// Both view types use the same layout, so viewType is not used here.
		View view = View.inflate(context, R.layout.adapter_like_person, null);
		return new LikeViewHolder(this, view);
	}
}
