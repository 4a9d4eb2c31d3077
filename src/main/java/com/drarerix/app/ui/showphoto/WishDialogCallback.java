/*
 * Callback with a single method that receives an integer wish type from its caller.
 */
package com.drarerix.app.ui.showphoto;

public interface WishDialogCallback {
	public void wishDialog(int wishType);
}
