/*
 * A Runnable that shows a titled MessageDialog naming activity.currentCity, with a single button
 * given a null listener.
 */
package com.drarerix.app.ui.main;

import com.drarerix.app.widget.MessageDialog;

class LocationChangeDialogTask implements Runnable {
    final MainActivity activity;
    LocationChangeDialogTask(MainActivity activity){
        this.activity =activity;
    }
    @Override
    public void run() {
        final MessageDialog dialog = new MessageDialog(this.activity);
        dialog.setShowTitle(true);
        dialog.setTitle("地理位置更新成功");
        // currentCity is read when run executes, not when the task is created.
        dialog.setMessage("系统检测到您的位置为“" + this.activity.currentCity + "”，已为您自动切换");
        dialog.btnEnter("我知道了", null);
        dialog.show();
    }
}
