/*
 * Single-method callback taking any number of strings, including none.
 */
package com.drarerix.app.widget;

public interface SelectionListener {
    void getItem(String... s);
}
