/*
 * Screen for editing the current user's WeChat and QQ ids. The fields are filled in from the
 * in-memory user when its values are not blank. The OK button validates the input, writes both
 * values back to UserService's current user and finishes with RESULT_OK. Nothing is sent to a
 * server here, and callers learn of the change only through the result.
 */
package com.drarerix.app.ui.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.util.StringValidator;
import com.drarerix.app.widget.ClearEditText;
import com.drarerix.app.widget.MessageUtils;

public class WeixinActivity extends BaseActivity implements View.OnClickListener {

    private View okButton;
    private ClearEditText weixinInput;
    private ClearEditText qqInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);
        initTitleBar();

        // 确定按钮
        okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(this);

        // 微信号输入框
        weixinInput = (ClearEditText) findViewById(R.id.input_weixin_txt);
        // Values that are null or only spaces are left out, e.g. "  " leaves the field empty.
        if (UserService._user().weixin != null && !UserService._user().weixin.replace(" ", "").equals("")) {
            weixinInput.setText(UserService._user().weixin);
        }
        qqInput = (ClearEditText) findViewById(R.id.input_qq_txt);
        if (UserService._user().qq != null && !UserService._user().qq.replace(" ", "").equals("")) {
            qqInput.setText(UserService._user().qq);
        }
    }

    /**
     * 初始化title栏
     */
    private void initTitleBar() {
        getToolbarLayout().setTitle("填写微信号");
        getToolbarLayout().backEnable(true);
        getToolbarLayout().showAsUpEnable(true);
    }

    private int firstStep = 1;
    private int secondStep = 2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                String weixinStr = weixinInput.getText().toString().trim();
                // This exact text is a command, not an id: the field is replaced with the user's
                // uid and nothing is saved.
                if (weixinStr.equals("查看UID")) {
                    weixinInput.setText(UserService._uid());
                    return;
                }
                String qqStr = qqInput.getText().toString().trim();
                // Two empty fields clear both ids and still finish with RESULT_OK.
                if (TextUtils.isEmpty(weixinStr) && TextUtils.isEmpty(qqStr)) {
                    UserService._user().qq = "";
                    UserService._user().weixin = "";
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                // Each id is checked only when non-empty, WeChat first, so one message is shown
                // per click.
                if (!"".equals(weixinStr) && !StringValidator.isValidweixinname(weixinStr)) {
                    MessageUtils.makeText("微信号只能是数字,英文,下划线");
                    return;
                }
                if (!"".equals(qqStr) && !StringValidator.isAllNumber(qqStr)) {
                    MessageUtils.makeText("请输入正确QQ号格式");
                    return;
                }
                // Values are stored trimmed, e.g. " 12345 " becomes "12345".
                UserService._user().qq =qqStr;
                UserService._user().weixin = weixinStr;
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

}
