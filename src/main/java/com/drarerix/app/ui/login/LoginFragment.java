/*
 * The login form page inside LoginActivity. onActivityCreated resets the shared title bar and
 * wires up three buttons. onClick either validates the input and starts LoginTask, opens
 * UserRegActivity, or swaps in bindphoneFragment with SETING_PAGE 2 on the back stack so that Back
 * returns here.
 */
package com.drarerix.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.ui.setting.bindphoneFragment;
import com.drarerix.app.widget.MessageUtils;

/**
 * 登录: account or phone and password (LoginTask), registration, and password recovery.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read by LoginTask before it runs.
     */
    EditText phoneView;
    EditText passwordView;

    @Override
    protected int setViewLayout() {
        return R.layout.login_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Also runs when the recovery page is popped, so the title is set back here.
        LoginActivity.titleBar.setTitle("登录");
        // The up and back buttons are hidden on the login page itself.
        LoginActivity.titleBar.showAsUpEnable(false);
        LoginActivity.titleBar.backEnable(false);
        phoneView = (EditText) contentView.findViewById(R.id.login_phone);
        passwordView = (EditText) contentView.findViewById(R.id.login_password);
        contentView.findViewById(R.id.login_submit).setOnClickListener(this);
        contentView.findViewById(R.id.login_register).setOnClickListener(this);
        contentView.findViewById(R.id.login_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_submit:
                // The account is trimmed before the empty check, so blanks alone count as empty.
                // The password is not trimmed, so a password of spaces passes the check.
                if (TextUtils.isEmpty(phoneView.getText().toString().trim())) {
                    MessageUtils.makeText("请输入手机号或账号");
                } else if (TextUtils.isEmpty(passwordView.getText().toString())) {
                    MessageUtils.makeText("请输入密码");
                } else {
                    ((LoginActivity) getActivity()).closeInputMethod();
                    new LoginTask(this).execute();
                }
                break;
            case R.id.login_register:
                startActivity(new Intent(getActivity(), UserRegActivity.class));
                break;
            case R.id.login_forget:
                // 找回密码: the phone page of the settings, page 2, over this one.
                Fragment fragment = new bindphoneFragment();
                Bundle bundle = new Bundle();
                // The key is spelled SETING_PAGE, and bindphoneFragment has to read that exact
                // key.
                bundle.putInt("SETING_PAGE", 2);
                fragment.setArguments(bundle);
                // replace removes the login page's view. The back stack entry named
                // bindphoneFragment is what LoginActivity's back handler pops to return here.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment, fragment)
                        .addToBackStack("bindphoneFragment").commit();
                break;
        }
    }
}
