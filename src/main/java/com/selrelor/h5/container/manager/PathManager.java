package com.selrelor.h5.container.manager;

import android.content.Context;

import com.selrelor.h5.container.util.SDCardUtil;

import java.io.File;

/**
 * Where the container keeps its files: the home dir on storage, the update info saved there, and
 * the cache info file that the last update named.
 */
public class PathManager {
    private static final String UPDATE_FILE_NAME = "update.json";
    private static final String CACHE_INFO_FILE_NAME = "cache_info.json";
    private static PathManager instance;

    private final Context context;
    private String cacheInfoFilePath;

    private PathManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PathManager getInstance(Context context) {
        if (instance == null) {
            instance = new PathManager(context);
        }
        return instance;
    }

    public String getHomeDir() {
        return SDCardUtil.getHomeDirPath(context);
    }

    public String getLocalUpdateFilePath() {
        return getHomeDir() + File.separator + UPDATE_FILE_NAME;
    }

    public String getCacheInfoFilePath() {
        return cacheInfoFilePath != null ? cacheInfoFilePath : getHomeDir() + File.separator + CACHE_INFO_FILE_NAME;
    }

    public void setCacheInfoFilePath(String cacheInfoFilePath) {
        this.cacheInfoFilePath = cacheInfoFilePath;
    }
}
