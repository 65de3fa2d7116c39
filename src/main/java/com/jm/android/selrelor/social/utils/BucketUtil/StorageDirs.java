/*
 * Creates the app's root folder on external storage plus its Videos and Temp subfolders; mkdirs
 * also creates missing parents, and its result is ignored, so folders that already exist cause no
 * error.
 */
package com.jm.android.selrelor.social.utils.BucketUtil;

import android.os.Environment;

import java.io.File;

public class StorageDirs {

	public static void createDirs() {
		File f;
		// 根目录
		f = new File(Environment.getExternalStorageDirectory(), File.separator
				+ "selrelor");
		f.mkdirs();

		// 视频目录
		f = new File(Environment.getExternalStorageDirectory(), File.separator
				+ "selrelor/Videos/");
		f.mkdirs();

		// 临时目录
		f = new File(Environment.getExternalStorageDirectory(), File.separator
				+ "selrelor/Temp/");
		f.mkdirs();
	}
}
