/*
 * Reads the raw result string of a payment call one key={value} segment at a time and keeps only
 * resultStatus and result; memo and any other key are read and dropped. Both fields stay null when
 * the input is null or empty, or when that key never appears.
 */
package com.drarerix.app.util.alipay;

import android.text.TextUtils;

/**
 * 支付宝 PayTask.pay() 返回的结果串，形如
 * resultStatus={9000};result={...};memo={...}。
 * resultStatus：9000 成功，8000 确认中，6001 用户取消，6002 网络错误，其余为失败。
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// 逐段读取 key={value}，段与段之间是 "};"，值里可以有 ';' 或 '='
		int pos = 0;
		while (pos < rawResult.length()) {
			int open = rawResult.indexOf("={", pos);
			if (open < 0) {
				break;
			}
			String key = rawResult.substring(pos, open);
			int close = rawResult.indexOf("};", open + 2);
			int next;
			if (close < 0) {
				// 最后一段，以 '}' 结尾
				close = rawResult.lastIndexOf('}');
				// No closing brace after the value start makes the value run to the end of the
				// string; e.g. "result={abc" gives open 6, no "};" and no '}', so close becomes 11
				// and the value is "abc".
				if (close < open + 2) {
					close = rawResult.length();
				}
				next = rawResult.length();
			} else {
				next = close + 2;
			}
			String value = rawResult.substring(open + 2, close);
			if ("resultStatus".equals(key)) {
				resultStatus = value;
			} else if ("result".equals(key)) {
				result = value;
			}
			pos = next;
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
