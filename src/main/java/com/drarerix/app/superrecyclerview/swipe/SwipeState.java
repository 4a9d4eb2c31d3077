/*
 * The three positions a swipe can rest in or pass through.
 */
package com.drarerix.app.superrecyclerview.swipe;

public enum SwipeState {
    Middle,
    Open,
    Close,
}
