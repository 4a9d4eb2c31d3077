/*
 * Requests and abandons music-stream audio focus for one listener and turns the system's
 * focus-change codes into AudioFocusListener calls. It registers itself as the focus callback, so
 * the same instance must abandon the focus it requested. A gain maps to onGainedAudioFocus, while
 * a full loss, a duckable transient loss and a plain transient loss each map to onLostAudioFocus
 * with different flags. Other codes are ignored, and so is every change when the listener is null.
 */
package com.drarerix.app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
	AudioManager audioManager;
	AudioFocusListener listener;

	public AudioFocusHelper(Context ctx, AudioFocusListener listener) {
		audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		this.listener = listener;
	}

	public boolean abandonFocus() {
		// abandonAudioFocus matches the registration by listener object, which is this helper.
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this);
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		Log.v("audio_focus", "onAudioFocusChange " + focusChange);
		if (this.listener != null) {
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				Log.v("audio_focus", "AudioManager.AUDIOFOCUS_GAIN");
				this.listener.onGainedAudioFocus();
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				Log.v("audio_focus", "AudioManager.AUDIOFOCUS_LOSS");
				this.listener.onLostAudioFocus(false, true);
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				Log.v("audio_focus", "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
				this.listener.onLostAudioFocus(true, false);
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
					Log.v("audio_focus", "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT");
				}
				this.listener.onLostAudioFocus(false, false);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * duration is passed as the focus gain hint, and the result is true only when the request is
	 * granted at once.
	 */
	public boolean requestFocus(int duration) {
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, duration);
	}

}
