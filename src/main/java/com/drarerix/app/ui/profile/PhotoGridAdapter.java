/*
 * Feeds a grid of photo thumbnails, with one square cell per PicInfo sized from a quarter of the
 * screen width. getView recycles cells through PhotoGridHolder and loads pic_s with a placeholder
 * picked by the current user's gender. It also tags each image; every cell shares the one click
 * listener passed in, and the tags are what differ between cells. The last cell is tagged
 * differently when at most eight photos are shown and H6ProfileActivity.placeholderAdded is set.
 */
package com.drarerix.app.ui.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.model.PicInfo;
import com.drarerix.app.util.ImageDisplayRequest;
import com.drarerix.app.widget.CornerImageView;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to this list appear at the next refresh;
     * setDate swaps it.
     */
    private ArrayList<PicInfo> photos;
    private Context context;
    /**
     * A quarter of the screen width in pixels, computed once; for example, 1080 px wide gives 270,
     * and each image is then 255 by 255 after the 15 px trim.
     */
    private int itemSize;
    private View.OnClickListener clickListener;

    public PhotoGridAdapter(Context context, ArrayList<PicInfo> photos, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.context = context;
        this.photos = photos;
        itemSize = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoGridHolder holder = null;
        PicInfo info = photos.get(position);
        // A fresh cell is inflated and its holder stored as the view's tag; a recycled cell hands
        // back that same holder.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.h6_grideview_item, null);
            holder = new PhotoGridHolder(this);
            holder.image = (CornerImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (PhotoGridHolder) convertView.getTag();
        }
        // One listener serves every cell; the tags set below are what distinguish the cells.
        holder.image.setOnClickListener(clickListener);
        holder.image.setIsCornor(true, true, true, true);
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.image.setLayoutParams(new LinearLayout.LayoutParams(itemSize - 15, itemSize - 15));

        // 照片数量 <= 8时
        if (photos.size() <= 8) {
            // With at most 8 photos, the last cell gets temp_tag1 when H6ProfileActivity.placeholderAdded is set.
            // Every other cell gets temp_tag2 plus its position under temp_tag5.
            if ((position + 1) == photos.size()) {
                // With the flag set, the last cell gets no temp_tag5 position, and the uploading
                // picture serves as both its loading and its failure image.
                if (H6ProfileActivity.placeholderAdded) {
                    holder.image.setTag(R.string.temp_tag1);
                    ImageDisplayRequest.newInstance().setDisplay(holder.image).setUrl(info.pic_s)
                            .setLoading(R.mipmap.defalut_uploading_pictrue)
                            .setFail(R.mipmap.defalut_uploading_pictrue)
                            .load();
                } else {
                    holder.image.setTag(R.string.temp_tag2);
                    holder.image.setTag(R.string.temp_tag5, position);

                    // Gender "1" picks the girl placeholder; anything else, including null, picks
                    // the boy one. No failure image is set on this path.
                    if ("1".equals(UserService._user().gender)) {
                        ImageDisplayRequest.newInstance().setDisplay(holder.image).setUrl(info.pic_s)
                                .setLoading(R.mipmap.default_rect_gril)
                                .load();
                    } else {
                        ImageDisplayRequest.newInstance().setDisplay(holder.image).setUrl(info.pic_s)
                                .setLoading(R.mipmap.default_rect_boy)
                                .load();
                    }
                }
            } else {
                holder.image.setTag(R.string.temp_tag2);
                holder.image.setTag(R.string.temp_tag5, position);

                if ("1".equals(UserService._user().gender)) {
                    ImageDisplayRequest.newInstance().setDisplay(holder.image).setUrl(info.pic_s)
                            .setLoading(R.mipmap.default_rect_gril)
                            .load();
                } else {
                    ImageDisplayRequest.newInstance().setDisplay(holder.image).setUrl(info.pic_s)
                            .setLoading(R.mipmap.default_rect_boy)
                            .load();
                }
            }
        } else {
            // Above eight photos the flag is ignored, so with 9 photos even position 8 gets
            // temp_tag2 and temp_tag5 set to 8.
            holder.image.setTag(R.string.temp_tag2);
            holder.image.setTag(R.string.temp_tag5, position);

            if ("1".equals(UserService._user().gender)) {
                ImageDisplayRequest.newInstance().setDisplay(holder.image).setUrl(info.pic_s)
                        .setLoading(R.mipmap.default_rect_gril)
                        .load();
            } else {
                ImageDisplayRequest.newInstance().setDisplay(holder.image).setUrl(info.pic_s)
                        .setLoading(R.mipmap.default_rect_boy)
                        .load();
            }
        }
        return convertView;
    }

    /**
     * Replaces the list reference only; the grid redraws after notifyDataSetChanged is called.
     */
    public void setDate(ArrayList<PicInfo> photos) {
        this.photos = photos;
    }
}
