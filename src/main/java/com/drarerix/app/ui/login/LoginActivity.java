/*
 * Hosts the login flow in R.id.fragment. It publishes its title bar as a static so the fragments
 * can change the title and the back buttons.
 */
package com.drarerix.app.ui.login;

import android.os.Bundle;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.widget.OnBackListener;
import com.drarerix.app.widget.TitleBar;

/**
 * 登录页: hosts LoginFragment, and setting/bindphoneFragment (page 2) for password recovery.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Reassigned in every onCreate, so it always holds the bar of the latest LoginActivity.
     */
    public static TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment);
        titleBar = getToolbarLayout();
        // The back title of the recovery page returns to the login page.
        titleBar.setOnBacklisterner(new OnBackListener() {
            @Override
            public void back() {
                // With a page on the back stack (the recovery page), Back pops it; otherwise Back
                // closes the screen.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
            }
        });
        // On re-creation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(R.id.fragment, new LoginFragment());
        }
    }
}
