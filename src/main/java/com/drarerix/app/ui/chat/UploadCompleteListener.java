package com.drarerix.app.ui.chat;

import com.drarerix.app.util.ContentType;
import com.drarerix.app.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七牛上传完成事件
 */
class UploadCompleteListener implements com.b.a.b.l {
    final ChatActivity activity;
    final ContentType messageType;
    final boolean sendNow;

    UploadCompleteListener(ChatActivity activity, ContentType type,
            boolean send) {
        this.activity = activity;
        this.messageType = type;
        this.sendNow = send;
    }

    @Override
    public void complete(String key, com.b.a.a.g info, JSONObject response) {
        // The key is read only when info.a is 200 and a response is present.
        if (info.a == 200 && response != null) {
            try {
                // Without a "key" field the earlier messageKey stays in use.
                if (response.has("key")) {
                    activity.messageKey = response.getString("key");
                    DebugLog.error("Chat--", "图片上传到七牛成功");
                }
                DebugLog.error("--mNowKey----", activity.messageKey);
                // The message is sent after upload either way, except when parsing the response
                // throws.
                activity.realSend(messageType.val(), sendNow);
            } catch (JSONException e) {
                DebugLog.error("Chat--", "图片上传到七牛失败");
            }
        } else {
            activity.realSend(messageType.val(), sendNow);
        }
    }

}
