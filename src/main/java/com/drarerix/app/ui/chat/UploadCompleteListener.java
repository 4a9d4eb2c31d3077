/*
 * Handles the end of an upload. On HTTP 200 with a response body, it stores any returned key as
 * the activity's message key and sends the message of the given type. Any other result shows a
 * failure toast.
 */
package com.drarerix.app.ui.chat;

import com.drarerix.app.util.ContentType;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.widget.MessageUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七牛上传完成事件
 */
class UploadCompleteListener implements UpCompletionHandler {
    final ChatActivity activity;
    /**
     * Passed to realSend together with isNew, so the original send path resumes after the upload.
     */
    final ContentType messageType;
    final boolean isNew;

    UploadCompleteListener(ChatActivity activity, ContentType type,
            boolean isNew) {
        this.activity = activity;
        this.messageType = type;
        this.isNew = isNew;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // The key is read only when info.statusCode is 200 and a response is present.
        if (info.statusCode == HttpURLConnection.HTTP_OK && response != null) {
            try {
                // Without a "key" entry, messageKey keeps its earlier value and the message is
                // still sent.
                if (response.has("key")) {
                    activity.messageKey = response.getString("key");
                    DebugLog.error("Chat--", "图片上传到七牛成功");
                }
                DebugLog.error("--mNowKey----", activity.messageKey);
                activity.realSend(messageType.val(), isNew);
            } catch (JSONException e) {
                DebugLog.error("Chat--", "图片上传到七牛失败");
            }
        } else {
            // 上传失败：没有 key，不发送
            DebugLog.error("Chat--", "上传失败：" + info.error);
            // Non-200 statuses and missing response bodies end here without sending.
            MessageUtils.makeText("发送失败，请重试");
        }
    }

}
