package com.drarerix.app.ui.setting;

import android.widget.CompoundButton;

/**
 * OnCheckedChangeListener that stores the switch state in the
 * ringtoneChanged flag of the Notice Activity.
 *
 */
class NoticeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The owning activity, whose flag receives the switch state.
     */
    final NoticeActivity activity;

    NoticeSwitchListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        if (checked) {
            activity.ringtoneChanged = true;
        } else {
            activity.ringtoneChanged = false;
        }
    }
}
