/*
 * Wraps a single HDBubbleView that is created in code and added at wrap_content; callers set it up
 * through getBubbleView.
 */
package com.drarerix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 聊天条目中的语音消息, holding one HDBubbleView.
 */
public class HDVoice extends FrameLayout {
	private final HDBubbleView bubbleView;

	public HDVoice(Context context) {
		this(context, null);
	}

	public HDVoice(Context context, AttributeSet attrs) {
		super(context, attrs);
		bubbleView = new HDBubbleView(context);
		addView(bubbleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public HDBubbleView getBubbleView() {
		return bubbleView;
	}
}
