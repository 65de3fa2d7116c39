/*
 * Writes one bitmap to the given file path through BitmapCache.saveToDisk; saveAsync queues it so
 * disk I/O leaves the caller's thread.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapSaveRunnable implements Runnable {
	final String key;
	final Bitmap bitmap;
	
	BitmapSaveRunnable(String key,Bitmap bitmap){
		this.key = key;
		this.bitmap = bitmap;
	}
	
	public void run() {
		BitmapCache.saveToDisk(key, bitmap);
	}
}
