/*
 * Stand-in for the WeChat SDK's pay request (com.tencent.mm.opensdk.modelpay.PayReq), the fields
 * ui/shop/PayOrderTask fills in.
 */
package com.tencent.mm.opensdk.modelpay;

/**
 * Unlike the SDK's PayReq, it has no BaseReq parent and no checkArgs.
 */
public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
