/*
 * Stand-in for the Qiniu upload SDK's completion handler (obfuscated name com.b.a.b.l), implemented
 * by ui/chat/UploadCompleteListener and ui/setting/UploadCompleteListener. Called on the main thread.
 */
package com.b.a.b;

import com.b.a.a.g;

import org.json.JSONObject;

public interface l {
	void complete(String key, g info, JSONObject response);
}
