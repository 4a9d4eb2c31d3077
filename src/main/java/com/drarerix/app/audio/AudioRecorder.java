/*
 * Records AMR narrow-band audio from the default source into a file through one shared
 * MediaRecorder wrapper. start first stops any current recording, stops all bubble views and
 * pauses the playing player, then configures, prepares and starts the recorder. It then hands off
 * to BaseRecorder for timers and listeners, and stop tears the recorder down so BaseRecorder can
 * resume the paused player.
 */
package com.drarerix.app.audio;

import android.media.MediaRecorder;

import com.drarerix.app.util.DebugLog;
import com.drarerix.app.widget.HDBubbleView;

import java.io.IOException;

public class AudioRecorder extends BaseRecorder {
	private MediaRecorder mediaRecorder = null;
	private static AudioRecorder instance = null;

	/**
	 * Creates the one shared instance on the first call.
	 */
	public static AudioRecorder getInstance() {
		if (instance == null)
			instance = new AudioRecorder();
		return instance;
	}

	/**
	 * Divides MediaRecorder's peak amplitude since the last call by 2700, and returns 0 when no
	 * recorder exists.
	 */
	@Override
	public double getMaxAmplitude() {
		return mediaRecorder != null ? (((double) mediaRecorder.getMaxAmplitude()) / 2700) : 0;
	}

	/**
	 * The caller's type is not forwarded: BaseRecorder.start receives a fixed value instead.
	 */
	@Override
	public boolean start(String fileName, int type, int samplingRate, int chennel) {
		stopRecording();
		HDBubbleView.stopAll();
		PlayerManager.getInstance().pauseCurrentPlayer();
		DebugLog.error("--", "111");

		mediaRecorder = new MediaRecorder();
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		mediaRecorder.setAudioSamplingRate(samplingRate);
		mediaRecorder.setAudioChannels(chennel);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediaRecorder.setOutputFile(fileName);

		DebugLog.error("--", "222");

		try {
			DebugLog.error("--", "333");
			mediaRecorder.prepare();
			mediaRecorder.start();
			DebugLog.error("--", "4444");
			return super.start(fileName, 3, samplingRate, chennel);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On failure the partly built recorder is released and cleared, and no listener is
		// notified.
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}

		return false;
	}
	
	/**
	 * Does nothing unless a recorder exists and recording is flagged. Exceptions from stop, such
	 * as when it follows start too closely, are swallowed so release and notification still run.
	 */
	@Override
	public void stop() {
		if(mediaRecorder != null && isRecording()){
			try{
				mediaRecorder.stop();
			}catch(IllegalStateException e){
			}catch(RuntimeException e){
			}
			mediaRecorder.release();
			mediaRecorder = null;
			
			super.stop();
		}
	}
}
