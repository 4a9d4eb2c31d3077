package com.drarerix.app.ui.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.drarerix.app.service.BackgroundService;
import com.drarerix.app.util.DebugLog;

/**
 * Binding callbacks for MainActivity. They log connect and disconnect, and a connect has the service
 * fetch the hint counts; the binder is not kept.
 */
class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;
    MainServiceConnection(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        DebugLog.e("------", "辅助进程" + name + "已经启动");
        BackgroundService.loadHint();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        DebugLog.e("------", "辅助进程" + name + "已经销毁");
    }
}
