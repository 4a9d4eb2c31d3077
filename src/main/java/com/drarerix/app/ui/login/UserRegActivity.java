/*
 * Starts registration by resetting the static state the later steps read (the title bar, the
 * profile and firstStep), then shows UserRegFragment first.
 */
package com.drarerix.app.ui.login;

import android.os.Bundle;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.widget.TitleBar;

/**
 * 注册: gender and age (UserRegFragment), then nickname and avatar, each replacing the last in
 * R.id.fragment.
 */
public class UserRegActivity extends BaseActivity {

    /**
     * Static, so the registration fragments can set its title; it holds the bar of the latest
     * activity.
     */
    public static TitleBar titleBar;
    /**
     * The profile being registered; the steps fill it.
     */
    public static UserProfile userInfo;
    /**
     * True while registering: ApiService then sends the in-memory token (UserService.accessToken)
     * that registration set. AnswerQuetionActivity clears it.
     */
    public static boolean firstStep = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment);
        titleBar = getToolbarLayout();
        titleBar.setTitle("注册");
        titleBar.showAsUpEnable(true);
        titleBar.backEnable(true);
        // Set before any step runs, so every request made during registration sees it.
        firstStep = true;
        // Replaced on every onCreate, so each run of the activity starts from an empty profile.
        userInfo = new UserProfile();
        if (savedInstanceState == null) {
            addFragment(R.id.fragment, new UserRegFragment());
        }
    }
}
