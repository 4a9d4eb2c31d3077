/*
 * Decodes Base64 text with the DEFAULT flags of android.util.Base64. Bad padding makes the call
 * throw IllegalArgumentException.
 */
package com.drarerix.app.util;

import android.util.Base64;

/**
 * Base64 解码，与 AppHelper.bitmap2string 的编码（android.util.Base64）相对。
 */
public class Base64Codec {

	public byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}
