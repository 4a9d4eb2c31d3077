/*
 * A receiver bound to a single BasePlayer stops it when an audio-becoming-noisy broadcast arrives.
 */
package com.drarerix.app.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Stops its player when the audio output is about to become noisy, e.g. headphones unplugged.
 */
class PlayerBroadcastReceiver extends BroadcastReceiver {
	final BasePlayer player;

	PlayerBroadcastReceiver(BasePlayer player) {
		this.player = player;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored, and stop is called only while the player reports it is
		// playing.
		if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && player.isPlaying()) {
			player.stop();
		}
	}
}
