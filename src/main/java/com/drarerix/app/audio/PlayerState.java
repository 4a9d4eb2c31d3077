/*
 * Preparing lasts until onPrepared moves the player to Playing, and pauseRequest moves it from
 * Playing to Paused.
 */
package com.drarerix.app.audio;

public enum PlayerState {
	Stopped, Preparing, Playing, Paused
}
