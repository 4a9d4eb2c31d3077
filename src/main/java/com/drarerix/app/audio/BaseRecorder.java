/*
 * Shared recording bookkeeping: keeps the current recorder in a static field, stamps the start
 * time and schedules optional minimum and maximum alert timers on a Handler. Each timer runs a
 * RecordTimerTask, which posts a message through postMessage, and RecordHandler turns that message
 * into an onRecordTimer call. On stop the timers are cancelled, alert times and both listeners are
 * cleared, PlayerManager resumes any paused player, and the elapsed whole seconds go to
 * onStopRecord.
 */
package com.drarerix.app.audio;

import android.os.Handler;

public class BaseRecorder
{
	protected RecorderListener listener = null;
	protected RecordTimeListener timeListener = null;
	protected String fileName;
	protected boolean recording = false;
	protected int tag = 0;
	private long startTime = 0;
	private int minAlertTime = 0;
	private int maxAlertTime = 0;
	private RecordTimerTask minAlertTask = null;
	private RecordTimerTask maxAlertTask = null;
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so that thread must
	 * have one.
	 */
	private Handler handler = new RecordHandler(this);
	
	private static BaseRecorder currentRecorder;

	/**
	 * Stops whichever recorder started last, and does nothing when none is current.
	 */
	static public void stopRecording(){
		if(currentRecorder != null){
			currentRecorder.stop();
		}
	}
	
	protected void notifyStart()
	{
		this.recording = true;
		this.startTime = System.currentTimeMillis();

		// Alert times are delays in milliseconds from now; 0 leaves that alert off, as it is after
		// every stop.
		if(minAlertTime > 0)
		{
			minAlertTask = new RecordTimerTask(this, this, AlertType.MIN_TIME);
			handler.postDelayed(minAlertTask, minAlertTime);
		}

		if(maxAlertTime > 0)
		{
			maxAlertTask = new RecordTimerTask(this, this, AlertType.MAX_TIME);
			handler.postDelayed(maxAlertTask, maxAlertTime);
		}
		
		if (this.listener != null)
		{
			this.listener.onStartRecord(this);
		}
	}

	protected void notifyStop()
	{
		// Whole seconds recorded: 2400 ms reports 2, under one second reports 0. There is no
		// startTime guard here.
		int durations = (int) ((System.currentTimeMillis() - this.startTime) / 1000L);
		this.recording = false;

		if(minAlertTask != null)
		{
			handler.removeCallbacks(minAlertTask);
		}

		if(maxAlertTask != null)
		{
			handler.removeCallbacks(maxAlertTask);
		}
		
		// Because these reset to 0, alert times must be set again before each start.
		minAlertTime = 0;
		maxAlertTime = 0;
		minAlertTask = null;
		maxAlertTask = null;

		// A player that was paused for recording resumes before the listener hears of the stop.
		PlayerManager.getInstance().startCurrentPlayer();
		if (this.listener != null)
		{
			this.listener.onStopRecord(this, durations);
		}
		
		// Listeners are dropped after each stop, so callers register them again for each
		// recording.
		this.listener = null;
		this.timeListener = null;
	}

	public String getFileName()
	{
		return this.fileName;
	}

	public double getMaxAmplitude()
	{
		return 0;
	}

	public int getTag()
	{
		return this.tag;
	}

	public boolean isRecording()
	{
		return this.recording;
	}

	/**
	 * MIN_TIME becomes message what 1 and any other type becomes 2, matching RecordHandler, which
	 * handles it on its own thread.
	 */
	public void postMessage(AlertType type)
	{
		int what = 1;
		
		if(type != AlertType.MIN_TIME)
		{
			what = 2;
		}
		
		handler.sendMessage(handler.obtainMessage(what));
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}
	
	public void setMaxAlertTime(int time)
	{
		this.maxAlertTime = time;
	}
	
	public void setMinAlertTime(int time)
	{
		this.minAlertTime = time;
	}
	
	public void setOnRecordTimeListener(RecordTimeListener listener)
	{
		this.timeListener = listener;
	}

	public void setOnRecorderListener(RecorderListener listener)
	{
		this.listener = listener;
	}

	public void setTag(int tag)
	{
		this.tag = tag;
	}

	/**
	 * Only marks this recorder as current and starts the timers; AudioRecorder starts the device
	 * first and calls this last.
	 */
	public boolean start(String fileName, int type, int samplingRate, int chennel)
	{
		currentRecorder = this;
		this.notifyStart();
		return true;
	}

	public void stop()
	{
		currentRecorder = null;
		this.notifyStop();
	}
}
