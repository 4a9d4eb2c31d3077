/*
 * Holds the views of one list row that shows two items side by side, each half with a name, a
 * description, a rounded image, a like icon and a rounded mask image. The constructor looks each
 * view up once by id, so binding code can set them without repeated lookups.
 */
package com.drarerix.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.superrecyclerview.swipe.SwipeViewHolder;
import com.drarerix.app.widget.roundimage.RoundedImageView;

public class DualItemViewHolder extends SwipeViewHolder {
    TextView leftName;
    TextView leftDesc;
    RoundedImageView leftBitmap;
    TextView rightName;
    TextView rightDesc;
    RoundedImageView rightBitmap;
    ImageView leftLike;
    ImageView rightLike;
    RoundedImageView leftMask;
    RoundedImageView rightMask;

    /**
     * Every lookup is cast to the declared type, so the row layout must use matching view classes
     * for these ten ids or construction throws ClassCastException; an id absent from the layout
     * leaves that field null.
     */
    public DualItemViewHolder(View itemView) {
        super(itemView);
        leftName = ((TextView) itemView.findViewById(R.id.yf_left_name));
        leftDesc = ((TextView) itemView.findViewById(R.id.yf_left_desc));
        leftBitmap = ((RoundedImageView) itemView.findViewById(R.id.yf_left_bitmap));
        rightName = ((TextView) itemView.findViewById(R.id.yf_right_name));
        rightDesc = ((TextView) itemView.findViewById(R.id.yf_right_desc));
        rightBitmap = ((RoundedImageView) itemView.findViewById(R.id.yf_right_bitmap));
        leftLike = ((ImageView) itemView.findViewById(R.id.yf_left_like));
        rightLike = ((ImageView) itemView.findViewById(R.id.yf_right_like));
        leftMask = ((RoundedImageView) itemView.findViewById(R.id.yf_left_mask));
        rightMask = ((RoundedImageView) itemView.findViewById(R.id.yf_right_mask));
    }
}
