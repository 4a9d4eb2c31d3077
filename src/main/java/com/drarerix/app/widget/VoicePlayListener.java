/*
 * Callbacks for when an HDBubbleView starts and stops playing; stop also receives a position and a
 * stop flag.
 */
package com.drarerix.app.widget;

public interface VoicePlayListener {
	void onStartPlay(HDBubbleView speakingView);
	void onStopPlay(HDBubbleView speakingView,int currentPlayPosition,boolean isStop);
}
