/*
 * Completion callback for an upload through the storage SDK. It logs the string argument, the
 * response info and the JSON reply, then toasts the response's error text when the status code is
 * anything other than HTTP 200. A successful upload produces no visible feedback here.
 */
package com.drarerix.app.ui.setting;

import com.drarerix.app.util.DebugLog;
import com.drarerix.app.widget.MessageUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import java.net.HttpURLConnection;

class UploadCompleteListener implements UpCompletionHandler {

    final UserSettingFragmentnew fragment;

    UploadCompleteListener(UserSettingFragmentnew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        DebugLog.error("dev_wish", "s:" + s + "   responseInfo:" + responseInfo + "   jsonObject:"
                        + jsonObject);
        if (responseInfo.statusCode != HttpURLConnection.HTTP_OK) {
            MessageUtils.makeText(responseInfo.error + "");
        }
    }
}
