/*
 * Builds a dialog with no title bar that outside touches cannot cancel, and lets callers fill a
 * title, a message and up to three buttons: left, right, or a single enter button that hides the
 * yes/no row. Color and background setters only affect buttons configured after them, because
 * btnLeft, btnRight and btnEnter read those fields when called. Each button click goes through
 * EditDialogClickListener, which dismisses the dialog before running the caller's listener.
 */
package com.drarerix.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.app.R;

public class EditDialog {
    Activity activity;
    /**
     * Read only in show(); stays WRAP_CONTENT unless widthSize or heightSize is called before it.
     */
    int dialogWidth = WindowManager.LayoutParams.WRAP_CONTENT;
    int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    LinearLayout root;
    TextView titleView;
    TextView editText;
    TextView leftButton;
    TextView rightButton;
    View dividerView;
    private LinearLayout yesNoLayout;
    private Dialog dialog;
    private TextView enterButton;
    /**
     * These strings go to Color.parseColor, so they must be valid color strings such as #RRGGBB,
     * else IllegalArgumentException.
     */
    private String leftColor = "#F953AA";
    private String rightColor = "#ffffff";
    private String enterColor = "#ffffff";
    /**
     * Drawable resource ids; right and enter default to the same drawable.
     */
    private int leftBg;
    private int rightBg;
    private int enterBg;

    public EditDialog(Activity activity) {
        this(activity, R.layout.change_name_dialog);
    }

    // MessageDialog passes a layout whose dialog_message is a plain TextView.
    EditDialog(Activity activity, int layoutId) {
        this.activity = activity;
        dialog = new Dialog(activity);
        leftBg = R.drawable.xml_grey_selector_corn_l;
        rightBg = R.drawable.xml_grey_selector_corn_r;
        enterBg = R.drawable.xml_grey_selector_corn_r;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // The layout must contain every id looked up below; a missing yes or no view makes the
        // following setVisibility throw NullPointerException.
        root = (LinearLayout) LayoutInflater.from(activity).inflate(layoutId, null);
        dialog.setContentView(root);
        titleView = (TextView) root.findViewById(R.id.dialog_title);
        editText = (TextView) root.findViewById(R.id.dialog_message);
        leftButton = (TextView) root.findViewById(R.id.yes);
        // Buttons start hidden; only a btnLeft or btnRight call shows them.
        leftButton.setVisibility(View.GONE);
        rightButton = (TextView) root.findViewById(R.id.no);
        rightButton.setVisibility(View.GONE);
        dividerView = root.findViewById(R.id.dialog_title_divide);
        yesNoLayout = (LinearLayout) root.findViewById(R.id.yes_and_no_layout);
        enterButton = (TextView) root.findViewById(R.id.enter);
    }

    /**
     * Hides the yes/no row and shows the enter button; enterColor and enterBg are read at this
     * moment.
     */
    public void btnEnter(String enter, View.OnClickListener ocl) {
        yesNoLayout.setVisibility(View.GONE);
        enterButton.setVisibility(View.VISIBLE);
        enterButton.setText(enter);
        enterButton.setTextColor(Color.parseColor(enterColor));
        enterButton.setBackgroundResource(enterBg);
        enterButton.setOnClickListener(new EditDialogClickListener(this, ocl));
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public void btnLeft(int resId, View.OnClickListener ocl) {
        btnLeft(activity.getString(resId), ocl);
    }

    public void btnLeft(String left, View.OnClickListener ocl) {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(left);
        leftButton.setTextColor(Color.parseColor(leftColor));
        leftButton.setBackgroundResource(leftBg);
        leftButton.setOnClickListener(new EditDialogClickListener(this, ocl));
    }

    public void btnRight(int resId, View.OnClickListener ocl) {
        btnRight(activity.getString(resId), ocl);
    }

    public void btnRight(String right, View.OnClickListener ocl) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(right);
        rightButton.setTextColor(Color.parseColor(rightColor));
        rightButton.setBackgroundResource(rightBg);
        rightButton.setOnClickListener(new EditDialogClickListener(this, ocl));
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Casts the message view, so it throws ClassCastException when the layout's dialog_message is
     * not an EditText.
     */
    public EditText getEditText() {
        return (EditText) editText;
    }

    /**
     * Needs only a TextView, so it works with either layout.
     */
    public String getEditTextConten() {
        return editText.getText().toString();
    }

    public String getLeftColor() {
        return leftColor;
    }

    public String getRightColor() {
        return rightColor;
    }

    /**
     * Stored only; takes effect at the next show().
     */
    public void heightSize(int height) {
        dialogHeight = height;
    }

    public void setEnterBg(int enterBg) {
        this.enterBg = enterBg;
    }

    public void setEnterColor(String enterColor) {
        this.enterColor = enterColor;
    }

    public void setLeftBg(int leftBg) {
        this.leftBg = leftBg;
    }

    public void setLeftColor(String leftColor) {
        this.leftColor = leftColor;
    }

    public void setMessage(int resId) {
        editText.setText(resId);
    }

    public void setMessage(CharSequence message) {
        editText.setText(message);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener l) {
        dialog.setOnCancelListener(l);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener l) {
        dialog.setOnKeyListener(l);
    }

    public void setRightBg(int rightBg) {
        this.rightBg = rightBg;
    }

    public void setRightColor(String rightColor) {
        this.rightColor = rightColor;
    }

    /**
     * Can only show the title and divider; false leaves their visibility unchanged.
     */
    public void setShowTitle(boolean showTitle) {
        if (showTitle) {
            titleView.setVisibility(View.VISIBLE);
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
     * The window size is set after show() so it applies to the displayed window; e.g.
     * widthSize(600) then show() gives width 600.
     */
    public void show() {
        dialog.show();
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);
    }

    public void widthSize(int width) {
        dialogWidth = width;
    }
}
