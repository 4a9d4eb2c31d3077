/*
 * Stand-in for the Qiniu upload SDK's completion handler (com.qiniu.android.storage.UpCompletionHandler),
 * implemented by ui/chat/UploadCompleteListener and ui/setting/UploadCompleteListener. Called on the main thread.
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
	void complete(String key, ResponseInfo info, JSONObject response);
}
