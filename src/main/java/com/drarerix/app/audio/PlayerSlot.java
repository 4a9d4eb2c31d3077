/*
 * One pool entry: busy marks it as handed out, paused marks a player paused for recording, and tag
 * is an optional lookup key.
 */
package com.drarerix.app.audio;

class PlayerSlot
{
	final PlayerManager manager;
	boolean busy;
	boolean paused;
	AudioPlayer player;
	String tag;

	PlayerSlot(PlayerManager mgr)
	{
		this.manager = mgr;
		this.busy = false;
		this.paused = false;
	}
}
