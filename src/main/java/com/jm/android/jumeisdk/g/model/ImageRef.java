/*
 * Holds a URL-identified image reference with a timestamp, and provides shared bitmap decode
 * options.
 */
package com.jm.android.jumeisdk.g.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片引用.
 * 该类构造方法和equals hash code通过Url区分
 */
public class ImageRef {
	// 图片url
	private String url = "";
	// 时间
	private long time = 0;
	// 表示使用引用计数器
	private int count = 0;

	private Bitmap bitmap = null;

	// 图片内存分配大小
	private int width = 0;
	private int height = 0;
	private boolean cached = false;
	
	public ImageRef(String url, long time) {
		this.url = url;
		this.time = time;
	}
	
	/**
	 * Identity is the URL alone, so refs with equal URLs but different times are equal and collide
	 * as map keys. url must be non-null, or hashCode and equals throw.
	 */
	@Override
	public int hashCode() {
		return url.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;

		if (this == o)
			return true;

		if ((getClass() != o.getClass()) || !(o instanceof ImageRef))
			return false;

		ImageRef userInfo = (ImageRef) o;
		return url.equals(userInfo.getUrl());
	}

	public String getUrl() {
		return url;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
	
    /**
     * gets default config
     * 
     * @param sampleSize
     */
    public static BitmapFactory.Options createDecodeOptions(int sampleSize) {
            // RGB_565 stores two bytes per pixel; inSampleSize 4 decodes a 1000x800 image as
            // 250x200, one sixteenth of the pixels.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            opt.inSampleSize = sampleSize;
            return opt;
    }
    
	public int getHeight() {
		return height;
	}
	
	public boolean isCached() {
		return cached;
	}
}
