/*
 * durations is the number of whole seconds recorded, truncated toward zero.
 */
package com.drarerix.app.audio;

public interface RecorderListener
{
	public void onStartRecord(BaseRecorder recorder);
	public void onStopRecord(BaseRecorder recorder, int durations);
}
