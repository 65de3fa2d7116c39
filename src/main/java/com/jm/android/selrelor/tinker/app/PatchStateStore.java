/*
 * Keeps patch state as one JSON object in a text file on external storage and uploads a copy of
 * that file as a log. Each write reads the whole file through loadRecords, changes keys, and
 * rewrites it, so values from earlier runs persist. The constructor seeds the object with the
 * app's request headers. Version numbers also go to a SharedPreferences store. Setting the
 * max-error flag starts a daemon thread running TestLogWatcher, which calls runTestLogCheck to
 * copy and upload the file.
 */
package com.jm.android.selrelor.tinker.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.UrlParamParser;
import com.jm.android.jmav.util.DownloadFileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class PatchStateStore{

	public static PatchStateStore instance;

	public static String newestVersionKey = "NewestVersion";
	public static String highestVersionKey = "HighestVersion";

	public static String hasFastProtectCrashKey = "hasFastProtectCrash";
	public static String isFirstStartupOkKey = "isFirstStarupOk";
	public static String isCleanSuccessKey = "isCleanSuccess";
	public static String isStartupSuccessAfterCleanKey = "isStartupSuccessAfterClean";
	public static String hasPatchFixErrorKey = "hasPatchFixError";

	public static String fixErrorReachMaxCountKey = "fixErrorReachMaxCount";

	/**
	 * Lazy singleton: the first call builds the store, and building it rewrites the record file
	 * with the headers.
	 */
	public static PatchStateStore getInstance() {
		if ( instance == null ) {
			instance = new PatchStateStore();
		}
		return instance;
	}

	public PatchStateStore() {
		loadInitialConfig();
	}

	/**
	 * MODE_MULTI_PROCESS makes Android recheck the file on each call, since other app processes
	 * may have changed patch_log.
	 */
	public SharedPreferences getPatchLogPrefs() {
		return SelreLorApplication.getAppContext().getSharedPreferences("patch_log",
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
	}

	public void loadInitialConfig() {
		HashMap<String, String> patchLogMap = new HashMap<String, String>();
		// Header names and values from UrlParamParser are merged in, replacing any stored keys of
		// the same name.
		patchLogMap.putAll(new UrlParamParser().buildHttpHeaders(SelreLorApplication.getAppContext()));
		putRecords(patchLogMap);
	}

	public long getHighestVersion() {
		SharedPreferences prefs = getPatchLogPrefs();
		long getValue = prefs.getLong(highestVersionKey, 0);
		// A stored 0 (never set) or a value below the build's versionCode is raised and committed;
		// e.g. stored 5 with versionCode 7 returns 7, stored 9 returns 9.
		if ( getValue < PatchBuildConfig.versionCode || getValue == 0 ) {
			getValue = PatchBuildConfig.versionCode;
			prefs.edit().putLong(highestVersionKey, PatchBuildConfig.versionCode).commit();
		}
		return getValue;
	}

	public void saveHighestVersion(){
		// Also updates preferences through getHighestVersion before writing the value as a string
		// to the record file.
		putRecord(highestVersionKey, getHighestVersion() + "");
	}

	public void saveNewestVersion(){
		putRecord(newestVersionKey, PatchBuildConfig.versionCode + "");
	}

	public void setHasFastProtectCrash(boolean isCrash){
		putRecord(hasFastProtectCrashKey, isCrash + "");
	}

	public void setFirstStartupOk(boolean isOk){
		putRecord(isFirstStartupOkKey, isOk + "");
	}

	public void setCleanSuccess(boolean isOk){
		putRecord(isCleanSuccessKey, isOk + "");
	}

	public void setFixErrorReachMaxCount(boolean isReach){
		putRecord(PatchStateStore.fixErrorReachMaxCountKey, isReach + "");
		//记录写入后在后台上传log
		startTestLogWatcher();
	}

	public void setStartupSuccessAfterClean(boolean success){
		// Only written when the record file already says the clean succeeded; otherwise the call
		// does nothing.
		if ( isCleanSuccess() ) {
			putRecord(isStartupSuccessAfterCleanKey, success + "");
		}
	}

	public boolean isCleanSuccess(){
		JSONObject recordsObj = loadRecords();
		Boolean result = recordsObj.getBoolean(isCleanSuccessKey);
		// A missing key, or a stored value read as false, gives false.
		if ( result == null || !result ) {
			return false;
		}
		return true;
	}

	/**
	 * Read-modify-write of the whole file; values are stored as strings, e.g. a boolean becomes
	 * "true".
	 */
	public void putRecord(String key, String value) {
		JSONObject recordsObj = loadRecords();
		recordsObj.put(key, value);
		writeRecordFile(recordsObj.toString());
	}

	public void putRecords(Map<String, String> map) {
		JSONObject recordsObj = loadRecords();
		recordsObj.putAll(map);
		writeRecordFile(recordsObj.toString());
	}

	/**
	 * Only the first line is parsed, which works because writeRecordFile writes the compact JSON
	 * on one line. Any exception, such as a missing file on first use, is printed and an empty
	 * object is returned.
	 */
	public JSONObject loadRecords() {
		JSONObject resultObj = new JSONObject();
		try {
			FileInputStream fis = new FileInputStream(new File(getLogFilePath()));
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			StringBuffer sBuffer = new StringBuffer();
			String line;
			try {
				line = reader.readLine();
			} finally {
				reader.close();
			}
			if ( line != null ) {
				sBuffer.append(line);
			}
			resultObj = JSON.parseObject(sBuffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultObj;
	}

	public void writeRecordFile(String content) {
		try {
			// Replaces the whole file; the text is encoded with the platform default charset.
			FileOutputStream out = new FileOutputStream(getLogFilePath());
			out.write(content.getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getLogFilePath() {
		// The directory is created on demand so every read and write can use the path directly; a
		// failed mkdirs is not reported here.
		String rPath = Environment.getExternalStorageDirectory().getPath() + "/selrelor/testin/";
		File file = new File(rPath);
		if ( !file.exists() ) {
			file.mkdirs();
		}
		return rPath + "tinker_testin.txt";
	}

	public void startTestLogWatcher() {
		// Daemon thread, so the upload loop does not keep the process alive.
		TestLogWatcher testLogWatcher = new TestLogWatcher(this);
		Thread thread = new Thread(testLogWatcher);
		thread.setDaemon(true);
		thread.start();
	}

	public boolean runTestLogCheck() {
		//复制testin文件后上传
		File logFile = new File(getLogFilePath());
		HashMap<String, String> currentLoginInfo = new HashMap<String, String>();
		// The copy sits beside the record file and is named after the identifier from LoginHelper.
		File newLogFile = new File(logFile.getParent() + File.separator + "tinker_test_" +
				LoginHelper.getIdentifier(SelreLorApplication.getAppContext()) + ".log");
		// A failed copy returns false, which makes TestLogWatcher try again.
		if ( copyFile(logFile, newLogFile) != 0 ) {
			return false;
		}

		Context mContext = SelreLorApplication.getAppContext();
		// An empty info map is sent; only a result of 1 counts as success.
		int logUploadResult = SelrelorLogManager.uploadLogToLive2(mContext, currentLoginInfo, newLogFile);
		return logUploadResult == 1;
	}

	//    复制文件
	public int copyFile(File sourceFile, File targetFile) {
		// Returns 0 on success and -1 if opening, reading or writing throws; the finally block
		// closes both streams even after an exception.
		int result = 0;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(sourceFile);
			out = new FileOutputStream(targetFile);
			byte[] buf = new byte[1024];
			int len;
			while ( (len = in.read(buf)) > 0 ) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			result = -1;
		} finally {
			DownloadFileUtils.closeQuietly(in);
			DownloadFileUtils.closeQuietly(out);
		}

		return result;
	}

}
