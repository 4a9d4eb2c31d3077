/*
 * Shared playback bookkeeping: the playing and interrupted flags, a start timestamp used to report
 * elapsed whole seconds, and the listener for start, pause and stop events. start and stop set or
 * clear the static lastPlayer and fire the matching notification. Subclasses call notifyStart and
 * notifyPause directly when playback resumes or pauses.
 */
package com.drarerix.app.audio;

import android.content.BroadcastReceiver;
import android.content.Context;

public class BasePlayer {
	protected PlayerListener listener = null;
	protected String fileName;
	protected boolean playing = false;
	/**
	 * Set by the subclass stop paths and cleared on each start or natural completion.
	 */
	protected boolean interrupted = false;
	private long startTime = 0;
	private static BasePlayer lastPlayer;
	protected int tag = 0;
	private BroadcastReceiver receiver = new PlayerBroadcastReceiver(this);
	protected Context context;

	public BasePlayer(final Context context) {
		this.context = context;
	}

	/**
	 * Restarts the elapsed-time clock, so the count after a resume begins again from zero.
	 */
	protected void notifyStart() {
		this.playing = true;
		this.interrupted = false;
		this.startTime = System.currentTimeMillis();
		if (this.listener != null) {
			this.listener.onStartPlay(this);
		}
	}

	protected void notifyPause() {
		// Counts whole elapsed seconds: 2400 ms gives 2. startTime 0 means never started and
		// reports 0.
		int interval = (int) ((System.currentTimeMillis() - this.startTime) / 1000L);
		if (this.startTime == 0) {
			interval = 0;
		}

		this.startTime = 0;
		if (this.listener != null) {
			this.listener.onPausePlay(this, interval);
		}
	}

	/**
	 * Unlike notifyPause it leaves startTime set. A stop after a pause, when startTime is 0,
	 * reports 0, while a stop during playback reports the seconds since the last start.
	 */
	protected void notifyStop(boolean autoContinue) {
		int interval = (int) ((System.currentTimeMillis() - this.startTime) / 1000L);
		if (this.startTime == 0) {
			interval = 0;
		}

		this.playing = false;
		if (this.listener != null) {
			this.listener.onStopPlay(this, interval, autoContinue);
		}
	}

	public String getFileName() {
		return this.fileName;
	}

	public int getTag() {
		return this.tag;
	}

	public boolean isInterrupted() {
		return this.interrupted;
	}

	public boolean isPlaying() {
		return this.playing;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setOnPlayerListener(PlayerListener listener) {
		this.listener = listener;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public boolean start(String fileName, int type) {
		lastPlayer = this;
		this.notifyStart();
		return true;
	}

	public void stop() {
		lastPlayer = null;
		this.notifyStop(false);
	}

	public void stop(boolean playNext) {
		lastPlayer = null;
		this.notifyStop(playNext);
	}
}
