/*
 * The nickname step of registration. It works on UserRegActivity's static profile. NicknameTask in
 * mode 1 fetches a random name, both when the page opens and on request. Mode 2 saves the typed
 * name once it is non-empty. The task receives this fragment and the text for its dialog.
 */
package com.drarerix.app.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.widget.LoadingDialog;
import com.drarerix.app.widget.MessageUtils;

/**
 * First profile step: the nickname, a random one from the server (NicknameTask 1) or typed, saved
 * by NicknameTask 2, which then opens the avatar step.
 */
public class UserWriteinformationFragmentSteepOne extends BaseFragment implements View.OnClickListener {
    LoadingDialog loadingDialog;
    EditText nameEdit;
    /**
     * The same object as UserRegActivity.userInfo, so a nickname set here is visible to the later
     * steps.
     */
    UserProfile userInfo;

    @Override
    protected int setViewLayout() {
        return R.layout.user_write_information_step1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UserRegActivity.titleBar.setTitle("完善资料");
        userInfo = UserRegActivity.userInfo;
        loadingDialog = new LoadingDialog(getActivity());
        nameEdit = (EditText) contentView.findViewById(R.id.et_nickname);
        contentView.findViewById(R.id.tv_random_nickname).setOnClickListener(this);
        contentView.findViewById(R.id.tv_next_steep_one).setOnClickListener(this);
        // Opens with a random nickname.
        new NicknameTask(this, 1, "加载中...").execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_random_nickname:
                new NicknameTask(this, 1, "加载中...").execute();
                break;
            case R.id.tv_next_steep_one:
                // The name is trimmed, so a name of only spaces is rejected and outer spaces are
                // never saved.
                String nickname = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    MessageUtils.makeText("请输入昵称");
                } else {
                    // The profile is updated before the save starts, so a failed save still leaves
                    // the new nickname in it.
                    userInfo.nickname = nickname;
                    new NicknameTask(this, 2, "正在保存昵称...").execute();
                }
                break;
        }
    }
}
