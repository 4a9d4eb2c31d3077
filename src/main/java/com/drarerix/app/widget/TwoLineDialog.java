/*
 * Builds a dialog with no title bar that outside touches cannot cancel. It has a title, three
 * message lines and left, center, right or single enter buttons, each hidden until a btn call
 * shows it. Every button click goes through TwoLineDialogClickListener, which dismisses the dialog
 * before running the caller's listener. Colors are read when a button is configured, so
 * setLeftColor and setRightColor must come before btnLeft and btnRight.
 */
package com.drarerix.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.base.MyApp;

public class TwoLineDialog {
    Activity activity;
    /**
     * Read only in show(); _width and _height change them before that.
     */
    int dialogWidth = WindowManager.LayoutParams.WRAP_CONTENT;
    int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    LinearLayout root;
    TextView titleView;
    TextView messageView;
    TextView message2View;
    TextView message3View;
    TextView leftButton;
    TextView rightButton;
    TextView centerButton;
    View dividerView;
    private LinearLayout yesNoLayout;
    private Dialog dialog;
    private TextView enterButton;
    /**
     * Passed to Color.parseColor, so each must be a valid color string or IllegalArgumentException
     * follows; centerColor has no setter.
     */
    private String leftColor = "#F953AA";
    private String rightColor = "#FFFFFF";
    private String centerColor = "#F953AA";

    public TwoLineDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // The layout must supply each id looked up below; a missing button id fails at the
        // following setVisibility.
        root = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.custom_dialog_2lines, null);
        dialog.setContentView(root);
        titleView = (TextView) root.findViewById(R.id.dialog_title);
        messageView = (TextView) root.findViewById(R.id.dialog_message);
        message2View = (TextView) root.findViewById(R.id.dialog_message2);
        message3View = (TextView) root.findViewById(R.id.dialog_message3);
        leftButton = (TextView) root.findViewById(R.id.left_bnt);
        leftButton.setVisibility(View.GONE);
        centerButton = (TextView) root.findViewById(R.id.center_bnt);
        centerButton.setVisibility(View.GONE);
        rightButton = (TextView) root.findViewById(R.id.right_bnt);
        rightButton.setVisibility(View.GONE);
        dividerView = root.findViewById(R.id.dialog_title_divide);
        yesNoLayout = (LinearLayout) root.findViewById(R.id.yes_and_no_layout);
        enterButton = (TextView) root.findViewById(R.id.enter);
    }

    public void _height(int height) {
        dialogHeight = height;
    }

    public void _width(int width) {
        dialogWidth = width;
    }

    /**
     * Each int overload repeats its String twin's body instead of delegating, so edits must go
     * into both.
     */
    public void btnCenter(int resId, View.OnClickListener ocl) {
        centerButton.setVisibility(View.VISIBLE);
        centerButton.setText(resId);
        centerButton.setTextColor(Color.parseColor(centerColor));
        centerButton.setOnClickListener(new TwoLineDialogClickListener(this, ocl));
    }

    public void btnCenter(String center, View.OnClickListener ocl) {
        centerButton.setVisibility(View.VISIBLE);
        centerButton.setText(center);
        centerButton.setTextColor(Color.parseColor(centerColor));
        centerButton.setOnClickListener(new TwoLineDialogClickListener(this, ocl));
    }

    /**
     * Hides the yes/no row; unlike the other buttons, no text color is applied here.
     */
    public void btnEnter(int resId, View.OnClickListener ocl) {
        yesNoLayout.setVisibility(View.GONE);
        enterButton.setVisibility(View.VISIBLE);
        enterButton.setText(resId);
        enterButton.setOnClickListener(new TwoLineDialogClickListener(this, ocl));
    }

    public void btnEnter(String enter, View.OnClickListener ocl) {
        yesNoLayout.setVisibility(View.GONE);
        enterButton.setVisibility(View.VISIBLE);
        enterButton.setText(enter);
        enterButton.setOnClickListener(new TwoLineDialogClickListener(this, ocl));
    }

    public void btnLeft(int resId, View.OnClickListener ocl) {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(resId);
        leftButton.setTextColor(Color.parseColor(leftColor));
        leftButton.setOnClickListener(new TwoLineDialogClickListener(this, ocl));
    }

    public void btnLeft(String left, View.OnClickListener ocl) {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(left);
        leftButton.setTextColor(Color.parseColor(leftColor));
        leftButton.setOnClickListener(new TwoLineDialogClickListener(this, ocl));
    }

    public void btnRight(int resId, View.OnClickListener ocl) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(resId);
        rightButton.setTextColor(Color.parseColor(rightColor));
        rightButton.setOnClickListener(new TwoLineDialogClickListener(this, ocl));
    }

    public void btnRight(String right, View.OnClickListener ocl) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(right);
        rightButton.setTextColor(Color.parseColor(rightColor));
        rightButton.setOnClickListener(new TwoLineDialogClickListener(this, ocl));
    }

    /**
     * Also called by TwoLineDialogClickListener before each click callback.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public String getLeftColor() {
        return leftColor;
    }

    public String getRightColor() {
        return rightColor;
    }

    /**
     * Affects only buttons set up after this call.
     */
    public void setLeftColor(String leftColor) {
        this.leftColor = leftColor;
    }

    /**
     * Fills the first line; the CharSequence overload keeps any spans.
     */
    public void setMessage1(int resId) {
        messageView.setText(resId);
    }

    public void setMessage1(CharSequence message) {
        messageView.setText(message);
    }

    public void setMessage2(int resId) {
        message2View.setText(resId);
    }

    public void setMessage2(String message) {
        message2View.setText(message);
    }

    public void setMessage3(String message) {
        message3View.setText(message);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener l) {
        dialog.setOnCancelListener(l);
    }

    /**
     * The listener sees keys while the dialog has focus, including back, which otherwise cancels
     * the dialog and fires the cancel listener.
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener l) {
        dialog.setOnKeyListener(l);
    }

    public void setRightColor(String rightColor) {
        this.rightColor = rightColor;
    }

    /**
     * Each flag can only show its view; false leaves the title or divider as it was.
     */
    public void setShowTitle(boolean showTitle, boolean showDivide) {
        if (showTitle) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (showDivide) {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * shown must not be null, because it is unboxed. Passing true changes nothing and does not re-show
     * the second line.
     */
    public void setMessage2Shown(Boolean shown) {
        if (!shown) {
            message2View.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = messageView.getLayoutParams();
            // Integer division of MyApp.screenHeight; e.g. 1920 gives 320, which fixes the first
            // line's height once the second line is gone.
            lp.height = MyApp.screenHeight / 6;
            messageView.setLayoutParams(lp);
        }
    }

    /**
     * The layout is set after show() so the stored size applies to the displayed window.
     */
    public void show() {
        dialog.show();
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);
    }
}
