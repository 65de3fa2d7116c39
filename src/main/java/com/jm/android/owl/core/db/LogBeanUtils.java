/*
 * Turns LogBean records into JSON files in a log directory and reads them back, picking files only
 * by substrings of their names, such as "anr", "crash", "confirm", a type, a serial id or a
 * process name. Before every save, the writers run FileUtils.clearFileCache on the target's parent
 * directory with the count and size limits held in the static fields. Readers list the matching
 * files, parse each with getLogBeanFromFile, drop any that fail to parse, and store each file's
 * absolute path in localPath. ANR files go through a confirm step that renames them by appending a
 * suffix, and deleteUnuseAnrLogFile removes the ones never renamed.
 */
package com.jm.android.owl.core.db;

import android.util.Log;

import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.Utils.FileUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LogBeanUtils {

    /**
     * Both limits are passed to clearFileCache on every write; MAX_FILE_SIZE equals 2 * 1024 *
     * 1024.
     */
    public static int MAX_FILE_COUNT = 50;
    public static int MAX_FILE_SIZE = 2097152;
    /**
     * Read only by comfirmAnrLog, as the cutoff in milliseconds between an unconfirmed ANR file's
     * last-modified time and the given app time.
     */
    public static long MAX_ANR_INTERVAL = 1000 * 10; // 10s
    public static String TAG = "LogBeanUtils";

    /**
     * The keys match the ones parseLogBeanFromJson reads, so the two round-trip. A JSONException
     * is only printed, and JSONObject.put drops a key whose value is null, so a record with a null
     * field is written without that key and later parses back to null.
     */
    public static String toJsonString(LogBean logBean) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", logBean.id);
            object.put("log", logBean.log);
            object.put("type", logBean.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(object);
    }

    public static void saveLogBeanFile(String filePath, LogBean logBean) {

        // An IOException from the cleanup or the save is printed and swallowed, so the caller
        // cannot tell whether the file was written.
        try {
            File logFile = new File(filePath);
            String log = toJsonString(logBean);
            // The length passed is the default-charset byte count of the JSON about to be written,
            // so the cleanup is told the size of the incoming content.
            FileUtils.clearFileCache(logFile.getParent(), MAX_FILE_COUNT, MAX_FILE_SIZE, log.getBytes().length);
            FileUtils.saveFile(filePath, log);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveLogBeanFileAppend(String filePath, LogBean logBean) {
        try {
            File logFile = new File(filePath);
            // Only the raw log text is appended, without the JSON wrapper that carries id and
            // type.
            String log = logBean.log;
            FileUtils.clearFileCache(logFile.getParent(), MAX_FILE_COUNT, MAX_FILE_SIZE, log.getBytes().length);
            FileUtils.saveFileAppend(filePath, log);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存由同一条log重复拼接而成的大体积测试log
     */
    public static void saveLargeTestLogBeanFile(String filePath, LogBean logBean) {

        try {
            File logFile = new File(filePath);
            String log = toJsonString(logBean);
            // Joins many copies of the same JSON end to end, so the file holds a repeated sequence
            // rather than one JSON object.
            log = log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log
                    + log + log + log + log + log + log + log + log + log + log + log + log + log + log;
            // The byte length passed here is that of the whole repeated string, not of one record.
            FileUtils.clearFileCache(logFile.getParent(), MAX_FILE_COUNT, MAX_FILE_SIZE, log.getBytes().length);
            FileUtils.saveFile(filePath, log);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Matching is by substring anywhere in the file name, not by separate fields, and both type
     * and serialId must appear. If the directory is missing, listFiles returns null and that null
     * is handed to deleteFiles.
     */
    public static void deleteLogFileBySerialAndType(String dirPath,final String type, final String serialId) {
        File dir = new File(dirPath);
        File[] toDelete = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().contains(type) && pathname.getName().contains(serialId);
            }
        });
        FileUtils.deleteFiles(toDelete);
    }

    /**
     * 删除未确认的anr log
     */
    public static void deleteUnuseAnrLogFile(String dirPath) {
        File dir = new File(dirPath);
        File[] toDelete = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // A file counts as unconfirmed when its name contains "anr" but not "confirm", the
                // same test confirmAnrLogFile uses, so running this after confirmation leaves
                // renamed files in place.
                return pathname.getName().contains("anr") && !pathname.getName().contains("confirm");
            }
        });
        FileUtils.deleteFiles(toDelete);
    }

    /**
     * 重命名anr log,使其加入anr list
     */
    public static void confirmAnrLogFile(String dirPath) {
        File dir = new File(dirPath);
        File[] toConfirm = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                Log.e("LogBeanUtils","confirmAnrLogFile pathname:" + pathname);
                return pathname.getName().contains("anr") && !pathname.getName().contains("confirm");
            }
        });

        if(toConfirm != null) {
            for(File anrFile:toConfirm) {
                // Renames within the same directory by appending "_confirm", e.g. "anr_123"
                // becomes "anr_123_confirm", so later passes exclude it; the boolean returned by
                // renameTo is ignored.
                String name = anrFile.getName() + "_confirm";
                String confirmPath = anrFile.getParentFile().getPath() + File.separator + name;
                Log.e("LogBeanUtils","confirmAnrLogFile path:" + confirmPath);
                anrFile.renameTo(new File(confirmPath));
            }

        }
    }


    /**
     * Returns null when the text is not a JSON object or lacks any of "id", "log" or "type",
     * because getString throws JSONException for a missing key.
     */
    public static LogBean parseLogBeanFromJson(String result) {
        LogBean logBean = null;
        try {
            JSONObject object = new JSONObject(result);
            String id = object.getString("id");
            String logResult = object.getString("log");
            String type = object.getString("type");
            logBean = new LogBean(id, logResult, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logBean;
    }

    /**
     * Only FileNotFoundException is caught here, which gives null; whatever FileUtils.readFile
     * returns is parsed as is.
     */
    public static LogBean getLogBeanFromFile(String filePath) {
        LogBean logBean = null;
        try {
            String result = FileUtils.readFile(filePath);
            logBean = parseLogBeanFromJson(result);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return logBean;
    }


    /**
     * Keeps names containing both "anr" and processName, confirmed or not. Files that fail to
     * parse are skipped silently, and a missing directory gives an empty list.
     */
    public static List<LogBean> getANRLog(String path, final String processName) {
        List<LogBean> anrList = new ArrayList<LogBean>();
        File dirFile = new File(path);
        if (dirFile.exists()) {
            //only the anr file
            File[] filterFiles = dirFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.getName().contains("anr") && file.getName().contains(processName);
                }
            });
            if (filterFiles != null) {
                for (int i = 0; i < filterFiles.length; i++) {
                    File file = filterFiles[i];
                    LogBean logBean = getLogBeanFromFile(file.getAbsolutePath());
                    if (logBean != null && file != null) {
                        logBean.localPath = file.getAbsolutePath();
                        anrList.add(logBean);
                    }

                }
            }
        }

        return anrList;
    }


    /**
     * 返回已确认的anr log；未确认但在appTime之前MAX_ANR_INTERVAL内写入的anr log会被重命名为已确认并一并返回
     * @return File[]，目录不存在时为null
     */
    public static File[] comfirmAnrLog(String path,final long appTime) {
        // Keeps files whose names contain "anr" and "confirm", and also unconfirmed "anr" files
        // last modified less than MAX_ANR_INTERVAL before appTime. Those unconfirmed files are
        // renamed inside the filter itself, so listing the directory changes files on disk.
        File dirFile = new File(path);
        if (dirFile.exists()) {
            //only the anr file
            File[] filterFiles = dirFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    if(file.getName().contains("anr")) {
                        if(file.getName().contains("confirm")) {
                            return true;
                        } else {
                            // Example: appTime 100000 and lastModified 95000 give a diff of 5000,
                            // under 10000, so the file is renamed and kept; a lastModified of
                            // 85000 gives 15000 and the file is skipped. A file modified after
                            // appTime gives a negative diff and is also kept.
                            long diff = appTime - file.lastModified();
                            Log.d(TAG, "getANRLog anr time appTime:" +  CommonUtils.getTimeStr(appTime) + "  lastModified " + CommonUtils.getTimeStr(file.lastModified()) + " interval:" + diff);
                            if(diff < MAX_ANR_INTERVAL) {
                                //10s内抛出的anr可确认为正确的anr
                                String name = file.getName() + "confirm";
                                FileUtils.rename(file,name);
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
            if (filterFiles != null) {
                for (int i = 0; i < filterFiles.length; i++) {
                    // The File objects from listFiles still carry the names from before the
                    // rename, so each entry without "confirm" is replaced by its renamed path to
                    // match what is now on disk.
                    if (!filterFiles[i].getName().contains("confirm")) {
                        filterFiles[i] = new File(filterFiles[i].getParentFile(), filterFiles[i].getName() + "confirm");
                    }
                }
            }
            return filterFiles;
        }

        return null;
    }

    /**
     * Keeps any file whose name contains "crash"; unparsable files are skipped, and a missing
     * directory gives an empty list.
     */
    public static  List<LogBean> getCrashLog(String path) {

        List<LogBean> anrList = new ArrayList<LogBean>();
        File dirFile = new File(path);
        if (dirFile.exists()) {
            //only the crash file
            File[] filterFiles = dirFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.getName().contains("crash");
                }
            });

            if (filterFiles != null) {
                for (int i = 0; i < filterFiles.length; i++) {
                    File file = filterFiles[i];
                    LogBean logBean = getLogBeanFromFile(file.getAbsolutePath());
                    if (logBean != null && file != null) {
                        logBean.localPath = file.getAbsolutePath();
                        anrList.add(logBean);
                    }
                }
            }
        }

        return anrList;
    }

    /**
     * Tries every directory entry whatever its name and drops those that are not valid record
     * JSON. Any exception ends the loop and returns the records collected so far.
     */
    public static List<LogBean> getAllLog(String dirPath) {
        List<LogBean> logBeanList = new ArrayList<LogBean>();
        try {
            File dirfile = new File(dirPath);
            File[] files = dirfile.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    LogBean logBean = getLogBeanFromFile(file.getAbsolutePath());
                    if (logBean != null) {
                        logBean.localPath = file.getAbsolutePath();
                        logBeanList.add(logBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return logBeanList;
    }

    /**
     * Deletes every entry whose name contains the given fragment anywhere.
     */
    public static void deleteLogFileByFileNamePartial(String path, final String fileNamePartial) {
        Log.e(TAG,"deleteLogFileByFileNamePartial " + path + "_" + fileNamePartial);
        File dir = new File(path);
        File[] toDelete = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().contains(fileNamePartial);
            }
        });

        FileUtils.deleteFiles(toDelete);
    }
}
