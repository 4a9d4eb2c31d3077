/*
 * Fills a ListView with one row per folder, showing its name, image count and a thumbnail of its
 * top image. A cached thumbnail is shown at once; otherwise a placeholder is shown, and
 * AdapterImageLoadCallback later finds the row by its path tag. Each image view's measure listener
 * writes into the shared imageSize, which every load receives as its target size.
 */
package com.drarerix.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerix.app.R;

import java.util.List;

/**
 * 文件夹列表适配器
 */
public class FolderAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	/**
	 * Every element must be a FolderBean, because getView casts without checking.
	 */
	private List items;
    /**
     * Stays 0x0 until a view reports its size. With a zero size the loader's ratio step gives 1,
     * which its tiering raises to 5.
     */
    Point imageSize = new Point(0, 0);
    /**
     * AdapterImageLoadCallback searches this view for the row tagged with a loaded path.
     */
    ListView listView;

	public FolderAdapter(Context c, List items, ListView listv) {
		this.items = items;
        this.listView = listv;
		inflater = LayoutInflater.from(c);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final FolderBean bean = (FolderBean) items.get(position);
        ViewHolder holder;
        final String imagePath = bean.getTopImagePath();
		// The holder and the measure listener are created only when a row is first inflated;
		// recycled rows reuse both through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_listview_photo, null);
            holder.image = (MyImageView) convertView.findViewById(R.id.group_image);
            holder.title = (TextView) convertView.findViewById(R.id.group_title);
            holder.count = (TextView) convertView.findViewById(R.id.group_count);
            holder.image.setOnMeasureListener(new AdapterMeasureListener(this));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
            // A recycled row still shows the previous folder's thumbnail, so it is reset before
            // the new load.
            holder.image.setImageResource(R.mipmap.friends_sends_pictures_no);
		}
		holder.title.setText(bean.getFolderName());
		// For example, a count of 12 is shown as "(12)张".
		holder.count.setText("(" + Integer.toString(bean.getImageCounts())
				+ ")张");
        // The tag must be set before the load so the callback can match this row. Overwriting a
        // recycled row's old tag makes late results for the old path find no view.
        holder.image.setTag(imagePath);
        // imageSize is passed by reference, so a queued task reads whatever size is current when
        // it runs, not when it was queued.
        Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(imagePath, imageSize, new AdapterImageLoadCallback(this));
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
        } else {
            holder.image.setImageResource(R.mipmap.friends_sends_pictures_no);
        }
		return convertView;

	}

}
