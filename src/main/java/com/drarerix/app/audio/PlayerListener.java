/*
 * durations is whole seconds since the last start, and playNext is the flag given to stop.
 */
package com.drarerix.app.audio;

public interface PlayerListener
{
	public void onStartPlay(BasePlayer player);
	public void onPausePlay(BasePlayer player, int durations);
	public void onStopPlay(BasePlayer player, int durations, boolean playNext);
}
