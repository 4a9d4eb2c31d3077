/*
 * Callback that TitleBar's back click runs instead of finishing the activity.
 */
package com.drarerix.app.widget;

public interface OnBackListener {
    void back();
}
