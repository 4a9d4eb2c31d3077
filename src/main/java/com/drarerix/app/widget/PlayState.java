/*
 * Three play states, NORMAL, DOWNLOADING and PLAYING, with no attached behavior.
 */
package com.drarerix.app.widget;

public enum PlayState {
	NORMAL, DOWNLOADING, PLAYING
}
