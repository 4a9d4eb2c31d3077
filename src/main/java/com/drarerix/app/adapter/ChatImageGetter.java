package com.drarerix.app.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.drarerix.app.util.DensityUtil;

import java.io.InputStream;

class ChatImageGetter implements Html.ImageGetter {
    final ChatAdapter chatAdapter;

     ChatImageGetter(ChatAdapter chatAdapter) {
         this.chatAdapter = chatAdapter;
     }

    // Loads emoticon images referenced as asset:// sources
    @Override
     public Drawable getDrawable(String source)

    {

        if (source.startsWith("asset://")) {
            try {
                InputStream ims = chatAdapter.context.getAssets().open(
                        source.substring(8));

                Drawable d = Drawable.createFromStream(ims, "src");
                ims.close();

                // A drawable's bounds start at zero size, so without this call the emoticon would
                // not take up any space.
                d.setBounds(0, 0, DensityUtil.dip2px(20),
                        DensityUtil.dip2px(20));

                return d;
            } catch (Exception e) {
                // This also covers a null drawable from createFromStream, since setBounds then
                // throws.
                return null;
            }
        }


        return null;

    }



}
