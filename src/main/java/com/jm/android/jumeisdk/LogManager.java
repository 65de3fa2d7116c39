/*
 * LogManager is a singleton logger that writes tagged messages to the Android log and can also
 * append them to per-tag files in the app's private "crash_log" folder. Two static flags gate it:
 * fileLogEnabled must be set for anything to be logged, and logEnabled adds the file write.
 * setContext must be called before file writing; with a null context the write throws, is caught,
 * and gives "Save failed". The static upload methods scan the same folder for ".log" files and, on
 * wifi, post each one to two endpoints, renaming each file that both accept.
 */
package com.jm.android.jumeisdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogManager {

	/**
	 * When set, logged messages are also appended to a file in the crash log folder
	 */
	public static boolean logEnabled = false;
	
	/**
	 * Master switch: nothing is logged unless this is set
	 */
	public static boolean fileLogEnabled = false;
	
	/**
	 * Created eagerly, so getInstance never returns null and needs no locking.
	 */
	private static LogManager	instance	= new LogManager();
	
	public static String logDir = AppConstants.rootPath + "/jmframe/log/";
 
	/**
	 * Overwritten with the crash_log folder path on every file write attempt that gets past the
	 * storage checks.
	 */
	public static String logPath = "";
	/**
	 * Stays null until setContext is called; writeLogFile dereferences it.
	 */
	private Context context;
	/**
	 * Instances are obtained through the singleton,
	 * so the constructor is not public
	 */
	protected LogManager() {
	};

	public static LogManager getInstance() {
		return instance;
	}
	
	public void setContext(Context context){
		this.context = context;
	}
	
	public void logInfo(String tag, String msg) {
		
		// A blank tag such as "  " is rejected as well as null, because the tag becomes the file
		// name in writeLogFile.
		if(tag == null || msg == null || tag.trim().length() <= 0 || !fileLogEnabled){
			return;
		}
		Log.i(tag, msg);
		if(logEnabled){
			writeLogFile(context, tag, msg);
		}
	}
	
	/**
	 * Behaves the same as logInfo: same checks, same Log.i level, same file write.
	 */
	public void logInfoAlt(String tag, String msg) {
		
		if(tag == null || msg == null || tag.trim().length() <= 0 || !fileLogEnabled){
			return;
		}
		
		Log.i(tag, msg);
		if(logEnabled){
			writeLogFile(context, tag, msg);
		}
	}

	public void logError(String tag, String msg) {
		
		if(tag == null || msg == null || tag.trim().length() <= 0 || !fileLogEnabled){
			return;
		}
		Log.e(tag, msg);
		if(logEnabled){
			writeLogFile(context, tag, msg);
		}
	}
	
	public void logVerbose(String tag, String msg) {
		
		if(tag == null || msg == null || tag.trim().length() <= 0 || !fileLogEnabled){
			return;
		}
		Log.v(tag, msg);
		if(logEnabled){
			writeLogFile(context, tag, msg);
		}
	}
	
	public void logWarn(String tag, String msg) {
		
		if(tag == null || msg == null || tag.trim().length() <= 0 || !fileLogEnabled){
			return;
		}
		Log.w(tag, msg);
		if(logEnabled){
			writeLogFile(context, tag, msg);
		}
	}
	
	public void logDebug(String tag, String msg) {
		
		if(tag == null || msg == null || tag.trim().length() <= 0 || !fileLogEnabled){
			return;
		}
		Log.d(tag, msg);
		
		if(logEnabled){
			writeLogFile(context, tag, msg);
		}
	}
	
	/**
	 * The tag is used as the file name, so each tag gets its own file, and only tags ending in
	 * ".log" are later seen by the upload methods. The returned status string reports which step
	 * stopped the write.
	 */
	private String writeLogFile(Context ctx, String fileNmame, String content){
		
		String ret = "";
		if (!isSdCardMounted()) {
			ret = "Memory card not found";
			return ret;
		}

		if (!NetworkUtils2.hasEnoughSdSpace()) {
			ret = "SD card is not available, size < 100 MB";
			return ret;
		}
		
		FileWriter fw = null;  
		try {
			
			File folder;
			// The folder comes from the app's private file area, even though the checks above look
			// at external storage.
			folder = ctx.getFileStreamPath("crash_log");
			if(folder == null){
				
				return "getFileStreamPath is null";
			}
			logPath = folder.getPath();
			// A failed mkdirs is ignored here; createNewFile then throws IOException and the
			// method returns "Save failed".
			if (!folder.exists() && !folder.mkdirs()) {
				//do something when fail to create folder
			}
			
			File fileLog = new File(folder, fileNmame);
			if(!fileLog.exists()){
				fileLog.createNewFile();
			}
		
			// Opened in append mode. Each entry is wrapped in CRLF pairs, so writing "a" then "b"
			// leaves "\r\na\r\n\r\nb\r\n".
			fw = new FileWriter(fileLog, true); 
			fw.write("\r\n");
			fw.write(content); 
			fw.write("\r\n"); 
			return "Save successfully";
			
		} catch (IOException e) {  
		    e.printStackTrace();
		    return "Save failed";
		    
		}catch(Exception e){
			e.printStackTrace();
			return "Save failed";
			
		}finally{
			// A return in this finally block replaces the earlier "Save successfully" with "Save
			// failed" when flush or close throws.
			if (fw != null) {  
		    	try {
		    		fw.flush();
		    		fw.close();
				} catch (IOException e) {
					e.printStackTrace();
					return "Save failed";
				}
		    }
		}
	}

	private static boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		// True only in the MEDIA_MOUNTED state, which already excludes the read-only mount state.
		return state.equals(Environment.MEDIA_MOUNTED)
				&& !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
	}
	
	/**
	 * Returns true when not on wifi and the crash log folder holds at least one ".log" file.
	 */
	public static boolean hasPendingCrashLogs(Context context, String Log_PATH, String logLevel) {
		// Also false when external storage is not mounted or the crash_log folder is absent.
		boolean bRet = false;

		try {
			String strNetType = HttpHelper.getNetworkType(context);
			if (!TextUtils.isEmpty(strNetType)
					&& strNetType.equalsIgnoreCase("wifi")) {
				bRet = false;
			}else if(!isSdCardMounted()){
				bRet = false;
			}else{
				
				File file = context.getFileStreamPath("crash_log");
				if(file==null){
					return bRet;
				}
				
				if(file.exists()){
					// listFiles returns null when the path is not a directory; the loop then
					// throws, the catch logs the error, and false is returned.
					File[] files = file.listFiles();
					for (File f : files) {
						if(!f.exists() || f.isDirectory()){
							bRet = false;
							continue;
						}
						String fileName = f.getName();
						if(fileName.endsWith(".log")){
							bRet = true;
							break;
						}
					}
				}else{
					bRet = false;
				}
			}
		} catch (Exception ex) {
			LogManager.getInstance().logError("AppLogMng",
					"an error occured while writing file..." + ex);
		}

		return bRet;
	}
	
	/**
	 * Runs only on wifi and only when the "CanSendCrashLog" preference is not "false". A missing
	 * preference gives "", which allows sending.
	 */
	public static void sendCrashLogs(Context context, String Log_PATH, String logLevel) {

		try {
			System.currentTimeMillis();
			
			String strNetType = HttpHelper.getNetworkType(context);
			if (!TextUtils.isEmpty(strNetType) && strNetType.equalsIgnoreCase("wifi")) {
				
				SharedPreferences shared = context.getSharedPreferences("alarm", Context.MODE_PRIVATE);
				String strCanSend = shared.getString("CanSendCrashLog", "");
				if(!"false".equalsIgnoreCase(strCanSend)	&& isSdCardMounted()){
					
					File folder = context.getFileStreamPath("crash_log");
					if(folder==null){
						return;
					}
					
					String logFullPath = folder.getPath();

					File[] files = folder.listFiles();
					// Decremented only after a file is fully uploaded and renamed, and checked
					// before each file. Starting at 3, four successes take it to -1, so at most
					// four files are sent per call.
					int cotiuneCount = 3;
					for (File f : files) {
						
						if(cotiuneCount < 0){
							
							return;
						}
						
						if(!f.exists() || f.isDirectory()){
							continue;
						}
						
						String fileName = f.getName();
						InputStream instream = null;
						if(!fileName.endsWith(".log")){
							continue;
						}
						
						try{
							
							StringBuilder content = new StringBuilder();
							instream = new FileInputStream(f);
							if (instream != null) {
								InputStreamReader inputreader = new InputStreamReader(
										instream);
								BufferedReader buffreader = new BufferedReader(
										inputreader);
								String line = "";
								int count = 0;
								// Built from up to two header values, then given the level and the
								// full text; uploadLogToLive2 later adds its own keys to the same
								// map.
								Map<String,String> paramTracker = new HashMap<String,String>();
								while ((line = buffreader.readLine()) != null){
									
									content.append(line+"\n");
									
									// the first two lines may carry the error time and client version
									if(count < 2){
										// Only the first two lines are checked. Text after a
										// second "=" is dropped: "errortime=a=b" gives a time of
										// "a".
										String[] data = line.split("=");
										if(data!= null && data.length > 1){
											if(data[0] != null && data[1] != null && data[0].equalsIgnoreCase("errortime")){
												paramTracker.put("time", data[1]);
											}
											else if(data[0] != null && data[1] != null && data[0].equalsIgnoreCase("errorclient_v")){
												paramTracker.put("client_v", data[1]);
											}
										}
										
									}
									count++;
								}

								instream.close();
								
								String url = "tracker/error.json";
								
								paramTracker.put("loglever", logLevel);
								paramTracker.put("log", content.toString());
								int nRetNew = -1;
								int nRetLive = -1;
									ApiResponse simpleHandler = new ApiResponse();
									// Success needs both the call's return value and the handler's
									// result to equal 1.
									int nret = JmHttpClient.post(context, url, paramTracker, simpleHandler);
									if (1 == nret && 1 == simpleHandler.result) {
										nRetNew = 1;
									} else {
										nRetNew = -1;
										Log.e("AppLogMng", "sendLog()...upload to Shopping error！！！" + simpleHandler);
									}
									
									Log.e("AppLogMng", "sendLog()...nret:" + nRetNew + " simpleHandler" + simpleHandler);
								
									// Runs even when the first upload failed. The same map is
									// reused, so this call also puts logDate, logType and logLevel
									// into it.
									nRetLive = uploadLogToLive2(context, paramTracker, f);
									
									if(nRetLive != 1){
										Log.e("AppLogMng", "sendLog()...upload to live error！！！");
									}
									
									// Both uploads must succeed. The ".send" suffix stops the name
									// ending in ".log", so later scans skip the file, while a
									// failed file stays for the next call.
									if(1 == nRetNew && 1 == nRetLive){
										File sendfile = new File(logFullPath, fileName+".send");
										f.renameTo(sendfile);
										cotiuneCount--;
									}
								}
						} catch (FileNotFoundException e) {
							LogManager.getInstance().logDebug("TestFile",
									"The File doesn't not exist.");
						} catch (IOException e) {
							LogManager.getInstance().logDebug("TestFile", e.getMessage());
						} finally {
							if (instream != null) {
								try {
									instream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
					
					
				}
			}
		} catch (Exception ex) {
			LogManager.getInstance().logError("AppLogMng",
					"an error occured while writing file..." + ex);
		}
	}

	/**
	 * Returns 1 when the reply's code is 0, and -1 for an empty reply, unparsable JSON or a
	 * missing code. Any other code is returned as is, so a code of 1 also reads as success to the
	 * caller.
	 */
	public static int uploadLogToLive2(Context ctx, Map<String, String> param, File file) {
		int iRet = -1;
		if (file == null) {
			Log.e("AppLogMng", "uploadLogToLive()...file is null");
			return iRet;
		}

		String url = "api/file/uploadlog";
		String baseUrl = UrlConstants.liveDefaultUrl;

		// A caller's map is used as given, so the added keys remain in it after the call.
		if (param == null) {
			param = new HashMap<String, String>();
		}

		Date date = new Date();
		// "%tF" formats today's local date as year-month-day.
		param.put("logDate", String.format(Locale.getDefault(), "%tF", date));
		param.put("logType", "1");
		param.put("logLevel", "1");

		Map<String, File> fileMap = new HashMap<String, File>();
		fileMap.put("file", file);
		// The log file is sent as a multipart part named "file" alongside the text parameters.
		String josn = NetworkUtils2.uploadFiles(ctx, baseUrl + url, param, fileMap);

		Log.i("AppLogMng", "uploadLogToLive()...josn:" + josn);
		if (!TextUtils.isEmpty(josn)) {
			try {
				JSONObject jsonObj = new JSONObject(josn);
				if (jsonObj != null) {
					// optInt gives -1 when "code" is absent, so a JSON reply without a code counts
					// as failure.
					iRet = jsonObj.optInt("code", -1);
				}
			} catch (JSONException e) {
				Log.e("AppLogMng", "uploadLogToLive()..." + e);
			}

			// a code of 0 from the server means success
			if (iRet == 0) {
				iRet = 1;
			}
		}

		return iRet;
	}
}
