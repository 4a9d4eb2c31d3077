/*
 * Opens the shop screen when the view is clicked.
 */
package com.drarerix.app.ui.chat;

import android.content.Intent;
import android.view.View;

import com.drarerix.app.ui.shop.ShopActivity;

class OpenShopClickListener implements View.OnClickListener {
    final ChatActivity activity;

    OpenShopClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    
        activity.profileIntent = new Intent(activity, ShopActivity.class);
        // Asks the shop screen to open on page 1.
        activity.profileIntent.putExtra("page_index", 1);
        activity.startActivity(activity.profileIntent);
    }

}
