/*
 * Background job that sleeps ten seconds, resets CacheCleaner's shared depth counter, then runs
 * cleanOldFiles on the app and low-density image directories with the same limits.
 */
package com.jm.android.selrelor.cache;

import com.jm.android.selrelor.tools.BitmapUtils;

import java.io.File;

final class CacheCleanTask implements Runnable {
	@Override
	public void run() {
		try {
			Thread.sleep(10000);
			CacheCleaner.depth = 0;
			File appDir = new File(BitmapUtils.appDir);
			File lowdensityDir = new File(BitmapUtils.lowDensityDir);
			// These arguments evaluate to 104857600 (100 MiB) and 604800000 ms (seven days); the
			// second still fits in an int.
			CacheCleaner.cleanOldFiles(appDir, 100 * 1024 * 1024,
					7 * 24 * 60 * 60 * 1000);
			CacheCleaner.cleanOldFiles(lowdensityDir, 100 * 1024 * 1024,
					7 * 24 * 60 * 60 * 1000);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
	}
}
