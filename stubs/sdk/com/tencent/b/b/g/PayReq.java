/*
 * Stand-in for the WeChat SDK's pay request (obfuscated name com.tencent.b.b.g.PayReq), the fields
 * ui/shop/PayOrderTask fills in.
 */
package com.tencent.b.b.g;

public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
