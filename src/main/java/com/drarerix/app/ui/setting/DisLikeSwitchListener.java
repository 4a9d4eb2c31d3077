/*
 * Mirrors the dis_like switch into the activity's in-memory user and sets RESULT_OK on every
 * toggle. The value reaches the server only when NoticeSaveTask runs step 4 with that same user
 * object.
 */
package com.drarerix.app.ui.setting;

import android.app.Activity;
import android.widget.CompoundButton;

/**
 * OnCheckedChangeListener implementation for the dis_like
 * switch. Reads the switch state and assigns "1" or "0"
 * to the user instance.
 *
 */
class DisLikeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The owning activity, whose user instance receives the
     * switch state.
     */
    final NoticeActivity activity;

    DisLikeSwitchListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // Set before the value changes, even when a toggle returns the switch to its earlier
        // state.
        activity.setResult(Activity.RESULT_OK);
        if (checked) {
            activity.user.dis_like = "1";
        } else {
            activity.user.dis_like = "0";
        }
    }
}
