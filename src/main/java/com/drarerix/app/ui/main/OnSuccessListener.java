/*
 * A callback interface with one method that receives a request code.
 */
package com.drarerix.app.ui.main;

public interface OnSuccessListener {
    void success(int requestCode);
}
