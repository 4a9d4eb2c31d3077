/*
 * Drives a BubbleDrawable through FrameRunnables posted on a main-thread Handler. Each round
 * queues getFrameCount frames FRAME_TIME apart and then queues itself, so the animation repeats
 * until stop empties the queue. start always stops first, so one animator never runs two
 * schedules.
 */
package com.drarerix.app.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 语音播放动画: queues one round of bubble frames, FRAME_TIME apart, as FrameRunnables on the main
 * thread, then queues itself to start the next round, until stop().
 */
class FrameAnimator implements Runnable {
	private static final int FRAME_TIME = 300;
	final BubbleDrawable target;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int duration;
	private long since;

	FrameAnimator(BubbleDrawable target) {
		this.target = target;
	}

	/**
	 * duration is the clip length in ms and since the uptime at which playback began, so a bubble
	 * bound again mid-clip shows the part already played.
	 */
	void start(int duration, long since) {
		stop();
		this.duration = duration;
		this.since = since;
		run();
	}

	void stop() {
		// Drops every runnable on this handler, including the pending next round; each animator
		// has its own handler, so other bubbles keep animating.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		int count = target.getFrameCount();
		for (int i = 0; i < count; i++) {
			long at = now + i * FRAME_TIME;
			// Elapsed is counted from since; e.g. playback that began 2000 ms ago gives frames
			// with elapsed 2000, 2300 and 2600.
			handler.postAtTime(new FrameRunnable(this, new Integer[] { i, (int) (at - since), duration, PlayState.PLAYING.ordinal() }), at);
		}
		// With 3 frames, the next round starts 900 ms after this one.
		handler.postAtTime(this, now + count * FRAME_TIME);
	}
}
