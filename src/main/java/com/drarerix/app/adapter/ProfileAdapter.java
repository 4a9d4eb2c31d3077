/*
 * RecyclerView adapter listing user profiles with avatar, nickname, a summary line and tag marks.
 * Each change to the list (add, insert, addAll, remove, clear) edits it and sends the matching
 * range notification. All clickable views share one listener and carry the profile as a tag, and
 * the action button also carries its position. mode chooses what the summary line ends with.
 */
package com.drarerix.app.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.util.CodeTables;
import com.drarerix.app.util.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileViewHolder> {
	/**
	 * Raw list; onBindViewHolder casts every element to UserProfile.
	 */
	private List items = new ArrayList<>();
	private View.OnClickListener  clickListener;
	/**
	 * Chosen in onCreateViewHolder from the current user's gender, so it is set before any bind
	 * uses it.
	 */
	private Drawable placeholder;
	private int mode;

	public ProfileAdapter(View.OnClickListener  clickListener, int mode) {
		this.clickListener = clickListener;
		this.mode = mode;
	}

	// mode 1 appends the distance, mode 2 the province name
	private String buildSummary(UserProfile myUser) {
		// Skips empty values and "0". With age "25", height "170" and mode 1 distance "3km", the
		// result is "25岁\t170cm\t3km". Mode 2 appends the province name looked up by code, and any
		// other mode adds no suffix.
		String summary = "";
		if (myUser.age != null && !myUser.age.equals("0")
				&& !myUser.age.equals("")) {
			summary += myUser.age + "岁\t";
		}
		if (myUser.height != null && !myUser.height.equals("0")
				&& !myUser.height.equals("")) {
			summary += myUser.height + "cm\t";
		}
		if (this.mode == 1) {
			if (myUser.distance != null && !myUser.distance.equals("")) {
				summary += myUser.distance;
			}
		} else if (this.mode == 2) {
			if (myUser.province != null && !myUser.province.equals("")) {
				summary += CodeTables.provinces.get(myUser.province);
			}
		}
		return summary;
	}

	public void add( UserProfile myUser) {
		insert(myUser,items.size());
	}

	public void addAll(List list) {
		// With 5 items and a 3-item list, items go at 5 and the notification is range (5, 3).
		int start = items.size();
		items.addAll(start,list);
		notifyItemRangeInserted(start,list.size());
	}

	public void clear() {
		// Uses the size before clearing to report every current item as removed.
		notifyItemRangeRemoved(0,items.size());
		items.clear();
	}

	/**
	 * Returns the adapter's own list; changes made through it need a matching notification.
	 */
	public List getAll() {
		return items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void insert(UserProfile user, int index) {
		items.add(index,user);
		notifyItemInserted(index);
	}

	@Override
	public void onBindViewHolder( ProfileViewHolder holder, int position) {
		UserProfile myUser = (UserProfile) items.get(position);
		ImageRequestBuilder.instance.setDisplay(holder.portrait).setLoading(placeholder).setUrl(myUser.avatar).load();
		holder.nameText.setText( myUser.nickname);
		holder.descText.setText( buildSummary(myUser));
		// Once sayhi is true, the action button is disabled.
		holder.actionButton.setEnabled(!myUser.sayhi);
        holder.actionButton.setOnClickListener(clickListener);
		holder.container.setOnClickListener(clickListener);
		holder.container.setTag(myUser);
		holder.actionButton.setTag(R.string.temp_tag1, myUser);
		// The position at bind time.
		holder.actionButton.setTag(R.string.temp_tag2, position);
		holder.portrait.setOnClickListener(clickListener);
		holder.portrait.setTag( myUser);
		// Marks are removed before adding because a recycled holder still holds the previous
		// user's marks.
		if (myUser.tags == null || myUser.tags.size() == 0) {
			holder.markLayout.setVisibility(View.GONE);
		} else {
			holder.markLayout.setVisibility(View.VISIBLE);
			holder.markLayout.removeAllViews();
			holder.markLayout.addMarks( myUser.tags);
		}
	}

	@Override
	public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Gender "1" gives the girl placeholder and any other value the boy one; this runs again
		// for each new holder.
		if (UserService._user().gender.equals("1")) {
			placeholder = ( parent.getContext().getResources().getDrawable(R.mipmap.default_circle_gril));
		} else {
			placeholder = ( parent.getContext().getResources().getDrawable(R.mipmap.default_circle_boy));
		}
		View v =  LayoutInflater.from( parent.getContext()).inflate(
				R.layout.common_item_layout, null);
		return new ProfileViewHolder(v);
	}

	public void remove(int position){
		items.remove(position);
		notifyItemRemoved(position);
	}
	/**
	 * Rebinds a single row, for example after a profile field has changed.
	 */
	public void updatePosition(int index){
		notifyItemChanged(index);
	}
}
