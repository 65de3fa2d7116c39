/*
 * Returns a bitmap for a URL through a BitmapCallback. It tries a synchronous cache lookup on the
 * calling thread first. Otherwise it queues an ImageTask on the shared ImageTaskExecutor, which
 * loads with an optional network fallback and then reports the cache entry to the ResultCallback
 * given at construction.
 */
package com.jm.android.selrelor.tools;

import android.graphics.Bitmap;

import unnamed.BitmapCacheManager;
import unnamed.BitmapCacheEntry;
import unnamed.BitmapCallback;
import unnamed.ResultCallback;

public class SelreLorImageFactory {
	BitmapCacheManager mImageFactory = new BitmapCacheManager();
	/**
	 * Re-fetched from ImageTaskExecutor.getInstance() before queuing if it has become null.
	 */
	private ImageTaskExecutor mTaskExecutor = ImageTaskExecutor.getInstance();
	private BitmapCallback inflateImageListener;
	private ResultCallback webImgDownListener;
	
	public SelreLorImageFactory(ResultCallback mResultCallback) {
		webImgDownListener = mResultCallback;
	}
	
	
	/**
	 * 带回调功能的获取图片方法
	 * @param url
	 * @param fromServer:如果本地无数据是否取网络数据
	 * @param callback
	 */
	public void inflateImageExt(final String url, final boolean fromServer, final BitmapCallback callback) {	
		try {
			final BitmapCacheEntry imageInfo = new BitmapCacheEntry(url, System.currentTimeMillis());
			if(mImageFactory!=null) {
			
				Bitmap bitmap = mImageFactory.loadBitmap(imageInfo);
				// A cache hit with a null callback still falls through and queues a background
				// load.
				if (bitmap != null && callback != null) {
					callback.onBitmapReady(bitmap);
				} else {
					if(mTaskExecutor==null){
						mTaskExecutor= ImageTaskExecutor.getInstance();
					}
					mTaskExecutor.addNewTask(new ImageTask(url,this.webImgDownListener) {
						Bitmap bmp = null;
						
						@Override
						public void execute() {
							if (mImageFactory != null) {
								// fromServer decides whether a local miss may be filled from the
								// network.
								bmp = mImageFactory.loadBitmapOrFallback(imageInfo,fromServer);
								// myImgDownListener is the ImageTask field; it gets the entry
								// before the bitmap callback runs.
								if(bmp!=null && this.myImgDownListener!=null){
									myImgDownListener.onResult(imageInfo);	
								}
								if (bmp != null && callback != null) {
									callback.onBitmapReady(bmp);
								}
							}
						}
					}, false);
				}
			}
		}catch (Exception e) {
		}
	}
	
	
}
