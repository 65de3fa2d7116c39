/*
 * Lazily creates one shared instance, guarded by the class lock, that holds a BitmapLoader with
 * capacity 30; create returns a new, separate loader of the given size.
 */
package com.jm.android.selrelor.cache;

import com.jm.android.jumeisdk.g.listener.ImageCache;

/**
 * 图片加载管理器
 * 
 */
public class ImageLoaderManager {

	private static ImageLoaderManager instance = null;

	private ImageCache loader = new BitmapLoader(30);

	public synchronized static ImageLoaderManager getInstance() {
		if (instance == null)
			instance = new ImageLoaderManager();
		return instance;
	}

	public static ImageCache create(int maxSize) {
		ImageCache loader = new BitmapLoader(maxSize);
		return loader;
	}

}
