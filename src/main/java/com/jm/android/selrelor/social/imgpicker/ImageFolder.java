/*
 * Describes one image folder for the picker: its path, display name, first image and image count,
 * filled in by the scanner.
 */
package com.jm.android.selrelor.social.imgpicker;

/**
 * 文件夹对象
 *
 */
public class ImageFolder {

    /**当前文件夹的路径*/
	private String dirPath;

    /**文件夹内第一个照片的路径*/
	private String firstImagePath;

    /**文件夹的名字*/
	private String folderName;
    
    /**照片的个数*/
	private int imageCount;

	public String getDirPath() {
		return dirPath;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
		// 获取文件名
		int lastIndexOf = this.dirPath.lastIndexOf("/");
		// The name keeps the text from the last slash on, slash included, so /sdcard/DCIM gives
		// /DCIM.
		folderName = this.dirPath.substring(lastIndexOf);
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public String getFolderName() {
		return folderName;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}



}
