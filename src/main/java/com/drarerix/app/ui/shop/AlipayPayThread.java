/*
 * Runs the Alipay SDK's blocking PayTask.pay on its own thread and posts the returned result
 * string to the fragment's payHandler as message 100; callers set payType and orderInfo before
 * start().
 */
package com.drarerix.app.ui.shop;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayThread extends Thread {
	int payType;
	final PayFragment fragment;
	String orderInfo;

	AlipayPayThread(PayFragment fragment) {
		this.fragment = fragment;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}


	@Override
	public void run() {
		super.run();
		switch (payType) {
		case 11111: // Alipay
			PayTask payTask = new PayTask(fragment.activity);
			String result = payTask.pay(orderInfo);
			Message alipayMsg = new Message();
			alipayMsg.what = 100;
			alipayMsg.obj = result;
			fragment.payHandler.sendMessage(alipayMsg);
			break;
		}

	}

	public void setPayType(int type) {
		payType = type;
	}
}
