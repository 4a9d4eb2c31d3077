/*
 * On the back key, removes the condition fragment through its activity's support fragment manager
 * and reports the key as handled; any other key returns false and passes through.
 */
package com.drarerix.app.widget;

import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

class BaseConditionKeyListener implements View.OnKeyListener {
    final BaseCondition condition;

    BaseConditionKeyListener(BaseCondition condition) {
        this.condition = condition;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment must be attached here, since getActivity() returns null otherwise.
            FragmentManager fm = condition.getActivity().getSupportFragmentManager();
            fm.beginTransaction().remove(condition).commit();
            handled = true;
        }
        return handled;
    }
}
