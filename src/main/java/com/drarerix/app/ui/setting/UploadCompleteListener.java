package com.drarerix.app.ui.setting;

import com.drarerix.app.util.DebugLog;
import com.drarerix.app.widget.MessageUtils;

import org.json.JSONObject;

class UploadCompleteListener implements com.b.a.b.l {

    final UserSettingFragmentnew fragment;

    UploadCompleteListener(UserSettingFragmentnew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void complete(String s, com.b.a.a.g responseInfo, JSONObject jsonObject) {
        DebugLog.error("dev_wish", "s:" + s + "   responseInfo:" + responseInfo + "   jsonObject:"
                        + jsonObject);
        if (responseInfo.a != 200) {
            MessageUtils.makeText(responseInfo.d + "");
        }
    }
}
