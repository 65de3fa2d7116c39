/*
 * Holds one log record (id, text and type) plus the path of the file it was read from, and fixes
 * the external-storage directory used for such records.
 */
package com.jm.android.owl.core.db;

import android.os.Environment;

import java.io.File;

public class LogBean {

    /**
     * Both directory constants build the same path and are computed once, when the class loads.
     */
    public static String OWL_LOG_SD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
            "selrelor/owl/log/";
    public static String OWL_LOG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
            "selrelor/owl/log/";
    public String id;
    public String log;
    public String type;

    /**
     * Left null by the constructor; LogBeanUtils fills it with the absolute path of the file a
     * record was parsed from.
     */
    public String localPath;

    @Override
    public String toString() {
        return "id=" + id + " log=" + log;
    }

    public LogBean(String id, String log, String type) {
        this.id = id;
        this.log = log;
        this.type = type;
    }
}
