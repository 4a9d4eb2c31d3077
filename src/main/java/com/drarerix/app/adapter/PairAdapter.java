/*
 * Shows users two per row in a RecyclerView. The flat user list is read in pairs, so row p holds
 * users 2p and 2p+1, and the row count is half the user count rounded up. Each half gets a square
 * avatar sized from the screen width, the nickname, an age/height/distance subtitle, and a like
 * button whose selected state reflects sayhi. Because rows do not map one-to-one to users, list
 * edits refresh the whole data set rather than single positions.
 */
package com.drarerix.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.app.R;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.api.UserService;
import com.drarerix.app.util.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class PairAdapter extends RecyclerView.Adapter {

	private int itemWidth;
	private List items = new ArrayList();
	private View.OnClickListener clickListener;

	public PairAdapter(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Appends age and then height, each followed by a tab, when non-null, non-empty and not "0",
	 * then appends distance when non-null and not "0". For example, age "22", height "165" and
	 * distance "3km" give "22岁\t165cm\t3km".
	 */
	private String buildSubtitle(UserProfile userProfile) {
		String result = "";
		if (userProfile.age != null && !userProfile.age.equals("0")
				&& !userProfile.age.equals("")) {
			result = result + userProfile.age + "岁\t";
		}
		if (userProfile.height != null && !userProfile.height.equals("0")
				&& !userProfile.height.equals("")) {
			result = result + userProfile.height + "cm\t";
		}
		if (userProfile.distance != null && !userProfile.distance.equals("0")) {
			result = result + userProfile.distance;
		}
		return result;
	}

	public void add(UserProfile item) {
		// Appending is an insert at the current size.
		insert(item, items.size());
	}

	/**
	 * Rows hold two users, so changes are notified as a whole rather than by user index.
	 */
	public void addAll(List<UserProfile> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public List getAll() {
		return items;
	}

	public UserProfile getItem(int index) {
		return (UserProfile) items.get(index);
	}

	@Override
	public int getItemCount() {
		int count;
		// Rounds up: 4 users give 2 rows, 5 users give 3, and 0 users give 0.
		if (items.size() % 2 == 0) {
			count = items.size() / 2;
		} else {
			count = items.size() / 2 + 1;
		}
		return count;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	public void insert(UserProfile item, int position) {
		items.add(position, item);
		notifyDataSetChanged();
	}

	/**
	 * Only reports a row move to the RecyclerView; the user list itself is not reordered here.
	 */
	public void move(int from, int to) {
		notifyItemMoved(from, to);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder,
			int position) {
		onBindViewHolder((DualItemViewHolder) viewholder, position);
	}

	public void onBindViewHolder(DualItemViewHolder holder, int position) {
		// Row p shows users 2p and 2p+1. With an odd count the last row has no user 2p+1: its right
		// half is bound to the left user and hidden.
		boolean hasRight = position * 2 + 1 < items.size();
		if (position * 2 < items.size()) {
			UserProfile leftItem = (UserProfile) items.get(position * 2);
			UserProfile rightItem = (UserProfile) items.get(hasRight ? position * 2 + 1 : position * 2);
			((View) holder.rightBitmap.getParent().getParent()).setVisibility(hasRight ? View.VISIBLE : View.INVISIBLE);

			// Sizes are reapplied on every bind, so recycled holders always show square images and
			// masks at the current itemWidth.
			holder.leftBitmap.getLayoutParams().width = itemWidth;
			holder.leftBitmap.getLayoutParams().height = itemWidth;
			holder.rightBitmap.getLayoutParams().width = itemWidth;
			holder.rightBitmap.getLayoutParams().height = itemWidth;

			holder.leftMask.getLayoutParams().width = itemWidth;
			holder.leftMask.getLayoutParams().height = itemWidth;
			holder.rightMask.getLayoutParams().width = itemWidth;
			holder.rightMask.getLayoutParams().height = itemWidth;

			holder.leftBitmap.setTag(leftItem);
			holder.leftBitmap.setOnClickListener(clickListener);
			holder.rightBitmap.setTag(rightItem);
			holder.rightBitmap.setOnClickListener(clickListener);

			holder.leftName.setText(leftItem.nickname);
			// The signed-in user's gender picks the rectangular placeholder: "1" gives
			// default_rect_gril, anything else gives default_rect_boy.
			if (UserService._user().gender.equals("1")) {
				ImageRequestBuilder.instance.setDisplay(holder.leftBitmap)
						.setLoading(R.mipmap.default_rect_gril).setUrl(leftItem.avatar).load();

				holder.rightName.setText(rightItem.nickname);
				ImageRequestBuilder.instance.setDisplay(holder.rightBitmap)
						.setLoading(R.mipmap.default_rect_gril).setUrl(rightItem.avatar).load();
			} else {
				ImageRequestBuilder.instance.setDisplay(holder.leftBitmap)
						.setLoading(R.mipmap.default_rect_boy).setUrl(leftItem.avatar).load();
				holder.rightName.setText(rightItem.nickname);
				ImageRequestBuilder.instance.setDisplay(holder.rightBitmap)
						.setLoading(R.mipmap.default_rect_boy).setUrl(rightItem.avatar).load();
			}
			holder.leftDesc.setText(buildSubtitle(leftItem));
			holder.rightDesc.setText(buildSubtitle(rightItem));
			holder.leftLike.setSelected(leftItem.sayhi);
			holder.leftLike.setOnClickListener(clickListener);
			holder.leftLike.setTag(R.string.temp_tag1, leftItem);
			// temp_tag2 carries the row position, suitable for updatePostion, and temp_tag3
			// carries the index into the flat user list; for example, the right like button on row
			// 3 gets 3 and 7.
			holder.leftLike.setTag(R.string.temp_tag2, position);
			holder.leftLike.setTag(R.string.temp_tag3, position * 2);
			holder.rightLike.setSelected(rightItem.sayhi);
			holder.rightLike.setOnClickListener(clickListener);
			holder.rightLike.setTag(R.string.temp_tag1, rightItem);
			holder.rightLike.setTag(R.string.temp_tag2, position);
			holder.rightLike.setTag(R.string.temp_tag3, position * 2 + 1);
		}
	}

	@Override
	public DualItemViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int viewType) {
		// 图片布满整个屏幕，图片间隔为10在两端加10，中间相距10
		itemWidth = (MyApp.screenWidth - 30) / 2;
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.yuanfen_item_layout, null);
		return new DualItemViewHolder(v);
	}

	public void remove(int index) {
		items.remove(index);
		notifyDataSetChanged();
	}

	/**
	 * Takes a row position, not a user index, because notifications here address rows.
	 */
	public void updatePostion(int position) {
		notifyItemChanged(position);
	}
}
