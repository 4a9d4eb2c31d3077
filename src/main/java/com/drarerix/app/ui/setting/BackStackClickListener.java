/*
 * Handles the settings screen's back button by popping one fragment back-stack entry, and also
 * finishing the activity when that entry is the last one.
 */
package com.drarerix.app.ui.setting;

import android.view.View;

/**
 * OnClickListener for back, added to 
 * {@link com.drarerix.app.ui.setting.SettingActivity}
 * <p/>
 * Upon click, this finishes the activity if only one
 * back stack entry is left, and pops the back stack.
 *
 */
class BackStackClickListener implements View.OnClickListener {

    /**
     * The activity whose fragment back stack is popped.
     */
    final SettingActivity activity;

    BackStackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only with exactly one entry left is the activity finished; the pop below runs in every
        // case, including right after finish().
        if (activity.getSupportFragmentManager().getBackStackEntryCount()
                        == 1) {
            activity.finish();
        }
        activity.getSupportFragmentManager().popBackStack();
    }
}
