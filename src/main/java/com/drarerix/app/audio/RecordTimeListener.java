/*
 * Receives the minimum and maximum recording-time alerts on the recorder handler's thread.
 */
package com.drarerix.app.audio;

public interface RecordTimeListener
{
	public void onRecordTimer(AlertType type);
}
