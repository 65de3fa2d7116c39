package com.selrelor.videorelease.cache;

import android.os.Environment;

import java.io.File;

/**
 * Where the video release screens keep their files: covers, downloaded music and recordings.
 */
public class VideoReleaseCache {
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "selrelor" + File.separator + "videorelease";
    public static final String TEMP_COVER_DIR = ROOT_DIR + File.separator + "cover";
    /** Ends with a separator: file names are appended to it. */
    public static final String MUSIC_CACHE_DIR = ROOT_DIR + File.separator + "music" + File.separator;
    public static final String RECORD_DIR = ROOT_DIR + File.separator + "record";
}
