/*
 * Handles log files on external storage and the app's Logcat output. Static helpers append text to
 * files under HTTP_LOG_PATH and check a folder for pending ".log" files. On Wi-Fi, with the
 * "alarm" preference CanSendCrashLog set to "true", sendLog posts each such file to
 * "tracker/error.json" through SelreLorConnective.PostRequestAndParse and renames it after a
 * successful send. The instance methods wrap android.util.Log and are reached through the eager
 * singleton from getInstance().
 */
package com.jm.android.selrelor.tools;

import com.jm.android.jmnetworkprobe.util.JMAnalysisTools;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.jm.android.selrelor.handler.DefaultSimpleHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class SelreLorLogMng {
    public static final String HTTP_LOG_PATH = "/selrelor/jmframe/log/";
    private static final String TAG = "SelreLorLogMng";
    /**
     * Shared static state: set by each saveLogInfoToSdCard call that passes the storage checks,
     * and empty until then.
     */
    public static String mCachePath = "";
    private static SelreLorLogMng instance = new SelreLorLogMng();

    private SelreLorLogMng() {
    }

    /**
     * Every pair is quoted and every '=' becomes '":"'. For example, "a=1; b=2" yields
     * "\"a\":\"1\";\n\" b\":\"2\";\n", keeping the leading space of the second pair. A null cookie
     * throws.
     */
    public static String RequestCookieToJson(String cookie) {
        String[] subCookies = cookie.split(";");
        String result = "";
        for (int i = 0; i < subCookies.length; i++) {
            result = result + ("\"" + subCookies[i].replace("=", "\":\"") + "\";" + "\n");
        }
        return result;
    }

    public static SelreLorLogMng getInstance() {
        return instance;
    }

    /**
     * logLever is not read here. The method returns false when not on Wi-Fi, when storage is not
     * writable, when the folder is absent, or on any exception, which is logged.
     */
    public static boolean isExistNeedSendCrashLog(Context context, String strFolder, String logLever) {
        boolean rt = false;
        try {
            String netType = JMAnalysisTools.getAccessNetworkType(context);
            if (netType.equalsIgnoreCase("wifi") && sdCardMounted()) {
                String logPath = Environment.getExternalStorageDirectory().getPath() + strFolder;
                File folder = new File(logPath);
                if (folder.exists()) {
                    File[] listFiles = folder.listFiles();
                    int length = listFiles.length;
                    for (int i = 0; i < length; i++) {
                        File PerLog = listFiles[i];
                        // Returns at the first regular file whose name ends in ".log". Files
                        // renamed with ".send" by sendLog no longer match.
                        if (PerLog.exists() && !PerLog.isDirectory() && PerLog.getName().endsWith(".log")) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            getInstance().e(TAG, "an error occured while writing file..." + e);
        }
        return rt;
    }

    /**
     * Returns a status message instead of throwing: "Save successfully", a storage error, or "Save
     * failed".
     */
    public static String saveLogInfoToSdCard(String fileName, String text) {
        String errorMsg = "Save successfully";
        if (!sdCardMounted()) {
            errorMsg = "Memory card not found";
        } else if (!DefaultTools.isSDSizeAvailable()) {
            errorMsg = "SD card is not available, size < 100 MB";
        } else {
            FileWriter fw = null;
            try {
                mCachePath = Environment.getExternalStorageDirectory().getPath() + HTTP_LOG_PATH;
                File path = new File(mCachePath);
                if (!path.exists()) {
                    // A failed mkdirs is not handled here. The later createNewFile then throws
                    // IOException and the result becomes "Save failed".
                    if (!path.mkdirs()) {
                    }
                }

                File file = new File(path, fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Opens in append mode and wraps the text in CRLF pairs, so repeated saves to one
                // fileName pile up as separate blocks.
                fw = new FileWriter(file, true);
                fw.write("\r\n");
                fw.write(text);
                fw.write("\r\n");

            } catch (IOException e) {
                errorMsg = "Save failed";
                e.printStackTrace();
            } catch (Exception e) {
                errorMsg = "Save failed";
                e.printStackTrace();
            } finally {
                // Flushing and closing run even after a write error. A close failure also turns
                // the result into "Save failed".
                try {
                    if (fw != null) {
                        fw.flush();
                        fw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    errorMsg = "Save failed";
                }
            }
        }
        return errorMsg;
    }

    /**
     * True only when the state string is exactly "mounted", so read-only or absent storage gives
     * false.
     */
    private static boolean sdCardMounted() {
        String state = Environment.getExternalStorageState();
        if ((state.equals("mounted")) && (!state.equals("mounted_ro"))) {
            return true;
        }
        return false;
    }

    /**
     * Uploads .log files from external storage plus strFolder, with each POST made on the calling
     * thread. Exceptions other than the per-file I/O ones end the whole run through the outer
     * catch.
     */
    public static void sendLog(Context context, String strFolder, String logLever) {
        try {
            long cur_time = System.currentTimeMillis();
            String netType = JMAnalysisTools.getAccessNetworkType(context);
            if (netType.equalsIgnoreCase("wifi")) {
                SharedPreferences preference = context.getSharedPreferences("alarm",
                        Context.MODE_PRIVATE);
                String CanSendCrashLog = preference.getString("CanSendCrashLog", "");
                // Only the exact value "true" (any case) enables uploads. A missing preference
                // reads as "" and skips everything.
                if (CanSendCrashLog.equalsIgnoreCase("true") && sdCardMounted()) {
                    String logPath = Environment.getExternalStorageDirectory().getPath() + strFolder;
                    File folder = new File(logPath);
                    if (folder.exists()) {
                        // Lowered only by successful sends and checked before each file. The loop
                        // stops once it drops below zero, which is after four successes.
                        int sendTimes = 3;
                        File[] listFiles = folder.listFiles();
                        int length = listFiles.length;
                        for (int i = 0; i < length; i++) {
                            File PerLog = listFiles[i];
                            if (sendTimes < 0) {
                                break;
                            }
                            if (PerLog.exists() && !PerLog.isDirectory()) {
                                String filename = PerLog.getName();
                                if (filename.endsWith(".log")) {
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        InputStream instream = new FileInputStream(PerLog);
                                        if (instream != null) {
                                            InputStreamReader inputreader = new InputStreamReader(instream);
                                            BufferedReader buffreader = new BufferedReader(inputreader);

                                            // 分行读取
                                            String line = null;
                                            int i_line = 0;
                                            HashMap<String, String> params = new HashMap<>();
                                            while ((line = buffreader.readLine()) != null) {
                                                sb.append(line + "\n");
                                                // Only the first two lines are parsed. Splitting on
                                                // '=' keeps just the text between the first and
                                                // second '=', so "errortime=a=b" stores time "a".
                                                if (i_line < 2) {
                                                    // 前两行可能为 errortime=... 或 errorclient_v=...
                                                    String[] tmp = line.split("=");
                                                    if (tmp != null
                                                            && tmp.length > 1) {
                                                        if (tmp[0] != null && tmp[1] != null && tmp[0].equalsIgnoreCase("errortime")) {
                                                            params.put("time", tmp[1]);
                                                        } else if (tmp[0] != null && tmp[1] != null && tmp[0].equalsIgnoreCase("errorclient_v")) {
                                                            params.put("client_v", tmp[1]);
                                                        }
                                                    }
                                                }
                                                i_line++;
                                            }
                                            instream.close();
                                            // The full file text, each line ending in "\n", goes
                                            // under "log" together with the caller's level.
                                            params.put("loglever", logLever);
                                            params.put("log", sb.toString());
                                            DefaultSimpleHandler mDefaultSimpleHandler = new DefaultSimpleHandler();
                                            int rt = SelreLorConnective.PostRequestAndParse(context, "tracker/error.json", params,
                                                    mDefaultSimpleHandler);
                                            // Success needs both the request result and the
                                            // handler's result to be 1. Otherwise the file keeps
                                            // its name and is retried on a later call.
                                            if (1 == rt && 1 == mDefaultSimpleHandler.result) {
                                                // The ".send" suffix takes the file out of the
                                                // ".log" filter. The path is logPath plus filename
                                                // with no separator added, so strFolder should end
                                                // in "/".
                                                File newfile = new File(logPath + filename + ".send");
                                                PerLog.renameTo(newfile);
                                                sendTimes--;
                                            }
                                        }
                                    } catch (java.io.FileNotFoundException f) {
                                        getInstance().d("TestFile", "The File doesn't not exist.");
                                    } catch (IOException e) {
                                        getInstance().d("TestFile", e.getMessage());
                                    }
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            getInstance().e(TAG, "an error occured while writing file..." + e);
        }
    }

    /**
     * d, e, i, v and w share one gate. The message is logged only when the tag is not blank, the
     * message is not null, and Constant.SOURCE_VALUE, lowercased, equals the fixed source name
     * written in the check.
     */
    public void d(String tag, String msg) {
        if (tag != null && msg != null && tag.trim().length() > 0
                && Constant.SOURCE_VALUE.toLowerCase().equals("testjumeiapp")) {
            Log.d(tag, msg);
        }
    }

    public void e(String tag, String msg) {
        if (tag != null && msg != null && tag.trim().length() > 0
                && Constant.SOURCE_VALUE.toLowerCase().equals("testjumeiapp")) {
            Log.e(tag, msg);
        }
    }

    public void i(String tag, String msg) {
        if (tag != null && msg != null && tag.trim().length() > 0
                && Constant.SOURCE_VALUE.toLowerCase().equals("testjumeiapp")) {
            Log.i(tag, msg);
        }
    }

    public void saveJson(String tag, String msg) {
        if (tag != null && msg != null && tag.trim().length() > 0) {
        }
    }

    public void v(String tag, String msg) {
        if (tag != null && msg != null && tag.trim().length() > 0
                && Constant.SOURCE_VALUE.toLowerCase().equals("testjumeiapp")) {
            Log.v(tag, msg);
        }
    }

    public void w(String tag, String msg) {
        if (tag != null && msg != null && tag.trim().length() > 0
                && Constant.SOURCE_VALUE.toLowerCase().equals("testjumeiapp")) {
            Log.w(tag, msg);
        }
    }
}
