package com.jm.android.jumeisdk.request.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.jm.android.jumeisdk.request.model.ImageInfo2;

/**
 * 图片缓存接口
 *
 */
public interface ImageCache {
	
	
	/**
	 * 本地查找图片
	 * @param imgInfo
	 * @return
	 */
	public Bitmap loadLocalImage(ImageInfo2 imgInfo);

	/**
	 * 获取软件引用的图片
	 * @param imgInfo
	 * @return
	 */
	public Bitmap getSoftReferenceImage(ImageInfo2 imgInfo);
	
	/**
	 * 放入到软件引用中
	 * @param imgInfo
	 * @param bitmap
	 */
	public void putSoftReferenceImage(ImageInfo2 imgInfo, Bitmap bitmap);
	
	/**
	 * 在缓存中找不到给定url图片，这个方法负责下载图片，并将结果copy到DiskCache
	 * @param context
	 * @param imgInfo
	 */
	public Bitmap loadImageWithUrl(Context context, ImageInfo2 imgInfo);
	
	/**
	 * 回收SoftReference所有的Bitmap
	 */
	public void recycleAll();
}
