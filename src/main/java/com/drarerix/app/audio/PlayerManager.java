/*
 * Lazily created singleton that pools AudioPlayer objects in PlayerSlot entries, handed out either
 * as any free slot or by string tag. It pauses the playing slot when recording starts and resumes
 * the paused slot when recording stops. It can also stop one tagged player, or every player and
 * the current recorder. Nothing here is synchronized.
 */
package com.drarerix.app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class PlayerManager
{
	private static PlayerManager instance = null;
	
	private ArrayList players = new ArrayList();
	
	public static PlayerManager getInstance()
	{
		if(instance == null)
		{
			instance = new PlayerManager();
		}
		
		return instance;
	}
	
	private PlayerManager()
	{
		
	}
	
	/**
	 * With playing true it returns the first busy slot whose player is actually playing, and with
	 * false the first slot marked paused. Returns null when no slot matches.
	 */
	public PlayerSlot getCurrentPlayer(boolean playing)
	{
		Iterator playerIterator = players.iterator();
		
		while(playerIterator.hasNext())
		{
			PlayerSlot playerSlot = (PlayerSlot) playerIterator.next();
			
			if(playing ? (playerSlot.busy && playerSlot.player != null && playerSlot.player.isPlaying()) : (playerSlot.paused && playerSlot.player != null))
			{
				return playerSlot;
			}
		}
		
		return null;
	}
	
	/**
	 * Reuses the first slot not marked busy, creating its player if it was cleared, or else
	 * appends a new busy slot. The returned player is not started.
	 */
	public AudioPlayer getPlayer(Context ctx)
	{
		Iterator playerIterator = players.iterator();
		
		while(playerIterator.hasNext())
		{
			PlayerSlot playerSlot = (PlayerSlot) playerIterator.next();
			
			if(!playerSlot.busy)
			{
				if(playerSlot.player == null)
				{
					playerSlot.player = new AudioPlayer(ctx);
				}
				
				playerSlot.busy = true;
				return playerSlot.player;
			}
		}
		
		PlayerSlot playerSlot = new PlayerSlot(this);
		playerSlot.busy = true;
		playerSlot.player = new AudioPlayer(ctx);
		
		players.add(playerSlot);
		
		return playerSlot.player;
	}
	
	/**
	 * A tag match reuses that slot even when busy, so callers with the same tag share one player.
	 * A null tag never matches and always appends a new slot.
	 */
	public AudioPlayer getPlayer(Context ctx, String tag)
	{
		Iterator playerIterator = players.iterator();
		
		while(playerIterator.hasNext())
		{
			PlayerSlot playerSlot = (PlayerSlot) playerIterator.next();
			
			if(tag != null && tag.equals(playerSlot.tag))
			{
				if(playerSlot.player == null)
				{
					playerSlot.player = new AudioPlayer(ctx);
				}
				
				playerSlot.busy = true;
				return playerSlot.player;
			}
		}
		
		PlayerSlot playerSlot = new PlayerSlot(this);
		playerSlot.busy = true;
		playerSlot.player = new AudioPlayer(ctx);
		playerSlot.tag = tag;
		
		players.add(playerSlot);
		
		return playerSlot.player;
	}
	
	public BaseRecorder getRecorder()
	{
		return AudioRecorder.getInstance();
	}
	
	/**
	 * Marks the slot paused first so startCurrentPlayer can find it after recording; pauseRequest
	 * acts only when the player is Playing.
	 */
	public void pauseCurrentPlayer()
	{
		PlayerSlot playerSlot = getCurrentPlayer(true);
		
		if(playerSlot != null)
		{
			playerSlot.paused = true;
			playerSlot.player.pauseRequest();
		}
	}
	
	/**
	 * Matches by object identity and removes at most one slot.
	 */
	public void removePlayer(AudioPlayer player)
	{
		Iterator playerIterator = players.iterator();
		
		while(playerIterator.hasNext())
		{
			PlayerSlot playerSlot = (PlayerSlot) playerIterator.next();
			
			if(playerSlot.player == player)
			{
				Log.v("audio_focus", "audio remove");
				playerSlot.busy = false;
				playerSlot.player = null;
				playerIterator.remove();
				break;
			}
		}
	}
	
	/**
	 * Unlike stopByTag, this drops the slot without stopping its player.
	 */
	public void removePlayer(String tag)
	{
		Iterator playerIterator = players.iterator();
		
		while(playerIterator.hasNext())
		{
			PlayerSlot playerSlot = (PlayerSlot) playerIterator.next();
			
			if(playerSlot.tag != null && playerSlot.tag.equals(tag))
			{
				playerSlot.busy = false;
				playerSlot.player = null;
				playerIterator.remove();
				break;
			}
		}
	}
	
	public void startCurrentPlayer()
	{
		PlayerSlot playerSlot = getCurrentPlayer(false);
		
		if(playerSlot != null && playerSlot.player != null)
		{
			playerSlot.paused = false;
			// Passes no path and focus hint AUDIOFOCUS_GAIN. start only resumes a Paused
			// player; a Stopped one returns false.
			playerSlot.player.start(null, AudioManager.AUDIOFOCUS_GAIN);
		}
	}
	
	/**
	 * Players stop through stopWithOutRemove because this loop removes slots through its own
	 * iterator. stop() would call removePlayer, change the list during iteration and raise
	 * ConcurrentModificationException.
	 */
	public void stopAll()
	{
		BaseRecorder.stopRecording();
		
		Iterator playerIterator = players.iterator();

		Log.v("audio_focus", "medias has next:" + playerIterator.hasNext());
		while(playerIterator.hasNext())
		{
			PlayerSlot playerSlot = (PlayerSlot) playerIterator.next();
			
			playerSlot.busy = false;
			
			if(playerSlot.player != null)
			{
				playerSlot.player.stopWithOutRemove();
				playerSlot.player = null;
			}
			
			playerIterator.remove();
		}
	}
	
	/**
	 * player.stop() calls removePlayer, which takes this slot out of the list. The break keeps
	 * this iterator from being used again, and the following assignments only touch the detached
	 * slot.
	 */
	public void stopByTag(String tag)
	{
		Iterator playerIterator = players.iterator();
		
		while(playerIterator.hasNext())
		{
			PlayerSlot playerSlot = (PlayerSlot) playerIterator.next();
			
			if(playerSlot.tag != null && playerSlot.tag.equals(tag))
			{
				Log.v("audio_focus", "audio stop by tag:" + tag);
				playerSlot.busy = false;
				playerSlot.player.stop();
				playerSlot.player = null;
				playerSlot.tag = null;
				break;
			}
		}
	}
}
