/*
 * Plays one audio source through a MediaPlayer while tracking a PlayerState and a FocusState, and
 * reports start, pause and stop through BasePlayer's listener. start requests focus, then opens a
 * new source when Stopped or resumes when Paused. Preparation is asynchronous: onPrepared moves to
 * Playing and calls applyFocusState, which plays at full or reduced volume, pauses or stops.
 * Completion, error and stop release the MediaPlayer and abandon focus, and most stop paths also
 * remove the player from the PlayerManager singleton.
 */
package com.drarerix.app.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.drarerix.app.util.DebugLog;

import java.io.IOException;

public class AudioPlayer extends BasePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, AudioFocusListener {
	private MediaPlayer mediaPlayer;
	private PlayerState state = PlayerState.Stopped;
	private FocusState focusState = FocusState.NoFocusNoDuckRelease;
	private WifiManager.WifiLock wifiLock;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
	private AudioFocusHelper focusHelper;

	public AudioPlayer(Context context) {
		super(context);
		this.context = context;
		// Acquired only for http and https sources and released whenever the player is released or
		// a non-network source starts.
		this.wifiLock = ((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
		this.focusHelper = new AudioFocusHelper(context, this);
	}

	private void acquireAudioFocus(int duration) {
		// The else branch also runs when focus is already held or there is no helper, so its log
		// line does not always mean a refusal.
		if (this.focusState != FocusState.Focused && this.focusHelper != null && this.focusHelper.requestFocus(duration)) {
			Log.v("audio_focus", "get audio focus success");
			this.focusState = FocusState.Focused;
		} else {
			Log.v("audio_focus", "get audio focus fail");
		}
	}

	private boolean startPlayback(String path, int type) {
		if (TextUtils.isEmpty(path)) {
			return false;
		} else {
			this.state = PlayerState.Stopped;
			// Keeps the MediaPlayer object and drops only the Wi-Fi lock; prepareMediaPlayer then
			// resets the player for reuse.
			this.releasePlayer(false);

			if (path != null) {
				try {
					DebugLog.error("--MPlayer--", path);
					boolean isHttp = path.startsWith("http:") || path.startsWith("https:");
					boolean isAssets = path.startsWith("asset://");
					this.prepareMediaPlayer();
					this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					AssetFileDescriptor afd;
					if (isAssets) {
						afd = this.context.getResources().getAssets().openFd(path.substring(8));
						this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						afd.close();
					} else if (isHttp) {
						this.mediaPlayer.setDataSource(path);
					} else {
						if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							Runtime.getRuntime().exec(new String[] {"chmod", "604", path});
						}

						this.mediaPlayer.setDataSource(path);
					}

					// The player stays Preparing until onPrepared fires; a start call in this
					// state returns true and changes nothing.
					this.state = PlayerState.Preparing;
					this.mediaPlayer.prepareAsync();
					if (isHttp) {
						this.wifiLock.acquire();
					} else if (this.wifiLock.isHeld()) {
						this.wifiLock.release();
					}
					// BasePlayer.start fires onStartPlay before preparation finishes, and
					// applyFocusState fires it again once prepared.
					return super.start(path, type);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return false;
		}
	}

	/**
	 * Permanent loss stops and releases everything, a non-duckable loss pauses, a duckable loss
	 * plays at 0.1 volume, and held focus plays at full volume. It requires a non-null
	 * mediaPlayer.
	 */
	private void applyFocusState() {
		if (this.focusState == FocusState.NoFocusNoDuckRelease) {
			// stop(true) hands playNext true to listeners and also removes this player from
			// PlayerManager.
			stop(true);
		} else if (this.focusState == FocusState.NoFocusNoDuckNoRelease) {
			if (this.mediaPlayer.isPlaying()) {
				this.mediaPlayer.pause();
			}

			notifyPause();
		} else {
			if (this.focusState == FocusState.NoFocusCanDuckNoRelease) {
				this.mediaPlayer.setVolume(0.1F, 0.1F);
			} else {
				this.mediaPlayer.setVolume(1.0F, 1.0F);
			}

			if (!this.mediaPlayer.isPlaying()) {
				this.mediaPlayer.start();
			}

			notifyStart();
		}
	}

	/**
	 * The MediaPlayer is created once, with a partial wake lock and this object as every callback;
	 * later calls reset it to idle so a new data source can be set.
	 */
	private void prepareMediaPlayer() {
		if (this.mediaPlayer == null) {
			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
			this.mediaPlayer.setOnPreparedListener(this);
			this.mediaPlayer.setOnCompletionListener(this);
			this.mediaPlayer.setOnErrorListener(this);
			this.mediaPlayer.setOnSeekCompleteListener(this);
		} else {
			this.mediaPlayer.reset();
		}

	}

	private void giveUpAudioFocus() {
		Log.v("audio_focus", "giveUpAudioFocus");
		if (this.focusHelper != null && this.focusHelper.abandonFocus()) {
			this.focusState = FocusState.NoFocusNoDuckRelease;
		}

	}

	/**
	 * Shared teardown for completion and the stop methods: releases the MediaPlayer and the Wi-Fi
	 * lock, then abandons focus.
	 */
	private void resetToStopped() {
		this.state = PlayerState.Stopped;
		this.releasePlayer(true);
		this.giveUpAudioFocus();
	}

	/**
	 * With clearMediaState false, only the Wi-Fi lock is dropped and the MediaPlayer stays usable,
	 * as pauseRequest and startPlayback need.
	 */
	void releasePlayer(boolean clearMediaState) {
		if (clearMediaState) {
			if (this.mediaPlayer != null) {
				this.mediaPlayer.reset();
				this.mediaPlayer.release();
				this.mediaPlayer = null;
			}
		}
		if (this.wifiLock.isHeld()) {
			this.wifiLock.release();
		}

	}

	/**
	 * Both getters return -1 when no MediaPlayer exists, for example after stop or completion.
	 */
	public int getCurrentPosition() {
		return this.mediaPlayer != null ? this.mediaPlayer.getCurrentPosition() : -1;
	}

	public int getDuration() {
		return this.mediaPlayer != null ? this.mediaPlayer.getDuration() : -1;
	}

	public PlayerState getPlayerState() {
		return this.state;
	}

	/**
	 * Reads the MediaPlayer's own state instead of BasePlayer's playing flag, so it is false while
	 * preparing or paused.
	 */
	@Override
	public boolean isPlaying() {
		return this.mediaPlayer != null && this.mediaPlayer.isPlaying();
	}

	/**
	 * super.stop fires onStopPlay with playNext false before the teardown. interrupted is cleared
	 * to mark a natural end, while the stop methods set it.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		super.stop();
		interrupted = false;
		resetToStopped();
		PlayerManager.getInstance().removePlayer(this);
		if (this.completionListener != null) {
			this.completionListener.onCompletion(mp);
		}

	}

	/**
	 * Runs the external error listener first, then tears down like resetToStopped, without
	 * notifying stop listeners or leaving PlayerManager.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (this.errorListener != null) {
			this.errorListener.onError(mp, what, extra);
		}

		this.state = PlayerState.Stopped;
		this.releasePlayer(true);
		this.giveUpAudioFocus();
		return false;
	}

	/**
	 * Reapplies the state only when Playing, so a gain during Preparing or Paused just records the
	 * state for the next applyFocusState.
	 */
	@Override
	public void onGainedAudioFocus() {
		this.focusState = FocusState.Focused;
		if (this.state == PlayerState.Playing) {
			this.applyFocusState();
		}

	}

	/**
	 * Example: a duckable transient loss during playback lowers the volume to 0.1, and a permanent
	 * loss stops the player and removes it.
	 */
	@Override
	public void onLostAudioFocus(boolean canDuck, boolean permanent) {
		if (permanent) {
			this.focusState = FocusState.NoFocusNoDuckRelease;
		} else {
			this.focusState = canDuck ? FocusState.NoFocusCanDuckNoRelease : FocusState.NoFocusNoDuckNoRelease;
		}

		if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
			this.applyFocusState();
		}

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (this.preparedListener != null) {
			this.preparedListener.onPrepared(mp);
		}
		this.state = PlayerState.Playing;
		this.applyFocusState();
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (this.seekCompleteListener != null) {
			this.seekCompleteListener.onSeekComplete(mp);
		}
	}

	/**
	 * Acts only when Playing. It keeps the MediaPlayer so start can resume it, but drops the Wi-Fi
	 * lock.
	 */
	public void pauseRequest() {
		if (this.state == PlayerState.Playing) {
			this.state = PlayerState.Paused;
			this.mediaPlayer.pause();
			notifyPause();
			this.releasePlayer(false);
		}

	}

	public void seekTo(int position) {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.seekTo(position);
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		this.completionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		this.errorListener = listener;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		this.preparedListener = listener;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
		this.seekCompleteListener = listener;
	}

	/**
	 * type is also the audio focus hint, and focus is requested before any state check. Returns
	 * true unless a Stopped player fails to open path.
	 */
	@Override
	public boolean start(String path, int type) {
		this.acquireAudioFocus(type);
		boolean flag = true;
		if (this.state == PlayerState.Stopped) {
			flag = this.startPlayback(path, type);
		} else if (this.state == PlayerState.Paused) {
			this.state = PlayerState.Playing;
			this.applyFocusState();
		}
		return flag;
	}

	/**
	 * interrupted is set before super.stop, so listeners see true in onStopPlay.
	 */
	@Override
	public void stop() {
		this.resetToStopped();
		PlayerManager.getInstance().removePlayer(this);
		interrupted = true;
		super.stop();
	}

	@Override
	public void stop(boolean playNext) {
		this.resetToStopped();
		PlayerManager.getInstance().removePlayer(this);
		interrupted = true;
		super.stop(playNext);
	}

	/**
	 * Same as stop() but leaves the PlayerManager slot alone, for callers that remove slots
	 * themselves while iterating.
	 */
	public void stopWithOutRemove() {
		this.resetToStopped();
		interrupted = true;
		super.stop();
	}
}
