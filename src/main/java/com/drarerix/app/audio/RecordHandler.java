/*
 * Turns alert messages from BaseRecorder back into onRecordTimer calls on the handler's thread:
 * what 1 means MIN_TIME and any other value means MAX_TIME. Nothing happens when the time listener
 * is null, as it is after a stop.
 */
package com.drarerix.app.audio;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler
{
	final BaseRecorder recorder;
	
	RecordHandler(BaseRecorder recorder)
	{
		super();
		
		this.recorder = recorder;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		int messageType = msg.what;
		AlertType type;
		
		if(messageType == 1)
		{
			type = AlertType.MIN_TIME;
		}else{
			type = AlertType.MAX_TIME;
		}

		if(recorder.timeListener != null)
		{
			recorder.timeListener.onRecordTimer(type);
		}
	}
}
