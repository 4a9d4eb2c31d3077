/*
 * Long-click handler that copies the pressed TextView's text to the system clipboard through the
 * fragment's activity, then shows a toast. Returning true consumes the long press, so no click
 * follows it.
 */
package com.drarerix.app.ui.shop;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarerix.app.widget.MessageUtils;

class PayOrderCopyListener implements View.OnLongClickListener {

	final PayFragment fragment;

	PayOrderCopyListener(PayFragment payFragment) {
		fragment = payFragment;
	}

	@Override
	public boolean onLongClick(View v) {
		TextView view = (TextView) v;
		ClipboardManager cmb = (ClipboardManager) fragment.getActivity().getSystemService(
				Context.CLIPBOARD_SERVICE);
		cmb.setText(view.getText());
		MessageUtils.makeText("已经复制到剪贴板");
		return true;
	}
}
