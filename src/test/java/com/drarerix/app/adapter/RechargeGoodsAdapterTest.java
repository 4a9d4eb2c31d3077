package com.drarerix.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import com.drarerix.app.model.Goods;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's goods list: two label rows, each followed by its goods, whose button hands its Goods on. */
@RunWith(RobolectricTestRunner.class)
public class RechargeGoodsAdapterTest {
    @Test
    public void goodsRowsShowPriceAndHandTheirGoodsToTheListener() {
        final Goods[] clicked = new Goods[1];
        RechargeGoodsAdapter adapter = new RechargeGoodsAdapter(new View.OnClickListener() {
            @Override public void onClick(View v) { clicked[0] = (Goods) v.getTag(); }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals(8, adapter.getItemCount());

        RecyclerView.ViewHolder label = adapter.onCreateViewHolder(parent, adapter.getItemViewType(4));
        adapter.onBindViewHolder(label, 4);
        assertEquals("购买红豆", ((LabelViewHolder) label).title.getText().toString());

        GoodsViewHolder row = (GoodsViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(row, 2);
        assertEquals("90元", row.button.getText().toString());
        assertEquals(View.VISIBLE, row.flag.getVisibility());
        assertTrue(row.title.getText().toString().startsWith("90天VIP会员"));
        row.button.performClick();
        assertEquals(3, clicked[0].getGoodProperty());

        adapter.onBindViewHolder(row, 7);
        assertEquals(View.INVISIBLE, row.line.getVisibility());
        row.button.performClick();
        assertEquals(1000, clicked[0].getGoodProperty());
    }
}
