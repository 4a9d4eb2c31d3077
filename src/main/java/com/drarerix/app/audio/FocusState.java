/*
 * Focus outcomes that applyFocusState maps to stop and release, pause, ducked playback, or
 * full-volume playback.
 */
package com.drarerix.app.audio;

enum FocusState {
	NoFocusNoDuckRelease, NoFocusNoDuckNoRelease, NoFocusCanDuckNoRelease, Focused
}
