/*
 * A Runnable that hides the fragment's sayHiButton by setting it to GONE.
 */
package com.drarerix.app.ui.main;

import android.view.View;

class NearByHideTipTask implements Runnable {
    final NearByFragment fragment;
    NearByHideTipTask(NearByFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.sayHiButton.setVisibility(View.GONE);
    }
}
