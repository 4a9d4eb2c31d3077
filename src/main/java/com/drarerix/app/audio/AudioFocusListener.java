/*
 * canDuck is true for a duckable transient loss, and permanent is true only for a full loss.
 */
package com.drarerix.app.audio;

public interface AudioFocusListener {

    void onGainedAudioFocus();

    void onLostAudioFocus(boolean canDuck, boolean permanent);
}
