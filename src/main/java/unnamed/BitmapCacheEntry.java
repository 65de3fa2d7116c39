/*
 * Identifies a cached bitmap by a string key and a mutable timestamp, and builds the options used
 * to decode bitmaps. Equality and hashing use only the key. Entries with the same key but
 * different timestamps therefore count as equal, and changing the timestamp never changes the
 * hash.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapCacheEntry {
	private String key = "";
	private long timestamp = 0;
	public BitmapCacheEntry(String key, long timestamp){
		this.key = key;
		this.timestamp = timestamp;
	}
	
	/**
	 * Decodes at 16 bits per pixel (RGB_565). The sample size is passed straight to BitmapFactory,
	 * so a value of 4 yields a quarter of each dimension, or one sixteenth of the pixels.
	 */
	public static BitmapFactory.Options createDecodeOptions(int sampleSize){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		
		options.inSampleSize = sampleSize;
		return options;
	}
	public String getKey() {
		return key;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public long getTimestamp(){
		return this.timestamp;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o != null){
			if(this == o){
				result = true;
			}else if(this.getClass() == o.getClass() && o instanceof BitmapCacheEntry){
				BitmapCacheEntry t = (BitmapCacheEntry) o;
				if (this.key.equals(t.getKey())){
					result = true;
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	} 

}
