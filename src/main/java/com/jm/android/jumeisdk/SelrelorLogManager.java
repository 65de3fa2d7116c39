/*
 * Sends tag/message pairs to Android Logcat at a chosen level and can append them to per-tag files
 * under external storage, all gated by the static flags logEnabled and writeToFile. It also
 * handles crash-log files. hasPendingLogs reports whether .log files are waiting while the device
 * is off Wi-Fi. sendCrashLogs, on Wi-Fi, reads each .log file and posts it to the tracker endpoint
 * and then through uploadLogToLive2. A file is renamed to .log.send only when both uploads report
 * 1. logDir is shared static state that the constructor rewrites when the class initializes.
 */
package com.jm.android.jumeisdk;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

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

/**
 * 日志管理单例类
 * 
 * @Description 输出日志
 * 
 */
@NBSInstrumented
public class SelrelorLogManager {
	
	/***
	 * 设置为true时，同时把日志写入到外部存储的日志目录中。
	 */
	public static boolean writeToFile = false;
	/**
	 * Master switch for the six level methods; while false they print nothing and write nothing,
	 * whatever writeToFile holds.
	 */
	public static boolean logEnabled = false;
	/**
	 * Created during class initialization, so the constructor replaces the default logDir before
	 * any static method here runs, unless logDir is reassigned later.
	 */
	private static SelrelorLogManager instance = new SelrelorLogManager();
	public static String logDir = "/selrelor/jmframe/log/";
	/**
	 * Rewritten by each saveToFile call with the absolute directory it used.
	 */
	public static String logPath = "";

	protected SelrelorLogManager() {
		logDir = SdkConstants.APP_ROOT_DIR + "/jmframe/log/";
	}

	/**
	 * 获取JumeiLogManager实例
	 * 
	 * @return
	 * @Title: getInstance
	 * @Return SelrelorLogManager
	 */
	public static SelrelorLogManager getInstance() {
		return instance;
	}

	public void info(String tag, String msg) {
		// Null arguments and tags that are empty or whitespace-only are dropped silently.
		if (tag == null || msg == null || tag.trim().length() <= 0) {
			return;
		}
		if(!logEnabled){
			return;
		}
		Log.i(tag, msg);
		if (writeToFile) {
			// The tag becomes the file name, so every tag collects its entries in its own file
			// inside the log directory; the returned status text is ignored.
			saveToFile(tag, msg);
		}
	}

	public void information(String tag, String msg) {
		if (tag == null || msg == null || tag.trim().length() <= 0) {
			return;
		}
		if(!logEnabled){
			return;
		}
		Log.i(tag, msg);
		if (writeToFile) {
			saveToFile(tag, msg);
		}
	}

	public void error(String tag, String msg) {
		if (tag == null || msg == null || tag.trim().length() <= 0) {
			return;
		}
		if(!logEnabled){
			return;
		}
		Log.e(tag, msg);
		if (writeToFile) {
			saveToFile(tag, msg);
		}
	}

	public void verbose(String tag, String msg) {
		if (tag == null || msg == null || tag.trim().length() <= 0) {
			return;
		}
		if(!logEnabled){
			return;
		}
		Log.v(tag, msg);
		if (writeToFile) {
			saveToFile(tag, msg);
		}
	}

	public void warn(String tag, String msg) {
		if (tag == null || msg == null || tag.trim().length() <= 0) {
			return;
		}
		if(!logEnabled){
			return;
		}
		Log.w(tag, msg);
		if (writeToFile) {
			saveToFile(tag, msg);
		}
	}

	public void debug(String tag, String msg) {
		if (tag == null || msg == null || tag.trim().length() <= 0) {
			return;
		}
		if(!logEnabled){
			return;
		}
		Log.d(tag, msg);
		if (writeToFile) {
			saveToFile(tag, msg);
		}
	}

	/**
	 * Reports its outcome as a status string rather than throwing, so every failure ends as one of
	 * the returned messages.
	 */
	public static String saveToFile(String fileName, String body) {
		if (!isSdCardMounted()) {
			return "Memory card not found";
		}
		if(!LoginHelper.hasEnoughSdSpace()){
			return "SD card is not available, size < 100 MB";
		}
		FileWriter fw = null;
		try {
			// For example, a storage root of /storage/emulated/0 and logDir /selrelor/jmframe/log/
			// give /storage/emulated/0/selrelor/jmframe/log/.
			logPath = Environment.getExternalStorageDirectory().getPath() + logDir;
			File path = new File(logPath);
			if (!path.exists()) {
				if (!path.mkdirs()) {
				}
			}
			File file = new File(path, fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			// Opened in append mode, so earlier entries are kept.
			fw = new FileWriter(file, true);// 追加写入
			// Each entry is wrapped in CRLF pairs, which leaves a blank line between consecutive
			// entries.
			fw.write("\r\n");
			fw.write(body);
			fw.write("\r\n");
			return "Save successfully";
		} catch (IOException e) {
			e.printStackTrace();
			return "Save failed";
		} catch (Exception e) {
			e.printStackTrace();
			return "Save failed";
		} finally {
			// If flush or close throws here, the return in this block replaces the earlier "Save
			// successfully".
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

	/**
	 * 
	 * 判断SD卡是否可用
	 * 
	 * 
	 * 
	 * @return true : 可用<br> false : 不可用
	 */
	private static boolean isSdCardMounted() {
		// Only the MEDIA_MOUNTED state counts as available; every other state returns false.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
				return false;
			} else
				return true;
		}
		return false;
	}

	/**
	 * 非wifi网络下，判断日志目录中是否有待发送的 .log 文件
	 */
	public static boolean hasPendingLogs(Context context, String logDir, String logLevel)
	{
		// The result becomes true only through the early return when a .log file is found; every
		// other path, exceptions included, returns false.
		boolean flag = false;
		try {
			String current_info = UrlParamParser.getNetworkType(context);
			// On Wi-Fi, or with storage not mounted, the directory is not scanned and the answer
			// is false.
			if ((TextUtils.isEmpty(current_info) || !current_info.equalsIgnoreCase("wifi"))
					&& isSdCardMounted()) {
				String path = Environment.getExternalStorageDirectory()
						.getPath() + logDir;
				File file_path = new File(path);
				if (!file_path.exists()) {
					return false;
				}
				File[] files = file_path.listFiles();
				for (File f : files) {
					if(!f.exists()){
						continue;
					}
					if (f.isDirectory()) {
						continue;
					}
					String fn = f.getName();
					// Files already renamed to .log.send fail this suffix test, so uploaded logs
					// are not counted as pending.
					if (fn.endsWith(".log")) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			// Goes through error(), so it prints only when logEnabled is true.
			SelrelorLogManager.getInstance().error(
					"SelreLorLogMng",
					"an error occured while writing file..." + e);
		}

		return flag;
	}
	
	/**
	 * wifi网络下发送日志到服务器
	 * @param context
	 * @param logDir					日志路径
	 * @param logLevel				日志等级
	 */
	public static void sendCrashLogs(Context context, String logDir, String logLevel) {
		try {
			long newPerformanceDate = System.currentTimeMillis();
			String current_info = UrlParamParser.getNetworkType(context);
			if (!TextUtils.isEmpty(current_info) && current_info.equalsIgnoreCase("wifi")) {
				// Sending is skipped only when the "alarm" preference CanSendCrashLog equals
				// "false", ignoring case. A missing key reads as "" and sending goes ahead.
				if(!"false".equalsIgnoreCase(context.getSharedPreferences("alarm", context.MODE_PRIVATE).getString("CanSendCrashLog", ""))){
					if(isSdCardMounted()){
						String path =Environment.getExternalStorageDirectory().getPath()+ logDir;
						File file_path= new File(path);
						if (!file_path.exists()) {
							return;
						}
						File[] files=file_path.listFiles();
						// Counts down once for each file that both uploads accept; the loop
						// returns as soon as the count falls below zero.
						int file_num_send=3;
						for (File f : files) {
							if(file_num_send<0){
								return ;
							}
							if(!f.exists()){
								continue;
							}
							if (f.isDirectory()) {
								continue;
							}
							String fn=f.getName();
							if(fn.endsWith(".log")){
								// 上传成功的日志改名为 .log.send
								InputStream instream = null;
								try {
									StringBuilder fileStrInfo=new StringBuilder();
									instream = new FileInputStream(f);
									if (instream != null) {
										InputStreamReader inputreader = new InputStreamReader(instream);
										BufferedReader buffreader = new BufferedReader(inputreader);
										String line = "";
										//分行读取
										int lineIndex=0;
										Map<String, String> params= new HashMap<String, String>();
										while (( line = buffreader.readLine()) != null) {
											// Each line is re-added with a trailing \n, so the
											// uploaded text uses \n line endings whatever the file
											// used.
											String strTmp=line+"\n";
											fileStrInfo.append(strTmp);
											// Header keys are looked for only in the first two
											// lines. split("=") keeps just the second piece:
											// "errorclient_v=5.1=x" stores client_v as "5.1".
											if(lineIndex<2){// 只判断前2行
												String[] tmpline=line.split("=");
												if(tmpline!=null&&tmpline.length>1){
													if(tmpline[0]!=null&&tmpline[1]!=null&&tmpline[0].equalsIgnoreCase("errortime")){
														params.put("time", tmpline[1]);
													}else if(tmpline[0]!=null&&tmpline[1]!=null&&tmpline[0].equalsIgnoreCase("errorclient_v")){
														params.put("client_v", tmpline[1]);
													}	
												}	
											}
											lineIndex++;
										}
										instream.close();
										// The key is spelled "loglever"; this map is sent to both
										// endpoints.
										params.put("loglever", logLevel);
										params.put("log", fileStrInfo.toString());
										//先上传到 tracker
										int nRet = -1;
										int nRetLive = -1;
										ApiResponse postListener = new ApiResponse();
										int nRet2 = JmHttpClient.post(context,
												"tracker/error.json",
												params, postListener);
										// The tracker upload counts as successful only when the
										// post returns 1 and the response listener's result is
										// also 1.
										if (1 == nRet2 && 1 == postListener.result) {
											nRet = 1;
										} else {
											nRet = -1;
											Log.e("SelreLorLogMng",
													"sendLog()...upload to Shopping error\uff01\uff01\uff01"
															+ postListener);
										}
										Log.e("SelreLorLogMng", "sendLog()...nret:" + nRet 
												+ " simpleHandler" + postListener);

										//再上传到 live log
										nRetLive=uploadLogToLive2(context, params, f);
										if (1 != nRetLive) {
											Log.e("SelreLorLogMng", "sendLog()...upload to live error\uff01\uff01\uff01");
										}

										// Both uploads must succeed before the file is renamed. An
										// unrenamed file stays a .log and is sent again on a later
										// call.
										if (1 == nRet && 1 == nRetLive) {
											file_num_send--;
											File f2 = new File(path + fn + ".send");
											f.renameTo(f2);
										}
									}
								}catch (FileNotFoundException e) {
									SelrelorLogManager.getInstance().debug("TestFile", "The File doesn't not exist.");
								} catch (IOException e) {
									SelrelorLogManager.getInstance().debug("TestFile", e.getMessage());
								} finally {
									if (instream != null) {
										try {
											instream.close();
										} catch (IOException e) {
										}
									}
								} 
								
							}
						}	
					}
				}
			}
		} catch (Exception e) {
			SelrelorLogManager.getInstance().error(
					"SelreLorLogMng",
					"an error occured while writing file..." + e);
		}
	}
	
	/**
	 * 同步发送一个日志文件到live环境
	 * 
	 * @param file				要发送的日志文件
	 * @return 1 上传成功，其他为失败
	 */
	public static int uploadLogToLive2(Context context, Map<String, String> params, File file) {
		// Stays -1 unless a response is parsed; that covers a null file, an empty reply and
		// malformed JSON.
		int nRet = -1;
		
		if (file == null) {
			Log.e("SelreLorLogMng", "uploadLogToLive()...file is null");
			return nRet;
		}
		String url = AppConfig.LIVE_LOG_HOST + "api/file/uploadlog";
		// A null map is replaced by a fresh one; otherwise the caller's map is modified in place.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		
		Date date = new Date();
		params.put("logDate",
				String.format(Locale.getDefault(), "%tF", date));
		params.put("logType", "1");
		params.put("logLevel", "1"); //日志等级
		
		Map<String, File> files = new HashMap<String, File>();
		files.put("file", file);
		String strRet = LoginHelper.uploadFiles(context, url, params, files);
		
		Log.i("SelreLorLogMng", "uploadLogToLive()...josn:" + strRet);
		if (!TextUtils.isEmpty(strRet)) {
			// json解析
			try {
				JSONObject obj = NBSJSONObjectInstrumentation.init(strRet);
				if (obj != null) {
					// `optInt` returns -1 when "code" is missing or not numeric, and that is then
					// treated as failure.
					nRet = obj.optInt("code", -1);
				}
			} catch (JSONException e) {
				Log.e("SelreLorLogMng", "uploadLogToLive()..." + e);
			}
			// The server's code 0 is mapped to 1, the success value callers compare against; any
			// other code is passed back unchanged.
			if (nRet == 0) {
				nRet = 1;
			}
		}
		return nRet;
	}
}
