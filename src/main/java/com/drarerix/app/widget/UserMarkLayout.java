/*
 * A horizontal row of small tag labels: addMarks appends one white-text TextView per list entry,
 * with the mark_pink_bg drawable at reduced opacity and a 5 px right margin. Each call adds to the
 * existing labels rather than replacing them.
 */
package com.drarerix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.app.R;

import java.util.List;

/**
 * 用户标签布局
 *
 */
public class UserMarkLayout extends LinearLayout{
    private LinearLayout.LayoutParams markParams;

    public UserMarkLayout(Context context) {
        this(context, null);
    }

    public UserMarkLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserMarkLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initParams();
    }

    private void initParams(){
        markParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOrientation(HORIZONTAL);
    }

    /**
     * 增加用户的标签
     */
    public void addMarks(List marks){
        if(marks == null || marks.size() == 0){
            return;
        }
        for(int i = 0;i < marks.size(); i++){
            TextView markView = new TextView(getContext());
            // Entries are cast to CharSequence, so the list must hold strings or other
            // CharSequence values, or a ClassCastException is thrown.
            markView.setText((CharSequence) marks.get(i));
            markView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.mark_pink_bg));
            markView.setTextSize(10);
            markView.setTextColor(Color.WHITE);
            // Every label shares the one markParams object, so this margin applies to all of them.
            markParams.rightMargin = 5;
            markView.setLayoutParams(markParams);
            markView.getBackground().setAlpha(130);
            this.addView(markView);
        }
    }
}
