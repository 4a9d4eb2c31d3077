/*
 * Stand-in for the Qiniu upload SDK's response info (obfuscated name com.b.a.a.g): field a is the
 * HTTP status of the upload (-1 when no answer came), d the error text (null on success).
 */
package com.b.a.a;

public class g {
	public final int a;
	public final String d;

	public g(int status, String error) {
		a = status;
		d = error;
	}
}
