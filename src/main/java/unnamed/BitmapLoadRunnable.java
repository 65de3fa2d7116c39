/*
 * Runs BitmapCache.loadCachedBitmap for one key on a worker thread and delivers the result through
 * the given handler.
 */
package unnamed;

final class BitmapLoadRunnable implements Runnable {
	
	final String key;
	
	final BitmapResultHandler handler;
	
	BitmapLoadRunnable(String key,BitmapResultHandler handler){
		this.key = key;
		this.handler = handler;
	}
	
	public void run() {
		BitmapCache.loadCachedBitmap(key, handler);
	}

}
