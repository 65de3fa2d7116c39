/*
 * Holds the upload address in a public static field that can be reassigned at runtime.
 */
package com.jm.android.watcher.util;

/**
 * 上传配置
 *
 */
public class UploadConfig {

    public static String uploadUrl = "http://collector.example/upload";

}
