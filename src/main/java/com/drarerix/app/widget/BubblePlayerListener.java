/*
 * One shared listener forwards the bubble player's callbacks to HDBubbleView.onPlayState, which
 * ignores any player other than the current one. A pause maps to NORMAL without ending the clip,
 * while a stop or an error ends it. An error also hands the player back to PlayerManager.
 */
package com.drarerix.app.widget;

import android.media.MediaPlayer;

import com.drarerix.app.audio.AudioPlayer;
import com.drarerix.app.audio.BasePlayer;
import com.drarerix.app.audio.PlayerListener;
import com.drarerix.app.audio.PlayerManager;
import com.drarerix.app.audio.PlayerState;

/**
 * Turns the bubble player's events into bubble states. onStartPlay comes once when the source is
 * opened (still preparing: DOWNLOADING) and again when sound starts (PLAYING).
 */
class BubblePlayerListener implements PlayerListener, MediaPlayer.OnErrorListener {
	static final BubblePlayerListener instance = new BubblePlayerListener();

	@Override
	public void onStartPlay(BasePlayer player) {
		AudioPlayer audioPlayer = (AudioPlayer) player;
		// The player's own state tells the two onStartPlay calls apart.
		HDBubbleView.onPlayState(audioPlayer, audioPlayer.getPlayerState() == PlayerState.Playing ? PlayState.PLAYING : PlayState.DOWNLOADING, false);
	}

	@Override
	public void onPausePlay(BasePlayer player, int durations) {
		HDBubbleView.onPlayState((AudioPlayer) player, PlayState.NORMAL, false);
	}

	@Override
	public void onStopPlay(BasePlayer player, int durations, boolean playNext) {
		HDBubbleView.onPlayState((AudioPlayer) player, PlayState.NORMAL, true);
	}

	/**
	 * AudioPlayer releases itself after an error without reporting a stop, so the bubble and the
	 * player slot are cleared here.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		AudioPlayer player = HDBubbleView.player;
		if (player != null) {
			PlayerManager.getInstance().removePlayer(player);
			HDBubbleView.onPlayState(player, PlayState.NORMAL, true);
		}
		// Returning false leaves the error unhandled, so MediaPlayer goes on to call its
		// completion listener.
		return false;
	}
}
