/*
 * Holds the upload endpoint in a mutable static field that callers may reassign.
 */
package com.jm.android.watcher.utils;

public class UploadConfig {

	public static String uploadUrl = "http://upload.example/upload";
}
