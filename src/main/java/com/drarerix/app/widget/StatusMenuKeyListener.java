/*
 * On the back key, removes the status menu fragment through its activity's support fragment
 * manager and returns true so the key is consumed; any other key returns false.
 */
package com.drarerix.app.widget;

import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

class StatusMenuKeyListener implements View.OnKeyListener {
    final StatusMenu statusMenu;

    StatusMenuKeyListener(StatusMenu statusMenu) {
        this.statusMenu = statusMenu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment must be attached, else getActivity() is null.
            FragmentManager fm = statusMenu.getActivity().getSupportFragmentManager();
            fm.beginTransaction().remove(statusMenu).commit();
            handled = true;
        }
        return handled;
    }
}
