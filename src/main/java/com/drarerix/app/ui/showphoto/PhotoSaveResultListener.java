/*
 * Download task for a PhotoFragment that reports the save as a toast: an empty path counts as
 * failure, and any other path is shown to the user.
 */
package com.drarerix.app.ui.showphoto;

import com.drarerix.app.util.ImageDownloadTask;
import com.drarerix.app.widget.MessageUtils;

class PhotoSaveResultListener extends ImageDownloadTask {
	final PhotoFragment fragment;

	PhotoSaveResultListener(PhotoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSaved(String filePath) {
		MessageUtils.makeText(filePath.isEmpty() ? "保存失败" : "图片已经保存在" + filePath);
	}

}
