package com.drarerix.app.widget;

/**
 * Receives the values the status menu hands back, as a variable number of strings.
 */
public interface StatusMenuListener {
    void onStatusMenu(String... args);
}
