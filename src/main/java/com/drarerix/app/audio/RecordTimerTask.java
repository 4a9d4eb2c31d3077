/*
 * BaseRecorder schedules this with postDelayed, passing itself as both owner and recorder; when
 * run, it asks the recorder to post its alert type as a message.
 */
package com.drarerix.app.audio;

public class RecordTimerTask implements Runnable
{
	final BaseRecorder owner;
	private BaseRecorder recorder;
	private AlertType alertType;
	
	public RecordTimerTask(BaseRecorder owner, BaseRecorder recorder, AlertType alertType)
	{
		this.owner = owner;
		this.recorder = recorder;
		this.alertType = alertType;
	}

	@Override
	public void run()
	{
		recorder.postMessage(alertType);
	}
}
