/*
 * Plain holder of one folder's name, image count and first image path, filled by
 * AlbumActivity.buildFolderList from the first image in each list.
 */
package com.drarerix.app.image;

/**
 * 图片文件夹的实体Bean
 */
public class FolderBean {

	private String folderName;// 文件夹的名字

	private String topImagePath;// 顶部图片的路径

	private int imageCounts;// 文件的图片数目

	public FolderBean() {
	}

	public String getFolderName() {
		return folderName;
	}

	public int getImageCounts() {
		return imageCounts;
	}

	public String getTopImagePath() {
		return topImagePath;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public void setImageCounts(int imageCounts) {
		this.imageCounts = imageCounts;
	}

	public void setTopImagePath(String topImagePath) {
		this.topImagePath = topImagePath;
	}

}
