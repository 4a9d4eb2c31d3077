/*
 * Builds a full-size FrameLayout holding an inflated content layout and, above it, a Toolbar with
 * a back title and a center title. The content gets a top margin equal to the action bar height
 * unless the theme overlays the action bar. Clicks on the back title go to a set OnBackListener,
 * or finish the activity when none is set; backEnable attaches or removes that handler. Callers
 * put getContentView() into their own hierarchy.
 */
package com.drarerix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarerix.app.R;

public class TitleBar {

    /**
     * Read by index in inflateContent: 0 is the overlay flag and 1 is the bar height.
     */
    private static int[] themeAttrs = {
            R.attr.windowActionBarOverlay
            , R.attr.actionBarSize
    };
    Context context;
    OnBackListener backListener;
    /**
     * One shared instance that backEnable attaches to or detaches from the back title.
     */
    View.OnClickListener backClickListener = new TitleBarBackListener(this);

    private FrameLayout contentFrame;
    private View contentView;
    private LayoutInflater inflater;

    private Toolbar toolBar;
    private TextView backTitle;
    private TextView centerTitle;
    private Drawable backArrow;

    /**
     * @param context    上下文对象
     * @param layoutId   内容布局
     */
    public TitleBar(Context context, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Order matters: the frame must exist before content and toolbar are added, and the
        // toolbar is added last so the FrameLayout draws it above the content.
        createContainer();
        inflateContent(layoutId);
        initToolbar();
    }

    private void createContainer() {
        contentFrame = new FrameLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentFrame.setLayoutParams(params);
    }

    private void inflateContent(int layoutId) {
        contentView = inflater.inflate(layoutId, null);
        contentView.setId(R.id.fragment_content_id);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TypedArray a = context.getTheme().obtainStyledAttributes(themeAttrs);
        boolean overlayActionBar = a.getBoolean(0, false);
        // Fallback height for when the theme does not define actionBarSize.
        int defaultActionBarHeight = (int) context.getResources().getDimension(
                R.dimen.abc_action_bar_default_height_material);
        int actionBarHeight = (int) a.getDimension(1, defaultActionBarHeight);
        // Recycled only after both values are read, as TypedArray requires.
        a.recycle();
        // Without overlay the content is pushed below the bar; e.g. a bar height of 56 gives
        // topMargin 56, while overlay gives 0.
        params.topMargin = overlayActionBar ? 0 : actionBarHeight;
        contentFrame.addView(contentView, params);
    }

    private void initToolbar(){
        // With a non-null root, inflate attaches the toolbar to contentFrame and returns
        // contentFrame, so the lookup searches the whole frame.
        View inflate = inflater.inflate(R.layout.toolbar, contentFrame);
        toolBar= (Toolbar) inflate.findViewById(R.id.id_tool_bar);
        // Clears the Toolbar's built-in title so only the custom text views show text.
        toolBar.setTitle("");
        backTitle= (TextView) toolBar.findViewById(R.id.toolbar_back_title);
        centerTitle= (TextView) toolBar.findViewById(R.id.toolbar_center_title);
    }



    public void backEnable(boolean backEnable){
        // Passing false sets a null listener, so taps on the back title do nothing.
        backTitle.setOnClickListener(backEnable?backClickListener:null);
    }
    public TextView getCenterTitle() {
        return centerTitle;
    }
    public FrameLayout getContentView() {
        return contentFrame;
    }
    public TextView getTitle(){
        return backTitle;
    }
    public Toolbar getToolBar(){
        return toolBar;
    }

    public void hideToolbar() {
        toolBar.setVisibility(View.GONE);
    }

    public void setOnBacklisterner(OnBackListener backListener){
        this.backListener=backListener;
    }
    public void setTitle(int title) {
        setTitle(context.getResources().getString(title));
    }
    public void setTitle(String title){
        backTitle.setText(title);
    }
    /**
     * True draws the arrow drawable left of the back title; false clears all compound drawables.
     */
    public void showAsUpEnable(boolean showAsUpEnable){
        if(showAsUpEnable) {
            backArrow = context.getResources().getDrawable(R.mipmap.head_arrow_back);
            // 这一步必须要做,否则不会显示.
            backArrow.setBounds(0, 0, backArrow.getMinimumWidth(),
                    backArrow.getMinimumHeight());
            // 设置返回图片
            backTitle.setCompoundDrawables(backArrow, null, null, null);
        }else{
            backTitle.setCompoundDrawables(null, null, null, null);
        }
    }
    public void showToolbar() {
        toolBar.setVisibility(View.VISIBLE);
    }
}
