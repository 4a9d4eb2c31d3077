/*
 * Builds a fixed recharge catalogue of eight entries in the constructor and shows it in a
 * RecyclerView with two row kinds: section headers at positions 0 and 4, and purchasable items
 * under them. Header rows show an icon, a name and a plain description. Item rows show the name
 * and optional HTML description as styled text, a price button tagged with its Goods for the
 * shared click listener, an offer flag and a divider. The Context is taken in onCreateViewHolder,
 * which always runs before binding needs it to load icons.
 */
package com.drarerix.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.app.R;
import com.drarerix.app.model.Goods;

import java.util.ArrayList;
import java.util.List;

public class RechargeGoodsAdapter extends RecyclerView.Adapter{
	
	private List goods;
	private Context context;
	private Drawable icon;
	private View.OnClickListener clickListener;
	private final int typeLabel = 1;
	private final int typeGoods = 2;
	
	public RechargeGoodsAdapter(View.OnClickListener clickListener){
		goods = new ArrayList();
		this.clickListener = clickListener;
		loadGoods();
	}
	
	private void loadGoods(){
		// The seven arrays are parallel: index i of each one describes entry i, so they must keep
		// the same length and order. Entries 0 and 4 are the headers, 1 to 3 the VIP plans, and 5
		// to 7 the red-bean packs.
		String [] names = {"VIP会员","30天VIP会员","90天VIP会员","365天VIP会员",
				           "购买红豆","300个红豆","500个红豆","1000个红豆"};
		String [] desc = {"升级VIP会员，大幅提高交友成功率",
				          "",
				          "<br/>已优惠<font  color=\"#F953AA\">170</font>元",
				          "<br/>已优惠<font  color=\"#F953AA\">286</font>元",
				          "花20个红豆，可联系一位心仪的Ta",
				          "",
				          "<br/>送<font  color=\"#F953AA\">100</font>个红豆",
				          "<br/>送<font  color=\"#F953AA\">300</font>个红豆"};
		int [] count = {0,50,90,298,0,30,50,98};
		int [] discardCount = {0,0,268,684,0,0,0,0};
		int [] icons = {R.mipmap.vip_circle,R.mipmap.thirty_day,R.mipmap.ninety_day,
				        R.mipmap.one_year,R.mipmap.red_bean_circle,
				        R.mipmap.three_hundred,R.mipmap.five_hundred,R.mipmap.one_housand};
		// property is the plan length in months for the VIP plans (1, 3, 12) and the bean count
		// for the bean packs; type is -1 for headers, 1 for VIP plans and 0 for bean packs.
		int [] propertys = {0,1,3,12,0,300,500,1000};
		int [] type = {-1,1,1,1,-1,0,0,0};
		for(int i=0;i<names.length;i++){
			Goods g = new Goods();
			g.setGoodDesc(desc[i]);
			g.setGoodIconRes(icons[i]);
			g.setGoodName(names[i]);
			g.setGoodPrice(count[i]);
			g.setGoodDiscardPrice(discardCount[i]);
			g.setGoodProperty(propertys[i]);
			g.setGoodType(type[i]);
			goods.add(g);
		}
	}
	
	
	@Override
	public int getItemCount() {
		return goods.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		// The header positions are fixed to match the order loadGoods builds, so changing the
		// arrays means changing these indexes.
		if(position == 0 || position == 4 )
			return typeLabel;
		else
		    return typeGoods;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
		Goods g = (Goods) goods.get(position);
        	// setCompoundDrawables uses the drawable's existing bounds, so the icon is given its
        	// minimum size first.
        	icon = context.getResources().getDrawable(g.getGoodIconRes());
        	icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        	if(getItemViewType(position) == typeLabel){
        		LabelViewHolder labelViewHolder = (LabelViewHolder) viewholder;
        		labelViewHolder.title.setText(g.getGoodName());
        		labelViewHolder.title.setCompoundDrawables(icon, null, null, null);
    			labelViewHolder.desc.setText(g.getGoodDesc());
        	}else{
        		GoodsViewHolder goodsViewHolder = (GoodsViewHolder) viewholder;
        		goodsViewHolder.title.setCompoundDrawables(icon, null, null, null);
        		StringBuilder sb = new StringBuilder();
        		String descString = "<font size=\"5\" color=\"#4a4a4a\">" +
        		                         g.getGoodName() + "</font>";
        		sb.append(descString);
        		// Entries with an empty description render only the styled name; the others append
        		// HTML that starts with a line break.
        		if(!g.getGoodDesc().equals("")){
        			sb.append(g.getGoodDesc());
        		}
        		goodsViewHolder.title.setText(Html.fromHtml(sb.toString()));
        		// Only a price of 90 shows the flag, which in this catalogue is the 90-day plan.
        		goodsViewHolder.flag.setVisibility(g.getGoodPrice()==90?View.VISIBLE:View.GONE);
        		// Positions up to 4 are the VIP group and get the pink background; the bean packs
        		// after the second header get purple.
        		goodsViewHolder.button.setBackgroundResource(position<=4
        				                                 ?R.drawable.common_pink:R.drawable.common_purple);
        		goodsViewHolder.button.setText(g.getGoodPrice()+"元");
        		goodsViewHolder.button.setOnClickListener(clickListener);
        		goodsViewHolder.button.setTag(g);
        	    // The last item of each group, the 365-day plan and the 1000-bean pack, hides its
        	    // divider.
        	    if(g.getGoodName().contains("365") || g.getGoodName().contains("1000") )
        	    	goodsViewHolder.line.setVisibility(View.INVISIBLE);
        	    else
        	    	goodsViewHolder.line.setVisibility(View.VISIBLE);
        	  }
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		context = viewGroup.getContext();
		if(viewType == typeLabel){
			View view = LayoutInflater.from(viewGroup.getContext())
			                           .inflate(R.layout.currency_label_layout, null);
			return new LabelViewHolder(view);
		}else{
			View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.currency_item_layout, null);
			return new GoodsViewHolder(view);
		}
		
	}

	
}
