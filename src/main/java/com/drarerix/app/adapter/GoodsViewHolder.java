/*
 * Holds the views of one purchasable item row in the recharge list: the HTML-formatted title, an
 * offer flag, a divider line and the price button.
 */
package com.drarerix.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarerix.app.R;

/**
* 商品项
*/
public class GoodsViewHolder extends RecyclerView.ViewHolder {

	TextView title; // 标题
	View flag; // 优惠标记
	View line; // 线
	Button button; //价格
	
	public  GoodsViewHolder(View view) {
		super(view);
		title = (TextView) view.findViewById(R.id.item_title);
		flag = view.findViewById(R.id.item_flag);
		line = view.findViewById(R.id.item_line);
		button = (Button) view.findViewById(R.id.item_btn);
	}
}
